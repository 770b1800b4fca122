/*
 * Implements every ScreensaverManager method with an empty body, so all calls have no effect.
 */
package ru.telvolin.mtstv.screensaver.impl;

import ru.telvolin.mtstv.screensaver.api.ScreensaverManager;

/**
 * No-op implementation of {@link ScreensaverManager}.
 * */

public final class MockScreensaverManager implements ScreensaverManager {

    @Override
    public final void continueTracking() {
    }

    @Override
    public final void onUserEvent() {
    }

    @Override
    public final void pauseTracking() {
    }

    /**
     * The instantly argument is ignored, like every other input to this class.
     */
    @Override
    public final void startTracking(boolean instantly) {
    }

    @Override
    public final void stopTracking() {
    }

}
