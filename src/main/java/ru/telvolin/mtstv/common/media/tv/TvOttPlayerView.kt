/*
 * A TV player view that plays live, catch-up, timeshift and start-over streams through a
 * DashPlayerAdapter around an ExoPlayer. playContent records the new channel and programme with
 * changeState, resets the adapter and asks the content manager to check the content.
 * onContentUrlReady then installs a per-type ready callback and attaches the stream, and that
 * callback runs onStreamReady. Player errors pause playback and flag the view, so a later
 * playAtReconnect can rebuild playback from currentState. A progress loop started in init pushes
 * positions to callbacks and the progress bar. onDetachedFromWindow releases the player, the
 * subscriptions and that loop.
 */
package ru.telvolin.mtstv.common.media.tv

import android.animation.LayoutTransition
import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.common.PlaybackException
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.common.Tracks
import androidx.media3.datasource.HttpDataSource
import androidx.media3.exoplayer.DecoderReuseEvaluation
import androidx.media3.exoplayer.ExoTimeoutException
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.drm.UnsupportedDrmException
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import atv.version.mts.R
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import kotlinx.coroutines.rx2.await
import kotlin.math.max
import ru.telvolin.epg_domain.EpgFacade
import ru.telvolin.epg_domain.PlatformEpgFacade
import ru.telvolin.epg_domain.usecase.ResetCurrentCategoryUseCase
import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider
import ru.telvolin.mtstv.analytics.feature.playback.PlayerMetrics
import ru.telvolin.mtstv.common.MaintenanceScreen
import ru.telvolin.mtstv.common.media.tv.analytics.ContentFormat
import ru.telvolin.mtstv.common.abtests.ConfigParameterProviderImpl
import ru.telvolin.mtstv.common.databinding.ViewTvOttPlayerBinding
import ru.telvolin.mtstv.common.media.dash.DashPlayerAdapter
import ru.telvolin.mtstv.common.media.dash.ExoTrackMapper
import ru.telvolin.mtstv.common.media.dash.PlayerTvCachingFlagsProvider
import ru.telvolin.mtstv.common.media.dash.PlayerTvCachingFlagsProviderImpl
import ru.telvolin.mtstv.common.media.track.Track
import ru.telvolin.mtstv.common.media.track.TrackType
import ru.telvolin.mtstv.common.media.tv.TvPlayerState.PlaybackType
import ru.telvolin.mtstv.common.media.tv.analytics.TvExtendedExoPlaybackException
import ru.telvolin.mtstv.common.media.tv.analytics.TvStateListener
import ru.telvolin.mtstv.common.media.tv.controls.TvPlayerControl
import ru.telvolin.mtstv.common.media.tv.controls.onChannelSwitchControl.ChannelSwitcherActionState
import ru.telvolin.mtstv.common.media.tv.controls.onChannelSwitchControl.postDelayed
import ru.telvolin.mtstv.common.media.tv.controls.onChannelSwitchControl.domain.SetProgramBookmarkUseCase
import ru.telvolin.mtstv.common.media.tv.utils.PlayerErrorChecker
import ru.telvolin.mtstv.common.purchase.channel.ChannelPurchaseScreenProvider
import ru.telvolin.mtstv.common.ui.picker_dialogs.PlayerPinChecker
import ru.telvolin.mtstv.core.view_utils.ext.ToastQueue
import ru.telvolin.mtstv.huawei.api.HuaweiApi
import ru.telvolin.mtstv.huawei.api.data.entity.ParentControlRating
import ru.telvolin.mtstv.huawei.api.data.entity.vod.ProgramBookmark
import ru.drateza.drateza_player.exceptions.CustomDataLoadingExceptions
import ru.drateza.drateza_player.exceptions.CustomDrmExceptions
import ru.drateza.drateza_player_api.bandwidth.BandwidthMeterFactory
import ru.elsavo.common_api.DispatcherIo
import ru.elsavo.common_api.applyIoToMainSchedulers
import ru.elsavo.common_api.DispatcherMain
import ru.elsavo.common_api.entity.channel.ChannelForUi
import ru.elsavo.common_api.entity.channel.PlaybillDetailsForUI
import ru.elsavo.huawei_api.HuaweiApiImpl
import ru.terrakok.cicerone.Router
import timber.log.Timber

/**
 * Every dependency comes from Koin through lazy inject delegates, so each one is resolved on first
 * use.
 */
class TvOttPlayerView(context: Context, attrs: AttributeSet?) : TvPlayerView(context, attrs), KoinComponent {
    /**
     * Set by setContentCallback; onAttachedToWindow calls it with a Live state for the current
     * channel.
     */
    private var contentSwitchCallback: ((ChannelSwitcherActionState) -> Unit)? = null
    private var showControlCallback: ((TvPlayerControl) -> Unit)? = null
    /**
     * Stays null until setParentFragment is called, and while it is null showPinDialog shows
     * nothing.
     */
    private var fragmentManager: FragmentManager? = null
    override var lastChannel: ChannelForUi? = null
    override var localRating: ParentControlRating? = null
    /**
     * Parsed from the channel id that matches the playback type, and null when that id is not
     * numeric; onContentUrlReady copies it into the new metrics.
     */
    private var mediaId: Int? = null
    /**
     * Only a true value here lets playAtReconnect restart playback. playContent and a completed
     * reconnect clear both flags.
     */
    private var pausedByNoConnectionError = false
    private var pausedByPlayerError = false
    private val dispatcherMain: DispatcherMain by inject()
    private val dispatcherIo: DispatcherIo by inject()
    internal val router: Router by inject()
    private val coroutineExceptionHandler = CoroutineExceptionHandler { _, throwable -> Timber.e(throwable) }
    /**
     * SupervisorJob keeps one failed launch, such as a bookmark save, from cancelling the others;
     * the handler logs what they throw.
     */
    private val scope = CoroutineScope(coroutineExceptionHandler + SupervisorJob() + dispatcherMain)
    internal val epgFacade: EpgFacade by inject()
    private val playerErrorChecked: PlayerErrorChecker by inject()
    internal val ottPlayContentManager: TvOttPlayContentManager by inject()
    private val api: HuaweiApi by inject()
    internal val exoTrackMapper: ExoTrackMapper by inject()
    private val cachingFeatureFlags: PlayerTvCachingFlagsProvider by inject()
    private val resetCurrentCategoryUseCase: ResetCurrentCategoryUseCase by inject()
    private val playerPinChecker: PlayerPinChecker by inject()
    internal val channelPurchaseScreenProvider: ChannelPurchaseScreenProvider by inject()
    internal val setProgramBookmarkUseCase: SetProgramBookmarkUseCase by inject()
    private val toastQueue = ToastQueue()
    internal val playDisposable = CompositeDisposable()
    /**
     * The last address handed to the player; it is empty until onContentUrlReady first runs.
     */
    override var videoUrl: String = ""
    private val updateProgressRunnable = Runnable {
        updateProgressBar()
    }
    /**
     * Both sets are iterated over a copy, so a callback may add entries to its set while it is
     * being notified.
     */
    internal val bufferingCallbackSet: MutableSet<(Boolean) -> Unit> = mutableSetOf()
    internal val positionCallbackSet: MutableSet<(currentPosition: Long, bufferedPosition: Long, duration: Long) -> Unit> =
        mutableSetOf()
    /**
     * changeState fills currentState and moves its previous values into lastState.
     */
    override val currentState = TvPlayerState()
    override val lastState = TvPlayerState()
    /**
     * onContentUrlReady copies the outgoing content's metrics here before it builds fresh ones.
     */
    private var lastPlayerMetrics = PlayerMetrics(videoWidth = null, videoHeight = null, positionMs = 0L)
    private var currentPlayerMetrics = PlayerMetrics(videoWidth = null, videoHeight = null, positionMs = 0L)
    /**
     * Receives each type that changeState applies.
     */
    override val playbackType = MutableLiveData<PlaybackType>()
    /**
     * A set, so adding the same listener again keeps one entry; init adds mediaScopeStateListener.
     */
    private val stateListeners = mutableSetOf<TvStateListener>()
    private var mediaIdString: String = ""
    private val checkMaintenanceStatusDisposable = CompositeDisposable()
    private val contentStateDisposable = CompositeDisposable()
    /**
     * Lets changeState cancel a pending change, such as an EPG lookup, before it starts a new one.
     */
    private var changeStateJob: Job? = null
    /**
     * Resolved by the qualifier with this view as its parameter; init registers it and
     * onDetachedFromWindow disposes it.
     */
    private val mediaScopeStateListener: TvStateListener by inject(named("vitrina_tv_state_listener")) {
        parametersOf(this)
    }
    /**
     * A BehaviorSubject, so a new getTracks subscriber at once gets the latest track map;
     * playContent pushes an empty map.
     */
    private val trackObservable: BehaviorSubject<Map<TrackType, List<Track>>> = BehaviorSubject.create()
    /**
     * Has no SupervisorJob, and onDetachedFromWindow cancels it, which ends the progress loop that
     * runs on it.
     */
    private val uiUpdaterScope = CoroutineScope(coroutineExceptionHandler + dispatcherMain)
    /**
     * Installed as the adapter's analytics listener in init, it turns player events into listener
     * calls, track maps and metrics.
     */
    private val analyticsListener = object : AnalyticsListener {
        override fun onPlayerError(eventTime: AnalyticsListener.EventTime, error: PlaybackException) {
            Timber.tag(TvOttPlayerView::class.java.simpleName).e(error)
            // Timeouts of timeout operation 1 (release) are ignored.
            val cause = error.cause
            if (cause !is ExoTimeoutException || cause.timeoutOperation != 1) {
                checkMaintenanceStatus()
                showToastErrorIfNeed(error)
                // Listeners first get the playback error itself; playback then waits for the
                // connection (playAtReconnect), and the maintenance check decides whether they get
                // NeedInternetCheckError.
                notifyTvStateListenersWithError(error)
                pausedByPlayerError = true
                pauseByNoConnectionError()
            }
        }

        override fun onTracksChanged(eventTime: AnalyticsListener.EventTime, tracks: Tracks) {
            // The mapper groups the player's tracks by TrackType for getTracks subscribers.
            trackObservable.onNext(exoTrackMapper.map(tracks))
        }

        override fun onAudioInputFormatChanged(
            eventTime: AnalyticsListener.EventTime,
            format: Format,
            evaluation: DecoderReuseEvaluation?
        ) {
            // A format without an id gets an empty id.
            val audioFormat = ContentFormat(
                id = format.id.orEmpty(),
                type = ContentFormat.Companion.ContentType.AUDIO,
                bitrate = format.bitrate,
                lang = format.language,
                codecs = format.codecs
            )
            notifyTvStateListenersWith { it.onContentFormatChanged(audioFormat) }
        }

        override fun onVideoInputFormatChanged(
            eventTime: AnalyticsListener.EventTime,
            format: Format,
            evaluation: DecoderReuseEvaluation?
        ) {
            // Only the video size and bitrate follow the new format; the other metrics keep their
            // values.
            currentPlayerMetrics = currentPlayerMetrics.copy(
                videoWidth = format.width,
                videoHeight = format.height,
                videoBitrate = format.bitrate
            )
            val videoFormat = ContentFormat(
                id = format.id.orEmpty(),
                type = ContentFormat.Companion.ContentType.VIDEO,
                bitrate = format.bitrate,
                width = format.width,
                height = format.height,
                codecs = format.codecs
            )
            notifyTvStateListenersWith { it.onContentFormatChanged(videoFormat) }
        }
    }
    private val configParameterProvider: ConfigParameterProvider by inject()
    private val bandwidthMeterFactory: BandwidthMeterFactory by inject()
    private val binding: ViewTvOttPlayerBinding
    /**
     * -1 means no position is known. getPositionMs only raises it, and hiding the buffering loader
     * sets it back to -1.
     */
    private var currentPosition: Long = -1L
    private var playerAdapter: DashPlayerAdapter? = null

    /**
     * The binding is inflated first because updateProgressBar and showBuffering both read its
     * views.
     */
    init {
        binding = ViewTvOttPlayerBinding.inflate(LayoutInflater.from(context), this, true)
        playerAdapter?.releasePlayer()
        // Starts the progress loop before any adapter exists: duration and position read -1,
        // postPositions returns at once, and the loop keeps running.
        updateProgressBar()
        // The adapter's buffering events are routed into showBuffering, which also reaches the
        // buffering callbacks and the listeners.
        playerAdapter = DashPlayerAdapter(context, configParameterProvider, bandwidthMeterFactory).apply {
            onBuffering = { isBuffering -> showBuffering(isBuffering) }
            playerAnalyticsListener = analyticsListener
        }
        stateListeners.add(mediaScopeStateListener)
        binding.livePlayerProgressBar.visibility = View.GONE
        showBuffering(false)
        // The content-state stream is observed on the main thread after io scheduling, and its
        // errors are only logged; onDetachedFromWindow disposes the subscription.
        contentStateDisposable.add(
            ottPlayContentManager.playContentStateObservable
                .applyIoToMainSchedulers()
                .subscribe(TvOttPlayerViewInitPlayContentListener1(this), { Timber.e(it) }),
        )
    }

    override fun setShowControlCallback(callback: (TvPlayerControl) -> Unit) {
        showControlCallback = callback
    }

    override fun setParentFragment(fragment: Fragment) {
        fragmentManager = fragment.parentFragmentManager
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // When the view is attached again, the current channel is announced as live, but only if
        // both a channel and a callback are set.
        currentState.channel?.let { contentSwitchCallback?.invoke(ChannelSwitcherActionState.Live(it)) }
    }

    private fun checkMaintenanceStatus() {
        // Only one maintenance request is kept at a time. Maintenance opens its screen; otherwise,
        // and when the check itself fails, the listeners are told to check the internet.
        checkMaintenanceStatusDisposable.clear()
        checkMaintenanceStatusDisposable.add(
            (api as HuaweiApiImpl).maintenanceUseCase.invoke()
                .applyIoToMainSchedulers()
                .subscribe(
                    { maintenanceStatus ->
                        if (maintenanceStatus.isMaintenance) {
                            router.navigateTo(MaintenanceScreen(maintenanceStatus.maintenanceMessage))
                        } else {
                            notifyTvStateListenersWithError(NeedInternetCheckError())
                        }
                    },
                    { notifyTvStateListenersWithError(NeedInternetCheckError()) },
                ),
        )
    }

    /**
     * Receives the resolved address for the checked content. It installs the type's ready
     * callback, tells the listeners, starts fresh metrics and then attaches the stream to a player
     * view.
     */
    internal fun onContentUrlReady(
        channel: ChannelForUi,
        program: PlaybillDetailsForUI?,
        type: PlaybackType,
        play: Boolean,
        url: String,
        position: Long?,
    ) {
        Timber.d("onContentUrlReady(${channel.name}, ${program?.name}, $type, $play, $url)")
        // The lambdas capture this local copy, so they act on the adapter that held the stream
        // when it was attached.
        val playerAdapter = playerAdapter
        when (type) {
            PlaybackType.LIVE -> {
                // Each branch installs the ready callback before setDataSource below, so it is
                // already in place when the new stream becomes ready. A paused start shows the
                // pause indicator.
                playerAdapter?.onStreamReady = {
                    playerAdapter?.exoPlayer?.playWhenReady = play
                    binding.pauseIndicator.isVisible = !play
                    onStreamReady()
                }
            }
            PlaybackType.CATCHUP -> {
                // Catch-up seeks to the requested position before the play flag is applied; a null
                // position leaves the player where the stream starts.
                playerAdapter?.onStreamReady = {
                    position?.let { seekTo(it) }
                    playerAdapter?.exoPlayer?.playWhenReady = play
                    binding.pauseIndicator.isVisible = !play
                    onStreamReady()
                }
            }
            PlaybackType.TIMESHIFT, PlaybackType.STARTOVER -> {
                playerAdapter?.onStreamReady = {
                    // The live window reaches back `duration` ms from now: a programme that began
                    // inside it plays from its start, one that began earlier from the window's
                    // start.
                    program?.let { safeProgram ->
                        val duration = playerAdapter?.duration() ?: 0L
                        // Example: a window of 3,600,000 ms and a programme that began 1,200,000
                        // ms ago give 3,600,000 - 1,200,000 = 2,400,000. A programme that began
                        // 7,200,000 ms ago gives 0.
                        val now = System.currentTimeMillis()
                        val seekTime = if (safeProgram.startTime > now - duration) {
                            max(duration - (now - safeProgram.startTime), 0L)
                        } else {
                            0L
                        }
                        // The seek target goes to the position callbacks before the seek, but
                        // postPositions does nothing unless the adapter reports the stream ready.
                        postPositions(seekTime, seekTime, getDurationMs())
                        seekTo(seekTime)
                    }
                    playerAdapter?.exoPlayer?.playWhenReady = play
                    binding.pauseIndicator.isVisible = !play
                    onStreamReady()
                }
            }
        }
        notifyTvStateListenersWith { it.onContentUrlReady() }
        videoUrl = url
        // The new metrics have no video size until onVideoInputFormatChanged fills it in; their
        // position comes from getCurrentTimeForContent.
        lastPlayerMetrics = currentPlayerMetrics.copy()
        currentPlayerMetrics = PlayerMetrics(
            mediaId,
            mediaIdString,
            videoWidth = null,
            videoHeight = null,
            playerUrl = videoUrl,
            positionMs = getCurrentTimeForContent(),
        )
        val flagsConfigProvider =
            (cachingFeatureFlags as PlayerTvCachingFlagsProviderImpl).configParameterProvider as ConfigParameterProviderImpl
        // parseBoolean gives true only for "true" in any letter case, so a null or missing value
        // turns caching off.
        val isCachingEnabled = java.lang.Boolean.parseBoolean(
            flagsConfigProvider.getConfigParameter("player_tv_player_view_caching_enabled"),
        )
        // With caching on, the existing container view is reused. Without it, the container's
        // children are removed and a new PlayerView is inflated for every address.
        if (isCachingEnabled) {
            playerAdapter?.let { adapter ->
                adapter.setDataSource(Uri.parse(videoUrl))
                binding.livePlayerContainer.player = adapter.exoPlayer
            }
        } else {
            binding.livePlayerContainer.removeAllViews()
            val playerView = View.inflate(context, R.layout.view_player_view_custom, null) as PlayerView
            playerView.layoutTransition = LayoutTransition()
            // The view shows no controller of its own, and the video is scaled to fill the width.
            playerView.useController = false
            playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH
            binding.livePlayerContainer.addView(playerView)
            playerAdapter?.let { adapter ->
                adapter.setDataSource(Uri.parse(videoUrl))
                playerView.player = adapter.exoPlayer
            }
        }
    }

    /**
     * Runs from each type's ready callback: it tells the listeners the stream is ready, sends the
     * current metrics and sets whether the video surface shows.
     */
    private fun onStreamReady() {
        notifyTvStateListenersWith { it.onStreamReady() }
        val playerMetrics = getPlayerMetrics()
        notifyTvStateListenersWith { it.onMetricsChanged(currentState, playerMetrics) }
        val isRadio = currentState.channel?.isRadio == true
        // The radio flag is read now, while the visibility change waits in the view's message
        // queue.
        post { binding.livePlayerContainer.isVisible = !isRadio }
    }

    internal fun showPinDialog(title: String, pin: TvPlayContentManager.TvPlayContentStatus.NeedToEnterPin) {
        Timber.tag("rkn").d("ott player: showPinDialog - $pin")
        playerPinChecker.parentControlUseCase.clearRknUseCache()
        // Without a fragment manager no dialog is shown. A correct PIN runs the content check
        // again with the channel, programme, type and play flag the request carried.
        fragmentManager?.let { fragmentManager ->
            playerPinChecker.showPinDialog(
                fragmentManager, context, title, pin.channel, pin.program,
                onSuccess = TvOttPlayerViewShowPinDialog(this, pin),
            )
        }
    }

    /**
     * Returns without a toast unless the error is a custom DRM or data-loading exception, or a
     * failed request whose address contains "subtitles".
     */
    private fun showToastErrorIfNeed(error: PlaybackException) {
        if (error !is CustomDrmExceptions &&
            error !is CustomDataLoadingExceptions &&
            errorRequestUrl(error)?.lowercase()?.contains("subtitles") != true
        ) {
            return
        }
        // Example: an HTTP failure on an address containing "Subtitles" matches after lowercasing
        // and shows the subtitles message. A custom data-loading error that is neither the 404
        // type nor a subtitles request shows nothing.
        val messageRes = when {
            error is CustomDrmExceptions.UnsupportedDrmException || error.cause is UnsupportedDrmException ->
                R.string.unsupported_drm_exception
            error is CustomDataLoadingExceptions.SubtitlesLoadingError404 ||
                errorRequestUrl(error)?.lowercase()?.contains("subtitles") == true ->
                R.string.subtitles_error_message
            else -> return
        }
        // Goes through showCustomErrorToast, which drops any queued toast first.
        showCustomErrorToast(context.getString(messageRes))
    }

    fun changeState(channel: ChannelForUi?, program: PlaybillDetailsForUI?, type: PlaybackType) {
        // State is written asynchronously on the main thread, so currentState may still hold the old
        // values right after this returns. A pending earlier change is cancelled first.
        changeStateJob?.cancel()
        changeStateJob = scope.launch {
            // The outgoing state is kept as lastState; lastChannel only ever holds a channel.
            lastState.channel = currentState.channel
            lastState.program = currentState.program
            lastState.type = currentState.type
            currentState.channel?.let { if (it != lastChannel) lastChannel = it }
            var newProgram = program
            // A channel given without a programme gets its current programme from the EPG on the
            // io dispatcher; if the lookup finds none, the programme stays null.
            if (channel != null && program == null) {
                newProgram = withContext(dispatcherIo) {
                    (epgFacade as PlatformEpgFacade).getChannelsWithCurrentPrograms(listOf(channel)).await().firstOrNull()?.playbill
                }
            }
            currentState.channel = channel
            currentState.program = newProgram
            currentState.type = type
            // postValue hands the value to observers later, so if several changes come in quick
            // succession observers may see only the last.
            playbackType.postValue(type)
        }
    }

    /**
     * Only playWhenReady is cleared; the stream stays loaded, so play() can resume it.
     */
    override fun pause() {
        Timber.i("pause")
        playerAdapter?.exoPlayer?.playWhenReady = false
        notifyTvStateListenersWith { it.onPause() }
        binding.pauseIndicator.isVisible = true
    }

    /** Pauses what plays, or resumes what is paused (the pause button of a catch-up channel). */
    fun playPause() {
        Timber.i("playPause")
        val exoPlayer = playerAdapter?.exoPlayer
        // Flips the play flag; with no player, nothing changes.
        exoPlayer?.playWhenReady = exoPlayer?.playWhenReady != true
        val playWhenReady = exoPlayer?.playWhenReady
        // Only an explicit true resumes; null (no player) and false both report a pause.
        notifyTvStateListenersWith { if (playWhenReady == true) it.onPlayerResume() else it.onPlayerPause() }
        binding.pauseIndicator.isVisible = playWhenReady != true
    }

    /**
     * Uses the same lock as playAtReconnect, so a reconnect can't run while the flag is being set.
     */
    fun pauseByNoConnectionError() {
        synchronized(this) {
            Timber.tag("TvOttPlayerView").d("pauseByNoConnectionError() $pausedByNoConnectionError")
            pausedByNoConnectionError = true

            pause()
        }
    }

    /**
     * Does nothing unless a connection error paused playback; otherwise it rebuilds playback from
     * currentState with play set to true.
     */
    fun playAtReconnect() {
        synchronized(this) {
            Timber.tag("TvOttPlayerView").d("playAtReconnect(): $pausedByNoConnectionError $pausedByPlayerError")
            if (pausedByNoConnectionError) {
                val channel = currentState.channel
                val program = currentState.program
                val type = currentState.type
                // No channel: the first valid channel plays live. Catch-up with a programme: it
                // resumes there. Catch-up without one: live. Timeshift: timeshift. Anything else,
                // start-over included: live.
                when {
                    channel == null -> {
                        epgFacade.validChannels.firstOrNull()?.let {
                            playLive(it, true)
                        }
                    }
                    type == PlaybackType.CATCHUP -> {
                        if (program != null) {
                            val currentPosition = currentPosition
                            // -1 means no position was recorded, so null is passed and the
                            // catch-up starts where the stream starts.
                            playCatchup(channel, program, true, if (currentPosition == -1L) null else currentPosition)
                        } else {
                            playLive(channel, true)
                        }
                    }
                    type == PlaybackType.TIMESHIFT -> playTimeshift(channel, program, true)
                    else -> playLive(channel, true)
                }
                pausedByPlayerError = false
                pausedByNoConnectionError = false
            }
        }
    }

    /**
     * Checks run first: an encrypted channel with no vuid gets a BypassError, and state, flags and
     * tracks are left untouched.
     */
    override fun playContent(
        channel: ChannelForUi,
        program: PlaybillDetailsForUI?,
        type: PlaybackType,
        play: Boolean,
        bookmark: ProgramBookmark?,
    ) {
        // Keeps postPositions quiet until the adapter reports the new stream ready.
        playerAdapter?.isStreamReady = false
        channel.ottData?.let {
            if (it.isEncrypted && (api as HuaweiApiImpl).local.getVuid().isNullOrEmpty()) {
                notifyTvStateListenersWithError(BypassError())
                return
            }
        }
        // Subscribers drop the previous content's tracks at once.
        trackObservable.onNext(emptyMap())
        pausedByPlayerError = false
        pausedByNoConnectionError = false
        changeState(channel, program, type)
        notifyTvStateListenersWith { it.onPlayContent() }

        when (type) {
            PlaybackType.LIVE -> playLive(channel, play)
            // A catch-up request without a programme only changes state; nothing is played.
            PlaybackType.CATCHUP -> if (program != null) playCatchup(channel, program, play, bookmark?.rangeTime)
            PlaybackType.TIMESHIFT -> playTimeshift(channel, program, play)
            // Start-over goes through playTimeshift, so the content manager is asked for TIMESHIFT
            // while currentState keeps STARTOVER.
            PlaybackType.STARTOVER -> playTimeshift(channel, program, play)
        }
    }

    /**
     * Each play method resets the adapter, records the id of its own kind (mediaIdString keeps it
     * even when it is not numeric) and asks the content manager to check the content.
     */
    fun playLive(channel: ChannelForUi, play: Boolean) {
        playerAdapter?.reInitPlayer()
        mediaId = channel.liveTvId().toIntOrNull()
        mediaIdString = channel.liveTvId()
        ottPlayContentManager.checkContent(channel, null, PlaybackType.LIVE, play, null)
    }

    fun playTimeshift(
        channel: ChannelForUi,
        program: PlaybillDetailsForUI?,
        play: Boolean,
    ) {
        playerAdapter?.reInitPlayer()
        mediaId = channel.timeShiftId().toIntOrNull()
        mediaIdString = channel.timeShiftId()
        ottPlayContentManager.checkContent(channel, program, PlaybackType.TIMESHIFT, play, null)
    }

    fun playCatchup(channel: ChannelForUi, program: PlaybillDetailsForUI, play: Boolean, position: Long?) {
        playerAdapter?.reInitPlayer()
        mediaId = channel.catchUpId().toIntOrNull()
        mediaIdString = channel.catchUpId()
        ottPlayContentManager.checkContent(channel, program, PlaybackType.CATCHUP, play, position)
    }

    /**
     * Does nothing until the adapter exists and reports the stream ready.
     */
    fun postPositions(currentPosition: Long, bufferedPosition: Long, duration: Long) {
        val playerAdapter = playerAdapter
        if (playerAdapter == null || !playerAdapter.isStreamReady) return
        positionCallbackSet.toList().forEach { it.invoke(currentPosition, bufferedPosition, duration) }
        // At the end of the stream, the ended and ready flags are cleared and buffering is turned
        // off once, so later calls return early until the next stream is ready.
        if (playerAdapter.isStateEnded) {
            playerAdapter.isStateEnded = false
            playerAdapter.isStreamReady = false
            playerAdapter.onBuffering?.invoke(false)
        }
    }

    fun seekTo(position: Long) {
        playerAdapter?.exoPlayer?.seekTo(position)
    }

    fun showCustomErrorToast(message: String) {
        toastQueue.clear()
        val toast = Toast.makeText(context, message, Toast.LENGTH_LONG)
        toastQueue.addToastAndShow(toast)
    }

    /**
     * Saves a bookmark for catch-up and timeshift when a channel and programme are known, then
     * stops the player and clears the state.
     */
    override fun stop() {
        Timber.i("stop")
        val channel = currentState.channel
        val program = currentState.program
        val type = currentState.type
        Timber.i("saveBookmarkIfNeed: $currentState")
        if (channel != null && program != null && (type == PlaybackType.CATCHUP || type == PlaybackType.TIMESHIFT)) {
            val position = if (type == PlaybackType.CATCHUP) {
                getPositionMs()
            } else {
                // For timeshift, the bookmark is the time into the programme. Example: the
                // programme began 1,800,000 ms ago, the window is 3,600,000 and the position is
                // 3,000,000, so 600,000 behind live gives 1,800,000 - 600,000 = 1,200,000.
                val playerPosition = getDurationMs() - getPositionMs()
                System.currentTimeMillis() - program.startTime - playerPosition
            }
            // The save runs in scope and stop goes on without waiting for it.
            scope.launch {
                setProgramBookmarkUseCase.invoke(channel, program, position)
            }
        }
        playerAdapter?.exoPlayer?.stop()

        showBuffering(false)
        changeState(null, null, PlaybackType.LIVE)
        val playerMetrics = getPlayerMetrics()
        notifyTvStateListenersWith { it.onMetricsChanged(currentState, playerMetrics) }
    }

    /**
     * Reports the play flag, so this is true while a stream that should play is still buffering.
     */
    override fun isPlaying() = playerAdapter?.exoPlayer?.playWhenReady ?: false

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The player is released before the subscriptions, listeners and progress loop are torn
        // down.
        playerAdapter?.releasePlayer()
        ottPlayContentManager.compositeDisposable.clear()
        contentStateDisposable.dispose()

        stateListeners.forEach { it.dispose() }

        uiUpdaterScope.cancel()

        resetCurrentCategoryUseCase.currentEpgCategoryRepo.resetCategory()
    }

    /**
     * Example: a duration of 200,000 and a position of 50,000 give 0.25. A -1 on either side, or a
     * zero duration, gives null.
     */
    override fun getPercent(): Float? {
        val duration = getDurationMs()
        val position = getPositionMs()
        if (duration == -1L || position == -1L) return null
        return if (duration != 0L) {
            position.toFloat() / duration
        } else {
            null
        }
    }

    /**
     * Values read from the live player replace the stored ones only where they are non-null; the
     * position is always taken from getCurrentTimeForContent.
     */
    override fun getPlayerMetrics(): PlayerMetrics {
        val extractMetrics = playerAdapter?.let { adapter ->
            val videoFormat = adapter.exoPlayer?.videoFormat
            PlayerMetrics(
                durationMs = adapter.exoPlayer?.duration,
                videoWidth = videoFormat?.width,
                videoHeight = videoFormat?.height,
                videoBitrate = videoFormat?.bitrate,
                positionMs = System.currentTimeMillis(),
            )
        }
        return this.currentPlayerMetrics.copy(
            durationMs = extractMetrics?.durationMs ?: currentPlayerMetrics.durationMs,
            videoWidth = extractMetrics?.videoWidth ?: currentPlayerMetrics.videoWidth,
            videoHeight = extractMetrics?.videoHeight ?: currentPlayerMetrics.videoHeight,
            videoBitrate = extractMetrics?.videoBitrate ?: currentPlayerMetrics.videoBitrate,
            positionMs = getCurrentTimeForContent(),
        )
    }

    /**
     * For live and start-over this is the wall clock, and for catch-up it is the player position
     * (0 with no adapter). For timeshift it is the wall clock minus the distance behind live: with
     * a duration of 3,600,000 and a position of 3,000,000 it is now - 600,000.
     */
    private fun getCurrentTimeForContent(): Long {
        var ms = System.currentTimeMillis()
        when (currentState.type) {
            PlaybackType.CATCHUP -> ms = playerAdapter?.position()?.toLong() ?: 0
            PlaybackType.TIMESHIFT -> ms -= (playerAdapter?.let { it.duration() - it.position() } ?: 0)
            else -> {}
        }
        return ms
    }

    override fun getBufferedPositionMs(): Long {
        return playerAdapter?.exoPlayer?.bufferedPosition ?: -1L
    }

    override fun getDurationMs(): Long {
        return playerAdapter?.duration() ?: -1L
    }

    /**
     * Returns the highest position seen since the last reset. Example: a reading of 5,000 and then
     * one of 3,000 both leave 5,000. With no adapter and nothing recorded, it returns -1.
     */
    override fun getPositionMs(): Long {
        val positionMs = playerAdapter?.position() ?: -1L
        if (positionMs > currentPosition) {
            currentPosition = positionMs
        }
        return currentPosition
    }

    /**
     * With a player that has no video format yet, the template prints null on both sides; with no
     * player the result is empty.
     */
    override fun getVideoFormatRatio(): String {
        return playerAdapter?.exoPlayer?.let { exoPlayer ->
            "${exoPlayer.videoFormat?.width}x${exoPlayer.videoFormat?.height}"
        } ?: ""
    }

    override fun getTracks(): Observable<Map<TrackType, List<Track>>> {
        return trackObservable
    }

    /**
     * Iterates over a copy, so a listener may register another one while it is being notified.
     */
    fun notifyTvStateListenersWith(onNotify: (TvStateListener) -> Unit) {
        stateListeners.toList().forEach { onNotify.invoke(it) }
    }

    /**
     * The metrics are read once, so every listener gets the same snapshot along with the error.
     */
    fun notifyTvStateListenersWithError(throwable: Throwable) {
        val playerMetrics = getPlayerMetrics()
        Timber.i("notifyTvStateListenersWithError")
        notifyTvStateListenersWith { it.onError(currentState, playerMetrics, throwable) }
    }

    override fun isRadioPlaying(): Boolean {
        return currentState.channel?.isRadio == true
    }

    override fun setContentCallback(callback: (ChannelSwitcherActionState) -> Unit) {
        contentSwitchCallback = callback
    }

    /**
     * Hiding the loader resets the recorded position to -1, so getPositionMs accepts the next
     * reading even if it is lower.
     */
    fun showBuffering(show: Boolean) {
        binding.livePlayerBufferingLoader?.isVisible = show
        if (!show) {
            currentPosition = -1
        }
        bufferingCallbackSet.toList().forEach { it.invoke(show) }
        notifyTvStateListenersWith { it.onBuffering(show) }
    }

    /**
     * Pushes the positions to postPositions and, while the progress bar is visible, draws them in
     * whole seconds.
     */
    fun updateProgressBar() {
        val currentDuration = getDurationMs()
        val currentPosition = getPositionMs()
        val bufferedPosition = getBufferedPositionMs()

        postPositions(currentPosition, bufferedPosition, currentDuration)

        binding.livePlayerProgressBar?.let { progressBar ->
            if (progressBar.isVisible) {
                // Example: a duration of 125,900 ms gives a max of 125, and a position of 61,400
                // gives a progress of 61. An unknown duration of -1 becomes 0.
                val durationSec = TimeUnit.MILLISECONDS.toSeconds(currentDuration).toInt()
                val currentPositionSec = TimeUnit.MILLISECONDS.toSeconds(currentPosition).toInt()

                progressBar.max = durationSec
                progressBar.progress = currentPositionSec
            }
        }
        // Calls itself again through postDelayed on uiUpdaterScope with 200, so the refresh goes
        // on for as long as that scope runs.
        uiUpdaterScope.postDelayed(200) { updateProgressBar() }
    }

    /** Takes the buffering, pause and radio overlays off when the content can't play. */
    internal fun removeOverlays(isRadio: Boolean) {
        showBuffering(false)
        binding.pauseIndicator.isVisible = false
        binding.radioChannelBackgroundViewConstraint.isVisible = isRadio
    }

    /**
     * Sets the play flag, tells the listeners playback resumed and hides the pause indicator, even
     * when no player exists.
     */
    override fun play() {
        Timber.i("play")
        playerAdapter?.exoPlayer?.playWhenReady = true
        notifyTvStateListenersWith { it.onPlayerResume() }
        binding.pauseIndicator.isVisible = false
    }

    /**
     * Resets the state to no channel with type LIVE and forgets the local rating.
     */
    override fun clearState() {
        changeState(null, null, PlaybackType.LIVE)
        localRating = null
    }

    override fun addStateListener(listener: TvStateListener) {
        stateListeners.add(listener)
    }

    /**
     * Each call adds a new wrapper that passes on only the current position, so the same callback
     * added twice is called twice.
     */
    override fun addPositionCallback(callback: (Long) -> Unit) {
        positionCallbackSet.add { position, _, _ -> callback(position) }
    }

    /**
     * Only subtitle tracks are handled. A track with no extra data turns text tracks off.
     * Otherwise text is turned on and the group and track indexes choose the override; a group
     * index outside the current groups changes nothing.
     */
    override fun selectTrack(track: Track) {
        val player = playerAdapter?.exoPlayer ?: return
        if (track.type != TrackType.SUBTITLES) return
        val extra = track.extraData
        val parameters = player.trackSelectionParameters.buildUpon()
        if (extra == null) {
            parameters.setTrackTypeDisabled(C.TRACK_TYPE_TEXT, true)
        } else {
            val group = player.currentTracks.groups.getOrNull(extra.groupIndex) ?: return
            parameters.setTrackTypeDisabled(C.TRACK_TYPE_TEXT, false)
                .setOverrideForType(TrackSelectionOverride(group.mediaTrackGroup, extra.trackIndex))
        }
        player.trackSelectionParameters = parameters.build()
        notifyTvStateListenersWith { it.onSubtitlesShowOrHide(extra != null) }
    }

    /** The address of the request that failed, when the error comes from loading data. */
    private fun errorRequestUrl(error: PlaybackException): String? {
        // Walks the cause chain from the error itself and returns the address of the first
        // HttpDataSourceException, or null if none is found.
        var cause: Throwable? = error
        while (cause != null) {
            if (cause is HttpDataSource.HttpDataSourceException) return cause.dataSpec.uri.toString()
            cause = cause.cause
        }
        return null
    }

    /**
     * Sent to listeners by playContent when an encrypted channel has no vuid.
     */
    class BypassError : TvExtendedExoPlaybackException()
    /**
     * Sent when the maintenance check reports no maintenance, or when the check itself fails.
     */
    class NeedInternetCheckError : TvExtendedExoPlaybackException()
}
