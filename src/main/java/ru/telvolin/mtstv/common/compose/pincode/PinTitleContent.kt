/*
 * Bundles every PinTitle argument and forwards them by position on invoke: title, optional
 * subtitle, dot counts, validity, two error flags and the error-animation callback. The
 * constructor order must match PinTitle's parameter order.
 */
package ru.telvolin.mtstv.common.compose.pincode

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class PinTitleContent(
    private val modifier: Modifier,
    private val title: String,
    private val subTitle: String?,
    private val maxCount: Int,
    private val enteredCount: Int,
    private val isValid: Boolean,
    private val isError: Boolean,
    private val isTextError: Boolean,
    private val onErrorAnimationFinished: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        PinTitle(
            modifier,
            title,
            subTitle,
            maxCount,
            enteredCount,
            isValid,
            isError,
            isTextError,
            onErrorAnimationFinished,
        )
    }
}
