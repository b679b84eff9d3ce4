package ir.nordetor.pishkhan

import android.app.Activity
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import ir.nordetor.pishkhan.view.main.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The start command (`mvn -q test -Dtest=Launch`, see README): runs MyApplication and the manifest's
 * launcher activity against the backend stand-in, follows the activity it hands on to, and prints
 * what the screen shows after the 2 s splash.
 */
@RunWith(RobolectricTestRunner::class)
class Launch {
    @Test
    fun launch() {
        val backend = startBackend()
        var activity: Activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // If MainActivity hands on to another activity at start, that one is built from the same
        // intent and printed instead.
        app.nextStartedActivity?.let { next ->
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(next.component!!.className) as Class<Activity>
            activity = Robolectric.buildActivity(type, next).setup().get()
        }
        // Runs the 2 s splash on the paused main looper. The sleep gives the job threads time,
        // then their posts are delivered.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        Thread.sleep(500)
        shadowOf(Looper.getMainLooper()).idle()
        println("== " + activity.javaClass.simpleName + " ==")
        screenText(activity).forEach { println(it) }
        backend.stop()
    }
}
