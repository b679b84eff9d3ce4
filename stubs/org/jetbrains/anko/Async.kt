// Stands in for Anko Commons' async helpers (org.jetbrains.anko: doAsync, uiThread, AnkoAsyncContext),
// which are no longer published. Java calls them as AsyncKt.doAsync(receiver, null, task) and
// AsyncKt.uiThread(context, f).
package org.jetbrains.anko

import android.app.Activity
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import java.lang.ref.WeakReference
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

/** What a background task sees: a weak reference to the object that started it. */
class AnkoAsyncContext<T>(val weakRef: WeakReference<T>)

private val backgroundExecutor: ExecutorService =
    Executors.newFixedThreadPool(2 * Runtime.getRuntime().availableProcessors()) { runnable ->
        Thread(runnable, "doAsync").apply { isDaemon = true }
    }

private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

/**
 * Runs [task] on a background thread. A Throwable from the task goes to [exceptionHandler] when one is
 * given; otherwise it completes the returned Future.
 */
fun <T> T.doAsync(
    exceptionHandler: ((Throwable) -> Unit)? = null,
    task: AnkoAsyncContext<T>.() -> Unit
): Future<Unit> {
    val context = AnkoAsyncContext(WeakReference(this))
    return backgroundExecutor.submit<Unit> {
        try {
            context.task()
        } catch (thrown: Throwable) {
            if (exceptionHandler == null) throw thrown
            exceptionHandler(thrown)
        }
    }
}

/**
 * Runs [f] with the receiver on the main thread, unless the receiver is gone (collected, a finishing
 * Activity, or a Fragment no longer added). Returns whether [f] was run or posted.
 */
fun <T> AnkoAsyncContext<T>.uiThread(f: (T) -> Unit): Boolean {
    val receiver = weakRef.get() ?: return false
    if ((receiver is Activity && receiver.isFinishing) || (receiver is Fragment && !receiver.isAdded)) {
        return false
    }
    if (Looper.myLooper() == Looper.getMainLooper()) {
        f(receiver)
    } else {
        mainHandler.post { f(receiver) }
    }
    return true
}
