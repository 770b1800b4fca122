package ru.valvonex.player.session;

/** Playback was paused or resumed. */
public interface OnPlayStateChangedListener {
    void onPlayStateChangedListener(boolean isPlaying);
}
