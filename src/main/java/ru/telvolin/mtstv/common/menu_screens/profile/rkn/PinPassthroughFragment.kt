/*
 * A Compose screen for choosing whether a pin is asked and whether profile choice is shown,
 * reporting analytics on open, save and skip. Setting content loads its Koin module for the
 * composition's lifetime and resolves the view model inside a named scope. Saving stores the new
 * state through the view model, reports both flags as JSON, and finishes the activity with that
 * state as its result. Back press reports a skip and exits through the router, with no result set.
 */
package ru.telvolin.mtstv.common.menu_screens.profile.rkn

import ru.telvolin.mtstv.common.utils.finishActivitySafely
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import com.google.gson.annotations.SerializedName
import org.koin.androidx.compose.getViewModel
import org.koin.compose.module.rememberKoinModules
import org.koin.compose.scope.KoinScope
import org.koin.core.annotation.KoinExperimentalAPI
import org.koin.java.KoinJavaComponent.inject
import ru.telvolin.mtstv.analytics.service.AnalyticService
import ru.telvolin.mtstv.common.compose.ComposeFragment
import ru.telvolin.mtstv.analytics.service.sendPopupClose
import ru.telvolin.mtstv.analytics.service.sendPopupShow

class PinPassthroughFragment : ComposeFragment() {
    private val analyticService: AnalyticService by inject(AnalyticService::class.java)

    /**
     * Payload of the save metric: each flag is turned to a string and serialized under the given
     * key.
     */
    data class MetricSaveModel(
        @SerializedName("ask_pin") val askPin: String,
        @SerializedName("profile_choose") val profileChoose: String,
    )

    @OptIn(KoinExperimentalAPI::class)
    @Composable
    override fun SetContent() {
        // The module is unloaded once this composition forgets or abandons it, so it lives no
        // longer than the screen.
        rememberKoinModules(unloadOnForgotten = true, unloadOnAbandoned = true) {
            listOf(pinPassthroughCommonModule)
        }
        // The view model is taken from this scope, which needs the module loaded above.
        KoinScope("passthrough_tag", PASSTHROUGH_SCOPE) {
            val vm: PinPassthroughViewModel = getViewModel()
            PinPassthroughScreen(vm = vm, setControl = { newState ->
                vm.saveState(newState)
                analyticService.sendPopupClose(
                    popupName = "pin_settings",
                    typeSettingsInfo = toJsonString(
                        MetricSaveModel(
                            askPin = newState.showPin.toString(),
                            profileChoose = newState.showProfile.toString()
                        )
                    ),
                    buttonName = "save",
                    leverName = "save"
                )
                finishActivitySafely {
                    // The caller reads the chosen settings from RESULT_STATE; this result is set
                    // only on save.
                    it.setResult(
                        Activity.RESULT_OK,
                        Intent().apply {
                            putExtra(GoToPinPassthroughActivity.RESULT_STATE, newState)
                        }
                    )
                }
            })
        }
    }

    /**
     * Returning true sends back presses to onBackPressed below, so a skip is always reported.
     */
    override fun shouldConsumeBackPress() = true

    override fun onBackPressed() {
        analyticService.sendPopupClose(
            popupName = "pin_settings",
            typeSettingsInfo = "Пропустить",
            buttonName = "pass",
            leverName = "pass"
        )
        router.exit()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Sent each time the view is created, so a recreated view reports the popup again.
        analyticService.sendPopupShow(popupName = "pin_settings")
    }
}
