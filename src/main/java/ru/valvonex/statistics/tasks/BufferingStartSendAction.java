/*
 * A queued task for the start of a buffering; every field lives in PlaybackTimingSendAction, and
 * send passes them to ExtStatisticMethods.loggerBufferingStart.
 */
package ru.valvonex.statistics.tasks;

import ru.valvonex.statistics.ExtStatisticMethods;

/** Start of a buffering during playback. */
public class BufferingStartSendAction extends PlaybackTimingSendAction {

    public BufferingStartSendAction() {
    }

    public BufferingStartSendAction(String iviUid, String watchId, int fromStart, int seconds, int duration, String contentFormat, int contentId, String site, String device, String uid, int appVersion, String objectType, int objectId) {
        // Arguments go to the base constructor in the same order, so fromStart, seconds and
        // duration keep their positions.
        super(iviUid, watchId, fromStart, seconds, duration, contentFormat, contentId, site, device, uid, appVersion, objectType, objectId);
    }

    @Override
    public void send() throws Exception {
        ExtStatisticMethods.loggerBufferingStart(mWatchId, mFromStart, mSeconds, mDuration, mContentFormat, mContentId, mSite, mDevice, mUid, mAppVersion, mObjectType, mObjectId);
    }
}
