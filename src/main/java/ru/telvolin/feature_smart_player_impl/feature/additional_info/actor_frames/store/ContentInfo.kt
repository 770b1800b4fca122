package ru.telvolin.feature_smart_player_impl.feature.additional_info.actor_frames.store

import ru.telvolin.mtstv.analytics.feature.playback.PlaybackContentType
import ru.elsavo.common_api.entity.ContentProvider

/**
 * Информация о текущем контенте
 */
internal data class ContentInfo(
    val contentId: String,
    val contentGid: String,
    val contentName: String,
    val contentProvider: ContentProvider,
    val contentType: PlaybackContentType,
)
