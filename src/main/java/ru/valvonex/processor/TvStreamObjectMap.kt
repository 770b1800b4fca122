/*
 * Maps TvStream objects, which hold five strings and one int id, through cloning, null-safe
 * equality and hashing, a text dump, a Parcel layout and JSON parsing by field name. write and
 * read(obj, parcel) walk the fields in the same order (container, content_format, drm_type, id,
 * license_server_url, url), and a Parcel written by one must be read back by the other in that
 * order. Every string read from a Parcel or JSON is interned when present, and null stays null.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode

import java.io.IOException
import java.util.Objects

import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.tv.TvStream

class TvStreamObjectMap : ObjectMap<TvStream> {
    /**
     * All fields are immutable strings or an int, so field-by-field assignment gives a copy that
     * shares the source's String instances.
     */
    override fun clone(source: TvStream): TvStream {
        val stream = create()
        stream.container = source.container
        stream.content_format = source.content_format
        stream.drm_type = source.drm_type
        stream.id = source.id
        stream.license_server_url = source.license_server_url
        stream.url = source.url
        return stream
    }

    override fun create(): TvStream {
        return TvStream()
    }

    override fun createArray(count: Int): Array<TvStream?> {
        return arrayOfNulls<TvStream>(count)
    }

    /**
     * Objects.equals makes each string comparison null-safe, so two streams with the same null
     * fields and id are equal.
     */
    override fun equals(obj1: TvStream, obj2: TvStream): Boolean {
        return Objects.equals(obj1.container, obj2.container) &&
            Objects.equals(obj1.content_format, obj2.content_format) &&
            Objects.equals(obj1.drm_type, obj2.drm_type) && obj1.id == obj2.id &&
            Objects.equals(obj1.license_server_url, obj2.license_server_url) &&
            Objects.equals(obj1.url, obj2.url)
    }

    override fun hashCode(obj: TvStream): Int {
        // Starts from container's hash plus 31 and folds every other field in with result * 31; a
        // null string adds 0, so an all-null stream with id 0 hashes to 31 to the sixth power,
        // 887503681, which still fits in an int.
        var result = Objects.hashCode(obj.container) + 31
        result = result * 31 + Objects.hashCode(obj.content_format)
        result = result * 31 + Objects.hashCode(obj.drm_type)
        result = result * 31 + obj.id
        result = result * 31 + Objects.hashCode(obj.license_server_url)
        return result * 31 + Objects.hashCode(obj.url)
    }

    override fun read(obj: TvStream, parcel: Parcel) {
        obj.container = parcel.readString()?.intern()
        obj.content_format = parcel.readString()?.intern()
        obj.drm_type = parcel.readString()?.intern()
        obj.id = parcel.readInt()
        obj.license_server_url = parcel.readString()?.intern()
        obj.url = parcel.readString()?.intern()
    }

    override fun toString(obj: TvStream): String {
        return StringBuilder("{ _class_=ru.valvonex.models.tv.TvStream, container=")
            .append(obj.container)
            .append(", content_format=")
            .append(obj.content_format)
            .append(", drm_type=")
            .append(obj.drm_type)
            .append(", id=")
            .append(obj.id)
            .append(", license_server_url=")
            .append(obj.license_server_url)
            .append(", url=")
            .append(obj.url)
            .append(" }")
            .toString()
    }

    /**
     * Each writeString here must be matched by a readString at the same position in read(obj,
     * parcel); a new field has to be inserted at the same point in both.
     */
    override fun write(obj: TvStream, parcel: Parcel) {
        parcel.writeString(obj.container)
        parcel.writeString(obj.content_format)
        parcel.writeString(obj.drm_type)
        parcel.writeInt(obj.id)
        parcel.writeString(obj.license_server_url)
        parcel.writeString(obj.url)
    }

    /**
     * Strings come from valueAsString, which is null for a JSON null, and only id goes through
     * JacksonJsoner.tryParseInteger; unknown names return false without touching obj.
     */
    @Throws(IOException::class)
    override fun read(fieldName: String, obj: TvStream, json: JsonParser, source: JsonNode?): Boolean {
        var field = false
        if ("container" == fieldName) {
            field = true
            obj.container = json.valueAsString?.intern()
        } else if ("content_format" == fieldName) {
            field = true
            obj.content_format = json.valueAsString?.intern()
        } else if ("drm_type" == fieldName) {
            field = true
            obj.drm_type = json.valueAsString?.intern()
        } else if ("id" == fieldName) {
            field = true
            obj.id = JacksonJsoner.tryParseInteger(json)
        } else if ("license_server_url" == fieldName) {
            field = true
            obj.license_server_url = json.valueAsString?.intern()
        } else if ("url" == fieldName) {
            field = true
            obj.url = json.valueAsString?.intern()
        }
        return field
    }

    override fun getCurrentVersion(): Int {
        return 47550141
    }

    override fun getFieldsParameter(): String? {
        return "container,content_format,drm_type,id,license_server_url,url"
    }
}
