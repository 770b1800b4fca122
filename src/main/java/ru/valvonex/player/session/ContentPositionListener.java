package ru.valvonex.player.session;

/** The content's playing position, in whole seconds. */
public interface ContentPositionListener {
    void onNewPositionSec(int positionSec);
}
