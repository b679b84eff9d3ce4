package ir.nordetor.pishkhan

import android.os.Looper
import android.view.View
import org.robolectric.RuntimeEnvironment
import ir.nordetor.pishkhan.view.main.MainActivity
import ir.nordetor.pishkhan.view.signup.SignUpActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class StartTest {
    /**
     * A new instance per test, so each test starts from reset app state.
     */
    private val backend = startBackend()

    @Test
    fun newUserLandsOnThePhoneStep() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // A user who is not logged in finishes MainActivity and is sent to SignUpActivity.
        assertTrue(main.isFinishing)
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(SignUpActivity::class.java.name, next.component!!.className)

        val signUp = Robolectric.buildActivity(SignUpActivity::class.java, next).setup().get()
        // The phone field stays hidden, or is not yet in the layout, until the splash delay has
        // passed.
        assertTrue(signUp.findViewById<View>(R.id.enterPhoneEditText)?.isShown != true)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        waitFor { signUp.findViewById<View>(R.id.enterPhoneEditText)?.isShown == true }
        backend.stop()
    }

    @Test
    fun loggedInUserSeesTheDashboardWithTheBottomBar() {
        logIn(backend)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(!main.isFinishing)
        // The dashboard only shows once its data has arrived, so the test waits for it.
        waitFor { main.findViewById<View>(R.id.swipeRefreshLayout)?.isShown == true }
        assertTrue(main.findViewById<View>(R.id.bar).isShown)
        backend.stop()
    }
}
