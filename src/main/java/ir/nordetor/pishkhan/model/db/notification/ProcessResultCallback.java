package ir.nordetor.pishkhan.model.db.notification;

import g.k_2;
import g.o.b.l_2;
import g.o.c.g_2;
import g.o.c.h_2;

import k.a.a.a_2;

/**
 * Runs after filtering and passes the view model's processedList to its observer. The argument
 * must not be null.
 */
public final class ProcessResultCallback extends h_2 implements l_2<NotificationViewModel, k_2> {


    public final a_2 doAsyncContext;
    public final ProcessFilterTask task;

    public final k_2 invoke(NotificationViewModel it) {
        if (it == null) {
            g_2.a("it");
            throw null;
        }
        this.task.viewModel.onChange();
        return k_2.a;
    }

    public ProcessResultCallback(ProcessFilterTask task, a_2 doAsyncContext) {
        super(1);
        this.task = task;
        this.doAsyncContext = doAsyncContext;
    }
}
