package ir.nordetor.pishkhan.signup

import android.Manifest
import android.app.Dialog
import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import ir.nordetor.pishkhan.R
import ir.nordetor.pishkhan.logic.DownloadNewVersionService
import ir.nordetor.pishkhan.startBackend
import ir.nordetor.pishkhan.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class RefusedRegistrationTest {
    private val backend = startBackend()

    private fun dialogWith(id: Int): Dialog {
        // The latest dialog must be showing and contain the view. Dialogs shown on the way, such
        // as the progress one, lack it.
        waitFor { ShadowDialog.getLatestDialog()?.let { it.isShowing && it.findViewById<View>(id) != null } == true }
        return ShadowDialog.getLatestDialog()
    }

    @Test
    fun outdatedAppOffersTheUpdateAndExitCloses() {
        // Sign-up also checks the version, before any code is asked for.
        backend.setVersions("0.0.4", "0.0.3")
        val signUp = sendPhone("09120000003")
        val dialog = dialogWith(R.id.titleTextView)
        assertEquals("نسخه برنامه قدیمی است؛ لطفا نسخه جدید را نصب کنید", dialog.findViewById<TextView>(R.id.titleTextView).text.toString())
        dialog.findViewById<View>(R.id.negativeButton).performClick()
        assertTrue(signUp.isFinishing)
        // Declining closes sign-up and starts no download.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).nextStartedService)
        closeSignUp()
        backend.stop()
    }

    @Test
    fun outdatedAppDownloadsTheUpdate() {
        backend.setVersions("0.0.4", "0.0.3")
        // Without these storage permissions the download service is not expected to start.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val signUp = sendPhone("09120000003")
        dialogWith(R.id.titleTextView).findViewById<View>(R.id.positiveButton).performClick()
        val service = shadowOf(RuntimeEnvironment.getApplication()).nextStartedService
        assertEquals(DownloadNewVersionService::class.java.name, service.component!!.className)
        assertTrue(signUp.isFinishing)
        closeSignUp()
        backend.stop()
    }

    @Test
    fun refusedNumberSendsARoleRequest() {
        val signUp = sendPhone("09350000000")
        val dialog = dialogWith(R.id.commentEditText)
        // An empty reason is refused with a toast, and the dialog stays open.
        dialog.findViewById<View>(R.id.positiveButton).performClick()
        assertEquals(signUp.getString(R.string.enter_username_pass), ShadowToast.getTextOfLatestToast())
        assertTrue(dialog.isShowing)

        dialog.findViewById<EditText>(R.id.commentEditText).setText("کارمند واحد فناوری هستم")
        dialog.findViewById<View>(R.id.positiveButton).performClick()
        // the answer's message dialog (the progress dialog, also an AlertDialog, shows no message)
        waitFor { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }
            ?.findViewById<TextView>(android.R.id.message)?.text.isNullOrEmpty().not() }
        // The request is found by mobile number, because a refused number has no user code.
        assertEquals("کارمند واحد فناوری هستم", backend.roleRequests().single { it["mobile"] == "09350000000" }["reason_description"])
        val message = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("درخواست شما ثبت شد و پس از بررسی پاسخ داده می‌شود",
            message.findViewById<TextView>(android.R.id.message)!!.text.toString())
        message.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Acknowledging the answer's message closes sign-up.
        waitFor { signUp.isFinishing }
        closeSignUp()
        backend.stop()
    }

    @Test
    fun refusedNumberCancelClosesSignUp() {
        val signUp = sendPhone("09350000000")
        dialogWith(R.id.commentEditText).findViewById<View>(R.id.negativeButton).performClick()
        assertTrue(signUp.isFinishing)
        // Cancelling sends no role request.
        assertTrue(backend.roleRequests().isEmpty())
        closeSignUp()
        backend.stop()
    }
}
