package ru.drateza.drateza_player_utils.remoteConfigs;

/**
 * Reads one remote config value, defaultValue when the key is unknown.
 */
public interface PlayerRemoteConfigGetter {
    String getParameter(String key, String defaultValue);
}
