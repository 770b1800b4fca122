/*
 * Dispose hook that animates the switch's drag state to the checked value fixed at construction.
 */
package ru.telvolin.ds_components.compose.common

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.gestures.AnchoredDraggableState
import androidx.compose.runtime.DisposableEffectResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalFoundationApi::class)
class CustomSwitchOnDispose(
    private val scope: CoroutineScope,
    private val state: AnchoredDraggableState<Boolean>,
    private val checked: Boolean,
) : DisposableEffectResult {
    override fun dispose() {
        // dispose cannot suspend, so the animation is launched and dispose returns before it ends.
        scope.launch { animateToChecked(state, checked) }
    }
}
