/*
 * These messages are what VitrinaTvAnalyticsReducer takes in; each one is turned into a copy of
 * the state with the carried values written in.
 */
package ru.telvolin.feature_vitrinatv_analytics_impl.store

import ru.telvolin.mtstv.analytics.feature.playback.PlayerMetrics
import ru.telvolin.mtstv.common.media.tv.TvPlayerState
import ru.telvolin.mtstv.huawei.api.domain.model.MediaScopeConfig
import ru.telvolin.mtstv.mgw_orwell_api.model.OrwellChannel

/** State changes of the VitrinaTV store. */
sealed interface VitrinaTvAnalyticsMsg {
    data class SaveMgwChannels(val channels: Map<String, OrwellChannel>) : VitrinaTvAnalyticsMsg
    data class SavePlayerState(val state: TvPlayerState, val metrics: PlayerMetrics) : VitrinaTvAnalyticsMsg
    /**
     * The config goes into a cache map under key, so a later message with the same key replaces
     * the earlier entry.
     */
    data class SaveMediaScopeConfig(val key: String, val config: MediaScopeConfig) : VitrinaTvAnalyticsMsg
}
