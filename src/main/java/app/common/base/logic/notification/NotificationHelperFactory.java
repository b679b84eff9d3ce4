/*
 * Exposes NotificationHelper's Context constructor as a reusable one-argument function held in
 * INSTANCE. invoke calls the constructor, while getName, getOwner and getSignature report that
 * constructor to Kotlin reflection.
 */
package app.common.base.logic.notification;

import android.content.Context;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

/**
 * Function object that builds a NotificationHelper from a Context.
 */
public final class NotificationHelperFactory extends Lambda<NotificationHelper> implements Function1<Context, NotificationHelper>
{
    public static final NotificationHelperFactory INSTANCE;
    
    static {
        INSTANCE = new NotificationHelperFactory();
    }
    
    public NotificationHelperFactory() {
        // Arity 1 matches Function1, since invoke takes a single Context.
        super(1);
    }
    
    public final String getName() {
        // The name and signature describe NotificationHelper's single-Context constructor.
        return "<init>";
    }
    
    public final KDeclarationContainer getOwner() {
        // Reports NotificationHelper's Kotlin class as the declaration that owns the referenced
        // constructor.
        return Reflection.getOrCreateKotlinClass(NotificationHelper.class);
    }
    
    public final String getSignature() {
        // JVM descriptor with one android.content.Context parameter and a void return, as every
        // constructor has.
        return "<init>(Landroid/content/Context;)V";
    }
    
    @Override
    public final NotificationHelper invoke(final Context context) {
        if (context != null) {
            // A new NotificationHelper is built on every call.
            return new NotificationHelper(context);
        }
        // A null Context ends in an exception raised through Intrinsics under the name p1.
        Intrinsics.checkNotNullParameter(context, "p1");
        throw null;
    }
}
