/*
 * Player events enter the VitrinaTV analytics store as these intents. The object cases carry no
 * data and only mark a moment in playback, such as a buffering edge or a pause. The data-class
 * cases carry the new value the store acts on.
 */
package ru.telvolin.feature_vitrinatv_analytics_impl.store

import ru.telvolin.mtstv.analytics.feature.playback.PlayerMetrics
import ru.telvolin.mtstv.common.media.tv.TvPlayerState
import ru.telvolin.mtstv.common.media.tv.analytics.ContentFormat
import ru.telvolin.mtstv.common.media.tv.analytics.TvExtendedExoPlaybackException

/** Player events the VitrinaTV measurement reacts to. */
sealed interface VitrinaTvAnalyticsIntent {
    data class OnContentFormatChanged(val contentFormat: ContentFormat) : VitrinaTvAnalyticsIntent
    object OnPlayerBufferingStart : VitrinaTvAnalyticsIntent
    object OnPlayerBufferingEnd : VitrinaTvAnalyticsIntent
    object OnPlayerPause : VitrinaTvAnalyticsIntent
    object OnPlayerResume : VitrinaTvAnalyticsIntent
    /**
     * State and metrics travel as one pair, the same pair that
     * VitrinaTvAnalyticsMsg.SavePlayerState carries to the reducer.
     */
    data class OnPlayerStateChanged(val state: TvPlayerState, val metrics: PlayerMetrics) : VitrinaTvAnalyticsIntent
    data class OnPlayerError(val error: TvExtendedExoPlaybackException) : VitrinaTvAnalyticsIntent
}
