/*
 * Holds one playback telemetry record built by chained calls. createPlaybackEvent gives an EVENT
 * with defaults, one for* method picks its Name, heartbeat() can turn its Type into HEARTBEAT, and
 * the set* methods fill in measurements, each returning the same instance. Numeric measurements
 * start at -1, so an unset value can be told apart from a real zero. The nested PlaybackTry,
 * Object, Network, PlaybackAdditionalData and Details holders are made once per event, and their
 * getters hand out the live instances, so changes made through a getter show up in the event. The
 * Error holder exists only after forPlaybackProblem, and every setError* call depends on it.
 */
package ru.valvonex.player.model;

import androidx.annotation.NonNull;

public final class PlaybackEvent {

    /**
     * Returns a fresh event with all defaults; every holder is created per instance, so two events
     * never share nested state.
     */
    public static PlaybackEvent createPlaybackEvent() {
        return new PlaybackEvent();
    }

    /**
     * Starts as EVENT; heartbeat() is the only method that changes it, and nothing switches it
     * back.
     */
    private Type mType = Type.EVENT;

    /**
     * Null until one of the for* methods runs; toString prints it through String.valueOf, so a
     * missing name shows as "null" instead of throwing.
     */
    private Name mName;

    /**
     * Defaults to POLLING and must stay non-null, because toString calls name() on it.
     */
    private MeasuringMethod mMeasuringMethod = MeasuringMethod.POLLING;

    private String mWatchId;
    private String mWatchIdDateTime;

    private String mPlaybackSessionUrl;
    private String mPlaybackSessionId;

    private String mContentFormat;

    private boolean mIsExternalPlayback;
    private boolean mIsOfflinePlayback;
    private boolean mIsPictureInPicture;

    /**
     * Attempt number, second-chance flag and new-descriptor flag, filled through
     * setPlaybackTryNumber, setSecondChance and setNewDescriptor.
     */
    private final PlaybackTry mPlaybackTry = new PlaybackTry();

    /**
     * Inside PlaybackEvent the name Object means the nested class below, not java.lang.Object, so
     * this field and getObject() use that holder.
     */
    private final Object mObject = new Object();

    /**
     * Defaults to NONE and must stay non-null, because toString calls name() on it.
     */
    private PlaybackContext mPlaybackContext = PlaybackContext.NONE;

    /**
     * -1 marks a measurement that was never set; the long and int metrics below use the same
     * sentinel.
     */
    private long mTimePassedFromPlaybackStartMsec = -1;

    private long mPlaybackPositionMsec = -1;

    private long mWaitingDurationMsec = -1;
    private long mPlaybackIntervalDurationMsec = -1;

    private long mBufferSizeMsec = -1;

    private final Network mNetwork = new Network();

    private long mMediaAvgBitrateBps = -1;
    private long mMediaCurrentBitrateBps = -1;

    private int mDroppedFramesCount = -1;

    private final PlaybackAdditionalData mPlaybackAdditionalData = new PlaybackAdditionalData();

    private final Details mDetails = new Details();

    /**
     * Null unless forPlaybackProblem has run; getError() returns it as is.
     */
    private Error mError;

    public PlaybackEvent forAdsEnded() {
        mName = Name.ADS_ENDED;

        return this;
    }

    public PlaybackEvent forAdsIsComing() {
        mName = Name.ADS_IS_COMING;

        return this;
    }

    public PlaybackEvent forLinksReceived() {
        mName = Name.PLAYBACK_LINKS_RECEIVED;

        return this;
    }

    public PlaybackEvent forPlaybackInfo() {
        mName = Name.PLAYBACK_INFO;

        return this;
    }

    /**
     * Also replaces mError with a fresh Error, so calling this after any setError* call discards
     * those values; call it first, then the error setters.
     */
    public PlaybackEvent forPlaybackProblem() {
        mName = Name.PLAYBACK_PROBLEM;

        mError = new Error();
        return this;
    }

    public PlaybackEvent forPlaybackWaitingEnded() {
        mName = Name.PLAYBACK_WAITING_ENDED;

        return this;
    }

    public PlaybackEvent forPlaybackWaitingStarted() {
        mName = Name.PLAYBACK_WAITING_STARTED;

        return this;
    }

    public PlaybackEvent forQualityChanged() {
        mName = Name.ABR_QUALITY_CHANGED;

        return this;
    }

    public PlaybackEvent forStreamPrebufferingEnded() {
        mName = Name.STREAM_PREBUFFERING_ENDED;

        return this;
    }

    public PlaybackEvent forStreamPrebufferingStarted() {
        mName = Name.STREAM_PREBUFFERING_STARTED;

        return this;
    }

    public long getBufferSizeMsec() {
        return mBufferSizeMsec;
    }

    public String getContentFormat() {
        return mContentFormat;
    }

    public Details getDetails() {
        return mDetails;
    }

    public int getDroppedFramesCount() {
        return mDroppedFramesCount;
    }

    public Error getError() {
        return mError;
    }

    public MeasuringMethod getMeasuringMethod() {
        return mMeasuringMethod;
    }

    public long getMediaAvgBitrateBps() {
        return mMediaAvgBitrateBps;
    }

    public long getMediaCurrentBitrateBps() {
        return mMediaCurrentBitrateBps;
    }

    public Name getName() {
        return mName;
    }

    public Network getNetwork() {
        return mNetwork;
    }

    /**
     * Returns the live holder, so writes made through it change this event.
     */
    public Object getObject() {
        return mObject;
    }

    public int getObjectId() {
        return mObject.getId();
    }

    public PlaybackAdditionalData getPlaybackAdditionalData() {
        return mPlaybackAdditionalData;
    }

    public PlaybackContext getPlaybackContext() {
        return mPlaybackContext;
    }

    public long getPlaybackIntervalDurationMsec() {
        return mPlaybackIntervalDurationMsec;
    }

    public long getPlaybackPositionMsec() {
        return mPlaybackPositionMsec;
    }

    public String getPlaybackSessionUrl() {
        return mPlaybackSessionUrl;
    }

    public String getPlaybackSessionId() {
        return mPlaybackSessionId;
    }

    public PlaybackTry getPlaybackTry() {
        return mPlaybackTry;
    }

    public long getTimePassedFromPlaybackStartMsec() {
        return mTimePassedFromPlaybackStartMsec;
    }

    public Type getType() {
        return mType;
    }

    public long getWaitingDurationMsec() {
        return mWaitingDurationMsec;
    }

    public String getWatchId() {
        return mWatchId;
    }

    public String getWatchIdDateTime() {
        return mWatchIdDateTime;
    }

    /**
     * Changes only the Type and keeps the Name set by a for* method, so a heartbeat can still
     * carry, for example, PLAYBACK_INFO.
     */
    public PlaybackEvent heartbeat() {
        mType = Type.HEARTBEAT;

        return this;
    }

    public boolean isExternalPlayback() {
        return mIsExternalPlayback;
    }

    public boolean isOfflinePlayback() {
        return mIsOfflinePlayback;
    }

    public boolean isPictureInPicture() {
        return mIsPictureInPicture;
    }

    /**
     * Calls the private Details.setAdapterName, which Java allows from the enclosing class; this
     * is the only route to that field.
     */
    public PlaybackEvent setAdapterName(final String adapterName) {
        mDetails.setAdapterName(adapterName);

        return this;
    }

    /**
     * Bandwidth goes into the Network holder rather than a top-level field, so toString does not
     * print it.
     */
    public PlaybackEvent setAvgNetworkBandwidth(final long avgBandwidthBps) {
        mNetwork.setAvgBandwidthBps(avgBandwidthBps);

        return this;
    }

    public PlaybackEvent setBufferSizeMsec(final long bufferSizeMsec) {
        mBufferSizeMsec = bufferSizeMsec;

        return this;
    }

    public PlaybackEvent setContentFormat(final String contentFormat) {
        mContentFormat = contentFormat;

        return this;
    }

    /**
     * Writes into the shared PlaybackAdditionalData; paired with setOldAbrAudioQualityIndex, old 1
     * and current 3 describe a switch from index 1 to index 3.
     */
    public PlaybackEvent setCurrentAbrAudioQualityIndex(final int qualityIndex) {
        getPlaybackAdditionalData().setAbrAudioSegmentQuality(qualityIndex);

        return this;
    }

    public PlaybackEvent setCurrentAbrVideoQualityIndex(final int qualityIndex) {
        getPlaybackAdditionalData().setAbrVideoSegmentQuality(qualityIndex);

        return this;
    }

    public PlaybackEvent setCurrentNetworkBandwidth(final long currentBandwidthBps) {
        mNetwork.setCurrentBandwidthBps(currentBandwidthBps);

        return this;
    }

    public PlaybackEvent setDroppedFramesCount(final int droppedFramesCount) {
        mDroppedFramesCount = droppedFramesCount;

        return this;
    }

    /**
     * Requires a prior forPlaybackProblem: before it, getError() is null, and the chained
     * getErrorDetails() call would throw NullPointerException.
     */
    public PlaybackEvent setErrorDetailsDomain(final String domain) {
        getError().getErrorDetails().setDomain(domain);

        return this;
    }

    public PlaybackEvent setErrorDetailsNativeMessage(final String nativeMessage) {
        getError().getErrorDetails().setNativeMessage(nativeMessage);

        return this;
    }

    public PlaybackEvent setErrorDetailsStackTrace(final String stackTrace) {
        getError().getErrorDetails().setStackTrace(stackTrace);

        return this;
    }

    /**
     * Same precondition as the other error setters: forPlaybackProblem must have created the Error
     * first.
     */
    public PlaybackEvent setErrorDeveloperCode(final String developerCode) {
        getError().setCode(developerCode);

        return this;
    }

    public PlaybackEvent setErrorMessage(final String message) {
        getError().setMessage(message);

        return this;
    }

    public PlaybackEvent setErrorScope(final Error.Scope scope) {
        getError().setScope(scope);

        return this;
    }

    public PlaybackEvent setErrorSeverity(final Error.Severity severity) {
        getError().setSeverity(severity);

        return this;
    }

    public PlaybackEvent setErrorUrl(final String url) {
        getError().setUrl(url);
        return this;
    }

    public PlaybackEvent setExternalPlayback(final boolean value) {
        mIsExternalPlayback = value;

        return this;
    }

    /**
     * Must not receive null, because toString calls name() on the stored value.
     */
    public PlaybackEvent setMeasuringMethod(MeasuringMethod measuringMethod) {
        mMeasuringMethod = measuringMethod;

        return this;
    }

    public PlaybackEvent setMediaAvgBitrateBps(final long avgBitrateBps) {
        mMediaAvgBitrateBps = avgBitrateBps;

        return this;
    }

    public PlaybackEvent setMediaCurrentBitrateBps(final long currentBitrateBps) {
        mMediaCurrentBitrateBps = currentBitrateBps;

        return this;
    }

    /**
     * Network status starts null inside Network; toString prints it through String.valueOf, so
     * leaving it unset does no harm there.
     */
    public PlaybackEvent setNetworkStatus(final NetworkStatus networkStatus) {
        mNetwork.setNetworkStatus(networkStatus);

        return this;
    }

    public PlaybackEvent setNetworkType(final String networkType) {
        mNetwork.setType(networkType);

        return this;
    }

    public PlaybackEvent setNewDescriptor(final boolean isNewDescriptor) {
        mPlaybackTry.setNewDescriptor(isNewDescriptor);

        return this;
    }

    public PlaybackEvent setObjectId(int id) {
        mObject.setId(id);

        return this;
    }

    public PlaybackEvent setObjectLang(final String lang) {
        mObject.setLang(lang);

        return this;
    }

    public PlaybackEvent setObjectType(final String type) {
        mObject.setType(type);

        return this;
    }

    public PlaybackEvent setOfflinePlayback(final boolean value) {
        mIsOfflinePlayback = value;

        return this;
    }

    public PlaybackEvent setOldAbrAudioQualityIndex(final int qualityIndex) {
        getPlaybackAdditionalData().setOldAbrAudioSegmentQuality(qualityIndex);

        return this;
    }

    public PlaybackEvent setOldAbrVideoQualityIndex(final int qualityIndex) {
        getPlaybackAdditionalData().setOldAbrVideoSegmentQuality(qualityIndex);

        return this;
    }

    public PlaybackEvent setPictureInPicture(final boolean value) {
        mIsPictureInPicture = value;

        return this;
    }

    /**
     * Must not receive null, because toString calls name() on the stored context.
     */
    public PlaybackEvent setPlaybackContext(final PlaybackContext playbackContext) {
        mPlaybackContext = playbackContext;

        return this;
    }

    public PlaybackEvent setPlaybackIntervalDurationMsec(final long playbackIntervalDurationMsec) {
        mPlaybackIntervalDurationMsec = playbackIntervalDurationMsec;
        return this;
    }

    public PlaybackEvent setPlaybackPositionMsec(final long playbackPositionMsec) {
        mPlaybackPositionMsec = playbackPositionMsec;

        return this;
    }

    /**
     * Stores the same string in both the URL and the session id, so getPlaybackSessionId() returns
     * exactly the value passed here.
     */
    public PlaybackEvent setPlaybackSessionUrl(String playbackSessionUrl) {
        mPlaybackSessionUrl = playbackSessionUrl;
        mPlaybackSessionId = playbackSessionUrl;

        return this;
    }

    public PlaybackEvent setPlaybackTryNumber(final int playbackTryNumber) {
        mPlaybackTry.setNumber(playbackTryNumber);

        return this;
    }

    /**
     * Kept in Details rather than on the event, and Details starts it at 0, not -1, so here 0
     * means never set.
     */
    public PlaybackEvent setPlaybackWaitingStartedTimestamp(final long playbackWaitingStartedTimestamp) {
        mDetails.setPlaybackWaitingStartedTimestamp(playbackWaitingStartedTimestamp);

        return this;
    }

    public PlaybackEvent setSecondChance(final boolean isSecondChance) {
        mPlaybackTry.setSecondChance(isSecondChance);

        return this;
    }

    /**
     * setSeekFromMarathon and setSeekFromUser write one tri-state flag in Details; the last call
     * wins, and if neither is called, getSeekInitiator() returns null.
     */
    public PlaybackEvent setSeekFromMarathon() {
        mDetails.setMarathonSeekInitiator(true);

        return this;
    }

    public PlaybackEvent setSeekFromUser() {
        mDetails.setMarathonSeekInitiator(false);

        return this;
    }

    public PlaybackEvent setTimePassedFromPlaybackStartMsec(final long timePassedFromPlaybackStartMsec) {
        mTimePassedFromPlaybackStartMsec = timePassedFromPlaybackStartMsec;

        return this;
    }

    public PlaybackEvent setWaitingDurationMsec(final long waitingDurationMsec) {
        mWaitingDurationMsec = waitingDurationMsec;

        return this;
    }

    public PlaybackEvent setWatchId(final String watchId) {
        mWatchId = watchId;

        return this;
    }

    public PlaybackEvent setWatchIdDateTime(final String watchIdDateTime) {
        mWatchIdDateTime = watchIdDateTime;

        return this;
    }

    @Override
    public String toString() {
        // Lists the scalar fields plus the network type and status only; try, object, additional
        // data, details, error and bandwidths are left out. String fields are quoted, so an unset
        // id prints as 'null'.
        return "PlaybackEvent{" +
                "mType=" + mType.name() +
                ", mName=" + String.valueOf(mName) +
                ", mMeasuringMethod=" + mMeasuringMethod.name() +
                ", mWatchId='" + mWatchId + '\'' +
                ", mWatchIdDateTime='" + mWatchIdDateTime + '\'' +
                ", mPlaybackSessionUrl='" + mPlaybackSessionUrl + '\'' +
                ", mPlaybackSessionId='" + mPlaybackSessionId + '\'' +
                ", mContentFormat='" + mContentFormat + '\'' +
                ", mIsExternalPlayback=" + mIsExternalPlayback +
                ", mIsOfflinePlayback=" + mIsOfflinePlayback +
                ", mIsPictureInPicture=" + mIsPictureInPicture +
                ", mPlaybackContext=" + mPlaybackContext.name() +
                ", mTimePassedFromPlaybackStartMsec=" + mTimePassedFromPlaybackStartMsec +
                ", mPlaybackPositionMsec=" + mPlaybackPositionMsec +
                ", mWaitingDurationMsec=" + mWaitingDurationMsec +
                ", mPlaybackIntervalDurationMsec=" + mPlaybackIntervalDurationMsec +
                ", mBufferSizeMsec=" + mBufferSizeMsec +
                ", mNetwork.mType=" + mNetwork.mType +
                ", mNetwork.mNetworkStatus=" + String.valueOf(mNetwork.mNetworkStatus) +
                ", mMediaAvgBitrateBps=" + mMediaAvgBitrateBps +
                ", mMediaCurrentBitrateBps=" + mMediaCurrentBitrateBps +
                ", mDroppedFramesCount=" + mDroppedFramesCount +
                '}';
    }

    public enum Type {
        EVENT,
        HEARTBEAT
    }

    /**
     * Among the for* methods, only forPlaybackProblem also creates an Error; the other names leave
     * mError as it was.
     */
    public enum Name {
        PLAYBACK_LINKS_RECEIVED,
        PLAYBACK_WAITING_STARTED,
        PLAYBACK_WAITING_ENDED,
        STREAM_PREBUFFERING_STARTED,
        STREAM_PREBUFFERING_ENDED,
        PLAYBACK_INFO,
        ABR_QUALITY_CHANGED,
        PLAYBACK_PROBLEM,
        ADS_IS_COMING,
        ADS_ENDED
    }

    public enum MeasuringMethod {
        POLLING,
        NATIVE
    }

    public enum PlaybackContext {
        NONE,
        START,
        SEEK,
        PAUSE,
        STALL,
        ERROR,
        QUALITY_OR_LANGUAGE_CHANGING
    }

    public enum NetworkStatus {
        CONNECTED,
        DISCONNECTED
    }

    /**
     * Plain holder with no initializers, so the number reads 0 and both flags read false until
     * set.
     */
    public static class PlaybackTry {

        private boolean mIsNewDescriptor;
        private boolean mIsSecondChance;
        private int mNumber;

        public int getNumber() {
            return mNumber;
        }

        public boolean isNewDescriptor() {
            return mIsNewDescriptor;
        }

        public boolean isSecondChance() {
            return mIsSecondChance;
        }

        public void setNewDescriptor(final boolean newDescriptor) {
            mIsNewDescriptor = newDescriptor;
        }

        public void setNumber(final int number) {
            mNumber = number;
        }

        public void setSecondChance(final boolean secondChance) {
            mIsSecondChance = secondChance;
        }
    }

    /**
     * Plain holder: the id reads 0 and lang and type read null until set through
     * PlaybackEvent.setObjectId, setObjectLang and setObjectType.
     */
    public static class Object {

        private int mId;
        private String mLang;
        private String mType;

        public int getId() {
            return mId;
        }

        public String getLang() {
            return mLang;
        }

        public String getType() {
            return mType;
        }

        public void setId(final int id) {
            mId = id;
        }

        public void setLang(final String lang) {
            mLang = lang;
        }

        public void setType(final String type) {
            mType = type;
        }
    }

    /**
     * Both bandwidths read 0 when unset, unlike the -1 sentinel of the event's own metrics, so
     * here 0 cannot tell an unset value from a measured zero.
     */
    public static class Network {

        private long mAvgBandwidthBps;
        private long mCurrentBandwidthBps;
        private NetworkStatus mNetworkStatus;
        private String mType;

        public long getAvgBandwidthBps() {
            return mAvgBandwidthBps;
        }

        public long getCurrentBandwidthBps() {
            return mCurrentBandwidthBps;
        }

        public NetworkStatus getNetworkStatus() {
            return mNetworkStatus;
        }

        public String getType() {
            return mType;
        }

        public void setAvgBandwidthBps(final long avgBandwidthBps) {
            mAvgBandwidthBps = avgBandwidthBps;
        }

        public void setCurrentBandwidthBps(final long currentBandwidthBps) {
            mCurrentBandwidthBps = currentBandwidthBps;
        }

        public void setNetworkStatus(final NetworkStatus networkStatus) {
            mNetworkStatus = networkStatus;
        }

        public void setType(final String type) {
            mType = type;
        }
    }

    /**
     * Each index starts at -1, meaning not reported; current and old values are set separately, so
     * a full before-and-after switch needs both pairs written.
     */
    public static class PlaybackAdditionalData {

        private int mAbrVideoSegmentQuality = -1;
        private int mAbrAudioSegmentQuality = -1;
        private int mOldAbrVideoSegmentQuality = -1;
        private int mOldAbrAudioSegmentQuality = -1;

        public int getAbrAudioSegmentQuality() {
            return mAbrAudioSegmentQuality;
        }

        public int getAbrVideoSegmentQuality() {
            return mAbrVideoSegmentQuality;
        }

        public int getOldAbrAudioSegmentQuality() {
            return mOldAbrAudioSegmentQuality;
        }

        public int getOldAbrVideoSegmentQuality() {
            return mOldAbrVideoSegmentQuality;
        }

        public void setAbrAudioSegmentQuality(final int abrAudioSegmentQuality) {
            mAbrAudioSegmentQuality = abrAudioSegmentQuality;
        }

        public void setAbrVideoSegmentQuality(final int abrVideoSegmentQuality) {
            mAbrVideoSegmentQuality = abrVideoSegmentQuality;
        }

        public void setOldAbrAudioSegmentQuality(final int oldAbrAudioSegmentQuality) {
            mOldAbrAudioSegmentQuality = oldAbrAudioSegmentQuality;
        }

        public void setOldAbrVideoSegmentQuality(final int oldAbrVideoSegmentQuality) {
            mOldAbrVideoSegmentQuality = oldAbrVideoSegmentQuality;
        }
    }

    public static class Details {

        private String mAdapterName;
        private long mPlaybackWaitingStartedTimestamp;

        /**
         * Boxed Boolean so that three states exist: null when no seek was recorded, true for
         * marathon, false for user.
         */
        private Boolean mIsMarathonSeekInitiator = null;

        public String getAdapterName() {
            return mAdapterName;
        }

        public long getPlaybackWaitingStartedTimestamp() {
            return mPlaybackWaitingStartedTimestamp;
        }

        /**
         * Maps the flag to a label: true gives "marathon", false gives "user", and null gives
         * null.
         */
        public String getSeekInitiator() {
            if (mIsMarathonSeekInitiator != null) {
                return mIsMarathonSeekInitiator ? "marathon" : "user";
            }

            return null;
        }

        private void setAdapterName(final String adapterName) {
            mAdapterName = adapterName;
        }

        public void setPlaybackWaitingStartedTimestamp(final long playbackWaitingStartedTimestamp) {
            mPlaybackWaitingStartedTimestamp = playbackWaitingStartedTimestamp;
        }

        /**
         * Private; reached only through PlaybackEvent.setSeekFromMarathon and setSeekFromUser.
         */
        private void setMarathonSeekInitiator(boolean isMarathonSeek) {
            mIsMarathonSeekInitiator = isMarathonSeek;
        }
    }

    /**
     * Created by forPlaybackProblem, with scope and severity defaulting to NONE. Code, message,
     * scope and severity have private setters, so from outside they change only through
     * PlaybackEvent's setError* methods, while setUrl is public.
     */
    public static class Error {

        private String mDeveloperCode;
        private String mDeveloperMessage;
        private Scope mScope = Scope.NONE;
        private Severity mSeverity = Severity.NONE;
        private String mUrl;

        private final ErrorDetails mErrorDetails = new ErrorDetails();

        private void setCode(final String developerCode) {
            mDeveloperCode = developerCode;
        }

        private void setMessage(final String developerMessage) {
            mDeveloperMessage = developerMessage;
        }

        private void setScope(final Scope scope) {
            mScope = scope;
        }

        private void setSeverity(@NonNull final Severity severity) {
            mSeverity = severity;
        }

        public String getCode() {
            return mDeveloperCode;
        }

        public ErrorDetails getErrorDetails() {
            return mErrorDetails;
        }

        public String getMessage() {
            return mDeveloperMessage;
        }

        public Scope getScope() {
            return mScope;
        }

        public Severity getSeverity() {
            return mSeverity;
        }

        public String getUrl() {
            return mUrl;
        }

        public void setUrl(String url) {
            this.mUrl = url;
        }

        public enum Scope {
            NONE,
            DESCRIPTOR,
            PLAYBACK,
            NATIVE,
            DRM
        }

        public enum Severity {
            NONE,
            NON_CRITICAL_ERROR,
            CRITICAL_ERROR,
            FATAL_ERROR
        }
    }

    /**
     * Held inside Error and filled through PlaybackEvent's setErrorDetails* methods; every field
     * starts null.
     */
    public static class ErrorDetails {

        private String mDomain;
        private String mNativeCode;
        private String mNativeMessage;
        private String mStackTrace;

        public String getDomain() {
            return mDomain;
        }

        public String getNativeCode() {
            return mNativeCode;
        }

        public String getNativeMessage() {
            return mNativeMessage;
        }

        public String getStackTrace() {
            return mStackTrace;
        }

        public void setDomain(final String domain) {
            mDomain = domain;
        }

        public void setNativeCode(final String nativeCode) {
            mNativeCode = nativeCode;
        }

        public void setNativeMessage(final String nativeMessage) {
            mNativeMessage = nativeMessage;
        }

        public void setStackTrace(final String stackTrace) {
            mStackTrace = stackTrace;
        }
    }
}
