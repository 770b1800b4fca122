package ru.telvolin.feature_smart_player_impl.feature.additional_info.actor_frames.store

import com.arkivanov.mvikotlin.core.store.StoreFactory

/** What [DelegatingActorFramesMetricSenderStore] is built from; each executor is a new one. */
internal class ActorFramesMetricSenderStoreFactory(
    val storeFactory: StoreFactory,
    val actorFramesMetricSenderExecutorProvider: () -> ActorFramesMetricSenderExecutor,
)
