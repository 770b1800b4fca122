/*
 * Exercises the saved-playback store: a SavePlaybackDatabase built by DatabaseModule under
 * Robolectric, and a PlaybackRepositoryImpl over it that knows one FM station. Each test saves
 * mementos through the repository and reads them back. Database calls run through off(), on a
 * single-use worker thread, because Room rejects queries on the main thread. The last test first
 * writes a version-13 save_playback.db by hand through a plain SQLite open helper, then reads it
 * through the repository, which checks that its rows survive the move to the current schema.
 */
package atv.version.mts

import android.app.Application
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.concurrent.Executors
import ru.telvolin.music.data.audio.AlbumTrack
import ru.telvolin.music.data.audio.BaseArtist
import ru.telvolin.music.data.audio.StorageType
import ru.telvolin.music.data.audio.Track
import ru.telvolin.music.database.DatabaseModule
import ru.telvolin.music.database.repositories.playbackmemento.PlaybackRepositoryImpl
import ru.telvolin.music.database.repositories.playbackmemento.PlaybackRepository
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import ru.telvolin.music.database.savedplayback.OpenHelperCallback
import ru.telvolin.music.database.savedplayback.SavePlaybackDatabase
import ru.telvolin.music.database.savedplayback.SavePlaybackDatabase_AutoMigration_12_13_Impl
import ru.telvolin.music.database.savedplayback.models.Playback
import ru.telvolin.music.database.savedplayback.models.PlaybackContextMemento
import ru.telvolin.music.database.savedplayback.models.PlaybackMemento
import ru.telvolin.music.database.savedplayback.models.PlaybackSourceMemento
import ru.telvolin.music.database.savedplayback.trackMementosToTracks
import ru.telvolin.music.database.savedplayback.trackToTrackMemento
import ru.telvolin.radio.fm.FmRadioProvider
import ru.telvolin.radio.media.FmStationDescriptor

/** The last playback is kept in save_playback.db (SavePlaybackDatabase through the player's modules) and restored from it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SavedPlaybackTest {
    /**
     * Closed in tearDown.
     */
    private lateinit var database: SavePlaybackDatabase
    private lateinit var repository: PlaybackRepository
    /**
     * The only station the repository's FmRadioProvider knows; it is looked up by its stream URL.
     */
    private val fm = FmStationDescriptor("Radio", "FM", "http://fm.example/stream")

    /**
     * Album and artist titles are built from their ids. For example, track("2", "20", "200")
     * carries "Album 20" and "Artist 200", so later asserts can tell which track an album or
     * artist came from.
     */
    private fun track(id: String, albumId: String, artistId: String) = Track(
        id = id,
        title = "Track $id",
        duration = 180_000,
        album = AlbumTrack(albumId, "Album $albumId"),
        artists = listOf(BaseArtist.builder().artistId(artistId).artistTitle("Artist $artistId").storage(StorageType.YCATALOG).build()),
    )

    /** Room refuses the main thread, which runs the test. */
    private fun <T> off(block: () -> T): T = Executors.newSingleThreadExecutor().let { executor ->
        try { executor.submit(block).get() } finally { executor.shutdown() }
    }

    @Before
    fun setUp() {
        database = DatabaseModule().provideSavePlaybackDatabase(RuntimeEnvironment.getApplication(), emptySet())
        // The FM station list has only fm.
        repository = PlaybackRepositoryImpl(database, FmRadioProvider(listOf(fm)))
    }

    @After
    fun tearDown() {
        database.close()
    }

    @Test
    fun playbackIsRestoredWithItsQueueAndContext() {
        val queue = listOf(track("1", "10", "100"), track("2", "20", "200"))
        // Saves two tracks with a context naming album 20 and shuffle on.
        off { repository.save(PlaybackMemento(Playback(1, 42f), queue.map(::trackToTrackMemento), PlaybackContextMemento(albumId = "20", isShuffle = true))) }

        val restored = off { repository.restore().blockingGet() }
        assertEquals(Playback(1, 42f), restored.playback)
        // Tracks rebuilt from their mementos are compared as (id, albumId) pairs.
        assertEquals(queue.map { it.id to it.album?.albumId }, trackMementosToTracks(restored.fullTracks).map { it.id to it.album?.albumId })
        // The second restored track keeps its single artist's title.
        assertEquals(listOf("Artist 200"), trackMementosToTracks(restored.fullTracks)[1].artists.map { it.artistTitle() })
        assertEquals("20", restored.playbackContextMemento.albumId)
        assertTrue(restored.playbackContextMemento.isShuffle)
        // "Album 20" is the album of the second saved track.
        assertEquals("Album 20", off { repository.restoreAlbum("20").blockingGet() }.title)
        assertEquals("Artist 100", off { repository.restoreArtist("100").blockingGet() }.name)
        // Called without off(); it must return the station whose stream URL matches the one given
        // in setUp.
        assertEquals(fm, repository.restoreFmStationDescriptor("http://fm.example/stream").blockingGet())
    }

    @Test
    fun aNewSaveReplacesTheOldOneAndClearLeavesNone() {
        off { repository.save(PlaybackMemento(Playback(0, 0f), listOf(trackToTrackMemento(track("1", "10", "100"))))) }
        off { repository.save(PlaybackMemento(Playback(0, 0f), listOf(trackToTrackMemento(track("3", "30", "300"))))) }
        // Only the later save's queue remains.
        assertEquals(listOf("3"), off { repository.restore().blockingGet() }.fullTracks.map { it.id })
        // Album 10 was saved only with the first queue. Restoring it must now fail, and the
        // failure maps to false.
        assertTrue(off { repository.restoreAlbum("10").map { true }.onErrorReturnItem(false).blockingGet() }.not())

        off { repository.clear().blockingAwait() }
        // After clear(), restore completes empty, so blockingGet yields null.
        assertNull(off { repository.restore().blockingGet() })
    }

    @Test
    fun onlyTheLastPlaybackSourceIsKept() {
        off { repository.saveSource(PlaybackSourceMemento("album", "10", null)).blockingAwait() }
        off { repository.saveSource(PlaybackSourceMemento("playlist", "3", "uid-1")).blockingAwait() }
        // The second source overwrites the first one entirely, including its null third field.
        assertEquals(PlaybackSourceMemento("playlist", "3", "uid-1"), off { repository.restoreSource().blockingGet() })
    }

    /** A save_playback.db of version 13 (the version-12 tables and the 12->13 step) goes up to 17 keeping its rows. */
    @Test
    fun aVersion13DatabaseIsMigratedWithItsRows() {
        // Tables that the 12->13 step adds are left out of the full table set, so onCreate builds
        // the version-12 tables and the migration then adds these.
        val added13 = setOf("PlaylistHeaderMemento", "IconMemento", "PlaybackContextMemento", "StationDescriptorMemento", "FmStationDescriptor", "PlaybackSource")
        val config = SupportSQLiteOpenHelper.Configuration.builder(RuntimeEnvironment.getApplication()).name("save_playback.db")
            .callback(object : SupportSQLiteOpenHelper.Callback(13) {
                override fun onCreate(db: SupportSQLiteDatabase) {
                    OpenHelperCallback.TABLES.filterKeys { it !in added13 }.values.forEach(db::execSQL)
                    SavePlaybackDatabase_AutoMigration_12_13_Impl().migrate(db)
                    // Rows that cover playback, two tracks, a context naming playlist kind '3',
                    // and that playlist's header.
                    db.execSQL("INSERT INTO Playback VALUES (1, 1, 42.0)")
                    db.execSQL("INSERT INTO TrackMemento VALUES (1, '1', 'Track 1', NULL, 180000, 0, NULL, 'YCATALOG', 'OK', NULL, NULL)")
                    db.execSQL("INSERT INTO TrackMemento VALUES (2, '2', 'Track 2', NULL, 180000, 0, NULL, 'YCATALOG', 'OK', NULL, NULL)")
                    db.execSQL("INSERT INTO PlaybackContextMemento (playbackId, id, playlistkind) VALUES (1, 1, '3')")
                    db.execSQL("INSERT INTO PlaylistHeaderMemento VALUES ('3', 'Mix', 1, 1, 'YCATALOG', 2, 0, 360000, 0, 0, 0, '1700000000000', '1700000000000', 0, 'uid-1', 'login', NULL, '', 'public', 2, 1)")
                }
                // The file is created new here, so there is never an older version to upgrade.
                override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit
            }).build()
        // Opening for write runs onCreate. Closing releases the file before the repository reads
        // it.
        FrameworkSQLiteOpenHelperFactory().create(config).writableDatabase.close()

        val restored = off { repository.restore().blockingGet() }
        assertEquals(Playback(1, 42f), restored.playback)
        assertEquals(listOf("1", "2"), restored.fullTracks.map { it.id })
        assertEquals("3", restored.playbackContextMemento.playlistkind)
        // Fields the version-13 rows lack come back as defaults: no shuffle and a null page.
        assertTrue(!restored.playbackContextMemento.isShuffle && restored.playbackContextMemento.page == null)
        assertEquals("Mix", off { repository.restorePlaylistHeader("3").blockingGet() }.title)
    }
}
