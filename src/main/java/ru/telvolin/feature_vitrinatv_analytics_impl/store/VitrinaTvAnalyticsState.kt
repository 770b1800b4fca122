/*
 * Holds the analytics state as an immutable value whose fields all have defaults, so a no-argument
 * constructor yields a start state. Derived properties read the current channel from
 * tvPlayerState.
 */
package ru.telvolin.feature_vitrinatv_analytics_impl.store

import ru.telvolin.mtstv.analytics.feature.playback.PlayerMetrics
import ru.telvolin.mtstv.common.media.tv.TvPlayerState
import ru.telvolin.mtstv.huawei.api.domain.model.MediaScopeConfig
import ru.telvolin.mtstv.mgw_orwell_api.model.OrwellChannel

data class VitrinaTvAnalyticsState(
    val playerPaused: Boolean = false,
    val tvPlayerState: TvPlayerState = TvPlayerState(),
    val metrics: PlayerMetrics = PlayerMetrics(),
    val mgwChannels: Map<String, OrwellChannel> = emptyMap(),
    val mediaScopeCache: Map<String, MediaScopeConfig> = emptyMap(),
    val loadTimeMs: Long = 0,
    val initialBufferingMs: Long = 0,
    val isSubtitlesShow: Boolean = false,
    val bitrateBytes: Int = 0,
) {
    val currentChannelNumber: Int?
        get() = tvPlayerState.channel?.number

    /**
     * Joins the URL and channel number with an underscore: URL "u" and channel 5 give "u_5". With
     * no channel, both parts print as "null", giving "null_null".
     */
    val mediaScopeCacheKey: String
        get() = "${currentChannelMediaScopeConfigUrl}_${tvPlayerState.channel?.number}"

    /**
     * Null when mediaScopeCache has no entry under the current key.
     */
    val cachedMediaScopeConfig: MediaScopeConfig?
        get() = mediaScopeCache[mediaScopeCacheKey]

    /**
     * Null if the channel, its ottData or the URL itself is absent.
     */
    val currentChannelMediaScopeConfigUrl: String?
        get() = tvPlayerState.channel?.ottData?.mediaScopeConfigUrl
}
