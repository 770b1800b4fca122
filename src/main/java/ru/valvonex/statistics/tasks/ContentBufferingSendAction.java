package ru.valvonex.statistics.tasks;

import ru.valvonex.processor.Value;
import ru.valvonex.statistics.ExtStatisticMethods;

/** Time spent buffering during playback. */
public class ContentBufferingSendAction extends BaseStatSendAction {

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

    public ContentBufferingSendAction() {
    }

    public ContentBufferingSendAction(String iviUid, String watchId, int fromStart, int seconds, int duration, String contentFormat, int contentId, String site, String device, String uid, int appVersion, String objectType, int objectId) {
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

    @Override
    public void send() throws Exception {
        ExtStatisticMethods.loggerBufferingTime(mWatchId, mFromStart, mSeconds, mDuration, mContentFormat, mContentId, mSite, mDevice, mUid, mAppVersion, mObjectType, mObjectId);
    }
}
