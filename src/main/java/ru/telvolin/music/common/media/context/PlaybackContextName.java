/*
 * Names the kinds of playback context, with a lowercase string for lookup and uppercase names for
 * Gson serialization and deserialization.
 */
package ru.telvolin.music.common.media.context;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

public enum PlaybackContextName {

    @SerializedName("ARTIST")
    ARTIST("artist"),
    @SerializedName("ALBUM")
    ALBUM("album"),
    @SerializedName("PLAYLIST")
    PLAYLIST("playlist"),
    @SerializedName("FEED")
    FEED("feed"),
    @SerializedName("STATION")
    STATION("station"),
    @SerializedName("COMMON")
    COMMON("common"),
    @SerializedName("UNKNOWN")
    UNKNOWN("");

    /**
     * Read-only view of three names; add or remove calls throw UnsupportedOperationException.
     */
    public static final Collection<PlaybackContextName> FOR_HISTORY =
            Collections.unmodifiableCollection(
                    Arrays.asList(
                            ARTIST,
                            ALBUM,
                            PLAYLIST
                    )
            );


    @NonNull
    public final String name;

    PlaybackContextName(@NonNull String name) {
        this.name = name;
    }

    @NonNull
    public static PlaybackContextName getByString(String stringContextName) {
        for (PlaybackContextName name : values()) {
            if (name.name.equalsIgnoreCase(stringContextName))
                return name;
        }

        return UNKNOWN;
    }

}
