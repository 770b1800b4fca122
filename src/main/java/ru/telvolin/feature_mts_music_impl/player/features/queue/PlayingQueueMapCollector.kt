/*
 * Passes each queue state through QueueStateMapper before handing it to the wrapped collector, so
 * downstream collectors only see mapped states.
 */
package ru.telvolin.feature_mts_music_impl.player.features.queue

import kotlinx.coroutines.flow.FlowCollector

class PlayingQueueMapCollector(
    private val collector: FlowCollector<PlayingQueueStore.State>,
    private val mapper: QueueStateMapper
) : FlowCollector<PlayingQueueStore.State> {

    override suspend fun emit(value: PlayingQueueStore.State) {
        collector.emit(mapper.mapState(value))
    }
}
