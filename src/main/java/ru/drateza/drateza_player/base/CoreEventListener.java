package ru.drateza.drateza_player.base;

import android.net.Uri;

import androidx.media3.common.Format;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.DecoderReuseEvaluation;
import androidx.media3.exoplayer.analytics.AnalyticsListener;

import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdEvent;

import ru.drateza.drateza_player.securitylevel.SecurityLevelChangedParams;

/**
 * Callbacks from the player core. With no default methods, every implementer must supply all of
 * them.
 */
public interface CoreEventListener {

    /**
     * One call covers both edges: true when buffering starts, false when it ends.
     */
    void onBuffering(boolean isBuffering);

    void onPlaying(boolean isPlaying);

    /**
     * Separate from onPlaying(false), so a pause can be told apart from other stops.
     */
    void onPlayerPause();

    void onAdEvent(AdEvent adEvent);

    void onAdError(AdErrorEvent adErrorEvent);

    void onSubtitleShow(String subtitle);

    void onManifestLoaded(Object manifest);

    void onBandwidthSample(int elapsedMs, long bytesLoaded, long bitrateEstimate);

    void onProgressReceived(long position, long bufferedProgress,long duration);

    void onBufferedDurationSample(long bufferedDurationMs);

    void onDroppedFrames(DroppedFramesEventParams droppedFramesEventParams);

    void onVideoDecoderInitialized(long initializationDurationMs, String decoderName);

    void onVideoInputFormatChanged(AnalyticsListener.EventTime eventTime, Format format, DecoderReuseEvaluation decoderReuseEvaluation);

    /**
     * Playback errors arrive here, while failures in analytics go to onAnalyticError.
     */
    void onError(Exception e);

    void onPlayerViewLayout(int width, int height);

    void onAnalyticError(Exception e);

    void onSecurityLevelChanged(SecurityLevelChangedParams securityLevelChangedParams);

    /**
     * Both the old and the new position are given, along with the reason code.
     */
    void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason);

    void onFrameLoadStarted(Uri uri,long startTimeMs, long loadDurationMs);

    void onFrameLoadCompleted(Uri uri, long loadDurationMs, long bytes);

    void onContentEnded();

    void onSplashShowed();

    void onSplashHidden();

    void onFirstFrameRendered();
}
