package ru.telvolin.mtstv.core.networking.impl.clients.plugins;

import ru.telvolin.mtstv.utils.TuplesKt;

import org.slf4j.Logger;

public abstract class BearerAuthProviderWithoutCacheKt {
    /**
     * Uses the Ktor Auth plugin's logger name, so its output groups with that plugin's output.
     */
    public static final Logger LOGGER = TuplesKt.KtorSimpleLogger("io.ktor.client.plugins.auth.Auth");
}
