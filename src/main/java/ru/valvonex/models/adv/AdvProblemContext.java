/*
 * Describes one ad playback failure for reporting. The constructor records the app version, ad URL
 * and error kind, and chained setters add optional ids for the watch, order, creative, ad video,
 * content and subsite. Unset int ids stay 0 and unset strings stay null.
 */
package ru.valvonex.models.adv;

import android.text.TextUtils;

import ru.valvonex.processor.Value;

public final class AdvProblemContext {
    @Value
    public int AppVersion;
    @Value
    public String AdvUrl;
    @Value
    public int AdvErrorId;
    @Value
    public String ErrorType;

    @Value
    public String watchId;
    @Value
    public int orderId;
    @Value
    public String creativeId;
    @Value
    public int advVideoId;
    @Value
    public int contentId;
    @Value
    public int subsiteId;

    public AdvProblemContext() {}

    public AdvProblemContext(int appVersion, String advUrl, AdvErrorType error, String extra) {
        this.AppVersion = appVersion;
        this.AdvUrl = advUrl;
        // The id is the enum position, so reordering or inserting constants in AdvErrorType
        // changes the id sent for the same error.
        this.AdvErrorId = error.ordinal();
        // Extra text is appended after " : " only when it is non-empty. VIDEO_NOFILES with extra
        // "404" gives "VIDEO_NOFILES : 404"; with null extra it gives just "VIDEO_NOFILES".
        this.ErrorType = error.name() + (TextUtils.isEmpty(extra) ? "" : " : " + extra);
    }

    public interface AdvErrorListener {
        void onAdvError(AdvErrorType errorType, String advUrl, String creativeId, int advOrderId, int watchId, String extra);
    }

    /**
     * Each setter returns this, so the calls can be chained after construction.
     */
    public AdvProblemContext setWatchId(String watchId) {
        this.watchId = watchId;
        return this;
    }

    public AdvProblemContext setOrderId(int orderId) {
        this.orderId = orderId;
        return this;
    }

    public AdvProblemContext setCreativeId(String creativeId) {
        this.creativeId = creativeId;
        return this;
    }

    public AdvProblemContext setAdvVideoId(int advVideoId) {
        this.advVideoId = advVideoId;
        return this;
    }

    public AdvProblemContext setContentId(int contentId) {
        this.contentId = contentId;
        return this;
    }

    public AdvProblemContext setSubsiteId(int subsiteId) {
        this.subsiteId = subsiteId;
        return this;
    }

    public enum AdvErrorType {
        PLAYER_ERROR,
        VAST_LOAD_ERROR,
        MRAID_PLAY_ERROR,
        VAST_BLOCK_RECEIVE_ERROR,
        VIDEO_NOFILES,
        CONNECTED_MRAID_SKIP,
        SKIP_WHEN_CAST_AND_REDIRECT_LINK_IVI,
        ADV_COUNT_LIMIT
    }
}
