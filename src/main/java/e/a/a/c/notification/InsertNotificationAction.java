package e.a.a.c.notification;

import g.k_2;
import g.o.b.l_2;
import g.o.c.g_2;
import g.o.c.h_2;

import ir.nordetor.pishkhan.model.db.AppDatabase;
import ir.nordetor.pishkhan.model.db.notification.NotificationEntity;

/**
 * Background step that stores one notification entity for a Notifier.
 */
public final class InsertNotificationAction extends h_2 implements l_2<k.a.a.a_2<Notifier>, k_2>
{
    public final NotificationEntity entity;
    public final Notifier notifier;
    
    public InsertNotificationAction(final Notifier notifier, final NotificationEntity entity) {
        super(1);
        this.notifier = notifier;
        this.entity = entity;
    }
    
    @Override
    public k_2 invoke(final k.a.a.a_2<Notifier> $this$doAsync) {
        if ($this$doAsync != null) {
            // Gets the database through the notifier's Context, so the notifier must already hold
            // one.
            final AppDatabase instance = AppDatabase.Companion.getInstance(this.notifier.context);
            // Runs the insert in a transaction, so it either fully commits or leaves the table
            // unchanged.
            instance.runInTransaction(new InsertNotificationTask(instance, this));
            return k_2.a;
        } else {
            g_2.a("$receiver");
            throw null;
        }
    }
}
