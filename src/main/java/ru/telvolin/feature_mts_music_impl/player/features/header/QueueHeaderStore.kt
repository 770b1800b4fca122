/*
 * Holds the queue header's state: a content id and an optional queue type.
 */
package ru.telvolin.feature_mts_music_impl.player.features.header

import ru.telvolin.feature.music.domain.model.QueueType

interface QueueHeaderStore {
    data class State(
        val contentId: String = "",
        val queueType: QueueType? = null
    )
}
