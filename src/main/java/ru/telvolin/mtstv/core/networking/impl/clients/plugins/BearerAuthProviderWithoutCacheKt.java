/*
 * Holds one static SLF4J logger, made by KtorSimpleLogger and named after Ktor's client Auth
 * plugin.
 */
package ru.telvolin.mtstv.core.networking.impl.clients.plugins;

import io.ktor.util.logging.KtorSimpleLoggerJvmKt;

import org.slf4j.Logger;

public abstract class BearerAuthProviderWithoutCacheKt {
    public static final Logger LOGGER = KtorSimpleLoggerJvmKt.KtorSimpleLogger("io.ktor.client.plugins.auth.Auth");
}
