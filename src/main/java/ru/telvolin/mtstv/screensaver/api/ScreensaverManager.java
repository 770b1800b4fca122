/*
 * Contract for controlling screensaver tracking and for reporting user events to it.
 */
package ru.telvolin.mtstv.screensaver.api;

public interface ScreensaverManager{

    void onUserEvent();

    void startTracking(boolean instantly);

    void stopTracking();
    void continueTracking();
    void pauseTracking();

}
