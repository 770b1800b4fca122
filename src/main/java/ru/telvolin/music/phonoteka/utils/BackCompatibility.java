package ru.telvolin.music.phonoteka.utils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.telvolin.music.data.audio.BaseTrackTuple;
import ru.telvolin.music.data.audio.Convert;
import ru.telvolin.music.data.audio.Track;
import ru.telvolin.music.data.playlist.Playlist;

/** Lookups that also match what older versions stored: tracks added without their album. */
public final class BackCompatibility {

    private BackCompatibility() {
    }

    /**
     * The playlist's entry of the given track: the same track id, and the same album, or no album
     * on either side (a track added without its album is the same entry). Null if there is none.
     */
    @Nullable
    public static BaseTrackTuple findTrackTupleInPlaylist(@NonNull Playlist playlist, @NonNull BaseTrackTuple tuple) {
        for (Track track : playlist.getFullTracks()) {
            BaseTrackTuple entry = Convert.trackTupleFromTrack(track);
            if (!entry.getTrackId().equals(tuple.getTrackId())) {
                continue;
            }
            if (entry.getAlbumId() == null || tuple.getAlbumId() == null
                    || entry.getAlbumId().equals(tuple.getAlbumId())) {
                return entry;
            }
        }
        return null;
    }
}
