/*
 * Moves a SQLite schema from version 8 to version 9 through Room's Migration hook by dropping
 * twelve views and creating twelve under the same names with new definitions. No table is altered,
 * so stored rows are kept as they are. All drops run before any create, so each name is free when
 * its new definition is issued. The creates put helper views first: album_artist_meta and
 * cache_info_view come before album_meta, artist_meta and playlist_mview, and album_meta and
 * artist_meta come before album_mview and artist_mview, which join them.
 */
package ru.telvolin.music.userscontentstorage.database;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * A Migration subclass with no state of its own; everything it does happens inside migrate.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class UsersContentStorageDatabase_AutoMigration_8_9_Impl extends Migration {
  // Passes start version 8 and end version 9 to Migration, so Room uses this object for the step
  // from schema 8 to schema 9, and for no other step.
  public UsersContentStorageDatabase_AutoMigration_8_9_Impl() {
    super(8, 9);
  }

  // Issues every statement in a fixed order on the database Room passes in; an exception from any
  // execSQL call propagates out of migrate.
  @Override
  public void migrate(final SupportSQLiteDatabase db) {
    // DROP VIEW has no IF EXISTS, so SQLite raises an error if any of these twelve views is
    // missing from the version 8 schema, and the migration fails at that point.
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
    // UNION merges local and catalog album-artist pairs and removes rows that are identical across
    // both, so album 5 with artist 7 under the same name in both tables gives one row, while a
    // differing artist_name keeps two.
    db.execSQL("CREATE VIEW `album_artist_meta` AS SELECT "
        + "album_artist.album_id AS album_id,"
        + "album_artist.artist_id AS artist_id,"
        + "album_artist.artist_name AS artist_name "
        + "FROM album_artist UNION SELECT "
        + "catalog_album_artist.album_id AS album_id,"
        + "catalog_album_artist.artist_id AS artist_id,"
        + "catalog_album_artist.artist_name AS artist_name "
        + "FROM catalog_album_artist");
    // Gives one row per track and album pair, since it groups by both ids. The inner joins keep a
    // track only if it has rows in artist_track, album_track, album, playlist_track and
    // track_cache_info. Artists are folded with GROUP_CONCAT DISTINCT after '#|' is appended to
    // each value, using the default comma separator, so artists 12 and 34 give "12#|,34#|" in no
    // guaranteed order. timestamp is the latest playlist_track timestamp for the track, and
    // is_permanent is 1 if any of its cache_info rows is permanent.
    db.execSQL("CREATE VIEW `track_mview` AS SELECT "
        + "album_track._id AS _id, "
        + "track.name AS name, "
        + "track.name_surrogate AS name_surrogate, "
        + "track.version AS version, "
        + "track.original_id AS original_id, "
        + "track.storage_type AS storage_type, "
        + "track.available AS available, "
        + "track.background_video_uri AS background_video_uri, "
        + "track.type AS type, "
        + "track.publish_date AS publish_date, "
        + "track.explicit AS explicit, "
        + "track.duration AS duration, "
        + "album.original_id AS album_id, "
        + "album.name AS album_name, "
        + "album.cover_uri AS cover_uri, "
        + "track_cache_info.position AS position, "
        + "album_track.vol AS vol, "
        + "MAX(cache_info.is_permanent) AS is_permanent, "
        + "GROUP_CONCAT(DISTINCT artist_track.artist_id || '#|') AS artist_id, "
        + "GROUP_CONCAT(DISTINCT artist_track.artist_name || '#|') AS artist_name, "
        + "MAX(playlist_track.timestamp) AS timestamp FROM track "
        + "JOIN artist_track ON artist_track.track_id = track.original_id "
        + "JOIN album_track ON album_track.track_id = track.original_id "
        + "JOIN album ON album.original_id = album_track.album_id "
        + "JOIN playlist_track ON playlist_track.track_id = track.original_id "
        + "JOIN track_cache_info ON track_cache_info.track_id = track.original_id "
        + "LEFT JOIN cache_info ON cache_info.track_id = track.original_id "
        + "GROUP BY track.original_id, album.original_id");
    // Reduces cache_info to one row per track, taking MAX so that a track with rows 0 and 1
    // reports 1. This lets the meta views below add one value per track, not one per cache row.
    db.execSQL("CREATE VIEW `cache_info_view` AS SELECT "
        + "cache_info.track_id AS track_id,"
        + "MAX(cache_info.is_permanent) AS is_permanent "
        + "FROM cache_info GROUP BY cache_info.track_id");
    // Groups by playlist entry, album and artist, so an entry with two artists yields two rows.
    // MAX folds the several cache_info rows a track may have into one is_permanent. keyId repeats
    // _id, and position_playlist keeps the playlist order apart from position, which is the album
    // position.
    db.execSQL("CREATE VIEW `catalog_playlist_view` AS SELECT "
        + "catalog_playlist_track._id AS _id,"
        + "catalog_playlist_track.playlist_id AS playlist_id,"
        + "catalog_playlist_track._id AS keyId,"
        + "catalog_playlist_track.timestamp AS timestamp,"
        + "catalog_playlist_track.position AS position_playlist,"
        + "catalog_track.duration AS duration,"
        + "catalog_track.name AS name,"
        + "catalog_track.name_surrogate AS name_surrogate,"
        + "catalog_track.version AS version,"
        + "catalog_track.original_id AS original_id,"
        + "catalog_track.explicit AS explicit,"
        + "catalog_track.storage_type AS storage_type,"
        + "catalog_track.token AS token,"
        + "catalog_track.available AS available,"
        + "catalog_track.background_video_uri AS background_video_uri,"
        + "catalog_track.type AS type,"
        + "catalog_track.publish_date AS publish_date,"
        + "catalog_album_track.album_id AS album_id,"
        + "catalog_album_track.album_name AS album_name,"
        + "catalog_album_track.position AS position,"
        + "catalog_album_track.vol AS vol,"
        + "catalog_artist_track.artist_id AS artist_id,"
        + "catalog_artist_track.artist_name AS artist_name,"
        + "album.original_release_year AS original_release_year,"
        + "album.cover_uri AS cover_uri,"
        + "MAX(cache_info.is_permanent) AS is_permanent FROM catalog_playlist_track "
        + "JOIN catalog_track ON catalog_playlist_track.track_id = catalog_track.original_id "
        + "JOIN catalog_album_track ON catalog_playlist_track.track_id = catalog_album_track.track_id "
        + "JOIN catalog_artist_track ON catalog_artist_track.track_id = catalog_track.original_id "
        + "JOIN album ON album.original_id = catalog_album_track.album_id "
        + "LEFT JOIN cache_info ON cache_info.track_id = catalog_track.original_id "
        + "GROUP BY catalog_playlist_track._id, catalog_album_track.album_id, catalog_artist_track.artist_id");
    // Has the same shape as track_view but reads the catalog_ tables, while album details still
    // come from album. Grouping by track, album and artist gives one row per combination, with
    // is_permanent taken as the MAX over cache rows.
    db.execSQL("CREATE VIEW `catalog_track_view` AS SELECT "
        + "catalog_album_track._id AS _id,"
        + "catalog_track.duration AS duration,"
        + "catalog_track.name AS name,"
        + "catalog_track.name_surrogate AS name_surrogate,"
        + "catalog_track.version AS version,"
        + "catalog_track.original_id AS original_id,"
        + "catalog_track.explicit AS explicit,"
        + "catalog_track.storage_type AS storage_type,"
        + "catalog_track.token AS token,"
        + "catalog_track.available AS available,"
        + "catalog_track.background_video_uri AS background_video_uri,"
        + "catalog_track.type AS type,"
        + "catalog_track.publish_date AS publish_date,"
        + "catalog_album_track.album_id AS album_id,"
        + "catalog_album_track.album_name AS album_name,"
        + "catalog_album_track.vol AS vol,"
        + "catalog_album_track.position AS position,"
        + "catalog_artist_track.artist_id AS artist_id,"
        + "catalog_artist_track.artist_name AS artist_name,"
        + "album.original_release_year AS original_release_year,"
        + "album.cover_uri AS cover_uri,"
        + "MAX(cache_info.is_permanent) AS is_permanent FROM catalog_track "
        + "JOIN catalog_artist_track ON catalog_artist_track.track_id = catalog_track.original_id "
        + "JOIN catalog_album_track ON catalog_album_track.track_id = catalog_track.original_id "
        + "JOIN album ON album.original_id = catalog_album_track.album_id "
        + "LEFT JOIN cache_info ON cache_info.track_id = catalog_track.original_id "
        + "GROUP BY "
        + "catalog_track.original_id,"
        + "catalog_album_track.album_id,"
        + "catalog_artist_track.artist_id");
    // Unlike the other track views it has no GROUP BY and no is_permanent column, so each join
    // combination is a separate row. cache_info is left-joined but none of its columns is
    // selected.
    db.execSQL("CREATE VIEW `playlist_view` AS SELECT "
        + "playlist_track._id AS _id,"
        + "playlist_track.playlist_id AS playlist_id,"
        + "playlist_track._id AS keyId,"
        + "playlist_track.timestamp AS timestamp,"
        + "playlist_track.position AS position_playlist,"
        + "track.duration AS duration,"
        + "track.name AS name,"
        + "track.name_surrogate AS name_surrogate,"
        + "track.version AS version,"
        + "track.original_id AS original_id,"
        + "track.explicit AS explicit,"
        + "track.storage_type AS storage_type,"
        + "track.token AS token,"
        + "track.available AS available,"
        + "track.background_video_uri AS background_video_uri,"
        + "track.type AS type,"
        + "track.publish_date AS publish_date,"
        + "album_track.album_id AS album_id,"
        + "album_track.album_name AS album_name,"
        + "album_track.position AS position,"
        + "album_track.vol AS vol,"
        + "artist_track.artist_id AS artist_id,"
        + "artist_track.artist_name AS artist_name,"
        + "album.original_release_year AS original_release_year,"
        + "album.cover_uri AS cover_uri FROM playlist_track "
        + "JOIN track ON playlist_track.track_id = track.original_id "
        + "JOIN album_track ON playlist_track.track_id = album_track.track_id "
        + "JOIN artist_track ON artist_track.track_id = track.original_id "
        + "JOIN album ON album.original_id = album_track.album_id "
        + "LEFT JOIN cache_info ON cache_info.track_id = track.original_id");
    // Gives one row per track, album and artist combination from the local tables. _id comes from
    // album_track, and is_permanent is 1 if any cache_info row for the track is permanent, or NULL
    // if the track has none.
    db.execSQL("CREATE VIEW `track_view` AS SELECT "
        + "album_track._id AS _id,"
        + "track.duration AS duration,"
        + "track.name AS name,"
        + "track.name_surrogate AS name_surrogate,"
        + "track.version AS version,"
        + "track.original_id AS original_id,"
        + "track.explicit AS explicit,"
        + "track.storage_type AS storage_type,"
        + "track.token AS token,"
        + "track.available AS available,"
        + "track.background_video_uri AS background_video_uri,"
        + "track.type AS type,"
        + "track.publish_date AS publish_date,"
        + "album_track.album_id AS album_id,"
        + "album_track.album_name AS album_name,"
        + "album_track.vol AS vol,"
        + "album_track.position AS position,"
        + "artist_track.artist_id AS artist_id,"
        + "artist_track.artist_name AS artist_name,"
        + "album.original_release_year AS original_release_year,"
        + "album.cover_uri AS cover_uri,"
        + "MAX(cache_info.is_permanent) AS is_permanent FROM track "
        + "JOIN artist_track ON artist_track.track_id = track.original_id "
        + "JOIN album_track ON album_track.track_id = track.original_id "
        + "JOIN album ON album.original_id = album_track.album_id "
        + "LEFT JOIN cache_info ON cache_info.track_id = track.original_id "
        + "GROUP BY track.original_id,album_track.album_id,artist_track.artist_id");
    // Builds per-album counts: tracks counts album_track rows, and tracks_cached adds one
    // is_permanent value per track through cache_info_view. With no cache rows at all the SUM is
    // NULL, not 0. Only albums with at least one album_track row appear, because the join is
    // inner.
    db.execSQL("CREATE VIEW `album_meta` AS SELECT "
        + "album.original_id AS original_id,"
        + "COUNT(album_track.track_id) AS tracks,"
        + "SUM(cache_info_view.is_permanent) AS tracks_cached "
        + "FROM album JOIN album_track ON album_track.album_id = album.original_id "
        + "LEFT JOIN cache_info_view ON cache_info_view.track_id = album_track.track_id "
        + "GROUP BY album.original_id");
    // Does for artists what album_meta does for albums, with the same NULL result when no track
    // has cache rows and the same omission of artists that have no artist_track row.
    db.execSQL("CREATE VIEW `artist_meta` AS SELECT "
        + "artist.original_id AS original_id,"
        + "COUNT(artist_track.track_id) AS tracks,"
        + "SUM(cache_info_view.is_permanent) AS tracks_cached "
        + "FROM artist JOIN artist_track ON artist_track.artist_id = artist.original_id "
        + "LEFT JOIN cache_info_view ON cache_info_view.track_id = artist_track.track_id "
        + "GROUP BY artist.original_id");
    // tracks is counted with a CASE. For the playlist whose original_id is '-99', it counts joined
    // rows whose track.type is not 'podcast-episode', and a NULL type is not counted. For other
    // playlists it counts rows where the LEFT JOIN found the track. The stored playlist.tracks is
    // exposed as tracks_stale next to this computed value. Local and catalog cached counts are
    // summed separately, using cache_info_view twice under two aliases.
    db.execSQL("CREATE VIEW `playlist_mview` AS SELECT "
        + "playlist._id AS _id, "
        + "playlist.original_id AS original_id, "
        + "playlist.uid AS uid, "
        + "playlist.login AS login, "
        + "playlist.name AS name, "
        + "playlist.name_surrogate AS name_surrogate, "
        + "playlist.description AS description, "
        + "playlist.storage_type AS storage_type, "
        + "playlist.revision AS revision, "
        + "playlist.created AS created, "
        + "playlist.modified AS modified, "
        + "playlist.liked AS liked, "
        + "playlist.visibility AS visibility, "
        + "playlist.sync AS sync, "
        + "playlist.cover_info AS cover_info, "
        + "playlist.position AS position, "
        + "playlist.pinned AS pinned, "
        + "COUNT(case when playlist.original_id == '-99' AND track.type NOT IN ('podcast-episode') then 1 when playlist.original_id != '-99' AND playlist_track.track_id = track.original_id then 1 end)"
        + " AS tracks, "
        + "playlist.tracks AS tracks_stale, "
        + "SUM(track.duration) AS duration, "
        + "SUM(cache_info_view.is_permanent) AS tracks_cached, "
        + "SUM(catalog_cache_info.is_permanent) AS catalog_tracks_cached FROM playlist "
        + "LEFT JOIN playlist_track ON playlist_track.playlist_id = playlist._id "
        + "LEFT JOIN track ON playlist_track.track_id = track.original_id "
        + "LEFT JOIN cache_info_view ON cache_info_view.track_id = playlist_track.track_id "
        + "LEFT JOIN catalog_playlist_track ON catalog_playlist_track.playlist_id = playlist._id "
        + "LEFT JOIN cache_info_view AS catalog_cache_info ON catalog_cache_info.track_id = catalog_playlist_track.track_id "
        + "GROUP BY playlist.original_id, playlist.uid");
    // Left joins keep albums that have no artists or no meta row. Because album_meta already has
    // one row per album, its tracks and tracks_cached pass through grouping unchanged, while the
    // artist ids and names are concatenated in the same '#|' form as track_mview.
    db.execSQL("CREATE VIEW `album_mview` AS SELECT "
        + "album._id AS _id, "
        + "album.name AS name, "
        + "album.name_surrogate AS name_surrogate, "
        + "album.liked AS liked, "
        + "album.timestamp AS timestamp, "
        + "album.original_id AS original_id, "
        + "album.storage_type AS storage_type, "
        + "album.cover_uri AS cover_uri, "
        + "album.tracks_stale AS tracks_stale, "
        + "album.original_release_year AS original_release_year, "
        + "album.genre_code AS genre_code, "
        + "album.is_explicit_album AS is_explicit_album, "
        + "album.album_type AS album_type, "
        + "album.tracks_count AS tracks_count, "
        + "album.version AS version, "
        + "GROUP_CONCAT(album_artist_meta.artist_id || '#|') AS artist_id, "
        + "GROUP_CONCAT(album_artist_meta.artist_name || '#|') AS artist_name, "
        + "album_meta.tracks AS tracks, "
        + "album_meta.tracks_cached AS tracks_cached FROM album "
        + "LEFT JOIN album_artist_meta ON album_artist_meta.album_id = album.original_id "
        + "LEFT JOIN album_meta ON album_meta.original_id = album.original_id "
        + "GROUP BY album.original_id");
    // albums uses COUNT DISTINCT, so an album listed twice for the same artist is counted once. An
    // artist with no album_artist rows gets 0, and one with no artist_track rows gets NULL tracks
    // from the left join to artist_meta.
    db.execSQL("CREATE VIEW `artist_mview` AS SELECT "
        + "artist._id AS _id, "
        + "artist.name AS name, "
        + "artist.name_surrogate AS name_surrogate, "
        + "artist.liked AS liked, "
        + "artist.timestamp AS timestamp, "
        + "artist.original_id AS original_id, "
        + "artist.various AS various, "
        + "artist.storage_type AS storage_type, "
        + "artist.cover_uri AS cover_uri, "
        + "artist.albums_stale AS albums_stale, "
        + "artist.tracks_stale AS tracks_stale, "
        + "artist.genre_code AS genre_code, "
        + "COUNT(DISTINCT album_artist.album_id) AS albums, "
        + "artist_meta.tracks AS tracks, "
        + "artist_meta.tracks_cached AS tracks_cached FROM artist "
        + "LEFT JOIN album_artist ON album_artist.artist_id = artist.original_id "
        + "LEFT JOIN artist_meta ON artist_meta.original_id = artist.original_id "
        + "GROUP BY artist.original_id");
  }
}
