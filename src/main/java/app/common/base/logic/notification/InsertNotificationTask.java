/*
 * Inserts the entity held by an InsertNotificationAction through the database's notification DAO;
 * the action hands this task to runInTransaction, so run executes inside that transaction.
 */
package app.common.base.logic.notification;

import ir.nordetor.pishkhan.model.db.AppDatabase;

public final class InsertNotificationTask implements Runnable
{
    public final AppDatabase database;
    public final InsertNotificationAction insertNotificationAction;
    
    public InsertNotificationTask(final AppDatabase database, final InsertNotificationAction insertNotificationAction) {
        this.database = database;
        this.insertNotificationAction = insertNotificationAction;
    }
    
    @Override
    public final void run() {
        this.database.notificationDao().insert(this.insertNotificationAction.entity);
    }
}
