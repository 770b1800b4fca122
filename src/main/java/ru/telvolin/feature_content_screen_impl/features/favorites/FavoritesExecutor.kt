/*
 * Turns favorites intents into messages. An acquired-id intent copies the item's fields into
 * state. A click logs analytics, flips the favorite flag at once, then adds or removes the item in
 * a coroutine. Focus changes schedule or cancel a delayed tooltip. Every coroutine runs in the
 * executor's scope on the main dispatcher. Uncaught exceptions are logged through Timber, and the
 * supervisor job keeps one failure from cancelling the others.
 */
package ru.telvolin.feature_content_screen_impl.features.favorites

import com.arkivanov.mvikotlin.extensions.coroutines.CoroutineExecutor
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.telvolin.mtstv.analytics.service.AnalyticService
import ru.telvolin.mtstv.huawei.api.HuaweiApi
import ru.telvolin.mtstv.huawei.api.domain.usecase.AddFavoriteVodUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.DeleteFavoriteVodUseCase
import timber.log.Timber

internal class FavoritesExecutor(
    private val addFavoriteVodUseCase: AddFavoriteVodUseCase,
    private val deleteFavoriteVodUseCase: DeleteFavoriteVodUseCase,
    private val huaweiApi: HuaweiApi,
    private val analyticService: AnalyticService,
    dispatcherMain: CoroutineDispatcher = Dispatchers.Main,
) : CoroutineExecutor<FavoritesStore.Intent, Nothing, FavoritesStore.State, FavoritesStore.Msg, Nothing>(
    dispatcherMain + CoroutineExceptionHandler { _, throwable ->
        Timber.e(throwable)
    } + SupervisorJob()
) {

    // The pending delayed-tooltip coroutine. It is null when none is scheduled, and each cancel
    // path resets it to null.
    private var tooltipJob: Job? = null

    override fun executeIntent(intent: FavoritesStore.Intent) {
        // A reference rather than a snapshot, so each call reads the state as it is at that
        // moment. The tooltip coroutine relies on this to choose Remove or Add after its delay,
        // not at focus time.
        val getState: () -> FavoritesStore.State = ::state

        when (intent) {
            is FavoritesStore.Intent.HandleHuaweiIdAcquired -> {
                // Later clicks and focus checks read these fields from state, so this intent must
                // arrive before them to give them a real hid.
                dispatch(
                    FavoritesStore.Msg.OnFavoritesLoadedForId(
                        isFavorite = intent.isFavorite,
                        title = intent.title,
                        screenName = intent.screenName,
                        gid = intent.gid,
                        hid = intent.hid,
                        isSeries = intent.isSeries
                    )
                )
            }

            FavoritesStore.Intent.HandleFavoriteClick -> {
                // State is read once here, and both the launched coroutine and the immediate flip
                // below use this same snapshot.
                getState().let {
                    scope.launch {
                        analyticService.onContentButtonClick(
                            it.screenName,
                            it.hid,
                            it.gid,
                            it.title,
                            "VOD",
                            "watch_later",
                            "",
                            null, null, null, null, null, null, null, null,
                        )
                        // Uses the state captured at click time, so the request matches the flag
                        // before the flip below; a failed request flips it back.
                        val result = if (it.isFavorite) {
                            deleteFavoriteVodUseCase.invoke(Pair(it.hid, it.isSeries))
                        } else {
                            addFavoriteVodUseCase.invoke(Pair(it.hid, it.isSeries))
                        }
                        // On success nothing more is dispatched, so the optimistic flip stands.
                        if (result.isFailure) {
                            dispatch(FavoritesStore.Msg.OnFavoriteStateChanged(isFavorite = it.isFavorite))
                        }
                        // Runs after either outcome, including failure.
                        huaweiApi.updateFavorites()
                    }
                    dispatch(
                        FavoritesStore.Msg.OnFavoriteStateChanged(
                            isFavorite = !it.isFavorite
                        )
                    )
                }
            }

            is FavoritesStore.Intent.HandleFocusChanged -> {
                // The tooltip is scheduled only on focus with a non-empty hid. Losing focus, or
                // gaining it before the hid arrives, takes the else branch and hides the tooltip.
                if (intent.isFocused && getState().hid.isNotEmpty()) {
                    tooltipJob = scope.launch {
                        // With TOOLTIP_SHOW_DELAY the tooltip appears 3 seconds after focus,
                        // unless the job is cancelled first.
                        delay(TOOLTIP_SHOW_DELAY)
                        dispatch(
                            FavoritesStore.Msg.OnTooltipChange(
                                tooltipState = if (getState().isFavorite) {
                                    FavoritesStore.TooltipState.ShowRemove
                                } else {
                                    FavoritesStore.TooltipState.ShowAdd
                                }
                            )
                        )
                    }
                } else {
                    // Cancelling before dispatching Hide stops a pending delay from showing the
                    // tooltip after it was hidden.
                    tooltipJob?.cancel()
                    tooltipJob = null
                    dispatch(FavoritesStore.Msg.OnTooltipChange(tooltipState = FavoritesStore.TooltipState.Hide))
                }
            }

            // Same cancel-and-hide as the else branch above, applied regardless of focus or hid.
            FavoritesStore.Intent.HandleStopTooltip -> {
                tooltipJob?.cancel()
                tooltipJob = null
                dispatch(FavoritesStore.Msg.OnTooltipChange(tooltipState = FavoritesStore.TooltipState.Hide))
            }
        }
    }

    companion object {
        /**
         * Milliseconds, as taken by delay.
         */
        const val TOOLTIP_SHOW_DELAY = 3_000L
    }
}
