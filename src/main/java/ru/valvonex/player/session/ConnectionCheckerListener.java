package ru.valvonex.player.session;

/** Hears whether the network is reachable. */
public interface ConnectionCheckerListener {
    void onConnectionChecked(boolean available);
}
