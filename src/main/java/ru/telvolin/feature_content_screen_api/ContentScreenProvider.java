package ru.telvolin.feature_content_screen_api;

/**
 * Declares no methods; any implementation satisfies it trivially.
 */
public interface ContentScreenProvider {
}
