/*
 * Stores a notification entity away from the calling code. invoke receives an Anko async context,
 * opens the app database through the notifier's context and runs an InsertNotificationTask inside
 * a transaction. That task then reads entity back from this action and inserts it.
 */
package app.common.base.logic.notification;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.anko.AnkoAsyncContext;

import ir.nordetor.pishkhan.model.db.AppDatabase;
import ir.nordetor.pishkhan.model.db.notification.NotificationEntity;

/**
 * Background step that stores one notification entity for a NotificationHelper.
 */
public final class InsertNotificationAction extends Lambda<Unit> implements Function1<AnkoAsyncContext<NotificationHelper>, Unit>
{
    public final NotificationEntity entity;
    public final NotificationHelper notifier;
    
    public InsertNotificationAction(final NotificationHelper notifier, final NotificationEntity entity) {
        super(1);
        this.notifier = notifier;
        this.entity = entity;
    }
    
    @Override
    public Unit invoke(final AnkoAsyncContext<NotificationHelper> receiver) {
        // The receiver itself is unused; a null one ends in an exception raised through
        // Intrinsics.
        if (receiver != null) {
            final AppDatabase instance = AppDatabase.Companion.getInstance(this.notifier.context);
            // Passing this action lets the task read entity when the transaction runs;
            // runInTransaction wraps the insert so that a failing insert is not committed.
            instance.runInTransaction(new InsertNotificationTask(instance, this));
            return Unit.INSTANCE;
        } else {
            Intrinsics.checkNotNullParameter(receiver, "$receiver");
            throw null;
        }
    }
}
