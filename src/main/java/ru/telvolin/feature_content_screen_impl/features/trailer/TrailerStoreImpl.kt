/*
 * Builds the trailer store through the MVIKotlin store factory held by TrailerStoreFactory and
 * delegates the whole Store interface to it. TrailerExecutor is wired with the use case and
 * dispatchers from that same factory object.
 */
package ru.telvolin.feature_content_screen_impl.features.trailer

import com.arkivanov.mvikotlin.core.store.Store
import ru.telvolin.feature_content_screen_impl.features.trailer.TrailerStore.Intent
import ru.telvolin.feature_content_screen_impl.features.trailer.TrailerStore.Label
import ru.telvolin.feature_content_screen_impl.features.trailer.TrailerStore.Msg
import ru.telvolin.feature_content_screen_impl.features.trailer.TrailerStore.Msg.OnInitialDataLoaded
import ru.telvolin.feature_content_screen_impl.features.trailer.TrailerStore.Msg.OnPlayUrlAcquired
import ru.telvolin.feature_content_screen_impl.features.trailer.TrailerStore.Msg.OnPlaybackAllowChanged
import ru.telvolin.feature_content_screen_impl.features.trailer.TrailerStore.Msg.OnPlayerVisibilityChanged
import ru.telvolin.feature_content_screen_impl.features.trailer.TrailerStore.State

/**
 * The reducer maps each Msg to a copy of State with exactly one field replaced and does no checks
 * of its own. For example, OnPlayUrlAcquired with url u sets playUrl to u and leaves visible,
 * isAllowed and data as they were.
 */
internal class TrailerStoreImpl(
    storeFactory: TrailerStoreFactory
) : Store<Intent, State, Label> by storeFactory.storeFactory.create(
    name = "TrailerStore",
    initialState = State(),
    executorFactory = { TrailerExecutor(storeFactory.getTrailerUrlUseCase, storeFactory.dispatcherMain, storeFactory.dispatcherIo) },
    reducer = { msg: Msg ->
        when (msg) {
            is OnInitialDataLoaded -> copy(data = msg.data)
            is OnPlayUrlAcquired -> copy(playUrl = msg.url)
            is OnPlaybackAllowChanged -> copy(isAllowed = msg.allowed)
            is OnPlayerVisibilityChanged -> copy(visible = msg.visible)
        }
    }
)
