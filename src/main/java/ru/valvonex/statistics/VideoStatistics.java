/*
 * Declares the per-video statistics calls a player makes: error reports (plain, with a trailer
 * flag, and adaptive-stream), buffering start and buffered time, seek buffering, connection speed,
 * start-loading time, periodic ticks, content time, finish, watched, offline watched, timeline
 * changes, watch history and ad errors. Most calls take an RpcContext, an isRemote flag and an
 * objectType/objectId pair. VideoWatchedEvent bundles the context, ad database, flags and content
 * id of a watched report in one mutable object.
 */
package ru.valvonex.statistics;

import ru.valvonex.models.IAdvDatabase;
import ru.valvonex.models.adv.AdvProblemContext;
import ru.valvonex.models.content.DescriptorLocalization;
import ru.valvonex.models.content.Video;
import ru.valvonex.models.content.VideoDescriptor;
import ru.valvonex.models.rpc.RpcContext;

/** Playback statistics of one video: errors, buffering, speed, watch time and watch history. */
public interface VideoStatistics {

    /** The "video watched" report, handed to the statistics layer. */
    class VideoWatchedEvent {
        public RpcContext rpcContext;
        public IAdvDatabase advDatabase;
        public boolean isRemote;
        public boolean isOffline;
        public int contentId;
        /**
         * Starts as an empty HashMap in each event, so callers can put extra values without a null
         * check; the map belongs to that event alone.
         */
        public java.util.Map<String, Object> extraFlags = new java.util.HashMap<>();
    }

    void sendError(RpcContext rpcContext, Video video, String currentUrl, boolean hasTrailer, String errorType, int advErrorId, boolean isRemote, String objectType, int objectId);

    /**
     * Same as the overload above, minus the hasTrailer flag.
     */
    void sendError(RpcContext rpcContext, Video video, String currentUrl, String errorType, int advErrorId, boolean isRemote, String objectType, int objectId);

    /**
     * Adds what adaptive streaming knows at the failure: video and audio bitrates, the video and
     * audio segment URLs, the error message and time, and the content format;
     * ProblemAdaptiveSendAction carries the same set of values.
     */
    void sendErrorAdaptive(RpcContext rpcContext, Video video, String currentUrl, String errorType, int advErrorId, int videoBitRate, int audioBitRate, String videoSegmentUrl, String audioSegmentUrl, String errorMessage, long errorTime, String contentFormat, boolean isRemote, String objectType, int objectId);

    void sendBufferedEvent(RpcContext rpcContext, String contentFormat, int currentTime, int durationInSec, int seconds, boolean isRemote, int contentid, String objectType, int objectId);

    /**
     * Unlike sendBufferedEvent and sendSeekBufferingTime, the start of buffering takes no
     * durationInSec.
     */
    void sendBufferingStartEvent(RpcContext rpcContext, String contentFormat, int currentTime, int seconds, boolean isRemote, int contentid, String objectType, int objectId);

    void sendSeekBufferingTime(RpcContext rpcContext, String contentFormat, int currentTime, int durationInSec, int seconds, boolean isRemote, int contentid, String objectType, int objectId);

    void sendKbs(RpcContext rpcContext, int connectionSpeed, boolean isRemote, int contentid, String objectType, int objectId);

    void sendStartLoadingTime(RpcContext rpcContext, String contentFormat, int currentTime, int duration, int ms, boolean isRemote, int contentid, String objectType, int objectId);

    void tick(RpcContext rpcContext, DescriptorLocalization descriptor, Video video, boolean isRemote, int currentTime, int durationNotTransformed, boolean needCastForDuration, String contentDuration, boolean pause, int seconds, String objectType, int objectId);

    void sendContentTime(RpcContext rpcContext, int seconds, int currentTime, boolean isRemote, int contentid, String objectType, int objectId);

    void sendVideoFinish(RpcContext rpcContext, VideoDescriptor videoDescriptor, int lastSec, int lastCurrentTime, boolean isRemote, String objectType, int objectId);

    /**
     * Also gets hasSeekers, which sendVideoFinish does not take.
     */
    void sendVideoWatched(RpcContext rpcContext, int contentid, boolean isRemote, int lastSec, int lastCurrentTime, String contentFormat, boolean hasSeekers, String objectType, int objectId);

    void sendVideoWatchedOffline(int contentId, int size, int bitrate);

    void sendEnquedEvents();

    void sendTimelineChange(int originPos, int newPos);

    void sendWatchHistory(int contentId, Video video, int seconds, int durationNotTransformed, int currentTime);

    void sendAdvError(AdvProblemContext advError);
}
