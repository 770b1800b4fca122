/*
 * Maps the TvCast model to and from JSON and a Parcel, and provides field-by-field copying,
 * equality, hashing and text output. The Parcel form is a fixed sequence of ten values that write
 * and read must emit and consume in the same order. Strings read from either source are interned,
 * and thumbs is handled as a TvImage array. No state is kept between calls.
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
import ru.valvonex.models.tv.TvCast
import ru.valvonex.models.tv.TvImage

class TvCastObjectMap :
    ObjectMap<TvCast> {

    override fun getCurrentVersion(): Int = 1829760862

    /**
     * Key list for the JSON read below, with the image field given as thumbs.path.
     */
    override fun getFieldsParameter(): String =
        "category,description,end,id,live,start,thumbs.path,title,tvchannel_id,tvchannel_title"

    public override fun create(): TvCast = TvCast()

    public override fun createArray(count: Int): Array<TvCast?> =
        arrayOfNulls(count)

    /**
     * Strings and primitives are assigned directly, while thumbs is copied through
     * Copier.cloneArray so the clone gets its own array.
     */
    override fun clone(source: TvCast): TvCast =
        create().apply {
            category = source.category
            description = source.description
            end = source.end
            id = source.id
            live = source.live
            start = source.start
            thumbs = Copier.cloneArray(source.thumbs, TvImage::class.java)
            title = source.title
            tvchannel_id = source.tvchannel_id
            tvchannel_title = source.tvchannel_title
        }

    /**
     * Objects.equals treats two nulls as equal; thumbs is compared element by element with
     * Arrays.equals.
     */
    override fun equals(obj1: TvCast, obj2: TvCast): Boolean =
        Objects.equals(obj1.category, obj2.category) &&
                Objects.equals(obj1.description, obj2.description) &&
                Objects.equals(obj1.end, obj2.end) &&
                obj1.id == obj2.id &&
                obj1.live == obj2.live &&
                Objects.equals(obj1.start, obj2.start) &&
                Arrays.equals(obj1.thumbs, obj2.thumbs) &&
                Objects.equals(obj1.title, obj2.title) &&
                obj1.tvchannel_id == obj2.tvchannel_id &&
                Objects.equals(obj1.tvchannel_title, obj2.tvchannel_title)

    /**
     * Folds every field with the 31 multiplier in the same order as equals. live adds 1231 for
     * true and 1237 for false, the same values Java's Boolean.hashCode uses. For example, if only
     * live is set to true and every other value hashes to 0, the result is 1231 multiplied by 31
     * five times.
     */
    override fun hashCode(obj: TvCast): Int =
        ((((((((((1 * 31) + Objects.hashCode(obj.category)) * 31 +
                Objects.hashCode(obj.description)) * 31 +
                Objects.hashCode(obj.end)) * 31 +
                obj.id) * 31 + (if (obj.live) 1231 else 1237)) * 31 +
                Objects.hashCode(obj.start)) * 31 +
                obj.thumbs.contentHashCode()) * 31 +
                Objects.hashCode(obj.title)) * 31 +
                obj.tvchannel_id) * 31 +
                Objects.hashCode(obj.tvchannel_title)

    /**
     * Consumes values in exactly the order write produces them: three strings, an int, a boolean,
     * a string, the image array, a string, an int and a string.
     */
    override fun read(obj: TvCast, parcel: Parcel) {
        // The safe call keeps a null string as null; non-null strings are interned, so repeated
        // values such as categories share one instance.
        obj.category = parcel.readString()?.intern()
        obj.description = parcel.readString()?.intern()
        obj.end = parcel.readString()?.intern()
        obj.id = parcel.readInt()
        // Booleans go through Serializer rather than a parcel method, matching the
        // Serializer.writeBoolean call in write.
        obj.live = Serializer.readBoolean(parcel)
        obj.start = parcel.readString()?.intern()
        obj.thumbs = Serializer.readArray(parcel, TvImage::class.java)
        obj.title = parcel.readString()?.intern()
        obj.tvchannel_id = parcel.readInt()
        obj.tvchannel_title = parcel.readString()?.intern()
    }

    override fun toString(obj: TvCast): String =
        "{ _class_=ru.valvonex.models.tv.TvCast, " +
                "category=" + obj.category + ", " +
                "description=" + obj.description + ", " +
                "end=" + obj.end + ", " +
                "id=" + obj.id + ", " +
                "live=" + obj.live + ", " +
                "start=" + obj.start + ", " +
                "thumbs=" + obj.thumbs.contentToString() + ", " +
                "title=" + obj.title + ", " +
                "tvchannel_id=" + obj.tvchannel_id + ", " +
                "tvchannel_title=" + obj.tvchannel_title +
                " }"

    /**
     * Any field added here needs a matching read at the same position in read(obj, parcel).
     */
    override fun write(obj: TvCast, parcel: Parcel) {
        parcel.writeString(obj.category)
        parcel.writeString(obj.description)
        parcel.writeString(obj.end)
        parcel.writeInt(obj.id)
        Serializer.writeBoolean(parcel, obj.live)
        parcel.writeString(obj.start)
        Serializer.writeArray(parcel, obj.thumbs, TvImage::class.java)
        parcel.writeString(obj.title)
        parcel.writeInt(obj.tvchannel_id)
        parcel.writeString(obj.tvchannel_title)
    }

    /**
     * Returns true for each of the ten keys it knows after storing the value, and false for any
     * other key without touching obj.
     */
    @Throws(IOException::class)
    override fun read(fieldName: String, obj: TvCast, json: JsonParser, source: JsonNode?): Boolean =
        when (fieldName) {
            "category" -> {
                // valueAsString may be null, and the safe call keeps that null out of intern.
                obj.category = json.valueAsString?.intern()
                true
            }
            "description" -> {
                obj.description = json.valueAsString?.intern()
                true
            }
            "end" -> {
                obj.end = json.valueAsString?.intern()
                true
            }
            "id" -> {
                // Numeric fields are parsed with JacksonJsoner.tryParseInteger rather than read as
                // raw text.
                obj.id = JacksonJsoner.tryParseInteger(json)
                true
            }
            "live" -> {
                obj.live = JacksonJsoner.tryParseBoolean(json)
                true
            }
            "start" -> {
                obj.start = json.valueAsString?.intern()
                true
            }
            "thumbs" -> {
                // Passes both the parser and the optional JsonNode source so JacksonJsoner can
                // build the TvImage array.
                obj.thumbs = JacksonJsoner.readArray(json, source, TvImage::class.java)
                true
            }
            "title" -> {
                obj.title = json.valueAsString?.intern()
                true
            }
            "tvchannel_id" -> {
                obj.tvchannel_id = JacksonJsoner.tryParseInteger(json)
                true
            }
            "tvchannel_title" -> {
                obj.tvchannel_title = json.valueAsString?.intern()
                true
            }
            else -> false
        }
}
