/*
 * Declares the Room database type that exposes the notification DAO, with a static Companion that
 * inherits getInstance from DatabaseInstanceBuilder, so callers obtain the one shared AppDatabase
 * through AppDatabase.Companion.
 */
package ir.nordetor.pishkhan.model.db;

import kotlin.jvm.internal.DefaultConstructorMarker;

import ir.nordetor.pishkhan.model.db.base.BaseDatabase;
import ir.nordetor.pishkhan.model.db.base.DatabaseInstanceBuilder;
import ir.nordetor.pishkhan.model.db.notification.NotificationDao;

public abstract class AppDatabase extends BaseDatabase {

    public abstract NotificationDao notificationDao();
    public static final Companion Companion = new Companion(null);
    public static final class Companion extends DatabaseInstanceBuilder{
        public Companion() {
        }

        public Companion( DefaultConstructorMarker marker) {
            this();
        }
    }
}
