package ru.telvolin.ds_components

import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.runtime.MutableState

class UtilsKtCollectIsFocusedAsStateWithDefault11(
    val interactionSource: InteractionSource,
    val isFocused: MutableState<Boolean>,
) {
    /**
     * Collects the focus interactions of [interactionSource] and keeps
     * [isFocused] true while any focus is held.
     */
    suspend fun collectFocus() {
        // A fresh list per call, so focus holds from an earlier collection never carry over.
        val focusInteractions = mutableListOf<Interaction>()
        // Suspends while the flow runs. Id 0 selects focus tracking.
        interactionSource.interactions.collect(
            UtilsKtCollectIsFocusedCollector(
                focusInteractions,
                isFocused,
                0,
            ),
        )
    }
}
