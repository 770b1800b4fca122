/*
 * Supplies the TVH request configuration, built from the host and gateway path constants below,
 * with the third constructor argument set to true.
 */
package ru.telvolin.mtstv.tvh.providers;

import ru.telvolin.mtstv.core.networking.api.clients.providers.models.BaseRequestConfig;
import ru.telvolin.mtstv.core.networking.api.clients.tvh.TvhConfigProvider;

public final class TvhConfigProviderImpl implements TvhConfigProvider {

    @Override
    public BaseRequestConfig provide() {
        // A new config object is built on every call. Both constants end with a slash and are
        // passed on unchanged.
        return new BaseRequestConfig(TVH_HOST,TVH_PATH_GATEWAY, true);
    }

    private final static String TVH_HOST = "gateway-two.example/";
    private final static String TVH_PATH_GATEWAY = "tvh-api-gateway/";

}
