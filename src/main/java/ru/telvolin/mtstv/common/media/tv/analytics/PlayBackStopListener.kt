/*
 * Turns TV player state transitions and playback errors into analytics events. On each transition,
 * a pause event for the outgoing channel is sent before a play event for the incoming one, each
 * with its own metrics, and the play event carries loadTimeMS, which is not declared here. On an
 * error, it derives a text error code from the exception's type, reports a player error for the
 * current channel through the same controller, and forwards the error to YandexMetrica.
 */
package ru.telvolin.mtstv.common.media.tv.analytics

import androidx.core.view.getPlaybackExceptionMessage
import androidx.media3.datasource.HttpDataSource.HttpDataSourceException
import androidx.media3.datasource.HttpDataSource.InvalidResponseCodeException
import androidx.media3.exoplayer.ExoPlaybackException

import com.yandex.metrica.YandexMetrica

import ru.telvolin.mtstv.analytics.feature.playback.PlaybackContentType
import ru.telvolin.mtstv.analytics.feature.playback.PlayerMetrics
import ru.telvolin.mtstv.common.media.LiveAnalyticReportController
import ru.telvolin.mtstv.common.media.tv.TvOttPlayerView.BypassError
import ru.telvolin.mtstv.common.media.tv.TvOttPlayerView.NeedInternetCheckError
import ru.telvolin.mtstv.common.media.tv.TvPlayerState
import ru.telvolin.mtstv.huawei.api.data.entity.ChannelComposed
import ru.telvolin.mtstv.huawei.api.data.entity.channels.dynamics.ChannelDynamicPropsApiModel
import ru.telvolin.mtstv.huawei.api.data.entity.channels.statics.ChannelStaticPropsApiModel
import ru.telvolin.mtstv.huawei.api.data.exceptions.HuaweiException
import ru.telvolin.mtstv.huawei.api.data.exceptions.TvHouseHttpException
import ru.elsavo.common_api.entity.channel.ChannelForUi

import timber.log.Timber

class PlayBackStopListener : TvStateListener() {
    /**
     * One controller per listener instance; errors go through its analyticService, and transitions
     * go through its pause and play send methods.
     */
    val tvReporter = LiveAnalyticReportController()
    override fun onStateChangeError(
        newState: TvPlayerState,
        playerMetrics: PlayerMetrics,
        error: TvExtendedExoPlaybackException
    ) {
        val exoPlaybackException = error.exoPlaybackException
        Timber.tag("PlayBackStopListener")
            .d("onStateChangeError(${newState.shortDescription()}, $playerMetrics, $exoPlaybackException)")
        // Errors of these two types get only the debug line above, with no analytics event and no
        // Metrica report.
        if (exoPlaybackException !is NeedInternetCheckError && exoPlaybackException !is BypassError) {
            // With no channel, no analytics event is sent, but the error still reaches Metrica
            // below.
            if (newState.channel != null) {
                val playbackContentType = newState.type.toPlaybackContentType()
                val channel = newState.channel.toChannelComposed()
                val programmeId = newState.program?.id
                val programmeName = newState.program?.name

                // The first matching branch wins. TvHouse errors keep their own code, an HTTP
                // status becomes its text (404 gives "404"), any other HTTP data source failure
                // becomes "0", Huawei errors keep their code, and everything else gets an empty
                // string.
                val code =
                    when {
                        exoPlaybackException is TvHouseHttpException ->
                            exoPlaybackException.errorCode
                        // Must stay ahead of the next branch: InvalidResponseCodeException is a
                        // subclass of HttpDataSourceException, so swapping them would turn every
                        // status into "0".
                        exoPlaybackException is ExoPlaybackException &&
                            exoPlaybackException.cause is InvalidResponseCodeException ->
                            (exoPlaybackException.cause as InvalidResponseCodeException).responseCode.toString()
                        exoPlaybackException is ExoPlaybackException &&
                            exoPlaybackException.cause is HttpDataSourceException ->
                            "0"
                        exoPlaybackException is HuaweiException -> exoPlaybackException.code
                        else -> ""
                    }

                val message = exoPlaybackException.getPlaybackExceptionMessage()

                // Missing programme and channel fields are sent as empty strings, and
                // isContentError is filled from the error's loading flag.
                tvReporter.analyticService.onPlayerError(
                    playbackType = playbackContentType,
                    programmeId = programmeId.orEmpty(),
                    programmeName = programmeName.orEmpty(),
                    channelId = channel.static.id.orEmpty(),
                    channelName = channel.static.name.orEmpty(),
                    playerMetrics = playerMetrics,
                    errorCode = code,
                    errorDescription = message,
                    isPlaying = error.isPlaying,
                    isContentError = error.isLoading
                )
            }
            // Sent for every error that passed the type filter, whether or not a channel was
            // present.
            YandexMetrica.reportError("Player error", error)
        }
    }

    override fun onStateChanged(
        currentState: TvPlayerState,
        newState: TvPlayerState,
        currentPlayerMetrics: PlayerMetrics,
        playerMetrics: PlayerMetrics
    ) {
        // Logs only when at least one side of the transition has a channel.
        if (currentState.channel != null || newState.channel != null) {
            Timber.tag("PlayBackStopListener")
                .d(
                    "onStateChanged(${currentState.shortDescription()}, ${newState.shortDescription()}, " +
                        "$currentPlayerMetrics, $playerMetrics, $loadTimeMS)"
                )
        }
        // The pause event uses the outgoing state's metrics and the play event below uses the new
        // ones, so a channel-to-channel switch fires both, pause first.
        if (currentState.channel != null) {
            tvReporter.sendChannelPausedEvent(
                channel = currentState.channel.toChannelComposed(),
                contentId = currentState.program?.id,
                programId = currentState.program?.name,
                playerMetrics = currentPlayerMetrics,
                contentType = currentState.type.toPlaybackContentType(),
                searchShelfMetrics = currentState.channel?.searchShelfMetrics
            )
        }
        if (newState.channel != null) {
            tvReporter.sendChannelPlayedEvent(
                contentType = newState.type.toPlaybackContentType(),
                channel = newState.channel.toChannelComposed(),
                contentId = newState.program?.id,
                programId = newState.program?.name,
                time = loadTimeMS,
                playerMetrics = playerMetrics,
                searchShelfMetrics = newState.channel?.searchShelfMetrics
            )
        }
    }

    companion object {
        /**
         * Builds a minimal ChannelComposed from the UI channel. Ids default to empty strings, the
         * number becomes an Int or -1 when absent, and blocked and favourite are true only when
         * explicitly true. A null channel gives ids "", number -1 and both flags false.
         */
        private fun ChannelForUi?.toChannelComposed() =
            ChannelComposed(
                this?.platformId ?: "",
                ChannelStaticPropsApiModel(
                    this?.platformId ?: "",
                    this?.epgId ?: "",
                    null,
                    "",
                    false,
                    null,
                    null,
                    null,
                    null,
                    this?.name,
                    null,
                    null,
                    null,
                    null,
                    this?.categories,
                    null,
                    null,
                    null
                ),
                ChannelDynamicPropsApiModel(
                    this?.platformId ?: "",
                    this?.number?.toInt() ?: -1,
                    emptyList()
                ),
                emptyList(),
                this?.isBlocked == true,
                this?.isFavorite == true
            )

        /**
         * Only CATCHUP and TIMESHIFT keep their own kind; every other playback type is reported as
         * LIVE.
         */
        private fun TvPlayerState.PlaybackType.toPlaybackContentType() = when (this) {
            TvPlayerState.PlaybackType.CATCHUP -> PlaybackContentType.CATCHUP
            TvPlayerState.PlaybackType.TIMESHIFT -> PlaybackContentType.TIMESHIFT
            else -> PlaybackContentType.LIVE
        }
    }
}
