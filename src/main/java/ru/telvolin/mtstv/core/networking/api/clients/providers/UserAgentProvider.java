package ru.telvolin.mtstv.core.networking.api.clients.providers;

/**
 * Supplies the User-Agent header value of the app's HTTP clients.
 */
public interface UserAgentProvider {

    String getUserAgent();
}
