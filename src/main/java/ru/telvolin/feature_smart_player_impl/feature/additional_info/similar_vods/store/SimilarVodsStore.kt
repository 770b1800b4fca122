/*
 * Declares the MVI contract of the similar-vods store: intents split into common ones and focus
 * moves, the state the row is built from, the messages that change it, the start-up action
 * carrying the player params, and the labels sent to consumers. SimilarVodsIntentExecutor accepts
 * only CommonIntent.
 */
package ru.telvolin.feature_smart_player_impl.feature.additional_info.similar_vods.store

import com.arkivanov.mvikotlin.core.store.Store
import ru.telvolin.feature_smart_player_api.VodPlayerStartParams
import ru.telvolin.feature_smart_player_impl.feature.additional_info.actor_frames.store.VodStateful

internal interface SimilarVodsStore :
    Store<SimilarVodsStore.Intent, SimilarVodsStore.State, SimilarVodsStore.Label> {

    sealed interface Intent {

        /**
         * Kept separate from FocusIntent so the intent executor can take CommonIntent alone.
         */
        sealed class CommonIntent : Intent {
            data class SetPreviewVisibility(val isVisible: Boolean) : CommonIntent()
            data object ShowFullRow : CommonIntent()
            data object HideFullRow : CommonIntent()
            data object EnterPressed : CommonIntent()
        }

        sealed interface FocusIntent : Intent {
            data object FocusLeft : FocusIntent
            data object FocusRight : FocusIntent
            data object FocusUp : FocusIntent
            data object FocusDown : FocusIntent
        }

    }

    /**
     * The store starts from State(), so the row is in PREVIEW with no vods, focus on POSTER and an
     * empty shelf name until vods are delivered; with the empty list every common intent is
     * ignored.
     */
    data class State(
        val vods: List<VodStateful> = listOf(),
        val rowState: SimilarVodsRowState = SimilarVodsRowState.PREVIEW,
        val currentFocus: SimilarVodsCurrentFocus = SimilarVodsCurrentFocus.POSTER,
        val exitButtonSelected: Boolean = false,
        val shelfName: String = "",
    )

    sealed interface Msg {
        /**
         * Carries the shelf name and the list together, so both arrive in one state change.
         */
        data class Initialize(val shelfName: String, val similarVods: List<VodStateful>) : Msg

        data class UpdateVods(val similarVods: List<VodStateful>) : Msg

        data class UpdateRowState(val state: SimilarVodsRowState) : Msg

        data class UpdateCurrentFocus(val focus: SimilarVodsCurrentFocus) : Msg

        data class UpdateExitButtonSelection(val isSelected: Boolean) : Msg
    }

    sealed interface Action {
        /**
         * Sent once by the bootstrapper with the params passed to the factory.
         */
        data class Initialize(val params: VodPlayerStartParams) : Action
    }

    sealed interface Label {
        data object FromPreviewToFullRow : Label

        data class FromFullRowToPreview(
            val reOpenAdditionalInfoButton: Boolean
        ) : Label

        data class SetRowVisibility(val isVisible: Boolean) : Label

        /** The shelf name, shown as the prompt under the player. */
        data class SetPromptText(val text: String) : Label

        /**
         * A plain class, not a data class, so two labels with the same vod id are not equal.
         */
        class OpenSimilarVod(val vodId: String, val isSeries: Boolean) : Label
    }

}
