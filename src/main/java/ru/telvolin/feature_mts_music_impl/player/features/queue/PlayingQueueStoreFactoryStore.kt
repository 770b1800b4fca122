/*
 * Creates the playing-queue store by delegating every Store member to an MVIKotlin store built
 * from the given content. The initial state already holds that content, and the bootstrapper
 * dispatches Initialize with it when the store starts.
 */
package ru.telvolin.feature_mts_music_impl.player.features.queue

import com.arkivanov.mvikotlin.core.store.SimpleBootstrapper
import com.arkivanov.mvikotlin.core.store.Store

import ru.telvolin.feature.music.api.MusicContent

internal class PlayingQueueStoreFactoryStore(
    factory: PlayingQueueStoreFactory,
    content: MusicContent
) : PlayingQueueStore, Store<PlayingQueueStore.Intent, PlayingQueueStore.State, Any> by factory.storeFactory.create(
    name = "PLAYING_QUEUE_STORE_NAME",
    initialState = PlayingQueueStore.State(musicContent = content),
    bootstrapper = SimpleBootstrapper(PlayingQueueStore.Action.Initialize(content)),
    executorFactory = factory.playingQueueExecutor::value,
    reducer = PlayingQueueReducer(content)
)
