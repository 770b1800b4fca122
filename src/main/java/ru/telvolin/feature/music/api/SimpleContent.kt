package ru.telvolin.feature.music.api

import ru.telvolin.feature.music.domain.model.QueueType
import ru.telvolin.feature.music.domain.model.toQueueType

/** Content opened by id: a playlist ("uid:kind"), an artist or an album. */
data class SimpleContent(
    val contentId: String,
    val contentType: MusicContentType,
    val queueType: QueueType = contentType.toQueueType(),
) : MusicContent
