/*
 * Converts MediaFile objects between a fresh instance, a Parcel stream and JSON tokens from
 * Jackson, and also supplies value equality, hashing, copying and a text form. All of these handle
 * the same thirteen fields in the same alphabetical order. write and the Parcel read must stay in
 * exact step, because the Parcel holds no field names, only values in sequence. JSON reading goes
 * key by key, so field order does not matter there.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode

import java.util.Objects

import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.files.MediaFile

class MediaFileObjectMap : ObjectMap<MediaFile> {
    override fun create(): MediaFile {
        return MediaFile()
    }

    /**
     * Every slot starts as null even though the return type says non-null. The cast is unchecked,
     * so callers must fill every index before reading it.
     */
    override fun createArray(size: Int): Array<MediaFile> {
        return arrayOfNulls<MediaFile>(size) as Array<MediaFile>
    }

    /**
     * Copies each field into a new instance. String fields are shared by reference, which is
     * harmless because strings are immutable.
     */
    override fun clone(o: MediaFile): MediaFile {
        val res = create()
        res.cachePath = o.cachePath
        res.content_format = o.content_format
        res.drm_asset_id = o.drm_asset_id
        res.id = o.id
        res.isLocal = o.isLocal
        res.is_adaptive = o.is_adaptive
        res.licence_server_url = o.licence_server_url
        res.mdrm_asset_id = o.mdrm_asset_id
        res.relativePath = o.relativePath
        res.sessionId = o.sessionId
        res.size = o.size
        res.size_in_bytes = o.size_in_bytes
        res.url = o.url
        return res
    }

    /**
     * Compares all thirteen fields by value. Kotlin == on the nullable strings treats two nulls as
     * equal.
     */
    override fun equals(o1: MediaFile, o2: MediaFile): Boolean {
        return o1.cachePath == o2.cachePath &&
                o1.content_format == o2.content_format &&
                o1.drm_asset_id == o2.drm_asset_id &&
                o1.id == o2.id &&
                o1.isLocal == o2.isLocal &&
                o1.is_adaptive == o2.is_adaptive &&
                o1.licence_server_url == o2.licence_server_url &&
                o1.mdrm_asset_id == o2.mdrm_asset_id &&
                o1.relativePath == o2.relativePath &&
                o1.sessionId == o2.sessionId &&
                o1.size == o2.size &&
                o1.size_in_bytes == o2.size_in_bytes &&
                o1.url == o2.url
    }

    /**
     * Combines the fields with the usual 31-multiplier scheme and lets Int arithmetic wrap on
     * overflow. It covers the same fields as equals, so equal objects get equal hashes.
     */
    override fun hashCode(instance: MediaFile): Int {
        var result = 1
        result = 31 * result + Objects.hashCode(instance.cachePath)
        result = 31 * result + Objects.hashCode(instance.content_format)
        result = 31 * result + Objects.hashCode(instance.drm_asset_id)
        result = 31 * result + instance.id
        // 1231 and 1237 are the values java.lang.Boolean.hashCode returns for true and false.
        result = 31 * result + (if (instance.isLocal) 1231 else 1237)
        result = 31 * result + (if (instance.is_adaptive) 1231 else 1237)
        result = 31 * result + Objects.hashCode(instance.licence_server_url)
        result = 31 * result + Objects.hashCode(instance.mdrm_asset_id)
        result = 31 * result + Objects.hashCode(instance.relativePath)
        result = 31 * result + Objects.hashCode(instance.sessionId)
        // toInt keeps only the low 32 bits, so a size of 4294967297 contributes 1, the same as a
        // size of 1. equals still tells the two apart.
        result = 31 * result + instance.size.toInt()
        result = 31 * result + instance.size_in_bytes.toInt()
        result = 31 * result + Objects.hashCode(instance.url)
        return result
    }

    /**
     * Reads values in exactly the order write produced them; one field read out of place shifts
     * every later value. Non-null strings are interned so repeated values share one instance,
     * while null passes through unchanged.
     */
    override fun read(instance: MediaFile, parcel: Parcel) {
        instance.cachePath = parcel.readString()?.intern()
        instance.content_format = parcel.readString()?.intern()
        instance.drm_asset_id = parcel.readString()?.intern()
        instance.id = parcel.readInt()
        instance.isLocal = Serializer.readBoolean(parcel)
        instance.is_adaptive = Serializer.readBoolean(parcel)
        instance.licence_server_url = parcel.readString()?.intern()
        instance.mdrm_asset_id = parcel.readString()?.intern()
        instance.relativePath = parcel.readString()?.intern()
        instance.sessionId = parcel.readString()?.intern()
        instance.size = parcel.readLong()
        instance.size_in_bytes = parcel.readLong()
        instance.url = parcel.readString()?.intern()
    }

    override fun toString(instance: MediaFile): String {
        return "{ _class_=ru.valvonex.models.files.MediaFile, cachePath=" + instance.cachePath + ", content_format=" + instance.content_format + ", drm_asset_id=" + instance.drm_asset_id + ", id=" + instance.id + ", isLocal=" + instance.isLocal + ", is_adaptive=" + instance.is_adaptive + ", licence_server_url=" + instance.licence_server_url + ", mdrm_asset_id=" + instance.mdrm_asset_id + ", relativePath=" + instance.relativePath + ", sessionId=" + instance.sessionId + ", size=" + instance.size + ", size_in_bytes=" + instance.size_in_bytes + ", url=" + instance.url + " }"
    }

    /**
     * Writes the fields in alphabetical order with no names or count. Adding, removing or
     * reordering a field here must be matched in the Parcel read.
     */
    override fun write(instance: MediaFile, parcel: Parcel) {
        parcel.writeString(instance.cachePath)
        parcel.writeString(instance.content_format)
        parcel.writeString(instance.drm_asset_id)
        parcel.writeInt(instance.id)
        Serializer.writeBoolean(parcel, instance.isLocal)
        Serializer.writeBoolean(parcel, instance.is_adaptive)
        parcel.writeString(instance.licence_server_url)
        parcel.writeString(instance.mdrm_asset_id)
        parcel.writeString(instance.relativePath)
        parcel.writeString(instance.sessionId)
        parcel.writeLong(instance.size)
        parcel.writeLong(instance.size_in_bytes)
        parcel.writeString(instance.url)
    }

    override fun getCurrentVersion(): Int {
        return -1134994227
    }

    /**
     * Lists eight of the thirteen field names. cachePath, isLocal, relativePath, sessionId and
     * size are not included.
     */
    override fun getFieldsParameter(): String {
        return "content_format,drm_asset_id,id,is_adaptive,licence_server_url,mdrm_asset_id,size_in_bytes,url"
    }

    /**
     * Sets the one field named by key from the parser's current value and returns true. For any
     * key it does not know, it returns false and leaves the instance untouched.
     */
    override fun read(key: String, instance: MediaFile, parser: JsonParser, source: JsonNode?): Boolean {
        when (key) {
            "cachePath" -> instance.cachePath = parser.valueAsString?.intern()
            "content_format" -> instance.content_format = parser.valueAsString?.intern()
            "drm_asset_id" -> instance.drm_asset_id = parser.valueAsString?.intern()
            "id" -> instance.id = JacksonJsoner.tryParseInteger(parser)
            "isLocal" -> instance.isLocal = JacksonJsoner.tryParseBoolean(parser)
            "is_adaptive" -> instance.is_adaptive = JacksonJsoner.tryParseBoolean(parser)
            "licence_server_url" -> instance.licence_server_url = parser.valueAsString?.intern()
            "mdrm_asset_id" -> instance.mdrm_asset_id = parser.valueAsString?.intern()
            "relativePath" -> instance.relativePath = parser.valueAsString?.intern()
            "sessionId" -> instance.sessionId = parser.valueAsString?.intern()
            "size" -> instance.size = JacksonJsoner.tryParseLong(parser)
            "size_in_bytes" -> instance.size_in_bytes = JacksonJsoner.tryParseLong(parser)
            "url" -> instance.url = parser.valueAsString?.intern()
            else -> return false
        }
        return true
    }
}
