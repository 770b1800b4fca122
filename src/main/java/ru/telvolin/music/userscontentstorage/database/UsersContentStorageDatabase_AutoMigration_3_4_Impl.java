/*
 * Room migration moving the users content database from schema 3 to 4 by dropping twelve views and
 * recreating them with new definitions; tables and their rows are not touched. The views combine
 * local and catalog track, album, artist, playlist and cache tables into flattened rows and
 * per-item counts. Creation order puts dependencies first: cache_info_view precedes album_meta,
 * artist_meta and playlist_mview, and album_artist_meta, album_meta and artist_meta precede the
 * album and artist mviews that read them.
 */
package ru.telvolin.music.userscontentstorage.database;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class UsersContentStorageDatabase_AutoMigration_3_4_Impl extends Migration {

    /**
     * The pair 3 and 4 tells Room to run this only when opening a version-3 database that must
     * become version 4.
     */
    public UsersContentStorageDatabase_AutoMigration_3_4_Impl() {
        super(3, 4);
    }

    /**
     * Statements run one after another on the given database; a plain DROP VIEW raises an SQLite
     * error when the view is missing, so all twelve views must exist beforehand.
     */
    @Override
    public void migrate(@NonNull SupportSQLiteDatabase db) {
        // Every view is dropped before any CREATE VIEW runs, because CREATE VIEW without IF NOT
        // EXISTS fails while a view of that name still exists.
        db.execSQL("DROP VIEW album_artist_meta");
        db.execSQL("DROP VIEW track_mview");
        db.execSQL("DROP VIEW cache_info_view");
        db.execSQL("DROP VIEW catalog_playlist_view");
        db.execSQL("DROP VIEW catalog_track_view");
        db.execSQL("DROP VIEW playlist_view");
        db.execSQL("DROP VIEW track_view");
        db.execSQL("DROP VIEW album_meta");
        db.execSQL("DROP VIEW artist_meta");
        db.execSQL("DROP VIEW playlist_mview");
        db.execSQL("DROP VIEW album_mview");
        db.execSQL("DROP VIEW artist_mview");
        // UNION, unlike UNION ALL, removes duplicate rows, so the same album, artist id and name
        // stored in both album_artist and catalog_album_artist appears once.
        db.execSQL("CREATE VIEW `album_artist_meta` AS SELECT album_artist.album_id AS album_id,album_artist.artist_id AS artist_id,album_artist.artist_name AS artist_name FROM album_artist UNION SELECT catalog_album_artist.album_id AS album_id,catalog_album_artist.artist_id AS artist_id,catalog_album_artist.artist_name AS artist_name FROM catalog_album_artist");
        // Inner joins keep only tracks having artist, album, playlist and track_cache_info rows,
        // while the cache_info LEFT JOIN leaves is_permanent NULL when no cache row exists. Each
        // artist id gets the '#|' suffix before GROUP_CONCAT joins them with its default comma,
        // e.g. artists 5 and 7 give '5#|,7#|' in no guaranteed order. Rows group per track and
        // album, and timestamp is the latest playlist timestamp.
        db.execSQL("CREATE VIEW `track_mview` AS SELECT album_track._id AS _id, track.name AS name, track.name_surrogate AS name_surrogate, track.version AS version, track.original_id AS original_id, track.storage_type AS storage_type, track.available AS available, track.background_video_uri AS background_video_uri, track.type AS type, track.publish_date AS publish_date, track.explicit AS explicit, track.duration AS duration, album.original_id AS album_id, album.name AS album_name, album.cover_uri AS cover_uri, track_cache_info.position AS position, album_track.vol AS vol, MAX(cache_info.is_permanent) AS is_permanent, GROUP_CONCAT(DISTINCT artist_track.artist_id || '#|') AS artist_id, GROUP_CONCAT(DISTINCT artist_track.artist_name || '#|') AS artist_name, MAX(playlist_track.timestamp) AS timestamp FROM track JOIN artist_track ON artist_track.track_id = track.original_id JOIN album_track ON album_track.track_id = track.original_id JOIN album ON album.original_id = album_track.album_id JOIN playlist_track ON playlist_track.track_id = track.original_id JOIN track_cache_info ON track_cache_info.track_id = track.original_id LEFT JOIN cache_info ON cache_info.track_id = track.original_id GROUP BY track.original_id, album.original_id");
        // One row per track carrying the highest is_permanent among its cache rows, e.g. rows 0
        // and 1 give 1, so sums built on it count each track once.
        db.execSQL("CREATE VIEW `cache_info_view` AS SELECT cache_info.track_id AS track_id,MAX(cache_info.is_permanent) AS is_permanent FROM cache_info GROUP BY cache_info.track_id");
        // Grouping by playlist entry, album and artist gives one row per such combination, so an
        // entry whose track has two artists yields two rows; is_permanent is the highest cache
        // flag, or NULL without cache rows.
        db.execSQL("CREATE VIEW `catalog_playlist_view` AS SELECT catalog_playlist_track._id AS _id,catalog_playlist_track.playlist_id AS playlist_id,catalog_playlist_track._id AS keyId,catalog_playlist_track.timestamp AS timestamp,catalog_playlist_track.position AS position_playlist,catalog_track.duration AS duration,catalog_track.name AS name,catalog_track.name_surrogate AS name_surrogate,catalog_track.version AS version,catalog_track.original_id AS original_id,catalog_track.explicit AS explicit,catalog_track.storage_type AS storage_type,catalog_track.token AS token,catalog_track.available AS available,catalog_track.background_video_uri AS background_video_uri,catalog_track.type AS type,catalog_track.publish_date AS publish_date,catalog_album_track.album_id AS album_id,catalog_album_track.album_name AS album_name,catalog_album_track.position AS position,catalog_album_track.vol AS vol,catalog_artist_track.artist_id AS artist_id,catalog_artist_track.artist_name AS artist_name,album.original_release_year AS original_release_year,album.cover_uri AS cover_uri,MAX(cache_info.is_permanent) AS is_permanent FROM catalog_playlist_track JOIN catalog_track ON catalog_playlist_track.track_id = catalog_track.original_id JOIN catalog_album_track ON catalog_playlist_track.track_id = catalog_album_track.track_id JOIN catalog_artist_track ON catalog_artist_track.track_id = catalog_track.original_id JOIN album ON album.original_id = catalog_album_track.album_id LEFT JOIN cache_info ON cache_info.track_id = catalog_track.original_id GROUP BY catalog_playlist_track._id, catalog_album_track.album_id, catalog_artist_track.artist_id");
        // Catalog counterpart of track_view: one row per catalog track, album and artist
        // combination, with _id taken from catalog_album_track.
        db.execSQL("CREATE VIEW `catalog_track_view` AS SELECT catalog_album_track._id AS _id,catalog_track.duration AS duration,catalog_track.name AS name,catalog_track.name_surrogate AS name_surrogate,catalog_track.version AS version,catalog_track.original_id AS original_id,catalog_track.explicit AS explicit,catalog_track.storage_type AS storage_type,catalog_track.token AS token,catalog_track.available AS available,catalog_track.background_video_uri AS background_video_uri,catalog_track.type AS type,catalog_track.publish_date AS publish_date,catalog_album_track.album_id AS album_id,catalog_album_track.album_name AS album_name,catalog_album_track.vol AS vol,catalog_album_track.position AS position,catalog_artist_track.artist_id AS artist_id,catalog_artist_track.artist_name AS artist_name,album.original_release_year AS original_release_year,album.cover_uri AS cover_uri,MAX(cache_info.is_permanent) AS is_permanent FROM catalog_track JOIN catalog_artist_track ON catalog_artist_track.track_id = catalog_track.original_id JOIN catalog_album_track ON catalog_album_track.track_id = catalog_track.original_id JOIN album ON album.original_id = catalog_album_track.album_id LEFT JOIN cache_info ON cache_info.track_id = catalog_track.original_id GROUP BY catalog_track.original_id,catalog_album_track.album_id,catalog_artist_track.artist_id");
        // Only tracks whose available column equals 'OK' appear; with no GROUP BY, each
        // combination of joined album, artist and cache_info rows is returned as its own row, and
        // no is_permanent column is selected.
        db.execSQL("CREATE VIEW `playlist_view` AS SELECT playlist_track._id AS _id,playlist_track.playlist_id AS playlist_id,playlist_track._id AS keyId,playlist_track.timestamp AS timestamp,playlist_track.position AS position_playlist,track.duration AS duration,track.name AS name,track.name_surrogate AS name_surrogate,track.version AS version,track.original_id AS original_id,track.explicit AS explicit,track.storage_type AS storage_type,track.token AS token,track.available AS available,track.background_video_uri AS background_video_uri,track.type AS type,track.publish_date AS publish_date,album_track.album_id AS album_id,album_track.album_name AS album_name,album_track.position AS position,album_track.vol AS vol,artist_track.artist_id AS artist_id,artist_track.artist_name AS artist_name,album.original_release_year AS original_release_year,album.cover_uri AS cover_uri FROM playlist_track JOIN track ON playlist_track.track_id = track.original_id AND track.available = 'OK' JOIN album_track ON playlist_track.track_id = album_track.track_id JOIN artist_track ON artist_track.track_id = track.original_id JOIN album ON album.original_id = album_track.album_id LEFT JOIN cache_info ON cache_info.track_id = track.original_id");
        // Local-table version of catalog_track_view, grouped per track, album and artist, with _id
        // taken from album_track.
        db.execSQL("CREATE VIEW `track_view` AS SELECT album_track._id AS _id,track.duration AS duration,track.name AS name,track.name_surrogate AS name_surrogate,track.version AS version,track.original_id AS original_id,track.explicit AS explicit,track.storage_type AS storage_type,track.token AS token,track.available AS available,track.background_video_uri AS background_video_uri,track.type AS type,track.publish_date AS publish_date,album_track.album_id AS album_id,album_track.album_name AS album_name,album_track.vol AS vol,album_track.position AS position,artist_track.artist_id AS artist_id,artist_track.artist_name AS artist_name,album.original_release_year AS original_release_year,album.cover_uri AS cover_uri,MAX(cache_info.is_permanent) AS is_permanent FROM track JOIN artist_track ON artist_track.track_id = track.original_id JOIN album_track ON album_track.track_id = track.original_id JOIN album ON album.original_id = album_track.album_id LEFT JOIN cache_info ON cache_info.track_id = track.original_id GROUP BY track.original_id,album_track.album_id,artist_track.artist_id");
        // Counts album_track rows per album and sums the per-track cache flag, e.g. three tracks
        // flagged 1, 1 and 0 give tracks 3 and tracks_cached 2. Albums without tracks drop out
        // through the inner join, and tracks_cached is NULL when none of the tracks has a cache
        // row.
        db.execSQL("CREATE VIEW `album_meta` AS SELECT album.original_id AS original_id,COUNT(album_track.track_id) AS tracks,SUM(cache_info_view.is_permanent) AS tracks_cached FROM album JOIN album_track ON album_track.album_id = album.original_id LEFT JOIN cache_info_view ON cache_info_view.track_id = album_track.track_id GROUP BY album.original_id");
        // Same counting as album_meta, keyed on artist through artist_track.
        db.execSQL("CREATE VIEW `artist_meta` AS SELECT artist.original_id AS original_id,COUNT(artist_track.track_id) AS tracks,SUM(cache_info_view.is_permanent) AS tracks_cached FROM artist JOIN artist_track ON artist_track.artist_id = artist.original_id LEFT JOIN cache_info_view ON cache_info_view.track_id = artist_track.track_id GROUP BY artist.original_id");
        // COUNT sees 1 only when its CASE matches: for the playlist whose original_id is '-99' a
        // row counts unless its track type is 'podcast-episode', and a NULL type from an unmatched
        // track does not count either; for any other playlist a row counts when the join found an
        // available track. tracks_stale passes through the stored playlist.tracks value, and
        // catalog_cache_info is a second alias of cache_info_view used for catalog entries.
        db.execSQL("CREATE VIEW `playlist_mview` AS SELECT playlist._id AS _id, playlist.original_id AS original_id, playlist.uid AS uid, playlist.login AS login, playlist.name AS name, playlist.name_surrogate AS name_surrogate, playlist.description AS description, playlist.storage_type AS storage_type, playlist.revision AS revision, playlist.created AS created, playlist.visibility AS visibility, playlist.sync AS sync, playlist.cover_info AS cover_info, playlist.position AS position, playlist.pinned AS pinned, COUNT(case when playlist.original_id == '-99' AND track.type NOT IN ('podcast-episode') then 1 when playlist.original_id != '-99' AND playlist_track.track_id = track.original_id then 1 end) AS tracks, playlist.tracks AS tracks_stale, SUM(track.duration) AS duration, SUM(cache_info_view.is_permanent) AS tracks_cached, SUM(catalog_cache_info.is_permanent) AS catalog_tracks_cached FROM playlist LEFT JOIN playlist_track ON playlist_track.playlist_id = playlist._id LEFT JOIN track ON playlist_track.track_id = track.original_id AND track.available = 'OK' LEFT JOIN cache_info_view ON cache_info_view.track_id = playlist_track.track_id LEFT JOIN catalog_playlist_track ON catalog_playlist_track.playlist_id = playlist._id LEFT JOIN cache_info_view AS catalog_cache_info ON catalog_cache_info.track_id = catalog_playlist_track.track_id GROUP BY playlist.original_id, playlist.uid");
        // Artists come through album_artist_meta, so local and catalog artists are combined, each
        // id and name suffixed with '#|' before GROUP_CONCAT. Albums without a matching album_meta
        // row get NULL tracks and tracks_cached.
        db.execSQL("CREATE VIEW `album_mview` AS SELECT album._id AS _id, album.name AS name, album.name_surrogate AS name_surrogate, album.liked AS liked, album.timestamp AS timestamp, album.original_id AS original_id, album.storage_type AS storage_type, album.cover_uri AS cover_uri, album.tracks_stale AS tracks_stale, album.original_release_year AS original_release_year, album.genre_code AS genre_code, album.is_explicit_album AS is_explicit_album, album.album_type AS album_type, album.tracks_count AS tracks_count, album.version AS version, GROUP_CONCAT(album_artist_meta.artist_id || '#|') AS artist_id, GROUP_CONCAT(album_artist_meta.artist_name || '#|') AS artist_name, album_meta.tracks AS tracks, album_meta.tracks_cached AS tracks_cached FROM album LEFT JOIN album_artist_meta ON album_artist_meta.album_id = album.original_id LEFT JOIN album_meta ON album_meta.original_id = album.original_id GROUP BY album.original_id");
        // COUNT(DISTINCT) counts each album id once per artist even when album_artist holds
        // repeats; track totals come from artist_meta and are NULL when it has no row for the
        // artist.
        db.execSQL("CREATE VIEW `artist_mview` AS SELECT artist._id AS _id, artist.name AS name, artist.name_surrogate AS name_surrogate, artist.liked AS liked, artist.timestamp AS timestamp, artist.original_id AS original_id, artist.various AS various, artist.storage_type AS storage_type, artist.cover_uri AS cover_uri, artist.albums_stale AS albums_stale, artist.tracks_stale AS tracks_stale, artist.genre_code AS genre_code, COUNT(DISTINCT album_artist.album_id) AS albums, artist_meta.tracks AS tracks, artist_meta.tracks_cached AS tracks_cached FROM artist LEFT JOIN album_artist ON album_artist.artist_id = artist.original_id LEFT JOIN artist_meta ON artist_meta.original_id = artist.original_id GROUP BY artist.original_id");
    }
}
