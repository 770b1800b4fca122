package ru.telvolin.music.data.audio

import java.io.Serializable
import ru.telvolin.music.data.parser.jsonParsers.AlbumJsonParser
import ru.telvolin.music.data.parser.util.JsonParser
import ru.telvolin.music.data.stores.CoverMeta
import ru.telvolin.music.data.stores.CoverPath
import ru.telvolin.music.data.stores.CoverType

/** A catalogue album with its artists and, once loaded, its full track list. */
data class Album(
    private val id: String,
    val title: String,
    val releaseYear: String? = null,
    val genre: String = "",
    val artists: List<BaseArtist> = emptyList(),
    val fullTracks: List<Track> = emptyList(),
    val coverPath: CoverPath = CoverPath.NONE,
    val storageType: StorageType = StorageType.YCATALOG,
    val trackCount: Int = fullTracks.size
) : CoverMeta, Serializable, Entity {

    override fun id(): String = id

    override fun coverPath(): CoverPath = coverPath

    override fun coverType(): CoverType = if (coverPath == CoverPath.NONE) CoverType.NONE else CoverType.PIC

    companion object {
        /** Reads the catalogue's JSON form of an album. */
        @JvmField
        val JSON_PARSER: JsonParser<Album> = AlbumJsonParser.INSTANCE
    }
}
