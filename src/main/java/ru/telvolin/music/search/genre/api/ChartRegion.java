/*
 * Lists the chart region choices, each paired with the lowercase string held in value;
 * defaultValue picks CITY.
 */
package ru.telvolin.music.search.genre.api;

import androidx.annotation.NonNull;

public enum ChartRegion {
    CITY("city"),
    FEDERAL("federal"),
    COUNTRY("country"),
    ALL("all");

    @NonNull
    public final String value;

    ChartRegion(@NonNull String value) {
        this.value = value;
    }

    @NonNull
    public static ChartRegion defaultValue() {
        return CITY;
    }
}
