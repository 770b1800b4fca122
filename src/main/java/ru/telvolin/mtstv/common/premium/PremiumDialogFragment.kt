/*
 * Shows a full-screen premium dialog whose layout, label text and focused button depend on whether
 * the customer type is super premium. That type is read once in onCreateView and kept in isSuper,
 * which every later callback reads. Each way of leaving the dialog (cancel, the ok button or the
 * more button) logs a close event with a distinct label and writes SHOWN_PREMIUM as true to shared
 * preferences. The ok button then dismisses the dialog, while the more button opens
 * PremiumInfoScreen through the Router. Button references live only between onViewCreated and
 * onDestroyView.
 */
package ru.telvolin.mtstv.common.premium

import android.content.DialogInterface
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.edit
import androidx.fragment.app.DialogFragment
import atv.version.mts.R
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.telvolin.mtstv.analytics.service.AnalyticService
import ru.telvolin.mtstv.common.PremiumInfoScreen
import ru.telvolin.mtstv.common.popup.PopupBannersViewModel
import ru.telvolin.mtstv.get
import ru.telvolin.mtstv.remoteresources.ResourcesDelegateImpl
import ru.telvolin.mtstv.remoteresources.api.ResourcesDelegate
import ru.elsavo.huawei_api.domain.usecase.GetCustomerTypeUseCaseImpl
import ru.terrakok.cicerone.Router
import ru.telvolin.mtstv.analytics.service.sendPopupClick
import ru.telvolin.mtstv.analytics.service.sendPopupShow

class PremiumDialogFragment : DialogFragment() {

    private val prefsLazy: Lazy<SharedPreferences> = inject()
    private val vm: PopupBannersViewModel by viewModel()
    private val analyticServiceLazy: Lazy<AnalyticService> = inject()
    private fun getAnalyticService(): AnalyticService = analyticServiceLazy.value
    private var premiumDialogMoreButton: TextView? = null
    private var premiumDialogOkButton: TextView? = null
    private val resourcesDelegateLazy: Lazy<ResourcesDelegate> = inject()
    /**
     * Stays false until onCreateView sets it; onViewCreated, onResume and the click handlers all
     * run after that and rely on it.
     */
    private var isSuper: Boolean = false
    /**
     * Covers back or outside-touch cancellation, so this path also marks the dialog as shown, just
     * as the buttons do.
     */
    override fun onCancel(dialog: DialogInterface) {
        getAnalyticService().sendPremiumPopupClose("popup_nazad", isSuper)
        prefsLazy.value.edit { putBoolean(SHOWN_PREMIUM, true) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Reads the locally stored customer type synchronously, so the layout variant is known
        // before inflation.
        isSuper = (vm.getCustomerTypeUseCase as GetCustomerTypeUseCaseImpl).local.getCustomerType().isSuperPremium()
        return inflater.inflate(
            if (isSuper) R.layout.fragment_premium_dialog_var_a_super
            else R.layout.fragment_premium_dialog_var_a_2020,
            container,
            false
        )
    }

    override fun onResume() {
        super.onResume()
        // onResume runs after onViewCreated, so the buttons are already found; the super variant
        // focuses ok, the other variant focuses more.
        if (isSuper)
            premiumDialogOkButton?.requestFocus()
        else premiumDialogMoreButton?.requestFocus()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val analyticService = getAnalyticService()
        // The show event is sent only for the super variant; the other variant logs only its
        // close.
        if (isSuper) {
            analyticService.sendPopupShow(
                popupType = "premium_popup_new"
            )
        }
        premiumDialogMoreButton = view.findViewById(R.id.premiumDialogMoreButton)
        premiumDialogOkButton = view.findViewById(R.id.premiumDialogOkButton)
        val imageView: ImageView = view.findViewById(R.id.brandIcon)
        val brandText: TextView = view.findViewById(R.id.brandText)
        premiumDialogOkButton?.setOnClickListener {
            if (isSuper) {
                getAnalyticService().sendPopupClick(
                    screenName = null, popupName = "premium_popup_new",
                    popupAction = premiumDialogOkButton?.text?.toString()?.lowercase().orEmpty()
                )
            }
            getAnalyticService().sendPremiumPopupClose("popup_knopka", isSuper)
            prefsLazy.value.edit { putBoolean(SHOWN_PREMIUM, true) }
            this.dismiss()

        }
        premiumDialogMoreButton?.setOnClickListener {
            if (isSuper) {
                getAnalyticService().sendPopupClick(
                    screenName = null, popupName = "premium_popup_new",
                    popupAction = premiumDialogMoreButton?.text?.toString()?.lowercase().orEmpty()
                )
                // In the super variant, the more button logs the same close label as the ok
                // button; the other variant logs its own label.
                getAnalyticService().sendPremiumPopupClose("popup_knopka", isSuper)
            } else {
                getAnalyticService().sendPremiumPopupClose("mts_popup_click_details", isSuper)
            }
            prefsLazy.value.edit { putBoolean(SHOWN_PREMIUM, true) }
            // Unlike the ok button, this path does not call dismiss.
            get<Router>().navigateTo(PremiumInfoScreen(showClose = true))
        }

        // Remote brand icon if one was loaded, otherwise the bundled one
        val resourcesDelegate = resourcesDelegateLazy.value as ResourcesDelegateImpl
        // A missing entry or a value that is not a Bitmap gives null, which selects the bundled
        // drawable below.
        val premiumIcon = resourcesDelegate.appBrandConfig.sessionValuesMap["appPremiumTv_PNG"] as? Bitmap
        if (premiumIcon != null) imageView.setImageBitmap(premiumIcon)
        else imageView.setImageResource(R.drawable.ic_premium_icon_1_1)
        // The brand name fills the format argument of whichever label string matches the variant.
        brandText.text = resources.getString(
            if (isSuper) R.string.premium_grid_label_super else R.string.premium_grid_label,
            resourcesDelegate.getBrandName()
        )

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate so the style applies before the dialog is built.
        setStyle(STYLE_NORMAL, R.style.Theme_Main_FullscreenDialog)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The views are released with the view, and later ?. calls on these fields do nothing.
        premiumDialogMoreButton = null
        premiumDialogOkButton = null
    }

    companion object {
        const val SHOWN_PREMIUM = "shownPremium"
    }
}
