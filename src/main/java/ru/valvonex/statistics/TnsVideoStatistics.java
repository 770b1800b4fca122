package ru.valvonex.statistics;

import ru.valvonex.models.rpc.RpcContext;

/** The audience-measurement counter of watched video; times in seconds, positions in ms. */
public interface TnsVideoStatistics {
    void sendVideoWatched(RpcContext rpcContext, int contentId, boolean isRemote, int lastSec, int lastCurrentTime, String contentFormat);

    void tick(int currentTime, int seconds);
}
