package ru.telvolin.mtstv.common.menu_screens.launcher;

import ru.terrakok.cicerone.android.support.SupportAppScreen;

/**
 * The TV build's provider: the TV app is no launcher, so there is no launcher main screen.
 */
public final class LauncherScreenProviderDummy implements LauncherScreenProvider {

    @Override
    public SupportAppScreen provideMainScreen() {
        return null;
    }
}
