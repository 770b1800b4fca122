/*
 * Converts ContentFile objects to and from a Parcel and JSON, and gives them value equality,
 * hashing, copying and a text form. The fields are a nullable content_format and url, an int id, a
 * boolean is_adaptive and two longs, size and size_in_bytes. Write and the Parcel read follow one
 * fixed order, since the Parcel holds bare values with no names. Strings are interned on both read
 * paths, so repeated formats or URLs share one instance.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.files.ContentFile

class ContentFileObjectMap : ObjectMap<ContentFile> {
    override fun create(): ContentFile {
        return ContentFile()
    }


    @Suppress("UNCHECKED_CAST")
    override fun createArray(count: Int): Array<ContentFile?> {
        return arrayOfNulls<ru.valvonex.models.files.ContentFile>(count) as Array<ContentFile?>
    }


    /**
     * The strings are immutable, so copying their references gives an independent clone.
     */
    override fun clone(source: ContentFile): ContentFile {
        val obj = create()
        obj.content_format = source.content_format
        obj.id = source.id
        obj.is_adaptive = source.is_adaptive
        obj.size = source.size
        obj.size_in_bytes = source.size_in_bytes
        obj.url = source.url
        return obj
    }

    override fun equals(obj1: ContentFile, obj2: ContentFile): Boolean {
        return (obj1.content_format == obj2.content_format) &&
            (obj1.id == obj2.id) &&
            (obj1.is_adaptive == obj2.is_adaptive) &&
            (obj1.size == obj2.size) &&
            (obj1.size_in_bytes == obj2.size_in_bytes) &&
            (obj1.url == obj2.url)
    }

    /**
     * Each step is hash * 31 + part. A null string contributes 0, and the boolean contributes 1231
     * or 1237.
     */
    override fun hashCode(obj: ContentFile): Int {
        var hash = 31 + (obj.content_format?.hashCode() ?: 0)
        hash = hash * 31 + obj.id
        hash = hash * 31 + (if (obj.is_adaptive) 1231 else 1237)
        // toInt keeps only the low 32 bits of each Long, so two sizes that differ only above bit
        // 31 hash alike. Equals still compares the full 64-bit values.
        hash = hash * 31 + obj.size.toInt()
        hash = hash * 31 + obj.size_in_bytes.toInt()
        hash = hash * 31 + (obj.url?.hashCode() ?: 0)
        return hash
    }

    /**
     * The sequence must mirror write exactly: string, int, boolean, long, long, string. Reading a
     * long where an int was written would misalign every later field.
     */
    override fun read(obj: ContentFile, parcel: Parcel) {
        obj.content_format = parcel.readString()?.intern()
        obj.id = parcel.readInt()
        obj.is_adaptive = Serializer.readBoolean(parcel)
        obj.size = parcel.readLong()
        obj.size_in_bytes = parcel.readLong()
        obj.url = parcel.readString()?.intern()

    }

    override fun write(obj: ContentFile, parcel: Parcel) {
        parcel.writeString(obj.content_format)
        parcel.writeInt(obj.id)
        Serializer.writeBoolean(parcel, obj.is_adaptive)
        parcel.writeLong(obj.size)
        parcel.writeLong(obj.size_in_bytes)
        parcel.writeString(obj.url)

    }

    override fun toString(obj: ContentFile): String {
        val res = StringBuilder()
        res.append("{ _class_=ru.valvonex.models.files.ContentFile")
        res.append(", content_format=")
        // A null content_format or url is appended as the text null.
        res.append(obj.content_format).append(", id=")
        res.append(obj.id)
        res.append(", is_adaptive=").append(obj.is_adaptive)
        res.append(", size=").append(obj.size)
        res.append(", size_in_bytes=").append(obj.size_in_bytes)
        res.append(", url=")
        res.append(obj.url)
        res.append(" }")
        return res.toString()
    }

    /**
     * Each JSON key sets its field and returns true. An unrecognised key returns false and leaves
     * obj unchanged. Strings pass through intern only when the parser yields a non-null value.
     */
    override fun read(fieldName: String, obj: ContentFile, json: JsonParser, source: JsonNode?): Boolean {
        when (fieldName) {
            "content_format" -> obj.content_format = json.valueAsString?.intern()
            "id" -> obj.id = JacksonJsoner.tryParseInteger(json)
            "is_adaptive" -> obj.is_adaptive = JacksonJsoner.tryParseBoolean(json)
            "size" -> obj.size = JacksonJsoner.tryParseLong(json)
            "size_in_bytes" -> obj.size_in_bytes = JacksonJsoner.tryParseLong(json)
            "url" -> obj.url = json.valueAsString?.intern()
            else -> return false
        }
        return true
    }


    override fun getCurrentVersion(): Int = -635303757

    /**
     * This is a comma-separated list of JSON key names, not of property names.
     */
    override fun getFieldsParameter(): String? = "content_format,id,is_adaptive,size_in_bytes,url"

}
