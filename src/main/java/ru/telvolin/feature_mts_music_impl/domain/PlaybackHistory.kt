package ru.telvolin.feature_mts_music_impl.domain

import ru.elsavo.common_api.CoroutineSizeLimitedQueue

// Readers of MusicPlaybackControl.history: the wrapper records the user's commands, the metric
// handler marks each track change (TrackSwitchedAction) and each playback start (PlayingAction).

private suspend fun CoroutineSizeLimitedQueue.recent() = takeLast(Int.MAX_VALUE)

private fun HistoryAction?.toCause(): HistoryCause = when (this) {
    ToggleNextAction -> HistoryCause.NEXT_BUTTON
    TogglePreviousAction -> HistoryCause.PREV_BUTTON
    TogglePlayPauseAction, TrackSelectedAction -> HistoryCause.USER
    else -> HistoryCause.AUTO
}

/** The command given since the last playback start, AUTO when the player moved on by itself. */
suspend fun CoroutineSizeLimitedQueue.getPlaybackStartCause(): HistoryCause =
    recent().takeLastWhile { it != PlayingAction }.lastOrNull { it != TrackSwitchedAction }.toCause()

/** The last command stopped the playback; AUTO when there was none after the last start. */
suspend fun CoroutineSizeLimitedQueue.getPlaybackStopCause(): HistoryCause = recent().lastOrNull().toCause()

/** The track changed because the user pressed "next" after the previous change. */
suspend fun CoroutineSizeLimitedQueue.hasNextTrackEventByToggle(): Boolean =
    recent().takeLastWhile { it != TrackSwitchedAction }.contains(ToggleNextAction)

/** The track changed because the user pressed "previous" after the previous change. */
suspend fun CoroutineSizeLimitedQueue.hasPrevTrackEventByToggle(): Boolean =
    recent().takeLastWhile { it != TrackSwitchedAction }.contains(TogglePreviousAction)
