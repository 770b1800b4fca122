/*
 * Collects the callbacks for playback state, IMA ad events, subtitles, bandwidth and buffer
 * samples, Media3 decoder and format changes, frame loads, splash, audio sink and screen lifecycle
 * into one listener type. No call order or shared state is declared here.
 */
package ru.drateza.drateza_player.base;

import android.net.Uri;

import androidx.media3.common.Format;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.DecoderReuseEvaluation;
import androidx.media3.exoplayer.analytics.AnalyticsListener;

import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdEvent;

import ru.drateza.drateza_player.securitylevel.SecurityLevelChangedParams;

/**
 * Callbacks from the player core. Every callback has an empty default, so listeners override
 * only what they handle.
 */
public interface CoreEventListener {

    default void onBuffering(boolean isBuffering) {
    }

    default void onPlaying(boolean isPlaying) {
    }

    default void onPlayerPause() {
    }

    default void onAdEvent(AdEvent adEvent) {
    }

    default void onAdError(AdErrorEvent adErrorEvent) {
    }

    default void onSubtitleShow(String subtitle) {
    }

    default void onManifestLoaded(Object manifest) {
    }

    /**
     * Each bandwidth sample gives three separate figures: elapsed time as int milliseconds, plus
     * bytes loaded and a bitrate estimate as longs.
     */
    default void onBandwidthSample(int elapsedMs, long bytesLoaded, long bitrateEstimate) {
    }

    /**
     * Reports position, buffered progress and duration in one call, so the three values reach the
     * listener together.
     */
    default void onProgressReceived(long position, long bufferedProgress,long duration) {
    }

    default void onBufferedDurationSample(long bufferedDurationMs) {
    }

    default void onDroppedFrames(DroppedFramesEventParams droppedFramesEventParams) {
    }

    default void onVideoDecoderInitialized(long initializationDurationMs, String decoderName) {
    }

    /**
     * Hands over the Media3 AnalyticsListener event time and decoder reuse evaluation along with
     * the new Format, matching the shape of AnalyticsListener's input-format callback.
     */
    default void onVideoInputFormatChanged(AnalyticsListener.EventTime eventTime, Format format, DecoderReuseEvaluation decoderReuseEvaluation) {
    }

    default void onError(Exception e) {
    }

    default void onPlayerViewLayout(int width, int height) {
    }

    /**
     * Kept apart from onError, so a listener that handles playback failures does not also receive
     * analytics failures.
     */
    default void onAnalyticError(Exception e) {
    }

    default void onSecurityLevelChanged(SecurityLevelChangedParams securityLevelChangedParams) {
    }

    /**
     * Matches Player.Listener.onPositionDiscontinuity, and reason is the int discontinuity reason
     * defined by Media3.
     */
    default void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
    }

    default void onFrameLoadStarted(Uri uri,long startTimeMs, long loadDurationMs) {
    }

    default void onFrameLoadCompleted(Uri uri, long loadDurationMs, long bytes) {
    }

    default void onContentEnded() {
    }

    default void onSplashShowed() {
    }

    default void onSplashHidden() {
    }

    default void onFirstFrameRendered() {
    }

    default void onAudioUnderrun() {
    }

    /**
     * Audio sink failures arrive here and not through onError, so handling one does not catch the
     * other.
     */
    default void onAudioSinkError(Exception audioSinkError) {
    }

    /**
     * reason is an int, as in Player.Listener.onMediaItemTransition.
     */
    default void onMediaItemTransition(MediaItem mediaItem, int reason) {
    }

    /**
     * The system refused a volume change, so the sound service should be disabled.
     */
    default void onNeedDisableAudioService() {
    }

    default void onLoading(boolean isLoading) {
    }

    default void onResume(boolean orientationChanges) {
    }

    /**
     * Three flags describe the pause: whether it comes with an orientation change, whether the
     * activity is resumed, and whether playback is about to start.
     */
    default void onPause(boolean orientationChanges, boolean isActivityResumed, boolean isGoingToPlayNow) {
    }

    /**
     * byUser tells user seeks apart from other seeks that land on newPosition.
     */
    default void onSeek(long newPosition, boolean byUser) {
    }
}
