/*
 * Card kinds for playback contexts, each carrying a lowercase string.
 */
package ru.telvolin.music.common.media.context;

import androidx.annotation.NonNull;

public enum Card {
    TRACK("track"),
    ARTIST("artist"),
    ALBUM("album"),
    PLAYLIST("playlist"),
    MIX("mix"),
    MIX_SPECIAL("mix_special"),
    DAY("day"),
    STATION("station"),
    DEFAULT("default");

    /**
     * Read as a field, so TRACK.name is "track" while TRACK.name() is "TRACK".
     */
    @NonNull
    public final String name;

    Card(String name) {
        this.name = name;
    }
}
