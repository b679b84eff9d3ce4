package ir.nordetor.pishkhan.main

import android.webkit.WebView
import android.widget.TextView
import ir.nordetor.pishkhan.R
import ir.nordetor.pishkhan.view.webviewer.WebViewerActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebViewerTest {
    @Test
    fun showsTheTitleAndLoadsTheUrl() {
        val app = RuntimeEnvironment.getApplication()
        // start() only records the intent. Building the activity from that intent runs it with the
        // same extras.
        WebViewerActivity.start(app, "درگاه کارکنان", "https://portal.intranet.example/")
        val viewer = Robolectric.buildActivity(WebViewerActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        assertEquals("درگاه کارکنان", viewer.findViewById<TextView>(R.id.titleTextView).text.toString())
        // The shadow WebView records the URL handed to loadUrl; nothing is fetched.
        assertEquals("https://portal.intranet.example/", shadowOf(viewer.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
    }
}
