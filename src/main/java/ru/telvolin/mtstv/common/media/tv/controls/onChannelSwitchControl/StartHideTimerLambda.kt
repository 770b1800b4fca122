/*
 * Waits the given delay, then hides the controls on the main dispatcher if the caller's scope is
 * still active.
 */
package ru.telvolin.mtstv.common.media.tv.controls.onChannelSwitchControl

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

internal class StartHideTimerLambda(
    private val delay: Long,
    private val controller: OnChannelSwitchViewController
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        delay(delay)
        // Only plain TV controls, with or without a bookmark, auto-hide, so a stub menu shown
        // meanwhile stays open.
        if (scope.isActive && (controller.uiState is ChannelSwitcherUiState.SimpleTvControls || controller.uiState is ChannelSwitcherUiState.SimpleTvControlsWithBookmark)) {
            withContext(Dispatchers.Main) {
                controller.hide()
            }
        }
    }
}
