/*
 * Turns each message into a copy of the similar-titles state, changing only the fields that
 * message names. Every row-state change also clears the exit button's selection, so the button
 * never stays selected after the row opens or closes.
 */
package ru.telvolin.feature_smart_player_impl.feature.additional_info.similar_vods.store

import com.arkivanov.mvikotlin.core.store.Reducer
import ru.telvolin.feature_smart_player_impl.feature.additional_info.similar_vods.store.SimilarVodsStore.Msg
import ru.telvolin.feature_smart_player_impl.feature.additional_info.similar_vods.store.SimilarVodsStore.State

internal class SimilarVodsReducer : Reducer<State, Msg> {
    override fun State.reduce(msg: Msg): State = when (msg) {
        is Msg.Initialize -> copy(shelfName = msg.shelfName, vods = msg.similarVods)
        is Msg.UpdateVods -> copy(vods = msg.similarVods)
        is Msg.UpdateRowState -> copy(rowState = msg.state, exitButtonSelected = false)
        is Msg.UpdateCurrentFocus -> copy(currentFocus = msg.focus)
        is Msg.UpdateExitButtonSelection -> copy(exitButtonSelected = msg.isSelected)
    }
}
