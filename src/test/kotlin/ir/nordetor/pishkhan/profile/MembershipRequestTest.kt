package ir.nordetor.pishkhan.profile

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import ir.nordetor.pishkhan.R
import ir.nordetor.pishkhan.logIn
import ir.nordetor.pishkhan.startBackend
import ir.nordetor.pishkhan.view.main.MainActivity
import ir.nordetor.pishkhan.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MembershipRequestTest {
    private val backend = startBackend()

    @Test
    fun entryWithoutAccessSendsTheRequestForItsApp() {
        logIn(backend)
        val main = openMain()
        tapEntry(main, "اخبار")
        val page = main.supportAndMembershipRequest.requireView()
        assertTrue(page.findViewById<EditText>(R.id.commentEditText).isShown)
        // The page shows the tapped app's logo once it has loaded; waiting for it makes sure the
        // page is bound to that entry before anything is sent.
        waitFor { page.findViewById<ImageView>(R.id.logoImageView).drawable != null }

        page.findViewById<EditText>(R.id.commentEditText).setText("برای کار اداری لازم دارم")
        page.findViewById<View>(R.id.sendCommentButton).performClick()
        // Both the stored request and the return to the home tab must happen. The request alone
        // can reach the backend before the page closes.
        waitFor { backend.roleRequests().isNotEmpty() && MainActivity.currentState == MainActivity.TabState.HOME }
        val request = backend.roleRequests().single()
        // The package name comes from the tapped dashboard entry, not from anything the user
        // typed.
        assertEquals("ir.example.news", request["package_name"])
        assertEquals("1001", request["user_code"])
        assertEquals("برای کار اداری لازم دارم", request["reason_description"])
        assertEquals("درخواست شما ثبت شد و پس از بررسی پاسخ داده می‌شود", ShadowToast.getTextOfLatestToast())
        // After a success, no progress or message dialog is left open.
        assertFalse(ShadowDialog.getShownDialogs().any { it.isShowing })
        backend.stop()
    }
}

/** Taps the dashboard entry titled [title] once the list has loaded. */
internal fun tapEntry(main: MainActivity, title: String) {
    // Only laid-out children are searched, so the entry must be among the rows currently on
    // screen.
    val list = main.dashboardFragment.requireView().findViewById<RecyclerView>(R.id.recyclerView)
    fun row() = (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { row ->
        ArrayList<View>().also { row.findViewsWithText(it, title, View.FIND_VIEWS_WITH_TEXT) }.isNotEmpty() }
    waitFor { row() != null }
    // The row is looked up again because the list may rebind its views between the wait and the
    // click.
    row()!!.performClick()
    // An entry without access opens the membership request page, and this wait returns once that
    // page shows.
    waitFor { main.supportAndMembershipRequest.view?.isShown == true }
}
