/*
 * Fetches music catalogue data through YandexMusicApi and maps each response into domain shelves,
 * albums, playlists and tracks with YandexMusicEntityMapper. Every method keeps the call's Result,
 * so a failed request passes through untouched. The landing page is asked only for the block types
 * in BLOCK_TYPES. Its raw JSON entities are decoded one at a time, so a bad entity drops without
 * losing its shelf. Promotions are fetched by fixed group ids through one private helper, and the
 * class keeps no state between calls.
 */
package ru.telvolin.feature.music.data

import kotlinx.serialization.json.JsonElement
import ru.telvolin.feature.music.core.json
import ru.telvolin.feature.music.data.model.ChartEntity
import ru.telvolin.feature.music.data.model.MusicBlockEntity
import ru.telvolin.feature.music.data.model.NewPlaylistEntity
import ru.telvolin.feature.music.data.model.PersonalPlaylistEntity
import ru.telvolin.feature.music.data.model.PodcastEntity
import ru.telvolin.feature.music.data.model.YandexMusicBlock
import ru.telvolin.feature.music.data.yandex.MusicBlockEntitySerializer
import ru.telvolin.feature.music.data.yandex.YandexMusicEntityMapper
import ru.telvolin.feature.music.domain.YandexMusicRepository
import ru.telvolin.feature.music.domain.model.Album
import ru.telvolin.feature.music.domain.model.MusicItem
import ru.telvolin.feature.music.domain.model.MusicShelf
import ru.telvolin.feature.music.domain.model.Playlist
import ru.telvolin.feature.music.domain.model.Track

internal class YandexMusicRepositoryImpl(
    private val api: YandexMusicApi,
    private val mapper: YandexMusicEntityMapper,
) : YandexMusicRepository {

    /**
     * A block whose type has no shelf type maps to null and is dropped. The other shelves keep the
     * server's order.
     */
    override suspend fun getMusicPage(): Result<List<MusicShelf>> =
        api.getMusicPage(LANDING_BLOCKS).map { response ->
            response.result.blocks.mapNotNull { block -> shelfFromBlock(block) }
        }

    /**
     * Each album item maps to exactly one Album, so an empty albums list gives an empty,
     * successful result.
     */
    override suspend fun getArtistAlbums(artistId: String, pageSize: Int): Result<List<Album>> =
        api.getArtistAlbums(artistId, pageSize).map { response ->
            response.result.albums.map(mapper::albumFromItem)
        }

    override suspend fun getPlaylistsInfo(playlistIds: String): Result<List<Playlist>> =
        api.getPlaylistsInfo(playlistIds).map { response -> mapper.playlistsFromResponse(response.result) }

    override suspend fun getUserPlaylists(userId: String): Result<List<Playlist>> =
        api.getUserPlaylists(userId).map { response -> mapper.playlistsFromResponse(response.result) }

    /**
     * Liked entries without an album are skipped: three entries, one lacking an album, give two
     * albums. This method is not part of YandexMusicRepository, so only callers that hold this
     * class can use it.
     */
    suspend fun getUserLikedAlbums(userId: String): Result<List<Album>> =
        api.getUserLikedAlbums(userId).map { response ->
            response.result.mapNotNull { entity -> entity.album?.let(mapper::albumFromItem) }
        }

    /**
     * Each getter fixes one promotion group id. The Result may hold null when the mapper makes no
     * shelf from the response.
     */
    suspend fun getPromotionMoods(pageSize: Int) = getPromotion(PROMOTION_MOODS, pageSize)
    suspend fun getPromotionTopHits(pageSize: Int) = getPromotion(PROMOTION_TOP_HITS, pageSize)
    suspend fun getPromotionNewMusic(pageSize: Int) = getPromotion(PROMOTION_NEW_MUSIC, pageSize)
    suspend fun getPromotionEra(pageSize: Int) = getPromotion(PROMOTION_ERA, pageSize)
    suspend fun getPromotionExperts(pageSize: Int) = getPromotion(PROMOTION_EXPERTS, pageSize)
    suspend fun getPromotionGenres(pageSize: Int) = getPromotion(PROMOTION_GENRES, pageSize)

    private suspend fun getPromotion(id: String, pageSize: Int): Result<MusicShelf?> =
        api.getPromotions(id, pageSize).map { response -> mapper.shelfFromPromotion(response.result) }

    private fun shelfFromBlock(block: YandexMusicBlock): MusicShelf? {
        // An unrecognised block type returns before any of its entities are decoded.
        val type = BLOCK_TYPES[block.type] ?: return null
        // Entities that fail to decode drop out. A shelf whose entities all fail is still
        // returned, with an empty item list.
        val items = block.entities.mapNotNull { element -> itemFromEntity(decodeEntity(element)) }
        // A missing description becomes an empty string, while the title stays nullable as the
        // block gives it.
        return MusicShelf(
            id = block.id,
            title = block.title,
            description = block.description.orEmpty(),
            type = type,
            items = items,
            source = MusicShelf.Source.Landing3,
        )
    }

    /** An entity of a type the vitrina doesn't show (or a malformed one) drops alone. */
    private fun decodeEntity(element: JsonElement): MusicBlockEntity? =
        runCatching { json.decodeFromJsonElement(MusicBlockEntitySerializer, element) }.getOrNull()

    /**
     * The when covers the sealed MusicBlockEntity plus null, so a new entity type will not compile
     * until it is mapped here.
     */
    private fun itemFromEntity(entity: MusicBlockEntity?): MusicItem? = when (entity) {
        is PodcastEntity -> mapper.albumFromItem(entity.data.podcast)
        is NewPlaylistEntity -> mapper.playlistFromItem(entity.data)
        is PersonalPlaylistEntity -> mapper.playlistFromItem(entity.data.data)
        is ChartEntity -> entity.data.track.let { track ->
            val album = track.albums.firstOrNull()
            // A chart track without its own cover takes its first album's cover. Artists join as
            // "A, B". With no albums, the album title and id are null.
            Track(
                contentId = track.id,
                title = track.title,
                rawCoverUrl = track.coverUri ?: album?.coverUri,
                artistName = track.artists.joinToString(separator = ", ") { it.name },
                albumTitle = album?.title,
                albumId = album?.id,
            )
        }
        // A decode failure arrives here as null and yields no item.
        null -> null
    }

    companion object {
        /**
         * Each key is both requested from the server and mapped to a shelf type, so adding an
         * entry does both at once.
         */
        private val BLOCK_TYPES = mapOf(
            "personal-playlists" to MusicShelf.Type.PersonalAlgorithmicPlaylist,
            "new-playlists" to MusicShelf.Type.NewPlaylist,
            "podcasts" to MusicShelf.Type.Podcasts,
            "chart" to MusicShelf.Type.Charts,
        )
        /**
         * With these four entries the value is "personal-playlists,new-playlists,podcasts,chart",
         * because mapOf keeps insertion order.
         */
        private val LANDING_BLOCKS = BLOCK_TYPES.keys.joinToString(",")

        private const val PROMOTION_MOODS = "moods"
        private const val PROMOTION_TOP_HITS = "top-hits"
        private const val PROMOTION_NEW_MUSIC = "new-music"
        private const val PROMOTION_ERA = "era"
        private const val PROMOTION_EXPERTS = "experts"
        private const val PROMOTION_GENRES = "genres"
    }
}
