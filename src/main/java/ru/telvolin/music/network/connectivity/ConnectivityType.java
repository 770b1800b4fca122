/*
 * Kinds of active network link; NONE means no connected network.
 */
package ru.telvolin.music.network.connectivity;

public enum ConnectivityType {
    NONE, MOBILE, WIFI, OTHER;

    public boolean isWifi() {
        return equals(WIFI);
    }
}
