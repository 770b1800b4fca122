/*
 * Maps timeline state to the view state. Position and duration pass through unchanged as progress
 * and its maximum, and are also formatted as an "mm:ss / mm:ss" label.
 */
package ru.telvolin.feature_mts_music_impl.player.features.timeline

import java.util.concurrent.TimeUnit

internal val timelineStateToViewState: (state: TimelineStore.State) -> TimelineView.ViewState = { timelineState ->
    TimelineView.ViewState(
        time = "${formatTimestamp(timelineState.position.toLong())} / ${formatTimestamp(timelineState.duration.toLong())}",
        progress = timelineState.position,
        progressMax = timelineState.duration
    )
}

/**
 * Minutes do not wrap at 60. For example, 3,725,000 ms gives 62 minutes and 3725 % 60 = 5 seconds,
 * so the result is "62:05".
 */
private fun formatTimestamp(durationInMs: Long): String {
    return String.format(
        "%02d:%02d",
        TimeUnit.MILLISECONDS.toMinutes(durationInMs),
        TimeUnit.MILLISECONDS.toSeconds(durationInMs) % 60
    )
}
