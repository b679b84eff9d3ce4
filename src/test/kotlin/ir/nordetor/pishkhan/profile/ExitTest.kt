package ir.nordetor.pishkhan.profile

import android.Manifest
import android.view.View
import ir.nordetor.pishkhan.R
import ir.nordetor.pishkhan.logIn
import ir.nordetor.pishkhan.logic.webservice.TokenManager
import ir.nordetor.pishkhan.model.pref.PreferenceManager
import ir.nordetor.pishkhan.startBackend
import ir.nordetor.pishkhan.view.signup.SignUpActivity
import ir.nordetor.pishkhan.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ExitTest {
    private val backend = startBackend()
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun exitLogsOutAndOpensSignUp() {
        logIn(backend)
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        giveDeviceAnId()
        // The token is read before the exit, because the exit clears it from the preferences and
        // the backend.
        val token = PreferenceManager.getInstance(app).accessToken!!
        val main = openMain()
        openProfile(main).findViewById<View>(R.id.exitImageView).performClick()
        dialogTitled(app.getString(R.string.exit_question))!!.findViewById<View>(R.id.positiveButton).performClick()

        // The logout answers asynchronously, and the main screen finishes only after it does.
        waitFor { main.isFinishing }
        assertEquals("از حساب کاربری خارج شدید", ShadowToast.getTextOfLatestToast())
        assertNull(backend.tokenUser(token))
        val prefs = PreferenceManager.getInstance(app)
        assertFalse(prefs.isLogin())
        assertNull(prefs.accessToken)
        assertNull(prefs.userCode)
        assertNull(TokenManager.token)
        // This drains every started activity and keeps the last one. Other starts may come before
        // sign-up, and last() throws if nothing was started.
        val next = generateSequence { shadowOf(app).nextStartedActivity }.last()
        assertEquals(SignUpActivity::class.java.name, next.component!!.className)
        backend.stop()
    }

    @Test
    fun loginOlderThan184DaysForcesTheExitDialog() {
        logIn(backend)
        // 185 days is 185 × 24 × 3600 × 1000 = 15,984,000,000 ms. That exceeds Int's range, so the
        // first factor must stay a Long literal.
        PreferenceManager.getInstance(app).setRefreshLoginDate(System.currentTimeMillis() - 185L * 24 * 3600 * 1000)
        openMain()
        val dialog = dialogTitled(app.getString(R.string.force_exit))!!
        // The forced exit hides its cancel button, and pressing back leaves it showing, so the
        // only way on is to exit.
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.negativeButton).visibility)
        dialog.onBackPressed()
        assertTrue(dialog.isShowing)
        backend.stop()
    }
}
