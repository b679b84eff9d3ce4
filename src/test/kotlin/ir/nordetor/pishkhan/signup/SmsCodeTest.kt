package ir.nordetor.pishkhan.signup

import android.Manifest
import android.content.Intent
import android.view.View
import android.widget.EditText
import ir.nordetor.pishkhan.R
import ir.nordetor.pishkhan.startBackend
import ir.nordetor.pishkhan.view.main.MainActivity
import ir.nordetor.pishkhan.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SmsCodeTest {
    private val backend = startBackend()

    /** An SMS-DELIVER PDU from [sender] (digits) with [text] in UCS-2. */
    private fun pdu(sender: String, text: String): ByteArray {
        // Address digits go in swapped pairs, padded with F when the count is odd, so "10001234"
        // becomes 01 00 21 43.
        val address = (if (sender.length % 2 == 1) sender + "F" else sender).chunked(2).map { "" + it[1] + it[0] }
        val body = text.toByteArray(Charsets.UTF_16BE)
        val head = "00" + "04" + "%02X".format(sender.length) + "81" + address.joinToString("") +
            "00" + "08" + "42201021436500" + "%02X".format(body.size)
        return head.chunked(2).map { it.toInt(16).toByte() }.toByteArray() + body
    }

    private fun sms(sender: String, text: String) {
        // This uses the platform's incoming-SMS action and extras. "pdus" holds one PDU per
        // message, and "format" tells the platform parser that these are 3GPP PDUs.
        RuntimeEnvironment.getApplication().sendBroadcast(Intent("android.provider.Telephony.SMS_RECEIVED")
            .putExtra("pdus", arrayOf<Any>(pdu(sender, text))).putExtra("format", "3gpp"))
    }

    @Test
    fun verificationSmsFillsAndSubmitsTheCode() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECEIVE_SMS,
            Manifest.permission.READ_SMS, Manifest.permission.READ_PHONE_STATE)
        val signUp = sendPhone("09120000003")
        waitFor { signUp.findViewById<View>(R.id.enterCodeEditText).isShown }
        val code = backend.lastCode("09120000003")
        val codeText = signUp.findViewById<EditText>(R.id.enterCodeEditText)

        // Neither the other sender nor the other wording may fill the code field.
        sms("10009999", "کد تایید شما: 99999")
        sms("10001234", "پیام دیگر 99999")
        waitFor { true }
        assertEquals("", codeText.text.toString())

        sms("10001234", "کد تایید شما: $code")
        // The screen finishing marks the code as submitted. MainActivity must then have been
        // started.
        waitFor { signUp.isFinishing }
        assertEquals(code, codeText.text.toString())
        assertTrue(startedActivity(MainActivity::class.java) != null)
        closeSignUp()
        backend.stop()
    }
}
