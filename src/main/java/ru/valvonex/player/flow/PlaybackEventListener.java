package ru.valvonex.player.flow;

import ru.valvonex.player.model.PlaybackEvent;

/** Hears the session's playback events (waiting started/ended, errors ...), tagged with the watch id. */
public interface PlaybackEventListener {
    void onPlaybackEvent(PlaybackEvent event);
}
