/*
 * Converts VideoFile objects to and from streamed JSON and a Parcel, and supplies the clone,
 * equality, text and hash operations that ObjectMap requires. Each JSON key is dispatched
 * separately by read(fieldName, ...). The Parcel writer and reader must walk the same ten
 * properties in the same order. Every property is a string or a primitive, so clone and equals
 * need no nested helpers.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode

import java.io.IOException
import java.util.Objects

import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.content.VideoFile

class VideoFileObjectMap : ObjectMap<VideoFile> {
    override fun getCurrentVersion(): Int {
        return 1005299241
    }

    override fun getFieldsParameter(): String {
        // Holds the flat, comma-separated list of top-level names. Unlike the VersionInfo list, it
        // has no dotted nested groups.
        return "container,content_format,drm,drm_asset_id,height,id,is_adaptive,size_in_bytes,url,width"
    }

    override fun create(): VideoFile {
        return VideoFile()
    }

    override fun createArray(count: Int): Array<VideoFile?> {
        return arrayOfNulls(count)
    }

    @Throws(IOException::class)
    override fun read(fieldName: String, obj: VideoFile, json: JsonParser, source: JsonNode?): Boolean {
        // Maps each JSON key to a property. Strings are interned, and numbers and the Boolean go
        // through the JacksonJsoner tryParse helpers, with sizeInBytes read as a long.
        when (fieldName) {
            "container" -> obj.container = json.valueAsString?.intern()
            "content_format" -> obj.contentFormat = json.valueAsString?.intern()
            "drm" -> obj.quality = json.valueAsString?.intern()
            "drm_asset_id" -> obj.drmAssetId = json.valueAsString?.intern()
            "height" -> obj.height = JacksonJsoner.tryParseInteger(json)
            "id" -> obj.id = JacksonJsoner.tryParseInteger(json)
            "is_adaptive" -> obj.isAdaptive = JacksonJsoner.tryParseBoolean(json)
            "size_in_bytes" -> obj.sizeInBytes = JacksonJsoner.tryParseLong(json)
            "url" -> obj.url = json.valueAsString?.intern()
            "width" -> obj.width = JacksonJsoner.tryParseInteger(json)
            else -> return false
        }
        // Returned only for a recognised key. The else branch returns false and leaves obj
        // untouched.
        return true
    }

    /**
     * Defines the Parcel layout. read(obj, parcel) must consume the same four strings, two ints,
     * Boolean, long, string and int in this exact order, or later values land in the wrong
     * properties.
     */
    override fun write(obj: VideoFile, parcel: Parcel) {
        parcel.writeString(obj.container)
        parcel.writeString(obj.contentFormat)
        parcel.writeString(obj.quality)
        parcel.writeString(obj.drmAssetId)
        parcel.writeInt(obj.height)
        parcel.writeInt(obj.id)
        Serializer.writeBoolean(parcel, obj.isAdaptive)
        parcel.writeLong(obj.sizeInBytes)
        parcel.writeString(obj.url)
        parcel.writeInt(obj.width)
    }

    /**
     * Mirrors write exactly and interns each string it reads.
     */
    override fun read(obj: VideoFile, parcel: Parcel) {
        obj.container = parcel.readString()?.intern()
        obj.contentFormat = parcel.readString()?.intern()
        obj.quality = parcel.readString()?.intern()
        obj.drmAssetId = parcel.readString()?.intern()
        obj.height = parcel.readInt()
        obj.id = parcel.readInt()
        obj.isAdaptive = Serializer.readBoolean(parcel)
        obj.sizeInBytes = parcel.readLong()
        obj.url = parcel.readString()?.intern()
        obj.width = parcel.readInt()
    }

    /**
     * A property-by-property assignment is a complete copy here, because no property refers to a
     * nested model object or an array.
     */
    override fun clone(source: VideoFile): VideoFile {
        val result = create()
        result.container = source.container
        result.contentFormat = source.contentFormat
        result.quality = source.quality
        result.drmAssetId = source.drmAssetId
        result.height = source.height
        result.id = source.id
        result.isAdaptive = source.isAdaptive
        result.sizeInBytes = source.sizeInBytes
        result.url = source.url
        result.width = source.width
        return result
    }

    /**
     * Strings are compared with Objects.equals, which treats two nulls as equal. Primitives are
     * compared by value.
     */
    override fun equals(obj1: VideoFile, obj2: VideoFile): Boolean {
        return Objects.equals(obj1.container, obj2.container) && Objects.equals(obj1.contentFormat, obj2.contentFormat) && Objects.equals(obj1.quality, obj2.quality) && Objects.equals(obj1.drmAssetId, obj2.drmAssetId) && (obj1.height == obj2.height) && (obj1.id == obj2.id) && (obj1.isAdaptive == obj2.isAdaptive) && (obj1.sizeInBytes == obj2.sizeInBytes) && Objects.equals(obj1.url, obj2.url) && (obj1.width == obj2.width)
    }

    override fun toString(obj: VideoFile): String {
        val sb = java.lang.StringBuilder("{ ")
        sb.append("_class_=").append("ru.valvonex.models.content.VideoFile").append(", ")
        sb.append("container=").append(obj.container).append(", ")
        sb.append("contentFormat=").append(obj.contentFormat).append(", ")
        sb.append("quality=").append(obj.quality).append(", ")
        sb.append("drmAssetId=").append(obj.drmAssetId).append(", ")
        sb.append("height=").append(obj.height).append(", ")
        sb.append("id=").append(obj.id).append(", ")
        sb.append("isAdaptive=").append(obj.isAdaptive).append(", ")
        sb.append("sizeInBytes=").append(obj.sizeInBytes).append(", ")
        sb.append("url=").append(obj.url).append(", ")
        sb.append("width=").append(obj.width)
        sb.append(" }")
        return sb.toString()
    }

    /**
     * Hashes the same properties that equals compares, in the same order, using the multiply-by-31
     * pattern and 0 for null strings.
     */
    override fun hashCode(obj: VideoFile): Int {
        var hash = 1
        hash = 31 * hash + (obj.container?.hashCode() ?: 0)
        hash = 31 * hash + (obj.contentFormat?.hashCode() ?: 0)
        hash = 31 * hash + (obj.quality?.hashCode() ?: 0)
        hash = 31 * hash + (obj.drmAssetId?.hashCode() ?: 0)
        hash = 31 * hash + obj.height
        hash = 31 * hash + obj.id
        hash = 31 * hash + (if (obj.isAdaptive) 1231 else 1237)
        // toInt keeps only the low 32 bits, so 4294967297 contributes 1, the same as a size of 1.
        // equals still tells such files apart.
        hash = 31 * hash + obj.sizeInBytes.toInt()
        hash = 31 * hash + (obj.url?.hashCode() ?: 0)
        hash = 31 * hash + obj.width
        return hash
    }
}
