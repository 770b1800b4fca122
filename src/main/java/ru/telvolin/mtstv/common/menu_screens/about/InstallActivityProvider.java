package ru.telvolin.mtstv.common.menu_screens.about;

/**
 * Declares no members, so implementing it imposes no obligations.
 */
public interface InstallActivityProvider {
}
