package ru.telvolin.music.common.media.context;

import androidx.annotation.NonNull;

import java.io.Serializable;

/**
 * What a queue plays (a track list, an album, an artist, a playlist, a station) and the scope it
 * was started from. Shuffle is the user's choice for this context.
 */
public abstract class PlaybackContext implements Serializable {
    private static final long serialVersionUID = 1L;

    @NonNull
    private final PlaybackScope mScope;
    @NonNull
    private final Card mCard;
    private boolean mShuffle;

    protected PlaybackContext(@NonNull PlaybackScope scope, @NonNull Card card) {
        mScope = scope;
        mCard = card;
    }

    @NonNull
    public PlaybackScope scope() {
        return mScope;
    }

    @NonNull
    public Card card() {
        return mCard;
    }

    @NonNull
    public Page page() {
        return mScope.page();
    }

    public boolean isShuffle() {
        return mShuffle;
    }

    public void setShuffle(boolean shuffle) {
        mShuffle = shuffle;
    }

    @NonNull
    @Override
    public String toString() {
        return getClass().getSimpleName() + "{page=" + page().name + ", card=" + mCard.name + ", shuffle=" + mShuffle + "}";
    }
}
