/*
 * Reads and writes the saved playback through SavePlaybackDatabase's DAOs: playbackDao for the
 * memento, playbackEntityRestorerDao and linkDao for the entities, and playbackSourceDao for the
 * source. Entity restores turn the DAO result into a Single and convert it on emission. saveSource
 * clears the source table before writing, and an error from the clear skips the write.
 */
package ru.telvolin.music.database.repositories.playbackmemento

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import ru.telvolin.music.data.audio.Album
import ru.telvolin.music.data.audio.Artist
import ru.telvolin.music.data.audio.StationDescriptor
import ru.telvolin.music.data.playlist.PlaylistHeader
import ru.telvolin.music.database.savedplayback.SavePlaybackDatabase
import ru.telvolin.music.database.savedplayback.models.PlaybackMemento
import ru.telvolin.music.database.savedplayback.models.PlaybackSourceMemento
import ru.telvolin.music.database.savedplayback.toAlbum
import ru.telvolin.music.database.savedplayback.toArtist
import ru.telvolin.music.database.savedplayback.toPlaylistHeader
import ru.telvolin.music.database.savedplayback.toStationDescriptor
import ru.telvolin.radio.fm.FmRadioProvider
import ru.telvolin.radio.media.FmStationDescriptor

/**
 * PlaybackRepository over SavePlaybackDatabase's DAOs. An FM station is not kept in the database:
 * it is the station of FmRadioProvider with the saved address.
 */
class PlaybackRepositoryImpl(
    private val savePlaybackDatabase: SavePlaybackDatabase,
    private val fmStationProvider: FmRadioProvider,
) : PlaybackRepository {

    /**
     * Runs on the caller's thread with no Rx wrapper.
     */
    override fun save(memento: PlaybackMemento) {
        savePlaybackDatabase.playbackDao().save(memento)
    }

    /**
     * The DAO is called only on subscription; a null result completes the Maybe empty instead of
     * emitting.
     */
    override fun restore(): Maybe<PlaybackMemento> = Maybe.fromCallable { savePlaybackDatabase.playbackDao().restore() }

    /**
     * Deferred like restore: nothing is cleared until the Completable is subscribed.
     */
    override fun clear(): Completable = Completable.fromAction { savePlaybackDatabase.playbackDao().clear() }

    override fun restoreAlbum(albumId: String): Single<Album> =
        savePlaybackDatabase.playbackEntityRestorerDao().getAlbum(albumId).toSingle().map { it.toAlbum() }

    /**
     * Runs two queries in sequence: the links are fetched only after the artist row is found,
     * keyed by its artistId, and both go into toArtist. A missing artist fails the Single before
     * the link query runs.
     */
    override fun restoreArtist(artistId: String): Single<Artist> =
        savePlaybackDatabase.playbackEntityRestorerDao().getArtist(artistId).toSingle()
            .flatMap { artist -> savePlaybackDatabase.linkDao().getLinks(artist.artistId).map { artist.toArtist(it) } }

    override fun restorePlaylistHeader(playlistKind: String): Single<PlaylistHeader> =
        savePlaybackDatabase.playbackEntityRestorerDao().getPlaylistHeader(playlistKind).toSingle().map { it.toPlaylistHeader() }

    override fun restoreStationDescriptor(stationId: String): Single<StationDescriptor> =
        savePlaybackDatabase.playbackEntityRestorerDao().getStationDescriptor(stationId).toSingle().map { it.toStationDescriptor() }

    /**
     * The provider is searched on each subscription, and an exception from first becomes the
     * Single's error.
     */
    override fun restoreFmStationDescriptor(address: String): Single<FmStationDescriptor> =
        Single.fromCallable { fmStationProvider.first { it.address == address } }

    /**
     * The DAO's Single is returned as is, with no conversion.
     */
    override fun restoreSource(): Single<PlaybackSourceMemento> = savePlaybackDatabase.playbackSourceDao().restorePlaybackSource()

    /** One source is kept: the one saved last. */
    override fun saveSource(playbackSource: PlaybackSourceMemento): Completable =
        clearSource().andThen(savePlaybackDatabase.playbackSourceDao().savePlaybackSource(playbackSource))

    override fun clearSource(): Completable = savePlaybackDatabase.playbackSourceDao().clear()
}
