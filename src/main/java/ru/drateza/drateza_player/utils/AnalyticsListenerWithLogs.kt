/*
 * Routes Media3 playback analytics events into the app's Logger. It extends EventLogger and
 * overrides its two output hooks, logd and loge, so messages reach logger.info or logger.warning.
 * Most callbacks are overridden to build their own line of the form "<tag> call [callbackName]
 * name = value ...", rendering media objects through toBundle() or toString and exceptions through
 * their message plus full stack trace. A handful of callbacks only forward to super, so
 * EventLogger formats those lines itself and they still arrive at logger through the overridden
 * hooks. The class keeps no mutable state of its own beyond the two constructor values.
 */
package ru.drateza.drateza_player.utils

import androidx.media3.common.AudioAttributes
import androidx.media3.common.DeviceInfo
import androidx.media3.common.Format
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Metadata
import androidx.media3.common.PlaybackException
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.common.TrackSelectionParameters
import androidx.media3.common.Tracks
import androidx.media3.common.VideoSize
import androidx.media3.common.text.Cue
import androidx.media3.common.text.CueGroup
import androidx.media3.exoplayer.DecoderCounters
import androidx.media3.exoplayer.DecoderReuseEvaluation
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.source.LoadEventInfo
import androidx.media3.exoplayer.source.MediaLoadData
import androidx.media3.exoplayer.util.EventLogger
import java.io.IOException
import ru.drateza.drateza_player.base.Logger

/**
 * Abstract but with no abstract members, so it is only used through a subclass. tag goes both to
 * the EventLogger constructor and to the front of every message built in this class, while logger
 * receives all output from both.
 */
abstract class AnalyticsListenerWithLogs(
    val tag: String,
    val logger: Logger
) : EventLogger(tag) {

    /**
     * Any debug message is sent to logger.info, whether it is built in this class or produced by
     * an EventLogger callback reached through super. The tag therefore shows in the text only when
     * the message itself includes it.
     */
    override fun logd(msg: String) {
        logger.info(msg)
    }

    /**
     * Error output is sent to logger.warning. Among the messages built in this class, only the DRM
     * session manager, audio codec and video codec error callbacks call loge; the other error
     * callbacks go through logd.
     */
    override fun loge(msg: String) {
        logger.warning(msg)
    }

    /**
     * This overload also reports initializedTimestampMs. Both overloads are overridden so a
     * decoder initialization is logged whichever one the player invokes.
     */
    override fun onAudioDecoderInitialized(eventTime: AnalyticsListener.EventTime, decoderName: String, initializedTimestampMs: Long, initializationDurationMs: Long) {
        logd("$tag call [onAudioDecoderInitialized] decoderName = $decoderName initializedTimestampMs = $initializedTimestampMs initializationDurationMs = $initializationDurationMs")
    }

    override fun onAudioDecoderInitialized(eventTime: AnalyticsListener.EventTime, decoderName: String, initializationDurationMs: Long) {
        logd("$tag call [onAudioDecoderInitialized] decoderName = $decoderName initializationDurationMs = $initializationDurationMs")
    }

    override fun onAudioPositionAdvancing(eventTime: AnalyticsListener.EventTime, playoutStartSystemTimeMs: Long) {
        logd("$tag call [onAudioPositionAdvancing] playoutStartSystemTimeMs = $playoutStartSystemTimeMs")
    }

    override fun onAudioUnderrun(
        eventTime: AnalyticsListener.EventTime,
        bufferSize: Int,
        bufferSizeMs: Long,
        elapsedSinceLastFeedMs: Long
    ) {
        // All three values are logged exactly as received, with no unit conversion. bufferSize is
        // in bytes and the other two are in milliseconds.
        logd("$tag call [onAudioUnderrun] bufferSize = $bufferSize bufferSizeMs = $bufferSizeMs elapsedSinceLastFeedMs = $elapsedSinceLastFeedMs")
    }

    override fun onBandwidthEstimate(
        eventTime: AnalyticsListener.EventTime,
        totalLoadTimeMs: Int,
        totalBytesLoaded: Long,
        bitrateEstimate: Long
    ) {
        logd("$tag call [onBandwidthEstimate] totalLoadTimeMs = $totalLoadTimeMs totalBytesLoaded = $totalBytesLoaded bitrateEstimate = $bitrateEstimate")
    }

    override fun onCues(eventTime: AnalyticsListener.EventTime, cueGroup: CueGroup) {
        // The group is rendered through toBundle(), so the log shows the bundle's string form
        // rather than only the cue text.
        logd("$tag call [onCues] cueGroup = ${cueGroup.toBundle()}")
    }

    override fun onCues(eventTime: AnalyticsListener.EventTime, cues: MutableList<Cue>) {
        // Each cue's bundle string is appended followed by a space, and the trailing space is
        // trimmed before logging. For example, two cues with bundle strings A and B build "A B "
        // and log "A B". An empty list logs nothing after "cuesString = ".
        var cuesString = ""
        cues.forEach {cue ->
            cuesString += "${cue.toBundle()} "
        }
        logd("$tag call [onCues] cuesString = ${cuesString.trim()}")
    }

    override fun onDeviceVolumeChanged(eventTime: AnalyticsListener.EventTime, volume: Int, muted: Boolean) {
        logd("$tag call [onDeviceVolumeChanged] volume = $volume muted = $muted")
    }

    override fun onDrmKeysLoaded(eventTime: AnalyticsListener.EventTime) {
        logd("$tag call [onDrmKeysLoaded]")
    }

    override fun onDrmKeysRemoved(eventTime: AnalyticsListener.EventTime) {
        logd("$tag call [onDrmKeysRemoved]")
    }

    override fun onDrmKeysRestored(eventTime: AnalyticsListener.EventTime) {
        logd("$tag call [onDrmKeysRestored]")
    }

    override fun onDrmSessionAcquired(eventTime: AnalyticsListener.EventTime) {
        logd("$tag call [onDrmSessionAcquired]")
    }

    /**
     * This overload adds the raw integer DRM state. The other overload logs only the callback
     * name.
     */
    override fun onDrmSessionAcquired(eventTime: AnalyticsListener.EventTime, state: Int) {
        logd("$tag call [onDrmSessionAcquired] state = $state")
    }

    override fun onDrmSessionReleased(eventTime: AnalyticsListener.EventTime) {
        logd("$tag call [onDrmSessionReleased]")
    }

    override fun onDrmSessionManagerError(eventTime: AnalyticsListener.EventTime, error: Exception) {
        // localizedMessage is used when it is non-null, otherwise message; if both are null the
        // text reads "null". stackTraceToString includes the full trace and any causes, so one
        // entry may span many lines.
        loge("$tag call [onDrmSessionManagerError] error = ${error.localizedMessage ?: error.message} trace = ${error.stackTraceToString()}")
    }

    override fun onDroppedVideoFrames(eventTime: AnalyticsListener.EventTime, droppedFrames: Int, elapsedMs: Long) {
        logd("$tag call [onDroppedVideoFrames] droppedFrames = $droppedFrames elapsedMs = $elapsedMs")
    }

    /**
     * The events set is ignored. Only the current timeline's window count is logged, under the
     * label mediaItemCount, so an empty timeline logs 0.
     */
    override fun onEvents(player: Player, events: AnalyticsListener.Events) {
        logd("$tag call [onEvents] mediaItemCount = ${player.currentTimeline.windowCount}")
    }

    override fun onIsLoadingChanged(eventTime: AnalyticsListener.EventTime, isLoading: Boolean) {
        logd("$tag call [onIsLoadingChanged] isLoading = $isLoading")
    }

    override fun onIsPlayingChanged(eventTime: AnalyticsListener.EventTime, isPlaying: Boolean) {
        logd("$tag call [onIsPlayingChanged] isPlaying = $isPlaying")
    }

    override fun onLoadCanceled(
        eventTime: AnalyticsListener.EventTime,
        loadEventInfo: LoadEventInfo,
        mediaLoadData: MediaLoadData
    ) {
        // Thanks to the safe call, a load without a known track format logs "null" in place of the
        // bundle. The uri is logged as given.
        logd("$tag call [onLoadCanceled] loadEventInfo.uri = ${loadEventInfo.uri} " +
                "mediaLoadData.trackFormat?.toBundle() = ${mediaLoadData.trackFormat?.toBundle()}")
    }

    override fun onLoadCompleted(
        eventTime: AnalyticsListener.EventTime,
        loadEventInfo: LoadEventInfo,
        mediaLoadData: MediaLoadData
    ) {
        logd("$tag call [onLoadCompleted] loadEventInfo.uri = ${loadEventInfo.uri} " +
                "mediaLoadData.trackFormat?.toBundle() = ${mediaLoadData.trackFormat?.toBundle()}")
    }

    override fun onLoadError(
        eventTime: AnalyticsListener.EventTime,
        loadEventInfo: LoadEventInfo,
        mediaLoadData: MediaLoadData,
        error: IOException,
        wasCanceled: Boolean
    ) {
        // Load failures go through logd, so they reach logger.info. They carry wasCanceled
        // together with the IOException's message and full stack trace.
        logd("$tag call [onLoadError] loadEventInfo.uri = ${loadEventInfo.uri} " +
                "mediaLoadData.trackFormat?.toBundle() = ${mediaLoadData.trackFormat?.toBundle()} " +
                "error = ${error.localizedMessage ?: error.message} wasCanceled = $wasCanceled trace = ${error.stackTraceToString()}")
    }

    override fun onLoadStarted(
        eventTime: AnalyticsListener.EventTime,
        loadEventInfo: LoadEventInfo,
        mediaLoadData: MediaLoadData
    ) {
        logd("$tag call [onLoadStarted] loadEventInfo.uri = ${loadEventInfo.uri}" +
                " mediaLoadData.trackFormat?.toBundle() = ${mediaLoadData.trackFormat?.toBundle()}")
    }

    override fun onLoadingChanged(eventTime: AnalyticsListener.EventTime, isLoading: Boolean) {
        logd("$tag call [onLoadingChanged] isLoading = $isLoading")
    }

    override fun onPlayWhenReadyChanged(
        eventTime: AnalyticsListener.EventTime,
        playWhenReady: Boolean,
        reason: Int
    ) {
        // Only forwards to EventLogger. Its own formatted line reaches logger.info through the
        // overridden logd, without the "call [...]" form used elsewhere.
        super.onPlayWhenReadyChanged(eventTime, playWhenReady, reason)
    }

    override fun onPlayerErrorChanged(eventTime: AnalyticsListener.EventTime, error: PlaybackException?) {
        // error is nullable here. When it is null, each part of the template renders "null", so a
        // cleared error logs "error = null trace = null".
        logd("$tag call [onPlayerErrorChanged] error = ${error?.localizedMessage ?: error?.message} trace = ${error?.stackTraceToString()}")
    }

    override fun onPlayerReleased(eventTime: AnalyticsListener.EventTime) {
        logd("$tag call [onPlayerReleased] ")
    }

    override fun onPlayerStateChanged(
        eventTime: AnalyticsListener.EventTime,
        playWhenReady: Boolean,
        playbackState: Int
    ) {
        // playbackState is the raw integer state constant, not a readable name.
        logd("$tag call [onPlayerStateChanged] playWhenReady = $playWhenReady " +
                " playbackState = $playbackState")
    }

    override fun onPositionDiscontinuity(
        eventTime: AnalyticsListener.EventTime,
        reason: Int
    ) {
        logd("$tag call [onPositionDiscontinuity] reason = $reason")
    }

    override fun onPositionDiscontinuity(
        eventTime: AnalyticsListener.EventTime,
        oldPosition: Player.PositionInfo,
        newPosition: Player.PositionInfo,
        reason: Int
    ) {
        // Both positions are rendered through toBundle() next to the raw integer reason. The
        // two-argument overload above logs only the reason.
        logd("$tag call [onPositionDiscontinuity] oldPosition = ${oldPosition.toBundle()} newPosition = ${newPosition.toBundle()} reason = $reason")
    }

    override fun onSeekStarted(eventTime: AnalyticsListener.EventTime) {
        logd("$tag call [onSeekStarted]")
    }

    override fun onShuffleModeChanged(eventTime: AnalyticsListener.EventTime, shuffleModeEnabled: Boolean) {
        logd("$tag call [onShuffleModeChanged] shuffleModeEnabled = $shuffleModeEnabled")
    }

    override fun onSkipSilenceEnabledChanged(
        eventTime: AnalyticsListener.EventTime,
        skipSilenceEnabled: Boolean
    ) {
        logd("$tag call [onSkipSilenceEnabledChanged] skipSilenceEnabled = $skipSilenceEnabled")
    }

    override fun onSurfaceSizeChanged(eventTime: AnalyticsListener.EventTime, width: Int, height: Int) {
        logd("$tag call [onSurfaceSizeChanged] width = $width height = $height")
    }

    override fun onTimelineChanged(eventTime: AnalyticsListener.EventTime, reason: Int) {
        logd("$tag call [onTimelineChanged] reason = $reason")
    }

    override fun onVideoDecoderInitialized(
        eventTime: AnalyticsListener.EventTime,
        decoderName: String,
        initializationDurationMs: Long
    ) {
        logd("$tag call [onVideoDecoderInitialized] decoderName = $decoderName initializationDurationMs = $initializationDurationMs")
    }

    override fun onVideoDecoderInitialized(
        eventTime: AnalyticsListener.EventTime,
        decoderName: String,
        initializedTimestampMs: Long,
        initializationDurationMs: Long
    ) {
        logd("$tag call [onVideoDecoderInitialized] decoderName = $decoderName initializedTimestampMs = $initializedTimestampMs" +
                "initializationDurationMs = $initializationDurationMs")
    }

    override fun onVideoFrameProcessingOffset(
        eventTime: AnalyticsListener.EventTime,
        totalProcessingOffsetUs: Long,
        frameCount: Int
    ) {
        logd("$tag call [onVideoFrameProcessingOffset] totalProcessingOffsetUs = $totalProcessingOffsetUs frameCount = $frameCount")
    }

    override fun onVideoSizeChanged(eventTime: AnalyticsListener.EventTime, videoSize: VideoSize) {
        // The whole VideoSize is logged as its bundle form. The older overload below logs each
        // dimension field separately.
        logd("$tag call [onVideoSizeChanged] videoSize = ${videoSize.toBundle()}")
    }

    override fun onVideoSizeChanged(
        eventTime: AnalyticsListener.EventTime,
        width: Int,
        height: Int,
        unappliedRotationDegrees: Int,
        pixelWidthHeightRatio: Float
    ) {
        // Rotation and pixel ratio are printed as received, so a value of 0 rotation or 1.0 ratio
        // appears literally rather than being omitted.
        logd("$tag call [onVideoSizeChanged] width = $width height = $height " +
                "unappliedRotationDegrees = $unappliedRotationDegrees " +
                "pixelWidthHeightRatio = $pixelWidthHeightRatio")
    }

    override fun onVolumeChanged(eventTime: AnalyticsListener.EventTime, volume: Float) {
        logd("$tag call [onVolumeChanged] volume = $volume")
    }

    override fun onAudioAttributesChanged(
        eventTime: AnalyticsListener.EventTime,
        audioAttributes: AudioAttributes
    ) {
        // The attributes are logged through their bundle form instead of field by field.
        logd("$tag call [onAudioAttributesChanged] audioAttributes = ${audioAttributes.toBundle()}")
    }

    override fun onAudioCodecError(eventTime: AnalyticsListener.EventTime, audioCodecError: Exception) {
        // The message falls back from localizedMessage to message, and the full stack trace
        // follows. The line is sent to logger.warning through loge.
        loge("$tag call [onAudioCodecError] audioCodecError = ${audioCodecError.localizedMessage ?: audioCodecError.message} " +
                "trace = ${audioCodecError.stackTraceToString()}")
    }

    override fun onAudioDecoderReleased(eventTime: AnalyticsListener.EventTime, decoderName: String) {
        logd("$tag call [onAudioDecoderReleased] decoderName = $decoderName")
    }

    override fun onAudioDisabled(eventTime: AnalyticsListener.EventTime, decoderCounters: DecoderCounters) {
        // decoderCounters is interpolated through its toString, so what appears depends on that
        // class's string form.
        logd("$tag call [onAudioDisabled] decoderCounters = $decoderCounters")
    }

    override fun onAudioEnabled(eventTime: AnalyticsListener.EventTime, decoderCounters: DecoderCounters) {
        logd("$tag call [onAudioEnabled] decoderCounters = $decoderCounters")
    }

    override fun onAudioSinkError(eventTime: AnalyticsListener.EventTime, audioSinkError: Exception) {
        // Unlike the codec error callbacks, this sink error is sent through logd and therefore
        // reaches logger.info, still with message and stack trace.
        logd("$tag call [onAudioSinkError] audioSinkError = ${audioSinkError.localizedMessage ?: audioSinkError.message}" +
                "trace = ${audioSinkError.stackTraceToString()}")
    }

    override fun onAvailableCommandsChanged(
        eventTime: AnalyticsListener.EventTime,
        availableCommands: Player.Commands
    ) {
        logd("$tag call [onAvailableCommandsChanged] availableCommands = $availableCommands")
    }

    override fun onDeviceInfoChanged(eventTime: AnalyticsListener.EventTime, deviceInfo: DeviceInfo) {
        // The device info is logged through its bundle form.
        logd("$tag call [onDeviceInfoChanged] deviceInfo = ${deviceInfo.toBundle()}")
    }

    override fun onDownstreamFormatChanged(
        eventTime: AnalyticsListener.EventTime,
        mediaLoadData: MediaLoadData
    ) {
        // super runs first, so whatever EventLogger writes for this event comes before this extra
        // line. The extra line adds the eventTime's string form and the track bitrate; with no
        // trackFormat, the bitrate prints "null".
        super.onDownstreamFormatChanged(eventTime, mediaLoadData)
        logd("$tag call [onDownstreamFormatChanged] eventTime = $eventTime bitrate = ${mediaLoadData.trackFormat?.bitrate}")
    }

    override fun onMediaItemTransition(
        eventTime: AnalyticsListener.EventTime,
        mediaItem: MediaItem?,
        reason: Int
    ) {
        // Media item transitions are left entirely to EventLogger's formatting. Its output reaches
        // logger through the overridden hooks.
        super.onMediaItemTransition(eventTime, mediaItem, reason)
    }

    override fun onMediaMetadataChanged(
        eventTime: AnalyticsListener.EventTime,
        mediaMetadata: MediaMetadata
    ) {
        logd("$tag call [onMediaMetadataChanged] mediaMetadata = ${mediaMetadata.toBundle()}")
    }

    override fun onMetadata(eventTime: AnalyticsListener.EventTime, metadata: Metadata) {
        // Metadata entries are formatted by EventLogger, not by this class.
        super.onMetadata(eventTime, metadata)
    }

    override fun onPlaybackParametersChanged(
        eventTime: AnalyticsListener.EventTime,
        playbackParameters: PlaybackParameters
    ) {
        // Speed and pitch changes are logged by EventLogger's implementation through the
        // overridden logd.
        super.onPlaybackParametersChanged(eventTime, playbackParameters)
    }

    override fun onPlaybackStateChanged(eventTime: AnalyticsListener.EventTime, state: Int) {
        // Playback state changes produce EventLogger's line rather than a custom "call [...]"
        // line.
        super.onPlaybackStateChanged(eventTime, state)
    }

    override fun onPlaybackSuppressionReasonChanged(
        eventTime: AnalyticsListener.EventTime,
        playbackSuppressionReason: Int
    ) {
        // Suppression reason changes are forwarded unchanged to EventLogger.
        super.onPlaybackSuppressionReasonChanged(eventTime, playbackSuppressionReason)
    }

    override fun onPlayerError(eventTime: AnalyticsListener.EventTime, error: PlaybackException) {
        // Fatal player errors go through logd, so they reach logger.info with message fallback and
        // full stack trace.
        logd("$tag call [onPlayerError] error = ${error.localizedMessage ?: error.message} trace = ${error.stackTraceToString()}")
    }

    override fun onRenderedFirstFrame(eventTime: AnalyticsListener.EventTime, output: Any, renderTimeMs: Long) {
        // output is the rendering target, such as a surface, and is printed through its toString.
        // renderTimeMs is logged as received.
        logd("$tag call [onRenderedFirstFrame] output = $output renderTimeMs = $renderTimeMs")
    }

    override fun onRepeatModeChanged(eventTime: AnalyticsListener.EventTime, repeatMode: Int) {
        // Repeat mode changes are formatted by EventLogger.
        super.onRepeatModeChanged(eventTime, repeatMode)
    }

    override fun onTrackSelectionParametersChanged(
        eventTime: AnalyticsListener.EventTime,
        trackSelectionParameters: TrackSelectionParameters
    ) {
        // The whole parameter set is logged through its bundle form, which can make this a long
        // line.
        logd("$tag call [onTrackSelectionParametersChanged] trackSelectionParameters = ${trackSelectionParameters.toBundle()}")
    }

    override fun onTracksChanged(eventTime: AnalyticsListener.EventTime, tracks: Tracks) {
        // Tracks are logged through their bundle form, which covers every track group in one line.
        logd("$tag call [onTracksChanged] tracks = ${tracks.toBundle()}")
    }

    override fun onUpstreamDiscarded(
        eventTime: AnalyticsListener.EventTime,
        mediaLoadData: MediaLoadData
    ) {
        // Discarded upstream data is reported only through EventLogger's own handling.
        super.onUpstreamDiscarded(eventTime, mediaLoadData)
    }

    override fun onVideoCodecError(eventTime: AnalyticsListener.EventTime, videoCodecError: Exception) {
        // This is the video counterpart of the audio codec error: it goes to logger.warning
        // through loge, with message fallback and full stack trace.
        loge("$tag call [onVideoCodecError] videoCodecError = ${videoCodecError.localizedMessage ?: videoCodecError.message} trace = ${videoCodecError.stackTraceToString()}")
    }

    override fun onVideoDecoderReleased(eventTime: AnalyticsListener.EventTime, decoderName: String) {
        logd("$tag call [onVideoDecoderReleased] decoderName = $decoderName")
    }

    override fun onVideoDisabled(eventTime: AnalyticsListener.EventTime, decoderCounters: DecoderCounters) {
        // As with audio, the counters are printed through their toString when video is disabled.
        logd("$tag call [onVideoDisabled] decoderCounters = $decoderCounters")
    }

    override fun onVideoEnabled(eventTime: AnalyticsListener.EventTime, decoderCounters: DecoderCounters) {
        logd("$tag call [onVideoEnabled] decoderCounters = $decoderCounters")
    }

    override fun onVideoInputFormatChanged(
        eventTime: AnalyticsListener.EventTime, format: Format,
        decoderReuseEvaluation: DecoderReuseEvaluation?
    ) {
        // format is interpolated through its toString, while the audio callback below uses
        // Format.toLogString. A null decoderReuseEvaluation makes both decoderName and
        // decoderReuseResult print "null"; otherwise the result is the raw integer reuse code.
        logd(
            "$tag call [onVideoInputFormatChanged] format = $format " +
                    "decoderName = ${decoderReuseEvaluation?.decoderName} " +
                    "decoderReuseResult = ${decoderReuseEvaluation?.result}"
        )
    }

    override fun onAudioInputFormatChanged(
        eventTime: AnalyticsListener.EventTime, format: Format,
        decoderReuseEvaluation: DecoderReuseEvaluation?
    ) {
        // Only the decoder name is taken from the reuse evaluation, not its result. It prints
        // "null" when the evaluation is absent.
        logd(
            "$tag call [onAudioInputFormatChanged] " +
                    "format = ${Format.toLogString(format)} " +
                    "decoderReuseEvaluation = ${decoderReuseEvaluation?.decoderName}"

        )
    }
}
