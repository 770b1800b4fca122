/*
 * Persistable task that reports one content download through
 * ExtStatisticMethods.loggerContentDownload, using the six values stored at construction.
 */
package ru.valvonex.statistics.tasks;

import ru.valvonex.logging.L;
import ru.valvonex.processor.Value;
import ru.valvonex.statistics.ExtStatisticMethods;

public class ContentDownloadSendAction extends BaseStatSendAction {
    @Value
    public int mContentId;
    @Value
    public String mSite;
    @Value
    public String mUid;
    @Value
    public String mIviUid;
    @Value
    public String mContentFormat;
    @Value
    public int mDuration;

    /**
     * The empty constructor leaves every field at its default, so a send from this state passes
     * zeros and nulls; the key still comes from the base constructor.
     */
    public ContentDownloadSendAction(){}

    public ContentDownloadSendAction(int contentId, String site, String uid, String iviUid, String contentFormat, int duration) {
        mContentId = contentId;
        mSite = site;
        mUid = uid;
        mIviUid = iviUid;
        mContentFormat = contentFormat;
        mDuration = duration;
    }

    @Override
    public void send() throws Exception {
        L.d("iviuid, SEND_LOGGER_CONTENT_DOWNLOAD:", mIviUid);
        // Any exception thrown here propagates to BaseStatSendAction.execute, which logs it.
        ExtStatisticMethods.loggerContentDownload(mContentId, mSite, mUid, mIviUid, mContentFormat, mDuration);
        L.dTag("<statistics>", "sending content download");
    }


}
