package ru.telvolin.music.data.audio

import java.io.Serializable
import ru.telvolin.music.data.parser.jsonParsers.ArtistJsonParser
import ru.telvolin.music.data.parser.util.JsonParser
import ru.telvolin.music.data.stores.CoverMeta
import ru.telvolin.music.data.stores.CoverPath
import ru.telvolin.music.data.stores.CoverType

/** A catalogue artist. */
data class Artist(
    private val id: String,
    val name: String,
    val genres: List<String> = emptyList(),
    val description: Description = Description.UNDEFINED,
    val coverPath: CoverPath = CoverPath.NONE,
    val storageType: StorageType = StorageType.YCATALOG,
    val various: Boolean = false,
    val links: List<Link> = emptyList()
) : CoverMeta, Serializable, Entity {

    override fun id(): String = id

    override fun coverPath(): CoverPath = coverPath

    override fun coverType(): CoverType = if (coverPath == CoverPath.NONE) CoverType.NONE else CoverType.PIC

    /** Whether the catalogue has a description of the artist; UNDEFINED until it is loaded. */
    enum class Description { UNDEFINED, NONE, PRESENT }

    companion object {
        /** Reads the catalogue's JSON form of an artist. */
        @JvmField
        val JSON_PARSER: JsonParser<Artist> = ArtistJsonParser.INSTANCE
    }
}
