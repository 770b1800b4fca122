/*
 * Builds the series details store through the factory's MVIKotlin StoreFactory and delegates all
 * Store calls to it. It starts from a default State and dispatches Action.Initialize at bootstrap.
 * It creates the executor from the factory's dependencies and uses SeriesDetailsReducer for state
 * changes.
 */
package ru.telvolin.feature_content_screen_impl.features.series

import com.arkivanov.mvikotlin.core.store.SimpleBootstrapper
import com.arkivanov.mvikotlin.core.store.Store
import ru.telvolin.feature_content_screen_impl.features.series.SeriesDetailsStore.Action
import ru.telvolin.feature_content_screen_impl.features.series.SeriesDetailsStore.Intent
import ru.telvolin.feature_content_screen_impl.features.series.SeriesDetailsStore.Label
import ru.telvolin.feature_content_screen_impl.features.series.SeriesDetailsStore.State

class SeriesDetailsStoreDelegate(factory: SeriesDetailsStoreFactory) : Store<Intent, State, Label> by factory.storeFactory.create(
    name = "SeriesStore",
    initialState = State(),
    bootstrapper = SimpleBootstrapper(Action.Initialize),
    executorFactory = { SeriesDetailsExecutor(
        factory.mgwContentRepository,
        factory.mgwBookmarksUpdateUseCase,
        factory.dispatcherIo,
        factory.dispatcherMain,
        factory.analyticService,
    ) },
    reducer = SeriesDetailsReducer()
)
