/*
 * Maps TvStreams objects to and from a binary Parcel and JSON, and also supplies equality,
 * hashing, a string form and copying for them. The Parcel path writes and reads four fields in a
 * fixed order: pixel_audits, streams, watchid, watermark. The JSON path is driven one key at a
 * time: a caller passes each field name to read, which fills the matching property. Array fields
 * go through Serializer, JacksonJsoner and Copier with the element class, while watchid is handled
 * as a plain string.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException
import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.content.PixelAudit
import ru.valvonex.models.content.Watermark
import ru.valvonex.models.tv.TvStream
import ru.valvonex.models.tv.TvStreams

class TvStreamsObjectMap : ObjectMap<TvStreams> {
    override fun getCurrentVersion(): Int = -1118430484

    /**
     * The read order here must match write below exactly, since the Parcel holds values with no
     * names; reordering one side alone would put data in the wrong fields.
     */
    override fun read(obj: TvStreams, parcel: Parcel) {
        obj.pixel_audits = Serializer.readArray(parcel, PixelAudit::class.java)
        obj.streams = Serializer.readArray(parcel, TvStream::class.java)
        // A null string stays null, and interning makes equal watch ids share one String instance.
        obj.watchid = parcel.readString()?.intern()
        obj.watermark = Serializer.readArray(parcel, Watermark::class.java)
    }

    override fun write(obj: TvStreams, parcel: Parcel) {
        Serializer.writeArray(parcel, obj.pixel_audits, PixelAudit::class.java)
        Serializer.writeArray(parcel, obj.streams, TvStream::class.java)
        parcel.writeString(obj.watchid)
        Serializer.writeArray(parcel, obj.watermark, Watermark::class.java)
    }

    @Throws(IOException::class)
    override fun read(fieldName: String, obj: TvStreams, json: JsonParser, source: JsonNode?): Boolean {
        return when (fieldName) {
            "streams" -> {
                obj.streams = JacksonJsoner.readArray(json, source, TvStream::class.java)
                true
            }
            "watermark" -> {
                obj.watermark = JacksonJsoner.readArray(json, source, Watermark::class.java)
                true
            }
            "pixelaudit" -> {
                obj.pixel_audits = JacksonJsoner.readArray(json, source, PixelAudit::class.java)
                true
            }
            "watchid" -> {
                obj.watchid = json.valueAsString?.intern()
                true
            }
            else -> false
        }
    }

    override fun equals(obj1: TvStreams, obj2: TvStreams): Boolean {
        // Arrays are compared element by element with contentEquals, not by reference, so two
        // clones compare equal.
        if (!obj1.pixel_audits.contentEquals(obj2.pixel_audits)) return false
        if (!obj1.streams.contentEquals(obj2.streams)) return false
        if (obj1.watchid != obj2.watchid) return false
        return if (!obj1.watermark.contentEquals(obj2.watermark)) false else true
    }

    /**
     * Mixes the same four fields that equals checks, in the same order, so objects that are equal
     * also get equal hashes.
     */
    override fun hashCode(obj: TvStreams): Int {
        val prime = 31
        var result = 1
        result = prime * result + obj.pixel_audits.contentHashCode()
        result = prime * result + obj.streams.contentHashCode()
        result = prime * result + (obj.watchid?.hashCode() ?: 0)
        result = prime * result + obj.watermark.contentHashCode()
        return result
    }

    override fun toString(obj: TvStreams): String {
        val result = StringBuilder()
        result.append("{ _class_=ru.valvonex.models.tv.TvStreams, ")
        result.append("pixel_audits=")
        result.append(java.util.Arrays.toString(obj.pixel_audits))
        result.append(", ")
        result.append("streams=")
        result.append(java.util.Arrays.toString(obj.streams))
        result.append(", ")
        result.append("watchid=")
        result.append(obj.watchid)
        result.append(", ")
        result.append("watermark=")
        result.append(java.util.Arrays.toString(obj.watermark))
        result.append(" }")
        return result.toString()
    }

    /**
     * The keys at top level match those accepted by read; the nested names list fields of the
     * streams, watermark and pixelaudit elements.
     */
    override fun getFieldsParameter(): String? = "watchid,pixelaudit.link-method-title,pixelaudit.params.key-type-value," +
                "streams.container-content_format-drm_type-id-license_server_url-url," +
                "watermark.duration-position-scale_factor," +
                "watermark.files.content_format-id-is_adaptive-size_in_bytes-url"

    /**
     * Each array is rebuilt by Copier.cloneArray with its element class, so the copy does not
     * share the array instance with the source; watchid is an immutable String and is shared as
     * is.
     */
    override fun clone(source: TvStreams): TvStreams {
        val result: TvStreams = create()
        result.pixel_audits = Copier.cloneArray(source.pixel_audits, PixelAudit::class.java)
        result.streams = Copier.cloneArray(source.streams, TvStream::class.java)
        result.watchid = source.watchid
        result.watermark = Copier.cloneArray(source.watermark, Watermark::class.java)
        return result
    }

    override fun create(): TvStreams {
        return TvStreams()
    }

    /**
     * Every slot of the array starts as null, and the caller fills it.
     */
    override fun createArray(count: Int): Array<TvStreams?> {
        return arrayOfNulls(count)
    }
}
