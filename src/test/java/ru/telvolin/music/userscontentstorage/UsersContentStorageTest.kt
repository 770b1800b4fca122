package ru.telvolin.music.userscontentstorage

import android.app.Application
import android.content.Context
import java.util.concurrent.Executors
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.telvolin.music.users_content_storage_api.UsersContentStorageApi
import ru.telvolin.music.users_content_storage_api.models.Album
import ru.telvolin.music.users_content_storage_api.models.AvailableType
import ru.telvolin.music.users_content_storage_api.models.BaseArtist
import ru.telvolin.music.users_content_storage_api.models.BaseTrackTuple
import ru.telvolin.music.users_content_storage_api.models.Playlist
import ru.telvolin.music.users_content_storage_api.models.PlaylistHeader
import ru.telvolin.music.users_content_storage_api.models.StorageType
import ru.telvolin.music.users_content_storage_api.models.Track
import ru.telvolin.music.userscontentstorage.di.UsersContentStorageComponentHolder
import ru.telvolin.music.userscontentstorage.di.UsersContentStorageDependencies

/**
 * The users' content storage as the SDK builds it (UsersContentStorageComponentHolder over the
 * signed-out user's database): the library of liked tracks, a playlist's contents and order, the
 * cache playlist and liked albums. Room refuses the main thread, so each step runs on another one.
 * Every test stores its own tracks, albums and playlists (the database stays for the whole run).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UsersContentStorageTest {

    private val storage: UsersContentStorageApi by lazy {
        val context = RuntimeEnvironment.getApplication()
        UsersContentStorageComponentHolder.init(object : UsersContentStorageDependencies {
            override fun applicationContext(): Context = context
        })
        UsersContentStorageComponentHolder.get()
    }

    private fun <T> background(block: () -> T): T = Executors.newSingleThreadExecutor().submit(block).get()

    private fun track(id: String, name: String, album: String = "a-$id") = Track(
        id = id, name = name, nameSurrogate = name.lowercase(), version = null, duration = 180, storageType = StorageType.YCATALOG,
        explicit = false, token = null, available = AvailableType.OK, backgroundVideoUri = null, type = "music", publishDate = null,
        albumId = album, albumName = "Album $album", coverUri = null, position = 1, vol = 1, isPermanent = null,
        artists = setOf(BaseArtist("artist-$id", null)),
    )

    /** A track is shown with its album, so both are stored, as the SDK's common manager stores them. */
    private fun store(tracks: List<Track>) {
        storage.albumStorage.addNewAlbums(tracks.map { Album(it.albumId!!, it.albumName, "2020", null, null, StorageType.YCATALOG, 1) })
        storage.trackStorage.addTracks(tracks)
    }

    private fun header(kind: String, title: String? = null) = PlaylistHeader(kind, "uid-1", "login", title, 1, 0, null)

    @Test
    fun likedTracksFormTheLibraryUntilTheyAreRemoved() = background {
        val tracks = listOf(track("1", "Beta"), track("2", "Alpha"), track("3", "Gamma"))
        store(tracks)
        store(tracks.take(1))
        val libraryId = storage.playlistStorage.modifyPlaylist(header("-99")).flatMap {
            storage.playlistStorage.getNativePlaylistIdByOriginalId("uid-1", "-99")
        }.blockingGet()
        storage.phonotekaStorage.addTracks(listOf(BaseTrackTuple("1", "a-1"), BaseTrackTuple("2", "a-2")), libraryId).blockingAwait()

        assertEquals(listOf("Alpha", "Beta"), storage.trackStorage.observeTracksByAlphabet().blockingFirst().map { it.name })
        assertEquals(setOf("1", "2"), storage.trackStorage.getPhonotekaTracksIds().blockingGet())
        val ids = setOf("1", "2", "3")
        assertEquals(listOf("artist-2"), storage.trackStorage.getFavoriteTracksByArtist("artist-2").blockingGet().map { it.artists.single().artistId })
        assertEquals(ids, storage.trackStorage.getTracks().blockingGet().map { it.id }.filter { it in ids }.toSet())
        assertTrue(storage.phonotekaStorage.isAdded("1", libraryId).blockingGet())

        storage.phonotekaStorage.delete(listOf("1"), libraryId).blockingAwait()
        assertFalse(storage.phonotekaStorage.isAdded("1", libraryId).blockingGet())
        assertEquals(setOf("1", "3"), storage.trackStorage.getOrphanedTracksIds().blockingGet().filter { it in ids }.toSet())
    }

    @Test
    fun aPlaylistKeepsItsContentsInTheirOrder() = background {
        val tracks = listOf(track("11", "One"), track("12", "Two"), track("13", "Three"))
        store(tracks)
        val playlist = header("1005", "Road")
        storage.playlistStorage.modifyPlaylistWithContents(Playlist(playlist, tracks))
        assertEquals(listOf("11", "12", "13"), storage.trackStorage.getPlaylistTracks(playlist).blockingGet().map { it.id })

        storage.playlistStorage.moveTrackInPlaylist(playlist, 2, 0).blockingAwait()
        assertEquals(listOf("13", "11", "12"), storage.trackStorage.getPlaylistTracksByPosition(playlist).blockingFirst().map { it.id })
        assertEquals(listOf("Road"), storage.playlistStorage.getAllPlaylists("uid-1").blockingGet().filter { it.kind == "1005" }.map { it.title })
        assertEquals(listOf("uid-1:1005"), storage.playlistStorage.getAllPlaylistsIdsWithAnotherUid("uid-2").blockingGet().filter { it.endsWith("1005") })
    }

    @Test
    fun theCachePlaylistGivesBackOnlyTheTracksItHeld() = background {
        val cached = listOf(track("21", "Kept"), track("22", "Also kept"))
        storage.playlistStorage.addTracksToCachePlaylist(cached).blockingAwait()
        storage.playlistStorage.addTracksToCachePlaylist(cached.take(1)).blockingAwait()

        val removed = storage.playlistStorage.removeTracksFromCachePlaylist(cached + track("23", "Never cached")).blockingGet()
        assertEquals(listOf("21", "22"), removed.map { it.id })
        assertEquals(emptyList<String>(), storage.playlistStorage.removeTracksFromCachePlaylist(cached).blockingGet().map { it.id })
    }

    @Test
    fun likedAlbumsOutliveTheEmptyOnes() = background {
        fun album(id: String) = Album(id, "Album $id", "2020", null, null, StorageType.YCATALOG, 0, setOf(BaseArtist("artist-$id", null)))
        storage.albumStorage.addNewAlbums(listOf(album("31"), album("32")))
        assertEquals(1, storage.albumStorage.modifyLiked("31", true).blockingGet())
        storage.albumStorage.deleteEmptyAlbums().blockingAwait()
        storage.albumStorage.addNewAlbums(listOf(album("32")))

        assertEquals(listOf("31"), storage.albumStorage.getLikedAlbumsIds().blockingGet())
        storage.albumStorage.modifyLiked("32", true).blockingGet()
        assertEquals(setOf("31", "32"), storage.albumStorage.getLikedAlbumsIds().blockingGet().toSet())
    }
}
