package ru.telvolin.feature_content_screen_impl.features.favorites

import com.arkivanov.mvikotlin.core.store.Store
import com.arkivanov.mvikotlin.core.store.StoreFactory
import com.arkivanov.mvikotlin.core.store.create
import com.arkivanov.mvikotlin.extensions.coroutines.CoroutineExecutor
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.telvolin.feature_content_screen_impl.features.favorites.FavoritesStore.Intent
import ru.telvolin.feature_content_screen_impl.features.favorites.FavoritesStore.Msg
import ru.telvolin.feature_content_screen_impl.features.favorites.FavoritesStore.State
import ru.telvolin.feature_content_screen_impl.features.favorites.FavoritesStore.TooltipState
import ru.telvolin.mtstv.analytics.service.AnalyticService
import ru.telvolin.mtstv.huawei.api.HuaweiApi
import ru.telvolin.mtstv.huawei.api.domain.usecase.AddFavoriteVodUseCase
import ru.telvolin.mtstv.huawei.api.domain.usecase.DeleteFavoriteVodUseCase

internal class FavoritesStoreFactory(
    private val addFavoriteVodUseCase: AddFavoriteVodUseCase,
    private val deleteFavoriteVodUseCase: DeleteFavoriteVodUseCase,
    private val huaweiApi: HuaweiApi,
    private val dispatcherMain: CoroutineDispatcher,
    private val storeFactory: StoreFactory,
    private val analyticService: AnalyticService,
) {
    /**
     * This store publishes no labels, and its Action type is Nothing, so no action ever reaches
     * the executor.
     */
    fun createStore(): Store<Intent, State, Nothing> =
        object : Store<Intent, State, Nothing> by storeFactory.create<Intent, Nothing, Msg, State, Nothing>(
            name = "FavoritesStore",
            initialState = State(),
            executorFactory = {
                object : CoroutineExecutor<Intent, Nothing, State, Msg, Nothing>(
                    mainContext = dispatcherMain
                ) {
                    /**
                     * Action is Nothing, so this method can never be called.
                     */
                    override fun executeAction(action: Nothing) = Unit

                    /**
                     * The pending 300 ms auto-hide. At most one runs at a time, and every path
                     * that hides the tooltip cancels it.
                     */
                    private var timerJob: Job? = null

                    override fun executeIntent(intent: Intent) {
        val getState: () -> State = ::state
                        when (intent) {
                            is Intent.HandleHuaweiIdAcquired -> {
                                // Replaces every identity field and isFavorite together but leaves
                                // tooltipState as it is.
                                dispatch(
                                    Msg.OnFavoritesLoadedForId(
                                        isFavorite = intent.isFavorite,
                                        gid = intent.gid,
                                        hid = intent.hid,
                                        isSeries = intent.isSeries,
                                        title = intent.title,
                                        screenName = intent.screenName
                                    )
                                )
                            }
                            is Intent.HandleStopTooltip -> {
                                // Hides the tooltip at once and drops any pending auto-hide, so no
                                // timer fires later.
                                dispatch(Msg.OnTooltipChange(TooltipState.Hide))
                                timerJob?.cancel()
                            }
                            is Intent.HandleFocusChanged -> {
                                // The add tooltip appears only when focus is gained on an item
                                // that isn't a favorite. Losing focus, or focusing a favorite,
                                // hides it.
                                if (intent.isFocused && !getState().isFavorite) {
                                    dispatch(Msg.OnTooltipChange(TooltipState.ShowAdd))
                                    // Cancelling the older timer first stops it from hiding this
                                    // new tooltip less than 300 ms after it appears.
                                    timerJob?.cancel()
                                    // scope runs on dispatcherMain, so the delayed dispatch also
                                    // happens on the main context.
                                    timerJob = scope.launch {
                                        delay(300)
                                        dispatch(Msg.OnTooltipChange(TooltipState.Hide))
                                    }
                                } else {
                                    dispatch(Msg.OnTooltipChange(TooltipState.Hide))
                                    timerJob?.cancel()
                                }
                            }
                        }
                    }
                }
            },
            reducer = { msg ->
                when (msg) {
                    is Msg.OnFavoritesLoadedForId -> copy(
                        isFavorite = msg.isFavorite,
                        gid = msg.gid,
                        hid = msg.hid,
                        isSeries = msg.isSeries,
                        title = msg.title,
                        screenName = msg.screenName
                    )
                    is Msg.OnFavoriteStateChanged -> copy(isFavorite = msg.isFavorite)
                    is Msg.OnTooltipChange -> copy(tooltipState = msg.tooltipState)
                }
            }
        ) {}

    companion object
}
