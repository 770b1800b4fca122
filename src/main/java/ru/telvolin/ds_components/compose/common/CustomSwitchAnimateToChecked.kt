/*
 * Animates the given switch drag state to the anchor for checked, suspending until the animation
 * ends.
 */
package ru.telvolin.ds_components.compose.common

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.gestures.AnchoredDraggableState
import androidx.compose.foundation.gestures.animateTo

@OptIn(ExperimentalFoundationApi::class)
suspend fun animateToChecked(state: AnchoredDraggableState<Boolean>, checked: Boolean) {
    state.animateTo(checked)
}
