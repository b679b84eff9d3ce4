/*
 * Declares the notification queries on top of the shared insert, delete and update contract,
 * offering each read both as observable LiveData and as a blocking Sync call.
 */
package ir.nordetor.pishkhan.model.db.notification;

import androidx.lifecycle.LiveData;

import ir.nordetor.pishkhan.model.db.base.BaseDao;

import java.util.List;

public interface NotificationDao extends BaseDao<NotificationEntity> {

    LiveData<List<NotificationEntity>> loadAll();

    List<NotificationEntity> loadAllSync();

    LiveData<List<NotificationEntity>> loadAllinPage(String title);

    List<NotificationEntity> loadAllinPageSync(String title);

    LiveData<Integer> notificationCount();

    int notificationCountSync();

}
