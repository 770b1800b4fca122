/*
 * Turns the four D-pad focus intents into state messages that move the highlight within the actors
 * row, the actor vods row and the exit button. Each handler reads the state once through the
 * supplied provider and dispatches at most one Msg, so it never sees the result of its own update.
 * While the exit button is selected, up, left and right do nothing, and down only clears that
 * flag. In the vod row an item's selection has levels NONE, POSTER and BUTTON: left and right
 * choose the item through the shared selection handler, while up and down switch the chosen item
 * between poster and button.
 */
package ru.telvolin.feature_smart_player_impl.feature.additional_info.actor_frames.store

import ru.telvolin.feature_smart_player_impl.feature.additional_info.ui.AdditionalInfoSelectionHandler
import ru.telvolin.mtstv.common.posters2.view.ButtonVodCardSelectionState

/**
 * Implements a function type, so the parent executor calls it like a plain function with the
 * intent and a state getter.
 */
internal class ActorFramesFocusIntentExecutor(
    private val selectionHandler: AdditionalInfoSelectionHandler,
    private val resultDispatcher: (ActorFramesStore.Msg) -> Unit
) : (ActorFramesStore.Intent.FocusIntent, () -> ActorFramesStore.State) -> Unit {

    override fun invoke(intent: ActorFramesStore.Intent.FocusIntent, currentState: () -> ActorFramesStore.State) {
        when (intent) {
            ActorFramesStore.Intent.FocusIntent.FocusUp -> handleFocusUp(currentState)
            ActorFramesStore.Intent.FocusIntent.FocusDown -> handleFocusDown(currentState)
            ActorFramesStore.Intent.FocusIntent.FocusLeft -> handleFocusLeft(currentState)
            ActorFramesStore.Intent.FocusIntent.FocusRight -> handleFocusRight(currentState)
        }
    }

    // Moves focus from a vod button to its poster, otherwise to the exit button
    private fun handleFocusUp(stateProvider: () -> ActorFramesStore.State) {
        val state = stateProvider.invoke()
        // The exit button is the top of the screen, so up from there is ignored.
        if (state.exitButtonSelected) return

        // Row states other than the two rows fall through to Unit and nothing changes.
        when (state.rowState) {
            ActorFramesRowState.ACTORS_ROW -> {
                resultDispatcher.invoke(ActorFramesStore.Msg.UpdateExitButtonSelection(true))
            }

            ActorFramesRowState.ACTOR_VODS_ROW -> {
                val vodStateList = state.actorVodsStateful
                // Up steps back one level: an item on its button goes to its poster, for example
                // BUTTON at index 2 becomes POSTER at index 2. If no item is on its button, focus
                // leaves the row for the exit button.
                if (vodStateList.any { it.selection == ButtonVodCardSelectionState.BUTTON }) {
                    val updatedVods = vodStateList.map {
                        if (it.selection == ButtonVodCardSelectionState.BUTTON) {
                            it.copy(selection = ButtonVodCardSelectionState.POSTER)
                        } else {
                            it
                        }
                    }
                    resultDispatcher.invoke(ActorFramesStore.Msg.UpdateActorVods(updatedVods))
                } else {
                    resultDispatcher.invoke(ActorFramesStore.Msg.UpdateExitButtonSelection(true))
                }
            }

            else -> Unit
        }
    }

    // Selects the previous item in the current row
    private fun handleFocusLeft(stateProvider: () -> ActorFramesStore.State) {
        val state = stateProvider.invoke()
        if (state.exitButtonSelected) return

        when (state.rowState) {
            ActorFramesRowState.ACTORS_ROW -> {
                // indexOfFirst gives -1 when nothing is selected, and index > 0 rejects both that
                // and the first item, so left from index 0 or with no selection dispatches
                // nothing; from index 3 it asks the handler to select index 2.
                val index = state.framesStateful.indexOfFirst { it.isSelected }
                if (index > 0) {
                    resultDispatcher.invoke(
                        ActorFramesStore.Msg.UpdateActorFrames(
                            selectionHandler.updateSelectedActor(
                                index - 1,
                                state.framesStateful
                            )
                        )
                    )
                }
            }

            ActorFramesRowState.ACTOR_VODS_ROW -> {
                // A POSTER or BUTTON selection both count as the current item, so moving left
                // keeps whichever level the handler assigns to the new index.
                val index = state.actorVodsStateful
                    .indexOfFirst { it.selection != ButtonVodCardSelectionState.NONE }
                if (index > 0) {
                    resultDispatcher.invoke(
                        ActorFramesStore.Msg.UpdateActorVods(
                            selectionHandler.updateSelectedVod(
                                index - 1,
                                state.actorVodsStateful
                            )
                        )
                    )
                }
            }

            else -> Unit
        }
    }

    // Selects the next item in the current row
    private fun handleFocusRight(stateProvider: () -> ActorFramesStore.State) {
        val state = stateProvider.invoke()
        if (state.exitButtonSelected) return

        when (state.rowState) {
            ActorFramesRowState.ACTORS_ROW -> {
                val index = state.framesStateful.indexOfFirst { it.isSelected }
                // With no selection the index is -1, which is below lastIndex for any non-empty
                // list, so right then selects item 0. An empty list has lastIndex -1 and
                // dispatches nothing; the last item stays selected.
                if (index < state.framesStateful.lastIndex) {
                    resultDispatcher.invoke(
                        ActorFramesStore.Msg.UpdateActorFrames(
                            selectionHandler.updateSelectedActor(
                                index + 1,
                                state.framesStateful
                            )
                        )
                    )
                }
            }

            ActorFramesRowState.ACTOR_VODS_ROW -> {
                val index = state.actorVodsStateful
                    .indexOfFirst { it.selection != ButtonVodCardSelectionState.NONE }
                // Same bounds as the actors row: for 5 vods with index 4 selected, 4 < 4 fails and
                // nothing moves, while with none selected index 0 is chosen.
                if (index < state.actorVodsStateful.lastIndex) {
                    resultDispatcher.invoke(
                        ActorFramesStore.Msg.UpdateActorVods(
                            selectionHandler.updateSelectedVod(
                                index + 1,
                                state.actorVodsStateful
                            )
                        )
                    )
                }
            }

            else -> Unit
        }
    }

    // Leaves the exit button, or moves focus from a vod poster to its button
    private fun handleFocusDown(stateProvider: () -> ActorFramesStore.State) {
        val state = stateProvider.invoke()
        // Down acts only in the vod row; in the actors row it does nothing.
        if (!state.exitButtonSelected) {
            if (state.rowState == ActorFramesRowState.ACTOR_VODS_ROW) {
                val vodStateList = state.actorVodsStateful
                // Only a poster-level item moves down to its button; if the item is already on its
                // button, or nothing is selected, no message is sent.
                if (vodStateList.any { it.selection == ButtonVodCardSelectionState.POSTER }) {
                    val deselectedList = vodStateList.map {
                        if (it.selection == ButtonVodCardSelectionState.POSTER) {
                            it.copy(selection = ButtonVodCardSelectionState.BUTTON)
                        } else {
                            it
                        }
                    }
                    resultDispatcher.invoke(ActorFramesStore.Msg.UpdateActorVods(deselectedList))
                }
            }
        } else {
            // Only the exit flag is cleared; row selections keep their previous values.
            resultDispatcher.invoke(ActorFramesStore.Msg.UpdateExitButtonSelection(false))
        }
    }
}
