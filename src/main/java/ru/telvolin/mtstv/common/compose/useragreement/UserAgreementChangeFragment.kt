/*
 * Shows a full-screen Compose popup about a user agreement change and reports popup show and close
 * events to analytics. Banner data comes from a resource flow collected as state. Accepting saves
 * the agreement through profilesUseCase and then exits, while back exits without saving. On
 * destroy, it clears the activity-scoped popup view model's waiting flag and asks that view model
 * to check banners again.
 */
package ru.telvolin.mtstv.common.compose.useragreement

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.lifecycleScope
import atv.version.mts.R
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import ru.telvolin.ds_components.theme.KionATVTheme
import ru.telvolin.feature_navigation.BaseFragment
import ru.telvolin.mtstv.analytics.service.AnalyticService
import ru.telvolin.mtstv.common.popup.PopupBannersViewModel
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiProfilesUseCase
import ru.telvolin.mtstv.remoteresources.api.ResourcesDelegate
import ru.telvolin.mtstv.analytics.service.sendPopupClose
import ru.telvolin.mtstv.analytics.service.sendPopupShow

class UserAgreementChangeFragment : BaseFragment(R.layout.fragment_compose) {

    override fun shouldConsumeBackPress() = true

    private val resourceRepository by inject<ResourcesDelegate>()
    /**
     * Activity-scoped, so this fragment shares the instance that other users of
     * PopupBannersViewModel in the same activity get.
     */
    private val popupVm: PopupBannersViewModel by activityViewModel()
    private val analyticService by inject<AnalyticService>()
    private val profilesUseCase by inject<HuaweiProfilesUseCase>()

    /**
     * Back counts as the cancel button: it logs a close event with the cancel constants and leaves
     * without saving the agreement.
     */
    override fun onBackPressed() {
        analyticService.sendPopupClose(
            pageName = ANALYTICS_PAGE_NAME,
            buttonPosition = ANALYTICS_BUTTON_CANCEL,
            buttonNumber = ANALYTICS_BUTTON_NUMBER_CANCEL,
            buttonText = ANALYTICS_BUTTON_CANCEL
        )
        router.exit()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        analyticService.sendPopupShow(pageName = ANALYTICS_PAGE_NAME)
        // If the layout has no compose_view, this returns after the show event was already sent,
        // and nothing is rendered.
        val composeView = view.findViewById<ComposeView>(R.id.compose_view) ?: return
        composeView.run {
            requestFocus()
            // The composition is tied to the view lifecycle, not the fragment's, so it is disposed
            // with this view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner))

            setContent {
                KionATVTheme {
                    // The state starts as null, so TvPopupBanner receives null data until the flow
                    // emits.
                    val dataState = resourceRepository.statePopupBannerDescription()
                        .collectAsState(initial = null)
                    TvPopupBanner(
                        data = dataState.value,
                        onAccept = { saveAgreement() },
                        modifier = Modifier.fillMaxSize()
                    )
                }
            }
        }
    }

    override fun onDestroy() {
        // The flag is cleared before checkBanners runs, so that check sees it as false.
        popupVm.waitingDestroyFlag = false
        popupVm.checkBanners()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Focus is locked from onResume and released in onPause, before super.onPause.
        lockFocus()
    }

    override fun onPause() {
        freeFocus()
        super.onPause()
    }

    private fun saveAgreement() {
        // Runs in the view lifecycle scope, so if the view is destroyed before the save finishes,
        // the coroutine is cancelled and the later steps may not run.
        viewLifecycleOwner.lifecycleScope.launch {
            profilesUseCase.saveUserAgreementChange()
            analyticService.sendPopupClose(
                pageName = ANALYTICS_PAGE_NAME,
                buttonText = ANALYTICS_BUTTON_ACCEPT,
                buttonNumber = ANALYTICS_BUTTON_NUMBER_ACCEPT,
                buttonPosition = ANALYTICS_BUTTON_ACCEPT,
            )
            // The exit happens only after the save returns. An exception from the save skips both
            // the close event and the exit.
            router.exit()
        }
    }

    companion object {
        private const val ANALYTICS_PAGE_NAME = "pao_media_permission"
        /**
         * These button labels are sent as both buttonText and buttonPosition, and the number
         * constants are sent as buttonNumber.
         */
        private const val ANALYTICS_BUTTON_CANCEL = "Закрыть"
        private const val ANALYTICS_BUTTON_NUMBER_CANCEL = "cancel"
        private const val ANALYTICS_BUTTON_ACCEPT = "Хорошо"
        private const val ANALYTICS_BUTTON_NUMBER_ACCEPT = "yes"
    }
}
