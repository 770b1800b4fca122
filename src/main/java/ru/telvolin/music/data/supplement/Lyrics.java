/*
 * Immutable, serializable record of one track's lyrics: the track id, an optional source URL, an
 * optional lyrics text, a full lyrics text annotated non-null, and a rights flag, all set once by
 * the constructor.
 */
package ru.telvolin.music.data.supplement;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Serializable;
import java.net.URL;

public class Lyrics implements Serializable
{
    @NonNull
    public final String trackId;

    @Nullable
    public final URL url;

    @Nullable
    public final String lyrics;

    @NonNull
    public final String fullLyrics;

    public final boolean hasRights;

    public Lyrics( @NonNull String trackId, @Nullable URL url, @Nullable String lyrics,
                   @NonNull String fullLyrics, boolean hasRights )
    {
        this.trackId = trackId;
        this.url = url;
        this.lyrics = lyrics;
        this.fullLyrics = fullLyrics;
        this.hasRights = hasRights;
    }
}
