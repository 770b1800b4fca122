/*
 * Moves playback on a TvOttPlayerView by a number of milliseconds. In timeshift, the target is
 * checked against positions that the playbill mapper derives from the program. Otherwise rewinding
 * stops at zero. getPositionsForLive turns a program's times into seekbar seconds.
 */
package ru.telvolin.mtstv.common.media.tv.controls

import java.util.concurrent.TimeUnit
import ru.telvolin.mtstv.common.media.info_panel.InfopanelPlaybillMapper
import ru.telvolin.mtstv.common.media.tv.TvOttPlayerView
import ru.telvolin.mtstv.common.media.tv.TvPlayer
import ru.telvolin.mtstv.common.media.tv.TvPlayerState
import ru.telvolin.mtstv.inject
import ru.elsavo.common_api.entity.channel.PlaybillDetailsForUI

class RewindManager(internal val tvPlayer: TvPlayer) {

    private val infopanelPlaybillMapper: InfopanelPlaybillMapper by inject(InfopanelPlaybillMapper::class.java)

    data class SeekbarState(val progress: Int, val secondaryProgress: Int, val duration: Int)

    companion object {
        // Example: a program that began 90 s ago and lasts 3600 s gives progress 90, secondary
        // progress 90 and duration 3600. Both progress values equal the elapsed time.
        fun getPositionsForLive(program: PlaybillDetailsForUI): SeekbarState {
            val progress = (System.currentTimeMillis() - program.startTime)
            val durationAll = (program.endTime - program.startTime)
            return SeekbarState(
                TimeUnit.MILLISECONDS.toSeconds(progress).toInt(),
                TimeUnit.MILLISECONDS.toSeconds(progress).toInt(),
                TimeUnit.MILLISECONDS.toSeconds(durationAll).toInt()
            )
        }
    }

    var goToLiveCallback: () -> Unit = {}

    fun timeshiftSeekByAmount(amount: Long) {
        // Throws ClassCastException if the player is not a TvOttPlayerView.
        val tvOttPlayerView = tvPlayer as TvOttPlayerView
        val duration = tvOttPlayerView.getDurationMs()
        val latestPosition = tvOttPlayerView.getPositionMs()
        val state = tvOttPlayerView.currentState
        val timeStatus = infopanelPlaybillMapper.getTimeShiftStatus(
            playbill = state.channel?.playbill,
            latestPosition = latestPosition,
            duration = duration
        )
        // Example: current 60000 plus an amount of -30000 targets 30000. With start 10000 and
        // programProgress 50000, it seeks straight to 30000.
        val rewindPosition = timeStatus.playerPositions.current + amount
        // Order matters: a negative target goes to 0 or program start, whichever is later, past
        // duration goes live, then the target is clamped to program start and program progress.
        val newPosition = when {
            rewindPosition < 0 -> maxOf(0L, timeStatus.playerPositions.start)
            // A target past the end switches to live through goToLiveCallback instead of seeking.
            rewindPosition > duration -> {
                goToLiveCallback()
                return
            }

            rewindPosition <= timeStatus.playerPositions.start -> timeStatus.playerPositions.start
            rewindPosition <= timeStatus.playerPositions.programProgress -> {
                tvOttPlayerView.seekTo(rewindPosition)
                return
            }

            else -> timeStatus.playerPositions.programProgress
        }
        tvOttPlayerView.seekTo(newPosition)
    }

    fun rewindByAmount(amount: Long) {
        val tvOttPlayerView = tvPlayer as TvOttPlayerView
        val rewindPosition = tvOttPlayerView.getPositionMs() - amount
        // In timeshift the amount is negated and passed to timeshiftSeekByAmount, so a positive
        // rewind moves back and gets that method's clamping.
        if (tvOttPlayerView.currentState.type == TvPlayerState.PlaybackType.TIMESHIFT) {
            timeshiftSeekByAmount(-1 * amount)
        } else {
            val newPosition = when {
                // Example: position 5000 with an amount of 10000 gives -5000, which is clamped to
                // 0.
                rewindPosition <= 0 -> 0L
                else -> rewindPosition
            }

            tvOttPlayerView.seekTo(newPosition)
        }
    }

}
