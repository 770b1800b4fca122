/*
 * A command is both an intent and a message, so the executor dispatches it unchanged as a state
 * update.
 */
package ru.telvolin.feature_smart_player_impl.feature.timeline.store

internal sealed interface TimelineCommand : TimelineIntent, TimelineMsg {
    data class SaveCurrentProgress(
        val position: Long,
        val bufferedPosition: Long,
        val duration: Long
    ) : TimelineCommand
}
