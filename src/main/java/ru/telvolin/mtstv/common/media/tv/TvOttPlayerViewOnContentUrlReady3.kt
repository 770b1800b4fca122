/*
 * Seeks to where the program begins within the player's reported duration, then applies the paused
 * or playing state; with no program, neither the seek nor onStreamReady happens here.
 */
package ru.telvolin.mtstv.common.media.tv

import android.view.View
import kotlin.math.max
import ru.elsavo.common_api.entity.channel.PlaybillDetailsForUI
import timber.log.Timber

class TvOttPlayerViewOnContentUrlReady3(
    private val program: PlaybillDetailsForUI?,
    private val playWhenReady: Boolean,
    private val view: TvOttPlayerView
) : Function0<Unit> {
    override fun invoke() {
        program?.let { safeProgram ->
            val duration = view.playerAdapter?.duration() ?: 0L
            val startOfUtc = System.currentTimeMillis()
            // programStartDiff is the wall-clock time at the window's start. Example: now
            // 10,000,000 and duration 3,600,000 give 6,400,000, so a start of 8,000,000 seeks to
            // 3,600,000 − 2,000,000 = 1,600,000; earlier starts seek to 0.
            val programStartDiff = startOfUtc - duration
            val seekTime = try {
                if (safeProgram.startTime > programStartDiff) {
                    max(duration - (startOfUtc - safeProgram.startTime), 0L)
                } else 0L
            } catch (e: NumberFormatException) {
                Timber.w(e)
                0L
            } catch (e: NullPointerException) {
                Timber.w(e)
                0L
            }
            view.postPositions(seekTime, seekTime, view.durationMs)
            view.playerAdapter?.exoPlayer?.seekTo(seekTime)
            view.onStreamReady()
        }
        if (!playWhenReady) {
            view.playerAdapter?.exoPlayer?.playWhenReady = false
            view.updateProgressBar()
        }
        view.binding.pauseIndicator.visibility = if (playWhenReady) View.GONE else View.VISIBLE
    }
}
