package ru.telvolin.feature_smart_player_impl.navigation;

import kotlin.Unit;
import ru.telvolin.feature_smart_player_api.PlayerScreenProvider;
import ru.telvolin.feature_smart_player_api.VodPlayerStartParams;
import ru.terrakok.cicerone.android.support.SupportAppScreen;

/**
 * Opens the VOD player screen with the intent as PlayerActivity builds it.
 */
public final class PlayerScreenProviderImpl implements PlayerScreenProvider {
    @Override
    public SupportAppScreen createScreen(VodPlayerStartParams params) {
        return new VodPlayerScreen(params, intent -> Unit.INSTANCE);
    }
}
