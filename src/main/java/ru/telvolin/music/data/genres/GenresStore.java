package ru.telvolin.music.data.genres;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The titles of the music catalogue's genres, which artists and albums name by id. No list of
 * genre titles reaches this build (nothing loads one), so a genre is shown by its id: the
 * catalogue's genre ids are words, such as "rock".
 */
public final class GenresStore {
    private static final GenresStore INSTANCE = new GenresStore();

    private GenresStore() {
    }

    @NonNull
    public static GenresStore get() {
        return INSTANCE;
    }

    /** The titles of the given genres, in their order. */
    @NonNull
    public List<String> getTitles(@NonNull Collection<String> genreIds) {
        return new ArrayList<>(genreIds);
    }
}
