/*
 * Supplies the MGW request configuration, built from the host and gateway path constants below,
 * with the third constructor argument set to true.
 */
package ru.telvolin.mtstv.mgw.providers;

import ru.telvolin.mtstv.core.networking.api.clients.mgw.MgwConfigProvider;
import ru.telvolin.mtstv.core.networking.api.clients.providers.models.BaseRequestConfig;

public final class MgwConfigProviderImpl implements MgwConfigProvider {

    @Override
    public BaseRequestConfig provide() {
        // A new config object is built on every call, and nothing is cached.
        return new BaseRequestConfig(MGW_HOST,MGW_PATH_GATEWAY, true);
    }

    private final static String MGW_HOST = "gateway-one.example";
    private final static String MGW_PATH_GATEWAY = "mgw-hostess/";

}
