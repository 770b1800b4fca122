package ru.telvolin.mtstv.waterbase.api;

/**
 * Remote config values by key.
 */
public interface ConfigParametersProvider {

    /** The value of [key], null when the config has none. */
    String getStringConfigParameter(String key);
}
