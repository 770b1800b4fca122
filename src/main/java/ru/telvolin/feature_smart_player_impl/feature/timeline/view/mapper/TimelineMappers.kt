package ru.telvolin.feature_smart_player_impl.feature.timeline.view.mapper

import ru.telvolin.feature_smart_player_impl.feature.timeline.store.SeekState
import ru.telvolin.feature_smart_player_impl.feature.timeline.store.TimelineCommand
import ru.telvolin.feature_smart_player_impl.feature.timeline.store.TimelineIntent
import ru.telvolin.feature_smart_player_impl.feature.timeline.store.TimelineState
import ru.telvolin.feature_smart_player_impl.feature.timeline.view.Event
import ru.telvolin.feature_smart_player_impl.feature.timeline.view.ProgressBarViewState
import ru.telvolin.feature_smart_player_impl.feature.timeline.view.ProgressTextViewState
import ru.telvolin.feature_smart_player_impl.feature.timeline.view.TimelineViewState
import java.util.Locale
import java.util.concurrent.TimeUnit

/** Progress from the player is saved in the timeline store as it comes. */
internal val timelineEventToIntent: (Event) -> TimelineIntent = { event ->
    when (event) {
        is Event.ProgressReceived -> TimelineCommand.SaveCurrentProgress(
            position = event.progress,
            bufferedPosition = event.bufferedPosition,
            duration = event.duration,
        )
    }
}

/**
 * While seeking, the bar and the position text show the target position (kept inside the
 * content); the duration text and separator show only once the duration is known.
 */
internal val timelineViewState: (TimelineState) -> TimelineViewState = { state ->
    val progress = state.progressState
    val duration = progress.totalDurationMs
    val position = when (val seek = state.seekState) {
        is SeekState.InAction -> (progress.currentPositionMs + seek.totalSeekAmountMs).coerceIn(0, duration.coerceAtLeast(0))
        SeekState.Idle -> progress.currentPositionMs
    }
    TimelineViewState(
        progressBarViewState = ProgressBarViewState(
            primaryProgress = position.toInt(),
            secondaryProgress = progress.bufferedPositionMs.toInt(),
            max = duration.toInt(),
            adTimePoints = state.adGroups.map { it.time },
            adCompleted = state.adGroups.map { it.isCompleted },
        ),
        progressTextViewState = ProgressTextViewState(
            currentPositionText = formatTime(position),
            currentDurationText = if (duration > 0) formatTime(duration) else "",
            separatorTimeVisible = duration > 0,
        )
    )
}

/** h:mm:ss from an hour on, mm:ss below. */
private fun formatTime(ms: Long): String {
    val hours = TimeUnit.MILLISECONDS.toHours(ms)
    val minutes = TimeUnit.MILLISECONDS.toMinutes(ms) % 60
    val seconds = TimeUnit.MILLISECONDS.toSeconds(ms) % 60
    return if (hours > 0) String.format(Locale.ROOT, "%d:%02d:%02d", hours, minutes, seconds)
    else String.format(Locale.ROOT, "%02d:%02d", minutes, seconds)
}
