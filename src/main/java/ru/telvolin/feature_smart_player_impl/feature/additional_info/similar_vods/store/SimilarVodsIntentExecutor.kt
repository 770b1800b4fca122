/*
 * Handles the common, non-focus intents of the similar-vods row: switching between preview and
 * full row, row visibility, and Enter on the selected card. It reads state only through the
 * getState lambda, changes state only by dispatching Msg values, and reports to the outside by
 * publishing Labels. Every intent is dropped while additional info is disabled or the vod list is
 * empty. A favorite toggle runs in the supplied scope on the IO dispatcher, then dispatches a list
 * rebuilt by the selection handler.
 */
package ru.telvolin.feature_smart_player_impl.feature.additional_info.similar_vods.store

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.telvolin.feature_smart_player_impl.feature.additional_info.similar_vods.store.SimilarVodsStore.State
import ru.telvolin.feature_smart_player_impl.feature.additional_info.ui.AdditionalInfoSelectionHandler
import ru.telvolin.feature_smart_player_impl.feature.main.AdditionalInfoEnabledAccessor
import ru.telvolin.feature_smart_player_impl.utils.SimpleExceptionHandler
import ru.telvolin.mtstv.common.posters2.view.ButtonVodCardSelectionState
import ru.telvolin.mtstv.huawei.api.domain.usecase.AddFavoriteVodUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.DeleteFavoriteVodUseCase

internal class SimilarVodsIntentExecutor(
    private val additionalInfoEnabled: AdditionalInfoEnabledAccessor,
    private val addFavoriteVodUseCase: AddFavoriteVodUseCase,
    private val deleteFavoriteVodUseCase: DeleteFavoriteVodUseCase,
    private val selectionHandler: AdditionalInfoSelectionHandler,
    private val scope: CoroutineScope,
    private val dispatch: (SimilarVodsStore.Msg) -> Unit,
    private val publish: (SimilarVodsStore.Label) -> Unit,
) : Function2<SimilarVodsStore.Intent.CommonIntent, () -> State, Unit> {

    /**
     * Its logOnErrorHandler is the context of the favorite coroutine, so a failing use case ends
     * that coroutine before UpdateVods is dispatched.
     */
    private val simpleExceptionHandler = SimpleExceptionHandler()

    override fun invoke(
        intent: SimilarVodsStore.Intent.CommonIntent,
        getState: () -> State
    ) {
        // Checked on each call, so turning additional info off makes every intent a no-op, and an
        // empty list drops even visibility changes.
        if (!additionalInfoEnabled() || getState().vods.isEmpty())
            return

        when (intent) {
            is SimilarVodsStore.Intent.CommonIntent.SetPreviewVisibility -> {
                val state = getState()
                // Visibility requests are published only in PREVIEW and are ignored while the full
                // row is open.
                if (state.rowState == SimilarVodsRowState.PREVIEW)
                    publish(SimilarVodsStore.Label.SetRowVisibility(intent.isVisible))
            }

            SimilarVodsStore.Intent.CommonIntent.ShowFullRow -> {
                // Only from PREVIEW, so a repeated ShowFullRow in FULL_ROW publishes no second
                // FromPreviewToFullRow label.
                if (getState().rowState == SimilarVodsRowState.PREVIEW) {
                    dispatch(SimilarVodsStore.Msg.UpdateRowState(SimilarVodsRowState.FULL_ROW))
                    publish(SimilarVodsStore.Label.FromPreviewToFullRow)
                }
            }

            SimilarVodsStore.Intent.CommonIntent.HideFullRow -> {
                if (getState().rowState == SimilarVodsRowState.FULL_ROW)
                    // Closing the row this way asks consumers to reopen the additional-info
                    // button.
                    fromFullRowToPreview(reOpenAdditionalInfoButton = true)
            }

            SimilarVodsStore.Intent.CommonIntent.EnterPressed -> {
                val state = getState()
                if (state.rowState == SimilarVodsRowState.FULL_ROW) {
                    // With the exit button selected, Enter acts like HideFullRow.
                    if (state.exitButtonSelected) {
                        fromFullRowToPreview(reOpenAdditionalInfoButton = true)
                    } else {
                        // The first card with a selection other than NONE wins; if no card is
                        // selected, Enter does nothing.
                        val selectedItem = state.vods.firstOrNull { it.selection != ButtonVodCardSelectionState.NONE }
                            ?: return
                        when (selectedItem.selection) {
                            ButtonVodCardSelectionState.POSTER -> {
                                // Labels go out in this order: hide the row, return to preview
                                // without reopening the button, then open the chosen vod.
                                publish(SimilarVodsStore.Label.SetRowVisibility(false))
                                fromFullRowToPreview(reOpenAdditionalInfoButton = false)
                                publish(
                                    SimilarVodsStore.Label.OpenSimilarVod(
                                        vodId = selectedItem.vodData.id,
                                        isSeries = selectedItem.vodData.isSeries
                                    )
                                )
                            }

                            ButtonVodCardSelectionState.BUTTON -> {
                                // The coroutine outlives this call, so the state read afterwards
                                // may differ from the state seen at Enter.
                                scope.launch(simpleExceptionHandler.logOnErrorHandler) {
                                    withContext(Dispatchers.IO) {
                                        // Uses isFavorite captured at Enter time: a card marked
                                        // favorite is deleted, otherwise added.
                                        toggleFavorite(
                                            selectedItem.vodData.isFavorite,
                                            selectedItem.vodData.id,
                                            selectedItem.vodData.isSeries
                                        )
                                    }
                                    // Built from the current list, and only after the toggle has
                                    // returned.
                                    val newList = selectionHandler.updateFavoriteItem(
                                        oldItems = getState().vods,
                                        itemToUpdate = selectedItem
                                    )
                                    // Reached only if the toggle returned without throwing.
                                    dispatch(SimilarVodsStore.Msg.UpdateVods(newList))
                                }
                            }

                            else -> {
                                // Any selection other than POSTER or BUTTON leaves Enter without
                                // effect.
                                return
                            }
                        }
                    }
                }
            }
        }
    }

    // Removes the vod from favorites if it is already there, adds it otherwise; the result is ignored
    private suspend fun toggleFavorite(isFavorite: Boolean, vodId: String, isSeries: Boolean) {
        if (isFavorite) {
            deleteFavoriteVodUseCase.invoke(vodId to isSeries)
        } else {
            addFavoriteVodUseCase.invoke(vodId to isSeries)
        }
    }

    /**
     * The state is set to PREVIEW before the label goes out; the flag is true from HideFullRow and
     * the exit button, false when a poster is opened.
     */
    private fun fromFullRowToPreview(reOpenAdditionalInfoButton: Boolean) {
        dispatch(SimilarVodsStore.Msg.UpdateRowState(SimilarVodsRowState.PREVIEW))
        publish(SimilarVodsStore.Label.FromFullRowToPreview(reOpenAdditionalInfoButton = reOpenAdditionalInfoButton))
    }

}
