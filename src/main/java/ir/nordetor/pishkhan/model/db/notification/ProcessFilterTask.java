package ir.nordetor.pishkhan.model.db.notification;

import g.k_2;
import g.o.b.l_2;
import g.o.c.g_2;
import g.o.c.h_2;
import g.s.f_2;

import java.util.List;

import k.a.a.a_2;
import k.a.a.c_2;

/**
 * Rebuilds the view model's processedList from allNotificationList and searchPattern, then
 * schedules ProcessResultCallback.
 */
public final class ProcessFilterTask extends h_2 implements l_2<a_2<NotificationViewModel>, k_2> {

    public final NotificationViewModel viewModel;

    public final k_2 invoke(a_2<NotificationViewModel> receiver) {
        if (receiver == null) {
            g_2.a("$receiver");
            throw null;
        }
        // The processedList lock is held for the clear, the scan and the callback scheduling, so
        // two runs cannot interleave their updates.
        Object lock = viewModel.processedList;
        synchronized (lock) {
            viewModel.processedList.clear();

            int allNotificationListSize;
            // A null list counts as empty, so nothing is scanned before the database first emits.
            if (viewModel.allNotificationList != null) {
                List list = viewModel.allNotificationList;
                allNotificationListSize = list != null ? list.size() : -1;
            } else {
                allNotificationListSize = 0;
            }

            if (allNotificationListSize > 0) {
                Iterable notifications = viewModel.allNotificationList;
                if (notifications != null) {
                    for (NotificationEntity entity : (Iterable<NotificationEntity>) notifications) {
                        String it = entity.getTitle();
                        // Notifications with a null title are skipped.
                        if (it != null) {
                            f_2.a((CharSequence)it, viewModel.searchPattern, false, 2);
                        }
                    }
                }
            }
            c_2.a(
                receiver, new ProcessResultCallback(this, receiver));
        }
        return k_2.a;
    }

    public ProcessFilterTask(NotificationViewModel viewModel) {
        super(1);
        this.viewModel = viewModel;
    }
}
