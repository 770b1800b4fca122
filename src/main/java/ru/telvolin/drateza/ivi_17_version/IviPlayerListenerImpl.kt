/*
 * Translates ivi SDK player callbacks into the client's state-manager states, core-listener events
 * and media-provider updates. Each state change is posted through client.invokeOnMainThread, while
 * logging, seek notification and splash events run on the calling thread. Two public flags
 * deduplicate callbacks: one lets only the first onStart set up tracks and the seek, and the other
 * lets only the first onStartBuffering post BufferingState. onStart, the largest handler,
 * publishes qualities, audio and subtitle tracks, seeks to the start position, schedules the
 * first-frame event, then posts playing or pauses.
 */
package ru.telvolin.drateza.ivi_17_version

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.valvonex.models.adv.Adv
import ru.valvonex.player.session.SessionStage
import ru.valvonex.sdk.player.IviPlayer
import ru.valvonex.sdk.player.IviPlayerError
import ru.valvonex.sdk.player.IviPlayerListener
import ru.valvonex.sdk.player.IviPlayerQuality
import ru.drateza.ivi_player_client.IviPlayerClient.IviListener as IviClientListener
import ru.drateza.drateza_player.mvi.BufferingState
import ru.drateza.drateza_player.mvi.ErrorState
import ru.drateza.drateza_player.mvi.LoadingState
import ru.drateza.drateza_player.mvi.PauseState
import ru.drateza.drateza_player.mvi.PlayingState
import ru.drateza.ivi_player_client.ivi.IIviPlayerListener
import ru.drateza.ivi_player_client.ivi.PlayerError
import ru.drateza.drateza_player.base.MediaLanguageTrack
import ru.drateza.drateza_player.base.MediaVideoTrack

/**
 * Every callback casts playerListener to IviClientListener, so any other IIviPlayerListener
 * implementation throws ClassCastException on the first callback.
 */
class IviPlayerListenerImpl(
    val playerListener: IIviPlayerListener
) : IviPlayerListener {

    /**
     * Set by the first onStart and not cleared in this class; while it is true, later onStart
     * calls do nothing, so it has to be reset from outside before new content can be set up again.
     */
    var onStartAlreadyCalledForContent = false
    /**
     * Lets a run of onStartBuffering calls post BufferingState(true) only once;
     * onSingleEndBuffering clears it.
     */
    var isBufferingAlreadyStarted = false

    /**
     * Only logs the value; no state is changed here.
     */
    override fun onBuffering(player: IviPlayer?, value: Int) {
        val listener = playerListener as IviClientListener
        listener.logger.info("[Ivi] onBuffering p1 = $value")
    }

    override fun onEndBuffering(player: IviPlayer?) {
        val listener = playerListener as IviClientListener
        val manager = listener.playerStateManager
        // The end of buffering is reported as LoadingState(false), while BufferingState is driven
        // by the single-buffering pair.
        listener.client.invokeOnMainThread { manager.setState(LoadingState(false)) }
    }

    override fun onError(player: IviPlayer?, error: IviPlayerError?) {
        // A null SDK error still leads to ErrorState, with "null" in place of code, message and
        // type in the text.
        val playerError = if (error != null) {
            PlayerError(error.Code, error.Message, error.Type.toString())
        } else {
            null
        }
        val listener = playerListener as IviClientListener
        listener.logger.info(
            "[Ivi] Ivi error: code = ${playerError?.code}, msg = ${playerError?.message}, type = ${playerError?.type}"
        )
        val client = listener.client
        // With the media cleared, a later onStart has no media to seek into.
        client.currentPlayableMedia = null
        val manager = listener.playerStateManager
        client.invokeOnMainThread {
            manager.setState(ErrorState(IllegalStateException("Ivi error ${playerError?.code}: ${playerError?.message} (${playerError?.type})")))
        }
    }

    override fun onPause(player: IviPlayer?) {
        val listener = playerListener as IviClientListener
        listener.logger.info("[Ivi] onPause")
        val client = listener.client
        val manager = listener.playerStateManager
        client.invokeOnMainThread { manager.setState(PauseState) }
    }

    override fun onResume(player: IviPlayer?) {
        val listener = playerListener as IviClientListener
        val client = listener.client
        val manager = listener.playerStateManager
        client.invokeOnMainThread { manager.setState(PlayingState(true)) }
    }

    override fun onSeek(player: IviPlayer?, position: Int) {
        (playerListener as IviClientListener).client.notifyOnSeekPosition(position.toLong(), false)
    }

    override fun onSingleEndBuffering(player: IviPlayer?) {
        val listener = playerListener as IviClientListener
        val client = listener.client
        val manager = listener.playerStateManager
        client.invokeOnMainThread { manager.setState(BufferingState(false)) }
        // Cleared after posting, so the next onStartBuffering reports again.
        isBufferingAlreadyStarted = false
    }

    override fun onSplashHid(player: IviPlayer?) {
        val listener = playerListener as IviClientListener
        listener.logger.info("[Ivi] onSplashHid")
        // A null coreListeners list means no one is notified.
        listener.client.coreListeners?.forEach { it.onSplashHidden() }
    }

    override fun onSplashShowed(player: IviPlayer?) {
        val listener = playerListener as IviClientListener
        listener.logger.info("[Ivi] onSplashShowed")
        listener.client.coreListeners?.forEach { it.onSplashShowed() }
    }

    override fun onStart(player: IviPlayer?) {
        // Only the first start of the content is handled
        if (!onStartAlreadyCalledForContent) {
            onStartAlreadyCalledForContent = true
            val listener = playerListener as IviClientListener
            val client = listener.client
            // Reset here so onStop can report the end of this playback once.
            client.isAlreadyEnded = false

            // The current track is the first listed track whose height equals the player's current
            // quality height; e.g. with tracks 480, 720 and 1080 and a current Height of 720, it
            // is the 720 track, and it is null when nothing matches.
            val videoTracks = client.player?.getVideoTracks()
            val currentTrack: MediaVideoTrack? = videoTracks?.firstOrNull { track ->
                val adapter = client.player ?: return@firstOrNull false
                val height = adapter.iviPlayer.currentQuality?.Height
                height != null && height == track.videoHeight
            }
            val mediaProvider = client.mediaProvider
            mediaProvider.availableQualities.postValue(videoTracks?.toMutableList())
            val selectedQuality = mediaProvider.currentQuality.value
            // The current quality is posted only when either value is null or their bitrates,
            // which are pixel counts, differ.
            if (selectedQuality == null || currentTrack == null || selectedQuality.bitrate != currentTrack.bitrate) {
                mediaProvider.currentQualityMutable.postValue(currentTrack)
            }

            val audioTracks = client.player?.let { adapter ->
                val contentId = client.currentPlayableMedia?.contentId
                // Only localizations with both LangCode and Name become audio tracks, and the id
                // joins localization Id and contentId, e.g. "3_555"; a missing contentId prints as
                // "null".
                adapter.iviPlayer.localizations?.mapNotNull { localization ->
                    val langCode = localization.LangCode
                    val name = localization.Name
                    if (langCode != null && name != null) {
                        MediaLanguageTrack("${localization.Id}_$contentId", langCode, name, true)
                    } else {
                        null
                    }
                }
            }
            // The audio fallback is client.defaultAudioTrack(audioTracks), whereas the subtitle
            // call below passes a lambda that returns null.
            client.defineDefaultTrack(
                audioTracks,
                mediaProvider.availableLanguages,
                mediaProvider.currentAudioTrack.value,
                client::applyAudioTrack,
                { client.defaultAudioTrack(audioTracks) }
            )

            val subtitleTracks = client.player?.let { adapter ->
                val contentId = client.currentPlayableMedia?.contentId
                // Only texts with non-null LangCode and Description are kept, and the last
                // argument false sets them apart from audio tracks, which pass true.
                adapter.iviPlayer.timedTexts?.mapNotNull { text ->
                    if (text.LangCode != null && text.Description != null) {
                        // A blank description falls back to the language name
                        val description = text.Description?.takeIf { it.isNotBlank() } ?: text.Lang ?: ""
                        MediaLanguageTrack("${text.Id}_$contentId", text.LangCode ?: "", description, false)
                    } else {
                        null
                    }
                }
            }
            client.defineDefaultTrack(
                subtitleTracks,
                mediaProvider.availableSubtitles,
                mediaProvider.currentSubtitleTrack.value,
                client::applySubtitleTrack,
                { null }
            )

            val logger = listener.logger
            logger.info("[Ivi] on start: shouldPlayOnRecreating = ${client.shouldPlayOnRecreating}")
            // Seeks only when a media is set, and the Long start position is narrowed to Int for
            // the SDK.
            client.currentPlayableMedia?.let { media ->
                val startPositionMs = media.startPositionMs
                logger.info("[Ivi] seek to $startPositionMs")
                client.player?.iviPlayer?.seekTo(startPositionMs.toInt())
            }

            val splashShuttleDelay = client.splashShuttleDelay
            val action = { client.notifyCoreEventListener { onFirstFrameRendered() } }
            // The GlobalScope job waits splashShuttleDelay on Dispatchers.Default, then posts the
            // first-frame event to the main thread; it is not bound to any lifecycle.
            GlobalScope.launch(Dispatchers.Default) {
                delay(splashShuttleDelay)
                client.invokeOnMainThread(action)
            }
            val manager = listener.playerStateManager
            // PlayingState is posted first, so when shouldPlayOnRecreating is false it is followed
            // by pause.
            client.invokeOnMainThread { manager.setState(PlayingState(true)) }
            if (!client.shouldPlayOnRecreating) {
                client.pause()
            }
        }
    }

    override fun onStartBuffering(player: IviPlayer?) {
        if (!isBufferingAlreadyStarted) {
            val listener = playerListener as IviClientListener
            val client = listener.client
            val manager = listener.playerStateManager
            client.invokeOnMainThread { manager.setState(BufferingState(true)) }
            isBufferingAlreadyStarted = true
        }
    }

    override fun onStop(player: IviPlayer?, isEnded: Boolean) {
        val listener = playerListener as IviClientListener
        listener.logger.info("[Ivi] onStop")
        val client = listener.client
        // The content-ended event and analytics fire once per playback, since isAlreadyEnded stays
        // true until the next onStart.
        if (isEnded && !client.isAlreadyEnded) {
            client.coreListeners?.forEach { it.onContentEnded() }
            client.executeAnalyticEvent { client.statisticsManager?.onFinishingPlaying(this) }
            client.isAlreadyEnded = true
        }
    }

    override fun onTick(player: IviPlayer?, time: Int) {
        val listener = playerListener as IviClientListener
        val position = time.toLong()
        val client = listener.client
        // Duration falls back to 0 when there is no adapter or no duration.
        val duration = client.player?.iviPlayer?.duration?.toLong() ?: 0L
        client.player?.let { adapter ->
            val iviPlayer: IviPlayer = adapter.iviPlayer
            // Only in AUTO quality is the live video size matched to a track.
            if (iviPlayer.currentQuality == IviPlayerQuality.AUTO) {
                // Match the playing size to a known track, or describe it as a new one
                val track = adapter.getVideoTracks()?.firstOrNull {
                    // Either side matching is enough, so e.g. a 1280×540 video matches a 1280×720
                    // track by width.
                    it.videoWidth == iviPlayer.videoSize.width || it.videoHeight == iviPlayer.videoSize.height
                } ?: MediaVideoTrack(
                    iviPlayer.videoSize.height * iviPlayer.videoSize.width,
                    iviPlayer.videoSize.height,
                    iviPlayer.videoSize.width
                )
                client.mediaProvider.selectAutoQuality(track)
            }
        }
        // The tick time is passed as both position arguments.
        client.invokeOnMainThread { client.notifyProgressChanged(position, position, duration) }
    }

    /**
     * Ad start, surface destruction and session-stage changes are not handled.
     */
    override fun onAdvStart(adv: Adv?) {

    }

    override fun onPlayerSurfaceDestroyed() {

    }

    override fun onSessionStageChanged(stage: SessionStage?, adv: Adv?) {

    }

    override fun onTimedText(player: IviPlayer?, text: CharSequence?) {
        val client = (playerListener as IviClientListener).client
        // A null text is sent as an empty string.
        client.invokeOnMainThread { client.notifyCoreEventListener { onSubtitleShow(text?.toString().orEmpty()) } }
    }

}
