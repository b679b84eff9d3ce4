// Stands in for Anko Commons' async helpers (org.jetbrains.anko: doAsync, uiThread, AnkoAsyncContext),
// which are no longer published. Java calls them as AsyncKt.doAsync(receiver, null, task) and
// AsyncKt.uiThread(context, f).
package org.jetbrains.anko

import android.os.Handler
import android.os.Looper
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

/** Runs [task] on a background thread (the app passes no [exceptionHandler]). */
fun <T> T.doAsync(
    exceptionHandler: ((Throwable) -> Unit)? = null,
    task: AnkoAsyncContext<T>.() -> Unit
): Future<Unit> {
    // Ignores exceptionHandler, so a throw stays in the Future; Anko hands it over.
    val context = AnkoAsyncContext(WeakReference(this))
    return backgroundExecutor.submit<Unit> { context.task() }
}

/** Runs [f] with the receiver on the main thread, unless it was collected. Returns whether [f] was run or posted. */
fun <T> AnkoAsyncContext<T>.uiThread(f: (T) -> Unit): Boolean {
    val receiver = weakRef.get() ?: return false
    if (Looper.myLooper() == Looper.getMainLooper()) {
        f(receiver)
    } else {
        mainHandler.post { f(receiver) }
    }
    return true
}
