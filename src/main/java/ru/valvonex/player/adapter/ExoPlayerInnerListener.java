/*
 * Receives player, media-load, DRM, renderer and bandwidth callbacks and turns some of them into
 * calls on the ExoPlayerAdapter it was built with; the rest are logged or ignored. Playback state
 * changes drive the adapter's prepare, buffering and completion steps under the adapter's lock.
 * Preparation also waits for a ready state and for both renderers to exist. Load and bandwidth
 * events feed running totals held in this object, from which average bitrates, a bandwidth figure
 * and ABR quality changes are derived. Load failures become adaptive error reports posted on the
 * EventBus. After release drops the adapter reference, the handlers skip all adapter work.
 */
package ru.valvonex.player.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;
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
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.video.VideoSize;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import ru.valvonex.logging.L;
import ru.valvonex.player.error.CommonDrmError;
import ru.valvonex.player.error.ExoPlayerError;
import ru.valvonex.player.error.PlayerError;
import ru.valvonex.tools.EventBus;
import ru.valvonex.utils.Analytics;
import ru.valvonex.utils.ExceptionsUtils;
import ru.valvonex.utils.ReflectUtils;
import ru.valvonex.utils.StringUtils;

/**
 * Handlers read mAdapter into a local once and check it for null before doing anything that
 * involves the adapter. The counter fields below are plain fields updated without locks, and they
 * keep growing for the object's whole life.
 */
public class ExoPlayerInnerListener implements ExoPlayerListener {
    /**
     * Number of leading video chunks whose bytes and load durations are summed into the bandwidth
     * figure sent from onLoadCompleted.
     */
    private static final int CHUNK_COUNT_FOR_BANDWIDTH = 3;

    /**
     * Volatile so the null written by release is seen by the thread that delivers callbacks.
     * Because each handler copies it to a local once, a release in the middle of a handler does
     * not change the reference that handler is using.
     */
    private volatile ExoPlayerAdapter mAdapter;
    /**
     * Set true on STATE_READY and never cleared in this class. processOnPrepared requires it, so
     * DRM keys that load before the first ready state cannot finish preparation on their own.
     */
    private volatile boolean mIsReady = false;
    /**
     * Totals of load time in milliseconds and bytes, taken from the first
     * CHUNK_COUNT_FOR_BANDWIDTH completed video chunks only.
     */
    private long mLoadDuration;
    private long mBytesLoaded;
    /**
     * Count of completed video media chunks and the sum of their format bitrates. Their quotient
     * is the average format bitrate sent to the adapter.
     */
    private int mVideoChunkCounter;
    private long mOverallFormatBitrate;

    /**
     * Running total of dropped frames across every onDroppedFrames call.
     */
    private int mTotalDroppedFramesCount;
    /**
     * Count and sum of bandwidth-meter bitrate samples, averaged in onBandwidthSample.
     */
    private int mBandwidthSampleCounter;
    private long mOverallNetworkBitrate;
    /**
     * Last ABR indexes reported for audio and video, starting at -1. A format whose index also
     * reads -1 therefore looks unchanged and is never reported.
     */
    private int mLastAudioIndex = -1;
    private int mLastVideoIndex = -1;

    public ExoPlayerInnerListener(final ExoPlayerAdapter adapter) {
        mAdapter = adapter;
    }

    /**
     * Reads the second character of the format id with Character.getNumericValue. A '2' gives 2, a
     * letter gives its value from 10 upward, and a character with no numeric value gives -1, as a
     * null format does.
     */
    private int getAbrFormatIndex(final Format format) {
        if (format != null) {
            String id = format.id;
            return Character.getNumericValue(id.charAt(1));
        }
        return -1;
    }

    /**
     * Audio ABR formats are recognised by the "-a1-" marker in their id. A null format never
     * matches.
     */
    private boolean isFormatAbrAudio(final Format format) {
        if (format != null) {
            return StringUtils.contains(format.id, "-a1-");
        }
        return false;
    }

    /**
     * Video ABR formats are recognised by the "-v1-" marker in their id. A null format never
     * matches.
     */
    private boolean isFormatAbrVideo(final Format format) {
        if (format != null) {
            return StringUtils.contains(format.id, "-v1-");
        }
        return false;
    }

    /**
     * Called from the READY branch of onPlaybackStateChanged and from onDrmKeysLoaded, both of
     * which already hold adapter.mLock. Taking that lock again here works because Java monitors
     * are reentrant.
     */
    private void processOnPrepared() {
        final ExoPlayerAdapter adapter = mAdapter;
        L.l4(adapter, mIsReady);
        if (adapter != null) {
            adapter.assertExoThread();
            L.l4(adapter.mVideoRenderer, adapter.mAudioRenderer, adapter.mIsPrepared, adapter.mIsBuffering);
            synchronized (adapter.mLock) {
                // Needs a ready state, both renderers and a live adapter. If a renderer is still
                // null nothing happens, and the next ready or DRM keys event tries again.
                if (mIsReady && adapter.mVideoRenderer != null && adapter.mAudioRenderer != null && !adapter.isReleased()) {
                    // Skipped while the adapter's mIsPrepared flag is set, so repeated ready or
                    // key events do not call processPrepared again.
                    if (!adapter.mIsPrepared) {
                        adapter.processPrepared();
                    }

                    // A ready state ends a buffering spell. The flag is cleared before
                    // processBufferingEnd is called, so the end is reported once.
                    if (adapter.mIsBuffering) {
                        adapter.mIsBuffering = false;
                        adapter.processBufferingEnd();
                    }
                }
            }
        }
    }

    @Override
    public void onEvents(Player player, Player.Events events) {

    }

    @Override
    public void onTimelineChanged(Timeline timeline, int reason) {
        L.l5(ExoPlayerAdapter.TAG, "onTimelineChanged", timeline, reason);
    }

    @Override
    public void onMediaItemTransition(@Nullable MediaItem mediaItem, int reason) {

    }

    /**
     * Maps player states onto adapter steps. ENDED, READY and BUFFERING each run under
     * adapter.mLock, and IDLE is only logged.
     */
    @Override
    public void onPlaybackStateChanged(int state) {
        final ExoPlayerAdapter adapter = mAdapter;
        if (adapter != null) {
            adapter.assertExoThread();
            switch (state) {
                case Player.STATE_ENDED:
                    L.l6("ended");
                    synchronized (adapter.mLock) {
                        if (!adapter.isReleased()) {
                            adapter.processCompletion();
                        }
                    }
                    break;
                case Player.STATE_READY:
                    L.l6("ready", adapter);
                    synchronized (adapter.mLock) {
                        // Readiness is recorded under the lock before the release check, so it
                        // survives even when this call does nothing else.
                        mIsReady = true;
                        if (!adapter.isReleased()) {
                            processOnPrepared();
                        }
                    }
                    break;
                case Player.STATE_BUFFERING:
                    L.l6("buffering");
                    synchronized (adapter.mLock) {
                        // Buffering starts are reported only after preparation, and only once per
                        // spell. The READY branch clears the flag again.
                        if (!adapter.mIsBuffering && adapter.mIsPrepared) {
                            adapter.mIsBuffering = true;
                            if (!adapter.isReleased()) {
                                adapter.processBufferingStart();
                            }
                        }
                    }
                    break;
                case Player.STATE_IDLE:
                    L.l6("idle");
                    break;
            }
        }

        L.l5(ExoPlayerAdapter.TAG, "onPlayerStateChanged: ", state);
    }

    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {

    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }

    @Override
    public void onIsLoadingChanged(boolean isLoading) {

    }

    /**
     * The error's fields and stack trace are logged first, so they are kept even when the adapter
     * is gone or released.
     */
    @Override
    public void onPlayerError(PlaybackException error) {
        L.l4(error);
        L.l4(ReflectUtils.describeFields(error));
        L.l4(ExceptionsUtils.getStackTrace(error));
        ExoPlayerAdapter adapter = mAdapter;
        if (adapter != null && !adapter.isReleased()) {
            adapter.assertExoThread();
            // A fresh parameter map is built for each error and passed along with the raw
            // exception.
            final Map<String, String> customParams = adapter.createErrorEventCustomParams();
            adapter.processPlayerException(error, customParams);
        }

        L.l5(ExoPlayerAdapter.TAG, "onPlayerError: ", error);
    }

    @Override
    public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {

    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        L.l5(ExoPlayerAdapter.TAG, "onPlaybackParametersChanged speed = ", playbackParameters.speed, " pitch = ", playbackParameters.pitch);
    }

    @Override
    public void onSeekProcessed() {

    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    /**
     * Uses video loads as they start: to resize early, and to detect ABR quality switches.
     */
    @Override
    public void onLoadStarted(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
        final ExoPlayerAdapter adapter = mAdapter;
        if (adapter == null) {
            return;
        }
        adapter.assertExoThread();
        Format format = mediaLoadData.trackFormat;
        // Resizes only when both dimensions are positive and both width and height differ from the
        // adapter's current values.
        if (format != null && format.width > 0 && format.height > 0 && adapter.mVideoWidth != mediaLoadData.trackFormat.width && adapter.mVideoHeight != mediaLoadData.trackFormat.height && !adapter.isReleased()) {
            adapter.updateVideoSize(mediaLoadData.trackFormat.width, mediaLoadData.trackFormat.height);
        }

        format = mediaLoadData.trackFormat;
        boolean isAudio = false;
        int abrIndex = -1;
        // Only formats whose id carries the video or audio ABR marker are tracked. Video is tested
        // first, and any other format returns without notifying.
        if (isFormatAbrVideo(format)) {
            isAudio = false;
            abrIndex = getAbrFormatIndex(format);
            // Repeat loads at the same index return early, so notifyAbrQualityChanged fires only
            // on a switch. For example, video indexes 2, 2, 3 notify for 2 and then 3.
            if (abrIndex == mLastVideoIndex) {
                return;
            }
            mLastVideoIndex = abrIndex;
        } else if (isFormatAbrAudio(format)) {
            isAudio = true;
            abrIndex = getAbrFormatIndex(format);
            if (abrIndex == mLastAudioIndex) {
                return;
            }
            mLastAudioIndex = abrIndex;
        } else {
            return;
        }

        adapter.notifyAbrQualityChanged(abrIndex, isAudio);
    }

    /**
     * Only completed media chunks of the video track update the bitrate and bandwidth totals.
     */
    @Override
    public void onLoadCompleted(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
        final ExoPlayerAdapter adapter = mAdapter;
        if (mediaLoadData.dataType == C.DATA_TYPE_MEDIA && adapter != null) {
            if (mediaLoadData.trackType == C.TRACK_TYPE_VIDEO) {
                // ExoPlayer reports an unknown bitrate as Format.NO_VALUE (-1), and that value is
                // still added to the sum. The update below is skipped while the sum is not
                // positive.
                final long bitrate = mediaLoadData.trackFormat.bitrate;
                mVideoChunkCounter++;
                mOverallFormatBitrate += bitrate;
                if (mOverallFormatBitrate > 0) {
                    // Sends the mean and the latest value. For example, chunks at 1,000,000 and
                    // 2,000,000 send 1,500,000 as the mean and 2,000,000 as the latest.
                    adapter.updateFormatBitrates((mOverallFormatBitrate / mVideoChunkCounter), bitrate);
                }

                // The first CHUNK_COUNT_FOR_BANDWIDTH video chunks only add to the byte and
                // duration totals. From the fourth chunk on, the ratio of those frozen totals is
                // sent if the duration total is positive, and later chunks never change it. The
                // value is bytes per millisecond: 1,500,000 bytes over 3000 ms sends 500.
                if (mVideoChunkCounter > CHUNK_COUNT_FOR_BANDWIDTH) {
                    if (mLoadDuration > 0) {
                        int kbps = (int) (mBytesLoaded / mLoadDuration);
                        EventBus inst = EventBus.getInst();
                        if (inst != null) {
                            inst.sendModelMessage(6146, kbps);
                        }
                    }
                } else {
                    mLoadDuration += loadEventInfo.loadDurationMs;
                    mBytesLoaded += loadEventInfo.bytesLoaded;
                }
            }
        }
        // The data spec is logged for every completed load, media or not.
        L.l8(loadEventInfo.dataSpec);
    }

    @Override
    public void onLoadCanceled(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
        L.l5(ExoPlayerAdapter.TAG, "onLoadCanceled: ", loadEventInfo.dataSpec);
    }

    /**
     * Builds one adaptive error report per failed media load and posts it with message code 6145.
     * Other data types are only logged.
     */
    @Override
    public void onLoadError(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException error, boolean wasCanceled) {
        final ExoPlayerAdapter adapter = mAdapter;
        if (mediaLoadData.dataType == C.DATA_TYPE_MEDIA && adapter != null) {
            adapter.assertExoThread();
            final ExoPlayerAdapter.AdaptiveError adaptiveError = new ExoPlayerAdapter.AdaptiveError();
            adaptiveError.Url = adapter.getVideoUrl().url;
            final PlayerError genericError;
            // An HTTP response-code failure is classed as a missing segment. Any other IOException
            // is classed as a timeout.
            if (error instanceof HttpDataSource.InvalidResponseCodeException) {
                genericError = new ExoPlayerError(ExoPlayerError.TYPE_MISSING_SEGMENT);
            } else {
                genericError = new ExoPlayerError(ExoPlayerError.TYPE_TIMEOUT);
            }
            adaptiveError.Type = genericError.Type.Text;
            adaptiveError.ErrorId = genericError.Id;

            // Tracks other than video and audio leave both the bitrate and segment URL fields
            // unset.
            if (mediaLoadData.trackType == C.TRACK_TYPE_VIDEO) {
                adaptiveError.CurrentVideoBitrate = mediaLoadData.trackFormat.bitrate;
                adaptiveError.VideoSegmentUrl = loadEventInfo.dataSpec.uri.toString();
            } else if (mediaLoadData.trackType == C.TRACK_TYPE_AUDIO) {
                adaptiveError.CurrentAudioBitrate = mediaLoadData.trackFormat.bitrate;
                adaptiveError.AudioSegmentUrl = loadEventInfo.dataSpec.uri.toString();
            }

            adaptiveError.ErrorMessage = ExceptionsUtils.getAllMessages(error);
            adaptiveError.ErrorStackTrace = ExceptionsUtils.getStackTrace(error);
            // Integer division truncates the position, so 12,345 ms becomes 12.
            adaptiveError.ErrorTimeSec = adapter.getCurrentPositionMs() / 1000;
            adaptiveError.ContentFormat = adapter.getVideoUrl().contentFormat;

            EventBus inst = EventBus.getInst();
            // With no EventBus instance the report is dropped, and only the logs below remain.
            if (inst != null) {
                inst.sendModelMessage(6145, adaptiveError);
            }

        }

        L.l5(ExoPlayerAdapter.TAG, "onLoadError: ", loadEventInfo.dataSpec);
        L.l5(ExoPlayerAdapter.TAG, "ExtractorMediaSource.onLoadError: ", error);

        // A null error is logged with an empty message instead of calling getAllMessages on it.
        L.l4(ReflectUtils.describeFields(mediaLoadData), ((error == null) ? "" : ExceptionsUtils.getAllMessages(error)), error);
    }

    /**
     * Applies the same resize rule as onLoadStarted, using the format that has reached the
     * renderers.
     */
    @Override
    public void onDownstreamFormatChanged(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId, MediaLoadData mediaLoadData) {
        final ExoPlayerAdapter adapter = mAdapter;
        if (adapter != null) {
            if (mediaLoadData.trackFormat != null && mediaLoadData.trackFormat.width > 0 && mediaLoadData.trackFormat.height > 0 && adapter.mVideoWidth != mediaLoadData.trackFormat.width && adapter.mVideoHeight != mediaLoadData.trackFormat.height && !adapter.isReleased()) {
                adapter.updateVideoSize(mediaLoadData.trackFormat.width, mediaLoadData.trackFormat.height);
            }
        }

        L.l5(ExoPlayerAdapter.TAG, "onDownstreamFormatChanged: ", mediaLoadData.trackFormat);
    }

    @Override
    public void onUpstreamDiscarded(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId, MediaLoadData mediaLoadData) {
        L.l5(ExoPlayerAdapter.TAG, "onUpstreamDiscarded: ", mediaLoadData.trackType);
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        L.l5(ExoPlayerAdapter.TAG, "onTracksChanged", trackGroups, trackSelections);
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
        L.l5(ExoPlayerAdapter.TAG, "onPositionDiscontinuity", reason);
    }

    /**
     * A second route into processOnPrepared. It takes effect only if a ready state has already
     * been seen.
     */
    @Override
    public void onDrmKeysLoaded(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId) {
        final ExoPlayerAdapter adapter = mAdapter;
        if (adapter != null) {
            adapter.assertExoThread();
            synchronized (adapter.mLock) {
                if (!adapter.isReleased()) {
                    processOnPrepared();
                }
            }
        }
        L.l5(ExoPlayerAdapter.TAG, "onDrmKeysLoaded");
    }


    /**
     * Runs without the release check that onPlayerError makes, and reports the failure through
     * processPlayerError instead of processPlayerException.
     */
    @Override
    public void onDrmSessionManagerError(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId, Exception error) {
        Analytics.logcat(ExceptionsUtils.getStackTrace(error));
        final ExoPlayerAdapter adapter = mAdapter;
        if (adapter != null) {
            adapter.assertExoThread();
            final Map<String, String> customParams = adapter.createErrorEventCustomParams();
            // The "drm" entry lets DRM session failures be told apart from other errors in the
            // same parameter map.
            customParams.put("drm", "session manager error");
            // Only the exception's message is carried into CommonDrmError. The full stack trace
            // goes to Analytics.logcat and the log.
            adapter.processPlayerError(new CommonDrmError(CommonDrmError.TYPE_EXCEPTION, error.getMessage()), customParams);
        }
        L.l5(ExoPlayerAdapter.TAG, "onDrmSessionManagerError: ", error);
        L.l4(error);
        L.l4(ExceptionsUtils.getStackTrace(error));
    }

    @Override
    public void onDroppedFrames(int count, long elapsedMs) {
        // The adapter always receives the running total, not the count for this call. Calls with 3
        // and then 5 frames send 3 and then 8.
        mTotalDroppedFramesCount += count;
        final ExoPlayerAdapter adapter = mAdapter;
        if (adapter != null) {
            adapter.assertExoThread();
            adapter.updateDroppedFramesCount(mTotalDroppedFramesCount);
        }
    }

    @Override
    public void onAudioSessionIdChanged(int audioSessionId) {

    }

    @Override
    public void onAudioAttributesChanged(AudioAttributes audioAttributes) {

    }

    @Override
    public void onVolumeChanged(float volume) {

    }

    @Override
    public void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {

    }

    /**
     * Unlike the load-event paths, no check for positive or changed dimensions is made here. The
     * adapter gets whatever size the player reports, as long as the adapter is not released.
     */
    @Override
    public void onVideoSizeChanged(@NonNull VideoSize videoSize) {
        int width = videoSize.width;
        int height = videoSize.height;
        L.l6(width, height);
        final ExoPlayerAdapter adapter = mAdapter;
        if (adapter != null && !adapter.isReleased()) {
            adapter.assertExoThread();

            adapter.updateVideoSize(width, height);
        }
    }

    @Override
    public void onSurfaceSizeChanged(int width, int height) {

    }

    @Override
    public void onRenderedFirstFrame() {

    }

    @Override
    public void onMetadata(Metadata metadata) {

    }

    @Override
    public void onCues(List cues) {

    }

    @Override
    public void onVideoDecoderInitialized(String decoderName, long initializedTimestampMs, long initializationDurationMs) {
        L.l4(decoderName);
        L.l5(ExoPlayerAdapter.TAG, decoderName);
        final ExoPlayerAdapter adapter = mAdapter;
        if (adapter != null) {
            adapter.assertExoThread();
            // The decoder name is stored on the adapter for later use. It is replaced on each
            // initialisation.
            adapter.mVideoDecoderName = decoderName;
        }
        L.l5(ExoPlayerAdapter.TAG, "onVideoDecoderInitialized: ", decoderName);
    }

    /**
     * Forwards the new input format's size without the positive-size check that the load paths
     * use. A null format is only logged.
     */
    @Override
    public void onVideoInputFormatChanged(Format format) {
        L.l4(format);
        L.l5(ExoPlayerAdapter.TAG, String.valueOf(format));
        if (format != null) {
            final ExoPlayerAdapter adapter = mAdapter;
            if (adapter != null) {
                adapter.updateVideoSize(format.width, format.height);
            }
        }
        L.l5(ExoPlayerAdapter.TAG, "onVideoInputFormatChanged: ", String.valueOf(format));
    }

    @Override
    public void onVideoDisabled(DecoderCounters counters) {
        L.l4(counters);
        L.l4(ReflectUtils.describeFields(counters));
        L.l5(ExoPlayerAdapter.TAG, counters);
        final ExoPlayerAdapter adapter = mAdapter;
        if (adapter != null) {
            adapter.assertExoThread();
            // The video-enabled flag follows the renderer's enable and disable callbacks.
            adapter.mIsVideoEnabled = false;
        }
    }

    @Override
    public void onVideoEnabled(DecoderCounters counters) {
        L.l4();
        L.l5(ExoPlayerAdapter.TAG, counters);
        final ExoPlayerAdapter adapter = mAdapter;
        if (adapter != null) {
            adapter.assertExoThread();
            adapter.mIsVideoEnabled = true;
        }
    }

    @Override
    public void onAudioEnabled(DecoderCounters counters) {
        L.l4();
        final ExoPlayerAdapter adapter = mAdapter;
        if (adapter != null) {
            adapter.assertExoThread();
            // The audio-enabled flag follows the renderer's enable and disable callbacks,
            // mirroring the video pair.
            adapter.mIsAudioEnabled = true;
        }
    }

    @Override
    public void onAudioDecoderInitialized(String decoderName, long initializedTimestampMs, long initializationDurationMs) {
        L.l4(decoderName);
        L.l5(ExoPlayerAdapter.TAG, decoderName);
        final ExoPlayerAdapter adapter = mAdapter;
        if (adapter != null) {
            adapter.assertExoThread();
            // The decoder name is stored on the adapter for later use, as for video.
            adapter.mAudioDecoderName = decoderName;
        }
        L.l5(ExoPlayerAdapter.TAG, "onAudioDecoderInitialized: ", decoderName);
    }

    @Override
    public void onAudioInputFormatChanged(Format format) {
        L.l4(format);
        L.l5(ExoPlayerAdapter.TAG, String.valueOf(format));
    }

    @Override
    public void onAudioDisabled(DecoderCounters counters) {
        L.l4(counters);
        L.l4(ReflectUtils.describeFields(counters));
        final ExoPlayerAdapter adapter = mAdapter;
        if (adapter != null) {
            adapter.assertExoThread();
            adapter.mIsAudioEnabled = false;
        }
    }

    @Override
    public void onAudioSinkError(Exception error) {

    }

    @Override
    public void onAudioUnderrun(int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs) {

    }

    @Override
    public void onDrmKeysRemoved(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId) {

    }

    @Override
    public void onDrmKeysRestored(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId) {

    }

    @Override
    public void onDrmSessionReleased(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId) {

    }

    /**
     * Averages every sample ever received. Samples of 4,000,000 and 6,000,000 send 5,000,000.
     * Updates are skipped while the sum is not positive.
     */
    @Override
    public void onBandwidthSample(int elapsedMs, long bytes, long bitrate) {
        L.d(elapsedMs, bytes, bitrate);
        L.l5(ExoPlayerAdapter.TAG, "onBandwidthSample: ", elapsedMs, " ", bytes, " ", bitrate);
        mBandwidthSampleCounter++;
        mOverallNetworkBitrate += bitrate;
        final ExoPlayerAdapter adapter = mAdapter;
        if (adapter != null && mOverallNetworkBitrate > 0) {
            adapter.updateAvgNetworkBitrate(mOverallNetworkBitrate / mBandwidthSampleCounter);
        }
    }

    @Override
    public void onAudioPositionAdvancing(long playoutStartSystemTimeMs) {

    }

    /**
     * Left empty: only the one-argument overload above passes the input format size to the
     * adapter.
     */
    @Override
    public void onVideoInputFormatChanged(Format format, @Nullable DecoderReuseEvaluation decoderReuseEvaluation) {

    }

    @Override
    public void onAudioInputFormatChanged(Format format, @Nullable DecoderReuseEvaluation decoderReuseEvaluation) {

    }

    @Override
    public void onVideoFrameProcessingOffset(long totalProcessingOffsetUs, int frameCount) {

    }

    /**
     * Both rendered-first-frame overloads are empty, so first-frame events have no effect on the
     * adapter.
     */
    @Override
    public void onRenderedFirstFrame(Object output, long renderTimeMs) {

    }

    @Override
    public void onDrmSessionAcquired(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId, int state) {

    }

    @Override
    public void onVideoDecoderReleased(String decoderName) {

    }

    @Override
    public void onVideoCodecError(Exception videoCodecError) {

    }

    @Override
    public void onAudioDecoderReleased(String s) {

    }

    @Override
    public void onAudioCodecError(Exception audioCodecError) {

    }

    @Override
    public void onDrmSessionAcquired(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId) {

    }

    /**
     * Empty, whereas the TrackGroupArray overload above logs track changes.
     */
    @Override
    public void onTracksChanged(Tracks tracks) {

    }

    @Override
    public void onMaxSeekToPreviousPositionChanged(long maxSeekToPreviousPositionMs) {

    }

    @Override
    public void onPlaylistMetadataChanged(MediaMetadata mediaMetadata) {

    }

    @Override
    public void onAvailableCommandsChanged(Player.Commands availableCommands) {

    }

    @Override
    public void onTrackSelectionParametersChanged(TrackSelectionParameters parameters) {

    }

    @Override
    public void onMediaMetadataChanged(MediaMetadata mediaMetadata) {

    }

    @Override
    public void onPlayerErrorChanged(@Nullable PlaybackException error) {

    }

    @Override
    public void onDeviceInfoChanged(DeviceInfo deviceInfo) {

    }

    @Override
    public void onDeviceVolumeChanged(int volume, boolean muted) {

    }

    @Override
    public void onSeekBackIncrementChanged(long seekBackIncrementMs) {

    }

    @Override
    public void onSeekForwardIncrementChanged(long seekForwardIncrementMs) {

    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {

    }

    /**
     * Nulls the volatile adapter reference. Later callbacks find it null and skip adapter work,
     * though the dropped-frame and bandwidth totals still grow.
     */
    public void release() {
        mAdapter = null;
    }
}
