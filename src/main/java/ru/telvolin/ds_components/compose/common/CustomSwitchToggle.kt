package ru.telvolin.ds_components.compose.common

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.gestures.AnchoredDraggableState
import androidx.compose.foundation.gestures.animateTo

// Flips the switch, animates to the new state and then reports it
@OptIn(ExperimentalFoundationApi::class)
suspend fun toggleChecked(state: AnchoredDraggableState<Boolean>, onCheckedChange: (Boolean) -> Unit) {
    val newValue = !state.currentValue
    state.animateTo(newValue)
    // This runs only after animateTo returns, so a cancelled animation never reports the change.
    onCheckedChange(newValue)
}
