/*
 * The reducer folds each store message into a new immutable state. It copies the current state
 * with only the carried fields changed, and leaves every other field as it was.
 */
package ru.telvolin.feature_vitrinatv_analytics_impl.store

import com.arkivanov.mvikotlin.core.store.Reducer

internal class VitrinaTvAnalyticsReducer : Reducer<VitrinaTvAnalyticsState, VitrinaTvAnalyticsMsg> {
    override fun VitrinaTvAnalyticsState.reduce(msg: VitrinaTvAnalyticsMsg): VitrinaTvAnalyticsState = when (msg) {
        is VitrinaTvAnalyticsMsg.SaveMgwChannels -> copy(mgwChannels = msg.channels)
        is VitrinaTvAnalyticsMsg.SavePlayerState -> copy(tvPlayerState = msg.state, metrics = msg.metrics)
        is VitrinaTvAnalyticsMsg.SaveMediaScopeConfig -> copy(mediaScopeCache = mediaScopeCache + (msg.key to msg.config))
        is SaveBitrate -> copy(bitrateBytes = msg.bitrateBytes)
        is SaveInitialBufferingData -> copy(loadTimeMs = msg.loadTimeMs, initialBufferingMs = msg.initialBufferingMs)
        is SavePausedState -> copy(playerPaused = msg.paused)
        is SubtitlesShowOrHide -> copy(isSubtitlesShow = msg.isShow)
    }
}
