package ir.nordetor.pishkhan.main

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.event.success.GetAppsListSuccessEvent
import app.tasks.fetch.GetAppsListJob
import ir.nordetor.pishkhan.R
import ir.nordetor.pishkhan.logIn
import ir.nordetor.pishkhan.logic.webservice.response.main.GetAppsListResponseModel
import ir.nordetor.pishkhan.model.pref.PreferenceManager
import ir.nordetor.pishkhan.screenText
import ir.nordetor.pishkhan.startBackend
import ir.nordetor.pishkhan.view.main.MainActivity
import ir.nordetor.pishkhan.view.main.home.DashboardFragment
import ir.nordetor.pishkhan.view.main.home.dataholder.DashboardDataHolder
import ir.nordetor.pishkhan.view.webviewer.WebViewerActivity
import ir.nordetor.pishkhan.waitFor
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Opens MainActivity logged in as user 1001 and waits for the dashboard's grid and channel row. */
internal fun openDashboard(backend: backend.BackendStandIn): MainActivity {
    logIn(backend)
    val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    // Four grid entries and two channels: the counts the tests in this file rely on.
    waitFor { rows(main, R.id.recyclerView).size == 4 && rows(main, R.id.recyclerViewChannel).size == 2 }
    return main
}

/** The laid-out rows of the recycler [id] on [main]. */
internal fun rows(main: MainActivity, id: Int): List<View> {
    // Lets pending main-thread work run before the recycler is measured.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    val rv = main.findViewById<RecyclerView>(id)
    // A fixed 1080x1920 measure and layout makes the recycler create its visible rows. Only
    // laid-out rows are returned, so a list longer than that is cut off.
    rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
    rv.layout(0, 0, 1080, 1920)
    return (0 until rv.childCount).map { rv.getChildAt(it) }
}

/**
 * Throws NoSuchElementException when no row has that title.
 */
internal fun row(main: MainActivity, id: Int, title: String): View =
    rows(main, id).first { it.findViewById<TextView>(R.id.titleTextView).text.toString() == title }

internal fun tapLater(v: View) {
    v.performClick()
    // Advancing the main looper 300 ms lets work that the click posts with a delay run.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
}

@RunWith(RobolectricTestRunner::class)
class DashboardTest {
    /**
     * A new instance per test, so every test gets reset app state and its own backend.
     */
    private val backend = startBackend()
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() = backend.stop()

    @Test
    fun dashboardLoadsAppsAndChannelsAndRefreshes() {
        logIn(backend)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The progress dialog shows while the first load runs, and is hidden once it ends.
        assertTrue(ShadowDialog.getShownDialogs().isNotEmpty())
        waitFor { rows(main, R.id.recyclerView).size == 4 && rows(main, R.id.recyclerViewChannel).size == 2 }
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertTrue(main.findViewById<View>(R.id.channelLinearLayout).isShown)
        // The grid has three columns.
        assertEquals(3, (main.findViewById<RecyclerView>(R.id.recyclerView).layoutManager as GridLayoutManager).spanCount)
        assertTrue(screenText(main).containsAll(listOf("نامه‌رسان", "درگاه کارکنان", "اخبار", "پنل‌ها", "کانال اطلاع‌رسانی", "کانال آموزش")))

        val dialog = ShadowDialog.getLatestDialog()
        val swipe = main.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
        // No swipe gesture is made, so the refreshing state is set by hand and the private
        // listener is called directly.
        swipe.isRefreshing = true
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        waitFor { !swipe.isRefreshing }
        // The refresh shows no new dialog: the latest one is still the first, and it is hidden.
        assertTrue(dialog === ShadowDialog.getLatestDialog() && !dialog.isShowing)
        assertEquals(4, rows(main, R.id.recyclerView).size)
    }

    @Test
    fun anEmptyListKeepsTheGridAndToastsTheMessage() {
        val main = openDashboard(backend)
        // An ok response with an empty list and a message.
        val empty = com.google.gson.Gson().fromJson("""{"state":"ok","description":"فهرستی نیست","data":[]}""", GetAppsListResponseModel::class.java)
        // Reusing the dashboard's job id makes the fragment treat this as its own result.
        EventBus.getDefault().post(GetAppsListSuccessEvent(
            GetAppsListJob(DashboardFragment.JOB_ID_GET_APPS_LIST), empty))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("فهرستی نیست", ShadowToast.getTextOfLatestToast())
        // The four earlier entries stay in the grid.
        assertEquals(4, rows(main, R.id.recyclerView).size)
    }

    @Test
    fun tappingAnEntryOpensItByItsKindAndAccess() {
        val main = openDashboard(backend)
        val shadowApp = shadowOf(app)
        // Cleared so each nextStartedActivity below reads only what that tap started.
        shadowApp.clearNextStartedActivities()

        // No access (1001 lacks the news app): the membership request page.
        row(main, R.id.recyclerView, "اخبار").performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(main.supportAndMembershipRequest.isVisible && !main.dashboardFragment.isVisible)
        assertEquals(MainActivity.TabState.SUPPORT_AND_MEMBERSHIP, MainActivity.currentState)
        // Back returns to the dashboard for the next tap.
        main.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()

        // web + webview: its first URL in the web viewer.
        row(main, R.id.recyclerView, "درگاه کارکنان").performClick()
        shadowApp.nextStartedActivity.let {
            assertEquals(WebViewerActivity::class.java.name, it.component!!.className)
            assertEquals("https://portal.intranet.example/", it.getStringExtra("ARG_URL"))
        }

        // app not installed: the description dialog offering the download.
        row(main, R.id.recyclerView, "نامه‌رسان").performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.enterButton).text == app.getString(R.string.download))
        ShadowDialog.getLatestDialog().dismiss()

        // app installed: launched.
        shadowOf(app.packageManager).addResolveInfoForIntent(
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("ir.example.mail"),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "ir.example.mail"; name = "ir.example.mail.Main" } })
        // The resolve info makes getLaunchIntentForPackage non-null, so the package now reads as
        // installed.
        row(main, R.id.recyclerView, "نامه‌رسان").performClick()
        assertEquals("ir.example.mail", shadowApp.nextStartedActivity.component!!.packageName)

        // redirect_web: the panel list dialog.
        row(main, R.id.recyclerView, "پنل‌ها").performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(main.supportFragmentManager.fragments.any { it is ir.nordetor.pishkhan.view.main.home.dialog.PanelListDialogFragment })

        // A channel opens its link.
        row(main, R.id.recyclerViewChannel, "کانال آموزش").performClick()
        shadowApp.nextStartedActivity.let {
            assertEquals(Intent.ACTION_VIEW, it.action)
            assertEquals("https://learn.example/", it.dataString)
        }
    }

    @Test
    fun theDescriptionDialogOffersTheStoresAndTheDownload() {
        val main = openDashboard(backend)
        // the profile's silent update check at start stores its version too; let it land first
        waitFor { PreferenceManager.getInstance(app).latestVersionName != null }
        tapLater(row(main, R.id.recyclerView, "نامه‌رسان").findViewById(R.id.titleTextView))
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.findViewById<View>(R.id.locationImageView).visibility == View.VISIBLE)
        assertTrue(dialog.findViewById<View>(R.id.bazaarImageView).visibility == View.VISIBLE)
        assertTrue(dialog.findViewById<View>(R.id.playStoreImageView).visibility != View.VISIBLE)
        assertEquals("ارسال و دریافت نامه‌های اداری", dialog.findViewById<TextView>(R.id.explainTextView).text.toString())
        PreferenceManager.getInstance(app).let {
            assertEquals("نامه‌رسان", it.downloadAppName)
            // The tapped app's version and .apk link are stored for its download.
            assertEquals("mail-1.2.0", it.latestVersionName)
            assertEquals(backend.baseUrl() + "files/apk/mail-1.2.0.apk", it.latestVersionUpdateLink)
        }
        dialog.dismiss()

        // An app without an .apk link leaves none from the app viewed before for its download.
        main.dashboardFragment.onDetailClick(DashboardDataHolder(com.google.gson.Gson().fromJson(
            """{"client_type":"app","package_name":"ir.example.none","app_urls":[],"user_access":"1"}""", GetAppsListResponseModel.Result::class.java)))
        assertEquals(null, PreferenceManager.getInstance(app).latestVersionUpdateLink)
        ShadowDialog.getLatestDialog().dismiss()

        // The web entry's button shows the site; its press opens the web viewer.
        tapLater(row(main, R.id.recyclerView, "درگاه کارکنان").findViewById(R.id.titleTextView))
        val web = ShadowDialog.getLatestDialog()
        val button = web.findViewById<TextView>(R.id.enterButton)
        assertEquals(app.getString(R.string.show_site), button.text.toString())
        // Cleared so the next started activity is the one this button opens.
        shadowOf(app).clearNextStartedActivities()
        button.performClick()
        // The press dismisses the dialog as well as opening the viewer.
        assertFalse(web.isShowing)
        assertEquals(WebViewerActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)

        // Without access the button asks for membership.
        tapLater(row(main, R.id.recyclerView, "اخبار").findViewById(R.id.titleTextView))
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.enterButton).let {
            assertEquals(app.getString(R.string.membership), it.text.toString())
            it.performClick()
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(MainActivity.TabState.SUPPORT_AND_MEMBERSHIP, MainActivity.currentState)
    }

    @Test
    fun theChannelDialogOpensTheChannel() {
        val main = openDashboard(backend)
        tapLater(row(main, R.id.recyclerViewChannel, "کانال اطلاع‌رسانی").findViewById(R.id.titleTextView))
        val dialog = ShadowDialog.getLatestDialog()
        // The dialog shows the channel's own description.
        assertEquals("اطلاعیه‌های رسمی", dialog.findViewById<TextView>(R.id.explainTextView).text.toString())
        // Cleared so the next started activity is the one the button starts.
        shadowOf(app).clearNextStartedActivities()
        dialog.findViewById<View>(R.id.enterButton).performClick()
        assertEquals("https://news.example/channel", shadowOf(app).nextStartedActivity.dataString)
        // The button also dismisses the dialog.
        assertFalse(dialog.isShowing)
    }
}
