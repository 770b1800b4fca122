/*
 * Adapts DotsRow into content for an animated count: the count the animation supplies becomes the
 * row's total dot count. The entered count, validity, error flag and callback are fixed when the
 * object is built.
 */
package ru.telvolin.mtstv.common.compose.pincode

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable

class AnimatedDotsRowContent(
    private val enteredCount: Int,
    private val isValid: Boolean,
    private val isError: Boolean,
    private val onErrorAnimationFinished: () -> Unit,
) {

    @Composable
    operator fun invoke(scope: AnimatedContentScope, count: Int) {
        DotsRow(
            maxCount = count,
            enteredCount = enteredCount,
            isValid = isValid,
            isError = isError,
            onErrorAnimationFinished = onErrorAnimationFinished,
        )
    }
}
