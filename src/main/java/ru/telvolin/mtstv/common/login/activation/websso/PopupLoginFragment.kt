/*
 * Shows a popup asking the user to sign in before watching, and reports its analytics through two
 * abstract hooks. onViewCreated picks the message from the "purchase_type" and "source_screen"
 * arguments. onResume reports the show and locks focus, and onPause frees focus. Choosing to sign
 * in navigates to authorization and sets killFlag, so when the user comes back the popup exits in
 * onResume instead of showing again. Back and cancel each report a close and then exit through the
 * router.
 */
package ru.telvolin.mtstv.common.login.activation.websso

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import atv.version.mts.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.telvolin.feature_navigation.BaseFragment
import ru.telvolin.mtstv.common.AuthorizationChooseViewModel

abstract class PopupLoginFragment : BaseFragment(R.layout.fragment_popup_confirm_login) {

    private val authChooseViewModel by viewModel<AuthorizationChooseViewModel>()

    /**
     * Looked up on first access and cached, giving null if the fragment has no view at that
     * moment.
     */
    private val mainText by lazy(LazyThreadSafetyMode.NONE) { view?.findViewById<TextView>(R.id.popup_confirm_login_text) }
    private val buttonEnter by lazy(LazyThreadSafetyMode.NONE) { view?.findViewById<Button>(R.id.popup_confirm_login_enter) }
    private val buttonBack by lazy(LazyThreadSafetyMode.NONE) { view?.findViewById<Button>(R.id.popup_confirm_login_back) }

    /**
     * Set only by the sign-in button, and read in onResume.
     */
    private var killFlag = false

    enum class PurchaseType {  // тип покупки для основного текста попапа
        FREE,
        BUY,
        SUBSCRIPTION,
        UNKNOWN_SUBSCRIPTION
    }

    override fun onBackPressed() {
        sendPopupClose("назад", null, null)
        router.exit()
    }

    override fun onPause() {
        freeFocus()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        if (killFlag) router.exit()
        else {
            sendPopupShow()
            lockFocus()
        }
    }

    override fun shouldConsumeBackPress() = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val sourseScreen = arguments?.getString("source_screen")
        // A missing or empty screen, or any path not starting with /serial, gets the film wording.
        val filmRh = when {
            sourseScreen.isNullOrEmpty() -> R.plurals.popup_login_film
            sourseScreen.startsWith("/film") -> R.plurals.popup_login_film
            sourseScreen.startsWith("/serial") -> R.plurals.popup_login_serial
            else -> R.plurals.popup_login_film
        }
        // A missing argument gives null and the channel message, while a name that matches no
        // constant makes valueOf throw.
        val type = arguments?.getString("purchase_type")?.let { PurchaseType.valueOf(it) }
        mainText?.text = when (type) {
            // Quantity 2 here and 1 for a subscription pick different plural forms of the film or
            // serial word.
            PurchaseType.BUY -> getMainText(R.string.popup_login_buy, resources.getQuantityString(filmRh, 2))
            PurchaseType.FREE -> getMainText(R.string.popup_login_free, null)
            PurchaseType.SUBSCRIPTION -> getMainText(R.string.popup_login_subscription, resources.getQuantityString(filmRh, 1))
            PurchaseType.UNKNOWN_SUBSCRIPTION -> getMainText(R.string.popup_unknown_subscription, null)
            else -> {
                getMainText(R.string.popup_login_channel, null)
            }
        }
        buttonEnter?.setOnClickListener {
            // The button's visible label is sent as the analytics text.
            sendPopupClose("кнопка внизу", "authorize_in", (it as TextView).text.toString())
            authChooseViewModel.navigateToAuth("/authorization_before_watch")
            killFlag = true
        }
        buttonBack?.setOnClickListener {
            sendPopupClose("кнопка внизу", "authorize_cancel", (it as TextView).text.toString())
            router.exit()
        }
    }

    /**
     * Formats the string only when a parameter is given, so a null parameter returns the plain
     * string.
     */
    private fun getMainText(resourceId: Int, param: String?): String =
        if (param == null) getString(resourceId) else getString(resourceId, param)

    abstract fun sendPopupClose(popupAction: String, clickedButtonName: String? = null, text: String? = null)

    abstract fun sendPopupShow()

    companion object
}
