package ru.telvolin.drateza.ivi_17_version

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import okhttp3.`CertificatePinner$check$1` as ErrorAction
import ru.valvonex.models.adv.Adv
import ru.valvonex.player.session.SessionStage
import ru.valvonex.sdk.player.IviPlayer
import ru.valvonex.sdk.player.IviPlayerError
import ru.valvonex.sdk.player.IviPlayerListener
import ru.valvonex.sdk.player.IviPlayerQuality
import ru.telvolin.music.preferences.`Preferences$editor$2` as EndBufferingAction
import ru.drateza.ivi_player_client.`IviPlayerClient$dispose$1` as DisposeAction
import ru.drateza.ivi_player_client.`IviPlayerClient$initAudioTracks$1` as TrackSelectAction
import ru.drateza.ivi_player_client.`IviPlayerClient$initAudioTracks$2` as ClientAction
import ru.drateza.ivi_player_client.`IviPlayerClient$initSubtitleTracks$2` as SubtitleAction
import ru.drateza.ivi_player_client.`IviPlayerClient$iviListener$1` as IviClientListener
import ru.drateza.ivi_player_client.`IviPlayerClient$iviListener$1$onPause$1` as StateAction
import ru.drateza.ivi_player_client.`IviPlayerClient$iviListener$1$onTick$1` as TickAction
import ru.drateza.ivi_player_client.ivi.IIviPlayerListener
import ru.drateza.ivi_player_client.ivi.PlayerError
import ru.drateza.drateza_player.base.MediaLanguageTrack
import ru.drateza.drateza_player.base.MediaVideoTrack

/**
 * Every callback casts playerListener to IviClientListener, so any other IIviPlayerListener
 * implementation throws ClassCastException at the first event.
 */
class IviPlayerListenerImpl(
    val playerListener: IIviPlayerListener
) : IviPlayerListener {

    /**
     * Set once on the first onStart; this class never clears either flag except
     * isBufferingAlreadyStarted in onSingleEndBuffering.
     */
    var onStartAlreadyCalledForContent = false
    var isBufferingAlreadyStarted = false

    override fun onBuffering(player: IviPlayer?, value: Int) {
        val listener = playerListener as IviClientListener
        listener.`$logger`.info("[Ivi] onBuffering p1 = $value")
    }

    override fun onEndBuffering(player: IviPlayer?) {
        val listener = playerListener as IviClientListener
        listener.`this$0`.invokeOnMainThread(EndBufferingAction(listener.`$playerStateManager`, 1))
    }

    override fun onError(player: IviPlayer?, error: IviPlayerError?) {
        // A null error still reaches the client, as a null PlayerError, and the log then prints
        // null fields.
        val playerError = if (error != null) {
            PlayerError(error.Code, error.Message, error.Type.toString())
        } else {
            null
        }
        val listener = playerListener as IviClientListener
        listener.`$logger`.info(
            "[Ivi] Ivi error: code = ${playerError?.code}, msg = ${playerError?.message}, type = ${playerError?.type}"
        )
        val client = listener.`this$0`
        // The current media is cleared before the error action is queued.
        client.currentPlayableMedia = null
        val manager = listener.`$playerStateManager`
        client.invokeOnMainThread(ErrorAction(22, playerError, manager, client))
    }

    override fun onPause(player: IviPlayer?) {
        val listener = playerListener as IviClientListener
        listener.`$logger`.info("[Ivi] onPause")
        val client = listener.`this$0`
        client.invokeOnMainThread(StateAction(listener.`$playerStateManager`, client, 0))
    }

    override fun onResume(player: IviPlayer?) {
        val listener = playerListener as IviClientListener
        val client = listener.`this$0`
        client.invokeOnMainThread(StateAction(listener.`$playerStateManager`, client, 1))
    }

    override fun onSeek(player: IviPlayer?, position: Int) {
        (playerListener as IviClientListener).`this$0`.notifyOnSeekPosition(position, false)
    }

    override fun onSingleEndBuffering(player: IviPlayer?) {
        val listener = playerListener as IviClientListener
        val client = listener.`this$0`
        client.invokeOnMainThread(StateAction(listener.`$playerStateManager`, client, 2))
        isBufferingAlreadyStarted = false
    }

    override fun onSplashHid(player: IviPlayer?) {
        val listener = playerListener as IviClientListener
        listener.`$logger`.info("[Ivi] onSplashHid")
        listener.`this$0`.coreListeners?.forEach { it.onSplashHidden() }
    }

    override fun onSplashShowed(player: IviPlayer?) {
        val listener = playerListener as IviClientListener
        listener.`$logger`.info("[Ivi] onSplashShowed")
        listener.`this$0`.coreListeners?.forEach { it.onSplashShowed() }
    }

    override fun onStart(player: IviPlayer?) {
        // Only the first start of the content is handled
        if (!onStartAlreadyCalledForContent) {
            // Set before any work, so a later onStart does nothing even if this block throws
            // partway.
            onStartAlreadyCalledForContent = true
            val listener = playerListener as IviClientListener
            val client = listener.`this$0`
            // Re-arms the one-time end handling in onStop for this content.
            client.isAlreadyEnded = false

            val videoTracks = client.player?.getVideoTracks()
            // The current track is the first whose height equals the player's current quality
            // height. If the quality is unknown, it stays null.
            val currentTrack: MediaVideoTrack? = videoTracks?.firstOrNull { track ->
                val adapter = client.player ?: return@firstOrNull false
                val height = adapter.iviPlayer.currentQuality?.Height
                height != null && height == track.videoHeight
            }
            val mediaProvider = client.mediaProvider
            mediaProvider.availableQualities.postValue(videoTracks)
            val selectedQuality = mediaProvider.currentQuality.value
            // Posts only when the selection changes. A null current track is posted too, clearing
            // the selection.
            if (selectedQuality == null || currentTrack == null || selectedQuality.bitrate != currentTrack.bitrate) {
                mediaProvider.currentQualityMutable.postValue(currentTrack)
            }

            val audioTracks = client.player?.let { adapter ->
                val contentId = client.currentPlayableMedia?.contentId
                adapter.iviPlayer.localizations?.mapNotNull { localization ->
                    val langCode = localization.LangCode
                    val name = localization.Name
                    if (langCode != null && name != null) {
                        // The id joins the localization Id with the content id. Without current
                        // media the second part prints as "null".
                        MediaLanguageTrack("${localization.Id}_$contentId", langCode, name, true)
                    } else {
                        null
                    }
                }
            }
            client.defineDefaultTrack(
                audioTracks,
                mediaProvider.availableLanguages,
                mediaProvider.currentAudioTrack.value,
                TrackSelectAction(client, 0),
                ClientAction(0, client, audioTracks)
            )

            val subtitleTracks = client.player?.let { adapter ->
                val contentId = client.currentPlayableMedia?.contentId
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
                TrackSelectAction(client, 1),
                SubtitleAction(client, 0)
            )
            client.invokeOnMainThread(SubtitleAction(client, 1))

            val logger = listener.`$logger`
            logger.info("[Ivi] on start: shouldPlayOnRecreating = ${client.shouldPlayOnRecreating}")
            client.currentPlayableMedia?.let { media ->
                val startPositionMs = media.startPositionMs
                logger.info("[Ivi] seek to $startPositionMs")
                // Long.toInt keeps only the low 32 bits, so positions past Int.MAX_VALUE ms wrap.
                client.player?.iviPlayer?.seekTo(startPositionMs.toInt())
            }

            val splashShuttleDelay = client.splashShuttleDelay
            val action = SubtitleAction(client, 2)
            // Waits splashShuttleDelay milliseconds off the callback thread, then hands the action
            // to the main thread.
            GlobalScope.launch(Dispatchers.Default) {
                delay(splashShuttleDelay)
                client.invokeOnMainThread(action)
            }
            client.invokeOnMainThread(StateAction(client, listener.`$playerStateManager`))
            // Playback has already started, so it is paused explicitly when it should not
            // continue.
            if (!client.shouldPlayOnRecreating) {
                client.pause()
            }
        }
    }

    override fun onStartBuffering(player: IviPlayer?) {
        // Reports the start of buffering once, until onSingleEndBuffering clears the flag.
        if (!isBufferingAlreadyStarted) {
            val listener = playerListener as IviClientListener
            val client = listener.`this$0`
            client.invokeOnMainThread(StateAction(listener.`$playerStateManager`, client, 4))
            isBufferingAlreadyStarted = true
        }
    }

    override fun onStop(player: IviPlayer?, isEnded: Boolean) {
        val listener = playerListener as IviClientListener
        listener.`$logger`.info("[Ivi] onStop")
        val client = listener.`this$0`
        // Content end is announced once per content. isAlreadyEnded is cleared only by the first
        // onStart.
        if (isEnded && !client.isAlreadyEnded) {
            client.coreListeners?.forEach { it.onContentEnded() }
            client.executeAnalyticEvent(DisposeAction(client, 4))
            client.isAlreadyEnded = true
        }
    }

    override fun onTick(player: IviPlayer?, time: Int) {
        val listener = playerListener as IviClientListener
        val position = time.toLong()
        val client = listener.`this$0`
        // Duration is 0 when no player adapter is attached.
        val duration = client.player?.iviPlayer?.duration?.toLong() ?: 0L
        client.player?.let { adapter ->
            val iviPlayer: IviPlayer = adapter.iviPlayer
            // Auto quality only. A track matches on width or height, so a 1920×800 picture matches
            // a 1920×1080 track.
            if (iviPlayer.currentQuality == IviPlayerQuality.AUTO) {
                // Match the playing size to a known track, or describe it as a new one
                val track = adapter.getVideoTracks()?.firstOrNull {
                    it.videoWidth == iviPlayer.videoSize.width || it.videoHeight == iviPlayer.videoSize.height
                } ?: MediaVideoTrack(
                    iviPlayer.videoSize.height * iviPlayer.videoSize.width,
                    iviPlayer.videoSize.height,
                    iviPlayer.videoSize.width
                )
                client.mediaProvider.selectAutoQuality(track)
            }
        }
        // The tick is forwarded even without an adapter, with duration 0.
        client.invokeOnMainThread(TickAction(client, position, duration))
    }

    override fun onAdvStart(adv: Adv?) {

    }

    override fun onPlayerSurfaceDestroyed() {

    }

    override fun onSessionStageChanged(stage: SessionStage?, adv: Adv?) {

    }

    override fun onTimedText(player: IviPlayer?, text: CharSequence?) {
        val client = (playerListener as IviClientListener).`this$0`
        client.invokeOnMainThread(ClientAction(18, client, text))
    }

}
