package ru.valvonex.models;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Server value; ContentStatisticsBlockObjectMap (processor/) reads, writes, copies and compares its fields.
 */
public class ContentStatisticsBlock extends BaseValue {

    @Value
    public long ContentId;

    @Value
    public boolean IsRemote;

    @Value
    public String JsonContext;

    @Value
    public boolean NeedSend;

    @Value
    public ru.valvonex.models.rpc.RpcContext RpcContext;

    public ContentStatisticsBlock() {
    }

    /** The "content watched" statistics of one playback, sent (NeedSend) by the persist task. */
    public ContentStatisticsBlock(ru.valvonex.models.rpc.RpcContext rpcContext, org.json.JSONObject jsonContext,
                                  long contentId, boolean isRemote) {
        RpcContext = rpcContext;
        JsonContext = jsonContext != null ? jsonContext.toString() : null;
        ContentId = contentId;
        IsRemote = isRemote;
        NeedSend = true;
    }
}
