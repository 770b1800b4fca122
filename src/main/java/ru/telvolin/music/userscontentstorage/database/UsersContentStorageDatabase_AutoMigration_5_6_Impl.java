/*
 * Upgrades the users content storage SQLite schema from version 5 to 6 as a Room Migration, run
 * once on a database being opened at version 5. migrate works in three phases: it drops all twelve
 * views, rebuilds the playlist_track table by copying it into a new table and renaming that table,
 * and then re-creates the six playlist_track indexes and the same twelve views. The order of these
 * phases matters, and the views are re-created so that each one comes after any view it reads
 * from. The only state shared between the steps is the database handle.
 */
package ru.telvolin.music.userscontentstorage.database;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class UsersContentStorageDatabase_AutoMigration_5_6_Impl extends Migration {
    /**
     * Sends each statement to execSQL in the order written. If a statement throws, the exception
     * leaves migrate and none of the later statements run.
     */
    @Override
    public final void migrate(final SupportSQLiteDatabase db) {
        // All views are dropped before playlist_track is replaced, so that no view still names
        // that table while it is dropped and renamed. Each view is defined again in full once the
        // new table is in place.
        db.execSQL(
                "DROP VIEW album_artist_meta");
        db.execSQL(
                "DROP VIEW track_mview");
        db.execSQL("DROP VIEW cache_info_view");
        db.execSQL(
                "DROP VIEW catalog_playlist_view");
        db.execSQL(
                "DROP VIEW catalog_track_view");
        db.execSQL(
                "DROP VIEW playlist_view");
        db.execSQL(
                "DROP VIEW track_view");
        db.execSQL("DROP VIEW album_meta");
        db.execSQL("DROP VIEW artist_meta");
        db.execSQL("DROP VIEW playlist_mview");
        db.execSQL("DROP VIEW album_mview");
        db.execSQL("DROP VIEW artist_mview");
        // Builds the replacement table under a temporary name. _id stays an AUTOINCREMENT key, and
        // track_id, album_id and timestamp are NOT NULL. album_id falls back to '0' only when an
        // insert leaves it out. playlist_id and position may be null.
        db.execSQL("CREATE TABLE IF NOT EXISTS `_new_playlist_track` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `playlist_id` INTEGER, `track_id` TEXT NOT NULL, `album_id` TEXT NOT NULL DEFAULT '0', `timestamp` INTEGER NOT NULL, `position` INTEGER)");
        // Copies each existing row with the same six columns and keeps its _id, so keyId and _id
        // values exposed through playlist_view stay the same. The NOT NULL columns still reject an
        // explicit null, because the default only applies to omitted columns.
        db.execSQL("INSERT INTO `_new_playlist_track` (`playlist_id`,`track_id`,`album_id`,`_id`,`position`,`timestamp`) SELECT `playlist_id`,`track_id`,`album_id`,`_id`,`position`,`timestamp` FROM `playlist_track`");
        // The old indexes belong to the old table and are removed along with it. That is why all
        // six indexes are created again after the rename.
        db.execSQL("DROP TABLE `playlist_track`");
        db.execSQL("ALTER TABLE `_new_playlist_track` RENAME TO `playlist_track`");
        // The composite indexes cover lookups by playlist, playlist plus track, and playlist plus
        // track plus album. The single-column indexes serve the joins on track_id and album_id and
        // the ordering or filtering on timestamp.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_playlist_track_playlist_id_track_id_album_id` ON `playlist_track` (`playlist_id`, `track_id`, `album_id`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_playlist_track_playlist_id_track_id` ON `playlist_track` (`playlist_id`, `track_id`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_playlist_track_playlist_id` ON `playlist_track` (`playlist_id`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_playlist_track_timestamp` ON `playlist_track` (`timestamp`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_playlist_track_track_id` ON `playlist_track` (`track_id`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_playlist_track_album_id` ON `playlist_track` (`album_id`)");
        // UNION merges local and catalog album-artist rows and drops exact duplicates. An album
        // listed with the same artist and name in both tables therefore yields one row.
        db.execSQL("CREATE VIEW `album_artist_meta` AS SELECT album_artist.album_id AS album_id,album_artist.artist_id AS artist_id,album_artist.artist_name AS artist_name FROM album_artist UNION SELECT catalog_album_artist.album_id AS album_id,catalog_album_artist.artist_id AS artist_id,catalog_album_artist.artist_name AS artist_name FROM catalog_album_artist");
        // The inner joins to playlist_track and track_cache_info keep only tracks that appear in
        // at least one playlist and have a track_cache_info row. There is one row per track and
        // album. Artists are packed with a '#|' suffix, so ids a1 and a2 become "a1#|,a2#|" in no
        // guaranteed order. timestamp is the latest playlist_track timestamp for the track.
        db.execSQL("CREATE VIEW `track_mview` AS SELECT album_track._id AS _id, track.name AS name, track.name_surrogate AS name_surrogate, track.version AS version, track.original_id AS original_id, track.storage_type AS storage_type, track.available AS available, track.background_video_uri AS background_video_uri, track.type AS type, track.publish_date AS publish_date, track.explicit AS explicit, track.duration AS duration, album.original_id AS album_id, album.name AS album_name, album.cover_uri AS cover_uri, track_cache_info.position AS position, album_track.vol AS vol, MAX(cache_info.is_permanent) AS is_permanent, GROUP_CONCAT(DISTINCT artist_track.artist_id || '#|') AS artist_id, GROUP_CONCAT(DISTINCT artist_track.artist_name || '#|') AS artist_name, MAX(playlist_track.timestamp) AS timestamp FROM track JOIN artist_track ON artist_track.track_id = track.original_id JOIN album_track ON album_track.track_id = track.original_id JOIN album ON album.original_id = album_track.album_id JOIN playlist_track ON playlist_track.track_id = track.original_id JOIN track_cache_info ON track_cache_info.track_id = track.original_id LEFT JOIN cache_info ON cache_info.track_id = track.original_id GROUP BY track.original_id, album.original_id");
        // Reduces cache_info to one row per track with the highest is_permanent, so a track with
        // several cache entries counts once. It is created before album_meta, artist_meta and
        // playlist_mview because they join it.
        db.execSQL("CREATE VIEW `cache_info_view` AS SELECT cache_info.track_id AS track_id,MAX(cache_info.is_permanent) AS is_permanent FROM cache_info GROUP BY cache_info.track_id");
        // Produces one row per catalog playlist entry, album and artist. is_permanent is the MAX
        // over matching cache_info rows and is null when the track has none, because of the LEFT
        // JOIN.
        db.execSQL("CREATE VIEW `catalog_playlist_view` AS SELECT catalog_playlist_track._id AS _id,catalog_playlist_track.playlist_id AS playlist_id,catalog_playlist_track._id AS keyId,catalog_playlist_track.timestamp AS timestamp,catalog_playlist_track.position AS position_playlist,catalog_track.duration AS duration,catalog_track.name AS name,catalog_track.name_surrogate AS name_surrogate,catalog_track.version AS version,catalog_track.original_id AS original_id,catalog_track.explicit AS explicit,catalog_track.storage_type AS storage_type,catalog_track.token AS token,catalog_track.available AS available,catalog_track.background_video_uri AS background_video_uri,catalog_track.type AS type,catalog_track.publish_date AS publish_date,catalog_album_track.album_id AS album_id,catalog_album_track.album_name AS album_name,catalog_album_track.position AS position,catalog_album_track.vol AS vol,catalog_artist_track.artist_id AS artist_id,catalog_artist_track.artist_name AS artist_name,album.original_release_year AS original_release_year,album.cover_uri AS cover_uri,MAX(cache_info.is_permanent) AS is_permanent FROM catalog_playlist_track JOIN catalog_track ON catalog_playlist_track.track_id = catalog_track.original_id JOIN catalog_album_track ON catalog_playlist_track.track_id = catalog_album_track.track_id JOIN catalog_artist_track ON catalog_artist_track.track_id = catalog_track.original_id JOIN album ON album.original_id = catalog_album_track.album_id LEFT JOIN cache_info ON cache_info.track_id = catalog_track.original_id GROUP BY catalog_playlist_track._id, catalog_album_track.album_id, catalog_artist_track.artist_id");
        // Works like track_view but over the catalog tables. Grouping by track, album and artist
        // gives one row per combination, so a catalog track with two artists appears twice.
        db.execSQL("CREATE VIEW `catalog_track_view` AS SELECT catalog_album_track._id AS _id,catalog_track.duration AS duration,catalog_track.name AS name,catalog_track.name_surrogate AS name_surrogate,catalog_track.version AS version,catalog_track.original_id AS original_id,catalog_track.explicit AS explicit,catalog_track.storage_type AS storage_type,catalog_track.token AS token,catalog_track.available AS available,catalog_track.background_video_uri AS background_video_uri,catalog_track.type AS type,catalog_track.publish_date AS publish_date,catalog_album_track.album_id AS album_id,catalog_album_track.album_name AS album_name,catalog_album_track.vol AS vol,catalog_album_track.position AS position,catalog_artist_track.artist_id AS artist_id,catalog_artist_track.artist_name AS artist_name,album.original_release_year AS original_release_year,album.cover_uri AS cover_uri,MAX(cache_info.is_permanent) AS is_permanent FROM catalog_track JOIN catalog_artist_track ON catalog_artist_track.track_id = catalog_track.original_id JOIN catalog_album_track ON catalog_album_track.track_id = catalog_track.original_id JOIN album ON album.original_id = catalog_album_track.album_id LEFT JOIN cache_info ON cache_info.track_id = catalog_track.original_id GROUP BY catalog_track.original_id,catalog_album_track.album_id,catalog_artist_track.artist_id");
        // Keeps only tracks whose available is 'OK'. There is no GROUP BY, so one playlist entry
        // yields a row for every album_track and artist_track pair that matches it.
        db.execSQL("CREATE VIEW `playlist_view` AS SELECT playlist_track._id AS _id,playlist_track.playlist_id AS playlist_id,playlist_track._id AS keyId,playlist_track.timestamp AS timestamp,playlist_track.position AS position_playlist,track.duration AS duration,track.name AS name,track.name_surrogate AS name_surrogate,track.version AS version,track.original_id AS original_id,track.explicit AS explicit,track.storage_type AS storage_type,track.token AS token,track.available AS available,track.background_video_uri AS background_video_uri,track.type AS type,track.publish_date AS publish_date,album_track.album_id AS album_id,album_track.album_name AS album_name,album_track.position AS position,album_track.vol AS vol,artist_track.artist_id AS artist_id,artist_track.artist_name AS artist_name,album.original_release_year AS original_release_year,album.cover_uri AS cover_uri FROM playlist_track JOIN track ON playlist_track.track_id = track.original_id AND track.available = 'OK' JOIN album_track ON playlist_track.track_id = album_track.track_id JOIN artist_track ON artist_track.track_id = track.original_id JOIN album ON album.original_id = album_track.album_id LEFT JOIN cache_info ON cache_info.track_id = track.original_id");
        // Produces one row per local track, album and artist. Tracks without any cache_info row
        // still appear, with is_permanent null.
        db.execSQL("CREATE VIEW `track_view` AS SELECT album_track._id AS _id,track.duration AS duration,track.name AS name,track.name_surrogate AS name_surrogate,track.version AS version,track.original_id AS original_id,track.explicit AS explicit,track.storage_type AS storage_type,track.token AS token,track.available AS available,track.background_video_uri AS background_video_uri,track.type AS type,track.publish_date AS publish_date,album_track.album_id AS album_id,album_track.album_name AS album_name,album_track.vol AS vol,album_track.position AS position,artist_track.artist_id AS artist_id,artist_track.artist_name AS artist_name,album.original_release_year AS original_release_year,album.cover_uri AS cover_uri,MAX(cache_info.is_permanent) AS is_permanent FROM track JOIN artist_track ON artist_track.track_id = track.original_id JOIN album_track ON album_track.track_id = track.original_id JOIN album ON album.original_id = album_track.album_id LEFT JOIN cache_info ON cache_info.track_id = track.original_id GROUP BY track.original_id,album_track.album_id,artist_track.artist_id");
        // Counts album_track rows per album and sums cache_info_view.is_permanent. For example,
        // three tracks, two of which have cache entries with flags 1 and 0, give tracks 3 and
        // tracks_cached 1. tracks_cached is null when none of the tracks has a cache entry.
        db.execSQL("CREATE VIEW `album_meta` AS SELECT album.original_id AS original_id,COUNT(album_track.track_id) AS tracks,SUM(cache_info_view.is_permanent) AS tracks_cached FROM album JOIN album_track ON album_track.album_id = album.original_id LEFT JOIN cache_info_view ON cache_info_view.track_id = album_track.track_id GROUP BY album.original_id");
        // Does the same per artist as album_meta, counting artist_track rows and summing their
        // permanent-cache flags through cache_info_view.
        db.execSQL("CREATE VIEW `artist_meta` AS SELECT artist.original_id AS original_id,COUNT(artist_track.track_id) AS tracks,SUM(cache_info_view.is_permanent) AS tracks_cached FROM artist JOIN artist_track ON artist_track.artist_id = artist.original_id LEFT JOIN cache_info_view ON cache_info_view.track_id = artist_track.track_id GROUP BY artist.original_id");
        // COUNT only counts non-null CASE results. For the playlist with original_id '-99', a
        // joined row counts when its track's type is not 'podcast-episode'. For any other
        // playlist, a row counts when its playlist_track matched an available track. A row with no
        // matching track yields null and is skipped. tracks_stale carries the stored
        // playlist.tracks value unchanged next to this computed count.
        db.execSQL("CREATE VIEW `playlist_mview` AS SELECT playlist._id AS _id, playlist.original_id AS original_id, playlist.uid AS uid, playlist.login AS login, playlist.name AS name, playlist.name_surrogate AS name_surrogate, playlist.description AS description, playlist.storage_type AS storage_type, playlist.revision AS revision, playlist.created AS created, playlist.visibility AS visibility, playlist.sync AS sync, playlist.cover_info AS cover_info, playlist.position AS position, playlist.pinned AS pinned, COUNT(case when playlist.original_id == '-99' AND track.type NOT IN ('podcast-episode') then 1 when playlist.original_id != '-99' AND playlist_track.track_id = track.original_id then 1 end) AS tracks, playlist.tracks AS tracks_stale, SUM(track.duration) AS duration, SUM(cache_info_view.is_permanent) AS tracks_cached, SUM(catalog_cache_info.is_permanent) AS catalog_tracks_cached FROM playlist LEFT JOIN playlist_track ON playlist_track.playlist_id = playlist._id LEFT JOIN track ON playlist_track.track_id = track.original_id AND track.available = 'OK' LEFT JOIN cache_info_view ON cache_info_view.track_id = playlist_track.track_id LEFT JOIN catalog_playlist_track ON catalog_playlist_track.playlist_id = playlist._id LEFT JOIN cache_info_view AS catalog_cache_info ON catalog_cache_info.track_id = catalog_playlist_track.track_id GROUP BY playlist.original_id, playlist.uid");
        // Depends on album_artist_meta and album_meta, which are created above. Each album yields
        // one row, with artists packed as '#|'-suffixed, comma-joined strings and track totals
        // taken from album_meta. Albums with no artists or tracks still appear because of the LEFT
        // JOINs.
        db.execSQL("CREATE VIEW `album_mview` AS SELECT album._id AS _id, album.name AS name, album.name_surrogate AS name_surrogate, album.liked AS liked, album.timestamp AS timestamp, album.original_id AS original_id, album.storage_type AS storage_type, album.cover_uri AS cover_uri, album.tracks_stale AS tracks_stale, album.original_release_year AS original_release_year, album.genre_code AS genre_code, album.is_explicit_album AS is_explicit_album, album.album_type AS album_type, album.tracks_count AS tracks_count, album.version AS version, GROUP_CONCAT(album_artist_meta.artist_id || '#|') AS artist_id, GROUP_CONCAT(album_artist_meta.artist_name || '#|') AS artist_name, album_meta.tracks AS tracks, album_meta.tracks_cached AS tracks_cached FROM album LEFT JOIN album_artist_meta ON album_artist_meta.album_id = album.original_id LEFT JOIN album_meta ON album_meta.original_id = album.original_id GROUP BY album.original_id");
        // COUNT(DISTINCT album_id) keeps artist_meta's single row per artist from inflating the
        // album count. An artist on album x with three tracks there gives albums 1. It depends on
        // artist_meta, which is created earlier.
        db.execSQL("CREATE VIEW `artist_mview` AS SELECT artist._id AS _id, artist.name AS name, artist.name_surrogate AS name_surrogate, artist.liked AS liked, artist.timestamp AS timestamp, artist.original_id AS original_id, artist.various AS various, artist.storage_type AS storage_type, artist.cover_uri AS cover_uri, artist.albums_stale AS albums_stale, artist.tracks_stale AS tracks_stale, artist.genre_code AS genre_code, COUNT(DISTINCT album_artist.album_id) AS albums, artist_meta.tracks AS tracks, artist_meta.tracks_cached AS tracks_cached FROM artist LEFT JOIN album_artist ON album_artist.artist_id = artist.original_id LEFT JOIN artist_meta ON artist_meta.original_id = artist.original_id GROUP BY artist.original_id");
    }

    public UsersContentStorageDatabase_AutoMigration_5_6_Impl() {
        // Passes start version 5 and end version 6, which is how Room picks this migration for an
        // upgrade between those two versions.
        super(5, 6);
    }
}
