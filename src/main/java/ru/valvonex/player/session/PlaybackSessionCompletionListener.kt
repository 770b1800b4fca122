/*
 * Handles the media player's completion callback by queueing the work on the controller and
 * ignoring it if this listener is no longer the registered one. Completion first pauses the
 * stopwatch and clears the retry and error counters. In the CONTENT stage it either starts a
 * postroll ad block, or restarts content that ended before playback may finish. Otherwise it ends
 * the watch through onWatchEnd. The POSTROLL stage goes straight to onWatchEnd, and any other
 * stage returns without doing anything.
 */
package ru.valvonex.player.session

import ru.valvonex.logging.L
import ru.valvonex.models.adv.AdvBlockType
import ru.valvonex.player.adapter.MediaPlayerProxy
import ru.valvonex.player.adapter.OnCompletionListener
import ru.valvonex.player.error.PlayerError
import ru.valvonex.utils.Assert

internal class PlaybackSessionCompletionListener(
    private val controller: PlaybackSessionController
) : OnCompletionListener {

    override fun onCompletion(mediaPlayerProxy: MediaPlayerProxy, flags: Int) {
        L.l2()
        // The listener is captured so the queued block can compare it by identity with the
        // controller's current completion listener.
        val listener = this
        controller.enque {
            // A callback from a listener that has since been replaced is dropped, so a stale
            // player cannot end or restart the session.
            if (listener === controller.mOnCompletionListener) {
                controller.mStopWatch.pause()
                L.l3("pause stopwatch", controller.mStopWatch)
                // A completion counts as a successful play, so the play attempt count, last error
                // timestamp and error-free tick count start again.
                controller.mPlayAttemptCount = 0
                controller.mLastErrorTs = -1
                controller.mNoErrorTicks = 0L
                L.d(
                    "current thread = ",
                    Thread.currentThread().getName()
                )
                when (controller.mSessionStage) {
                    // An empty branch, so a completed postroll falls through to onWatchEnd(true)
                    // below.
                    SessionStage.POSTROLL -> {}

                    SessionStage.CONTENT -> {
                        val postroll = controller.mAdvWrapper?.postroll
                        // The postroll may be null when there is no ad wrapper; the result decides
                        // whether the content pauses for the ad.
                        var toSwitch = controller.canSwitchToPlayAdv(postroll)
                        if (toSwitch) {
                            // The block is tagged as POSTROLL before it is handed over, and the
                            // current position is passed in whole seconds.
                            postroll!!.setType(AdvBlockType.POSTROLL)
                            controller.pauseContentAndStartAdvBlock(
                                controller.currentPlayerPositionMs / 1000,
                                postroll
                            )
                            // Returning here skips onWatchEnd; the watch does not end while the
                            // postroll is playing.
                            return@enque
                        }
                        // Reached only when the postroll was not started; the postroll passed on
                        // may be null.
                        controller.sendPeleAuditsForEmptyVast(postroll)
                        // Completion before the real end of the content: play it again from the last position
                        if (!controller.canFinishPlayback()
                            && !controller.isRemotePlaybackStarted
                        ) {
                            val localization = controller.getCurrentLocalization()
                            val videofullDuration = localization?.duration ?: 0
                            val lastDuration = controller.mDuration / 1000
                            val duration = controller.mMediaPlayer.durationMs / 1000
                            // Every value here is in seconds, and the first positive one is used:
                            // the player's duration, then the stored mDuration, then the
                            // localization's duration. For example, a player duration of 0 and an
                            // mDuration of 90000 give 90.
                            val finalDuration =
                                if (duration > 0) duration else (if (lastDuration > 0) lastDuration else videofullDuration)
                            // A start point within the last 10 seconds is moved back to 10 seconds before the end
                            val seekToPositionMs =
                                if ((finalDuration > 10 && controller.mStartSeekToTimeSec > finalDuration - 10)) (finalDuration
                                        - 10) * 1000 else (controller.mCurrentPlayingSec * 1000)
                            Assert.assertFalse(
                                ("seekTo must not be negative, duration=" + duration + " videofull.duration=" + videofullDuration
                                        + " last duration=" + controller.mDuration),
                                seekToPositionMs < 0
                            )
                            L.l4(
                                "onCompletion fired when not complete", seekToPositionMs,
                                controller.mStartSeekToTimeSec, duration, videofullDuration, lastDuration,
                                finalDuration
                            )
                            // The position where content stopped is saved before playContentInner
                            // restarts the same media, which is passed the seek point in seconds.
                            controller.saveContentStoppedPositionMillis(controller.currentPlayerPositionMs)
                            controller.playContentInner(
                                controller.mMediaFile,
                                controller.mVideoUrl,
                                seekToPositionMs / 1000, 0
                            )
                            // The early completion is reported for statistics as a TYPE_REDIRECT
                            // error, and the return skips onWatchEnd.
                            controller.sendErrorForStatistic(
                                controller.mRpcContext,
                                controller.mVideoUrl!!, PlayerError.TYPE_REDIRECT.Text, 0
                            )
                            return@enque
                        }
                    }

                    else -> return@enque
                }
                // Reached for POSTROLL, or for CONTENT when no postroll started and playback may
                // finish or remote playback has started.
                controller.onWatchEnd(true)
            }
        }
    }
}
