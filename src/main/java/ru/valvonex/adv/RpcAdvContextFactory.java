package ru.valvonex.adv;

import ru.valvonex.models.rpc.RpcAdvContext;
import ru.valvonex.models.rpc.RpcContext;

/** Builds the statistics context of one ad from the playback's context and the ad's id. */
public interface RpcAdvContextFactory {
    RpcAdvContext create(RpcContext rpcContext, int secondaryVersion);
}
