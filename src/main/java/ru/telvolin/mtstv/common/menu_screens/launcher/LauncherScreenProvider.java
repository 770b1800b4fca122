package ru.telvolin.mtstv.common.menu_screens.launcher;

import ru.terrakok.cicerone.android.support.SupportAppScreen;

/**
 * The launcher's main screen, for builds whose menus can lead back to a launcher of their own.
 */
public interface LauncherScreenProvider {

    /** The launcher's main screen; null where the build has none. */
    SupportAppScreen provideMainScreen();
}
