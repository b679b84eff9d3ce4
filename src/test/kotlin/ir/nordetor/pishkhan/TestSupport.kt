package ir.nordetor.pishkhan

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.common.base.logic.notification.NotificationHelper
import app.job.TaskManagerHolder
import app.singleton.SingletonHolder
import org.robolectric.RuntimeEnvironment
import backend.BackendStandIn
import ir.nordetor.pishkhan.logic.webservice.base.BaseWebServiceManager
import ir.nordetor.pishkhan.model.db.AppDatabase
import ir.nordetor.pishkhan.model.db.base.DatabaseInstanceBuilder
import ir.nordetor.pishkhan.model.pref.PreferenceManager
import ir.nordetor.pishkhan.view.base.BaseBottomSheetDialogFragment
import ir.nordetor.pishkhan.view.base.BaseDialogFragment
import ir.nordetor.pishkhan.view.component.progressdialog.ProgressDialogManager
import ir.nordetor.pishkhan.view.main.MainActivity
import org.greenrobot.eventbus.EventBus
import androidx.core.content.FileProvider
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Modifier

/**
 * Forgets what earlier tests left in the process (the app's singletons hold an earlier test's
 * application; static flags, the EventBus and FileProvider keep earlier state), starts the backend
 * stand-in on a free port of this machine and points the app's base URL at it.
 */
fun startBackend(): BackendStandIn {
    // Empties each listed class's static SingletonHolder or DatabaseInstanceBuilder field so the
    // next getInstance builds on this test's application.
    for (c in listOf(PreferenceManager::class.java, ProgressDialogManager::class.java, NotificationHelper::class.java,
        TaskManagerHolder::class.java, AppDatabase::class.java))
        // A held job manager is stopped before its holder is cleared, or its threads would keep
        // running jobs for the old application.
        for (f in c.fields) if (Modifier.isStatic(f.modifiers)) when (val holder = f.get(null)) {
            is SingletonHolder<*, *> -> {
                (holder.instance as? TaskManagerHolder)?.jobManager?.stop()
                holder.destroyInstance()
            }
            is DatabaseInstanceBuilder -> holder.instance = null
        }
    // A fresh default bus: the old one keeps earlier activities and may wait on a main-thread
    // message that the earlier test's looper dropped, and then delivers nothing on the main thread.
    EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
    // FileProvider keeps each authority's roots, made under an earlier test's files directory.
    (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    // The flags and tab a fresh process starts with (an earlier test may have left a dialog up).
    BaseDialogFragment.isShowing = false
    BaseBottomSheetDialogFragment.isShowing = false
    MainActivity.currentState = MainActivity.TabState.HOME
    // Port 0 lets the system choose a free port, and baseUrl reports the port actually bound.
    val backend = BackendStandIn.start(0)
    BaseWebServiceManager.BASE_URL = backend.baseUrl()
    return backend
}

/** Runs the main looper (and lets the job queue's threads work) until [done] holds, or fails after [ms]. */
fun waitFor(ms: Long = 30_000, done: () -> Boolean) {
    // Deadline in wall time. The default 30_000 ms ends thirty seconds from now.
    val end = System.currentTimeMillis() + ms
    while (true) {
        // Idles before checking, so main-thread work the jobs posted has run.
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        check(System.currentTimeMillis() < end) { "timed out" }
        // The short sleep lets background threads progress between looper runs.
        Thread.sleep(10)
    }
}

/** Stores a logged-in user as sign-up leaves it, with a token the stand-in issued. */
fun logIn(backend: BackendStandIn, userCode: String = "1001", mobile: String = "09120000001") {
    PreferenceManager.getInstance(RuntimeEnvironment.getApplication()).apply {
        setUserCode(userCode)
        setMobile(mobile)
        setShowName("علی رضایی")
        setAccessToken(backend.issueToken(userCode))
        setRefreshLoginDate(System.currentTimeMillis())
        setLogin(true)
    }
}

/** The texts (or hints) of the text views a person sees on [activity], top to bottom. */
fun screenText(activity: Activity): List<String> {
    val out = ArrayList<String>()
    fun walk(v: View) {
        // Hidden views are skipped together with all their children.
        if (!v.isShown) return
        // Blank text falls back to the hint. A view with neither adds nothing.
        if (v is TextView) (v.text?.toString()?.ifBlank { null } ?: v.hint?.toString())?.let { out.add(it) }
        if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
    }
    walk(activity.window.decorView)
    return out
}
