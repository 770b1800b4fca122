package ru.drateza.drateza_player.splash;

import kotlin.Unit;
import kotlinx.coroutines.flow.SharedFlow;

/**
 * Subclasses must supply both splash flows.
 */
public abstract class SplashListener {
    public abstract SharedFlow<Unit> getSplashWasHidden();

    public abstract SharedFlow<Unit> getSplashWillBeShown();
}
