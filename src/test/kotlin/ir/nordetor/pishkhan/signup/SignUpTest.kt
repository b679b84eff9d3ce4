package ir.nordetor.pishkhan.signup

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
import android.view.WindowManager.LayoutParams.SOFT_INPUT_MASK_ADJUST
import android.widget.EditText
import android.widget.TextView
import app.event.user.RegisterUserSuccessEvent
import app.user.jobs.RegisterUserJob
import com.google.gson.Gson
import ir.nordetor.pishkhan.R
import ir.nordetor.pishkhan.logic.webservice.response.user.RegisterUserResponseModel
import ir.nordetor.pishkhan.model.pref.PreferenceManager
import ir.nordetor.pishkhan.startBackend
import ir.nordetor.pishkhan.view.main.MainActivity
import ir.nordetor.pishkhan.view.signup.SignUpActivity
import ir.nordetor.pishkhan.waitFor
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/** Opens sign-up as the app does, waits out the splash and sends [mobile] from the phone step. */
internal fun sendPhone(mobile: String): SignUpActivity {
    val controller = Robolectric.buildActivity(SignUpActivity::class.java).setup()
    // The controller is kept so closeSignUp can run the activity's pause, stop and destroy at the
    // end of the test.
    opened = controller
    // a device has an Android id (the device check sends it); Robolectric's has none
    Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60708")
    val signUp = controller.get()
    // Two seconds cover the splash before the phone step shows.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
    waitFor { signUp.findViewById<View>(R.id.enterPhoneEditText).isShown }
    signUp.findViewById<EditText>(R.id.enterPhoneEditText).setText(mobile)
    signUp.findViewById<View>(R.id.sendPhoneButton).performClick()
    return signUp
}

/**
 * Only one sign-up is tracked. A second sendPhone replaces it without ending the first.
 */
private var opened: ActivityController<SignUpActivity>? = null

/** Ends the sign-up screen [sendPhone] opened, as the system does once it has finished. */
internal fun closeSignUp() {
    // Pause, stop and destroy run in lifecycle order, and nothing happens when no sign-up is open.
    opened?.pause()?.stop()?.destroy()
    opened = null
}

/** The activity started last that is [type] (permission requests start others first). */
internal fun startedActivity(type: Class<*>): Intent? {
    val app = shadowOf(RuntimeEnvironment.getApplication())
    while (true) {
        // Started activities are consumed in order, and those of other types are discarded. The
        // result is null once none are left.
        val next = app.nextStartedActivity ?: return null
        if (next.component?.className == type.name) return next
    }
}

@RunWith(RobolectricTestRunner::class)
class SignUpTest {
    private val backend = startBackend()

    @Test
    fun newNumberSignsUpAndOpensTheMainScreen() {
        val signUp = sendPhone("09120000003")
        waitFor { signUp.findViewById<View>(R.id.enterCodeEditText).isShown }
        assertEquals("09120000003", signUp.findViewById<TextView>(R.id.phoneTextView).text.toString())
        // The steps' window shrinks above the keyboard, so their buttons stay reachable.
        assertEquals(SOFT_INPUT_ADJUST_RESIZE, signUp.window.attributes.softInputMode and SOFT_INPUT_MASK_ADJUST)

        // The code entered is the one the backend issued for this number.
        signUp.findViewById<EditText>(R.id.enterCodeEditText).setText(backend.lastCode("09120000003"))
        signUp.findViewById<View>(R.id.sendCodeButton).performClick()
        val permission = shadowOf(signUp)
        waitFor { permission.lastRequestedPermission?.requestedPermissions?.contains(Manifest.permission.READ_PHONE_STATE) == true }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        // Robolectric does not answer permission requests, so the result is delivered by hand with
        // the request code the activity used.
        signUp.onRequestPermissionsResult(permission.lastRequestedPermission.requestCode,
            arrayOf(Manifest.permission.READ_PHONE_STATE), intArrayOf(PackageManager.PERMISSION_GRANTED))

        waitFor { signUp.isFinishing }
        assertTrue(startedActivity(MainActivity::class.java) != null)
        val pref = PreferenceManager.getInstance(RuntimeEnvironment.getApplication())
        assertTrue(pref.isLogin)
        assertEquals("09120000003", pref.mobile)
        // The stored token maps, on the backend, to the stored user code.
        assertEquals(pref.userCode, backend.tokenUser(pref.accessToken))
        // The device is registered once the phone state permission is granted.
        assertTrue(backend.device(pref.userCode) != null)
        closeSignUp()
        backend.stop()
    }

    @Test
    fun anEmptyAccessListStillGoesOnToTheDeviceCheck() {
        val signUp = sendPhone("09120000001")
        waitFor { signUp.findViewById<View>(R.id.enterCodeEditText).isShown }
        // This is a backend answer whose access list is empty.
        val answer = Gson().fromJson("""{"state":"ok","data":{"user_code":"1001","access":[]}}""", RegisterUserResponseModel::class.java)
        // The success event is posted directly. JOB_ID_SUBMIT_VERIFICATION_CODE marks it as the
        // answer to the code step.
        EventBus.getDefault().post(RegisterUserSuccessEvent(
            RegisterUserJob(SignUpActivity.JOB_ID_SUBMIT_VERIFICATION_CODE, "09120000001", "0", "", "", ""), answer))
        // An empty access list must not stop sign-up: the phone state permission is still
        // requested.
        waitFor { shadowOf(signUp).lastRequestedPermission?.requestedPermissions?.contains(Manifest.permission.READ_PHONE_STATE) == true }
        closeSignUp()
        backend.stop()
    }

    @Test
    fun aRecreatedSignUpHoldsOneSetOfStepsAndGoesOnToThePhoneStep() {
        // recreate rebuilds the screen from its saved state, and the fragments the system restores
        // must not be added again.
        opened = Robolectric.buildActivity(SignUpActivity::class.java).setup().recreate()
        val signUp = opened!!.get()
        // Exactly five step fragments sit in the container; steps added twice would raise this
        // count.
        assertEquals(5, signUp.supportFragmentManager.fragments.count { it.id == R.id.containerFrameLayout })
        // After recreation, the splash still leads on to the phone step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        waitFor { signUp.findViewById<View>(R.id.enterPhoneEditText).isShown }
        closeSignUp()
        backend.stop()
    }
}
