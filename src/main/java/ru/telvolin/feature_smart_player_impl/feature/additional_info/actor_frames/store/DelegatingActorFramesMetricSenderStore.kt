/*
 * Builds the metric sender store by delegating every Store call to an MVIKotlin store made by the
 * factory, with default initial state. Because autoInit is false, the store does nothing until
 * init() is called. The reducer changes exactly one state field per message, and the executor
 * comes from the factory's provider.
 */
package ru.telvolin.feature_smart_player_impl.feature.additional_info.actor_frames.store

import com.arkivanov.mvikotlin.core.store.Reducer
import com.arkivanov.mvikotlin.core.store.SimpleBootstrapper
import com.arkivanov.mvikotlin.core.store.Store

internal class DelegatingActorFramesMetricSenderStore(
    factory: ActorFramesMetricSenderStoreFactory
) : ActorFramesMetricSenderStore,
    Store<ActorFramesMetricSenderStore.Intent, ActorFramesMetricSenderStore.State, ActorFramesMetricSenderStore.Label> by factory.storeFactory.create(
        name = "ActorFramesMetricSenderStore",
        autoInit = false,
        initialState = ActorFramesMetricSenderStore.State(),
        bootstrapper = SimpleBootstrapper(),
        executorFactory = factory.actorFramesMetricSenderExecutorProvider::invoke,
        reducer = Reducer<ActorFramesMetricSenderStore.State, ActorFramesMetricSenderStore.Msg> { msg ->
            when (msg) {
                is ActorFramesMetricSenderStore.Msg.OnActorVisibilityStateChanged ->
                    copy(actorVisibilityState = msg.actorVisibilityState)
                is ActorFramesMetricSenderStore.Msg.ContentInfoChanged ->
                    copy(contentInfo = msg.contentInfo)
            }
        }
    )
