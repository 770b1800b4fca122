/*
 * Holds the artist a playback context plays, next to the scope and card kept by PlaybackContext.
 */
package ru.telvolin.music.common.media.context;

import androidx.annotation.NonNull;

import ru.telvolin.music.data.audio.Artist;

/** Playback of an artist's tracks. */
public class ArtistPlaybackContext extends PlaybackContext {
    /**
     * Fixed at 1 so that saved contexts still deserialize.
     */
    private static final long serialVersionUID = 1L;

    @NonNull
    private final Artist mArtist;

    public ArtistPlaybackContext(@NonNull PlaybackScope scope, @NonNull Card card, @NonNull Artist artist) {
        super(scope, card);
        mArtist = artist;
    }

    @NonNull
    public Artist getArtist() {
        return mArtist;
    }
}
