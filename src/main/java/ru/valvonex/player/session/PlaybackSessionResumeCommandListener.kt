/*
 * Handles pause and resume commands from the media adapter on the controller's queue, and ignores
 * listeners that have been replaced. Before onResume runs, it may start the current pauseroll ad
 * block or report that block's empty VAST, moving the pauseroll index forward.
 */
package ru.valvonex.player.session

import ru.valvonex.logging.L
import ru.valvonex.player.adapter.MediaAdapterController
import ru.valvonex.utils.ArrayUtils

internal class PlaybackSessionResumeCommandListener(
    private val controller: PlaybackSessionController
) : MediaAdapterController.OnResumeCommandListener {

    override fun onResumeCommand(resume: Boolean) {
        L.l2()
        val listener = this
        controller.enque {
            // Callbacks of a listener that is no longer registered are ignored
            if (listener === controller.mOnResumeCommandListener) {
                val wrapper = controller.mAdvWrapper
                val pauseRolls = wrapper?.pauserolls
                // On resume the next pauseroll is played, or reported when its VAST is empty
                if (!controller.sessionStage.isAdvStage && !resume && ArrayUtils.inRange(pauseRolls, controller.mCurrentPauseroll)) {
                    if (controller.canSwitchToPlayAdv(pauseRolls!![controller.mCurrentPauseroll])) {
                        controller.pauseContentAndStartAdvBlock(
                            controller.currentPlayerPositionMs / 1000,
                            pauseRolls[controller.mCurrentPauseroll]
                        )
                        // The index advances after a start, so each pauseroll is started at most
                        // once.
                        controller.mCurrentPauseroll++
                    } else if (pauseRolls[controller.mCurrentPauseroll].isEmpty) {
                        controller.sendPeleAuditsForEmptyVast(pauseRolls[controller.mCurrentPauseroll])
                        controller.mCurrentPauseroll++
                    }
                }
                // The controller gets the resume state in every case, whether or not an ad block
                // was started.
                controller.onResume(resume)
            }
        }
    }
}
