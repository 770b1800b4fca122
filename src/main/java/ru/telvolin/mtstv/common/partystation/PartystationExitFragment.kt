/*
 * Shows the Party Station exit screen, whose exit action finishes the host activity, and reports a
 * "party_station_exit" popup-show analytics event when the fragment resumes.
 */
package ru.telvolin.mtstv.common.partystation

import androidx.compose.runtime.Composable
import org.koin.android.ext.android.inject
import ru.telvolin.mtstv.analytics.service.AnalyticService
import ru.telvolin.mtstv.common.compose.ComposeFragment
import ru.telvolin.mtstv.analytics.service.sendPopupShow

class PartystationExitFragment : ComposeFragment() {
    private val analyticService by inject<AnalyticService>()

    @Composable
    override fun SetContent() {
        PartystationExit(onExit = { requireActivity().finish() })
    }

    /**
     * Runs on every resume, so returning to this screen reports the popup again.
     */
    override fun onResume() {
        super.onResume()
        analyticService.sendPopupShow(
            popupName = "party_station_exit"
        )
    }

    companion object
}
