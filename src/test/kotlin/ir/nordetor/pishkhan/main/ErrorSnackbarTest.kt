package ir.nordetor.pishkhan.main

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import android.view.View
import app.event.ExceptionEvent
import ir.nordetor.pishkhan.R
import ir.nordetor.pishkhan.logIn
import ir.nordetor.pishkhan.model.pref.PreferenceManager
import ir.nordetor.pishkhan.screenText
import ir.nordetor.pishkhan.startBackend
import ir.nordetor.pishkhan.view.main.MainActivity
import ir.nordetor.pishkhan.view.signup.SignUpActivity
import ir.nordetor.pishkhan.waitFor
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import java.time.Duration
import java.util.concurrent.atomic.AtomicInteger
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkInfo

/**
 * startBackend() runs once per test because JUnit builds a new instance of this class for every
 * test method.
 */
@RunWith(RobolectricTestRunner::class)
class ErrorSnackbarTest {
    private val backend = startBackend()
    private val app = RuntimeEnvironment.getApplication()
    private val connectivity = shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)

    /**
     * The event handler increments this count on the main thread, and waitFor polls it.
     */
    private val failures = AtomicInteger()

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFailure(event: ExceptionEvent) {
        failures.incrementAndGet()
    }

    @After
    fun stop() = backend.stop()

    @Test
    fun noNetworkShowsTheSnackbarWhoseRetryLoadsAgain() {
        logIn(backend)
        // Registering before the activity is built means no ExceptionEvent from the start jobs is
        // missed.
        EventBus.getDefault().register(this)
        // With no active network, every start job fails.
        connectivity.setActiveNetworkInfo(null)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // This dialog is captured before the jobs end, so the retry's dialog can be told apart
        // from it by identity.
        val progress = ShadowDialog.getLatestDialog()
        // The four start jobs (apps, channels, update check, push token) fail, in any order.
        waitFor { failures.get() == 4 }
        assertTrue(screenText(main).contains(app.getString(R.string.internet_connection_failed)))
        assertFalse(progress.isShowing)
        assertTrue(rows(main, R.id.recyclerView).isEmpty() && rows(main, R.id.recyclerViewChannel).isEmpty())

        connectivity.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        main.findViewById<View>(R.id.retryImageButton).performClick()
        // The main looper idles for 250 ms so the retried job can post its new progress dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
        // The snackbar's job runs again behind a new progress dialog, and now succeeds.
        val retried = ShadowDialog.getLatestDialog()
        assertTrue(retried !== progress)
        waitFor { !retried.isShowing }
        // The count is still 4, so the retry raised no further ExceptionEvent.
        assertEquals(4, failures.get())
    }

    @Test
    fun aServerRefusalShowsItsMessage() {
        // The stored user code is not the token's user: the backend refuses the FCM key for it.
        logIn(backend, userCode = "1002", mobile = "09120000002")
        // The stored token belongs to user 1001, while the stored user code is 1002.
        PreferenceManager.getInstance(app).setAccessToken(backend.issueToken("1001"))
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor { screenText(main).contains("این کاربر با نشست شما یکی نیست") }
        // A refused request shows its message but leaves the screen open, unlike an unknown token.
        assertFalse(main.isFinishing)
    }

    @Test
    fun anUnknownTokenLogsOutToSignUp() {
        logIn(backend)
        // The backend never issued this token.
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
