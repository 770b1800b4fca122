/*
 * Persistable task that sends a content.watched RPC built from a ContentStatisticsBlock, signing
 * it with keys chosen by the app version in the block's RPC context.
 */
package ru.valvonex.statistics.tasks;

import org.json.JSONObject;

import ru.valvonex.logging.L;
import ru.valvonex.mapi.light.BaseIviJsonRpc;
import ru.valvonex.mapi.light.IviJsonRpc;
import ru.valvonex.models.ContentStatisticsBlock;
import ru.valvonex.processor.Value;
import ru.valvonex.tools.RequestSignatureKeysHolder;

public class ContentWatchedSendAction extends BaseStatSendAction {
    @Value
    public ContentStatisticsBlock mStatisticsBlock;

    public ContentWatchedSendAction() {

    }

    public ContentWatchedSendAction(ContentStatisticsBlock contentStatisticsBlock) {
        mStatisticsBlock = contentStatisticsBlock;
    }

    @Override
    public void send() throws Exception {
        boolean isRemote = mStatisticsBlock.IsRemote;
        // Remote playback uses castAppVersion and local playback uses baseAppVersion; for example,
        // IsRemote true selects castAppVersion for the key lookup.
        int appVersion = isRemote ? mStatisticsBlock.RpcContext.castAppVersion
                : mStatisticsBlock.RpcContext.baseAppVersion;

        final boolean hasKeys = RequestSignatureKeysHolder.hasKeys(appVersion);
        final IviJsonRpc rpc = BaseIviJsonRpc.getInstance(IviJsonRpc.class);

        // Falls back to the default keys when none are held for that version; a malformed
        // JsonContext throws JSONException, which the base execute catches.
        rpc.contentWatched(mStatisticsBlock.RpcContext, new JSONObject(mStatisticsBlock.JsonContext),
                mStatisticsBlock.ContentId, mStatisticsBlock.IsRemote,
                hasKeys
                        ? RequestSignatureKeysHolder.getKeys(appVersion)
                        : RequestSignatureKeysHolder.getDefaultKeys());

        L.dTag("<statistics>", "sending content.watched");
    }

}
