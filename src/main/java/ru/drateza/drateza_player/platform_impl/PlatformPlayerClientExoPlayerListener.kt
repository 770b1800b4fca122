/*
 * Turns ExoPlayer callbacks into player state updates, core listener calls and analytics events
 * for the owning PlatformPlayerClient. Each playback state change is compared with the previous
 * one, which is stored in platformPlayerClient.currentPlayerState. That comparison drives the
 * buffering and tv-shift notifications and the watermark timer. Errors are sorted by their cause
 * chain into three paths: unsupported DRM, live CDN HTTP errors (restart or report), or the
 * client's default error handling. Timeline changes rebuild the ad cue points from the current
 * period and hand the manifest to listeners once, guarded by manifestIsLoaded.
 */
package ru.drateza.drateza_player.platform_impl

import android.media.MediaDrm
import androidx.core.view.isVisible
import androidx.media3.common.AdPlaybackState
import androidx.media3.common.C
import androidx.media3.common.Player
import androidx.media3.common.PlaybackException
import androidx.media3.common.Timeline
import androidx.media3.common.Tracks
import androidx.media3.common.VideoSize
import androidx.media3.common.text.CueGroup
import androidx.media3.datasource.HttpDataSource
import androidx.media3.exoplayer.ExoPlaybackException
import androidx.media3.exoplayer.drm.UnsupportedDrmException
import androidx.media3.exoplayer.mediacodec.MediaCodecRenderer
import kotlinx.coroutines.launch
import ru.telvolin.mtstv.common.partystation.PartystationMainEvent
import ru.drateza.drateza_player.analytics.platform_player_events.VideoSizeHavePixelNotSquareEvent
import ru.drateza.drateza_player.analytics.remoteConfigs.RemoteConfigsFacade
import ru.drateza.drateza_player.base.CoreEventListener
import ru.drateza.drateza_player.base.Logger
import ru.drateza.drateza_player.base.state.PlayerStateManager
import ru.drateza.drateza_player.base.state.PlayerStateManagerImpl
import ru.drateza.drateza_player.exceptions.CustomDataLoadingExceptions
import ru.drateza.drateza_player.exceptions.CustomDrmExceptions
import ru.drateza.drateza_player.model.AdGroup
import ru.drateza.drateza_player.model.AdType
import ru.drateza.drateza_player.mvi.BufferingState
import ru.drateza.drateza_player.mvi.LoadingState
import ru.drateza.drateza_player.mvi.PlayingState
import ru.drateza.drateza_player_utils.analytics.AnalyticsSender

/**
 * Keeps no state of its own; every flag it reads or changes lives on platformPlayerClient or the
 * state manager.
 */
internal class PlatformPlayerClientExoPlayerListener(
    private val platformPlayerClient: PlatformPlayerClient,
    private val logger: Logger,
    private val playerStateManager: PlayerStateManager
) : Player.Listener {

    /**
     * Logs the full stack trace, or "error is null" when there is none. Only the direct cause is
     * checked for MediaDrmStateException, so diagnostic info from a deeper cause is not logged.
     */
    fun logError(message: String, e: PlaybackException?) {
        val error = e?.stackTraceToString() ?: "error is null"
        logger.warning("$message $error")

        e?.cause?.let {
            if (it is MediaDrm.MediaDrmStateException) {
                it.diagnosticInfo?.let { info ->
                    logger.warning("$message diagnostic info: $info")
                }
            }
        }
    }

    // Walks the cause chain of this throwable (not the throwable itself)
    private inline fun Throwable.hasCause(predicate: (Throwable) -> Boolean): Boolean {
        var current: Throwable? = cause
        while (current != null) {
            if (predicate(current)) return true
            current = current.cause
        }
        // A throwable with no cause yields false.
        return false
    }

    // The built-in subtitle view stays hidden; cue text goes to core listeners instead
    override fun onCues(cueGroup: CueGroup) {
        platformPlayerClient.playerView?.subtitleView?.isVisible = false
        // Cues are joined with CRLF, and a cue without text adds an empty line. An empty group
        // gives an empty string, which is still sent so listeners can clear the shown subtitles.
        val subtitlesAsText =
            cueGroup.cues.joinToString(separator = "\r\n", postfix = "", prefix = "", transform = { cue -> cue.text ?: "" })
        platformPlayerClient.coreListeners?.forEach { listener ->
            listener.onSubtitleShow(subtitlesAsText)
        }
    }

    override fun onIsLoadingChanged(isLoading: Boolean) {
        logger.info("[PlatformPlayerClient] onLoadingChanged isLoading = $isLoading")
        (playerStateManager as PlayerStateManagerImpl).setState(LoadingState(isLoading))
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        (playerStateManager as PlayerStateManagerImpl).setState(PlayingState(isPlaying))
        platformPlayerClient.executeAnalyticEvent(PlatformPlayerClientOnIsPlayingChanged(platformPlayerClient, isPlaying))
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        logger.info("[PlatformPlayerClient] onPlayerStateChanged | playbackState = $playbackState")
        // The first buffering is reported to every listener as onTvShiftStarted and later ones as
        // onBufferingStarted. The flag is cleared only after the loop, so all listeners get the
        // same callback.
        if (playbackState == Player.STATE_BUFFERING) {
            platformPlayerClient.apply {
                this.coreListeners?.forEach { listener ->
                    if (isFirstBuffering) {
                        listener.onTvShiftStarted()
                    } else {
                        listener.onBufferingStarted()
                    }
                }
                executeAnalyticEvent(PauseEvent(this@PlatformPlayerClientExoPlayerListener.platformPlayerClient, 2))
                isFirstBuffering = false
            }
        } else if (platformPlayerClient.currentPlayerState == Player.STATE_BUFFERING) {
            platformPlayerClient.coreListeners?.forEach { listener ->
                if (playbackState == Player.STATE_READY) {
                    listener.onTvShiftFinished()
                }
            }
            platformPlayerClient.executeAnalyticEvent(PauseEvent(platformPlayerClient, 3))
        }
        // Content end is reported only when isMediaDrmSupported is set.
        if (playbackState == Player.STATE_ENDED && platformPlayerClient.isMediaDrmSupported) {
            platformPlayerClient.coreListeners?.forEach { listener ->
                listener.onContentEnded()
            }
            platformPlayerClient.executeAnalyticEvent(PauseEvent(platformPlayerClient, 4))
        }
        // The watermark cycles only while the player is READY and playWhenReady is on. A new cycle
        // is launched only when there is no job or the old one has finished, so repeated READY
        // events do not start duplicate cycles; any other state stops the timer and takes the
        // watermark view down.
        platformPlayerClient.watermarkManager?.let { manager ->
            val playerReady = playbackState == Player.STATE_READY
            val isPlaying = platformPlayerClient.exoPlayer?.playWhenReady == true
            if (isPlaying && playerReady) {
                if (manager.timerJob == null || manager.timerJob?.isActive == false) {
                    manager.timerJob?.cancel()
                    manager.timerJob = manager.scope.launch { manager.startCycle() }
                }
            } else {
                manager.timerJob?.cancel()
                manager.playerView?.removeView(manager.watermarkView)
            }
        }
        (platformPlayerClient.playerStateManager as PlayerStateManagerImpl)
            .setState(BufferingState(playbackState == Player.STATE_BUFFERING))
        // This has to stay last, because the else-if branch above reads the previous value before
        // it is overwritten here.
        platformPlayerClient.currentPlayerState = playbackState
    }

    override fun onPlayerError(error: PlaybackException) {
        logError("[PlatformPlayerClient] onPlayerError", error)
        // Live CDN handling needs three things together: an InvalidResponseCodeException anywhere
        // in the cause chain, a non-empty timingScheme, and isErrorLiveCdnTurnOn.
        val interruptedState = error.hasCause { it is HttpDataSource.InvalidResponseCodeException }
        val isTimingSchemeOn = platformPlayerClient.parameters?.timingScheme.isNullOrEmpty().not()
        val isErrorLiveCdnTurnOn = platformPlayerClient.parameters?.isErrorLiveCdnTurnOn() == true
        val isLiveErrorHandling = interruptedState && isTimingSchemeOn && isErrorLiveCdnTurnOn
        logger.info("[PlatformPlayerClient] onPlayerError isLiveErrorHandling = $isLiveErrorHandling")

        // The DRM check comes first, so it takes precedence over live handling. The wrapper gets
        // the direct cause, or the error itself when there is none.
        if (error.hasCause { it is UnsupportedDrmException }) {
            val unsupportedDrmException = CustomDrmExceptions.UnsupportedDrmException(
                error.message,
                error.cause ?: error,
            )
            platformPlayerClient.onPlayerDefaultError(unsupportedDrmException)
        } else if (!error.hasCause { it is CustomDataLoadingExceptions }) {
            if (isLiveErrorHandling) {
                val httpInvalidResponseCodeException =
                    error.cause as? HttpDataSource.InvalidResponseCodeException
                val responseCode = httpInvalidResponseCodeException?.responseCode
                val path = httpInvalidResponseCodeException?.dataSpec?.uri?.lastPathSegment

                // manifest unavailable or server error: report the error instead of restarting
                val isManifestUnavailable = path?.contains(".mpd") == true || responseCode?.equals(500) == true
                if (isManifestUnavailable) {
                    // In this path the copied error becomes the error state and goes out as
                    // ButtonInner 27; onPlayerDefaultError is not called.
                    val copyError = platformPlayerClient.createPlaybackException(error)
                    (platformPlayerClient.playerStateManager as PlayerStateManagerImpl).setErrorOccurredState(copyError)
                    platformPlayerClient.executeAnalyticEvent(
                        ButtonInner(27, platformPlayerClient, copyError)
                    )
                } else {
                    when(responseCode) {
                        412 -> {
                            // 412 restarts from position 0 up to the current duration (0 without a
                            // player) and then prepares again.
                            platformPlayerClient.restartExoPlayer(0, platformPlayerClient.exoPlayer?.duration ?: 0L)
                            platformPlayerClient.preparePlayer()
                        }
                        404 -> {
                            // 404 skips 6000 ms ahead of the current position, so 120000 becomes
                            // 126000, with the end kept at the current duration.
                            platformPlayerClient.restartExoPlayer(
                                startPosition = platformPlayerClient.exoPlayer?.let { it.currentPosition + 6000 } ?: 0L,
                                endPosition = platformPlayerClient.exoPlayer?.duration ?: 0L
                            )
                            platformPlayerClient.preparePlayer()
                        }
                        else -> { platformPlayerClient.onPlayerDefaultError(error) }
                    }
                }
            } else {
                platformPlayerClient.onPlayerDefaultError(error)
            }
        } else {
            platformPlayerClient.onPlayerDefaultError(error)
        }

        // The config string is parsed with toBoolean, so only "true" in any letter case turns this
        // on. It reads the player's current playerError rather than the callback argument, and it
        // sends codec info only for decoder initialization failures in a renderer.
        if (RemoteConfigsFacade.getConfig("player_core_can_send_media_codec_error_event").toBoolean()) {
            platformPlayerClient.exoPlayer?.playerError?.let { error ->
                if (error.type == ExoPlaybackException.TYPE_RENDERER) {
                    val mediaError = error.rendererException as? MediaCodecRenderer.DecoderInitializationException
                    mediaError?.codecInfo?.let {
                        platformPlayerClient.executeAnalyticEvent(
                            ButtonInner(28, platformPlayerClient, it)
                        )
                    }
                }
            }
        }
    }

    override fun onPlayerErrorChanged(error: PlaybackException?) {
        // Only logs; the error is null when it has been cleared.
        logError("[PlatformPlayerClient] onPlayerErrorChanged", error)
    }

    override fun onPositionDiscontinuity(oldPosition: Player.PositionInfo, newPosition: Player.PositionInfo, reason: Int) {
        platformPlayerClient.coreListeners?.forEach { listener ->
            listener.onPositionDiscontinuity(oldPosition, newPosition, reason)
        }
    }

    override fun onSurfaceSizeChanged(width: Int, height: Int) {
        platformPlayerClient.coreListeners?.forEach { listener ->
            listener.onSurfaceSizeChanged(width, height)
        }
    }

    override fun onTimelineChanged(timeline: Timeline, reason: Int) {
        platformPlayerClient.apply {
            notifyTimelineChanged()
            period?.let { myPeriod ->
                val adGroups = ArrayList<AdGroup>()

                val adPlaybackState = myPeriod.adPlaybackState
                for (adGroupIndex in 0 until adPlaybackState.adGroupCount) {

                    // Ad group times come in microseconds and are rounded to milliseconds, so
                    // 30_000_000 becomes 30000. 0 and TIME_END_OF_SOURCE are kept unchanged so the
                    // type mapping below can recognize preroll and postroll.
                    val adGroupTimeInMS = myPeriod.getAdGroupTimeUs(adGroupIndex).let {
                        if (it != 0L && it != C.TIME_END_OF_SOURCE) {
                            Math.round(it / 1000.0f).toLong()
                        } else {
                            it
                        }
                    }

                    val adGroup = myPeriod.adPlaybackState.getAdGroup(adGroupIndex)
                    // A count of -1 makes allAdsWereUsed true, so the group is marked unplayed.
                    // Otherwise, a group counts as played only when none of its first count ads is
                    // AVAILABLE or UNAVAILABLE.
                    val allAdsWereUsed = if (adGroup.count == -1) {
                        true
                    } else {
                        adGroup.states.take(adGroup.count).any {
                            it == AdPlaybackState.AD_STATE_AVAILABLE || it == AdPlaybackState.AD_STATE_UNAVAILABLE
                        }
                    }
                    adGroups.add(
                        AdGroup(
                            timeInMS = adGroupTimeInMS,
                            isPlayed = !allAdsWereUsed,
                            type = when (adGroupTimeInMS) {
                                0L -> AdType.Preroll
                                C.TIME_END_OF_SOURCE -> AdType.Postroll
                                else -> AdType.Midroll
                            }
                        )
                    )
                }
                // Replaces the cue points with the rebuilt list, which is empty when the period
                // has no ad groups.
                adListener.setAdsCuePoints(adGroups)
            }

            // The manifest is taken from the current window and is null when there is no player or
            // the timeline is empty.
            val manifest = exoPlayer?.let { player ->
                if (player.currentTimeline.isEmpty) {
                    null
                } else {
                    player.currentTimeline.getWindow(player.currentMediaItemIndex, Timeline.Window(), 0L).manifest
                }
            }
            // manifestIsLoaded makes sure listeners get onManifestLoaded only once, even though
            // timeline changes repeat.
            if (manifest != null && !manifestIsLoaded) {
                platformPlayerClient.coreListeners?.forEach { listener ->
                    listener.onManifestLoaded(manifest)
                }
                manifestIsLoaded = true
            }
        }
    }

    override fun onTracksChanged(tracks: Tracks) {
        // The tracks argument is ignored; the client rebuilds its track lists from the main stream
        // itself.
        platformPlayerClient.initTracksFromMainStream()
    }

    override fun onVideoSizeChanged(videoSize: VideoSize) {
        val ratio = videoSize.pixelWidthHeightRatio
        // Any ratio other than exactly 1.0f, such as 1.333f, sends the non-square pixel event.
        if (ratio != 1.0f) {
            AnalyticsSender.sendEvent(VideoSizeHavePixelNotSquareEvent(ratio))
        }
        logger.info(
            "[PlatformPlayerClient] onVideoSizeChanged width = ${videoSize.width} height = ${videoSize.height} " +
                "unappliedRotationDegrees = ${videoSize.unappliedRotationDegrees} " +
                "pixelWidthHeightRatio = ${videoSize.pixelWidthHeightRatio}"
        )
    }

    override fun onDeviceVolumeChanged(volume: Int, muted: Boolean) {
        // Every volume or mute change is forwarded to analytics.
        platformPlayerClient.executeAnalyticEvent(PartystationMainEvent(platformPlayerClient, volume, muted))
    }
}
