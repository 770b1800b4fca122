package ru.telvolin.mtstv.analytics;

import java.util.Map;

/**
 * An analytics system the app reports events to.
 */
public interface EventSender {

    void send(String eventName, Map<String, Object> params);
}
