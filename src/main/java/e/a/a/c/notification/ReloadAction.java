package e.a.a.c.notification;

import g.k_2;
import g.o.b.l_2;
import g.o.c.g_2;
import g.o.c.h_2;

public final class ReloadAction extends h_2 implements l_2<Notifier, k_2>
{
    public final NotificationOwner owner;
    
    public ReloadAction(final NotificationOwner owner) {
        super(1);
        this.owner = owner;
    }
    
    /**
     * The argument is only null-checked, and the work uses the captured owner.
     */
    @Override
    public final k_2 invoke(final Notifier it) {
        if (it != null) {
            final NotificationOwner owner = this.owner;
            // The builder result is built fresh on every call.
            owner.managerHolder.a.a(10, owner.builder.a());
            return k_2.a;
        } else {
            g_2.a("it");
            throw null;
        }
    }
}
