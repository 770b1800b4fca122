/*
 * Abstract base for one timing report of a watch: it holds the thirteen @Value fields and the
 * constructor that fills them. BufferingStartSendAction, ContentBufferingSendAction,
 * SeekWaitSendAction and StartLoadingSendAction extend it, add only send, and each passes these
 * fields to its own ExtStatisticMethods logger.
 */
package ru.valvonex.statistics.tasks;

import ru.valvonex.processor.Value;

/** A playback timing (loading, buffering, seek wait) of one watch, sent with the content and device it was measured on. */
public abstract class PlaybackTimingSendAction extends BaseStatSendAction {

    @Value
    public String mIviUid;
    @Value
    public String mWatchId;
    @Value
    public int mFromStart;
    @Value
    public int mSeconds;
    @Value
    public int mDuration;
    @Value
    public String mContentFormat;
    @Value
    public int mContentId;
    @Value
    public String mSite;
    @Value
    public String mDevice;
    @Value
    public String mUid;
    @Value
    public int mAppVersion;
    @Value
    public String mObjectType;
    @Value
    public int mObjectId;

    /**
     * Leaves every field at its default; the subclasses' no-argument constructors rely on it.
     */
    protected PlaybackTimingSendAction() {
    }

    /**
     * Subclasses must pass seconds before duration; StartLoadingSendAction takes them the other
     * way round and swaps them when calling here.
     */
    protected PlaybackTimingSendAction(String iviUid, String watchId, int fromStart, int seconds, int duration, String contentFormat, int contentId, String site, String device, String uid, int appVersion, String objectType, int objectId) {
        mIviUid = iviUid;
        mWatchId = watchId;
        mFromStart = fromStart;
        mSeconds = seconds;
        mDuration = duration;
        mContentFormat = contentFormat;
        mContentId = contentId;
        mSite = site;
        mDevice = device;
        mUid = uid;
        mAppVersion = appVersion;
        mObjectType = objectType;
        mObjectId = objectId;
    }
}
