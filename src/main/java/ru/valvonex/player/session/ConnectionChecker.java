package ru.valvonex.player.session;

/** Checks the connection and answers through the listener. */
public interface ConnectionChecker {
    void checkConnection(ConnectionCheckerListener listener);
}
