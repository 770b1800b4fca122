package ru.telvolin.mtstv.common.banners

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.ViewGroup
import androidx.media3.ui.PlayerView
import atv.version.mts.R
import ru.drateza.drateza_player_api.bandwidth.BandwidthMeterFactory
import ru.elsavo.common_api.entity.TrailerAnalyticsInfo
import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider
import ru.telvolin.mtstv.common.media.TrailerPlayer
import ru.telvolin.mtstv.common.player.exo.HttpDataSourceFactoryProvider
import ru.telvolin.mtstv.common.posters2.view.BannerCardView
import ru.telvolin.mtstv.screensaver.api.ScreensaverManager

/**
 * The one trailer player shared by the banner rows and the trailer row: the current trailer plays
 * in the player view of the focused card; [pause] and [resume] follow the page lifecycle.
 */
class BannerTrailerPlayer(
    context: Context,
    screensaverManager: ScreensaverManager,
    httpDataSourceFactoryProvider: HttpDataSourceFactoryProvider,
    configParameterProvider: ConfigParameterProvider,
    bandwidthMeterFactory: BandwidthMeterFactory,
) {
    val player = TrailerPlayer(context, screensaverManager, httpDataSourceFactoryProvider, configParameterProvider, bandwidthMeterFactory)

    /** The analytics data of the trailer last given to the player. */
    var currentAnalyticsInfo: TrailerAnalyticsInfo? = null
        private set

    private var hasTrailer = false

    /** Prepares [url]; it starts as soon as a view is attached. */
    fun playTrailer(url: String, mediaId: String, analyticsInfo: TrailerAnalyticsInfo?) {
        currentAnalyticsInfo = analyticsInfo
        hasTrailer = true
        player.playTrailer(url, mediaId)
    }

    /** Shows the player over [cardView]'s poster ([image] stays as artwork until the first frame). */
    fun attachToView(cardView: BannerCardView, image: Bitmap, onStop: () -> Unit) {
        val container = cardView.findViewById<ViewGroup>(R.id.player_container) ?: return
        val playerView = cardView.playerView ?: PlayerView(cardView.context).apply {
            useController = false
            container.addView(this, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            cardView.playerView = this
        }
        playerView.defaultArtwork = BitmapDrawable(playerView.resources, image)
        player.attachView(playerView, onStartCallback = {}, onStopCallback = onStop, onEndCallback = onStop)
    }

    /** Plays [trailerUrl] in [playerView] of the trailer row. */
    fun play(
        playerView: PlayerView?,
        trailerUrl: String,
        mediaId: String,
        analyticsInfo: TrailerAnalyticsInfo?,
        onStart: () -> Unit,
        onStop: () -> Unit,
        onEnd: () -> Unit,
    ) {
        playerView ?: return
        playTrailer(trailerUrl, mediaId, analyticsInfo)
        player.attachView(playerView, onStart, onStop, onEnd)
    }

    fun pause() {
        if (hasTrailer) player.player.playWhenReady = false
    }

    fun resume() {
        if (hasTrailer) player.player.playWhenReady = true
    }
}
