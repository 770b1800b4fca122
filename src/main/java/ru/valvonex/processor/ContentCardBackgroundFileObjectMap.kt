/*
 * Converts ContentCardBackgroundFile to and from a Parcel and JSON field values, and gives it
 * equality, hashing, copying and a text form. The parcel layout is content_format, is_adaptive,
 * then url, and read and write must keep that order together. Every field is a String or a
 * boolean, so clone needs no nested copying.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import java.util.Objects
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.content.ContentCardBackgroundFile

class ContentCardBackgroundFileObjectMap : ObjectMap<ContentCardBackgroundFile> {
    override fun getCurrentVersion(): Int {
        return 493936084
    }

    override fun create(): ContentCardBackgroundFile {
        return ContentCardBackgroundFile()
    }

    override fun createArray(count: Int): Array<ContentCardBackgroundFile?> {
        return arrayOfNulls(count)
    }

    /**
     * Must follow write's order. A string read as null stays null, and any other string is
     * interned.
     */
    override fun read(obj: ContentCardBackgroundFile, parcel: Parcel) {
        obj.content_format = parcel.readString()?.intern()
        obj.is_adaptive = Serializer.readBoolean(parcel)
        obj.url = parcel.readString()?.intern()
    }

    override fun write(obj: ContentCardBackgroundFile, parcel: Parcel) {
        parcel.writeString(obj.content_format)
        Serializer.writeBoolean(parcel, obj.is_adaptive)
        parcel.writeString(obj.url)
    }

    /**
     * Returns false for any unknown name and leaves obj untouched, so the caller can skip or
     * handle that field.
     */
    override fun read(fieldName: String, obj: ContentCardBackgroundFile, json: JsonParser, source: JsonNode?): Boolean {
        when (fieldName) {
            "content_format" -> obj.content_format = json.valueAsString?.intern()
            "url"            -> obj.url = json.valueAsString?.intern()
            "is_adaptive"    -> obj.is_adaptive = JacksonJsoner.tryParseBoolean(json)
            else -> return false
        }
        return true
    }

    override fun equals(obj1: ContentCardBackgroundFile, obj2: ContentCardBackgroundFile): Boolean {
        return Objects.equals(obj1.content_format, obj2.content_format)
                && obj1.is_adaptive == obj2.is_adaptive
                && Objects.equals(obj1.url, obj2.url)
    }

    /**
     * Plain field copies are enough, because strings are immutable and is_adaptive is a value.
     */
    override fun clone(source: ContentCardBackgroundFile): ContentCardBackgroundFile {
        val objClone = create()
        objClone.content_format = source.content_format
        objClone.is_adaptive = source.is_adaptive
        objClone.url = source.url
        return objClone
    }

    override fun hashCode(obj: ContentCardBackgroundFile): Int {
        // Starts from 31 plus content_format's hash, or 0 when it is null. For example, both
        // strings null and is_adaptive true give 31, then 31*31+1231=2192, then 2192*31+0=67952.
        var hashCode: Int = 31 + (obj.content_format?.hashCode() ?: 0)
        hashCode = 31 * hashCode + if (obj.is_adaptive) 1231 else 1237
        hashCode = 31 * hashCode + Objects.hashCode(obj.url)
        return hashCode
    }

    override fun toString(obj: ContentCardBackgroundFile): String {
        val sb = StringBuilder()
        sb.append("{ _class_=ru.valvonex.models.content.ContentCardBackgroundFile")
        sb.append(", content_format=").append(obj.content_format)
        sb.append(", is_adaptive=").append(obj.is_adaptive)
        sb.append(", url=").append(obj.url)
        sb.append(" }")
        return sb.toString()
    }

    /**
     * Names all three fields. This is the same set the background map requests through its
     * background_video entry.
     */
    override fun getFieldsParameter(): String {
        return "content_format,is_adaptive,url"
    }
}
