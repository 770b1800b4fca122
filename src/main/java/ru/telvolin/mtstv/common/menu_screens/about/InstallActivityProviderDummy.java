package ru.telvolin.mtstv.common.menu_screens.about;

/**
 * Empty implementation that provides the InstallActivityProvider type and no behaviour.
 */
public final class InstallActivityProviderDummy implements InstallActivityProvider {
}
