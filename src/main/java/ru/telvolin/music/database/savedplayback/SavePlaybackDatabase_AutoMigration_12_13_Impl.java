/*
 * Upgrades the saved-playback SQLite schema from version 12 to version 13 by creating five tables
 * inside Room's migration step. Three of the tables hold a trackId that references TrackMemento,
 * and one holds a playbackId that references Playback. Room runs migrate with the database already
 * open, so the referenced tables must exist by the time any of these rows are written.
 */
package ru.telvolin.music.database.savedplayback;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class SavePlaybackDatabase_AutoMigration_12_13_Impl extends Migration {
    public SavePlaybackDatabase_AutoMigration_12_13_Impl() {
        // The pair (12, 13) is the range this migration covers, and Room uses it to pick this
        // class when an installed version-12 database is opened by a version-13 schema.
        super(12, 13);
    }

    @Override
    public final void migrate(SupportSQLiteDatabase database) {
        // With ON DELETE CASCADE, deleting a TrackMemento row also deletes every header row whose
        // trackId matches it. IF NOT EXISTS leaves an existing table of the same name as it is
        // instead of failing.
        database.execSQL("CREATE TABLE IF NOT EXISTS `PlaylistHeaderMemento` (`kind` TEXT NOT NULL, `title` TEXT NOT NULL, `revision` INTEGER NOT NULL, `available` INTEGER NOT NULL, `storageType` TEXT NOT NULL, `tracksCount` INTEGER NOT NULL, `cachedTracksCount` INTEGER NOT NULL, `tracksDuration` INTEGER NOT NULL, `nativeId` INTEGER NOT NULL, `syncState` INTEGER NOT NULL, `position` INTEGER NOT NULL, `created` TEXT NOT NULL, `modified` TEXT NOT NULL, `type` INTEGER NOT NULL, `userId` TEXT NOT NULL, `userLogin` TEXT NOT NULL, `coverPath` TEXT, `description` TEXT NOT NULL, `visibility` TEXT NOT NULL, `trackId` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY(`trackId`) REFERENCES `TrackMemento`(`trackId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // The icon URL is the primary key, so one row can exist per URL, and only iconName may be
        // null.
        database.execSQL("CREATE TABLE IF NOT EXISTS `IconMemento` (`iconImageUrl` TEXT NOT NULL, `iconName` TEXT, `backgroundColor` TEXT NOT NULL, PRIMARY KEY(`iconImageUrl`))");
        // The optional album, artist, address, station and playlist-kind columns hang off a
        // Playback row and are removed with it through the cascade.
        database.execSQL("CREATE TABLE IF NOT EXISTS `PlaybackContextMemento` (`playbackId` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `albumId` TEXT, `artistId` TEXT, `address` TEXT, `stationId` TEXT, `playlistkind` TEXT, FOREIGN KEY(`playbackId`) REFERENCES `Playback`(`playbackId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // The icon fields here are plain nullable columns with no foreign key to IconMemento, so a
        // station row can carry icon data without a matching icon row.
        database.execSQL("CREATE TABLE IF NOT EXISTS `StationDescriptorMemento` (`id` TEXT NOT NULL, `parentId` TEXT, `nameStationId` TEXT NOT NULL, `fullImageUrl` TEXT, `mtsFullImageUrl` TEXT, `idForFrom` TEXT NOT NULL, `batchId` TEXT NOT NULL, `trackId` INTEGER NOT NULL, `iconImageUrl` TEXT, `iconName` TEXT, `backgroundColor` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`trackId`) REFERENCES `TrackMemento`(`trackId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Each address appears at most once because it is the primary key, and the row is removed
        // when its TrackMemento row is deleted.
        database.execSQL("CREATE TABLE IF NOT EXISTS `FmStationDescriptor` (`address` TEXT NOT NULL, `trackId` INTEGER NOT NULL, PRIMARY KEY(`address`), FOREIGN KEY(`trackId`) REFERENCES `TrackMemento`(`trackId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
    }
}
