package ru.valvonex.player.view;

import ru.valvonex.player.flow.PlayerSplashController;

/** The splash over the player: shown while content loads, hidden once it plays. */
public interface ISplashController {

    void showSplash(PlayerSplashController.OnSplashListener splashListener);

    void hideSplash(PlayerSplashController.OnSplashListener splashListener);

    /** Runs once the splash is hidden (at once when it is not showing). */
    void addAfterHideSplashTask(Runnable runnable);

    /** Runs once the show animation has ended. */
    void addAfterShowSplashTask(Runnable runnable);

    boolean isShowing();

    void setMarathonModeEnabled(boolean enabled);
}
