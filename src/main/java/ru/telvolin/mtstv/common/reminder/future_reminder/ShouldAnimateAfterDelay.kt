/*
 * After a ten-second wait, turns on a scroll animation flag when the full description is taller
 * than its shown part and the scroll range has been measured.
 */
package ru.telvolin.mtstv.common.reminder.future_reminder

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.MutableState

import kotlinx.coroutines.delay

suspend fun shouldAnimateAfterDelay(
    scrollState: ScrollState,
    fullDescriptionTextHeight: MutableState<Int>,
    descriptionTextHeight: MutableState<Int>,
    shouldAnimate: MutableState<Boolean>
) {
    delay(10000)
    val fullDescriptionTextHeightState = fullDescriptionTextHeight.value
    val descriptionTextHeightState = descriptionTextHeight.value
    // Zero heights mean not yet measured. For example, full 480 against shown 240 counts as
    // overflow.
    val isHeightOverflow =
        fullDescriptionTextHeightState != 0
                && descriptionTextHeightState != 0
                && fullDescriptionTextHeightState > descriptionTextHeightState
    // Max value stays Int.MAX_VALUE until the scrollable content has been measured
    val canScrollMore = scrollState.maxValue != Int.MAX_VALUE
    // The flag is only ever set to true here and is never reset.
    if (isHeightOverflow && canScrollMore) shouldAnimate.value = true
}
