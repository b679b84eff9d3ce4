/*
 * Performs the background step of the view model's filter. Holding a lock on processedList, it
 * clears that list, keeps each notification whose title contains searchPattern, and wraps each
 * match in a NotificationDataHolder. It then posts ProcessResultCallback to the UI thread to
 * deliver the result.
 */
package ir.nordetor.pishkhan.model.db.notification;

import ir.nordetor.pishkhan.view.main.notifications.dataholder.NotificationDataHolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

import java.util.List;

import org.jetbrains.anko.AnkoAsyncContext;
import org.jetbrains.anko.AsyncKt;

public final class ProcessFilterTask extends Lambda<Unit> implements Function1<AnkoAsyncContext<NotificationViewModel>, Unit> {

    public final NotificationViewModel viewModel;

    public final Unit invoke(AnkoAsyncContext<NotificationViewModel> receiver) {
        if (receiver == null) {
            Intrinsics.checkNotNullParameter(receiver, "$receiver");
            throw null;
        }
        // Locking on processedList stops two overlapping runs from interleaving their clear and
        // add steps.
        Object lock = viewModel.processedList;
        synchronized (lock) {
            viewModel.processedList.clear();

            int allNotificationListSize;
            if (viewModel.allNotificationList != null) {
                List list = viewModel.allNotificationList;
                allNotificationListSize = list != null ? list.size() : -1;
            } else {
                allNotificationListSize = 0;
            }

            // A null or empty source list leaves processedList empty, and the callback still
            // fires, so the observer sees the empty result.
            if (allNotificationListSize > 0) {
                Iterable notifications = viewModel.allNotificationList;
                if (notifications != null) {
                    for (NotificationEntity entity : (Iterable<NotificationEntity>) notifications) {
                        String title = entity.getTitle();
                        // This is a case-sensitive substring match, and null titles are skipped.
                        // For example, the pattern "Bill" keeps "Pay Bill" but not "pay bill".
                        if (title != null && StringsKt.contains((CharSequence)title, viewModel.searchPattern, false)) {
                            viewModel.processedList.add(new NotificationDataHolder(entity));
                        }
                    }
                }
            }
            // Posted while the lock is still held; the callback itself runs later on the UI
            // thread.
            AsyncKt.uiThread(
                receiver, new ProcessResultCallback(this, receiver));
        }
        return Unit.INSTANCE;
    }

    public ProcessFilterTask(NotificationViewModel viewModel) {
        super(1);
        this.viewModel = viewModel;
    }
}
