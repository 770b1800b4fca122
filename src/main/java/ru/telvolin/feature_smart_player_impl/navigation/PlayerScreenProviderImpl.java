package ru.telvolin.feature_smart_player_impl.navigation;

import ru.telvolin.feature_smart_player_api.PlayerScreenProvider;

/**
 * Declares no members, so this compiles only while PlayerScreenProvider has no abstract methods.
 */
public final class PlayerScreenProviderImpl implements PlayerScreenProvider {
}
