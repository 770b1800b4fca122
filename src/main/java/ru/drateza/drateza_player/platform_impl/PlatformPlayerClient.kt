/*
 * Builds and drives a media3 ExoPlayer for DASH play lists that arrive through the media
 * provider's live data, and throws the whole player away and builds a new one for each new play
 * list. preparePlayer puts together a fresh player from these parts: a tee data source, a custom
 * track selector, a bandwidth meter, a load control, a clock-syncing manifest parser and, when a
 * DRM provider is present, a Widevine session manager. The player listener then turns playback
 * callbacks into state-manager states, core-listener notifications, analytics events and watermark
 * start/stop. After every tracks change, track discovery runs on the activity's lifecycle scope
 * and reapplies the quality, audio and subtitle choices kept on the media provider. The nested
 * classes hold analytics callbacks, the tee data source factory and a track-selection record.
 */
package ru.drateza.drateza_player.platform_impl

import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout
import androidx.annotation.OptIn
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.Tracks
import androidx.media3.common.text.CueGroup
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.ByteArrayDataSink
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.HttpDataSource
import androidx.media3.datasource.TeeDataSource
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.dash.DashMediaSource
import androidx.media3.exoplayer.drm.DefaultDrmSessionManager
import androidx.media3.exoplayer.drm.DrmSessionManager
import androidx.media3.exoplayer.drm.FrameworkMediaDrm
import androidx.media3.exoplayer.drm.HttpMediaDrmCallback
import androidx.media3.exoplayer.drm.UnsupportedDrmException
import androidx.media3.common.VideoSize
import ru.drateza.drateza_player.analytics.platform_player_events.VideoSizeHavePixelNotSquareEvent
import ru.drateza.drateza_player.exceptions.CustomDrmExceptions
import ru.drateza.drateza_player_utils.analytics.AnalyticsSender
import androidx.media3.exoplayer.source.TrackGroupArray
import androidx.media3.exoplayer.trackselection.ExoTrackSelection
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.launch
import ru.drateza.drateza_player.analytics.statistics.PlayerStatisticsManager
import ru.drateza.drateza_player.analytics.statistics.PlayerStatisticsManagerImpl
import ru.drateza.drateza_player.analytics.statistics.events.entity.SoundData
import ru.drateza.drateza_player.base.DrmProvider
import ru.drateza.drateza_player.base.Logger
import ru.drateza.drateza_player.base.MediaVideoTrack
import ru.drateza.drateza_player.securitylevel.AudioErrorControllerImpl
import ru.drateza.drateza_player.watermark.WatermarkManager
import ru.drateza.drateza_player.base.PlayList
import ru.drateza.drateza_player.base.PlayableInfoAnalytics
import ru.drateza.drateza_player.base.PlayerClient
import ru.drateza.drateza_player.base.RenderersFactoryProvider
import ru.drateza.drateza_player.base.state.PlayerStateManager
import ru.drateza.drateza_player.listeners.ad.AdListener
import ru.drateza.drateza_player.mvi.BufferingState
import ru.drateza.drateza_player.mvi.ErrorState
import ru.drateza.drateza_player.mvi.LoadingState
import ru.drateza.drateza_player.mvi.PauseState
import ru.drateza.drateza_player.mvi.PlayState
import ru.drateza.drateza_player.mvi.PlayingState
import ru.drateza.drateza_player.mvi.PrepareState
import ru.drateza.drateza_player.mvi.TracksInitiatedState
import ru.drateza.drateza_player.platform_impl.forkExoLib.HttpMediaDrmCallbackWithLogs
import ru.drateza.drateza_player.platform_impl.media_tracks.MediaTracksExtractor
import ru.drateza.drateza_player.platform_impl.media_tracks.track_selector.CustomTrackSelector
import ru.drateza.drateza_player.platform_impl.repository.SecurityLevelRepository
import ru.drateza.drateza_player.securitylevel.SecurityLevelChangedParams
import ru.drateza.drateza_player.utils.forkExoLib.DefaultHttpDataSourceWithHandler
import ru.drateza.drateza_player_api.bandwidth.BandwidthManager
import ru.drateza.drateza_player_api.bandwidth.BandwidthMeterFactory
import ru.drateza.drateza_player_api.remoteConfigs.configs.BandwidthRemoteConfigGetter

/**
 * Plays DASH content with media3 ExoPlayer, Widevine-protected when a DRM provider is given. The
 * play list comes from the media provider; track choices made on the provider are applied by the
 * track selector, and the found tracks are published back to it.
 */
@OptIn(UnstableApi::class)
class PlatformPlayerClient(
    activity: FragmentActivity,
    private val drmProvider: DrmProvider?,
    override val mediaProvider: PlatformMediaProvider,
    private val bandwidthMeterFactory: BandwidthMeterFactory,
    internal val securityLevelRepository: SecurityLevelRepository,
    private val userAgentTypeString: String,
    val parameters: PlatformPlayerParameters?,
    playerStateManager: PlayerStateManager,
    logger: Logger,
    private val adaptiveTrackSelectionFactory: ExoTrackSelection.Factory,
    adListener: AdListener,
    private val mediaTracksExtractor: MediaTracksExtractor,
    private val bandwidthConfig: BandwidthRemoteConfigGetter,
    private val bandwidthManager: BandwidthManager,
    statisticsManager: PlayerStatisticsManager?,
    private val renderersFactoryProvider: RenderersFactoryProvider,
) : PlayerClient(logger, adListener, playerStateManager, statisticsManager) {

    /**
     * Prefix for every log line here; it is also passed to the logging DRM callback as its tag.
     */
    override val tag: String = "[PlatformPlayerClient]"

    /**
     * Null until the first play list is prepared and again after releaseExo; only preparePlayer
     * and releaseExo write it.
     */
    var exoPlayer: ExoPlayer? = null
        private set
    /**
     * Created once in onSurfaceCreated and reused when the surface is recreated; only dispose
     * clears it.
     */
    var playerView: PlayerView? = null
        private set
    /**
     * Replaced by a new selector on every prepare; initTracksFromMainStream does nothing while it
     * is null.
     */
    private var trackSelector: CustomTrackSelector? = null
    /**
     * The last play list the observer accepted; an equal play list arriving again is ignored, so
     * the player is not rebuilt.
     */
    var currentPlayList: PlayList? = null
        private set
    /**
     * Set by the manifest parser callback; stays C.TIME_UNSET until a manifest reports a depth,
     * and preparePlayer does not reset it.
     */
    var timeShiftBufferDepthMs: Long = C.TIME_UNSET
    /**
     * Each data source created by CustomDataSourceFactory replaces this sink, so it holds only the
     * bytes read by the most recently created source.
     */
    var lastLoadedExoData: ByteArrayDataSink? = null
    /**
     * Reset on every prepare and set on the first READY state of the new player.
     */
    private var wasPlayerReady = false
    /**
     * Makes sure onManifestLoaded fires once per prepared stream; preparePlayer resets it.
     */
    private var manifestIsLoaded = false

    /** Seeks to the stream's start position the first time the player is ready, then clears itself. */
    internal var readyToPlayCallback: (() -> Unit)? = null

    /** Shown while the player plays, when the parameters ask for a watermark. */
    private val watermarkManager: WatermarkManager? by lazy { parameters?.watermarkParams?.let { WatermarkManager(it) } }
    /**
     * Security level used by the last DRM session manager built; it is null before the first
     * build, so that build never reports a change.
     */
    private var currentSecurityLevel: String? = null

    /** Counts audio underruns and sink errors between first frames (the analytics listener feeds it). */
    internal val audioErrorController = AudioErrorControllerImpl(logger, securityLevelRepository)

    /**
     * A null play list, or one equal to the current one, is skipped; any other play list is stored
     * first and then rebuilds the player.
     */
    private val playListObserver = Observer<PlayList?> { playList ->
        if (playList != null && playList != currentPlayList) {
            currentPlayList = playList
            preparePlayer(playList)
        }
    }

    /**
     * Registered on each new player in preparePlayer and removed in releaseExo.
     */
    private val playerListener = object : Player.Listener {
        override fun onIsLoadingChanged(isLoading: Boolean) {
            playerStateManager.setState(LoadingState(isLoading))
        }

        override fun onIsPlayingChanged(isPlaying: Boolean) {
            playerStateManager.setState(PlayingState(isPlaying))
            executeAnalyticEvent(IsPlayingChangedAction(this@PlatformPlayerClient, isPlaying))
        }

        override fun onPlaybackStateChanged(playbackState: Int) {
            logger.info("$tag onPlaybackStateChanged = $playbackState")
            val isBuffering = playbackState == Player.STATE_BUFFERING
            // Runs for every state, so a move from buffering to READY, IDLE or ENDED publishes
            // BufferingState(false).
            playerStateManager.setState(BufferingState(isBuffering))
            when (playbackState) {
                Player.STATE_BUFFERING -> executeAnalyticEvent { statisticsManager?.onBufferingStart(this) }
                Player.STATE_READY -> {
                    wasPlayerReady = true
                    // Runs on every transition to READY; once the callback has cleared itself,
                    // later transitions do nothing here.
                    readyToPlayCallback?.invoke()
                    executeAnalyticEvent { statisticsManager?.onBufferingEnd(this) }
                }
                Player.STATE_ENDED -> {
                    notifyCoreEventListener { onContentEnded() }
                    executeAnalyticEvent { statisticsManager?.onContentEnded(this) }
                }
                else -> Unit
            }
            // The watermark runs only while the state is READY and playWhenReady is true; either
            // one can change alone, so both this callback and onPlayWhenReadyChanged check both.
            watermarkManager?.let { manager ->
                if (playbackState == Player.STATE_READY && exoPlayer?.playWhenReady == true) manager.start() else manager.stop()
            }
        }

        override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
            // Pausing while READY leaves the playback state unchanged, so only this callback stops
            // the watermark in that case.
            watermarkManager?.let { manager ->
                if (playWhenReady && exoPlayer?.playbackState == Player.STATE_READY) manager.start() else manager.stop()
            }
        }

        // A device without the content's DRM gets UnsupportedDrmException, the app's own DRM error.
        override fun onPlayerError(error: PlaybackException) {
            logger.error("$tag onPlayerError", error)
            // Walks the whole cause chain, so an UnsupportedDrmException nested at any depth is
            // found; the loop ends when it reaches a null cause.
            var cause = error.cause
            while (cause != null && cause !is UnsupportedDrmException) cause = cause.cause
            // The wrapper keeps the direct cause of the playback error, not the DRM exception
            // found deeper in the chain.
            val playbackError = if (cause != null) {
                CustomDrmExceptions.UnsupportedDrmException(error.message, error.cause ?: error)
            } else {
                error
            }
            playerStateManager.setState(ErrorState(playbackError))
            executeAnalyticEvent(PlayerDefaultErrorAction(this@PlatformPlayerClient, playbackError))
        }

        override fun onVideoSizeChanged(videoSize: VideoSize) {
            // Exact float comparison: any ratio other than 1.0, such as 1.333, sends an event on
            // every size change.
            if (videoSize.pixelWidthHeightRatio != 1.0f) {
                AnalyticsSender.sendEvent(VideoSizeHavePixelNotSquareEvent(videoSize.pixelWidthHeightRatio))
            }
            logger.info("$tag onVideoSizeChanged width = ${videoSize.width} height = ${videoSize.height}")
        }

        override fun onPositionDiscontinuity(
            oldPosition: Player.PositionInfo,
            newPosition: Player.PositionInfo,
            reason: Int
        ) {
            notifyCoreEventListener { onPositionDiscontinuity(oldPosition, newPosition, reason) }
        }

        override fun onCues(cueGroup: CueGroup) {
            // Joins the cue texts with CRLF, and a cue without text adds an empty string; an empty
            // cue group sends "", which still reaches listeners.
            val text = cueGroup.cues.joinToString("\r\n") { it.text ?: "" }
            notifyCoreEventListener { onSubtitleShow(text) }
        }

        override fun onTimelineChanged(timeline: androidx.media3.common.Timeline, reason: Int) {
            val player = exoPlayer ?: return
            // Listeners get the manifest once per prepared stream, not on every live timeline update.
            if (!timeline.isEmpty && !manifestIsLoaded) {
                // If the current window has no manifest, the flag stays false and a later timeline
                // update tries again.
                timeline.getWindow(player.currentMediaItemIndex, androidx.media3.common.Timeline.Window()).manifest
                    ?.let { manifest ->
                        manifestIsLoaded = true
                        notifyCoreEventListener { onManifestLoaded(manifest) }
                    }
            }
        }

        // The played video quality comes from the analytics listener's downstream format changes.
        override fun onTracksChanged(tracks: Tracks) {
            initTracksFromMainStream()
        }
    }

    /**
     * activity must be set before observing because preparePlayer returns early without it;
     * LiveData may deliver the current play list as soon as the activity is started.
     */
    init {
        this.activity = activity
        mediaProvider.playableMediaInternal.observe(activity, playListObserver)
    }

    /**
     * Reads the tracks of the current stream, hands them to the track selector and publishes
     * them on the media provider. The new player gets the quality, audio and subtitle tracks
     * chosen before: the audio track by id, else the first non Dolby Digital track in a default
     * language, else the first; with no subtitles in the stream the subtitle choice is cleared.
     */
    fun initTracksFromMainStream() {
        val selector = trackSelector ?: return
        val owner = activity ?: return
        // Runs on the activity's lifecycle scope, so discovery is cancelled when the activity is
        // destroyed.
        owner.lifecycleScope.launch {
            mediaTracksExtractor.getAllTracks(selector, mediaProvider) { tracks ->
                logger.info("$tag initTracksFromMainStream qualities count=${tracks.mediaVideoTracks.size}")
                // Done before the selector.buffer lookups below for audio and text tracks.
                selector.updateTracks(tracks.allMediaTracks)
                // postValue publishes later on the main thread, while currentQuality.value below
                // is read right away.
                mediaProvider.availableQualities.postValue(tracks.mediaVideoTracks.toMutableList())
                // The quality is reapplied only if one was chosen before; with no choice, the
                // selector's adaptive selection is left as it is.
                mediaProvider.currentQuality.value?.let { lastSelectedQualityTrack ->
                    logger.info("$tag last selected quality track = ${lastSelectedQualityTrack.bitrate}")
                    selector.setExoQualityTrack(lastSelectedQualityTrack)
                }
                mediaProvider.availableLanguages.postValue(tracks.audioMediaTracks.toMutableList())
                // Matched by id against the previous choice, so the same track is reselected after
                // a rebuild when the new stream still has it.
                val lastSelectedAudioTrack =
                    tracks.audioMediaTracks.find { it.id == mediaProvider.currentAudioTrack.value?.id }
                val defaultLanguages = mediaProvider.getDefaultAudioTrackCodes()
                // Fallback order: the previous id, then a default-language track that is not Dolby
                // Digital, then the first track; for example, a stream with only a Dolby Digital
                // track in the default language falls through to the first track.
                val audioTrackToSelect = lastSelectedAudioTrack
                    ?: tracks.audioMediaTracks.find { it.langCode in defaultLanguages && !it.isDolbyDigital() }
                    ?: tracks.audioMediaTracks.firstOrNull()
                // With no audio tracks, neither the provider nor the player gets an audio
                // selection.
                if (audioTrackToSelect != null) {
                    mediaProvider.selectAudioTrack(audioTrackToSelect)
                    selector.selectTrackToExo(
                        selector.buffer.findExoTrackFromBuffer(C.TRACK_TYPE_AUDIO, audioTrackToSelect.id, null)
                    )
                }
                mediaProvider.availableSubtitles.postValue(tracks.subtitlesMediaTracks.toMutableList())
                // Clears the choice on the provider and clears the selection on every text
                // renderer index.
                if (tracks.subtitlesMediaTracks.isEmpty()) {
                    mediaProvider.selectSubtitleTrack(null)
                    selector.clearTrackSelection(selector.buffer.getRenderIndexes(C.TRACK_TYPE_TEXT))
                } else {
                    // With no previous subtitle choice, the text selection is left untouched.
                    mediaProvider.currentSubtitleTrack.value?.let { lastSelectedSubtitleTrack ->
                        mediaProvider.selectSubtitleTrack(lastSelectedSubtitleTrack)
                        selector.selectTrackToExo(
                            selector.buffer.findExoTrackFromBuffer(C.TRACK_TYPE_TEXT, lastSelectedSubtitleTrack.id, null)
                        )
                    }
                }
                // Published after every discovery, that is, once per tracks change and not only
                // once per stream.
                playerStateManager.setState(TracksInitiatedState)
            }
        }
    }

    /** The quality the adaptive selection plays now; null when a quality was chosen by hand. */
    fun notifyCurrentAdaptiveVideoQuality(format: Format?) {
        // Builds the track from the format's bitrate, height and width; unset format fields pass
        // through as they are.
        mediaProvider.selectAutoQuality(format?.let { MediaVideoTrack(it.bitrate, it.height, it.width) })
    }

    /**
     * The fork data source (counting repeated HTTP failures) is used when the parameters ask for it.
     */
    private fun buildDataSourceFactory(): HttpDataSource.Factory {
        return DefaultHttpDataSourceWithHandler.DefaultHttpDataSourceWithHandlerFactory(
            parameters?.isUseExpForkDataSouse == true
        ).apply {
            // The same factory is handed to the DRM callback, so license requests also carry this
            // User-Agent.
            setDefaultRequestProperties(mutableMapOf(USER_AGENT_HEADER to userAgentTypeString))
        }
    }

    /**
     * Without a DRM provider, encrypted content fails with a DRM error, while clear content can
     * still play.
     */
    private fun buildDrmSessionManager(dataSourceFactory: HttpDataSource.Factory): DrmSessionManager {
        val provider = drmProvider ?: return DrmSessionManager.DRM_UNSUPPORTED
        val callback = if (parameters?.isUseHttpMediaDrmCallbackWithLogs == true) {
            HttpMediaDrmCallbackWithLogs(provider.getLicenseUrl(), dataSourceFactory, tag)
        } else {
            HttpMediaDrmCallback(provider.getLicenseUrl(), dataSourceFactory)
        }
        val defaultLevel = DEFAULT_SECURITY_LEVEL
        // The repository decides the level and is given L1 as the default.
        val securityLevel = securityLevelRepository.getSecurityLevel(defaultLevel)
        // A change is reported only between two builds; for example, L1 on one prepare and L3 on
        // the next reports L1 to L3 with source "repository".
        if (currentSecurityLevel != null && currentSecurityLevel != securityLevel) {
            onSecurityLevelChanged(
                SecurityLevelChangedParams(currentSecurityLevel, securityLevel, "repository", 0f, 0f)
            )
        }
        currentSecurityLevel = securityLevel
        // A single DRM session per player; the level read above is applied to every MediaDrm
        // instance this manager creates.
        return DefaultDrmSessionManager.Builder()
            .setUuidAndExoMediaDrmProvider(C.WIDEVINE_UUID) { uuid ->
                FrameworkMediaDrm.newInstance(uuid).apply {
                    // The device may offer L1 while the content must be played at L3.
                    if (securityLevel != null) {
                        try {
                            // setPropertyString can throw on devices that refuse the level; the
                            // error is logged and the session goes on at the device's own level.
                            setPropertyString(SECURITY_LEVEL_PROPERTY, securityLevel)
                        } catch (e: Exception) {
                            logger.error("$tag can't set security level $securityLevel", e)
                        }
                    }
                }
            }
            .setMultiSession(false)
            .build(callback)
    }

    /**
     * Builds a new ExoPlayer for the play list and starts loading it at the requested position.
     */
    fun preparePlayer(playList: PlayList) {
        // Without an activity nothing happens, and the old player is not released either.
        val context = activity ?: return
        // The old player and selector are released before their replacements are built, so two
        // players never hold the decoder at once.
        releaseExo()
        playerStateManager.setState(PrepareState)
        wasPlayerReady = false
        manifestIsLoaded = false
        val media = playList.playable
        val dataSourceFactory = buildDataSourceFactory()
        // The tee wraps only chunk loads; the manifest is read through the plain factory passed to
        // DashMediaSource.Factory below, so lastLoadedExoData never holds manifest bytes.
        val teeFactory = CustomDataSourceFactory(this, dataSourceFactory)
        val selector = CustomTrackSelector(context, logger, mediaProvider, adaptiveTrackSelectionFactory)
        trackSelector = selector
        val bandwidthMeter = bandwidthMeterFactory.getBandwidthMeterWithListener(
            context,
            bandwidthMeterFactory.getCustomBandwidthMeter(context, media.maximumBitrate)
        )
        // Samples are delivered through a main-looper handler, so core listeners are notified on
        // the main thread.
        bandwidthMeter.addEventListener(Handler(Looper.getMainLooper())) { elapsedMs, bytesTransferred, bitrate ->
            notifyCoreEventListener { onBandwidthSample(elapsedMs, bytesTransferred, bitrate) }
        }
        // Set before prepare so that the first READY state finds it.
        readyToPlayCallback = PlayUrlFromPositionAction(
            this, playList, media.isLiveNeedClockSync == true, media.isLiveForceSync == true
        )
        // For example, minBuffer 50000 with maxBuffer 30000 makes the max 50000: maxOf keeps max
        // at least min, which DefaultLoadControl requires.
        val minBuffer = parameters?.minBufferMs ?: DefaultLoadControl.DEFAULT_MIN_BUFFER_MS
        val maxBuffer = parameters?.maxBufferMs ?: DefaultLoadControl.DEFAULT_MAX_BUFFER_MS
        val loadControl = DefaultLoadControl.Builder()
            .setBufferDurationsMs(
                minBuffer,
                maxOf(minBuffer, maxBuffer),
                DefaultLoadControl.DEFAULT_BUFFER_FOR_PLAYBACK_MS,
                DefaultLoadControl.DEFAULT_BUFFER_FOR_PLAYBACK_AFTER_REBUFFER_MS
            )
            .setPrioritizeTimeOverSizeThresholds(parameters?.isPrioritizeTimeOverSizeThresholds ?: false)
            .build()
        // Of the parser callbacks, only the time-shift depth one keeps a value; the others are
        // empty.
        val manifestParser = DashManifestParserWithClockSync(
            isNeedSyncClock = media.isLiveNeedClockSync == true,
            isForceSyncClock = media.isLiveForceSync == true,
            customAudioNames = media.customAudioNames,
            onTimeStampResolvedCallback = { },
            onTimeShiftBufferDepthMsResolvedCallback = { timeShiftBufferDepthMs = it },
            onManifestParsed = { },
            timingScheme = parameters?.timingScheme,
            timingValue = parameters?.timingValue,
            logger = logger
        )
        val drmSessionManager = buildDrmSessionManager(dataSourceFactory)
        val mediaSource = DashMediaSource.Factory(CustomDashChunkSource.Companion.Factory(teeFactory), dataSourceFactory)
            .setManifestParser(manifestParser)
            .setLoadErrorHandlingPolicy(DashLoadErrorHandlingPolicy)
            .setDrmSessionManagerProvider { drmSessionManager }
            .createMediaSource(MediaItem.fromUri(Uri.parse(media.playUrl)))
        val player = ExoPlayer.Builder(context, renderersFactoryProvider.createRenderersFactoryAuto())
            .setTrackSelector(selector)
            .setBandwidthMeter(bandwidthMeter)
            .setLoadControl(loadControl)
            .build()
        player.addListener(playerListener)
        player.addAnalyticsListener(PlatformPlayerClientAnalyticsListener(logger, this))
        // The start position is passed with the source, so the first load starts there.
        player.setMediaSource(mediaSource, media.startPositionRelativeMs)
        // Playback starts only if the activity is resumed; otherwise the player prepares paused.
        player.playWhenReady = isActivityResumed
        player.prepare()
        exoPlayer = player
        // If a surface already exists, the view shows the new player at once; otherwise
        // onSurfaceCreated attaches it later.
        playerView?.player = player
        executeAnalyticEvent { statisticsManager?.onContentChanged(this) }
    }

    override fun onSurfaceCreated(playerContainer: FrameLayout) {
        val context = activity ?: return
        // The existing view is reused, so its resize mode and layout listener are set only once.
        val view = playerView ?: PlayerView(context).apply {
            useController = false
            resizeMode = parameters?.resizeMode ?: AspectRatioFrameLayout.RESIZE_MODE_FIT
            // Subtitles are drawn by the app's own view from onSubtitleShow.
            subtitleView?.visibility = android.view.View.GONE
        }
        // A view that still has a parent is not added again.
        if (view.parent == null) playerContainer.addView(view)
        view.player = exoPlayer
        // True only for a view created just above, so the layout listener is added once.
        if (view !== playerView) view.addOnLayoutChangeListener { v, _, _, _, _, _, _, _, _ -> notifyOnPlayerViewLayout(v) }
        playerView = view
        watermarkManager?.attach(playerContainer)
    }

    override fun onSurfaceDestroyed() {
        // Only the view is detached; the player keeps running without a surface.
        playerView?.player = null
        super.onSurfaceDestroyed()
    }

    fun onSecurityLevelChanged(params: SecurityLevelChangedParams) {
        notifyCoreEventListener { onSecurityLevelChanged(params) }
    }

    override fun isGoingToPlayNow(): Boolean = exoPlayer?.playWhenReady == true

    override fun isAdPlaying(): Boolean = exoPlayer?.isPlayingAd == true

    override fun pause() {
        // Does nothing when there is no player, including the state, listener and analytics
        // updates below.
        val player = exoPlayer ?: return
        player.playWhenReady = false
        playerStateManager.setState(PauseState)
        notifyCoreEventListener { onPlayerPause() }
        executeAnalyticEvent { statisticsManager?.onPlayerPause(this) }
    }

    override fun play() {
        val player = exoPlayer ?: return
        // After the end of the stream, seeks to the default position so play starts again.
        if (player.playbackState == Player.STATE_ENDED) player.seekToDefaultPosition()
        // Re-prepares a player left idle by stop() (for example by
        // maybeNeedDisposePlayerCauseOfDrm); a player that failed with an error is not prepared
        // again here.
        if (player.playbackState == Player.STATE_IDLE && player.playerError == null) player.prepare()
        player.playWhenReady = true
        playerStateManager.setState(PlayState)
    }

    override fun seekToPosition(positionMs: Long, setPlay: Boolean) {
        val player = exoPlayer ?: return
        // The seek is clamped at 0 but listeners get the raw value: -500 seeks to 0 and notifies
        // -500.
        player.seekTo(positionMs.coerceAtLeast(0L))
        notifyOnSeekPosition(positionMs, true)
        if (setPlay) play()
    }

    override fun currentPosition(): Long? = exoPlayer?.currentPosition

    override fun playFromStart() {
        seekToPosition(0L, true)
    }

    override fun fetchProgress() {
        val player = exoPlayer ?: return
        // The duration is C.TIME_UNSET (negative) until known, which is reported as 0.
        notifyProgressChanged(player.currentPosition, player.bufferedPosition, player.duration.coerceAtLeast(0L))
    }

    override fun onZoom(isZoomIn: Boolean) {
        // Zooming out goes back to the resize mode from the parameters, not to the mode in place
        // before zooming.
        playerView?.resizeMode = if (isZoomIn) AspectRatioFrameLayout.RESIZE_MODE_ZOOM
        else parameters?.resizeMode ?: AspectRatioFrameLayout.RESIZE_MODE_FIT
    }

    /**
     * Releases the DRM sessions of a paused player so another app can use the decoder.
     */
    override fun maybeNeedDisposePlayerCauseOfDrm() {
        // Stops only when DRM is in use and the player is not set to play; the player object
        // stays, and play() re-prepares it.
        if (drmProvider != null && exoPlayer?.playWhenReady != true) {
            exoPlayer?.stop()
        }
    }

    fun releaseExo() {
        // The listener is removed before release, so no further callbacks from this player reach
        // the client.
        exoPlayer?.let { player ->
            player.removeListener(playerListener)
            player.release()
        }
        // The selector's observers are removed so the old selector no longer reacts to provider
        // changes.
        trackSelector?.removeObservers()
        trackSelector = null
        exoPlayer = null
        playerView?.player = null
    }

    override fun dispose() {
        // Sent first, while the player still exists.
        executeAnalyticEvent { statisticsManager?.onFinishingPlaying(this) }
        // Removing the observer before releasing means no new play list can rebuild the player
        // during teardown.
        mediaProvider.playableMediaInternal.removeObserver(playListObserver)
        audioErrorController.dispose()
        watermarkManager?.stop()
        releaseExo()
        (playerView?.parent as? android.view.ViewGroup)?.removeView(playerView)
        playerView = null
        // Cleared so that the same play list delivered again later would prepare a player.
        currentPlayList = null
        super.dispose()
    }

    /**
     * SECURITY_LEVEL_PROPERTY is the MediaDrm property for the security level; the default level
     * applies when the repository supplies no other.
     */
    companion object {
        private const val DEFAULT_SECURITY_LEVEL = "L1"
        private const val SECURITY_LEVEL_PROPERTY = "securityLevel"
        private const val USER_AGENT_HEADER = "User-Agent"
    }

    /**
     * classId 0 reports the format's video profile with true, and any other id reports it with
     * false; SoundData is not used.
     */
    class AnalyticsDownstreamFormatChangedLambda(
        private val client: PlatformPlayerClient,
        private val format: Format,
        private val classId: Int
    ) : Lambda<Unit>(2), Function2<PlayableInfoAnalytics, SoundData, Unit> {

        override fun invoke(p1: PlayableInfoAnalytics, p2: SoundData): Unit =
            when (classId) {
                0 -> invoke(p1)
                else -> invoke(p1)
            }

        fun invoke(playableInfoAnalytics: PlayableInfoAnalytics) {
            when (classId) {
                0 -> {
                    (client.statisticsManager as PlayerStatisticsManagerImpl?)?.onVideoProfileChanged(
                        playableInfoAnalytics,
                        MediaVideoTrack(
                            format.bitrate,
                            format.height,
                            format.width
                        ),
                        true
                    )
                }
                else -> {
                    (client.statisticsManager as PlayerStatisticsManagerImpl?)?.onVideoProfileChanged(
                        playableInfoAnalytics,
                        MediaVideoTrack(
                            format.bitrate,
                            format.height,
                            format.width
                        ),
                        false
                    )
                }
            }
        }
    }

    /**
     * classId 0 expects SecurityLevelChangedParams, and any other id expects a Number; a value of
     * the wrong type throws ClassCastException.
     */
    class AnalyticsDroppedVideoFramesLambda(
        private val client: PlatformPlayerClient,
        private val classId: Int
    ) : Lambda<Unit>(1), Function1<Any, Unit> {

        override fun invoke(p1: Any) {
            when (classId) {
                0 -> {
                    client.onSecurityLevelChanged(p1 as SecurityLevelChangedParams)
                }
                1 -> invoke((p1 as Number).toLong())
                else -> invoke((p1 as Number).toLong())
            }
        }

        fun invoke(value: Long) {
            when (classId) {
                1 -> {
                    // Listeners are only touched; no callback is invoked on them
                    client.coreListeners?.forEach {
                        it::class.java
                    }
                }
                else -> {
                    // Ids other than 0 and 1 store the value as the client's time-shift buffer
                    // depth.
                    client.timeShiftBufferDepthMs = value
                    client.coreListeners?.forEach { it::class.java }
                }
            }
        }
    }

    /**
     * Every data source created here reads through a TeeDataSource that copies its bytes into a
     * new ByteArrayDataSink, and that sink becomes the client's lastLoadedExoData.
     */
    class CustomDataSourceFactory(
        private val client: PlatformPlayerClient,
        private val dataSourceFactory: DataSource.Factory
    ) : DataSource.Factory {
        override fun createDataSource(): DataSource {
            return ByteArrayDataSink().apply {
                client.lastLoadedExoData = this
            }.run { TeeDataSource(dataSourceFactory.createDataSource(), this) }
        }
    }

    /**
     * Identifies one track by renderer index, group index and format index together with its track
     * type; as a data class, it compares by these values.
     */
    data class ExoTrackSelectionInfo(
        val payLoad: String?,
        val renderIndex: Int,
        val trackGroupArray: TrackGroupArray?,
        val trackGroupIndex: Int,
        val formatIndex: Int,
        val trackType: Int,
        val payLoadExtra: String? = null
    )
}
