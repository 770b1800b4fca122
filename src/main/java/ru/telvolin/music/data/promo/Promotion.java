package ru.telvolin.music.data.promo;

import androidx.annotation.NonNull;

/** A promotion of the music service's editors: the text the grid shows with its entities. */
public class Promotion {
    @NonNull
    private final String description;

    public Promotion(@NonNull String description) {
        this.description = description;
    }

    @NonNull
    public String getDescription() {
        return description;
    }
}
