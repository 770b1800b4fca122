/*
 * Serializable holder that ties extra track data, optional lyrics and an optional description, to
 * a track id; the constructor stores the references as given and each getter returns its field
 * unchanged.
 */
package ru.telvolin.music.data.supplement;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Serializable;

public class TrackSupplementaryInfo implements Serializable
{
    private final String mTrackId;
    private final Lyrics mLyrics;
    private final String description;

    public TrackSupplementaryInfo(@NonNull String trackId, @Nullable Lyrics lyrics, @Nullable String description )
    {
        mTrackId = trackId;
        mLyrics = lyrics;
        this.description = description;
    }

    @Nullable
    public String getDescription()
    {
        return description;
    }

    @Nullable
    public Lyrics getLyrics()
    {
        return mLyrics;
    }

    @NonNull
    public String getTrackId()
    {
        return mTrackId;
    }
}
