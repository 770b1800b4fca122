/*
 * Value object that pairs the user's network mode with the current link type and records whether
 * the network may be used under that mode. The two-argument constructor derives connected from the
 * other two fields, while the three-argument one takes it as given. equals and hashCode cover all
 * three fields, so two instances with the same mode and type but different connected flags are
 * unequal.
 */
package ru.telvolin.music.network.connectivity;

import androidx.annotation.NonNull;

public final class ConnectivityInfo {
    /**
     * Not final, so it can change after construction, and it takes part in equals and hashCode.
     */
    public boolean connected;
    @NonNull
    public final NetworkMode mode;
    @NonNull
    public final ConnectivityType type;

    public ConnectivityInfo(@NonNull NetworkMode mode, @NonNull ConnectivityType type) {
        this(isConnected(mode, type), mode, type);
    }

    public ConnectivityInfo(boolean connected, @NonNull NetworkMode mode, @NonNull ConnectivityType type) {
        this.connected = connected;
        this.mode = mode;
        this.type = type;
    }

    /**
     * MOBILE mode allows any link except NONE. WIFI_ONLY allows only WIFI or OTHER, so WIFI_ONLY
     * with a MOBILE link gives false. Any other mode, such as OFFLINE, falls through to the final
     * return and is never connected.
     */
    private static boolean isConnected(@NonNull NetworkMode mode, @NonNull ConnectivityType type) {
        switch (mode) {
            case MOBILE:
                return type != ConnectivityType.NONE;
            case WIFI_ONLY:
                return type == ConnectivityType.WIFI || type == ConnectivityType.OTHER;
        }

        return false;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        final ConnectivityInfo that = (ConnectivityInfo) obj;

        if (connected != that.connected) {
            return false;
        }
        if (mode != that.mode) {
            return false;
        }
        return type == that.type;

    }

    @Override
    public int hashCode() {
        // Uses the usual 31-multiplier fold: connected true starts the sum at 1, then the mode
        // hash and the type hash are mixed in, in that order.
        int result = (connected ? 1 : 0);
        result = 31 * result + mode.hashCode();
        result = 31 * result + type.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "ConnectivityInfo{" +
                "connected=" + connected +
                ", mode=" + mode +
                ", type=" + type +
                '}';
    }
}
