/*
 * One-method interface whose provide returns a raw, untyped Map.
 */
package ru.telvolin.mtstv.core.networking.api.clients.providers;

import java.util.Map;

public interface HeadersProvider {
    Map provide();
}
