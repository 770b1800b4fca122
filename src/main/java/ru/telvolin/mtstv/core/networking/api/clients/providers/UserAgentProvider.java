package ru.telvolin.mtstv.core.networking.api.clients.providers;

/**
 * Declares no methods, so any class can implement it as it stands.
 */
public interface UserAgentProvider {
}
