package ru.drateza.drateza_player_api.bandwidth;

import kotlinx.coroutines.flow.StateFlow;

/**
 * Keeps the last measured bandwidth (bits per second) for the next player start.
 */
public interface BandwidthManager {
    StateFlow<Long> getCurrentBandwidth();

    void provideNewBitrate(long value);
}
