package ru.valvonex.player.session;

/** One buffering (after start or seek) ended. */
public interface OnSingleEndBufferingListener {
    void onSingleBufferingEnd();
}
