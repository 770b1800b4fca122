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
}
