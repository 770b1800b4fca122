/*
 * Shows an ad page in a full-screen WebView dialog and records the user's response in shared
 * preferences. onCreate sets the full-screen style, and onCreateView builds and configures the
 * WebView. Its WebViewClient turns the page's button links into actions: the cross link closes the
 * dialog, and the connect link starts authorization and sets a subscription flag. Closing by link
 * or by cancel goes through userDismiss, which sets the shown-ad flag before dismissing, while
 * load errors dismiss without setting it.
 */
package ru.telvolin.mtstv.ui

import android.content.DialogInterface
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.ConsoleMessage
import android.webkit.HttpAuthHandler
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import atv.version.mts.R
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.telvolin.mtstv.common.AuthorizationChooseViewModel
import timber.log.Timber

class AdCompanyDialogFragment: DialogFragment() {

    private val prefs: SharedPreferences by inject()
    private val authChooseViewModel: AuthorizationChooseViewModel by viewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Creating a WebView can throw when the system WebView component is missing, so the dialog
        // closes itself and returns no view.
        val webView = try {
            WebView(requireContext())
        } catch (e: Exception) {
            //if webview is not installed page will not open
            dismissAllowingStateLoss()
            null
        }
        if(webView == null) return null

        val siteLink = "https://media.example/assets/fmp-2020-06/company-atv.html"
        webView.loadUrl(siteLink)
        webView.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.main_background))
        webView.webViewClient = object : WebViewClient() {

            // The check for isAdded keeps this from dismissing after the fragment has been
            // removed. This path leaves the shown-ad flag unset.
            override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
                super.onReceivedError(view, errorCode, description, failingUrl)
                if (isAdded) dismissAllowingStateLoss()
            }

            // Every URL is handled here and true is returned, so the WebView never navigates.
            // Links act only as signals matched by path fragment, and any other URL is ignored.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                if (url?.contains("/cross-button") == true) {
                    userDismiss()
                } else if (url?.contains("/connect-button") == true) {
                    authChooseViewModel.navigateToAuth(getActivityScreenName())
                    prefs.edit().putBoolean(SUBSCRIPTION_FLAG, true).apply()
                    userDismiss()
                    userDismiss()
                }
                return true
            }

            // Answers HTTP auth challenges of the ad page
            override fun onReceivedHttpAuthRequest(view: WebView?, handler: HttpAuthHandler, host: String?, realm: String?) {
                val login = "HTTP_AUTH_LOGIN"
                val password = "HTTP_AUTH_PASSWORD"
                handler.proceed(login, password)
            }
        }
        webView.webChromeClient = object: WebChromeClient() {
            override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
                Timber.tag("AdCompanyDialogFragment").i("${consoleMessage.message()} -- From line ${consoleMessage.lineNumber()} of ${consoleMessage.sourceId()}")
                return super.onConsoleMessage(consoleMessage)
            }
        }
        webView.settings.javaScriptEnabled = true
        // An initial scale of 100 renders the page at its natural size.
        webView.setInitialScale(100)

        return webView
    }

    /**
     * The cross link, the connect link and cancel all close the dialog through this method, so the
     * shown-ad flag is written on each of them.
     */
    fun userDismiss() {
        prefs.edit().putBoolean(SHOW_AD_FLAG, true).apply()
        dismiss()
    }

    /**
     * Back press or an outside touch cancels the dialog, and routing that through userDismiss
     * records the flag as well.
     */
    override fun onCancel(dialog: DialogInterface) {
        userDismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
    }

    /**
     * Returns the activity's simple class name; for example, a.b.MainActivity gives MainActivity.
     * With no activity the name is empty, lastIndexOf returns -1, and substring(0) yields an empty
     * string.
     */
    private fun Fragment.getActivityScreenName(): String {
        val name = activity?.javaClass?.name.orEmpty()
        return name.substring(name.lastIndexOf(".") + 1)
    }

    companion object {
        private const val SHOW_AD_FLAG = "showAdFlag"
        private const val SUBSCRIPTION_FLAG = "subscriptionFlag"
    }
}
