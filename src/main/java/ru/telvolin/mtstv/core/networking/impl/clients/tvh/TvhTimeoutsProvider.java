/*
 * Implements TimeoutProvider from three named constants, each 60000, and builds a new
 * ClientTimouts on every provide call.
 */
package ru.telvolin.mtstv.core.networking.impl.clients.tvh;

import ru.telvolin.mtstv.core.networking.api.clients.providers.TimeoutProvider;
import ru.telvolin.mtstv.core.networking.api.clients.providers.models.ClientTimouts;

public final class TvhTimeoutsProvider implements TimeoutProvider {
    private static final long CONNECT_TIMEOUT = 60000;
    private static final long REQUEST_TIMEOUT = 60000;
    private static final long SOCKET_TIMEOUT = 60000;

    public final ClientTimouts provide() {
        // Passes the values in request, connect, socket order. All three are 60000, so the order
        // has no effect yet, but a changed constant only reaches its intended slot if
        // ClientTimouts takes them in this order.
        return new ClientTimouts(REQUEST_TIMEOUT, CONNECT_TIMEOUT, SOCKET_TIMEOUT);
    }
}
