package ru.telvolin.music.database.repositories.playbackmemento

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import ru.telvolin.music.data.audio.Album
import ru.telvolin.music.data.audio.Artist
import ru.telvolin.music.data.audio.StationDescriptor
import ru.telvolin.music.data.playlist.PlaylistHeader
import ru.telvolin.music.database.savedplayback.models.PlaybackMemento
import ru.telvolin.music.database.savedplayback.models.PlaybackSourceMemento
import ru.telvolin.radio.media.FmStationDescriptor

/**
 * The last playback saved in save_playback.db (its queue, position and context), the entities it
 * was played from, and the last playback source. A restore of an entity that was not saved fails
 * its Single.
 */
interface PlaybackRepository {
    fun save(memento: PlaybackMemento)
    fun restore(): Maybe<PlaybackMemento>
    fun clear(): Completable
    fun restoreAlbum(albumId: String): Single<Album>
    fun restoreArtist(artistId: String): Single<Artist>
    fun restorePlaylistHeader(playlistKind: String): Single<PlaylistHeader>
    fun restoreStationDescriptor(stationId: String): Single<StationDescriptor>
    fun restoreFmStationDescriptor(address: String): Single<FmStationDescriptor>
    fun restoreSource(): Single<PlaybackSourceMemento>
    fun saveSource(playbackSource: PlaybackSourceMemento): Completable
    fun clearSource(): Completable
}
