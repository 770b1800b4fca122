package ru.telvolin.music.dislike.local.database

import androidx.room.AutoMigration
import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import ru.telvolin.music.dislike.local.model.DislikeTrackInfo
import ru.telvolin.music.dislike.local.model.UsersDislikeInfo

/** disliked_tracks.db: the user's dislikes, and the revision of them taken from the music service. */
@Database(
    entities = [DislikeTrackInfo::class, UsersDislikeInfo::class],
    version = 3,
    autoMigrations = [AutoMigration(from = 2, to = 3)]
)
@TypeConverters(Converters::class)
abstract class DislikeDatabase : RoomDatabase() {
    abstract fun dislikedTracksDao(): DislikedTracksDao
}
