package ir.nordetor.pishkhan.main

import android.os.Looper
import android.widget.ImageButton
import com.google.android.material.bottomappbar.BottomAppBar
import ir.nordetor.pishkhan.R
import ir.nordetor.pishkhan.logIn
import ir.nordetor.pishkhan.startBackend
import ir.nordetor.pishkhan.view.main.MainActivity
import ir.nordetor.pishkhan.view.main.MainActivity.TabState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class NavigationTest {
    private val backend = startBackend()

    /**
     * Idles 600 ms so a tab switch settles. Then it checks both the static currentState and that
     * the expected fragment is the only visible one.
     */
    private fun MainActivity.shows(state: TabState) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        assertEquals(state, MainActivity.currentState)
        val shown = supportFragmentManager.fragments.filter { it.isVisible }
        // Both NOTIFICATIONS_LIST and NOTIFICATION show notificationsFragment.
        val expected = when (state) {
            TabState.HOME -> dashboardFragment
            TabState.PROFILE -> profileFragment
            TabState.SUPPORT_AND_MEMBERSHIP -> supportAndMembershipRequest
            else -> notificationsFragment
        }
        assertEquals(listOf(expected), shown)
    }

    @Test
    fun barPolygonsMenuAndBackMoveBetweenTabs() {
        logIn(backend)
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = controller.get()
        main.shows(TabState.HOME)

        val bar = main.findViewById<BottomAppBar>(R.id.bar)
        (0 until bar.childCount).map { bar.getChildAt(it) }.first { it is ImageButton }.performClick()
        main.shows(TabState.SUPPORT_AND_MEMBERSHIP)
        main.onBackPressed()
        main.shows(TabState.HOME)

        main.findViewById<android.view.View>(R.id.profilePolygonView).performClick()
        main.shows(TabState.PROFILE)
        main.findViewById<android.view.View>(R.id.homePolygonView).performClick()
        main.shows(TabState.HOME)

        shadowOf(main).clickMenuItem(R.id.notificationsItem)
        main.shows(TabState.NOTIFICATIONS_LIST)
        main.onBackPressed()
        main.shows(TabState.HOME)

        // A notification opens its single view; back goes to the list, then home, then out.
        MainActivity.start(RuntimeEnvironment.getApplication(), "اطلاعیه", "متن اطلاعیه")
        // start() only records the intent on the shadow application. newIntent delivers it to the
        // running activity.
        controller.newIntent(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
        main.shows(TabState.NOTIFICATION)
        main.onBackPressed()
        main.shows(TabState.NOTIFICATIONS_LIST)
        main.onBackPressed()
        main.shows(TabState.HOME)
        assertFalse(main.isFinishing)
        // From home, back finishes the activity instead of switching tabs.
        main.onBackPressed()
        assertTrue(main.isFinishing)
        backend.stop()
    }
}
