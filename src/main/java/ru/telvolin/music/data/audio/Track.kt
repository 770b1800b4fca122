package ru.telvolin.music.data.audio

import java.io.Serializable
import ru.telvolin.music.data.parser.jsonParsers.TrackJsonParser
import ru.telvolin.music.data.parser.util.JsonParser
import ru.telvolin.music.data.stores.CoverMeta
import ru.telvolin.music.data.stores.CoverPath
import ru.telvolin.music.data.stores.CoverType

/**
 * A track of the music catalogue (or of the user's disk). [artists] and [album] are what any
 * track names; [fullArtists] and [fullAlbum] are filled when the full catalogue data was loaded.
 */
data class Track(
    val id: String,
    val title: String,
    val version: String? = null,
    val duration: Long = 0L,
    val explicit: Boolean = false,
    val token: String? = null,
    val album: AlbumTrack? = null,
    val artists: List<BaseArtist> = emptyList(),
    val fullArtists: Set<Artist>? = null,
    val fullAlbum: Album? = null,
    val coverPath: CoverPath = CoverPath.NONE,
    val storageType: StorageType = StorageType.YCATALOG,
    val availableType: AvailableType = AvailableType.OK,
    /** The catalogue's kind of track; podcast episodes are "podcast-episode". */
    val type: String? = null
) : CoverMeta, Serializable, Entity {

    /** Where the track was added from; the phonoteka resets it to [DEFAULT_SOURCE_NULL]. */
    var source: String = DEFAULT_SOURCE

    override fun id(): String = id

    /** The title with the version in brackets, if the track has one. */
    fun getFullTitle(): String = if (version.isNullOrBlank()) title else "$title ($version)"

    fun isNotAvailable(): Boolean = availableType != AvailableType.OK

    val isPodcast: Boolean get() = type == PODCAST_EPISODE

    /** Every track that is not a podcast episode counts as music, as the storage views count them. */
    val isMusic: Boolean get() = !isPodcast

    fun hasArtist(): Boolean = artists.isNotEmpty()

    /** Catalogue data beyond the track itself is there: its album and artists. */
    fun hasFullData(): Boolean = fullAlbum != null && fullArtists != null

    /** The analytics key "artistId:albumId:trackId" (empty parts where unknown). */
    fun getArtistIdAlbumIdTrackId(): String =
        "${artists.firstOrNull()?.artistId().orEmpty()}:${album?.albumId.orEmpty()}:$id"

    override fun coverPath(): CoverPath = coverPath

    override fun coverType(): CoverType = if (coverPath == CoverPath.NONE) CoverType.NONE else CoverType.PIC

    companion object {
        /** Reads the catalogue's JSON form of a track. */
        @JvmField
        val JSON_PARSER: JsonParser<Track> = TrackJsonParser.INSTANCE

        const val DEFAULT_SOURCE = "own"
        const val DEFAULT_SOURCE_NULL = ""
        const val PODCAST_EPISODE = "podcast-episode"

        /** No track: nothing is playing or caching. */
        @JvmField
        val NONE = Track(id = "", title = "", availableType = AvailableType.NOT_FOUND)
    }
}
