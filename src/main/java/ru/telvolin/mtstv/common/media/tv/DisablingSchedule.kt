/*
 * Waits a configured period once, then shows the auto-disable browsing control on the main thread.
 * It skips this when an EPG, player-controls or number-switcher control is on screen. It does not
 * loop, so a skipped check is not retried here.
 */
package ru.telvolin.mtstv.common.media.tv

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import ru.telvolin.mtstv.common.abtests.ConfigParameterProviderImpl
import ru.telvolin.mtstv.common.media.tv.controls.epg.EpgView
import ru.telvolin.mtstv.common.media.tv.controls.numberChannelSwitcherControl.NumberSwitcherControlView
import ru.telvolin.mtstv.common.media.tv.controls.tvPlayer.TvPlayerControlsView

suspend fun runDisablingSchedule(view: TvPlayerWithControlsView) {
    // The default of 14400000 ms is four hours, and any value that doesn't parse as a Long falls
    // back to it.
    val debugTimeout = (view.configParameterProvider as ConfigParameterProviderImpl).getConfigParameter(
        "hw_auto_off_tv_time_period",
    ).toLongOrNull() ?: 14400000L
    delay(debugTimeout)
    val currentControl = view.currentControl
    val isSkippedOnInitialResume = currentControl is EpgView ||
        currentControl is TvPlayerControlsView ||
        currentControl is NumberSwitcherControlView
    if (!isSkippedOnInitialResume) {
        // Showing a control changes views, so it is done on the main dispatcher rather than the
        // caller's.
        withContext(Dispatchers.Main) {
            disableControlsIfIdle(view)
        }
    }
}

/** Nothing else is on screen: the "still watching?" question is shown over the picture. */
private fun disableControlsIfIdle(view: TvPlayerWithControlsView) {
    view.showControls(view.createAutoDisableBrowsingControl())
}
