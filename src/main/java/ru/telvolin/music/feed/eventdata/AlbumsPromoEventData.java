/*
 * Immutable pairing of a promotion with its albums: both are set once in the constructor, and the
 * getters return them unchanged, with no checks beyond the NonNull annotations.
 */
package ru.telvolin.music.feed.eventdata;

import androidx.annotation.NonNull;

import java.util.List;

import ru.telvolin.music.data.audio.Album;
import ru.telvolin.music.data.promo.Promotion;

/** A promotion of albums: the promotion (its description) and the albums. */
public class AlbumsPromoEventData implements EventData {
    @NonNull
    private final Promotion promotion;
    @NonNull
    private final List<Album> albums;

    public AlbumsPromoEventData(@NonNull Promotion promotion, @NonNull List<Album> albums) {
        this.promotion = promotion;
        // The list is kept as passed, not copied.
        this.albums = albums;
    }

    @NonNull
    public Promotion getPromotion() {
        return promotion;
    }

    @NonNull
    public List<Album> getAlbums() {
        return albums;
    }
}
