/*
 * Gathers the player, DRM, media source, video renderer, audio renderer and bandwidth meter
 * callback interfaces into one listener type, so a single object can be registered with each of
 * those event sources. Three callbacks are left abstract, and every implementor must write them.
 * Every other method gets an empty default body, so an implementor overrides only the events it
 * needs. No state is held here; each callback gets all its data as arguments.
 */
package ru.valvonex.player.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.google.android.exoplayer2.video.VideoSize;

import java.io.IOException;
import java.util.List;

/**
 * Several supertypes declare callbacks with the same signature. A method with a body here
 * overrides all of them at once, so one override in an implementor answers whichever source raises
 * the event.
 */
public interface ExoPlayerListener extends Player.Listener, DrmSessionEventListener, MediaSourceEventListener, VideoRendererEventListener, AudioRendererEventListener, BandwidthMeter.EventListener {
    /**
     * Left abstract, so every implementor must handle bandwidth samples: the time the sample
     * covers in milliseconds, the bytes moved in that time, and the estimated bitrate.
     */
    void onBandwidthSample(int elapsedMs, long bytes, long bitrate);

    /**
     * Declared without a body, which replaces any inherited default. An implementor must supply
     * it, and that one body serves both the player and the audio renderer versions of this
     * callback.
     */
    void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled);

    /**
     * Also abstract, so a video size change must always be handled; the same body receives both
     * the player's and the video renderer's notification.
     */
    void onVideoSizeChanged(@NonNull VideoSize videoSize);

    /**
     * Each default below has an empty body, so an event that an implementor does not override is
     * received and silently dropped.
     */
    default void onTrackSelectionParametersChanged(TrackSelectionParameters parameters) {
    }

    default void onAudioInputFormatChanged(Format format, @Nullable DecoderReuseEvaluation decoderReuseEvaluation) {
    }

    default void onAudioPositionAdvancing(long playoutStartSystemTimeMs) {
    }

    default void onSeekForwardIncrementChanged(long seekForwardIncrementMs) {
    }

    default void onSeekBackIncrementChanged(long seekBackIncrementMs) {
    }

    default void onVideoFrameProcessingOffset(long totalProcessingOffsetUs, int frameCount) {
    }

    /**
     * Overloaded with the single-argument form further down. The two are separate methods with
     * separate empty defaults, so overriding one leaves calls to the other unhandled.
     */
    default void onVideoInputFormatChanged(Format format, @Nullable DecoderReuseEvaluation decoderReuseEvaluation) {
    }

    default void onAudioSessionIdChanged(int audioSessionId) {
    }

    default void onMaxSeekToPreviousPositionChanged(long maxSeekToPreviousPositionMs) {
    }

    /**
     * This three-argument form carries the session state. The two-argument form below is a
     * distinct overload, so an implementor must override whichever one the DRM source calls.
     */
    default void onDrmSessionAcquired(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId, int state) {
    }

    default void onAudioDecoderInitialized(String decoderName, long initializedTimestampMs, long initializationDurationMs) {
    }

    default void onPlaylistMetadataChanged(MediaMetadata mediaMetadata) {
    }

    default void onAudioCodecError(Exception audioCodecError) {
    }

    /**
     * Receives the old and new positions as well as the reason. The reason-only overload below is
     * a separate method, so code that needs both positions must override this one.
     */
    default void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
    }

    default void onPositionDiscontinuity(int reason) {
    }

    default void onDroppedFrames(int count, long elapsedMs) {
    }

    default void onTracksChanged(Tracks tracks) {
    }

    default void onAudioDisabled(DecoderCounters decoderCounters) {
    }

    default void onMediaMetadataChanged(MediaMetadata mediaMetadata) {
    }

    default void onDrmSessionManagerError(int windowIndex,  MediaSource.MediaPeriodId mediaPeriodId, Exception error) {
    }

    /**
     * Takes the output the frame was rendered to and a time in milliseconds. The no-argument
     * onRenderedFirstFrame further down is a distinct overload with its own empty default.
     */
    default void onRenderedFirstFrame(Object output, long renderTimeMs) {
    }

    default void onVideoCodecError(Exception videoCodecError) {
    }

    default void onAudioAttributesChanged(AudioAttributes audioAttributes) {
    }

    default void onMetadata(Metadata metadata) {
    }

    default void onAvailableCommandsChanged(Player.Commands availableCommands) {
    }

    default void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {
    }

    default void onVideoInputFormatChanged(Format format) {
    }

    default void onVideoEnabled(DecoderCounters decoderCounters) {
    }

    default void onAudioInputFormatChanged(Format format) {
    }

    default void onAudioEnabled(DecoderCounters decoderCounters) {
    }

    default void onAudioSinkError(Exception audioSinkError) {
    }

    default void onSeekProcessed() {
    }

    default void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
    }

    default void onLoadingChanged(boolean isLoading) {
    }

    default void onRepeatModeChanged(int repeatMode) {
    }

    default void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
    }

    default void onDrmKeysRemoved(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId) {
    }

    default void onMediaItemTransition(@Nullable MediaItem mediaItem,@Player.MediaItemTransitionReason int reason) {
    }

    default void onDrmSessionReleased(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId) {
    }

    default void onVideoDecoderReleased(String decoderName) {
    }

    default void onIsLoadingChanged(boolean isLoading) {
    }

    /**
     * Reports play-when-ready and playback state together, while onPlayWhenReadyChanged and
     * onPlaybackStateChanged report them separately. An implementor that overrides only one style
     * sees only those calls.
     */
    default void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
    }

    default void onDeviceInfoChanged(DeviceInfo deviceInfo) {
    }

    default void onPlayerError(PlaybackException error) {
    }

    default void onPlayerErrorChanged(@Nullable PlaybackException error) {
    }

    default void onDownstreamFormatChanged(int trackType, @Nullable MediaSource.MediaPeriodId mediaPeriodId, MediaLoadData mediaLoadData) {
    }

    default void onAudioDecoderReleased(String decoderName) {
    }

    default void onDrmKeysRestored(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId) {
    }

    /**
     * Unlike the started, completed and canceled load callbacks, this one also passes the
     * IOException and whether the load was canceled, so error handling belongs in an override of
     * this method.
     */
    default void onLoadError(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException error, boolean wasCanceled) {
    }

    default void onSurfaceSizeChanged(int width, int height) {
    }

    /**
     * Receives the player itself and the set of events raised together. This lets an implementor
     * query the player's current state once after a batch of changes, instead of in each single
     * callback.
     */
    default void onEvents(Player player, Player.Events events) {
    }

    default void onVideoDisabled(DecoderCounters decoderCounters) {
    }

    default void onDrmKeysLoaded(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId) {
    }

    default void onVolumeChanged(float volume) {
    }

    default void onPlaybackStateChanged(int playbackState) {
    }

    default void onTimelineChanged(Timeline timeline, int reason) {
    }

    default void onIsPlayingChanged(boolean isPlaying) {
    }

    default void onAudioUnderrun(int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs) {
    }

    default void onLoadCanceled(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
    }

    default void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
    }

    default void onRenderedFirstFrame() {
    }

    default void onLoadStarted(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
    }

    default void onDeviceVolumeChanged(int volume, boolean muted) {
    }

    default void onDrmSessionAcquired(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId) {
    }

    default void onVideoDecoderInitialized(String decoderName, long initializedTimestampMs, long initializationDurationMs) {
    }

    default void onCues(List<Cue> cues) {
    }

    default void onUpstreamDiscarded(int trackType, @Nullable MediaSource.MediaPeriodId mediaPeriodId, MediaLoadData mediaLoadData) {
    }

    default void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
    }

    default void onLoadCompleted(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
    }
}
