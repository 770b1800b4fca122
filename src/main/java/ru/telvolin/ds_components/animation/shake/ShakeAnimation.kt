/*
 * Shakes a float Animatable with stiff spring pushes that alternate between 1 and -1. It then runs
 * onNextAnimation, or, if there is none, settles to 0 and calls onAnimationFinish.
 */
package ru.telvolin.ds_components.animation.shake

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.spring

suspend fun runShakeAnimation(
    config: ShakeConfig,
    shake: Animatable<Float, AnimationVector1D>
) = with(config) {
    // сама дрожь: толчки вперед-назад
    for (i in 0..iterations) {
        // The range is inclusive, so iterations = 2 gives three pushes: to 1, -1, 1.
        shake.animateTo(if (i % 2 == 0) 1f else -1f, spring(stiffness = intensity))
    }
    onNextAnimation?.invoke() ?: run {
        shake.animateTo(0f) // возврат в исходное положение
        onAnimationFinish?.invoke()
    }
}
