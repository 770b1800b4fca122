/*
 * A queued task for watched content time: the constructors fill the @Value fields and send passes
 * all of them to ExtStatisticMethods.loggerContentTime. The shorter constructor leaves the history
 * type and both collection ids unset, and send still passes those defaults along.
 */
package ru.valvonex.statistics.tasks;

import ru.valvonex.processor.Value;
import ru.valvonex.statistics.ExtStatisticMethods;

/** Watched time of the content (sent periodically during playback). */
public class ContentTimeSendAction extends BaseStatSendAction {

    @Value
    public String mIviUid;
    @Value
    public int mContentId;
    @Value
    public String mWatchId;
    @Value
    public int mFromStart;
    @Value
    public int mSeconds;
    @Value
    public String mSite;
    @Value
    public String mUid;
    @Value
    public int mAppVersion;
    @Value
    public String mObjectType;
    @Value
    public int mObjectId;
    @Value
    public String mHistoryType;
    @Value
    public int mCollectionId;
    @Value
    public int mCollectionCategoryId;

    public ContentTimeSendAction() {
    }

    /**
     * Leaves mHistoryType null and mCollectionId and mCollectionCategoryId at 0, so the logger
     * receives null and two zeros for them.
     */
    public ContentTimeSendAction(String iviUid, int contentId, String watchId, int fromStart, int seconds, String site, String uid, int appVersion, String objectType, int objectId) {
        mIviUid = iviUid;
        mContentId = contentId;
        mWatchId = watchId;
        mFromStart = fromStart;
        mSeconds = seconds;
        mSite = site;
        mUid = uid;
        mAppVersion = appVersion;
        mObjectType = objectType;
        mObjectId = objectId;
    }

    /**
     * Takes the first constructor's ten values in the same order, then the history type,
     * collection id and collection-category id.
     */
    public ContentTimeSendAction(String iviUid, int contentId, String watchId, int fromStart, int seconds, String site, String uid, int appVersion, String objectType, int objectId, String historyType, int collectionId, int collectionCategoryId) {
        mIviUid = iviUid;
        mContentId = contentId;
        mWatchId = watchId;
        mFromStart = fromStart;
        mSeconds = seconds;
        mSite = site;
        mUid = uid;
        mAppVersion = appVersion;
        mObjectType = objectType;
        mObjectId = objectId;
        mHistoryType = historyType;
        mCollectionId = collectionId;
        mCollectionCategoryId = collectionCategoryId;
    }

    @Override
    public void send() throws Exception {
        // The logger order differs from the constructors: mContentId comes before mWatchId,
        // mIviUid sits after mUid, and the history and collection values come before mObjectType
        // and mObjectId.
        ExtStatisticMethods.loggerContentTime(mContentId, mWatchId, mFromStart, mSeconds, mSite, mUid, mIviUid, mAppVersion, mHistoryType, mCollectionId, mCollectionCategoryId, mObjectType, mObjectId);
    }
}
