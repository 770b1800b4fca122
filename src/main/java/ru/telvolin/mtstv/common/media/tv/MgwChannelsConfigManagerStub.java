/*
 * Implements the manager as a no-op: the polling calls do nothing, and the flow holds an empty
 * map.
 */
package ru.telvolin.mtstv.common.media.tv;

import java.util.Collections;

import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class MgwChannelsConfigManagerStub implements MgwChannelsConfigManager {

    @Override
    public final StateFlow getChannelsConfigStateFlow() {
        // Each call creates a new MutableStateFlow, so separate calls return separate flows that
        // do not share state.
        return StateFlowKt.MutableStateFlow(Collections.emptyMap());
    }

    @Override
    public final void startPolling() {
    }

    @Override
    public final void stopPolling() {
    }
}
