/*
 * Declares the Room database over save_playback.db as twelve DAO accessors. Room's implementation
 * class returns DAOs that all run against this one database, so their reads and writes share its
 * tables and transactions.
 */
package ru.telvolin.music.database.savedplayback

import androidx.room.RoomDatabase
import ru.telvolin.music.database.history.dao.HistoryDao
import ru.telvolin.music.database.savedplayback.dao.AlbumBaseArtistDao
import ru.telvolin.music.database.savedplayback.dao.AlbumDao
import ru.telvolin.music.database.savedplayback.dao.ArtistDao
import ru.telvolin.music.database.savedplayback.dao.GenreDao
import ru.telvolin.music.database.savedplayback.dao.LinkDao
import ru.telvolin.music.database.savedplayback.dao.PlaybackDao
import ru.telvolin.music.database.savedplayback.dao.PlaybackEntityRestorerDao
import ru.telvolin.music.database.savedplayback.dao.PlaybackSourceDao
import ru.telvolin.music.database.savedplayback.dao.PlaylistDao
import ru.telvolin.music.database.savedplayback.dao.TrackBaseArtistDao
import ru.telvolin.music.database.savedplayback.dao.TrackDao

/** save_playback.db (schema 17, auto-migrated from 12); the checked-in SavePlaybackDatabase_Impl holds the schema. */
abstract class SavePlaybackDatabase : RoomDatabase() {
    /**
     * Any DAO can be taken from here. PlaybackDao_Impl, however, builds its own TrackDao_Impl and
     * PlaybackEntityRestorerDao_Impl over the same database instead of using these accessors.
     */
    abstract fun trackDao(): TrackDao
    abstract fun genreDao(): GenreDao
    abstract fun artistDao(): ArtistDao
    abstract fun linkDao(): LinkDao
    abstract fun trackBaseArtistDao(): TrackBaseArtistDao
    abstract fun albumDao(): AlbumDao
    abstract fun albumBaseArtistDao(): AlbumBaseArtistDao
    abstract fun playlistDao(): PlaylistDao
    /**
     * The DAO that saves, restores and clears the whole playback at once.
     */
    abstract fun playbackDao(): PlaybackDao
    abstract fun historyDao(): HistoryDao
    abstract fun playbackSourceDao(): PlaybackSourceDao
    abstract fun playbackEntityRestorerDao(): PlaybackEntityRestorerDao
}
