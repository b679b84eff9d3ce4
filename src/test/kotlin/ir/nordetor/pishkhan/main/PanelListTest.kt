package ir.nordetor.pishkhan.main

import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import ir.nordetor.pishkhan.R
import ir.nordetor.pishkhan.logIn
import ir.nordetor.pishkhan.view.main.MainActivity
import org.robolectric.Robolectric
import ir.nordetor.pishkhan.startBackend
import ir.nordetor.pishkhan.view.main.home.dialog.PanelListDialogFragment
import ir.nordetor.pishkhan.view.webviewer.WebViewerActivity
import ir.nordetor.pishkhan.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PanelListTest {
    private val backend = startBackend()
    private val app = RuntimeEnvironment.getApplication()

    /**
     * RecyclerView creates row views only on layout, so the list is measured and laid out at a
     * fixed 1080x1920 first. The map is keyed by title, so rows with the same title would collapse
     * into one entry.
     */
    private fun panelRows(dialog: PanelListDialogFragment): Map<String, TextView> {
        shadowOf(Looper.getMainLooper()).idle()
        val rv = dialog.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 1920)
        return (0 until rv.childCount).map { rv.getChildAt(it) }.associate {
            it.findViewById<TextView>(R.id.titleTextView).text.toString() to it.findViewById<TextView>(R.id.panelButton)
        }
    }

    @Test
    fun aRecreatedMainScreenHoldsOnePageOfEachKindAndKeepsTheOpenPanelList() {
        logIn(backend)
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // The dashboard shows four rows once the apps have loaded.
        waitFor { rows(controller.get(), R.id.recyclerView).size == 4 }
        row(controller.get(), R.id.recyclerView, "پنل‌ها").performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // recreate() destroys the activity and rebuilds it from saved state, restoring its
        // fragments.
        val main = controller.recreate().get()
        // Exactly four container fragments means restored pages were not duplicated by newly
        // created ones.
        assertEquals(4, main.supportFragmentManager.fragments.count { it.id == R.id.containerFrameLayout })
        // single() fails if the open dialog was lost on recreation or restored twice.
        val dialog = main.supportFragmentManager.fragments.filterIsInstance<PanelListDialogFragment>().single()
        waitFor { panelRows(dialog).size == 2 }

        // The new grid's entry without access still leads to its membership request.
        dialog.dismiss()
        waitFor { rows(main, R.id.recyclerView).size == 4 }
        row(main, R.id.recyclerView, "اخبار").performClick()
        waitFor { MainActivity.currentState == MainActivity.TabState.SUPPORT_AND_MEMBERSHIP }
        backend.stop()
    }

    @Test
    fun panelsOpenDirectlyOrAfterTheirUsernameAndPassword() {
        val main = openDashboard(backend)
        row(main, R.id.recyclerView, "پنل‌ها").performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = main.supportFragmentManager.fragments.filterIsInstance<PanelListDialogFragment>().single()
        waitFor { panelRows(dialog).size == 2 }
        val shadowApp = shadowOf(app)
        // Earlier starts are cleared, so the next started activity is the panel's own.
        shadowApp.clearNextStartedActivities()

        // A valid panel opens in the web viewer (the app's open_in is webview).
        panelRows(dialog).getValue("پنل مدیریت").let {
            assertEquals(app.getString(R.string.panel), it.text.toString())
            it.performClick()
        }
        shadowApp.nextStartedActivity.let {
            assertEquals(WebViewerActivity::class.java.name, it.component!!.className)
            assertEquals("https://admin.panels.example/", it.getStringExtra("ARG_URL"))
        }

        // An invalid one asks for its username and password first.
        panelRows(dialog).getValue("پنل گزارش‌ها").let {
            assertEquals(app.getString(R.string.membership), it.text.toString())
            it.performClick()
        }
        // The latest dialog is the username and password prompt.
        val ask = ShadowDialog.getLatestDialog()
        // With both fields empty, only a toast is shown and the prompt stays open.
        ask.findViewById<View>(R.id.positiveButton).performClick()
        assertEquals(app.getString(R.string.enter_username_pass), ShadowToast.getTextOfLatestToast())
        ask.findViewById<EditText>(R.id.usernameEditText).setText("reza")
        ask.findViewById<EditText>(R.id.passwordEditText).setText("secret")
        ask.findViewById<View>(R.id.positiveButton).performClick()
        // The login goes through the backend first, so the activity start comes later.
        waitFor { shadowApp.peekNextStartedActivity() != null }
        shadowApp.nextStartedActivity.let {
            assertEquals("پنل گزارش‌ها", it.getStringExtra("ARG_TITLE"))
            assertEquals("https://reports.panels.example/", it.getStringExtra("ARG_URL"))
        }
        // The backend now holds a panel login for user 1001.
        assertNotNull(backend.panelLogin("1001", "ir.example.panels", "2"))
        // The list reloads: the panel is now valid.
        waitFor { panelRows(dialog)["پنل گزارش‌ها"]?.text?.toString() == app.getString(R.string.panel) }
        backend.stop()
    }
}
