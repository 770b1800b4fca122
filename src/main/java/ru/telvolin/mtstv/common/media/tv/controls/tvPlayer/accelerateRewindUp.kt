/*
 * Animates a forward seek frame by frame. It raises the shared seek value at a growing speed until
 * it reaches the target or rewinding stops.
 */
package ru.telvolin.mtstv.common.media.tv.controls.tvPlayer

import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlinx.coroutines.delay

internal suspend fun TvPlayerViewController.accelerateRewindUp(
    value: Ref.DoubleRef,
    currentProgress: Int,
    animationSpeed: Ref.LongRef,
    animationAcceleration: Long,
    seekPositionStart: Int
) {
    while (value.element < currentProgress && isRewindingStarted) {
        value.element += animationSpeed.element
        animationSpeed.element += animationAcceleration
        updateSeekBarByAmount(value.element.toLong())
        // seekAmount is stored as an absolute distance from the start, so it stays positive in
        // either direction.
        seekAmount = abs(value.element.toLong() - seekPositionStart)
        delay(16)
    }
}
