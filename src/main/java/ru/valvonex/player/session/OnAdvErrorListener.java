package ru.valvonex.player.session;

/** An ad failed; reason is the ad error code. */
public interface OnAdvErrorListener {
    void onAdvError(String reason);
}
