/*
 * Wraps one lazily created ExoPlayer that plays a single trailer URL into whichever PlayerView is
 * attached, forwarding its state changes to caller callbacks, banner analytics and the screensaver
 * manager. Callers use playTrailer to set and prepare the media, then attachView to bind a view,
 * store callbacks and start playback. A player listener reacts to READY, BUFFERING, ENDED and
 * IDLE, and a shared timer stops playback when buffering lasts too long. The stop and detachView
 * methods stop the player only once it exists; stop also resets the callbacks to no-ops.
 */
package ru.telvolin.mtstv.common.media

import android.content.Context
import android.net.Uri
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.upstream.DefaultLoadErrorHandlingPolicy
import androidx.media3.ui.PlayerView
import java.util.Calendar
import java.util.Timer
import java.util.TimerTask
import kotlin.concurrent.schedule
import kotlin.math.max
import kotlin.math.min
import ru.valvonex.utils.ThreadUtils
import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider
import ru.telvolin.mtstv.analytics.feature.playback.PlayerMetrics
import ru.telvolin.mtstv.common.banners.BannerTrailerPlayerAnalyticsDelegate
import ru.telvolin.mtstv.common.player.exo.HttpDataSourceFactoryProvider
import ru.telvolin.mtstv.screensaver.api.ScreensaverManager
import ru.drateza.drateza_player_api.PlayerApiInstancesGetter
import ru.drateza.drateza_player_api.bandwidth.BandwidthMeterFactory

class TrailerPlayer(
    private val context: Context,
    private val screensaverManager: ScreensaverManager,
    private val httpDataSourceFactoryProvider: HttpDataSourceFactoryProvider,
    private val configParameterProvider: ConfigParameterProvider,
    private val bandwidthMeterFactory: BandwidthMeterFactory,
) {
    private val exoPlayerProvider = PlayerApiInstancesGetter.getExoPlayerProvider()
    private lateinit var playerUrl: String
    private var mediaId: String? = null

    // Invoked on the UI thread when playback starts, ends or stops
    var onStartCallback: () -> Unit = {}
    var onEndCallback: () -> Unit = {}
    var onStopCallback: () -> Unit = {}

    private var bufferingTimerTask: TimerTask? = null
    private val bufferingTimer: Timer by lazy { Timer(false) }

    /**
     * Created on first access by playTrailer, attachView or getPlayerMetrics; the
     * isPlayerInitialized flag lets stop and detachView avoid creating it just to stop it.
     */
    val player: ExoPlayer by lazy { initPlayerInternal() }

    /**
     * Passed to every media source factory that playTrailer builds; the argument is the minimum
     * retry count for failed loads.
     */
    private val loadErrorHandlingPolicy = DefaultLoadErrorHandlingPolicy(20)

    var analyticsDelegate: BannerTrailerPlayerAnalyticsDelegate? = null
    /**
     * Set when playback reaches READY and cleared on ENDED or IDLE, so each start is reported as
     * closed at most once.
     */
    private var startPlayerTime: Calendar? = null
    private var currentPlayerView: PlayerView? = null

    /**
     * Volatile because stop reads it from the buffering timer's thread as well as from the UI
     * thread.
     */
    @Volatile
    private var isPlayerInitialized = false

    private fun initPlayerInternal(): ExoPlayer {
        return exoPlayerProvider.getExoPlayer(
            playerTagForLogger = "[TrailerPlayer]",
            context = context,
            renderersFactory = DefaultRenderersFactory(context).apply {
                setMediaCodecSelector(
                    CodecSelector(
                        context
                    )
                )
            },
            customBandwidthMeter = if (configParameterProvider.isAdaptiveBandwidthFeatureEnabled()) {
                bandwidthMeterFactory.getCustomBandwidthMeter(context, null).also {
                    bandwidthMeterFactory.getBandwidthMeterWithListener(context, it)
                }
            } else {
                null
            }
        ).apply {
            addListener(object : Player.Listener {
                override fun onPlaybackStateChanged(playbackState: Int) {
                    when (playbackState) {
                        Player.STATE_READY -> {
                            // Reaching READY cancels the pending timeout, so a rebuffer that
                            // recovers in time does not stop the trailer.
                            bufferingTimerTask?.cancel()
                            ThreadUtils.runOnUiThread {
                                onStartCallback()
                                startPlayerTime = Calendar.getInstance()
                                analyticsDelegate?.playerStarted(getPlayerMetrics())
                                screensaverManager.pauseTracking()
                            }
                        }

                        Player.STATE_ENDED -> {
                            ThreadUtils.runOnUiThread {
                                onEndCallback()
                                // After ENDED, a later stop moves the player to IDLE, but
                                // startPlayerTime is already null, so no second close event is
                                // sent.
                                sendPlaybackStopAnalytics()
                                startPlayerTime = null
                                screensaverManager.continueTracking()
                            }
                        }

                        Player.STATE_BUFFERING -> {
                            // Each BUFFERING state restarts the timeout instead of extending the
                            // previous one.
                            startBufferingTimer()
                        }

                        Player.STATE_IDLE -> {
                            ThreadUtils.runOnUiThread {
                                onStopCallback()
                                sendPlaybackStopAnalytics()
                                startPlayerTime = null
                                screensaverManager.continueTracking()
                            }
                        }
                    }
                }

                override fun onPlayerError(error: PlaybackException) {
                    ThreadUtils.runOnUiThread { this@TrailerPlayer.stop() }
                }
            })
        }.also {
            isPlayerInitialized = true
        }
    }

    private fun startBufferingTimer() {
        // Each buffering start reuses one non-daemon Timer and cancels the task scheduled before
        // it, so only the latest buffering period can time out.
        bufferingTimer.apply {
            bufferingTimerTask?.cancel()
            // Stop the trailer if it keeps buffering for too long
            bufferingTimerTask = schedule(BUFFERING_TIMEOUT_MS) {
                this@TrailerPlayer.stop()
            }
        }
    }

    private fun sendPlaybackStopAnalytics() {
        // If the trailer became ready at 1,000 ms and ended at 31,500 ms, timePlayed is 30,500 ms.
        // When no start was recorded, nothing is sent.
        startPlayerTime?.let {
            analyticsDelegate?.playerClosed(
                getPlayerMetrics(),
                timePlayed = Calendar.getInstance().timeInMillis - it.timeInMillis
            )
        }
    }

    /**
     * Requires playTrailer to have run first, because reading the lateinit playerUrl before that
     * throws.
     */
    fun getPlayerMetrics(): PlayerMetrics {
        return PlayerMetrics(
            0, mediaId,
            player.duration,
            player.videoFormat?.width, player.videoFormat?.height,
            playerUrl = playerUrl,
            playhead = min(max(0L, player.currentPosition), player.duration)
        )
    }

    /**
     * Builds a new data source and media source chain on each call and replaces any previous
     * media. Playback begins only once playWhenReady is set, which attachView does.
     */
    fun playTrailer(url: String, mediaId: String) {
        playerUrl = url
        this.mediaId = mediaId
        val uri = Uri.parse(url)
        val dataSourceFactory = DefaultDataSource.Factory(context, httpDataSourceFactoryProvider())
        val mediaSourceFactory = DefaultMediaSourceFactory(dataSourceFactory)
        mediaSourceFactory.setLoadErrorHandlingPolicy(loadErrorHandlingPolicy)
        val contentItem = MediaItem.fromUri(uri)
        val contentMediaSource = mediaSourceFactory.createMediaSource(contentItem)
        player.setMediaSource(contentMediaSource)
        player.prepare()
    }

    fun attachView(
        playerView: PlayerView,
        onStartCallback: () -> Unit,
        onStopCallback: () -> Unit,
        onEndCallback: () -> Unit
    ) {
        // Unbinds the previously attached view so that only one view renders the shared player.
        currentPlayerView?.player = null
        playerView.player = player
        currentPlayerView = playerView
        player.playWhenReady = true

        this.onStartCallback = onStartCallback
        this.onStopCallback = onStopCallback
        this.onEndCallback = onEndCallback
    }

    fun detachView(playerView: PlayerView) {
        // Only the view that is currently attached can stop playback, so detaching a stale view
        // does nothing. Unlike stop, this keeps the callbacks, so the resulting IDLE still reaches
        // onStopCallback.
        if (currentPlayerView == playerView) {
            currentPlayerView = null
            if (isPlayerInitialized) {
                player.stop()
            }
            playerView.player = null
        }
    }

    fun stop() {
        // Skip when the player was never created, so it is not created just to be stopped
        if (!isPlayerInitialized) return
        // Posted to the UI thread because the buffering timeout calls this method from a
        // background thread.
        ThreadUtils.runOnUiThread {
            player.stop()
            // Resets the callbacks so that later state changes no longer reach the caller that
            // attached the view.
            onStartCallback = {}
            onStopCallback = {}
            onEndCallback = {}
        }
    }

    companion object {
        /**
         * Buffering that lasts 5,000 ms without reaching READY stops the trailer.
         */
        private const val BUFFERING_TIMEOUT_MS = 5000L
    }
}
