/*
 * Implements TimeoutProvider with fixed values: each provide call builds a new ClientTimouts whose
 * three values are all 60000.
 */
package ru.telvolin.mtstv.core.networking.impl.clients.mgw;

import ru.telvolin.mtstv.core.networking.api.clients.providers.TimeoutProvider;
import ru.telvolin.mtstv.core.networking.api.clients.providers.models.ClientTimouts;

public final class MgwTimeoutsProvider implements TimeoutProvider {
    public final ClientTimouts provide() {
        return new ClientTimouts(60000L, 60000L, 60000L);
    }
}
