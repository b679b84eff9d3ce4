package ir.nordetor.pishkhan.main

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.view.View
import ir.nordetor.pishkhan.R
import ir.nordetor.pishkhan.logIn
import ir.nordetor.pishkhan.model.pref.PreferenceManager
import ir.nordetor.pishkhan.screenText
import ir.nordetor.pishkhan.startBackend
import ir.nordetor.pishkhan.view.main.MainActivity
import ir.nordetor.pishkhan.view.signup.SignUpActivity
import ir.nordetor.pishkhan.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkInfo

@RunWith(RobolectricTestRunner::class)
class ErrorSnackbarTest {
    private val backend = startBackend()
    private val app = RuntimeEnvironment.getApplication()
    private val connectivity = shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)

    @After
    fun stop() = backend.stop()

    @Test
    fun aServerRefusalShowsItsMessage() {
        // The stored user code is not the token's user: the backend refuses the FCM key for it.
        logIn(backend, userCode = "1002", mobile = "09120000002")
        PreferenceManager.getInstance(app).setAccessToken(backend.issueToken("1001"))
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor { screenText(main).contains("این کاربر با نشست شما یکی نیست") }
        assertFalse(main.isFinishing)
    }

    @Test
    fun anUnknownTokenLogsOutToSignUp() {
        logIn(backend)
        PreferenceManager.getInstance(app).setAccessToken("not-issued")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor { main.isFinishing }
        assertEquals(SignUpActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        PreferenceManager.getInstance(app).let {
            assertFalse(it.isLogin())
            assertNull(it.accessToken)
        }
    }
}
