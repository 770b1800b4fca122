/*
 * Keeps the source of the last playback and rebuilds its catalog entity on demand. The save
 * overloads map history rows and recent-favorite items onto PlaybackSource values (artist, album
 * or playlist, with stations and FM stations becoming PlaybackUnknown), then store their dto()
 * through PlaybackRepository. restore reads the memento back and dispatches on its sourceType
 * string: "artist" and "album" are fetched through CatalogProvider, while "playlist" is fetched
 * through PlaylistProvider and also needs the saved uid. Results and failures reach callers as Rx
 * Single and Completable values, and clear drops the stored source.
 */
package ru.telvolin.music.database.repositories.playbacksource

import io.reactivex.Completable
import io.reactivex.Single
import ru.telvolin.music.data.audio.Album
import ru.telvolin.music.data.audio.Artist
import ru.telvolin.music.data.playlist.Playlist
import ru.telvolin.music.database.history.table.HistoryAlbum
import ru.telvolin.music.database.history.table.HistoryArtist
import ru.telvolin.music.database.history.table.HistoryCommon
import ru.telvolin.music.database.history.table.HistoryPlaylist
import ru.telvolin.music.database.repositories.playbackmemento.PlaybackRepository
import ru.telvolin.music.database.savedplayback.models.PlaybackSourceMemento
import ru.telvolin.music.likes.AttractiveEntity
import ru.telvolin.music.network.providers.music.CatalogProvider
import ru.telvolin.music.network.providers.music.PlaylistProvider
import ru.telvolin.music.screens.mix.managers.RecentFavoritesEntities

/**
 * Reads and writes of the saved source go through playbackRepository; the two providers are used
 * only to rebuild entities during restore.
 */
class PlaybackSourceRepositoryImpl(
    private val playbackRepository: PlaybackRepository,
    private val catalogProvider: CatalogProvider,
    private val playlistProvider: PlaylistProvider
) : PlaybackSourceRepository {

    /**
     * Rebuilds an album from its saved source id; the provider response is unwrapped to its album
     * field.
     */
    private fun restoreAlbum(id: String): Single<Album> {
        return catalogProvider.getAlbumById(id)
            .map { it.album }
    }

    /**
     * Only the artist nested inside the brief-info response is kept.
     */
    private fun restoreArtist(id: String): Single<Artist> {
        return catalogProvider.getArtistBriefInfo(id)
            .map { it.artistBriefInfo.artist }
    }

    private fun restorePlaylist(id: String, uid: String): Single<Playlist> {
        // The provider expects the owner uid before the playlist id, which is the opposite of this
        // method's parameter order.
        return playlistProvider.getUserPlaylistWithRichTracks(uid, id)
            .map { it.playlist }
    }

    /**
     * Восстанавливает последний воспроизведённый playback
     * @return [AttractiveEntity]
     */
    override fun restore(): Single<AttractiveEntity<*>> = playbackRepository.restoreSource()
        .flatMap { playbackSource: PlaybackSourceMemento ->
            when (playbackSource.sourceType) {
                "artist" -> restoreArtist(playbackSource.sourceId)
                "album" -> restoreAlbum(playbackSource.sourceId)
                "playlist" -> playbackSource.uid?.let { uid -> restorePlaylist(playbackSource.sourceId, uid) }
                else -> null
            }
        }

    /**
     * Сохраняет [PlaybackSource] из [HistoryCommon]
     * @param historyCommon [HistoryCommon]
     * @return [Completable]
     */
    override fun save(historyCommon: HistoryCommon): Completable = when (historyCommon) {
        is HistoryArtist -> PlaybackArtist(historyCommon.artistId)
        is HistoryAlbum -> PlaybackAlbum(historyCommon.albumId)
        is HistoryPlaylist -> PlaybackPlaylist(historyCommon.king, historyCommon.uid)
    }.let { save(it) }

    /**
     * Сохраняет [PlaybackSource].
     * @param playbackSource [PlaybackSource]
     * @return [Completable]
     */
    override fun save(playbackSource: PlaybackSource): Completable =
        playbackRepository.saveSource(playbackSource.dto())

    /**
     * Сохраняет [PlaybackSource] из [RecentFavoritesEntities]
     * @param recent [RecentFavoritesEntities]
     * @return [Completable]
     */
    override fun save(recent: RecentFavoritesEntities): Completable = when (recent) {
        is RecentFavoritesEntities.RecentFavoritesAlbum -> PlaybackAlbum(recent.id)
        is RecentFavoritesEntities.RecentFavoritesArtist -> PlaybackArtist(recent.id)
        is RecentFavoritesEntities.RecentFavoritesPlaylist ->
            PlaybackPlaylist(recent.id, recent.realEntity.uid())
        is RecentFavoritesEntities.RecentFavoritesStation -> PlaybackUnknown(recent.id)
        is RecentFavoritesEntities.RecentFavoritesFmStation -> PlaybackUnknown(recent.id)
    }.let { save(it) }

    /**
     * Очищает последний воспроизведенный [PlaybackSource]
     * @return [Completable]
     */
    override fun clear(): Completable = playbackRepository.clearSource()

}
