/*
 * Shows the Party Station promo popup from a model passed in arguments, and leaves through the
 * router when the model is missing. Its view model belongs to this fragment, while the banner view
 * model is shared with the activity. On destroy it has the banner view model check its banners and
 * logs an "Неинтересно" close unless Go was pressed.
 */
package ru.telvolin.mtstv.common.partystation

import androidx.compose.runtime.Composable
import kotlin.LazyThreadSafetyMode
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.telvolin.mtstv.common.compose.ComposeFragment
import ru.telvolin.mtstv.common.popup.PopupBannersViewModel
import ru.telvolin.mtstv.huawei.api.domain.model.PartystationPopupModel
import ru.telvolin.mtstv.analytics.service.sendPopupClose
import ru.telvolin.mtstv.analytics.service.sendPopupShow

class PartystationPopupFragment : ComposeFragment() {
    /**
     * Null when arguments are absent or hold no model under this key.
     */
    private val model by lazy(LazyThreadSafetyMode.NONE) {
        arguments?.getParcelable<PartystationPopupModel>("partystation_popup_model")
    }

    private val vm by viewModel<PartystationViewModel>()

    private val popupVm by activityViewModel<PopupBannersViewModel>()

    @Composable
    override fun SetContent() {
        vm.analyticService.sendPopupShow(
            popupName = "party_station_promo"
        )
        // With no model nothing is drawn and router.exit() leaves the screen.
        model?.let {
            PartystationPopup(
                model = it,
                onExit = { requireActivity().finish() },
            )
        } ?: router.exit()
    }

    override fun onDestroy() {
        // Runs before the analytics step, so the banner check happens whether or not Go was
        // pressed.
        popupVm.waitingDestroyFlag = false
        popupVm.checkBanners()
        // onGoClick sets isGoPressed to true, so leaving without it is reported as "Неинтересно".
        if (!vm.isGoPressed) {
            vm.analyticService.sendPopupClose(
                popupName = "party_station_promo",
                closeAction = "Неинтересно",
                closePreviousAction = "no",
                closePromo = "Неинтересно",
            )
        }
        super.onDestroy()
    }

    companion object
}
