/*
 * Persistable content.watched task for offline viewing that, unlike the other send actions,
 * implements PersistTask directly and always signs with the default keys. execute returns true
 * only when the RPC call completes without an exception, and onAddedToDatabase sends a view
 * message when it is called.
 */
package ru.valvonex.statistics.tasks;

import org.json.JSONObject;

import ru.valvonex.logging.L;
import ru.valvonex.mapi.light.BaseIviJsonRpc;
import ru.valvonex.mapi.light.IviJsonRpc;
import ru.valvonex.models.ContentStatisticsBlock;
import ru.valvonex.processor.Value;
import ru.valvonex.tools.EventBus;
import ru.valvonex.tools.RequestSignatureKeysHolder;
import ru.valvonex.tools.persisttask.PersistTask;

public class OfflineContentWatchedSendAction implements PersistTask {
    @Value
    public ContentStatisticsBlock mStatisticsBlock;
    @Value
    public String mKey;

    public OfflineContentWatchedSendAction() {
        mKey = String.valueOf(System.nanoTime());
    }

    public OfflineContentWatchedSendAction(ContentStatisticsBlock contentStatisticsBlock) {
        this();
        mStatisticsBlock = contentStatisticsBlock;

    }

    @Override
    public boolean execute() {
        try {
            final IviJsonRpc rpc = BaseIviJsonRpc.getInstance(IviJsonRpc.class);
            // Signature keys do not depend on the app version here, in contrast to
            // ContentWatchedSendAction.
            rpc.contentWatched(mStatisticsBlock.RpcContext,
                    new JSONObject(mStatisticsBlock.JsonContext),
                    mStatisticsBlock.ContentId,
                    mStatisticsBlock.IsRemote,
                    RequestSignatureKeysHolder.getDefaultKeys());
            L.dTag("<statistics>", "sending content.watched");
            // The view message is sent only after the call succeeds. Both this path and
            // onAddedToDatabase skip the message when no EventBus exists.
            final EventBus eventBus = EventBus.getInst();
            if (eventBus != null) {
                eventBus.sendViewMessage(1188);
            }
            return true;
        } catch (Exception e) {
            L.e(e);
        }
        return false;
    }

    @Override
    public void onAddedToDatabase() {
        final EventBus eventBus = EventBus.getInst();
        if (eventBus != null) {
            eventBus.sendViewMessage(1160);
        }
    }

    @Override
    public String getKey() {
        return mKey;
    }

}
