/*
 * Shows a user agreement as styled HTML in a WebView and lets a non-guest user accept or withdraw
 * consent through a checkbox. onCreate reads the settings flag from the arguments. onStart and
 * onStop keep the screen awake and pause screensaver tracking while the fragment is visible.
 * onViewCreated wires the scroll, error and agreement observers before asking the activity-scoped
 * view model to fetch the agreement. The agreement observer fills the page, title, start date and
 * checkbox, and checkbox changes go back to the view model.
 */
package ru.telvolin.mtstv.common.menu_screens.terms

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.webkit.WebView
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import atv.version.mts.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import ru.telvolin.feature_navigation.BaseFragment
import ru.telvolin.mtstv.common.databinding.FragmentTermsOfUseBinding
import ru.telvolin.mtstv.huawei.api.utils.Utils
import ru.telvolin.mtstv.remoteresources.ResourcesDelegateImpl
import ru.telvolin.mtstv.screensaver.api.ScreensaverManager
import ru.telvolin.mtstv.viewBinding
import ru.telvolin.mtstv.viewbinding_delegate.KionViewBindingWrapperProperty
import ru.telvolin.mtstv.common.utils.showSnackbar
import ru.telvolin.mtstv.core.view_utils.hide
import ru.telvolin.mtstv.core.view_utils.show

open class TermsOfUseFragment : BaseFragment(R.layout.fragment_terms_of_use) {

    internal val binding by KionViewBindingWrapperProperty(viewBinding(FragmentTermsOfUseBinding::bind))
    private val screensaverManager: ScreensaverManager by inject()
    private val vm: TermsOfUseViewModel by activityViewModel()

    /**
     * Set once the bottom is reached so the bottom branch runs only once per visit; scrolling up
     * clears it.
     */
    private var lockScroll = false
    private var isFromSettings: Boolean? = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isFromSettings = arguments?.getBoolean("isFromSettings", false)
    }

    override fun onStart() {
        super.onStart()
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        screensaverManager.pauseTracking()
    }

    override fun onStop() {
        // Undoes exactly what onStart set, so the screen may sleep and the screensaver resumes
        // once the fragment stops.
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        screensaverManager.continueTracking()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        binding.termsOfUseContent.webViewClient = TermsOfUseWebClient {
            binding.termsOfUseContent.requestFocus()
        }
        // Guests get no scroll listener, so this code never shows the checkbox for them.
        if (!vm.profilesUseCase.isGuest()) {
            binding.termsOfUseContent.setOnScrollChangeListener { scrollView, _, scrollY, _, oldScrollY ->
                when {
                    scrollY < oldScrollY -> {
                        lockScroll = false
                        binding.termsOfUseCheckbox.visibility = View.GONE
                    }

                    // canScrollVertically(1) is false only at the bottom. For example, a move from
                    // 900 to 1000 that hits the end shows the checkbox, while lockScroll blocks
                    // repeats from later downward events.
                    !lockScroll && scrollY > oldScrollY && !scrollView.canScrollVertically(1) -> {
                        //перешли в самый конец
                        binding.termsOfUseCheckbox.visibility = View.VISIBLE
                        lockScroll = true
                        // After a 50 ms pause, pageDown(true) jumps to the very bottom and focus
                        // moves to the now visible checkbox; the extra scroll events this causes
                        // are ignored because lockScroll is already true.
                        lifecycleScope.launch {
                            delay(50)
                            (scrollView as WebView).pageDown(true)
                            binding.termsOfUseCheckbox.requestFocus()
                        }
                    }
                }
            }
        }

        vm.errors.observe(viewLifecycleOwner) {
            this.view?.showSnackbar(getString(R.string.terms_of_use_error))
        }

        if (isFromSettings == true) {
            binding.termsOfUseSettings.show()
        } else {
            binding.termsOfUseSettings.hide(true)
        }
        binding.termsOfUseSettings.setOnClickListener {
            findNavController().navigate(TermsOfUseFragmentDirections.actionSetButtonFragment())
        }
        vm.liveUserAgreement.observe(viewLifecycleOwner) { (user, isConsentRequired) ->
            val content = user.content.orEmpty()
            binding.termsOfUseContent.verticalScrollbarWidth
            // A null or empty body falls back to the bundled HTML string resource.
            val text = content.let {
                if (it.isNotEmpty()) it
                else resources.getString(R.string.extra_html_terms_of_use)
            }
            val stylizedHtmlString = styleWebView(text)
            with(binding.termsOfUseContent) {
                loadDataWithBaseURL(
                    null,
                    stylizedHtmlString,
                    "text/html; charset=utf-8",
                    "utf-8",
                    null
                )
                setBackgroundColor(Color.TRANSPARENT)
                setLayerType(View.LAYER_TYPE_SOFTWARE, null)
            }
            // The cast requires the delegate to be a ResourcesDelegateImpl, otherwise it throws.
            binding.termsOfUserTitle.text = resources.getString(
                R.string.terms_of_use_title,
                (vm.resourcesDelegate as ResourcesDelegateImpl).brandName
            )
            binding.termsOfUseStartDate.text =
                getString(R.string.terms_of_use_startTime) + " " + Utils.parseDateWithTimezone(
                    user.startTime.orEmpty()
                )
            with(binding.termsOfUseCheckbox) {
                // Checked when consent is no longer required; the listener is attached after this
                // assignment so the first fill does not call acceptUserAgreement.
                isChecked = !isConsentRequired
                setOnCheckedChangeListener { _, isChecked ->
                    vm.acceptUserAgreement(isChecked)
                }
            }
        }

        vm.fetchUserAgreement()
    }

    companion object {
        @JvmStatic
        fun styleWebView(html: String): String {
            // Inserts the font and colour style before every </head>, case-insensitively; HTML
            // without a head is left unstyled.
            val styledHtml =
                html.replace(
                    Regex("</head>", RegexOption.IGNORE_CASE),
                    "<style type=\"text/css\">\n" +
                            "@font-face {font-family: MyFont;src: url(\\\"file:///android_res/font/mts_sans_regular.otf\\\")}\n" +
                            "body{color: #FFEEEEEE ; background-color:transparent; font-family: MyFont;font-size: 14px; }\n" +
                            "</style></head>"
                )
            // Turns each link whose text has no inner tags into bold underlined text, for example
            // <a href="x">Rules</a> into <b><u>Rules</u></b>, which removes the link itself.
            return styledHtml.replace("<a[^>]*>([^<]*)</a>".toRegex(RegexOption.IGNORE_CASE), "<b><u>$1</u></b>")
        }
    }
}
