package ru.drateza.drateza_player_utils.remoteConfigs;

/**
 * Declares no members, so implementing it adds no obligations.
 */
public interface PlayerRemoteConfigGetter {}
