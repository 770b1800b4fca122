/*
 * A queued task for a playback error: the constructor copies nine values into @Value fields and
 * send passes them to ExtStatisticMethods.loggerProblemPlay. It carries the same first seven
 * values as ProblemAdaptiveSendAction plus the object type and id, without the stream details.
 */
package ru.valvonex.statistics.tasks;

import ru.valvonex.processor.Value;
import ru.valvonex.statistics.ExtStatisticMethods;

/** A playback problem report. */
public class ProblemPlaySendAction extends BaseStatSendAction {

    @Value
    public String mIviUid;
    @Value
    public int mContentId;
    @Value
    public String mContentUrl;
    @Value
    public String mErrorType;
    @Value
    public int mAppVersion;
    @Value
    public int mErrorId;
    @Value
    public String mSite;
    @Value
    public String mObjectType;
    @Value
    public int mObjectId;

    public ProblemPlaySendAction() {
    }

    public ProblemPlaySendAction(String iviUid, int contentId, String contentUrl, String errorType, int appVersion, int errorId, String site, String objectType, int objectId) {
        mIviUid = iviUid;
        mContentId = contentId;
        mContentUrl = contentUrl;
        mErrorType = errorType;
        mAppVersion = appVersion;
        mErrorId = errorId;
        mSite = site;
        mObjectType = objectType;
        mObjectId = objectId;
    }

    @Override
    public void send() throws Exception {
        // As in the adaptive report, mIviUid moves from first place to between mAppVersion and
        // mErrorId.
        ExtStatisticMethods.loggerProblemPlay(mContentId, mContentUrl, mErrorType, mAppVersion, mIviUid, mErrorId, mSite, mObjectType, mObjectId);
    }
}
