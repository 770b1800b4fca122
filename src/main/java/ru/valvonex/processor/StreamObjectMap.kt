/*
 * Maps Stream objects to and from JSON fields and a Parcel, and gives them copying, equality,
 * hashing and text output. JSON input arrives one field at a time through the read that takes a
 * field name. The Parcel path writes and reads all four fields in one fixed order. Every string
 * taken in from either source is interned, so equal values share one String instance.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode

import java.io.IOException
import java.util.Objects

import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.Stream

class StreamObjectMap : ObjectMap<Stream> {
    override fun createArray(count: Int): Array<Stream?> {
        return arrayOfNulls(count)
    }

    override fun create(): Stream {
        return Stream()
    }

    /**
     * Copies each field by assignment, so the copy shares its strings with source and takes id as
     * an Int value.
     */
    override fun clone(source: Stream): Stream {
        val dst = create()
        dst.container = source.container
        dst.content_format = source.content_format
        dst.drm_type = source.drm_type
        dst.id = source.id
        return dst
    }

    override fun getCurrentVersion(): Int {
        return -1552210755
    }

    /**
     * The names listed here are the same four that the JSON read below handles.
     */
    override fun getFieldsParameter(): String? {
        return "container,content_format,drm_type,id"
    }

    /**
     * Dispatches on the JSON field name and returns true once the value is stored; any other name
     * falls through to false and leaves obj unchanged. A JSON null gives a null string, and the ?.
     * keeps it from being interned.
     */
    @Throws(IOException::class)
    override fun read(fieldName: String, obj: Stream, json: JsonParser, source: JsonNode?): Boolean {
        when (fieldName) {
            "drm_type" -> {
                val drm_type = json.valueAsString
                obj.drm_type = drm_type?.intern()
                return true
            }
            "id" -> {
                obj.id = JacksonJsoner.tryParseInteger(json)
                return true
            }
            "container" -> {
                val container = json.valueAsString
                obj.container = container?.intern()
                return true
            }
            "content_format" -> {
                val content_format = json.valueAsString
                obj.content_format = content_format?.intern()
                return true
            }
        }
        return false
    }

    /**
     * Compares exactly the fields that hashCode mixes in, so Streams equal here also hash the
     * same.
     */
    override fun equals(obj1: Stream, obj2: Stream): Boolean {
        return Objects.equals(obj1.container, obj2.container)
                && Objects.equals(obj1.content_format, obj2.content_format)
                && Objects.equals(obj1.drm_type, obj2.drm_type)
                && obj1.id == obj2.id
    }

    /**
     * Folds in each field with multiplier 31, starting from 1, and a null string counts as 0; with
     * all strings null and id 5 the steps are 31, 961, 29791, then 923521 plus 5, giving 923526.
     */
    override fun hashCode(obj: Stream): Int {
        var __result = 1
        val int31 = 31
        __result = int31 * __result + Objects.hashCode(obj.container)
        __result = int31 * __result + Objects.hashCode(obj.content_format)
        __result = int31 * __result + Objects.hashCode(obj.drm_type)
        __result = int31 * __result + obj.id
        return __result
    }

    /**
     * The order container, content_format, drm_type, id is the Parcel layout; the Parcel read
     * below must take values in this same order, or fields would be swapped.
     */
    override fun write(obj: Stream, parcel: Parcel) {
        parcel.writeString(obj.container)
        parcel.writeString(obj.content_format)
        parcel.writeString(obj.drm_type)
        parcel.writeInt(obj.id)
    }

    public override fun read(obj: Stream, parcel: Parcel) {
        var item: String? = parcel.readString()
        obj.container = if (item != null)item.intern() else null
        item = parcel.readString()
        obj.content_format = if (item != null)item.intern() else null
        item = parcel.readString()
        obj.drm_type = if (item != null)item.intern() else null
        obj.id = parcel.readInt()
    }

    override fun toString(obj: Stream): String {
        val __result = StringBuilder()
        __result.append("{ _class_=ru.valvonex.models.Stream")
        __result.append(", container=").append(obj.container)
        __result.append(", content_format=").append(obj.content_format)
        __result.append(", drm_type=").append(obj.drm_type)
        __result.append(", id=").append(obj.id)
        __result.append(" }")
        return __result.toString()
    }
}
