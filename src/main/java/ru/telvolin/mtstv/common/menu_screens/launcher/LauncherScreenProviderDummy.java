package ru.telvolin.mtstv.common.menu_screens.launcher;

/**
 * Empty implementation; callers receive a LauncherScreenProvider that does nothing.
 */
public final class LauncherScreenProviderDummy implements LauncherScreenProvider {
}
