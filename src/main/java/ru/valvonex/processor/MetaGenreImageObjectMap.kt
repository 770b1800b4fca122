/*
 * Handles MetaGenreImage, a two-field value holding content_format and url, for copying, equality,
 * hashing, text, Parcel and JSON. Every method handles content_format before url.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode

import java.util.Objects

import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.metagenre.MetaGenreImage

class MetaGenreImageObjectMap : ObjectMap<MetaGenreImage> {
    override fun create(): MetaGenreImage {
        return MetaGenreImage()
    }

    /**
     * Returns an array of nulls under a non-null element type, so every slot must be filled before
     * use.
     */
    override fun createArray(size: Int): Array<MetaGenreImage> {
        return arrayOfNulls<MetaGenreImage>(size) as Array<MetaGenreImage>
    }

    override fun clone(o: MetaGenreImage): MetaGenreImage {
        val res = create()
        res.content_format = o.content_format
        res.url = o.url
        return res
    }

    override fun equals(o1: MetaGenreImage, o2: MetaGenreImage): Boolean {
        return o1.content_format == o2.content_format &&
                o1.url == o2.url
    }

    /**
     * Starting from 1, a content_format hash of 5 and a url hash of 7 give 31*(31*1+5)+7 = 1123.
     */
    override fun hashCode(instance: MetaGenreImage): Int {
        var result = 1
        result = 31 * result + Objects.hashCode(instance.content_format)
        result = 31 * result + Objects.hashCode(instance.url)
        return result
    }

    /**
     * Must read in the order write used, content_format then url. Non-null strings are interned
     * and nulls stay null.
     */
    override fun read(instance: MetaGenreImage, parcel: Parcel) {
        instance.content_format = parcel.readString()?.intern()
        instance.url = parcel.readString()?.intern()
    }

    override fun toString(instance: MetaGenreImage): String {
        return "{ _class_=ru.valvonex.models.metagenre.MetaGenreImage, content_format=" + instance.content_format + ", url=" + instance.url + " }"
    }

    override fun write(instance: MetaGenreImage, parcel: Parcel) {
        parcel.writeString(instance.content_format)
        parcel.writeString(instance.url)
    }

    override fun getCurrentVersion(): Int {
        return -185892020
    }

    override fun getFieldsParameter(): String {
        return "content_format,url"
    }

    /**
     * Returns false for any key other than the two field names, and leaves the instance unchanged.
     */
    override fun read(key: String, instance: MetaGenreImage, parser: JsonParser, source: JsonNode?): Boolean {
        when (key) {
            "content_format" -> instance.content_format = parser.valueAsString?.intern()
            "url" -> instance.url = parser.valueAsString?.intern()
            else -> return false
        }
        return true
    }
}
