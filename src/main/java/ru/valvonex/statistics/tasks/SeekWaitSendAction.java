/*
 * A queued task for time spent waiting after a seek; the fields live in PlaybackTimingSendAction
 * and send passes them to ExtStatisticMethods.loggerSeekWaitTime.
 */
package ru.valvonex.statistics.tasks;

import ru.valvonex.statistics.ExtStatisticMethods;

/** Time spent waiting after a seek. */
public class SeekWaitSendAction extends PlaybackTimingSendAction {

    public SeekWaitSendAction() {
    }

    public SeekWaitSendAction(String iviUid, String watchId, int fromStart, int seconds, int duration, String contentFormat, int contentId, String site, String device, String uid, int appVersion, String objectType, int objectId) {
        super(iviUid, watchId, fromStart, seconds, duration, contentFormat, contentId, site, device, uid, appVersion, objectType, objectId);
    }

    @Override
    public void send() throws Exception {
        // Uses the same argument order as the buffering loggers.
        ExtStatisticMethods.loggerSeekWaitTime(mWatchId, mFromStart, mSeconds, mDuration, mContentFormat, mContentId, mSite, mDevice, mUid, mAppVersion, mObjectType, mObjectId);
    }
}
