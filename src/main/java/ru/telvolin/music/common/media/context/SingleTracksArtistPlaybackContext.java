package ru.telvolin.music.common.media.context;

import androidx.annotation.NonNull;

import ru.telvolin.music.data.audio.Artist;

/** Playback of an artist's single tracks (those outside the artist's albums). */
public class SingleTracksArtistPlaybackContext extends ArtistPlaybackContext {
    private static final long serialVersionUID = 1L;

    public SingleTracksArtistPlaybackContext(@NonNull PlaybackScope scope, @NonNull Card card, @NonNull Artist artist) {
        super(scope, card, artist);
    }
}
