package ru.valvonex.player.session;

import ru.valvonex.player.error.PlayerError;

/** The media player reported an error. */
public interface MediaPlayerErrorListener {
    void onMediaPlayerError(PlayerError error);
}
