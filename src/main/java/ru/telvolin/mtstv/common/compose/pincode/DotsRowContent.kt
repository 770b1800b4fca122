/*
 * Stores every DotsRow argument and passes them by position on invoke, so the constructor order
 * must stay aligned with DotsRow's parameter order.
 */
package ru.telvolin.mtstv.common.compose.pincode

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class DotsRowContent(
    private val modifier: Modifier,
    private val maxCount: Int,
    private val enteredCount: Int,
    private val isValid: Boolean,
    private val isError: Boolean,
    private val onErrorAnimationFinished: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        DotsRow(modifier, maxCount, enteredCount, isValid, isError, onErrorAnimationFinished)
    }
}
