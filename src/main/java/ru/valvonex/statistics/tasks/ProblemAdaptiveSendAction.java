/*
 * A queued task for an adaptive-streaming playback error: the constructor copies sixteen values,
 * including bitrates, segment URLs, message, error time and content format, into @Value fields.
 * send passes them to ExtStatisticMethods.loggerProblemAdaptivePlay. Its first seven values and
 * the object type and id match ProblemPlaySendAction.
 */
package ru.valvonex.statistics.tasks;

import ru.valvonex.processor.Value;
import ru.valvonex.statistics.ExtStatisticMethods;

/** A playback problem report of adaptive streaming, with bitrates and segments. */
public class ProblemAdaptiveSendAction extends BaseStatSendAction {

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
    public int mVideoBitrate;
    @Value
    public int mAudioBitrate;
    @Value
    public String mVideoSegmentUrl;
    @Value
    public String mAudioSegmentUrl;
    @Value
    public String mErrorMessage;
    /**
     * The only long field; it is copied from errorTimeSec and passed on unchanged.
     */
    @Value
    public long mErrorTimeSec;
    @Value
    public String mContentFormat;
    @Value
    public String mObjectType;
    @Value
    public int mObjectId;

    /**
     * Leaves every string null and every number 0.
     */
    public ProblemAdaptiveSendAction() {
    }

    /**
     * Many neighbouring parameters share a type (videoBitrate and audioBitrate, the two segment
     * URLs), so a swapped pair at a call site compiles and silently misreports.
     */
    public ProblemAdaptiveSendAction(String iviUid, int contentId, String contentUrl, String errorType, int appVersion, int errorId, String site, int videoBitrate, int audioBitrate, String videoSegmentUrl, String audioSegmentUrl, String errorMessage, long errorTimeSec, String contentFormat, String objectType, int objectId) {
        mIviUid = iviUid;
        mContentId = contentId;
        mContentUrl = contentUrl;
        mErrorType = errorType;
        mAppVersion = appVersion;
        mErrorId = errorId;
        mSite = site;
        mVideoBitrate = videoBitrate;
        mAudioBitrate = audioBitrate;
        mVideoSegmentUrl = videoSegmentUrl;
        mAudioSegmentUrl = audioSegmentUrl;
        mErrorMessage = errorMessage;
        mErrorTimeSec = errorTimeSec;
        mContentFormat = contentFormat;
        mObjectType = objectType;
        mObjectId = objectId;
    }

    @Override
    public void send() throws Exception {
        // mIviUid moves from first place to between mAppVersion and mErrorId; the remaining values
        // follow the constructor's order.
        ExtStatisticMethods.loggerProblemAdaptivePlay(mContentId, mContentUrl, mErrorType, mAppVersion, mIviUid, mErrorId, mSite, mVideoBitrate, mAudioBitrate, mVideoSegmentUrl, mAudioSegmentUrl, mErrorMessage, mErrorTimeSec, mContentFormat, mObjectType, mObjectId);
    }
}
