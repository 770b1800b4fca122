package ru.drateza.drateza_player.splash;

import kotlinx.coroutines.flow.SharedFlowImpl;

/**
 * Subclasses must supply both splash flows. The getters return the concrete SharedFlowImpl, not a
 * flow interface.
 */
public abstract class SplashListener {
    public abstract SharedFlowImpl getSplashWasHidden();

    public abstract SharedFlowImpl getSplashWillBeShown();
}
