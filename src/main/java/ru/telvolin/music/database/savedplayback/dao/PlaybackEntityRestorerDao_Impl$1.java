/*
 * Reads at most one saved playback entity from the database and turns its row into a memento, with
 * the kind chosen by an integer: 0 gives an AlbumMemento, 1 a StationDescriptorMemento, 2 an
 * ArtistMemento, and any other value a PlaylistHeaderMemento. The owning DAO supplies the database
 * handle, the date converters and the storage-type string conversion, while the query comes in
 * already built with its arguments bound and is only executed here. Each call() runs that query
 * afresh, resolves every needed column by name, maps just the first row and closes the cursor. The
 * query object is kept across calls and released only in finalize().
 */
package ru.telvolin.music.database.savedplayback.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import java.util.Date;
import java.util.concurrent.Callable;

import androidx.room.util.CursorUtil;

import androidx.room.util.DBUtil;

import ru.telvolin.music.data.audio.StorageType;
import ru.telvolin.music.database.savedplayback.converters.Converters;
import ru.telvolin.music.database.savedplayback.models.AlbumMemento;
import ru.telvolin.music.database.savedplayback.models.ArtistDescriptionMemento;
import ru.telvolin.music.database.savedplayback.models.ArtistMemento;
import ru.telvolin.music.database.savedplayback.models.CountsMemento;
import ru.telvolin.music.database.savedplayback.models.IconMemento;
import ru.telvolin.music.database.savedplayback.models.PlaylistHeaderMemento;
import ru.telvolin.music.database.savedplayback.models.StationDescriptorMemento;

/**
 * One class serves all four memento kinds, so call() returns a plain Object whose runtime type
 * depends on classId, or null when the query finds no row.
 */
public final class PlaybackEntityRestorerDao_Impl$1 implements Callable {
    /**
     * Selects the branch in both call() and finalize(): 0 album, 1 station, 2 artist; every other
     * value, negatives included, falls through to the playlist header mapping.
     */
    public final int classId;

    /**
     * Owning DAO; call() reads its __db to run the query, its __converters for the playlist
     * created and modified dates, and its __StorageType_stringToEnum helper for every storageType
     * column.
     */
    public final PlaybackEntityRestorerDao_Impl dao;

    /**
     * Query with its arguments already bound; call() never releases it, so the same callable can
     * execute it any number of times until finalize() hands it back.
     */
    public final RoomSQLiteQuery statement;

    /**
     * Only stores the three references; no database work happens until call() is invoked.
     */
    public PlaybackEntityRestorerDao_Impl$1(PlaybackEntityRestorerDao_Impl dao, RoomSQLiteQuery statement, int classId) {
        this.classId = classId;
        this.dao = dao;
        this.statement = statement;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        RoomSQLiteQuery roomSQLiteQuery = this.statement;
        PlaybackEntityRestorerDao_Impl playbackEntityRestorerDao_Impl = this.dao;
        switch (this.classId) {
            case 0:
                // Album rows: albumId, trackId and trackCount are read as plain numbers, while
                // each text column is checked with isNull first so that SQL NULL becomes Java null
                // instead of being read as text.
                Cursor albumCursor = DBUtil.query(playbackEntityRestorerDao_Impl.__db, roomSQLiteQuery, false);
                try {
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(albumCursor, "albumId");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(albumCursor, "trackId");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(albumCursor, "id");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(albumCursor, "storageType");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(albumCursor, "title");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(albumCursor, "available");
                    int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(albumCursor, "releaseYear");
                    int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(albumCursor, "trackCount");
                    int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(albumCursor, "genre");
                    int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(albumCursor, "version");
                    int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(albumCursor, "coverPath");
                    AlbumMemento albumMemento = null;
                    // moveToFirst() is false on an empty result, which leaves albumMemento null;
                    // rows after the first are never looked at.
                    if (albumCursor.moveToFirst()) {
                        long albumId = albumCursor.getLong(columnIndexOrThrow);
                        long trackId = albumCursor.getLong(columnIndexOrThrow2);
                        String id = albumCursor.isNull(columnIndexOrThrow3) ? null : albumCursor.getString(columnIndexOrThrow3);
                        // The stored storageType text goes through the DAO's converter to become a
                        // StorageType value, the same path the artist and playlist branches use.
                        StorageType storageType = playbackEntityRestorerDao_Impl.__StorageType_stringToEnum(albumCursor.getString(columnIndexOrThrow4));
                        String title = albumCursor.isNull(columnIndexOrThrow5) ? null : albumCursor.getString(columnIndexOrThrow5);
                        // SQLite has no boolean type, so the flag is stored as an integer: 0 reads
                        // as false and any other value, such as 1, as true.
                        boolean available = albumCursor.getInt(columnIndexOrThrow6) != 0;
                        String releaseYear = albumCursor.isNull(columnIndexOrThrow7) ? null : albumCursor.getString(columnIndexOrThrow7);
                        // Argument order must match the AlbumMemento constructor: after
                        // releaseYear come trackCount, genre, version and coverPath, all read
                        // inline with the same NULL-to-null rule for the text columns.
                        albumMemento = new AlbumMemento(albumId, trackId, id, storageType, title, available, releaseYear, albumCursor.getInt(columnIndexOrThrow8), albumCursor.isNull(columnIndexOrThrow9) ? null : albumCursor.getString(columnIndexOrThrow9), albumCursor.isNull(columnIndexOrThrow10) ? null : albumCursor.getString(columnIndexOrThrow10), albumCursor.isNull(columnIndexOrThrow11) ? null : albumCursor.getString(columnIndexOrThrow11));
                    }
                    return albumMemento;
                } finally {
                    albumCursor.close();
                }
            case 1:
                // Station rows are almost all nullable text; trackId is the only column read as a
                // plain long, and the last three columns form the optional embedded icon.
                Cursor stationCursor = DBUtil.query(playbackEntityRestorerDao_Impl.__db, roomSQLiteQuery, false);
                try {
                    int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(stationCursor, "id");
                    int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(stationCursor, "parentId");
                    int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(stationCursor, "nameStationId");
                    int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(stationCursor, "fullImageUrl");
                    int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(stationCursor, "mtsFullImageUrl");
                    int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(stationCursor, "idForFrom");
                    int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(stationCursor, "batchId");
                    int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(stationCursor, "trackId");
                    int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(stationCursor, "iconImageUrl");
                    int columnIndexOrThrow21 = CursorUtil.getColumnIndexOrThrow(stationCursor, "iconName");
                    int columnIndexOrThrow22 = CursorUtil.getColumnIndexOrThrow(stationCursor, "backgroundColor");
                    StationDescriptorMemento stationDescriptorMemento = null;
                    if (stationCursor.moveToFirst()) {
                        String id = stationCursor.isNull(columnIndexOrThrow12) ? null : stationCursor.getString(columnIndexOrThrow12);
                        String parentId = stationCursor.isNull(columnIndexOrThrow13) ? null : stationCursor.getString(columnIndexOrThrow13);
                        String nameStationId = stationCursor.isNull(columnIndexOrThrow14) ? null : stationCursor.getString(columnIndexOrThrow14);
                        String fullImageUrl = stationCursor.isNull(columnIndexOrThrow15) ? null : stationCursor.getString(columnIndexOrThrow15);
                        String mtsFullImageUrl = stationCursor.isNull(columnIndexOrThrow16) ? null : stationCursor.getString(columnIndexOrThrow16);
                        String idForFrom = stationCursor.isNull(columnIndexOrThrow17) ? null : stationCursor.getString(columnIndexOrThrow17);
                        String batchId = stationCursor.isNull(columnIndexOrThrow18) ? null : stationCursor.getString(columnIndexOrThrow18);
                        long trackId = stationCursor.getLong(columnIndexOrThrow19);
                        // The embedded icon is absent only when all of its columns are null
                        IconMemento icon = null;
                        if (!stationCursor.isNull(columnIndexOrThrow20) || !stationCursor.isNull(columnIndexOrThrow21) || !stationCursor.isNull(columnIndexOrThrow22)) {
                            // For example, a row with only backgroundColor set yields an icon
                            // whose image URL and name are both null but whose colour is kept.
                            icon = new IconMemento(stationCursor.isNull(columnIndexOrThrow20) ? null : stationCursor.getString(columnIndexOrThrow20), stationCursor.isNull(columnIndexOrThrow21) ? null : stationCursor.getString(columnIndexOrThrow21), stationCursor.isNull(columnIndexOrThrow22) ? null : stationCursor.getString(columnIndexOrThrow22));
                        }
                        // The constructor takes the icon fourth, between nameStationId and
                        // fullImageUrl, even though the icon columns come last in the lookup list.
                        stationDescriptorMemento = new StationDescriptorMemento(id, parentId, nameStationId, icon, fullImageUrl, mtsFullImageUrl, idForFrom, batchId, trackId);
                    }
                    return stationDescriptorMemento;
                } finally {
                    stationCursor.close();
                }
            case 2:
                // Artist rows carry three flattened groups: the base fields, five count columns
                // that form an optional CountsMemento, and text plus url that form an optional
                // ArtistDescriptionMemento.
                Cursor artistCursor = DBUtil.query(playbackEntityRestorerDao_Impl.__db, roomSQLiteQuery, false);
                try {
                    int columnIndexOrThrow23 = CursorUtil.getColumnIndexOrThrow(artistCursor, "artistId");
                    int columnIndexOrThrow24 = CursorUtil.getColumnIndexOrThrow(artistCursor, "trackId");
                    int columnIndexOrThrow25 = CursorUtil.getColumnIndexOrThrow(artistCursor, "id");
                    int columnIndexOrThrow26 = CursorUtil.getColumnIndexOrThrow(artistCursor, "storageType");
                    int columnIndexOrThrow27 = CursorUtil.getColumnIndexOrThrow(artistCursor, "name");
                    int columnIndexOrThrow28 = CursorUtil.getColumnIndexOrThrow(artistCursor, "various");
                    int columnIndexOrThrow29 = CursorUtil.getColumnIndexOrThrow(artistCursor, "composer");
                    int columnIndexOrThrow30 = CursorUtil.getColumnIndexOrThrow(artistCursor, "available");
                    int columnIndexOrThrow31 = CursorUtil.getColumnIndexOrThrow(artistCursor, "coverPath");
                    int columnIndexOrThrow32 = CursorUtil.getColumnIndexOrThrow(artistCursor, "tracks");
                    int columnIndexOrThrow33 = CursorUtil.getColumnIndexOrThrow(artistCursor, "directAlbums");
                    int columnIndexOrThrow34 = CursorUtil.getColumnIndexOrThrow(artistCursor, "alsoAlbums");
                    int columnIndexOrThrow35 = CursorUtil.getColumnIndexOrThrow(artistCursor, "phonotekaCachedTracks");
                    int columnIndexOrThrow36 = CursorUtil.getColumnIndexOrThrow(artistCursor, "phonotekaAlbums");
                    int columnIndexOrThrow37 = CursorUtil.getColumnIndexOrThrow(artistCursor, "text");
                    int columnIndexOrThrow38 = CursorUtil.getColumnIndexOrThrow(artistCursor, "url");
                    ArtistMemento artistMemento = null;
                    if (artistCursor.moveToFirst()) {
                        long artistId = artistCursor.getLong(columnIndexOrThrow23);
                        long trackId = artistCursor.getLong(columnIndexOrThrow24);
                        String id = artistCursor.isNull(columnIndexOrThrow25) ? null : artistCursor.getString(columnIndexOrThrow25);
                        StorageType storageType = playbackEntityRestorerDao_Impl.__StorageType_stringToEnum(artistCursor.getString(columnIndexOrThrow26));
                        String name = artistCursor.isNull(columnIndexOrThrow27) ? null : artistCursor.getString(columnIndexOrThrow27);
                        // various, composer and available are integer flags in the table: zero
                        // reads as false and anything else as true.
                        boolean various = artistCursor.getInt(columnIndexOrThrow28) != 0;
                        boolean composer = artistCursor.getInt(columnIndexOrThrow29) != 0;
                        boolean available = artistCursor.getInt(columnIndexOrThrow30) != 0;
                        String coverPath = artistCursor.isNull(columnIndexOrThrow31) ? null : artistCursor.getString(columnIndexOrThrow31);
                        // The embedded counts are absent only when all of their columns are null
                        CountsMemento countsMemento = null;
                        if (!artistCursor.isNull(columnIndexOrThrow32) || !artistCursor.isNull(columnIndexOrThrow33) || !artistCursor.isNull(columnIndexOrThrow34) || !artistCursor.isNull(columnIndexOrThrow35) || !artistCursor.isNull(columnIndexOrThrow36)) {
                            // Once any count column is non-null, all five are read as ints and
                            // passed in column order: tracks, directAlbums, alsoAlbums,
                            // phonotekaCachedTracks, phonotekaAlbums.
                            int tracks = artistCursor.getInt(columnIndexOrThrow32);
                            int directAlbums = artistCursor.getInt(columnIndexOrThrow33);
                            int alsoAlbums = artistCursor.getInt(columnIndexOrThrow34);
                            int phonotekaCachedTracks = artistCursor.getInt(columnIndexOrThrow35);
                            int phonotekaAlbums = artistCursor.getInt(columnIndexOrThrow36);
                            countsMemento = new CountsMemento(tracks, directAlbums, alsoAlbums, phonotekaCachedTracks, phonotekaAlbums);
                        }
                        String text = artistCursor.isNull(columnIndexOrThrow37) ? null : artistCursor.getString(columnIndexOrThrow37);
                        // The description is null only when both text and url are NULL; a row with
                        // text set and url NULL gives ArtistDescriptionMemento(text, null).
                        ArtistDescriptionMemento artistDescriptionMemento = (artistCursor.isNull(columnIndexOrThrow37) && artistCursor.isNull(columnIndexOrThrow38)) ? null : new ArtistDescriptionMemento(text, artistCursor.isNull(columnIndexOrThrow38) ? null : artistCursor.getString(columnIndexOrThrow38));
                        // Constructor order differs from column order: the counts and description
                        // go in before composer, available and coverPath.
                        artistMemento = new ArtistMemento(artistId, trackId, id, storageType, name, various, countsMemento, artistDescriptionMemento, composer, available, coverPath);
                    }
                    return artistMemento;
                } finally {
                    artistCursor.close();
                }
            default:
                // Any classId other than 0, 1 or 2 lands here and maps a playlist header row, the
                // widest mapping in this class with 21 columns.
                Cursor playlistCursor = DBUtil.query(playbackEntityRestorerDao_Impl.__db, roomSQLiteQuery, false);
                try {
                    int columnIndexOrThrow39 = CursorUtil.getColumnIndexOrThrow(playlistCursor, "kind");
                    int columnIndexOrThrow40 = CursorUtil.getColumnIndexOrThrow(playlistCursor, "title");
                    int columnIndexOrThrow41 = CursorUtil.getColumnIndexOrThrow(playlistCursor, "revision");
                    int columnIndexOrThrow42 = CursorUtil.getColumnIndexOrThrow(playlistCursor, "available");
                    int columnIndexOrThrow43 = CursorUtil.getColumnIndexOrThrow(playlistCursor, "storageType");
                    int columnIndexOrThrow44 = CursorUtil.getColumnIndexOrThrow(playlistCursor, "tracksCount");
                    int columnIndexOrThrow45 = CursorUtil.getColumnIndexOrThrow(playlistCursor, "cachedTracksCount");
                    int columnIndexOrThrow46 = CursorUtil.getColumnIndexOrThrow(playlistCursor, "tracksDuration");
                    int columnIndexOrThrow47 = CursorUtil.getColumnIndexOrThrow(playlistCursor, "nativeId");
                    int columnIndexOrThrow48 = CursorUtil.getColumnIndexOrThrow(playlistCursor, "syncState");
                    int columnIndexOrThrow49 = CursorUtil.getColumnIndexOrThrow(playlistCursor, "position");
                    int columnIndexOrThrow50 = CursorUtil.getColumnIndexOrThrow(playlistCursor, "created");
                    int columnIndexOrThrow51 = CursorUtil.getColumnIndexOrThrow(playlistCursor, "modified");
                    int columnIndexOrThrow52 = CursorUtil.getColumnIndexOrThrow(playlistCursor, "type");
                    int columnIndexOrThrow53 = CursorUtil.getColumnIndexOrThrow(playlistCursor, "userId");
                    int columnIndexOrThrow54 = CursorUtil.getColumnIndexOrThrow(playlistCursor, "userLogin");
                    int columnIndexOrThrow55 = CursorUtil.getColumnIndexOrThrow(playlistCursor, "coverPath");
                    int columnIndexOrThrow56 = CursorUtil.getColumnIndexOrThrow(playlistCursor, "description");
                    int columnIndexOrThrow57 = CursorUtil.getColumnIndexOrThrow(playlistCursor, "visibility");
                    int columnIndexOrThrow58 = CursorUtil.getColumnIndexOrThrow(playlistCursor, "trackId");
                    int columnIndexOrThrow59 = CursorUtil.getColumnIndexOrThrow(playlistCursor, "id");
                    PlaylistHeaderMemento playlistHeaderMemento = null;
                    if (playlistCursor.moveToFirst()) {
                        String kind = playlistCursor.isNull(columnIndexOrThrow39) ? null : playlistCursor.getString(columnIndexOrThrow39);
                        String title = playlistCursor.isNull(columnIndexOrThrow40) ? null : playlistCursor.getString(columnIndexOrThrow40);
                        // revision, tracksCount, cachedTracksCount, syncState and type are read as
                        // ints; tracksDuration, nativeId, position, trackId and id are read as
                        // longs.
                        int revision = playlistCursor.getInt(columnIndexOrThrow41);
                        boolean available = playlistCursor.getInt(columnIndexOrThrow42) != 0;
                        StorageType storageType = playbackEntityRestorerDao_Impl.__StorageType_stringToEnum(playlistCursor.getString(columnIndexOrThrow43));
                        int tracksCount = playlistCursor.getInt(columnIndexOrThrow44);
                        int cachedTracksCount = playlistCursor.getInt(columnIndexOrThrow45);
                        long tracksDuration = playlistCursor.getLong(columnIndexOrThrow46);
                        long nativeId = playlistCursor.getLong(columnIndexOrThrow47);
                        int syncState = playlistCursor.getInt(columnIndexOrThrow48);
                        long position = playlistCursor.getLong(columnIndexOrThrow49);
                        // Dates are stored as nullable numeric timestamps: a NULL column becomes a
                        // null Long before fromTimestamp sees it, so the converter gets null
                        // rather than 0.
                        Long createdTimestamp = playlistCursor.isNull(columnIndexOrThrow50) ? null : Long.valueOf(playlistCursor.getLong(columnIndexOrThrow50));
                        // The DAO's single Converters instance handles both created and modified,
                        // so the two dates convert by the same rule.
                        Converters converters = playbackEntityRestorerDao_Impl.__converters;
                        Date created = converters.fromTimestamp(createdTimestamp);
                        Long modifiedTimestamp = playlistCursor.isNull(columnIndexOrThrow51) ? null : Long.valueOf(playlistCursor.getLong(columnIndexOrThrow51));
                        // The last two arguments are trackId and id, both longs; the text fields
                        // from userId through visibility keep the NULL-to-null rule used for kind
                        // and title.
                        playlistHeaderMemento = new PlaylistHeaderMemento(kind, title, revision, available, storageType, tracksCount, cachedTracksCount, tracksDuration, nativeId, syncState, position, created, converters.fromTimestamp(modifiedTimestamp), playlistCursor.getInt(columnIndexOrThrow52), playlistCursor.isNull(columnIndexOrThrow53) ? null : playlistCursor.getString(columnIndexOrThrow53), playlistCursor.isNull(columnIndexOrThrow54) ? null : playlistCursor.getString(columnIndexOrThrow54), playlistCursor.isNull(columnIndexOrThrow55) ? null : playlistCursor.getString(columnIndexOrThrow55), playlistCursor.isNull(columnIndexOrThrow56) ? null : playlistCursor.getString(columnIndexOrThrow56), playlistCursor.isNull(columnIndexOrThrow57) ? null : playlistCursor.getString(columnIndexOrThrow57), playlistCursor.getLong(columnIndexOrThrow58), playlistCursor.getLong(columnIndexOrThrow59));
                    }
                    return playlistHeaderMemento;
                } finally {
                    playlistCursor.close();
                }
        }
    }

    @Override
    public final void finalize() {
        // All four branches do the same thing: hand the bound query back to Room's pool when the
        // callable is garbage-collected, so the release happens once per callable whatever its
        // classId.
        switch (this.classId) {
            case 0:
                this.statement.release();
                return;
            case 1:
                this.statement.release();
                return;
            case 2:
                this.statement.release();
                return;
            default:
                this.statement.release();
                return;
        }
    }
}
