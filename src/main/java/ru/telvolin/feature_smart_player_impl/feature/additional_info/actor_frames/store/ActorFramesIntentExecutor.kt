/*
 * Turns actor-frame intents from the player into store messages and one-off labels. It fetches
 * actor frames, an actor's titles and title details in coroutines on the given scope. invoke first
 * applies guards shared by every intent: a known VOD id, the feature being enabled, and the
 * playing state, where a technical pause clears frames instead of handling the intent. Results
 * reach the store only as Msg values through resultPublisher, while navigation and analytics go
 * out as labels through labelPublisher. The store's row state (NONE, ACTORS_ROW, ACTOR_VODS_ROW)
 * decides what Enter and back do, and each new frame fetch cancels the previous one through
 * fetchFramesJob.
 */
package ru.telvolin.feature_smart_player_impl.feature.additional_info.actor_frames.store

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import ru.telvolin.feature_smart_player_impl.feature.additional_info.ui.AdditionalInfoSelectionHandler
import ru.telvolin.feature_smart_player_impl.feature.main.AdditionalInfoEnabledAccessor
import ru.telvolin.feature_smart_player_impl.feature.main.PlayingStateAccessor
import ru.telvolin.feature_smart_player_impl.feature.main.store.PlayingState
import ru.telvolin.feature_smart_player_impl.feature.main.store.executor.intent.analytics.CardAnalyticsConfig
import ru.telvolin.feature_smart_player_impl.utils.SimpleExceptionHandler
import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider
import ru.telvolin.mtstv.analytics.feature.playback.PlaybackContentType
import ru.telvolin.mtstv.common.posters2.view.ButtonVodCardSelectionState
import ru.telvolin.mtstv.huawei.api.data.entity.Paginator
import ru.telvolin.mtstv.huawei.api.data.entity.favourites.Favorite
import ru.telvolin.mtstv.huawei.api.data.entity.favourites.FavoritesCategory
import ru.telvolin.mtstv.huawei.api.domain.model.Actor
import ru.telvolin.mtstv.huawei.api.domain.model.common.VodCommonModel
import ru.telvolin.mtstv.huawei.api.domain.usecase.AddFavoriteVodUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.DeleteFavoriteVodUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiFavoritesUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiSearchUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiVodDetailsUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.MgwGetFavoriteVodUseCase
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.ShelfItemContent
import ru.telvolin.mtstv.huawei.api.domain.model.video.vod.VodItem
import ru.elsavo.common_api.entity.CardType
import ru.elsavo.huawei_api.mgw.usecase.ActorFramesRequestParams
import ru.elsavo.huawei_api.mgw.usecase.GetActorFramesUseCase
import ru.telvolin.mtstv.common.posters2.view.PlayerVodData
import timber.log.Timber

/**
 * Acts as the store's executor for common intents. State comes as a getter rather than a snapshot,
 * so code that runs after a suspension can read the state current at that time.
 */
internal class ActorFramesIntentExecutor(
    private val getActorFrames: GetActorFramesUseCase,
    private val searchUseCase: HuaweiSearchUseCase,
    private val vodDetailsUseCase: HuaweiVodDetailsUseCase,
    private val favoritesUseCase: HuaweiFavoritesUseCase,
    private val mgwGetFavoriteVodUseCase: MgwGetFavoriteVodUseCase,
    private val addFavoriteVodUseCase: AddFavoriteVodUseCase,
    private val deleteFavoriteVodUseCase: DeleteFavoriteVodUseCase,
    private val configParameterProvider: ConfigParameterProvider,
    private val scope: CoroutineScope,
    private val playingStateAccessor: PlayingStateAccessor,
    private val additionalInfoEnabled: AdditionalInfoEnabledAccessor,
    private val selectionHandler: AdditionalInfoSelectionHandler,
    private val resultPublisher: (ActorFramesStore.Msg) -> Unit,
    private val labelPublisher: (ActorFramesStore.Label) -> Unit,
) : Function2<ActorFramesStore.Intent.CommonIntent, () -> ActorFramesStore.State, Unit> {

    /**
     * The running frame fetch. It is replaced on each CheckActorFrames and cancelled by clearing
     * or a technical pause, so a late response for an older position cannot overwrite a newer row.
     */
    private var fetchFramesJob: Job? = null

    override fun invoke(
        intent: ActorFramesStore.Intent.CommonIntent,
        getState: () -> ActorFramesStore.State
    ) {
        // Without a VOD id nothing can be fetched, so every intent, the clearing ones included, is
        // ignored until the state has one.
        val vodExternalId = getState().vodExternalId ?: return

        if (!additionalInfoEnabled()) return
        // While paused for a lost connection, every intent is dropped and the current rows stay as
        // they are.
        if (playingStateAccessor.invoke() == PlayingState.Paused.ByNoConnectionError) return
        if (playingStateAccessor() == PlayingState.Paused.Technical) {
            // With frames shown, a technical pause hides them, and clearActorFrames also cancels a
            // fetch. With none shown yet, it only cancels a pending fetch so that the fetch cannot
            // publish frames later.
            if (getState().framesStateful.isNotEmpty()) clearActorFrames() else fetchFramesJob?.cancel()
            return
        }
        when (intent) {
            is ActorFramesStore.Intent.CommonIntent.CheckActorFrames -> {
                val currentPositionMs = intent.currentPositionMs
                // The previous fetch is cancelled first, so only the fetch for the latest position
                // can publish InitFramesRow.
                fetchFramesJob?.cancel()
                // The frame fetch uses the handler's customHandler, while the Enter actions below
                // use logOnErrorHandler.
                fetchFramesJob = scope.launch(exceptionHandler.customHandler) {
                    fetchActorFrames(vodExternalId, currentPositionMs)
                }
            }

            ActorFramesStore.Intent.CommonIntent.ClearActorFrames -> {
                clearActorFrames()
            }

            ActorFramesStore.Intent.CommonIntent.ClearActorFramesFromPlayer -> {
                // Only acts while frames are shown: a label moves focus from the player to the
                // actor row, and RowsHiddenAfterVods goes to the store.
                if (getState().framesStateful.isNotEmpty()) {
                    labelPublisher(ActorFramesStore.Label.FromPlayerToActors)
                    resultPublisher(ActorFramesStore.Msg.RowsHiddenAfterVods)
                }
            }

            ActorFramesStore.Intent.CommonIntent.ClearActorFramesOnEnter -> {
                val state = getState()
                // With the exit button selected, Enter acts like back and steps one row back.
                if (state.exitButtonSelected) {
                    rollbackRowState(state.rowState)
                } else when (state.rowState) {
                    ActorFramesRowState.ACTORS_ROW -> {
                        // withIndex keeps the selected actor's position, which becomes cardIndex
                        // in the click analytics. With no actor selected, Enter does nothing.
                        val selectedActor =
                            state.framesStateful.withIndex().firstOrNull { it.value.isSelected }
                                ?: return
                        val actorIndex = selectedActor.index
                        val actor = selectedActor.value.frame.actor
                        // This launch is not stored in fetchFramesJob, so clearing the frames does
                        // not cancel a running title search.
                        scope.launch(exceptionHandler.logOnErrorHandler) { fetchActorVods(actor) }
                        labelPublisher(
                            ActorFramesStore.Label.CardClick(
                                config = CardAnalyticsConfig(
                                    cardId = actor.id.toString(),
                                    cardGid = actor.gid,
                                    cardName = actor.name,
                                    cardIndex = actorIndex,
                                    cardType = CardType.PERSON_FACE,
                                    contentType = PlaybackContentType.PERSON,
                                    shelfId = "",
                                    shelfName = ""
                                )
                            )
                        )
                    }

                    ActorFramesRowState.ACTOR_VODS_ROW -> {
                        // The selected card is the first whose selection is not NONE. Its
                        // selection tells whether the poster (open details) or the button (toggle
                        // favourite) had focus.
                        val selectedVod =
                            state.actorVodsStateful.withIndex().firstOrNull { it.value.selection != ButtonVodCardSelectionState.NONE }
                                ?: return
                        when (selectedVod.value.selection) {
                            ButtonVodCardSelectionState.POSTER -> {
                                // state is the snapshot taken at Enter; it supplies the selected
                                // actor for analytics.
                                scope.launch(exceptionHandler.logOnErrorHandler) {
                                    openVodDetails(
                                        selectedVod.index,
                                        state,
                                        selectedVod.value
                                    )
                                }
                            }

                            ButtonVodCardSelectionState.BUTTON -> {
                                scope.launch(exceptionHandler.logOnErrorHandler) {
                                    // getState is passed as well, so the row rebuild after the
                                    // network call reads fresh state rather than the snapshot.
                                    toggleFavorite(
                                        selectedVod.index,
                                        state,
                                        selectedVod.value,
                                        getState
                                    )
                                }
                            }

                            else -> return
                        }
                    }

                    ActorFramesRowState.NONE -> {}
                }
            }

            // Back from a row goes through rollbackRowState, which handles each row state.
            ActorFramesStore.Intent.CommonIntent.ClearActorFramesOnRollback -> {
                val state = getState()
                rollbackRowState(state.rowState)
            }

            ActorFramesStore.Intent.CommonIntent.ClearActorFramesOnRowEnter -> {
                val state = getState()
                // Only during an ordinary pause, with frames shown and no frame row focused, does
                // entering another row hide the frame rows.
                if (playingStateAccessor() == PlayingState.Paused.Common
                    && state.rowState == ActorFramesRowState.NONE
                    && state.framesStateful.isNotEmpty()
                ) {
                    resultPublisher(ActorFramesStore.Msg.RowsHiddenOnRowEnter)
                }
            }

            // Shown controls cover the frames; they come back with the next pause.
            ActorFramesStore.Intent.CommonIntent.HideActorFrames -> {
                if (getState().framesStateful.isNotEmpty()) resultPublisher(ActorFramesStore.Msg.FramesHidden)
            }

            // Leaving the screen hides the frames and stops a pending fetch. Resuming does
            // nothing, so frames return only after a new CheckActorFrames.
            ActorFramesStore.Intent.CommonIntent.OnViewPaused -> clearActorFrames()

            ActorFramesStore.Intent.CommonIntent.OnViewResumed -> Unit

            ActorFramesStore.Intent.CommonIntent.ClearActorFramesOnRowExit -> {
                val state = getState()
                // Same conditions as ClearActorFramesOnRowEnter, but this publishes the row-exit
                // message.
                if (playingStateAccessor() == PlayingState.Paused.Common
                    && state.rowState == ActorFramesRowState.NONE
                    && state.framesStateful.isNotEmpty()
                ) {
                    resultPublisher(ActorFramesStore.Msg.RowsHiddenOnRowExit)
                }
            }
        }
    }

    /**
     * This property is initialized at construction, before any intent can arrive, even though it
     * is declared after invoke. Both handlers used in invoke come from this one instance.
     */
    private val exceptionHandler =
        SimpleExceptionHandler { labelPublisher(ActorFramesStore.Label.ClearLoaders) }

    private suspend fun fetchActorFrames(vodExternalId: String, currentPositionMs: Long) {
        // The position is sent in seconds as a Double: 95500 ms becomes 95.5. await suspends on
        // the Rx source, so cancelling fetchFramesJob stops the coroutine before anything is
        // published.
        val frames = getActorFrames(ActorFramesRequestParams(vodExternalId, currentPositionMs / 1000.0)).await()
        // Each frame is wrapped in ActorFrameStateful so the row can carry its selection state.
        val framesStateful = frames.frames.map { ActorFrameStateful(it) }
        resultPublisher(ActorFramesStore.Msg.InitFramesRow(framesStateful = framesStateful))
    }

    private suspend fun fetchActorVods(actor: Actor) {
        // Favourites are loaded first so the title list can show each title's favourite state.
        // With the MGW flag off, favourite categories are flattened to their VODs. With it on, MGW
        // results are flattened and only ShelfItemContent items are kept.
        val favorites: List<VodCommonModel> =
            if (!configParameterProvider.isMgwFavoriteVodEnabled()) {
                favoritesUseCase.getFavorites().map(FavoritesCategory::favorites)
                    .flatten().mapNotNull(Favorite::vod)
            } else {
                mgwGetFavoriteVodUseCase.run().map { it.items }.flatten()
                    .mapNotNull { it as? ShelfItemContent }
            }
        // the first page of 30 of the actor's titles
        val castNextItems = searchUseCase.searchCastNextItems(
            query = actor.id.toString(),
            previous = Paginator(total = 0, offset = 0, limit = 30, items = emptyList<VodItem>())
        )
        // An empty result publishes nothing, so focus stays on the actor row; a failure is only
        // logged.
        castNextItems.onSuccess { vodsData ->
            if (vodsData.items.isNotEmpty()) {
                // The selection handler builds the stateful list, with its default selection, from
                // the VodItem results, marked against the favourites.
                resultPublisher(
                    ActorFramesStore.Msg.VodsRowEnabled(
                        vodStatefulList = selectionHandler.getVodStatefulListWithDefaultSelection(
                            actor.id.toString(),
                            actor.name,
                            vodsData.items.filterIsInstance<VodItem>(),
                            favorites
                        )
                    )
                )
                // This label is sent after the row message, so focus moves to a titles row that is
                // already in the state.
                labelPublisher(ActorFramesStore.Label.FromActorsToVods(actor.name))
            }
        }
            .onFailure { Timber.e(it) }
    }

    private suspend fun openVodDetails(
        selectedIndex: Int,
        actorFramesState: ActorFramesStore.State,
        selectedVod: VodStateful
    ) {
        // Analytics go out before the details request, using the actor still selected in the Enter
        // snapshot. Without a selected actor, no click is reported.
        actorFramesState.framesStateful.firstOrNull(ActorFrameStateful::isSelected)?.frame?.actor?.let { actor ->
            labelPublisher(
                ActorFramesStore.Label.CardClick(
                    config = selectedVod.vodData.getCardAnalyticConfig(
                        actor = actor,
                        actorVodIndex = selectedIndex
                    )
                )
            )
        }
        // If the details request fails, the exception goes to logOnErrorHandler and no exit label
        // is sent.
        val vodDetails = vodDetailsUseCase
            .getVodDetails(selectedVod.vodData.id, null)
            .await()
        labelPublisher(ActorFramesStore.Label.ExitToNextContentDetails(vodDetails))
    }

    private suspend fun toggleFavorite(
        selectedIndex: Int,
        actorFramesState: ActorFramesStore.State,
        selectedVod: VodStateful,
        getState: () -> ActorFramesStore.State
    ) {
        // isFavorite is the value before the toggle: a favourite is deleted and any other title is
        // added. Both use cases take the id paired with isSeries.
        when (selectedVod.vodData.isFavorite) {
            true -> deleteFavoriteVodUseCase(selectedVod.vodData.id to selectedVod.vodData.isSeries)
            false -> addFavoriteVodUseCase(selectedVod.vodData.id to selectedVod.vodData.isSeries)
        }
        // The row is updated from the current state, so a selection made meanwhile is kept.
        resultPublisher(
            ActorFramesStore.Msg.UpdateActorVods(
                vodList = selectionHandler.updateFavoriteItem(getState().actorVodsStateful, selectedVod)
            )
        )
        // The analytics action follows the old flag, so a removed favourite reports delete and an
        // added one reports add.
        actorFramesState.framesStateful.firstOrNull(ActorFrameStateful::isSelected)?.frame?.actor?.let { actor ->
            labelPublisher(
                ActorFramesStore.Label.ContentButtonClick(
                    buttonId = "watch_later",
                    buttonName = "Смотреть позже",
                    action = if (selectedVod.vodData.isFavorite) "delete" else "add",
                    config = selectedVod.vodData.getCardAnalyticConfig(
                        actor = actor,
                        actorVodIndex = selectedIndex
                    )
                )
            )
        }
    }

    private fun clearActorFrames() {
        // An unfinished frame fetch is cancelled before hiding, so its result cannot bring the
        // rows back.
        if (fetchFramesJob?.isActive == true) fetchFramesJob?.cancel()
        resultPublisher(ActorFramesStore.Msg.RowsHiddenOnClear)
    }

    /**
     * Back steps one level. ACTORS_ROW returns to the player with RowsHidden, ACTOR_VODS_ROW
     * returns to the actor row with RowsHiddenAfterVods, and NONE leaves everything as it is.
     */
    private fun rollbackRowState(rowState: ActorFramesRowState) {
        when (rowState) {
            ActorFramesRowState.ACTORS_ROW -> {
                labelPublisher(ActorFramesStore.Label.FromActorsToPlayer)
                resultPublisher(ActorFramesStore.Msg.RowsHidden)
            }

            ActorFramesRowState.ACTOR_VODS_ROW -> {
                labelPublisher(ActorFramesStore.Label.FromVodsToActors)
                resultPublisher(ActorFramesStore.Msg.RowsHiddenAfterVods)
            }

            ActorFramesRowState.NONE -> {}
        }
    }
}

/** The click analytics of a title of the actor's row. */
private fun PlayerVodData.getCardAnalyticConfig(actor: Actor, actorVodIndex: Int) = CardAnalyticsConfig(
    cardId = id,
    cardGid = gid,
    cardName = title,
    cardIndex = actorVodIndex,
    cardType = CardType.STATIC,
    contentType = if (isSeries) PlaybackContentType.SERIES else PlaybackContentType.MOVIE,
    shelfId = shelfId,
    shelfName = actor.name,
)
