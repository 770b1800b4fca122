/*
 * Maps Watermark objects for cloning, value equality, hashing, text output, binary Parcel transfer
 * and per-field JSON reading. The ContentFile array in files is the only nested part. Clone, the
 * parcel methods and the JSON reader each pass it to Copier, Serializer or JacksonJsoner together
 * with the element class. Duration, scaleFactor and the WatermarkPosition enum are handled inline.
 * Parcel write and read must keep the order duration, files, position, scaleFactor.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode

import java.util.Arrays
import java.util.Objects

import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.content.Watermark
import ru.valvonex.models.content.WatermarkPosition
import ru.valvonex.models.files.ContentFile

class WatermarkObjectMap : ObjectMap<Watermark> {
    override fun getCurrentVersion(): Int = 213660978

    /**
     * Comma-separated field names. The entry for files is followed by a dot and its nested
     * subfields joined by hyphens.
     */
    override fun getFieldsParameter(): String? = "duration,position,scale_factor,files.content_format-id-is_adaptive-size_in_bytes-url"

    override fun create() = Watermark()

    override fun clone(source: Watermark) = create().apply {
        duration = source.duration
        files = Copier.cloneArray(source.files, ContentFile::class.java)
        // position holds an enum constant, so assigning it directly shares nothing mutable.
        position = source.position
        scaleFactor = source.scaleFactor
    }

    override fun hashCode(obj: Watermark) = obj.run {
        var result = 1
        result = 31 * result + duration
        // Arrays.hashCode folds each element's hash and gives 0 for a null array, so arrays with
        // equal contents hash alike.
        result = 31 * result + Arrays.hashCode(files)
        result = 31 * result + Objects.hashCode(position)
        result = 31 * result + scaleFactor
        result
    }

    override fun equals(obj1: Watermark, obj2: Watermark): Boolean {
        return obj1.run {
            // Arrays.equals compares files element by element and treats two null arrays as equal,
            // which keeps equals consistent with the hashing above.
            duration == obj2.duration
                && Arrays.equals(files, obj2.files)
                && position == obj2.position
                && scaleFactor ==obj2.scaleFactor
        }
    }

    /**
     * Arrays.toString renders the array's contents rather than its identity.
     */
    override fun toString(obj: Watermark) = obj.run {
        "{ " +
            "_class_=ru.valvonex.models.content.Watermark" +
            ", duration=$duration" +
            ", files=${Arrays.toString(files)}" +
            ", position=$position" +
            ", scaleFactor=$scaleFactor" +
            " }"
    }

    override fun read(obj: Watermark, parcel: Parcel) {
        obj.duration = parcel.readInt()
        obj.files = Serializer.readArray(parcel, ContentFile::class.java)
        obj.position = Serializer.readEnum(parcel, WatermarkPosition::class.java)
        obj.scaleFactor = parcel.readInt()
    }

    override fun write(obj: Watermark, parcel: Parcel) {
        parcel.writeInt(obj.duration)
        // Values go out in the same order read consumes them, so reordering one side without the
        // other misaligns everything after it.
        Serializer.writeArray(parcel, obj.files, ContentFile::class.java)
        Serializer.writeEnum(parcel, obj.position)
        parcel.writeInt(obj.scaleFactor)
    }

    override fun createArray(count: Int): Array<Watermark?> = arrayOfNulls(count)

    override fun read(fieldName: String, obj: Watermark, json: JsonParser, source: JsonNode?): Boolean {
        // Returns false for names other than the four listed, leaving obj unchanged.
        when (fieldName) {
            "duration" -> {
                obj.duration = JacksonJsoner.tryParseInteger(json)
                return true
            }

            "files" -> {
                obj.files = JacksonJsoner.readArray(json, source, ContentFile::class.java)
                return true
            }

            "position" -> {
                obj.position = JacksonJsoner.readEnum(json.valueAsString, WatermarkPosition::class.java)
                return true
            }

            "scale_factor" -> {
                obj.scaleFactor = JacksonJsoner.tryParseInteger(json)
                return true
            }

            else ->  return false
        }
    }
}
