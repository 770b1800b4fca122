package ru.drateza.drateza_player_utils.analytics;

import java.util.Map;

/**
 * Sends one player analytics event (name already prefixed) with its parameters.
 */
public interface PlayerAnalyticsSender {
    void send(String eventName, Map<String, ?> params);
}
