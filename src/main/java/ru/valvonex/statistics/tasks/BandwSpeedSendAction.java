/*
 * A queued task for one measured connection speed: the full constructor copies its nine arguments
 * into the @Value fields, and send hands them to ExtStatisticMethods.loggerBandwidthSpeed. The
 * no-argument constructor leaves every field at its default (null or 0).
 */
package ru.valvonex.statistics.tasks;

import ru.valvonex.processor.Value;
import ru.valvonex.statistics.ExtStatisticMethods;

/** Measured network speed during playback. */
public class BandwSpeedSendAction extends BaseStatSendAction {

    @Value
    public String mIviUid;
    @Value
    public String mWatchId;
    @Value
    public int mContentId;
    @Value
    public String mSite;
    @Value
    public int mAppVersion;
    @Value
    public String mUid;
    @Value
    public int mSpeed;
    @Value
    public String mObjectType;
    @Value
    public int mObjectId;

    public BandwSpeedSendAction() {
    }

    public BandwSpeedSendAction(String iviUid, String watchId, int contentId, String site, int appVersion, String uid, int speed, String objectType, int objectId) {
        mIviUid = iviUid;
        mWatchId = watchId;
        mContentId = contentId;
        mSite = site;
        mAppVersion = appVersion;
        mUid = uid;
        mSpeed = speed;
        mObjectType = objectType;
        mObjectId = objectId;
    }

    @Override
    public void send() throws Exception {
        // The logger takes a different order than the constructor: mWatchId comes first and
        // mIviUid moves to just after mSpeed.
        ExtStatisticMethods.loggerBandwidthSpeed(mWatchId, mContentId, mSite, mAppVersion, mUid, mSpeed, mIviUid, mObjectType, mObjectId);
    }
}
