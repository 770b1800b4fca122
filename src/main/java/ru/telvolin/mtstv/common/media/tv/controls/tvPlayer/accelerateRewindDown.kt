/*
 * Animates a backward seek frame by frame. It lowers the shared seek value at a growing speed
 * until it reaches the target or rewinding stops.
 */
package ru.telvolin.mtstv.common.media.tv.controls.tvPlayer

import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlinx.coroutines.delay

internal suspend fun TvPlayerViewController.accelerateRewindDown(
    value: Ref.DoubleRef,
    currentProgress: Int,
    animationSpeed: Ref.LongRef,
    animationAcceleration: Long,
    seekPositionStart: Int
) {
    while (value.element > currentProgress && isRewindingStarted) {
        value.element -= animationSpeed.element
        // With speed 10 and acceleration 5, the steps are 10, 15, 20.
        animationSpeed.element += animationAcceleration
        updateSeekBarByAmount(value.element.toLong())
        seekAmount = abs(value.element.toLong() - seekPositionStart)
        delay(16)
    }
}
