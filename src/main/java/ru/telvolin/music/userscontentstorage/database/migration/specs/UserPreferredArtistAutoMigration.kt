package ru.telvolin.music.userscontentstorage.database.migration.specs

import androidx.room.DeleteTable
import androidx.room.migration.AutoMigrationSpec

/** The spec of the users' content storage's auto-migration 6 -> 7, which drops user_preferred_artist. */
@DeleteTable(tableName = "user_preferred_artist")
class UserPreferredArtistAutoMigration : AutoMigrationSpec
