/*
 * Chooses the presentable wrapper that matches a track, artist, album or playlist header.
 */
package ru.telvolin.music.data.presentable;

import androidx.annotation.NonNull;

import ru.telvolin.music.data.audio.Album;
import ru.telvolin.music.data.audio.Artist;
import ru.telvolin.music.data.audio.Track;
import ru.telvolin.music.data.playlist.PlaylistHeader;

/**
 * The overload is picked at compile time from the argument's declared type. Each call creates a
 * new wrapper that holds a reference to the given object.
 */
public class PresentableEntityFactory {
    @NonNull
    public static PresentableEntity getPresentable(@NonNull Track track) {
        return new TrackBasePresentable(track);
    }

    @NonNull
    public static PresentableEntity getPresentable(@NonNull Artist artist) {
        return new ArtistBasePresentable(artist);
    }

    @NonNull
    public static PresentableEntity getPresentable(@NonNull Album album) {
        return new AlbumBasePresentable(album);
    }

    @NonNull
    public static PresentableEntity getPresentable(@NonNull PlaylistHeader playlist) {
        return new PlaylistBasePresentable(playlist);
    }
}
