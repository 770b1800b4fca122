package ru.telvolin.feature_smart_player_impl.feature.main.ui.listener

import android.net.Uri
import androidx.media3.common.Format
import androidx.media3.common.Player
import androidx.media3.exoplayer.analytics.AnalyticsListener
import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.AdEvent
import ru.drateza.drateza_player.securitylevel.SecurityLevelChangedParams
import timber.log.Timber

/** Debug log of the core callbacks the player listeners do not act on. */
internal object L {
    private const val TAG = "PlayerCore"

    fun onError(e: Exception) = Timber.tag(TAG).e(e, "player error")

    fun onAnalyticError(e: Exception) = Timber.tag(TAG).w(e, "analytics error")

    fun onVideoInputFormatChanged(eventTime: AnalyticsListener.EventTime?, format: Format?) =
        Timber.tag(TAG).d("video format %s at %d ms", format?.let(Format::toLogString), eventTime?.realtimeMs)

    fun onFrameLoadStarted(uri: Uri?) = Timber.tag(TAG).d("load started %s", uri)

    fun onFrameLoadCompleted(uri: Uri?) = Timber.tag(TAG).d("load completed %s", uri)

    fun onVideoDecoderInitialized(decoderName: String?) = Timber.tag(TAG).d("decoder %s", decoderName)

    fun onPositionDiscontinuity(oldPosition: Player.PositionInfo, newPosition: Player.PositionInfo) =
        Timber.tag(TAG).d("position %d -> %d ms", oldPosition.positionMs, newPosition.positionMs)

    fun onAdError(error: AdErrorEvent?) = Timber.tag(TAG).w(error?.error, "ad error")

    fun onAdEvent(adEvent: AdEvent?) = Timber.tag(TAG).d("ad event %s", adEvent?.type)

    fun onSecurityLevelChanged(params: SecurityLevelChangedParams) = Timber.tag(TAG).d("security level %s", params)
}
