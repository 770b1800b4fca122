/*
 * Builds the queue store when constructed and exposes its states after queueStateMapper has passed
 * over each one. The main dispatcher is kept as the context for binding.
 */
package ru.telvolin.feature_mts_music_impl.player.features.queue

import com.arkivanov.mvikotlin.core.store.StoreFactory
import com.arkivanov.mvikotlin.extensions.coroutines.states
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import ru.telvolin.feature.music.api.MusicContent
import ru.telvolin.feature.music.domain.model.QueueType
import ru.elsavo.common_api.DispatcherMain

/**
 * Owns the queue store. The screen shows [states]: the store's states with the like marks hidden
 * while likes are off.
 */
internal class PlayingQueueController(
    storeFactory: StoreFactory,
    musicContent: MusicContent,
    executorFactory: Lazy<PlayingQueueExecutor>,
    dispatcher: DispatcherMain,
    val queueTypeFlow: Flow<QueueType>,
    val queueStateMapper: QueueStateMapper,
) {
    val coroutineContext: CoroutineContext = dispatcher

    /**
     * Built once for each controller, from the content this controller was given.
     */
    val store: PlayingQueueStore = PlayingQueueStoreFactory(storeFactory, executorFactory).create(musicContent)

    /**
     * map is applied per collected state, so each collector of this flow runs the mapper on its
     * own.
     */
    val states: Flow<PlayingQueueStore.State> = store.states.map { state -> queueStateMapper.mapState(state) }
}
