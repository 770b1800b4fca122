package ru.telvolin.mtstv.common.media.dash

import android.content.Context
import android.net.Uri
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.dash.DashMediaSource
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.trackselection.AdaptiveTrackSelection
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider
import ru.telvolin.mtstv.common.media.CodecSelector
import ru.drateza.drateza_player_api.bandwidth.BandwidthMeterFactory
import timber.log.Timber

/**
 * Holds the ExoPlayer of the live TV player: builds it (adaptive bandwidth when the config turns it
 * on), plays DASH streams through [DashManifestParserWithClockSync] and reports buffering, the
 * first ready state of each stream and its end.
 */
@UnstableApi
class DashPlayerAdapter(
    private val context: Context,
    private val configParameterProvider: ConfigParameterProvider,
    private val bandwidthMeterFactory: BandwidthMeterFactory,
) : KoinComponent {

    val playerTimingConfig: PlayerTimingConfig by inject()

    var exoPlayer: ExoPlayer? = null
        private set

    /** Called with true when the player starts buffering and false when it stops. */
    var onBuffering: ((Boolean) -> Unit)? = null

    /** Called once per stream, when it first gets ready. */
    var onStreamReady: (() -> Unit)? = null

    var playerAnalyticsListener: AnalyticsListener? = null
        set(value) {
            field?.let { exoPlayer?.removeAnalyticsListener(it) }
            field = value
            value?.let { exoPlayer?.addAnalyticsListener(it) }
        }

    /** True from the stream's first ready state until a new stream is set. */
    var isStreamReady = false

    /** True once the stream has played to its end. */
    var isStateEnded = false

    private val playerListener = object : Player.Listener {
        override fun onPlaybackStateChanged(playbackState: Int) {
            when (playbackState) {
                Player.STATE_BUFFERING -> onBuffering?.invoke(true)
                Player.STATE_READY -> {
                    onBuffering?.invoke(false)
                    if (!isStreamReady) {
                        isStreamReady = true
                        onStreamReady?.invoke()
                    }
                }
                Player.STATE_ENDED -> {
                    onBuffering?.invoke(false)
                    isStateEnded = true
                }
                else -> Unit
            }
        }
    }

    init {
        exoPlayer = createPlayer()
    }

    private fun createPlayer(): ExoPlayer {
        val trackSelector = DefaultTrackSelector(
            context,
            AdaptiveTrackSelection.Factory(
                MIN_DURATION_TO_INCREASE_QUALITY_MS,
                MAX_DURATION_TO_DECREASE_QUALITY_MS,
                MIN_DURATION_TO_INCREASE_QUALITY_MS,
                BANDWIDTH_FRACTION,
            ),
        )
        val builder = ExoPlayer.Builder(context)
            .setRenderersFactory(DefaultRenderersFactory(context).setMediaCodecSelector(CodecSelector(context)))
            .setTrackSelector(trackSelector)
        if (configParameterProvider.isAdaptiveBandwidthFeatureEnabled()) {
            val meter = bandwidthMeterFactory.getCustomBandwidthMeter(context, null)
            builder.setBandwidthMeter(bandwidthMeterFactory.getBandwidthMeterWithListener(context, meter))
        }
        return builder.build().apply {
            addListener(playerListener)
            playerAnalyticsListener?.let { addAnalyticsListener(it) }
        }
    }

    /** Starts [uri] from the beginning of its live window (or the start of a recording). */
    fun setDataSource(uri: Uri) {
        val player = exoPlayer ?: createPlayer().also { exoPlayer = it }
        isStreamReady = false
        isStateEnded = false
        val dataSourceFactory = DefaultDataSource.Factory(context)
        val mediaItem = MediaItem.fromUri(uri)
        val mediaSource = if (uri.lastPathSegment?.endsWith(".mpd") == true || uri.toString().contains(".mpd")) {
            DashMediaSource.Factory(dataSourceFactory)
                .setManifestParser(DashManifestParserWithClockSync())
                .createMediaSource(mediaItem)
        } else {
            DefaultMediaSourceFactory(dataSourceFactory).createMediaSource(mediaItem)
        }
        Timber.tag("dash").d("setDataSource($uri)")
        player.setMediaSource(mediaSource)
        player.prepare()
    }

    /** A fresh player for the next stream; the old one is released. */
    fun reInitPlayer() {
        releasePlayer()
        exoPlayer = createPlayer()
    }

    fun releasePlayer() {
        exoPlayer?.let { player ->
            player.removeListener(playerListener)
            playerAnalyticsListener?.let { player.removeAnalyticsListener(it) }
            player.release()
        }
        exoPlayer = null
        isStreamReady = false
        isStateEnded = false
    }

    /** Playback position in ms, or -1 with no player. */
    fun position(): Long = exoPlayer?.currentPosition ?: -1L

    /** Duration (the live window for live streams) in ms, or -1 while unknown. */
    fun duration(): Long = exoPlayer?.duration?.takeIf { it >= 0 } ?: -1L

    companion object {
        const val MIN_DURATION_TO_INCREASE_QUALITY_MS = 10_000
        const val MAX_DURATION_TO_DECREASE_QUALITY_MS = 25_000
        private const val BANDWIDTH_FRACTION = 0.75f
    }
}
