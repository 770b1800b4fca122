/*
 * Maps LiveStream objects for the mapping layer: it creates instances and arrays, writes them to
 * and reads them from a Parcel in one fixed field order, fills them key by key from Jackson JSON,
 * and gives value-style equals, hashCode, toString and clone. The two parcel methods are a pair
 * and must handle the same six values in the same order. The JSON reader instead handles one key
 * per call, in whatever order the input gives. Strings taken from either source are interned.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException
import java.util.Objects
import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.broadcast.LiveStream

class LiveStreamObjectMap : ObjectMap<LiveStream> {
    override fun getCurrentVersion(): Int = 47550141

    /**
     * Comma-separated JSON keys. Each one matches a case in read(fieldName, ...) below.
     */
    override fun getFieldsParameter(): String? = "container,content_format,drm_type,id,license_url,urls"
    override fun toString(obj: LiveStream): String {
        val sb = StringBuilder()
        sb.append("{ _class_=ru.valvonex.models.broadcast.LiveStream, ")
        sb.append("container=")
        sb.append(obj.container).append(", ")
        sb.append("content_format=")
        sb.append(obj.content_format).append(", ")
        sb.append("drm_type=")
        sb.append(obj.drm_type).append(", ")
        sb.append("id=")
        sb.append(obj.id)
        sb.append(", ")
        sb.append("license_url=")
        sb.append(obj.license_url).append(", ")
        sb.append("urls=")
        // contentToString prints the elements, for example [a, b], rather than the array's
        // identity.
        sb.append(obj.urls.contentToString())
        sb.append(" }")
        return sb.toString()
    }

    override fun create(): LiveStream {
        return LiveStream()
    }

    override fun createArray(count: Int): Array<LiveStream?> {
        return arrayOfNulls(count)
    }

    /**
     * Reads values in exactly the order write stores them: three strings, an int, a string, then
     * the string array. Reordering one method without the other shifts every later value onto the
     * wrong field.
     */
    override fun read(obj: LiveStream, parcel: Parcel) {
        // intern lets equal strings share one instance. The safe call keeps a null string null.
        obj.container = parcel.readString()?.intern()
        obj.content_format = parcel.readString()?.intern()
        obj.drm_type = parcel.readString()?.intern()
        obj.id = parcel.readInt()
        obj.license_url = parcel.readString()?.intern()
        obj.urls = Serializer.readStringArray(parcel)
    }

    override fun write(obj: LiveStream, parcel: Parcel) {
        parcel.writeString(obj.container)
        parcel.writeString(obj.content_format)
        parcel.writeString(obj.drm_type)
        parcel.writeInt(obj.id)
        parcel.writeString(obj.license_url)
        Serializer.writeStringArray(parcel, obj.urls)
    }

    /**
     * urls is compared with contentEquals, so two streams with equal URL lists match even when
     * they hold different array instances.
     */
    override fun equals(obj1: LiveStream, obj2: LiveStream): Boolean {
        return (Objects.equals(obj1.container, obj2.container)
                && Objects.equals(obj1.content_format, obj2.content_format)
                && Objects.equals(obj1.drm_type, obj2.drm_type)
                && obj1.id == obj2.id
                && Objects.equals(obj1.license_url, obj2.license_url)
                && obj1.urls.contentEquals(obj2.urls))
    }

    /**
     * Uses the usual 31-multiplier fold over the same fields equals checks, so objects equal here
     * also hash the same. A null string adds 0 through Objects.hashCode.
     */
    override fun hashCode(obj: LiveStream): Int {
        return ((((((31 + Objects.hashCode(obj.container)) * 31 + Objects.hashCode(obj.content_format)) * 31
                + Objects.hashCode(obj.drm_type)) * 31 + obj.id) * 31 + Objects.hashCode(obj.license_url)) * 31
                + obj.urls.contentHashCode())
    }

    /**
     * Strings and the int are immutable and are assigned directly. The URL array is passed through
     * Copier.cloneArray instead of being assigned.
     */
    public override fun clone(source: LiveStream): LiveStream {
        val dest = create()
        dest.container = source.container
        dest.content_format = source.content_format
        dest.drm_type = source.drm_type
        dest.id = source.id
        dest.license_url = source.license_url
        dest.urls = Copier.cloneArray(source.urls, String::class.java)
        return dest
    }

    @Throws(IOException::class)
    override fun read(fieldName: String, obj: LiveStream, json: JsonParser, source: JsonNode?): Boolean {
        when (fieldName) {
            "license_url" -> {
                obj.license_url = json.valueAsString?.intern()
                return true
            }

            "drm_type" -> {
                obj.drm_type = json.valueAsString?.intern()
                return true
            }

            "container" -> {
                obj.container = json.valueAsString?.intern()
                return true
            }

            "id" -> {
                obj.id = JacksonJsoner.tryParseInteger(json)
                return true
            }

            "urls" -> {
                obj.urls = JacksonJsoner.readArray(json, source, String::class.java)
                return true
            }

            "content_format" -> {
                obj.content_format = json.valueAsString?.intern()
                return true
            }
        }
        // An unrecognised key leaves obj untouched.
        return false
    }
}
