/*
 * An analytics listener bound to one TvOttPlayerView that turns player events into updates on that
 * view. Format changes become content-format notifications, and video changes also update the
 * view's metrics. Track changes publish the mapped tracks and report whether any text track is
 * selected. Errors, except timeouts of operation 1, start a maintenance check, show any matching
 * toast, pause the view and notify its listeners.
 */
package ru.telvolin.mtstv.common.media.tv

import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.common.PlaybackException
import androidx.media3.common.Tracks
import androidx.media3.exoplayer.DecoderReuseEvaluation
import androidx.media3.exoplayer.ExoTimeoutException
import androidx.media3.exoplayer.analytics.AnalyticsListener
import ru.telvolin.mtstv.common.media.tv.analytics.ContentFormat
import timber.log.Timber

class TvOttPlayerViewAnalyticsListener(private val view: TvOttPlayerView): AnalyticsListener {

    override fun onAudioInputFormatChanged(
        eventTime: AnalyticsListener.EventTime,
        format: Format,
        evaluation: DecoderReuseEvaluation?
    ) {
        Timber.tag(view::class.java.simpleName).d("audioChanged: $format")
        // A format without an id gets an empty id.
        val audioFormat = ContentFormat(
            id = format.id ?: "",
            contentType = ContentFormat.Companion.ContentType.AUDIO,
            audio = format.language,
            codec = format.codecs,
            bitrate = format.bitrate
        )
        view.notifyTvStateListenersWith {
            it.onContentFormatChanged(audioFormat)
        }
    }

    override fun onPlayerError(
        eventTime: AnalyticsListener.EventTime,
        error: PlaybackException
    ) {
        Timber.tag(view::class.java.simpleName).e(error)
        // Timeouts of timeout operation 1 are ignored
        if (
            error.cause !is ExoTimeoutException ||
            (error.cause as ExoTimeoutException).timeoutOperation != 1
        ) {
            Timber.tag(view.javaClass.simpleName)
                .d("onError ${error.localizedMessage} ${error.cause}")
            error.cause?.apply {
                Timber.d("onError ${stackTraceToString()}")
            }

            // The maintenance check runs in the background; its result may reach the listeners
            // before or after the calls below.
            view.checkMaintenanceStatus()
            view.showToastErrorIfNeed(error)

            // Listeners get the playback error first and then a NeedInternetCheckError, whatever
            // the maintenance check later reports.
            view.notifyTvStateListenersWithError(error)
            view.pausedByPlayerError = true
            view.pauseByNoConnectionError()
            view.notifyTvStateListenersWithError(TvOttPlayerView.NeedInternetCheckError())
        }
    }

    override fun onTracksChanged(eventTime: AnalyticsListener.EventTime, tracks: Tracks) {
        view.trackObservable.onNext(view.exoTrackMapper.map(tracks))

        //todo выделить в отдельный метод трансляции текущего состояния треков
        tracks.groups.filter { it.isSelected }.forEach {
            Timber.tag(view.javaClass.simpleName).d("onTracksChanged: $it")
            for (index in 0 until it.length) {
                Timber.tag(view.javaClass.simpleName).d("\t\t${it.getTrackFormat(index)} ")
            }
        }

        // The listeners are told only when text groups exist, and hear whether any of them is
        // selected; with no text groups nothing is sent.
        val textTrackGroups = tracks.groups.filter { it.type == C.TRACK_TYPE_TEXT }
        if (textTrackGroups.isNotEmpty()) {
            val isTracksAvailable = if (textTrackGroups.isNotEmpty()) {
                textTrackGroups.any { it.isSelected }
            } else {
                false
            }
            view.notifyTvStateListenersWith { it.hasTextTracksSelected(isTracksAvailable) }
        }
    }

    override fun onVideoInputFormatChanged(
        eventTime: AnalyticsListener.EventTime,
        format: Format,
        evaluation: DecoderReuseEvaluation?
    ) {
        Timber.tag(view::class.java.simpleName).d("videoChanged: $format")

        // Only the video size and bitrate are replaced; the other metrics keep their values.
        view.currentPlayerMetrics = view.currentPlayerMetrics.copy(
            width = format.width,
            height = format.height,
            bitrate = format.bitrate
        )

        val videoFormat = ContentFormat(
            id = format.id ?: "",
            contentType = ContentFormat.Companion.ContentType.VIDEO,
            width = format.width,
            height = format.height,
            codec = format.codecs,
            bitrate = format.bitrate
        )
        view.notifyTvStateListenersWith {
            it.onContentFormatChanged(videoFormat)
        }
    }
}
