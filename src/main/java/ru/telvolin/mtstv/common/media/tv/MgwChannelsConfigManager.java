/*
 * Defines starting and stopping of polling plus a StateFlow that exposes the channels config.
 */
package ru.telvolin.mtstv.common.media.tv;

import kotlinx.coroutines.flow.StateFlow;

public interface MgwChannelsConfigManager {
    void startPolling();

    void stopPolling();

    StateFlow getChannelsConfigStateFlow();
}
