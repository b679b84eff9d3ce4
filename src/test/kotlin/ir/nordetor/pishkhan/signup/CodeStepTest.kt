package ir.nordetor.pishkhan.signup

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import ir.nordetor.pishkhan.R
import ir.nordetor.pishkhan.screenText
import ir.nordetor.pishkhan.startBackend
import ir.nordetor.pishkhan.waitFor
import me.tankery.lib.circularseekbar.CircularSeekBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The phone and code steps' rules: blank fields, a wrong code, the countdown, resend and edit number. */
@RunWith(RobolectricTestRunner::class)
class CodeStepTest {
    private val backend = startBackend()

    /** Seconds left on the countdown text (shown in the locale's digits). */
    private fun secondsLeft(timer: TextView): Int {
        // Digits from '۰' to '۹' are mapped to ASCII before "m:ss" is parsed. For example, "۱:۳۰"
        // becomes 1:30, which gives 90.
        val (m, s) = timer.text.map { if (it in '۰'..'۹') '0' + (it - '۰') else it }.joinToString("").split(":").map { it.toInt() }
        return m * 60 + s
    }

    @Test
    fun blankNumberSendsNothing() {
        val signUp = sendPhone("  ")
        assertEquals(signUp.getString(R.string.enter_phone_number), ShadowToast.getTextOfLatestToast())
        // Queued work gets a turn before the test checks that the phone step is still showing.
        waitFor { true }
        assertTrue(signUp.findViewById<View>(R.id.enterPhoneEditText).isShown)
        // The blank number was never sent, so the backend recorded no code for it.
        assertEquals(null, backend.lastCode("  "))
        closeSignUp()
        backend.stop()
    }

    @Test
    fun blankOrWrongCodeStaysOnTheCodeStep() {
        val signUp = sendPhone("09120000001")
        waitFor { signUp.findViewById<View>(R.id.enterCodeEditText).isShown }
        signUp.findViewById<View>(R.id.sendCodeButton).performClick()
        assertEquals(signUp.getString(R.string.enter_code), ShadowToast.getTextOfLatestToast())

        // This picks a code that differs from the one the backend issued.
        val wrong = if (backend.lastCode("09120000001") == "11111") "22222" else "11111"
        signUp.findViewById<EditText>(R.id.enterCodeEditText).setText(wrong)
        signUp.findViewById<View>(R.id.sendCodeButton).performClick()
        waitFor { "کد تایید اشتباه است" in screenText(signUp) }
        assertTrue(signUp.findViewById<View>(R.id.enterCodeEditText).isShown)
        assertFalse(signUp.isFinishing)
        closeSignUp()
        backend.stop()
    }

    @Test
    fun leavingDuringTheCountdownEndsIt() {
        val signUp = sendPhone("09120000001")
        waitFor { signUp.findViewById<View>(R.id.enterCodeEditText).isShown }
        closeSignUp()
        // 121 s is past the 120 s countdown. Leaving must end the countdown, so it does not fire
        // on a destroyed screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121))
        assertTrue(signUp.isDestroyed)
        backend.stop()
    }

    @Test
    fun countdownThenResendAndEditNumber() {
        val signUp = sendPhone("09120000001")
        waitFor { signUp.findViewById<View>(R.id.enterCodeEditText).isShown }
        val timer = signUp.findViewById<TextView>(R.id.timerTextView)
        val resend = signUp.findViewById<View>(R.id.resendTextView)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
        // 30 s into the 120 s countdown leaves 90 s. The 1 s tolerance absorbs tick boundaries,
        // and the bar counts the same seconds.
        assertEquals(90f, secondsLeft(timer).toFloat(), 1f)
        assertEquals(90f, signUp.findViewById<CircularSeekBar>(R.id.barTimer).progress, 1f)
        assertFalse(resend.isEnabled)

        // 30 + 91 = 121 s, so the countdown is over and resend is allowed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(91))
        assertEquals(0, secondsLeft(timer))
        val first = backend.lastCode("09120000001")
        resend.performClick()
        // Either a new code or another toast ends the wait, so it does not hang if the backend
        // repeats the code.
        waitFor { backend.lastCode("09120000001") != first || ShadowToast.shownToastCount() > 1 }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // A resend restarts the countdown at 120 s, so about 119 s are left 1 s later.
        assertEquals(119f, secondsLeft(timer).toFloat(), 1f)
        assertFalse(resend.isEnabled)

        signUp.findViewById<View>(R.id.editNumberTextView).performClick()
        waitFor { signUp.findViewById<View>(R.id.enterPhoneEditText).isShown }
        assertFalse(signUp.findViewById<View>(R.id.enterCodeEditText).isShown)
        closeSignUp()
        backend.stop()
    }
}
