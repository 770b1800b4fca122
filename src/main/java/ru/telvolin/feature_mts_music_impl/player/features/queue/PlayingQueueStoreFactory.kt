package ru.telvolin.feature_mts_music_impl.player.features.queue

import com.arkivanov.mvikotlin.core.store.StoreFactory
import ru.telvolin.feature.music.api.MusicContent

/** Holds what the queue store is built from; the executor is made only when the store starts. */
internal class PlayingQueueStoreFactory(
    val storeFactory: StoreFactory,
    val playingQueueExecutor: Lazy<PlayingQueueExecutor>,
) {
    fun create(content: MusicContent): PlayingQueueStore = PlayingQueueStoreFactoryStore(this, content)
}
