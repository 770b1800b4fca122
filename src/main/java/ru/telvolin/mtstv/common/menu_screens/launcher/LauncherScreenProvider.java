package ru.telvolin.mtstv.common.menu_screens.launcher;

/**
 * Declares no members, so any class can implement it freely.
 */
public interface LauncherScreenProvider {
}
