/*
 * Handles MetaGenre, whose fields include nested MetaGenreImage and GenreIcons values and an int
 * array. Nested values are passed to Copier, Serializer and JacksonJsoner along with their class.
 * Arrays are compared, hashed and printed by content through java.util.Arrays. The Parcel read
 * must follow write's order: background, genre_list, icons, id, title.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode

import java.util.Arrays
import java.util.Objects

import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.content.GenreIcons
import ru.valvonex.models.metagenre.MetaGenre
import ru.valvonex.models.metagenre.MetaGenreImage

class MetaGenreObjectMap : ObjectMap<MetaGenre> {
    override fun create(): MetaGenre {
        return MetaGenre()
    }

    override fun createArray(size: Int): Array<MetaGenre> {
        return arrayOfNulls<MetaGenre>(size) as Array<MetaGenre>
    }

    /**
     * genre_list gets its own copy through Arrays.copyOf, so changing the clone's array leaves the
     * original alone, and a null array stays null. background and icons go through Copier with
     * their classes.
     */
    override fun clone(o: MetaGenre): MetaGenre {
        val res = create()
        res.background = Copier.cloneArray(o.background, MetaGenreImage::class.java)
        res.genre_list = o.genre_list?.let { java.util.Arrays.copyOf(it, it.size) }
        res.icons = Copier.cloneObject(o.icons, GenreIcons::class.java)
        res.id = o.id
        res.title = o.title
        return res
    }

    /**
     * Arrays.equals compares arrays element by element and treats two null arrays as equal.
     * background elements and icons are compared with their own equals methods.
     */
    override fun equals(o1: MetaGenre, o2: MetaGenre): Boolean {
        return Arrays.equals(o1.background, o2.background) &&
                Arrays.equals(o1.genre_list, o2.genre_list) &&
                o1.icons == o2.icons &&
                o1.id == o2.id &&
                o1.title == o2.title
    }

    /**
     * Arrays.hashCode gives 0 for a null array and otherwise hashes by content, which matches the
     * content-based equals.
     */
    override fun hashCode(instance: MetaGenre): Int {
        var result = 1
        result = 31 * result + Arrays.hashCode(instance.background)
        result = 31 * result + Arrays.hashCode(instance.genre_list)
        result = 31 * result + Objects.hashCode(instance.icons)
        result = 31 * result + instance.id
        result = 31 * result + Objects.hashCode(instance.title)
        return result
    }

    /**
     * The order must match write exactly. The nested array and object are read through Serializer
     * with their class.
     */
    override fun read(instance: MetaGenre, parcel: Parcel) {
        instance.background = Serializer.readArray(parcel, MetaGenreImage::class.java)
        instance.genre_list = Serializer.readIntArray(parcel)
        instance.icons = Serializer.read(parcel, GenreIcons::class.java)
        instance.id = parcel.readInt()
        instance.title = parcel.readString()?.intern()
    }

    /**
     * Arrays.toString prints element values instead of array identity, and prints null for a
     * missing array.
     */
    override fun toString(instance: MetaGenre): String {
        return "{ _class_=ru.valvonex.models.metagenre.MetaGenre, background=" + java.util.Arrays.toString(instance.background) + ", genre_list=" + (instance.genre_list?.let { java.util.Arrays.toString(it) } ?: "null") + ", icons=" + instance.icons + ", id=" + instance.id + ", title=" + instance.title + " }"
    }

    override fun write(instance: MetaGenre, parcel: Parcel) {
        Serializer.writeArray(parcel, instance.background, MetaGenreImage::class.java)
        Serializer.writeIntArray(parcel, instance.genre_list)
        Serializer.write(parcel, instance.icons, GenreIcons::class.java)
        parcel.writeInt(instance.id)
        parcel.writeString(instance.title)
    }

    override fun getCurrentVersion(): Int {
        return 249933565
    }

    /**
     * The part after "background." holds MetaGenreImage's two field names, joined by a hyphen
     * instead of a comma.
     */
    override fun getFieldsParameter(): String {
        return "genre_list,icons.32,id,title,background.content_format-url"
    }

    /**
     * background and icons are handed to JacksonJsoner with the parser, the source and the target
     * class. Any other unknown key returns false with nothing changed.
     */
    override fun read(key: String, instance: MetaGenre, parser: JsonParser, source: JsonNode?): Boolean {
        when (key) {
            "background" -> instance.background = JacksonJsoner.readArray(parser, source, MetaGenreImage::class.java)
            "genre_list" -> instance.genre_list = JacksonJsoner.readIntArray(parser)
            "icons" -> instance.icons = JacksonJsoner.readObject(parser, source, GenreIcons::class.java)
            "id" -> instance.id = JacksonJsoner.tryParseInteger(parser)
            "title" -> instance.title = parser.valueAsString?.intern()
            else -> return false
        }
        return true
    }
}
