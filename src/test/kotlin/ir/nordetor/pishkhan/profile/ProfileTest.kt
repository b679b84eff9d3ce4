package ir.nordetor.pishkhan.profile

import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import ir.nordetor.pishkhan.R
import ir.nordetor.pishkhan.logIn
import ir.nordetor.pishkhan.model.pref.PreferenceManager
import ir.nordetor.pishkhan.screenText
import ir.nordetor.pishkhan.startBackend
import ir.nordetor.pishkhan.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    private val backend = startBackend()

    @Test
    fun showsTheStoredNameMobileAndAvatar() {
        logIn(backend)
        // The avatar is a file on the test backend, and it loads asynchronously.
        PreferenceManager.getInstance(RuntimeEnvironment.getApplication()).setAvatar(backend.baseUrl() + "files/avatars/1001.png")
        val main = openMain()
        val page = openProfile(main)
        assertTrue(screenText(main).containsAll(listOf("علی رضایی", "09120000001")))
        // Only the bar's icon is waited for; the page's icon is expected to be loaded by the time
        // it has.
        waitFor { main.findViewById<ImageView>(R.id.profilePolygonView).drawable is BitmapDrawable }
        assertTrue(page.findViewById<ImageView>(R.id.profilePolygonView).drawable is BitmapDrawable)
        backend.stop()
    }

    @Test
    fun sendsACommentAndToastsTheAnswer() {
        logIn(backend)
        val page = openProfile(openMain())
        // The surrounding spaces are trimmed before sending, as the stored message shows.
        page.findViewById<EditText>(R.id.commentEditText).setText("  برنامه خوبی است ")
        page.findViewById<View>(R.id.sendCommentButton).performClick()
        // The toast appears only after the backend has answered.
        waitFor { ShadowToast.getTextOfLatestToast() == "پیام شما ثبت شد" }
        val comment = backend.comments().single()
        assertEquals("برنامه خوبی است", comment["message"])
        // The user code is taken from the logged-in user; the page has no field for it.
        assertEquals("1001", comment["user_code"])
        backend.stop()
    }
}
