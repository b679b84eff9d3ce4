package e.a.a.c.notification;

import android.content.Context;

import g.o.b.l_2;
import g.o.c.g_2;
import g.o.c.j_2;

/**
 * Function object that builds a Notifier from a Context.
 */
public final class LocaleHelperFactory extends g.o.c.f_2 implements l_2<Context, Notifier>
{
    public static final LocaleHelperFactory INSTANCE;
    
    static {
        INSTANCE = new LocaleHelperFactory();
    }
    
    public LocaleHelperFactory() {
        super(1);
    }
    
    @Override
    public final String getName() {
        // The name and signature describe Notifier's single-Context constructor.
        return "<init>";
    }
    
    @Override
    public final g.q.d_2 getOwner() {
        return j_2.a((Class)Notifier.class);
    }
    
    @Override
    public final String getSignature() {
        return "<init>(Landroid/content/Context;)V";
    }
    
    @Override
    public final Notifier invoke(final Context context) {
        // A null Context ends in a NullPointerException from the throw below.
        if (context != null) {
            // A new Notifier is built on every call.
            return new Notifier(context, null);
        }
        g_2.a("p1");
        throw null;
    }
}
