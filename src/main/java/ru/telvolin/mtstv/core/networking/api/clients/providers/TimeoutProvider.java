/*
 * One-method interface for ClientTimouts, implemented by MgwTimeoutsProvider and
 * TvhTimeoutsProvider.
 */
package ru.telvolin.mtstv.core.networking.api.clients.providers;

import ru.telvolin.mtstv.core.networking.api.clients.providers.models.ClientTimouts;

public interface TimeoutProvider {
    ClientTimouts provide();
}
