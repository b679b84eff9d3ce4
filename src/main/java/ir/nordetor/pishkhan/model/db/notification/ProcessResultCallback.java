/*
 * Performs the UI-thread half of the filter. When Anko runs it on the main thread, it calls
 * onChange on the view model held by the task, which delivers processedList to the observer.
 */
package ir.nordetor.pishkhan.model.db.notification;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.anko.AnkoAsyncContext;

public final class ProcessResultCallback extends Lambda<Unit> implements Function1<NotificationViewModel, Unit> {


    public final AnkoAsyncContext doAsyncContext;
    public final ProcessFilterTask task;

    public final Unit invoke(NotificationViewModel it) {
        if (it == null) {
            Intrinsics.checkNotNullParameter(it, "it");
            throw null;
        }
        // Reaches the view model through the task rather than the it argument, which is only
        // null-checked.
        this.task.viewModel.onChange();
        return Unit.INSTANCE;
    }

    public ProcessResultCallback(ProcessFilterTask task, AnkoAsyncContext doAsyncContext) {
        super(1);
        this.task = task;
        this.doAsyncContext = doAsyncContext;
    }
}
