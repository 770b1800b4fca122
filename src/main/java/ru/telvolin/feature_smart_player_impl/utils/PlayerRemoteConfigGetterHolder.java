package ru.telvolin.feature_smart_player_impl.utils;

import ru.drateza.drateza_player_utils.remoteConfigs.PlayerRemoteConfigGetter;

/**
 * Hands the player remote-config getter to the application, which installs it for the player engine.
 */
public interface PlayerRemoteConfigGetterHolder {
    PlayerRemoteConfigGetter get();
}
