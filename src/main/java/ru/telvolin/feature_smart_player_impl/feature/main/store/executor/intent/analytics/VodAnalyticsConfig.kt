/*
 * Bundles what describes one VOD playback: media, product and content ids, an optional play URL,
 * trailer and series flags with optional season and episode numbers, the provider and the playback
 * content type.
 */
package ru.telvolin.feature_smart_player_impl.feature.main.store.executor.intent.analytics

import ru.telvolin.mtstv.analytics.feature.playback.PlaybackContentType
import ru.elsavo.common_api.entity.ContentProvider

internal data class VodAnalyticsConfig(
    val mediaId: Int,
    val playUrl: String?,
    val isTrailer: Boolean,
    val isSeries: Boolean,
    val seasonNumber: Int?,
    val episodeNumber: Int?,
    val productId: String,
    val contentId: String,
    val contentName: String,
    val contentGlobalId: String?,
    val contentProvider: ContentProvider,
    val playbackContentType: PlaybackContentType
)
