package ir.nordetor.pishkhan.notifications

import com.google.firebase.iid.FirebaseInstanceId
import ir.nordetor.pishkhan.logIn
import ir.nordetor.pishkhan.logic.firebase.MyFirebaseMessagingService
import ir.nordetor.pishkhan.startBackend
import ir.nordetor.pishkhan.view.main.MainActivity
import ir.nordetor.pishkhan.waitFor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PushTokenTest {
    private val backend = startBackend()

    @Test
    fun mainScreenStartSendsThisInstallsToken() {
        logIn(backend)
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // The token is sent by a start job in the background, so the test waits for it.
        waitFor { backend.firebaseKey("1001") != null }
        // The stored key equals the token the Firebase instance reports.
        assertEquals(FirebaseInstanceId.getInstance().instanceId.result.token, backend.firebaseKey("1001"))
        backend.stop()
    }

    @Test
    fun newTokenIsSentOnlyForAStoredUserCode() {
        val service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
        service.onNewToken("token-before-sign-up") // no user code yet: no job (its user code may not be null)

        logIn(backend, userCode = "1002", mobile = "09120000002")
        // A user code is now stored, so this token is sent under 1002.
        service.onNewToken("token-after-sign-up")
        waitFor { backend.firebaseKey("1002") != null }
        // Only the token received after sign-up reached the backend.
        assertEquals("token-after-sign-up", backend.firebaseKey("1002"))
        backend.stop()
    }
}
