package ru.telvolin.music.network.connectivity;

/**
 * What network the user lets the player use. NetworkModeSwitcher stores the ordinal, so the order
 * of the constants must stay.
 */
public enum NetworkMode {
    /** Any connection, mobile data included. */
    MOBILE,
    /** Wi-Fi or another non-mobile connection only. */
    WIFI_ONLY,
    /** No network: only cached content plays. */
    OFFLINE;

    public boolean isOffline() {
        return this == OFFLINE;
    }

    public boolean isOnlyWiFi() {
        return this == WIFI_ONLY;
    }
}
