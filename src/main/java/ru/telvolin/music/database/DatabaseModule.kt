/*
 * Builds the Room databases as Dagger providers, each scoped to MusicPlayerApplicationScope so one
 * instance is shared within that scope. Three of them fall back to destructive migration, and the
 * playback database uses injected migrations instead.
 */
package ru.telvolin.music.database

import android.content.Context
import androidx.room.Room
import androidx.room.migration.Migration
import dagger.Module
import dagger.Provides
import io.requery.android.database.sqlite.RequerySQLiteOpenHelperFactory
import ru.telvolin.music.database.history.migration.HistoryMigration
import ru.telvolin.music.database.playaudio.PlayAudioDatabase
import ru.telvolin.music.database.savedplayback.SavePlaybackDatabase
import ru.telvolin.music.di.MusicPlayerApplicationScope
import ru.telvolin.music.dislike.local.database.DislikeDatabase
import ru.telvolin.music.goodok.data.GoodokDatabase
import ru.telvolin.music.goodok.data.GoodokTracksDao

@Module
class DatabaseModule {

    @Provides
    @MusicPlayerApplicationScope
    fun provideGoodokTracksDao(context: Context): GoodokTracksDao {
        // Uses the requery SQLite helper and seeds the file from the database/goodok.db asset on
        // first creation. Only the DAO is provided, not the database.
        return Room.databaseBuilder(
            context,
            GoodokDatabase::class.java,
            "goodok.db"
        )
            .fallbackToDestructiveMigration()
            .openHelperFactory(RequerySQLiteOpenHelperFactory())
            .createFromAsset("database/goodok.db")
            .build()
            .goodokTracksDao()
    }

    @Provides
    @MusicPlayerApplicationScope
    fun provideDislikeDatabase(context: Context): DislikeDatabase {
        // When no migration covers a version change, the destructive fallback drops and recreates
        // the tables, so the stored rows are lost.
        return Room.databaseBuilder(
            context,
            DislikeDatabase::class.java,
            "disliked_tracks.db"
        )
            .fallbackToDestructiveMigration()
            .build()
    }

    @Provides
    @MusicPlayerApplicationScope
    fun providePlayAudioDatabase(context: Context): PlayAudioDatabase {
        return Room.databaseBuilder(
            context,
            PlayAudioDatabase::class.java,
            "chunk_norris.db"
        )
            .fallbackToDestructiveMigration()
            .build()
    }

    @Provides
    @MusicPlayerApplicationScope
    fun provideSavePlaybackDatabase(
        context: Context,
        @HistoryMigration migrations:
        Set<@JvmSuppressWildcards Migration>
    ): SavePlaybackDatabase {
        // There is no destructive fallback here, so if the injected migrations don't cover a
        // version change, Room fails on open rather than clearing the saved playback data.
        return Room.databaseBuilder(
            context,
            SavePlaybackDatabase::class.java,
            "save_playback.db"
        )
            .addMigrations(*migrations.toTypedArray())
            .build()
    }
}
