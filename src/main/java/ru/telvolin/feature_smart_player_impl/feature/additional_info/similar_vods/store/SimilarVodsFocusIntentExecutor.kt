/*
 * Moves focus along the similar-vods row, between a card's poster and its button, and up to the
 * exit button. Each FocusIntent reads the current state, acts only on a full row, and dispatches
 * Msg.UpdateVods with new selections or Msg.UpdateExitButtonSelection. Left and right shift the
 * selected index by one through the shared AdditionalInfoSelectionHandler, and up and down switch
 * the selected card between BUTTON and POSTER or toggle the exit button.
 */
package ru.telvolin.feature_smart_player_impl.feature.additional_info.similar_vods.store

import ru.telvolin.feature_smart_player_impl.feature.additional_info.actor_frames.store.VodStateful
import ru.telvolin.feature_smart_player_impl.feature.additional_info.similar_vods.store.SimilarVodsStore.Intent.FocusIntent
import ru.telvolin.feature_smart_player_impl.feature.additional_info.similar_vods.store.SimilarVodsStore.Msg
import ru.telvolin.feature_smart_player_impl.feature.additional_info.similar_vods.store.SimilarVodsStore.State
import ru.telvolin.feature_smart_player_impl.feature.additional_info.ui.AdditionalInfoSelectionHandler
import ru.telvolin.mtstv.common.posters2.view.ButtonVodCardSelectionState

/**
 * It implements a function type, so SimilarVodsExecutor calls it directly with the intent and a
 * state getter.
 */
internal class SimilarVodsFocusIntentExecutor(
    private val selectionHandler: AdditionalInfoSelectionHandler,
    private val dispatch: (Msg) -> Unit,
) : (FocusIntent, () -> State) -> Unit {

    override fun invoke(intent: FocusIntent, getState: () -> State) {
        val rowState = getState().rowState
        if (rowState != SimilarVodsRowState.FULL_ROW) {
            // an empty row or a default / error message is not navigated
            return
        }
        when (intent) {
            FocusIntent.FocusLeft -> {
                val vods = getState().vods
                // The selected card is the first one whose selection is not NONE, and -1 means
                // none. The check for > 0 means nothing moves at index 0 or when no card is
                // selected.
                val selectedVodIndex = vods.indexOfFirst { it.selection != ButtonVodCardSelectionState.NONE }
                if (selectedVodIndex > 0) {
                    val updatedVods = selectionHandler.updateSelectedVod(
                        selectedVodIndex - 1,
                        vods
                    )
                    dispatch(Msg.UpdateVods(updatedVods))
                }
            }
            FocusIntent.FocusRight -> {
                val vods = getState().vods
                val selectedVodIndex = vods.indexOfFirst { it.selection != ButtonVodCardSelectionState.NONE }
                // With no card selected, -1 is below lastIndex, so for three cards
                // updateSelectedVod(0) selects the first one. At index 2 of three nothing moves,
                // and an empty list (lastIndex -1) is left alone.
                if (selectedVodIndex < vods.lastIndex) {
                    val updatedVods = selectionHandler.updateSelectedVod(
                        selectedVodIndex + 1,
                        vods
                    )
                    dispatch(Msg.UpdateVods(updatedVods))
                }
            }
            FocusIntent.FocusUp -> {
                val vods = getState().vods
                // Going up from a card's button returns focus to its poster. In every other case,
                // including a focused poster, going up selects the exit button.
                val vodHasFullCard = vods.any { it.selection == ButtonVodCardSelectionState.BUTTON }
                if (vodHasFullCard) {
                    // Only the card showing its button changes, and the other cards keep their
                    // selection.
                    val updatedVods = vods.map {
                        if (it.selection == ButtonVodCardSelectionState.BUTTON) {
                            it.copy(selection = ButtonVodCardSelectionState.POSTER)
                        } else it
                    }
                    dispatch(Msg.UpdateVods(updatedVods))
                } else {
                    dispatch(Msg.UpdateExitButtonSelection(true))
                }
            }
            FocusIntent.FocusDown -> {
                val state = getState()
                val isExitSelected = state.exitButtonSelected
                // Going down from the exit button only clears that selection. Otherwise a focused
                // poster moves to its button, and with no poster focused the intent does nothing.
                if (!isExitSelected) {
                    val vods = state.vods
                    val vodHasFocusedPoster = vods.any { it.selection == ButtonVodCardSelectionState.POSTER }
                    if (!vodHasFocusedPoster) return
                    val updatedVods = vods.map {
                        if (it.selection == ButtonVodCardSelectionState.POSTER) {
                            it.copy(selection = ButtonVodCardSelectionState.BUTTON)
                        } else it
                    }
                    dispatch(Msg.UpdateVods(updatedVods))
                } else {
                    dispatch(Msg.UpdateExitButtonSelection(false))
                }
            }
        }
    }
}
