package ru.telvolin.music.database.savedplayback.dao;

import io.reactivex.Maybe;
import ru.telvolin.music.database.savedplayback.models.AlbumMemento;
import ru.telvolin.music.database.savedplayback.models.ArtistMemento;
import ru.telvolin.music.database.savedplayback.models.PlaylistHeaderMemento;
import ru.telvolin.music.database.savedplayback.models.StationDescriptorMemento;

/** The Room DAO that finds the saved album, station, artist or playlist header a playback was played from. */
public interface PlaybackEntityRestorerDao {
    Maybe<AlbumMemento> getAlbum(String id);

    Maybe<StationDescriptorMemento> getStationDescriptor(String id);

    Maybe<ArtistMemento> getArtist(String id);

    Maybe<PlaylistHeaderMemento> getPlaylistHeader(String kind);
}
