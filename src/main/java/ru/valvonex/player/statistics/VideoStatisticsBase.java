/*
 * Builds Bundles of playback statistics (errors, buffering, start loading time, connection speed,
 * content time, finish and watched events) and posts each as a model message on the EventBus
 * instance; when EventBus.getInst() returns null the message is dropped. tick drives periodic
 * reporting. For each new seconds value it decides through needToSendContentTime and
 * contentTimeRule whether to post content time, then updates watch history. One VideoStatisticData
 * per instance holds the last seconds seen and the once-only flags that link sendContentTime to
 * sendVideoFinish and guard sendVideoWatched. Several methods are empty hooks for subclasses to
 * override.
 */
package ru.valvonex.player.statistics;

import android.os.Bundle;

import androidx.annotation.NonNull;

import ru.valvonex.logging.L;
import ru.valvonex.models.IAdvDatabase;
import ru.valvonex.models.VideoStatisticData;
import ru.valvonex.models.adv.AdvProblemContext;
import ru.valvonex.models.content.DescriptorLocalization;
import ru.valvonex.models.content.Video;
import ru.valvonex.models.content.VideoDescriptor;
import ru.valvonex.models.rpc.RpcContext;
import ru.valvonex.statistics.VideoStatistics;
import ru.valvonex.tools.EventBus;
import ru.valvonex.tools.WatchHistoryUpdater;
import ru.valvonex.utils.Assert;
import ru.valvonex.utils.StringUtils;

public class VideoStatisticsBase implements VideoStatistics {

    private WatchHistoryUpdater mWatchHistoryController;
    protected IAdvDatabase.Factory mDatabaseFactory;
    /**
     * Per-instance playback state: the last seconds processed, how many were counted, and flags
     * that stop finish and watched events from repeating.
     */
    private final VideoStatisticData mVideoStatisticData;

    /**
     * Leaves the watch history controller and database factory null; sendWatchHistory, which tick
     * reaches, and createVideoWatchedEvent rely on the two-argument constructor.
     */
    public VideoStatisticsBase() {
        mVideoStatisticData = new VideoStatisticData();
    }

    public VideoStatisticsBase(final WatchHistoryUpdater watchHistoryController,
                               final IAdvDatabase.Factory databaseFactory) {
        mWatchHistoryController = watchHistoryController;
        mDatabaseFactory = databaseFactory;
        mVideoStatisticData = new VideoStatisticData();
    }

    /**
     * Marks errors raised while a trailer is present by suffixing the type, so "network" becomes
     * "network_trailer", then delegates to the plain overload.
     */
    @Override
    public void sendError(RpcContext rpcContext, Video video, String currentUrl, boolean hasTrailer,
                          String errorType, int advErrorId, boolean isRemote, String objectType, int objectId) {
        final String type = (hasTrailer ? errorType + "_trailer" : errorType);
        sendError(rpcContext, video, currentUrl, type, advErrorId, isRemote, objectType, objectId);
    }

    /**
     * Uses the same message type as sendErrorAdaptive; rpcContext and video must be non-null
     * because getErrorBundle reads from both.
     */
    @Override
    public void sendError(RpcContext rpcContext, Video video, String currentUrl, String errorType, int advErrorId,
                          boolean isRemote, String objectType, int objectId) {
        final Bundle bundle = getErrorBundle(rpcContext, video, currentUrl, errorType, advErrorId, isRemote, objectType, objectId);
        final EventBus eventBus = EventBus.getInst();
        if (eventBus != null) {
            eventBus.sendModelMessage(6137, 0, 0, null, bundle);
        }
    }

    /**
     * Adds adaptive-stream details to the common error bundle; the is_adaptive key marks it apart
     * from a plain error report.
     */
    @Override
    public void sendErrorAdaptive(RpcContext rpcContext, Video video, String currentUrl,
                                  String errorType, int advErrorId, int videoBitRate, int audioBitRate, String videoSegmentUrl, String audioSegmentUrl, String errorMessage, long errorTime, String contentFormat, boolean isRemote, String objectType, int objectId) {
        final Bundle bundle = getErrorBundle(rpcContext, video, currentUrl, errorType, advErrorId, isRemote, objectType, objectId);
        bundle.putBoolean("is_adaptive", true);
        bundle.putInt("current_video_bitrate", videoBitRate);
        bundle.putInt("current_audio_bitrate", audioBitRate);
        bundle.putString("video_segment_url", videoSegmentUrl);
        bundle.putString("audio_segment_url", audioSegmentUrl);
        bundle.putString("error_message", errorMessage);
        bundle.putLong("error_time_sec", errorTime);
        bundle.putString("content_format", contentFormat);
        final EventBus eventBus = EventBus.getInst();
        if (eventBus != null) {
            eventBus.sendModelMessage(6137, 0, 0, null, bundle);
        }
    }

    /**
     * Holds the keys common to every error report; app version and site are looked up with
     * isRemote.
     */
    public Bundle getErrorBundle(RpcContext rpcContext, Video video, String currentUrl,
                                 String errorType, int advErrorId, boolean isRemote, String objectType, int objectId) {
        final Bundle bundle = new Bundle();
        bundle.putInt("app_version", rpcContext.getAppVersion(isRemote));
        bundle.putInt("site", rpcContext.getSubsiteId(isRemote));
        bundle.putInt("contentid", video.id);
        bundle.putString("content_url", currentUrl);
        bundle.putString("error_type", errorType);
        bundle.putInt("adv_error_id", advErrorId);
        return bundle;
    }

    /**
     * Drops the event when there is no RpcContext, and rejects seconds below 1 through Assert
     * before returning, so only positive seconds values reach sendBufferingInternal.
     */
    @Override
    public void sendBufferedEvent(RpcContext rpcContext, String contentFormat, int currentTime, int durationInSec, int seconds, boolean isRemote, int contentid, String objectType, int objectId) {
        if (rpcContext == null) {
            return;
        }
        if (seconds < 1) {
            Assert.assertFalse("impossible buffering event with type=2 and seconds<1, consider research " + currentTime + " " + durationInSec + " " + seconds,
                    true);
            return;
        }
        L.l4(1, "currentTime: " + currentTime + " durationInSec: " + durationInSec + " seconds: " + seconds + " contentFormat: " + contentFormat);
        sendBufferingInternal(6135, rpcContext, contentFormat, currentTime, durationInSec, seconds, isRemote, contentid, objectType, objectId);
    }

    /**
     * Reports the start of buffering, so duration is always 0; otherwise it shares the bundle
     * layout of the other buffering reports.
     */
    @Override
    public void sendBufferingStartEvent(RpcContext rpcContext, String contentFormat, int currentTime, int seconds, boolean isRemote, int contentid, String objectType, int objectId) {
        if (rpcContext == null) {
            return;
        }
        L.l4(1, "currentTime: " + currentTime + " seconds: " + seconds + " contentFormat: " + contentFormat);
        sendBufferingInternal(6140, rpcContext, contentFormat, currentTime, 0, seconds, isRemote, contentid, objectType, objectId);

    }

    @Override
    public void sendSeekBufferingTime(RpcContext rpcContext, String contentFormat, int currentTime, int durationInSec, int seconds, boolean isRemote, int contentid, String objectType, int objectId) {
        if (rpcContext == null) {
            return;
        }
        L.l4(1, "currentTime: " + currentTime + " durationInSec: " + durationInSec + " seconds: " + seconds + " contentFormat: " + contentFormat);
        sendBufferingInternal(6139, rpcContext, contentFormat, currentTime, durationInSec, seconds, isRemote, contentid, objectType, objectId);
    }

    /**
     * Shared by buffering, buffering-start and seek-buffering reports, which differ only in
     * messageType. rpcContext must be non-null; each public caller checks this first. object_type
     * is added only for a non-blank value and object_id only above -1, so callers pass null and -1
     * to omit them.
     */
    public void sendBufferingInternal(final int messageType, RpcContext rpcContext, String contentFormat, int currentTime, int durationInSec, int seconds, boolean isRemote, int contentid, String objectType, int objectId) {
        final Bundle bundle = new Bundle();
        bundle.putString("device", rpcContext.device);
        bundle.putInt("app_version", rpcContext.getAppVersion(isRemote));
        bundle.putInt("site", rpcContext.getSubsiteId(isRemote));
        bundle.putString("uid", rpcContext.uid);
        bundle.putString("iviuid", rpcContext.iviuid);
        bundle.putInt("contentid", contentid);
        bundle.putString("content_format", contentFormat);
        bundle.putString("watchid", rpcContext.watchid);
        bundle.putInt("fromstart", currentTime);
        bundle.putInt("duration", durationInSec);
        bundle.putInt("seconds", seconds);
        if (StringUtils.nonBlank(objectType)) {
            bundle.putString("object_type", objectType);
        }
        if (objectId > -1) {
            bundle.putInt("object_id", objectId);
        }
        Assert.assertTrue(seconds >= 0);
        final EventBus eventBus = EventBus.getInst();
        if (eventBus != null) {
            eventBus.sendModelMessage(messageType, 0, 0, null, bundle);
        }
    }

    /**
     * There is no null guard here, so rpcContext must be non-null.
     */
    @Override
    public void sendKbs(RpcContext rpcContext, int connectionSpeed, boolean isRemote, int contentid, String objectType, int objectId) {
        final Bundle bundle = new Bundle();
        bundle.putString("iviuid", rpcContext.iviuid);
        bundle.putString("watchid", rpcContext.watchid);
        bundle.putInt("speed", connectionSpeed);
        bundle.putInt("contentid", rpcContext.contentid);
        bundle.putInt("site", rpcContext.getSubsiteId(isRemote));
        bundle.putInt("app_version", rpcContext.getAppVersion(isRemote));
        bundle.putString("uid", rpcContext.uid);
        if (StringUtils.nonBlank(objectType)) {
            bundle.putString("object_type", objectType);
        }
        if (objectId > -1) {
            bundle.putInt("object_id", objectId);
        }
        final EventBus eventBus = EventBus.getInst();
        if (eventBus != null) {
            eventBus.sendModelMessage(6136, 0, 0, null, bundle);
        }
    }

    /**
     * The ms argument is stored under the seconds key and must be non-negative; a null rpcContext
     * drops the event.
     */
    @Override
    public void sendStartLoadingTime(RpcContext rpcContext, String contentFormat, int currentTime, int duration, int ms, boolean isRemote, int contentid, String objectType, int objectId) {
        if (rpcContext == null) {
            return;
        }
        L.l3(1, "duration: " + duration + " contentFormat: " + contentFormat);
        final Bundle bundle = new Bundle();
        bundle.putString("device", rpcContext.device);
        bundle.putInt("app_version", rpcContext.getAppVersion(isRemote));
        bundle.putInt("site", rpcContext.getSubsiteId(isRemote));
        bundle.putString("uid", rpcContext.uid);
        bundle.putString("iviuid", rpcContext.iviuid);
        bundle.putInt("contentid", contentid);
        bundle.putString("content_format", contentFormat);
        bundle.putString("watchid", rpcContext.watchid);
        bundle.putInt("fromstart", currentTime);
        bundle.putInt("seconds", ms);
        bundle.putInt("duration", duration);
        Assert.assertTrue(ms >= 0);
        if (StringUtils.nonBlank(objectType)) {
            bundle.putString("object_type", objectType);
        }
        if (objectId > -1) {
            bundle.putInt("object_id", objectId);
        }
        final EventBus eventBus = EventBus.getInst();
        if (eventBus != null) {
            eventBus.sendModelMessage(6138, 0, 0, null, bundle);
        }
    }

    /**
     * Handles each seconds value at most once. Calls do nothing when seconds does not exceed
     * lastSec, or when duration, seconds or currentTime is not positive. Example: after seconds
     * 10, further ticks at 10 are ignored; a tick at 11 sets lastSec to 11, counts it, may post
     * content time and always updates watch history. Once the guards pass, descriptor must be
     * non-null.
     */
    @Override
    public void tick(final RpcContext rpcContext, final DescriptorLocalization descriptor,
                     final Video video, final boolean isRemote, final int currentTime, final int durationNotTransformed,
                     final boolean needCastForDuration, final String contentDuration, final boolean pause,
                     final int seconds, final String objectType, final int objectId) {
        if (durationNotTransformed > 0 && seconds > 0 && currentTime > 0) {
            if (mVideoStatisticData.lastSec < seconds) {
                mVideoStatisticData.lastSec = seconds;
                mVideoStatisticData.secCount++;
                Assert.assertTrue(seconds >= 0);
                if (needToSendContentTime(seconds, currentTime, durationNotTransformed, descriptor.credits_begin_time)) {
                    sendContentTime(rpcContext, seconds, currentTime, isRemote, rpcContext.contentid, objectType, objectId);
                    sendAdditionalData(rpcContext, seconds, durationNotTransformed, currentTime, descriptor.credits_begin_time);
                }
                sendWatchHistory(rpcContext.contentid, video, seconds, durationNotTransformed, currentTime);
            }
        }
    }

    /**
     * Sets how often content time is posted from the distance to the credits start, using the full
     * duration when creditsBeginTime is 0. Within the last 5 seconds before that point, and past
     * it, every new second is sent; in the 60 seconds before it, only seconds divisible by 5;
     * earlier, contentTimeRule decides. Example with duration 3600 and no credits: currentTime
     * 3597 always sends, 3550 sends only when seconds % 5 == 0, and 1000 defers to
     * contentTimeRule.
     */
    public boolean needToSendContentTime(int seconds, int currentTime, int duration, int creditsBeginTime) {
        final int creditsBgnTime = creditsBeginTime != 0 ? creditsBeginTime : duration;
        if (currentTime > (creditsBgnTime - 5)) {
            return true;
        } else if (currentTime > (creditsBgnTime - 60)) {
            if (currentTime < creditsBgnTime && ((seconds % 5) == 0)) {
                return true;
            }
            return false;
        } else {
            return contentTimeRule(seconds);
        }
    }

    /**
     * Empty hook that tick calls right after content time is posted.
     */
    public void sendAdditionalData(RpcContext rpcContext, final int seconds,
                                   final int durationNotTransformed, final int currentTime,
                                   final int creditsBeginTime) {

    }

    /**
     * Thins out content-time reports as seconds grows, and negative seconds never match. Example:
     * 30 matches (30 % 5 == 0), 31 does not, 90 does not, and 120 does.
     */
    public static boolean contentTimeRule(int seconds) {
        return
                (seconds >= 0 && seconds <= 5) || // 0, 1, 2, 3, 4, 5
                        (seconds > 5 && seconds <= 15 && (seconds % 3) == 0) || // 6, 9, 12, 15
                        (seconds > 15 && seconds <= 60 && (seconds % 5) == 0) || // 20, 25, ..., 60
                        (seconds > 60 && (seconds % 60) == 0); // every full minute after the first: 120, 180, ...
    }

    @Override
    public void sendContentTime(RpcContext rpcContext, int seconds, int currentTime, boolean isRemote, int contentid, String objectType, int objectId) {
        final Bundle bundle = new Bundle();
        bundle.putInt("app_version", rpcContext.getAppVersion(isRemote));
        bundle.putInt("site", rpcContext.getSubsiteId(isRemote));
        bundle.putString("uid", rpcContext.uid);
        bundle.putString("iviuid", rpcContext.iviuid);
        bundle.putInt("contentid", contentid);
        bundle.putString("watchid", rpcContext.watchid);
        bundle.putInt("fromstart", currentTime);
        bundle.putInt("seconds", seconds);
        Assert.assertTrue(seconds >= 0);
        if (StringUtils.nonBlank(objectType)) {
            bundle.putString("object_type", objectType);
        }
        if (objectId > -1) {
            bundle.putInt("object_id", objectId);
        }
        final EventBus eventBus = EventBus.getInst();
        if (eventBus != null) {
            // Set only when the message is actually posted, so sendVideoFinish does nothing for a
            // playback whose content time never reached the bus.
            mVideoStatisticData.isFirstContentTimeSent = true;
            eventBus.sendModelMessage(6133, 0, 0, null, bundle);
        }
    }

    /**
     * Posts a final content time and then the finish message, at most once per instance and only
     * after a content time was posted; the flag is set before sending.
     */
    @Override
    public void sendVideoFinish(RpcContext rpcContext, final VideoDescriptor videoDescriptor, int lastSec, int lastCurrentTime, boolean isRemote, String objectType, int objectId) {
        if (mVideoStatisticData.isFirstContentTimeSent) {
            if (!mVideoStatisticData.isVideoFinishSent) {
                mVideoStatisticData.isVideoFinishSent = true;
                sendContentTime(rpcContext, lastSec, lastCurrentTime, isRemote, rpcContext.contentid, objectType, objectId);
                final EventBus eventBus = EventBus.getInst();
                if (eventBus != null) {
                    eventBus.sendModelMessage(6122);
                }
            }
        }
    }

    /**
     * Creates a new database from mDatabaseFactory on every call; the factory is set only by the
     * two-argument constructor.
     */
    @NonNull
    public VideoWatchedEvent createVideoWatchedEvent(RpcContext rpcContext, int contentid, boolean isRemote, int lastSec, int lastCurrentTime, String contentFormat, String objectType, int objectId) {
        final VideoWatchedEvent videoWatchedEvent = new VideoWatchedEvent();
        videoWatchedEvent.rpcContext = rpcContext;
        videoWatchedEvent.advDatabase = mDatabaseFactory.create();
        videoWatchedEvent.isRemote = isRemote;
        videoWatchedEvent.contentId = contentid;
        return videoWatchedEvent;
    }

    /**
     * Posts once per instance unless hasSeekers is true, in which case every call posts again.
     */
    @Override
    public void sendVideoWatched(RpcContext rpcContext, int contentid, boolean isRemote, int lastSec, int lastCurrentTime, String contentFormat, boolean hasSeekers, String objectType, int objectId) {
        if (!mVideoStatisticData.isVideoWatchedSent || hasSeekers) {
            mVideoStatisticData.isVideoWatchedSent = true;
            final VideoWatchedEvent videoWatchedEvent = createVideoWatchedEvent(rpcContext, contentid, isRemote, lastSec, lastCurrentTime, contentFormat, objectType, objectId);
            final EventBus eventBus = EventBus.getInst();
            if (eventBus != null) {
                eventBus.sendModelMessage(6117, videoWatchedEvent);
            }
        }
    }

    @Override
    public void sendVideoWatchedOffline(final int contentId, final int size, final int bitrate) {
    }

    public void onVideoCompletion() {
    }

    /**
     * Empty here; DelayedFilterStatistics overrides it to flush its queued events.
     */
    @Override
    public void sendEnquedEvents() {
    }



    public boolean isTrailer() {
        return false;
    }

    @Override
    public void sendTimelineChange(int originPos, int newPos) {
    }

    /**
     * Forwards only the content id and current position to the controller passed to the
     * two-argument constructor.
     */
    @Override
    public void sendWatchHistory(final int contentId, final Video video,
                                 final int seconds, int durationNotTransformed, final int currentTime) {
        mWatchHistoryController.updateWatchHistory(new WatchHistoryUpdater.ChangedData(contentId, currentTime));
    }

    /**
     * Passes the AdvProblemContext onto the bus as it is, without building a bundle.
     */
    @Override
    public void sendAdvError(AdvProblemContext advError) {
        final EventBus eventBus = EventBus.getInst();
        if (eventBus != null) {
            eventBus.sendModelMessage(6141, advError);
        }
    }
}
