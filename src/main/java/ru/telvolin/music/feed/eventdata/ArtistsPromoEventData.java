/*
 * Same shape as ArtistEventData: one artist list, set once by the constructor and returned as is;
 * only its class sets it apart from that event.
 */
package ru.telvolin.music.feed.eventdata;

import androidx.annotation.NonNull;

import java.util.List;

import ru.telvolin.music.data.audio.Artist;

/** A promotion of artists. */
public class ArtistsPromoEventData implements EventData {
    @NonNull
    private final List<Artist> artists;

    public ArtistsPromoEventData(@NonNull List<Artist> artists) {
        this.artists = artists;
    }

    @NonNull
    public List<Artist> getArtists() {
        return artists;
    }
}
