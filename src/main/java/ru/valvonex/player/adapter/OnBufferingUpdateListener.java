package ru.valvonex.player.adapter;

import ru.valvonex.player.session.SessionStage;

/** Told how far buffering has got. */
public interface OnBufferingUpdateListener {

    void onBufferingUpdate(int bufferingTimeMs, int percent, SessionStage sessionStage, boolean isPlaying);
}
