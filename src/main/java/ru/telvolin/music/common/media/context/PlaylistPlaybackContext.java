/*
 * Carries the playlist header next to the scope and card kept by the base context; a saved
 * playback records this playlist's kind. The header is fixed at construction.
 */
package ru.telvolin.music.common.media.context;

import androidx.annotation.NonNull;

import ru.telvolin.music.data.playlist.PlaylistHeader;

/** Playback of a playlist's tracks. */
public class PlaylistPlaybackContext extends PlaybackContext {
    private static final long serialVersionUID = 1L;

    @NonNull
    private final PlaylistHeader mPlaylist;

    public PlaylistPlaybackContext(@NonNull PlaybackScope scope, @NonNull Card card, @NonNull PlaylistHeader playlist) {
        super(scope, card);
        mPlaylist = playlist;
    }

    @NonNull
    public PlaylistHeader getPlaylist() {
        return mPlaylist;
    }
}
