package ir.nordetor.pishkhan.view.webviewer

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import ir.nordetor.pishkhan.R
import ir.nordetor.pishkhan.view.base.BaseActivity

/**
 * Shows one page inside the app, under its title; links open in the same view.
 */
class WebViewerActivity : BaseActivity() {

    companion object {
        /**
         * start writes these extras and onCreate reads them, so both must use the same keys.
         */
        private const val ARG_TITLE = "ARG_TITLE"
        private const val ARG_URL = "ARG_URL"

        fun start(context: Context, title: String, url: String) {
            val intent = Intent(context, WebViewerActivity::class.java)
                .putExtra(ARG_TITLE, title)
                .putExtra(ARG_URL, url)
            // NEW_TASK allows starting from a non-activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_viewer)
        findViewById<TextView>(R.id.titleTextView).text = intent.getStringExtra(ARG_TITLE)
        findViewById<WebView>(R.id.webView).apply {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            // A plain WebViewClient keeps link navigation inside this WebView instead of handing
            // it to a browser.
            webViewClient = WebViewClient()
            // A missing URL loads an empty string instead of throwing.
            loadUrl(intent.getStringExtra(ARG_URL) ?: "")
        }
    }

}
