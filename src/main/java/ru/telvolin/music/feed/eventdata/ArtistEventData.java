/*
 * Immutable holder of one artist list, stored by the constructor and returned as the same list by
 * getArtists.
 */
package ru.telvolin.music.feed.eventdata;

import androidx.annotation.NonNull;

import java.util.List;

import ru.telvolin.music.data.audio.Artist;

/** A feed event about artists. */
public class ArtistEventData implements EventData {
    @NonNull
    private final List<Artist> artists;

    public ArtistEventData(@NonNull List<Artist> artists) {
        this.artists = artists;
    }

    @NonNull
    public List<Artist> getArtists() {
        return artists;
    }
}
