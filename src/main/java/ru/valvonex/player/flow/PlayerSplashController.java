package ru.valvonex.player.flow;

import ru.valvonex.models.content.IContent;
import ru.valvonex.models.content.Video;

/**
 * Shows and hides the splash over the player; the listener hears when the splash is gone.
 */
public interface PlayerSplashController {

    interface OnSplashListener {
        void onSplashHid();
    }

    void showSplash(boolean showLogo, IContent parentVideo, Video video, boolean isAutoPlay, OnSplashListener listener);

    void hideSplash(OnSplashListener listener);
}
