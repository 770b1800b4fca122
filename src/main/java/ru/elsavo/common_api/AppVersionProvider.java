package ru.elsavo.common_api;

/**
 * Declares no members, so implementing it adds no obligations.
 */
public interface AppVersionProvider {
    /** Version name of the installed app, as sent in headers and the user agent. */
    String getAppVersion();
}
