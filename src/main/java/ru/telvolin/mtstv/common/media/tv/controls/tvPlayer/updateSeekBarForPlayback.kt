/*
 * Maps the player's current position, buffered position and duration onto the seek bar according
 * to the content type. Live content uses positions derived from its program when one is known, and
 * the raw values otherwise. Archive and timeshift pass the values to setPositionForTimeshift. VOD
 * converts milliseconds to whole seconds. Seek-bar state is stored before the position is applied
 * on the main dispatcher.
 */
package ru.telvolin.mtstv.common.media.tv.controls.tvPlayer

import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.telvolin.mtstv.common.media.tv.TvPlayerState
import ru.telvolin.mtstv.common.media.tv.controls.RewindManager

internal suspend fun TvPlayerViewController.updateSeekBarForPlayback(
    currentPos: Long,
    bufferedPosition: Long,
    totalDuration: Long
) {
    when (currentContent.type) {
        TvPlayerState.PlaybackType.LIVE -> {
            currentContent.program?.let { safeEpg ->
                // reading the lateinit property fails fast while the rewind manager is not set up
                rewindManager
                // These positions come from the program, not from the player values passed in.
                seekBarState = RewindManager.getPositionsForLive(safeEpg)

                withContext(Dispatchers.Main) {
                    setPositionForLive()
                }
            } ?: kotlin.run {
                // Without a program, the values are used unconverted, unlike in the VOD branch.
                seekBarState = RewindManager.SeekbarState(
                    currentPos.toInt(),
                    bufferedPosition.toInt(),
                    totalDuration.toInt()
                )

                withContext(Dispatchers.Main) {
                    setPositionForLive()
                }
            }
        }
        TvPlayerState.PlaybackType.ARCHIVE -> {
            setPositionForTimeshift(
                currentPos,
                bufferedPosition,
                totalDuration
            )
        }
        TvPlayerState.PlaybackType.TIMESHIFT -> {
            setPositionForTimeshift(
                currentPos,
                bufferedPosition,
                totalDuration
            )
        }
        TvPlayerState.PlaybackType.VOD -> {
            // reading the lateinit property fails fast while the rewind manager is not set up
            rewindManager
            // toSeconds truncates, so 90500 ms becomes 90.
            seekBarState = RewindManager.SeekbarState(
                TimeUnit.MILLISECONDS.toSeconds(currentPos).toInt(),
                TimeUnit.MILLISECONDS.toSeconds(bufferedPosition).toInt(),
                TimeUnit.MILLISECONDS.toSeconds(totalDuration).toInt()
            )

            withContext(Dispatchers.Main) {
                setPosition()
            }
        }
        else -> {}
    }
}
