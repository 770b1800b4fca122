/*
 * A queued task for start-loading time; the fields live in PlaybackTimingSendAction and send
 * passes them to ExtStatisticMethods.loggerStartLoadingTime.
 */
package ru.valvonex.statistics.tasks;

import ru.valvonex.statistics.ExtStatisticMethods;

/** Time from the start request to the first frame. */
public class StartLoadingSendAction extends PlaybackTimingSendAction {

    public StartLoadingSendAction() {
    }

    /**
     * Takes duration before seconds but hands them to the base in its seconds-then-duration order,
     * and send passes mDuration before mSeconds again.
     */
    public StartLoadingSendAction(String iviUid, String watchId, int fromStart, int duration, int seconds, String contentFormat, int contentId, String site, String device, String uid, int appVersion, String objectType, int objectId) {
        super(iviUid, watchId, fromStart, seconds, duration, contentFormat, contentId, site, device, uid, appVersion, objectType, objectId);
    }

    @Override
    public void send() throws Exception {
        ExtStatisticMethods.loggerStartLoadingTime(mWatchId, mFromStart, mDuration, mSeconds, mContentFormat, mContentId, mSite, mDevice, mUid, mAppVersion, mObjectType, mObjectId);
    }
}
