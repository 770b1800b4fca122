/*
 * Exposes one shared PlayerRemoteConfigs instance through a static field and adds no members.
 */
package ru.drateza.drateza_player_api.remoteConfigs;

import ru.drateza.drateza_player_utils.remoteConfigs.PlayerRemoteConfigs;

public final class RemoteConfigsFacade extends PlayerRemoteConfigs {
    public static final RemoteConfigsFacade INSTANCE = new RemoteConfigsFacade();
}
