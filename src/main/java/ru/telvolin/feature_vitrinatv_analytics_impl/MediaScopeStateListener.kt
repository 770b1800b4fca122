/*
 * Turns playback callbacks from a TV player into intents for an analytics store tied to that
 * player. The store comes from inject with this listener's tvPlayer as the parameter, and the
 * store factory in the module reads it back with params.get(). Each overridden callback wraps its
 * arguments in a VitrinaTvAnalyticsIntent and passes it to accept. dispose ends the store along
 * with the listener.
 */
package ru.telvolin.feature_vitrinatv_analytics_impl

import org.koin.core.parameter.parametersOf
import ru.telvolin.feature_vitrinatv_analytics_impl.store.OnPlayerStreamReady
import ru.telvolin.feature_vitrinatv_analytics_impl.store.OnSubtitlesShowOrHide
import ru.telvolin.feature_vitrinatv_analytics_impl.store.VitrinaTvAnalyticsIntent
import ru.telvolin.feature_vitrinatv_analytics_impl.store.VitrinaTvAnalyticsStore
import ru.telvolin.mtstv.analytics.feature.playback.PlayerMetrics
import ru.telvolin.mtstv.common.media.tv.TvPlayer
import ru.telvolin.mtstv.common.media.tv.TvPlayerState
import ru.telvolin.mtstv.common.media.tv.analytics.ContentFormat
import ru.telvolin.mtstv.common.media.tv.analytics.TvExtendedExoPlaybackException
import ru.telvolin.mtstv.common.media.tv.analytics.TvStateListener
import ru.telvolin.mtstv.inject

class MediaScopeStateListener(val tvPlayer: TvPlayer) : TvStateListener() {
    /**
     * The module registers this store as a factory, so each listener instance gets its own store
     * bound to its own tvPlayer.
     */
    val vitrinaTvAnalyticsStore: VitrinaTvAnalyticsStore by inject(VitrinaTvAnalyticsStore::class.java) {
        parametersOf(tvPlayer)
    }

    override fun onContentFormatChanged(contentFormat: ContentFormat) {
        vitrinaTvAnalyticsStore.accept(VitrinaTvAnalyticsIntent.OnContentFormatChanged(contentFormat))
    }

    override fun onPlayerBufferingEnd() {
        super.onPlayerBufferingEnd()
        vitrinaTvAnalyticsStore.accept(VitrinaTvAnalyticsIntent.OnPlayerBufferingEnd)
    }

    override fun onPlayerStreamReady() {
        super.onPlayerStreamReady()
        // super runs before the inherited loadTimeMS and initialBufferingMS are read; a null load
        // time is reported as 0, while initialBufferingMS is passed on unchanged.
        vitrinaTvAnalyticsStore.accept(
            OnPlayerStreamReady(
                loadTimeMs = loadTimeMS ?: 0,
                initialBufferingMs = initialBufferingMS
            )
        )
    }

    override fun onPlayerBufferingStart() {
        super.onPlayerBufferingStart()
        vitrinaTvAnalyticsStore.accept(VitrinaTvAnalyticsIntent.OnPlayerBufferingStart)
    }

    override fun onPlayerPause() {
        vitrinaTvAnalyticsStore.accept(VitrinaTvAnalyticsIntent.OnPlayerPause)
    }

    override fun onPlayerResume() {
        vitrinaTvAnalyticsStore.accept(VitrinaTvAnalyticsIntent.OnPlayerResume)
    }

    override fun onSubtitlesShowOrHide(show: Boolean) {
        vitrinaTvAnalyticsStore.accept(OnSubtitlesShowOrHide(show))
    }

    override fun onStateChanged(
        currentState: TvPlayerState,
        newState: TvPlayerState,
        currentPlayerMetrics: PlayerMetrics,
        playerMetrics: PlayerMetrics
    ) {
        // Only the new state and its playerMetrics are sent, and error is cleared from the state;
        // errors go out separately as OnPlayerError from onStateChangeError, and currentState and
        // currentPlayerMetrics are dropped.
        vitrinaTvAnalyticsStore.accept(
            VitrinaTvAnalyticsIntent.OnPlayerStateChanged(
                newState.copy(error = null),
                playerMetrics
            )
        )
    }

    override fun onStateChangeError(
        newState: TvPlayerState,
        playerMetrics: PlayerMetrics,
        error: TvExtendedExoPlaybackException
    ) {
        vitrinaTvAnalyticsStore.accept(VitrinaTvAnalyticsIntent.OnPlayerError(error))
    }

    override fun dispose() {
        vitrinaTvAnalyticsStore.dispose()
    }
}
