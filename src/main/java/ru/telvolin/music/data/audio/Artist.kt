package ru.telvolin.music.data.audio

import java.io.Serializable
import java.util.Date
import ru.telvolin.music.data.attractive.Attractive
import ru.telvolin.music.likes.AttractiveEntity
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
) : CoverMeta, Serializable, AttractiveEntity<Artist> {

    override fun id(): String = id

    /** When the user liked it (set by LikesDealer.like); not part of equality. */
    private var likedTimestamp: Date? = null

    override fun attractive(): Attractive<Artist> = Attractive.ARTIST

    override fun setLikedTimestamp(likedTimestamp: Date?) {
        this.likedTimestamp = likedTimestamp
    }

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
