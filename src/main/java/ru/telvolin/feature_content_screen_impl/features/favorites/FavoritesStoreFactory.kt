/*
 * Wires the favourites store. The MVIKotlin StoreFactory builds it with an empty initial State, a
 * FavoritesExecutor that gets the use cases, the Huawei API, analytics and the main dispatcher,
 * and a reducer that folds each Msg into State. Intents go to the executor, the executor's
 * messages go through the reducer, and the resulting State is what the view model is derived from.
 */
package ru.telvolin.feature_content_screen_impl.features.favorites

import com.arkivanov.mvikotlin.core.store.Store
import com.arkivanov.mvikotlin.core.store.StoreFactory
import com.arkivanov.mvikotlin.core.store.create
import kotlinx.coroutines.CoroutineDispatcher
import ru.telvolin.feature_content_screen_impl.features.favorites.FavoritesStore.Intent
import ru.telvolin.feature_content_screen_impl.features.favorites.FavoritesStore.Msg
import ru.telvolin.feature_content_screen_impl.features.favorites.FavoritesStore.State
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
     * The anonymous object delegates every Store member to the created store, so callers get a
     * FavoritesStore. In the reducer, OnFavoritesLoadedForId overwrites all item fields but keeps
     * tooltipState. For example, a state showing ShowAdd still shows ShowAdd after a new item
     * loads. OnFavoriteStateChanged touches only isFavorite, and OnTooltipChange touches only
     * tooltipState.
     */
    fun createStore(): FavoritesStore =
        object : FavoritesStore, Store<Intent, State, Nothing> by storeFactory.create<Intent, Nothing, Msg, State, Nothing>(
            name = "FavoritesStore",
            initialState = State(),
            executorFactory = {
                FavoritesExecutor(addFavoriteVodUseCase, deleteFavoriteVodUseCase, huaweiApi, analyticService, dispatcherMain)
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
