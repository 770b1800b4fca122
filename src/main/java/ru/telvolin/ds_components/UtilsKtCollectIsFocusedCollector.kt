/*
 * Tracks which start interactions are still open and sets isFocused to whether any remain, for
 * focus, hover or press events. An instance is passed to a flow's collect, so each emitted
 * interaction goes through emit. Emit adds a starting event to the shared list and removes it when
 * its matching end event arrives.
 */
package ru.telvolin.ds_components

import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.HoverInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

// classId selects whether focus, hover or press interactions are tracked
class UtilsKtCollectIsFocusedCollector(
    val focusInteractions: MutableList<Interaction>,
    val isFocused: MutableState<Boolean>,
    val classId: Int,
) : FlowCollector<Interaction> {
    override suspend fun emit(interaction: Interaction) {
        when (classId) {
            0, 1 -> {
                when (interaction) {
                    is FocusInteraction.Focus -> focusInteractions.add(interaction)
                    is FocusInteraction.Unfocus -> focusInteractions.remove(interaction.focus)
                }

                // Sources can overlap: after Focus A, Focus B and Unfocus(A), the list still holds
                // B, so the value stays true. An end event with no recorded start removes nothing.
                isFocused.value = focusInteractions.isNotEmpty()
            }

            2 -> {
                when (interaction) {
                    is HoverInteraction.Enter -> focusInteractions.add(interaction)
                    is HoverInteraction.Exit -> focusInteractions.remove(interaction.enter)
                }

                isFocused.value = focusInteractions.isNotEmpty()
            }

            else -> {
                // A cancelled press clears its entry just as a release does.
                when (interaction) {
                    is PressInteraction.Press -> focusInteractions.add(interaction)
                    is PressInteraction.Release -> focusInteractions.remove(interaction.press)
                    is PressInteraction.Cancel -> focusInteractions.remove(interaction.press)
                }

                isFocused.value = focusInteractions.isNotEmpty()
            }
        }
    }
}
