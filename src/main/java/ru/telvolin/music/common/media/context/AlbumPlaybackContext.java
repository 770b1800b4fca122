/*
 * Holds the album a playback context plays, next to the scope and card kept by PlaybackContext.
 */
package ru.telvolin.music.common.media.context;

import androidx.annotation.NonNull;

import ru.telvolin.music.data.audio.Album;

/** Playback of an album's tracks. */
public class AlbumPlaybackContext extends PlaybackContext {
    /**
     * Fixed at 1 so that saved contexts still deserialize.
     */
    private static final long serialVersionUID = 1L;

    @NonNull
    private final Album mAlbum;

    public AlbumPlaybackContext(@NonNull PlaybackScope scope, @NonNull Card card, @NonNull Album album) {
        super(scope, card);
        mAlbum = album;
    }

    @NonNull
    public Album getAlbum() {
        return mAlbum;
    }
}
