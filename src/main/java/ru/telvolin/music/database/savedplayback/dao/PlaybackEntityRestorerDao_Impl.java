/*
 * Reads the single saved album, station descriptor, artist or playlist header row that a restored
 * playback points at. Each public getter hands its SQL, its one key and a class number to find.
 * find acquires a RoomSQLiteQuery and binds the key, and the query object it wraps runs only when
 * the returned Maybe is subscribed. findOfTrack takes the same path with a numeric track key, but
 * it runs the lookup at once and returns the row object itself. __StorageType_stringToEnum turns a
 * stored storage-type name back into the enum.
 */
package ru.telvolin.music.database.savedplayback.dao;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import io.reactivex.Maybe;

import java.util.Collections;
import java.util.List;

import ru.telvolin.music.data.audio.StorageType;
import ru.telvolin.music.database.savedplayback.converters.Converters;
import ru.telvolin.music.database.savedplayback.models.AlbumMemento;
import ru.telvolin.music.database.savedplayback.models.ArtistMemento;
import ru.telvolin.music.database.savedplayback.models.PlaylistHeaderMemento;
import ru.telvolin.music.database.savedplayback.models.StationDescriptorMemento;

/**
 * Room DAO implementation of PlaybackEntityRestorerDao: each query reads its first row through
 * PlaybackEntityRestorerDao_Impl$1 (0 album, 1 station descriptor, 2 artist, 3 playlist header);
 * no row gives an empty Maybe.
 */
public final class PlaybackEntityRestorerDao_Impl implements PlaybackEntityRestorerDao {
    public final RoomDatabase __db;
    public final Converters __converters = new Converters();

    public PlaybackEntityRestorerDao_Impl(RoomDatabase __db) {
        this.__db = __db;
    }

    /**
     * Returns an empty list, so this DAO declares no type converters as required.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    @SuppressWarnings("unchecked")
    public Maybe<AlbumMemento> getAlbum(String id) {
        return Maybe.fromCallable(find("SELECT * FROM AlbumMemento WHERE id = ? LIMIT 1", id, 0));
    }

    @Override
    @SuppressWarnings("unchecked")
    public Maybe<StationDescriptorMemento> getStationDescriptor(String id) {
        return Maybe.fromCallable(find("SELECT * FROM StationDescriptorMemento WHERE id = ? LIMIT 1", id, 1));
    }

    @Override
    @SuppressWarnings("unchecked")
    public Maybe<ArtistMemento> getArtist(String id) {
        return Maybe.fromCallable(find("SELECT * FROM ArtistMemento WHERE id = ? LIMIT 1", id, 2));
    }

    @Override
    @SuppressWarnings("unchecked")
    public Maybe<PlaylistHeaderMemento> getPlaylistHeader(String kind) {
        return Maybe.fromCallable(find("SELECT * FROM PlaylistHeaderMemento WHERE kind = ? LIMIT 1", kind, 3));
    }

    /** The memento of the first row of the query, its one argument bound. */
    public final PlaybackEntityRestorerDao_Impl$1 find(String sql, String argument, int classId) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 1);
        // A null key is bound as SQL NULL, and since a comparison with NULL is never true, such a
        // call finds no row.
        if (argument == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, argument);
        }
        return new PlaybackEntityRestorerDao_Impl$1(this, _statement, classId);
    }

    /** The memento of the first row of the query by the track it belongs to. */
    public final Object findOfTrack(String sql, long trackId, int classId) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 1);
        _statement.bindLong(1, trackId);
        // call() runs the query on the calling thread right here rather than at subscription, so
        // the caller gets the row object directly instead of a deferred Maybe.
        return new PlaybackEntityRestorerDao_Impl$1(this, _statement, classId).call();
    }

    public final StorageType __StorageType_stringToEnum(String _value) {
        if (_value == null) return null;
        // valueOf matches names case-sensitively and throws IllegalArgumentException for a stored
        // name that is no StorageType constant.
        return StorageType.valueOf(_value);
    }
}
