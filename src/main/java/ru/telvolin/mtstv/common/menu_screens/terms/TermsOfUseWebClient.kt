package ru.telvolin.mtstv.common.menu_screens.terms

import android.webkit.WebView
import android.webkit.WebViewClient

/** Tells the terms screen when the agreement page has been laid out, so it can take the focus. */
class TermsOfUseWebClient(private val onPageLoaded: () -> Unit) : WebViewClient() {

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        onPageLoaded()
    }
}
