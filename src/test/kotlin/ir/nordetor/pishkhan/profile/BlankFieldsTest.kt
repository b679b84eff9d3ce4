package ir.nordetor.pishkhan.profile

import android.view.View
import android.widget.EditText
import ir.nordetor.pishkhan.R
import ir.nordetor.pishkhan.logIn
import ir.nordetor.pishkhan.logic.webservice.response.main.GetAppsListResponseModel
import ir.nordetor.pishkhan.view.main.home.dataholder.DashboardDataHolder
import ir.nordetor.pishkhan.startBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class BlankFieldsTest {
    /**
     * Each test stops this backend as its last step, so every test gets a fresh one.
     */
    private val backend = startBackend()
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun blankProfileCommentAsksForOne() {
        logIn(backend)
        val page = openProfile(openMain())
        // A comment of only spaces counts as blank: the page refuses it with a toast and sends
        // nothing, as the empty comments list shows.
        page.findViewById<EditText>(R.id.commentEditText).setText("   ")
        page.findViewById<View>(R.id.sendCommentButton).performClick()
        assertEquals(app.getString(R.string.insert_comment), ShadowToast.getTextOfLatestToast())
        assertTrue(backend.comments().isEmpty())
        backend.stop()
    }

    @Test
    fun blankMembershipCommentAsksForADescription() {
        logIn(backend)
        val main = openMain()
        tapEntry(main, "اخبار")
        // The description field is left empty, so the refusal comes from the blank description
        // alone.
        main.supportAndMembershipRequest.requireView().findViewById<View>(R.id.sendCommentButton).performClick()
        assertEquals(app.getString(R.string.enter_description), ShadowToast.getTextOfLatestToast())
        backend.stop()
    }

    @Test
    fun membershipRequestWithoutAPackageNameIsRefused() {
        logIn(backend)
        val main = openMain()
        // a dashboard entry without access whose answer carried no package name
        main.goToMembershipRequest(DashboardDataHolder(GetAppsListResponseModel().Result(
            "web", "browser", null, "بی‌نام", null, null, "0", "0", emptyList(), null)))
        val page = main.supportAndMembershipRequest.requireView()
        // The text is not blank, so the refusal can only come from the missing package name.
        page.findViewById<EditText>(R.id.commentEditText).setText("درخواست")
        page.findViewById<View>(R.id.sendCommentButton).performClick()
        assertEquals(app.getString(R.string.isnt_package_name), ShadowToast.getTextOfLatestToast())
        // The refusal happens before any request reaches the backend.
        assertTrue(backend.roleRequests().isEmpty())
        backend.stop()
    }
}
