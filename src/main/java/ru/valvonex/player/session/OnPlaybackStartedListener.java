package ru.valvonex.player.session;

/** The content started playing at position (ms) of duration; isFirstStart on the session's first start. */
public interface OnPlaybackStartedListener {
    void onPlaybackStarted(int position, int duration, boolean isFirstStart);
}
