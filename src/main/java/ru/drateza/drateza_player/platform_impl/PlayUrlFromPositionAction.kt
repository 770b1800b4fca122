/*
 * Runs once the player is ready to play. It clears readyToPlayCallback and then seeks, on the main
 * thread, to the playlist's start position. For live streams that need clock sync or forced sync,
 * the target is adjusted using timeShiftBufferDepthMs.
 */
package ru.drateza.drateza_player.platform_impl

import androidx.media3.common.C
import ru.drateza.drateza_player.base.PlayList

internal class PlayUrlFromPositionAction(
    private val client: PlatformPlayerClient,
    private val playList: PlayList?,
    private val isLiveNeedClockSync: Boolean,
    private val isLiveForceSync: Boolean,
) : Function0<Unit> {
    override fun invoke() {
        with(client) {
            logger.info("[PlatformPlayerClient] on ready to play. Seek to ${playList?.playable?.startPositionAbsoluteMs}.")
            readyToPlayCallback = null

            // A missing playlist or start position counts as 0 ms.
            val initialSeek = playList?.playable?.startPositionAbsoluteMs ?: 0L
            when {
                isLiveNeedClockSync || isLiveForceSync -> {
                    logger.info("[PlatformPlayerClient] seekWithTimeShiftCheck: timeShiftBufferDepthMs = $timeShiftBufferDepthMs, initialSeek = $initialSeek")
                    invokeOnMainThread {
                        when {
                            // The first matching branch wins. With depth 60_000 and start 300_000,
                            // playback seeks to 60_000. With depth 60_000 and start 0, this range
                            // is empty, so the next branch applies.
                            timeShiftBufferDepthMs in 1L until initialSeek -> {
                                seekToPosition(timeShiftBufferDepthMs, false)
                            }

                            // A positive depth under two minutes seeks to the current item's
                            // default position, because C.TIME_UNSET is passed.
                            timeShiftBufferDepthMs in 1L until 120_000L -> { //SEEK TO LIVE < 2 minutes
                                exoPlayer?.let { player ->
                                    player.seekTo(
                                        player.currentMediaItemIndex,
                                        C.TIME_UNSET
                                    )
                                }
                            }

                            // This is reached with a depth of 0 or less, or with a depth of at
                            // least two minutes that is not below the start. With depth 200_000
                            // and start 0, no seek happens at all.
                            initialSeek > 0L -> {
                                seekToPosition(initialSeek, false)
                            }
                        }
                    }
                }

                else -> {
                    invokeOnMainThread {
                        seekToPosition(initialSeek, false)
                    }
                }
            }
        }
    }
}
