/*
 * One-method interface whose provide returns a BaseRequestConfig.
 */
package ru.telvolin.mtstv.core.networking.api.clients.providers;

import ru.telvolin.mtstv.core.networking.api.clients.providers.models.BaseRequestConfig;

public interface RequestConfigProvider {
    BaseRequestConfig provide();
}
