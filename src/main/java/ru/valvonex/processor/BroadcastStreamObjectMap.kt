/*
 * Maps BroadcastStream objects to and from a binary Parcel and JSON, and gives them value
 * equality, hashing, copying and a text form. The Parcel path writes id, pixel_audits, streams,
 * watchid and watermark in that fixed order and reads them back in the same order, so a field that
 * is added or moved must change both methods together. The JSON path receives one field name per
 * call and fills only the matching property. The array fields go through Copier, Serializer and
 * JacksonJsoner with their element class passed explicitly.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode

import java.io.IOException
import java.util.Arrays
import java.util.Objects

import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.broadcast.BroadcastStream
import ru.valvonex.models.broadcast.LiveStream
import ru.valvonex.models.content.PixelAudit
import ru.valvonex.models.content.Watermark

class BroadcastStreamObjectMap : ObjectMap<BroadcastStream> {
    override fun clone(source: BroadcastStream): BroadcastStream {
        val clone = create()
        clone.id = source.id
        // The three array fields are copied through Copier.cloneArray with their element class,
        // while id and watchid are assigned directly.
        clone.pixel_audits = Copier.cloneArray(source.pixel_audits, PixelAudit::class.java)
        clone.streams = Copier.cloneArray(source.streams, LiveStream::class.java)
        clone.watchid = source.watchid
        clone.watermark = Copier.cloneArray(source.watermark, Watermark::class.java)
        return clone
    }

    override fun create(): BroadcastStream {
        return BroadcastStream()
    }

    override fun createArray(count: Int): Array<BroadcastStream?> {
        return arrayOfNulls(count)
    }

    override fun equals(obj1: BroadcastStream, obj2: BroadcastStream): Boolean {
        // Arrays.equals compares the arrays element by element, so two objects that hold different
        // array instances with equal contents are equal. hashCode below folds in the same five
        // fields, so equal objects hash alike.
        return obj1.id == obj2.id && Arrays.equals(obj1.pixel_audits, obj2.pixel_audits) && Arrays.equals(obj1.streams, obj2.streams) && Objects.equals(
            obj1.watchid,
            obj2.watchid
        ) && Arrays.equals(obj1.watermark, obj2.watermark)
    }

    override fun hashCode(obj: BroadcastStream): Int {
        var hash = 1
        // Each step folds one field into the running value as 31 * previous + field hash. For
        // example, with id 5 this line gives 31 * 1 + 5 = 36.
        hash = 31 * hash + obj.id
        hash = 31 * hash + Arrays.hashCode(obj.pixel_audits)
        hash = 31 * hash + Arrays.hashCode(obj.streams)
        hash = 31 * hash + obj.watchid.hashCode()
        hash = 31 * hash + Arrays.hashCode(obj.watermark)
        return hash
    }

    override fun read(obj: BroadcastStream, parcel: Parcel) {
        obj.id = parcel.readInt()
        obj.pixel_audits = Serializer.readArray(parcel, PixelAudit::class.java)
        obj.streams = Serializer.readArray(parcel, LiveStream::class.java)
        // Interning makes equal watchid strings read from parcels share one instance.
        obj.watchid = parcel.readString()?.intern()
        obj.watermark = Serializer.readArray(parcel, Watermark::class.java)
    }

    override fun toString(obj: BroadcastStream): String {
        return "{ _class_=" + "ru.valvonex.models.broadcast.BroadcastStream" +
                ", id=" + obj.id +
                ", pixel_audits=" + Arrays.toString(obj.pixel_audits) +
                ", streams=" + Arrays.toString(obj.streams) +
                ", watchid=" + obj.watchid +
                ", watermark=" + Arrays.toString(obj.watermark) + " }"
    }

    override fun write(obj: BroadcastStream, parcel: Parcel) {
        parcel.writeInt(obj.id)
        Serializer.writeArray<PixelAudit>(parcel, obj.pixel_audits, PixelAudit::class.java)
        Serializer.writeArray<LiveStream>(parcel, obj.streams, LiveStream::class.java)
        parcel.writeString(obj.watchid)
        Serializer.writeArray<Watermark>(parcel, obj.watermark, Watermark::class.java)
    }

    @Throws(IOException::class)
    override fun read(fieldName: String, obj: BroadcastStream, json: JsonParser, source: JsonNode?): Boolean {
        // The JSON key pixelaudit fills the pixel_audits property. Any name not listed returns
        // false and leaves obj untouched.
        when (fieldName) {
            "watermark" -> obj.watermark = JacksonJsoner.readArray(json, source, Watermark::class.java)
            "streams" -> obj.streams = JacksonJsoner.readArray(json, source, LiveStream::class.java)
            "watchid" -> obj.watchid = json.valueAsString?.intern()
            "pixelaudit" -> obj.pixel_audits = JacksonJsoner.readArray(json, source, PixelAudit::class.java)
            "id" -> obj.id = JacksonJsoner.tryParseInteger(json)
            else -> return false
        }
        return true
    }

    override fun getCurrentVersion(): Int {
        return -1619859278
    }

    override fun getFieldsParameter(): String {
        return "id,watchid,pixelaudit.link-method-title,pixelaudit.params.key-type-value,streams.container-content_format-drm_type-id-license_url-urls,watermark.duration-position-scale_factor,watermark.files.content_format-id-is_adaptive-size_in_bytes-url"
    }
}
