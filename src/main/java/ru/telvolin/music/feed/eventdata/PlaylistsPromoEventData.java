/*
 * Immutable wrapper around a single playlists promotion: the constructor stores it and
 * getPromotion returns that same object, with no list of its own here.
 */
package ru.telvolin.music.feed.eventdata;

import androidx.annotation.NonNull;

import ru.telvolin.music.data.promo.PlaylistsPromotion;

/** A promotion of playlists. */
public class PlaylistsPromoEventData implements EventData {
    @NonNull
    private final PlaylistsPromotion promotion;

    public PlaylistsPromoEventData(@NonNull PlaylistsPromotion promotion) {
        this.promotion = promotion;
    }

    @NonNull
    public PlaylistsPromotion getPromotion() {
        return promotion;
    }
}
