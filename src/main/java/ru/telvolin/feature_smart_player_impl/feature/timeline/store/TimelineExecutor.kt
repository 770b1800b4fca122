/*
 * Drives the timeline store. A start action publishes a FetchProgress label every second. Intents
 * either update state through dispatched messages or publish labels that ask the player to seek,
 * play or report progress. Seek-forward and seek-backward presses build up a relative offset in
 * SeekState.InAction without moving playback. PerformSeek then turns that offset into an absolute
 * SeekTo from the current position, resumes playback and returns seeking to Idle.
 */
package ru.telvolin.feature_smart_player_impl.feature.timeline.store

import com.arkivanov.mvikotlin.extensions.coroutines.CoroutineExecutor
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class TimelineExecutor :
    CoroutineExecutor<TimelineIntent, TimelineAction, TimelineState, TimelineMsg, TimelineLabel>() {

    override fun executeAction(action: TimelineAction) {
        val getState: () -> TimelineState = ::state
        when (action) {
            is TimelineAction.StartProgressFetching -> {
                // The loop runs in the executor's scope until that scope is cancelled, and every
                // StartProgressFetching action launches another loop.
                scope.launch {
                    while (true) {
                        delay(1000)
                        publish(TimelineLabel.FetchProgress)
                    }
                }
            }
        }
    }

    override fun executeIntent(intent: TimelineIntent) {
        val getState: () -> TimelineState = ::state
        when (intent) {
            is TimelineCommand -> dispatch(intent)
            is TimelineIntent.SeekForward -> computeSeeking(getState(), true)
            is TimelineIntent.SeekBackward -> computeSeeking(getState(), false)
            is TimelineIntent.PerformSeek -> {
                val state = getState()
                val currentPositionMs = state.progressState.currentPositionMs
                // Only an in-progress seek has an offset, so PerformSeek while Idle publishes no
                // SeekTo but still plays and resets to Idle.
                val seekStateInAction = state.seekState as? SeekState.InAction
                val relativePositionChange = seekStateInAction?.totalSeekAmountMs
                // The target is absolute: a position of 60000 with an offset of -5000 publishes
                // SeekTo(55000).
                if (relativePositionChange != null) {
                    publish(
                        TimelineLabel.SeekTo(
                            relativePositionChange + currentPositionMs
                        )
                    )
                }
                publish(TimelineLabel.PlayPlayer)
                // Resetting to Idle makes the next press start a fresh run with a count of 0 and a
                // 1000 ms step.
                dispatch(TimelineMsg.OnSeekStateChanged(SeekState.Idle))
            }
            is TimelineIntent.PerformSeekTo -> publish(TimelineLabel.SeekTo(intent.newPosition))
            is TimelineIntent.UpdateAdGroups -> {
                dispatch(
                    TimelineMsg.ShowUpdatedAdGroups(
                        intent.adGroups.filter {
                            // Ad groups at time 0 or already completed are dropped before the list
                            // is dispatched.
                            it.time > 0L && !it.isCompleted
                        }
                    )
                )
            }
            is TimelineIntent.FetchProgress -> publish(TimelineLabel.FetchProgress)
        }
    }

    private fun computeSeeking(
        state: TimelineState,
        isForward: Boolean
    ) {
        val currentSeekState = state.seekState
        val newSeekState = when (currentSeekState) {
            is SeekState.Idle -> {
                // SeekStarted is published only on the transition from Idle, not on later presses.
                publish(TimelineLabel.SeekStarted)
                SeekState.InAction(
                    seekPressedCount = 0,
                    seekStepMs = 1000,
                    totalSeekAmountMs = when {
                        // The first press moves forward 1000 ms, or back 1000 ms only when the
                        // position is above 1000 ms; at 800 ms a back press gives an offset of 0.
                        isForward -> 1000
                        (state.progressState.currentPositionMs - 1000) > 0 -> -1000
                        else -> 0
                    }
                )
            }
            is SeekState.InAction -> {
                // The first InAction has a count of 0, so the second press counts as 1. Presses 1
                // to 14 step 1000 ms, from 15 the step is 3000 ms, and from 160 every press moves
                // 22000 ms.
                val pressedCount = currentSeekState.seekPressedCount + 1
                // the step grows the longer the seek keeps being pressed
                val step = when (pressedCount) {
                    in 0 until 15 -> {
                        1000L
                    }
                    in 15 until 40 -> {
                        3000L
                    }
                    in 40 until 100 -> {
                        6000L
                    }
                    in 100 until 160 -> {
                        11000L
                    }
                    else -> {
                        22000L
                    }
                }
                // The step is added to or subtracted from the previous offset, not from the
                // playback position.
                val totalAmount = when {
                    isForward -> currentSeekState.totalSeekAmountMs + step
                    else -> currentSeekState.totalSeekAmountMs - step
                }
                // This target is only used for clamping. With a position of 10000, a previous
                // offset of -8000 and a 3000 step, it is -1000, so the offset becomes -10000.
                val positionChange = state.progressState.currentPositionMs + totalAmount
                SeekState.InAction(
                    seekPressedCount = pressedCount,
                    seekStepMs = step,
                    // keep the seek target within the start and the end of the content
                    totalSeekAmountMs = when {
                        // Targets at or before 0 clamp the offset to exactly minus the position,
                        // which seeks to the start.
                        positionChange <= 0 -> -state.progressState.currentPositionMs
                        // A target at or past totalDurationMs keeps the previous offset while the
                        // count and step still grow. With the default duration of 0, every forward
                        // press after the first is discarded.
                        positionChange in 1 until state.progressState.totalDurationMs -> totalAmount
                        else -> currentSeekState.totalSeekAmountMs
                    }
                )
            }
        }
        // Every press dispatches a new seek state, even when the offset did not change.
        dispatch(TimelineMsg.OnSeekStateChanged(newSeekState))
    }
}
