package ru.drateza.ivi_player_client

import android.graphics.Color
import android.widget.FrameLayout
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import ru.drateza.drateza_player.analytics.statistics.PlayerStatisticsManager
import ru.drateza.drateza_player.base.Logger
import ru.drateza.drateza_player.base.MediaLanguageTrack
import ru.drateza.drateza_player.base.PlayerClient
import ru.drateza.drateza_player.base.state.PlayerStateManager
import ru.drateza.drateza_player.listeners.ad.AdListener
import ru.drateza.drateza_player.mvi.ErrorState
import ru.drateza.drateza_player.mvi.PauseState
import ru.drateza.drateza_player.mvi.PlayState
import ru.drateza.drateza_player.mvi.PrepareState
import ru.drateza.ivi_player_client.exceptions.IviContentUnavailableException
import ru.drateza.ivi_player_client.ivi.IIviPlayerListener
import ru.drateza.ivi_player_client.ivi.IPlayerFactory
import ru.telvolin.drateza.ivi_17_version.IModifiedIviPlayer
import ru.telvolin.drateza.ivi_17_version.IviPlayerAdapter
import ru.telvolin.drateza.ivi_17_version.IviPlayerListenerImpl
import ru.valvonex.sdk.IviSdk
import ru.valvonex.sdk.player.IviPlayerTimedText

/**
 * Player client of the embedded video SDK. The media provider hands it an [IviPlayableMedia]
 * (the SDK's app version, partner keys and session, and the content to play); the client signs
 * the SDK in with them, builds the SDK player in the surface container through [playerFactory]
 * and starts the content (the trailer when one is given) from the start position. The SDK's
 * callbacks come back through [IviPlayerListenerImpl] to [iviListener].
 */
class IviPlayerClient(
    override val mediaProvider: IviMediaProvider,
    logger: Logger,
    adListener: AdListener,
    playerStateManager: PlayerStateManager,
    private val playerFactory: IPlayerFactory,
    statisticsManager: PlayerStatisticsManager?,
) : PlayerClient(logger, adListener, playerStateManager, statisticsManager) {

    override val tag: String = "[IviPlayerClient]"

    /** The SDK player of the current content; null until the SDK has signed in. */
    var player: IviPlayerAdapter? = null
        private set
    var currentPlayableMedia: IviPlayableMedia? = null

    /** Set once the content end has been announced, cleared by the content's first start. */
    var isAlreadyEnded: Boolean = false

    /** Whether playback goes on after the SDK (re)starts the content; false keeps it paused. */
    var shouldPlayOnRecreating: Boolean = true

    /** How long the SDK's splash stays over the picture once the content has started, in ms. */
    var splashShuttleDelay: Long = SPLASH_SHUTTLE_DELAY_MS

    private var playerContainer: FrameLayout? = null
    private var pendingMedia: IviPlayableMedia? = null

    /** The client as the SDK listener sees it: its logger, state manager and the client itself. */
    inner class IviListener : IIviPlayerListener {
        val logger: Logger get() = this@IviPlayerClient.logger
        val playerStateManager: PlayerStateManager get() = this@IviPlayerClient.playerStateManager
        val client: IviPlayerClient get() = this@IviPlayerClient
    }

    val iviListener = IviListener()

    private val mediaObserver = Observer<Any> { media ->
        if (media is IviPlayableMedia && media != currentPlayableMedia) {
            pendingMedia = media
            startPendingMedia()
        }
    }

    init {
        mediaProvider.playableMediaInternal.observeForever(mediaObserver)
    }

    override fun onSurfaceCreated(playerContainer: FrameLayout) {
        this.playerContainer = playerContainer
        startPendingMedia()
    }

    /** Signs the SDK in with the media's keys and session, then plays it in the container. */
    private fun startPendingMedia() {
        val media = pendingMedia ?: return
        if (playerContainer == null) return
        pendingMedia = null
        currentPlayableMedia = media
        playerStateManager.setState(PrepareState)
        logger.info("$tag initialize sdk for content ${media.contentId}")
        IviSdk.initialize(media.appVersion, media.session, media.k, media.k1, media.k2) { user, error ->
            invokeOnMainThread {
                if (currentPlayableMedia != media) return@invokeOnMainThread
                if (user == null) {
                    logger.info("$tag sdk sign-in failed: $error")
                    currentPlayableMedia = null
                    playerStateManager.setState(ErrorState(IviContentUnavailableException(media.contentId, error?.toString())))
                } else {
                    createPlayer(media)
                }
            }
        }
    }

    private fun createPlayer(media: IviPlayableMedia) {
        val activity = activity ?: return
        val container = playerContainer ?: return
        releasePlayer()
        val listener = IviPlayerListenerImpl(iviListener)
        // This SDK build reads the three numbers as splash background colour, texture view (a
        // surface view is used, see ModifiedIviPlayer) and video cache size; no cast device is
        // controlled from the TV.
        val iviPlayer = playerFactory.createPlayer(
            activity, container, Color.BLACK, false, listener, null, null, tag, 0
        ) as IModifiedIviPlayer
        iviPlayer.setPlayWithoutSplash(media.shouldHideSplashScreen)
        player = IviPlayerAdapter(iviPlayer, listener, logger)
        val contentId = if (media.trailerId > 0) media.trailerId else media.contentId
        iviPlayer.start(contentId, media.startPositionMs.toInt())
    }

    /**
     * Publishes [tracks] as the available ones and selects one: the current selection when the
     * new content has its language, otherwise [defaultTrack].
     */
    fun defineDefaultTrack(
        tracks: List<MediaLanguageTrack>?,
        availableTracks: MutableLiveData<MutableList<MediaLanguageTrack>>,
        currentTrack: MediaLanguageTrack?,
        applyTrack: (MediaLanguageTrack) -> Unit,
        defaultTrack: () -> MediaLanguageTrack?,
    ) {
        if (tracks == null) return
        availableTracks.postValue(tracks.toMutableList())
        val selected = currentTrack?.let { current -> tracks.firstOrNull { it.langCode == current.langCode } }
            ?: defaultTrack()
            ?: return
        applyTrack(selected)
    }

    /** The audio track the media provider prefers, else the first one. */
    fun defaultAudioTrack(tracks: List<MediaLanguageTrack>?): MediaLanguageTrack? =
        mediaProvider.getDefaultAudioTrackCodes().firstNotNullOfOrNull { code ->
            tracks?.firstOrNull { it.langCode == code }
        } ?: tracks?.firstOrNull()

    /** Switches the SDK to the localization of [track] and selects it on the media provider. */
    fun applyAudioTrack(track: MediaLanguageTrack) {
        val iviPlayer = player?.iviPlayer ?: return
        iviPlayer.localizations?.firstOrNull { track.id == "${it.Id}_${currentPlayableMedia?.contentId}" }
            ?.let { iviPlayer.setCurrentLocalization(it) }
        mediaProvider.selectAudioTrack(track)
    }

    /** Switches the SDK to the subtitles of [track] and selects them on the media provider. */
    fun applySubtitleTrack(track: MediaLanguageTrack?) {
        val iviPlayer = player?.iviPlayer ?: return
        val timedText = track?.let { selected ->
            iviPlayer.timedTexts?.firstOrNull { selected.id == "${it.Id}_${currentPlayableMedia?.contentId}" }
        } ?: IviPlayerTimedText.NONE
        iviPlayer.setCurrentTimedText(timedText)
        mediaProvider.selectSubtitleTrack(track)
    }

    override fun isGoingToPlayNow(): Boolean = player?.getState() == ru.drateza.ivi_player_client.ivi.PlayerState.PLAYING

    override fun pause() {
        val iviPlayer = player?.iviPlayer ?: return
        shouldPlayOnRecreating = false
        iviPlayer.pause()
        playerStateManager.setState(PauseState)
        notifyCoreEventListener { onPlayerPause() }
    }

    override fun play() {
        shouldPlayOnRecreating = true
        val iviPlayer = player?.iviPlayer ?: return
        iviPlayer.resume()
        playerStateManager.setState(PlayState)
    }

    override fun seekToPosition(positionMs: Long, setPlay: Boolean) {
        val iviPlayer = player?.iviPlayer ?: return
        iviPlayer.seekTo(positionMs.coerceAtLeast(0L).toInt())
        notifyOnSeekPosition(positionMs, true)
        if (setPlay) play()
    }

    override fun currentPosition(): Long? = player?.iviPlayer?.currentPosition?.toLong()

    override fun playFromStart() {
        seekToPosition(0L, true)
    }

    override fun fetchProgress() {
        val iviPlayer = player?.iviPlayer ?: return
        val position = iviPlayer.currentPosition.toLong()
        notifyProgressChanged(position, position, iviPlayer.duration.toLong().coerceAtLeast(0L))
    }

    /** The SDK scales its own surface; zooming is not offered for its content. */
    override fun onZoom(isZoomIn: Boolean) {
        player?.iviPlayer?.forceScaleSurface(isZoomIn)
    }

    override fun onActivityResume(orientationChanges: Boolean) {
        super.onActivityResume(orientationChanges)
        player?.iviPlayer?.onActivityResume()
    }

    override fun onActivityPause(orientationChanges: Boolean) {
        player?.iviPlayer?.onActivityPause()
        super.onActivityPause(orientationChanges)
    }

    override fun onSurfaceDestroyed() {
        player?.iviPlayer?.onPlayerSurfaceDestroyed()
        super.onSurfaceDestroyed()
    }

    private fun releasePlayer() {
        player?.iviPlayer?.let {
            it.stop()
            it.release()
        }
        player = null
    }

    override fun dispose() {
        executeAnalyticEvent { statisticsManager?.onFinishingPlaying(this) }
        mediaProvider.playableMediaInternal.removeObserver(mediaObserver)
        releasePlayer()
        currentPlayableMedia = null
        pendingMedia = null
        playerContainer = null
        super.dispose()
    }

    companion object {
        const val SPLASH_SHUTTLE_DELAY_MS = 1000L
    }
}
