/*
 * Seeking is either Idle or an InAction run that carries the press count, current step and
 * accumulated offset in milliseconds.
 */
package ru.telvolin.feature_smart_player_impl.feature.timeline.store

internal sealed interface SeekState {
    data class InAction(
        val seekPressedCount: Int,
        val seekStepMs: Long,
        val totalSeekAmountMs: Long,
    ) : SeekState
    object Idle : SeekState
}
