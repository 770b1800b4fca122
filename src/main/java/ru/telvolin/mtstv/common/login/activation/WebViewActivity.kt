/*
 * Opens a WebView on the URL carried in the launching intent. It can also send one extra request
 * header, whose name and value come from intent extras as well.
 */
package ru.telvolin.mtstv.common.login.activation

import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import atv.version.mts.R
import ru.telvolin.feature_navigation.BaseCiceroneActivity
import ru.telvolin.mtstv.common.utils.intent.StrIntentDelegate

class WebViewActivity : BaseCiceroneActivity() {

    override fun getFragmentContainerId() = R.layout.activity_webview
    override fun getScreenName() = ""

    companion object {
        /**
         * These private extension properties read and write intent extras through
         * StrIntentDelegate.
         */
        private var Intent.url: String by StrIntentDelegate()
        private var Intent.authHeaderName: String by StrIntentDelegate()
        private var Intent.authHeaderValue: String by StrIntentDelegate()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_webview)

        val webView = findViewById<WebView>(R.id.webView)
        webView.webViewClient = WebViewClient()
        webView.setInitialScale(100)

        // An empty header name means no header is added, and the page loads with an empty header
        // map.
        val headers = mutableMapOf<String, String>()
        if (intent.authHeaderName.isNotEmpty()) {
            headers[intent.authHeaderName] = intent.authHeaderValue
        }

        webView.loadUrl(intent.url, headers)
    }

}
