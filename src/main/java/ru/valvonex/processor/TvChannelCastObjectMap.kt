/*
 * Maps TvChannelCast objects for cloning, equality, hashing, a text dump, binary Parcel
 * round-trips and field-by-field JSON parsing. The Parcel layout is the telecasts array first and
 * tvchannel_id second, so write and read must keep that order or each value lands in the wrong
 * field. Nested TvCast elements are copied, written, read and parsed through the Copier,
 * Serializer and JacksonJsoner helpers, each given TvCast::class.java as the element type.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode

import java.io.IOException
import java.util.Arrays

import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.tv.TvCast
import ru.valvonex.models.tv.TvChannelCast

class TvChannelCastObjectMap : ObjectMap<TvChannelCast> {
    override fun clone(source: TvChannelCast): TvChannelCast {
        val cast = create()
        cast.telecasts = Copier.cloneArray(source.telecasts, TvCast::class.java)
        cast.tvchannel_id = source.tvchannel_id
        return cast
    }

    override fun create(): TvChannelCast {
        return TvChannelCast()
    }

    /**
     * Every slot starts as null, and a negative count throws NegativeArraySizeException.
     */
    override fun createArray(count: Int): Array<TvChannelCast?> {
        return arrayOfNulls<TvChannelCast>(count)
    }

    override fun equals(obj1: TvChannelCast, obj2: TvChannelCast): Boolean {
        // Arrays.equals compares the telecasts arrays element by element with each TvCast's
        // equals, and treats two null arrays as equal.
        return Arrays.equals(obj1.telecasts, obj2.telecasts) && obj1.tvchannel_id == obj2.tvchannel_id
    }

    override fun hashCode(obj: TvChannelCast): Int {
        // A null telecasts array hashes as 0, so with tvchannel_id 5 the result is 31 * 31 + 5 =
        // 966; the int arithmetic wraps on overflow.
        val result = Arrays.hashCode(obj.telecasts) + 31
        return result * 31 + obj.tvchannel_id
    }

    override fun read(obj: TvChannelCast, parcel: Parcel) {
        obj.telecasts = Serializer.readArray(parcel, TvCast::class.java)
        obj.tvchannel_id = parcel.readInt()
    }

    override fun toString(obj: TvChannelCast): String {
        return StringBuilder("{ _class_=ru.valvonex.models.tv.TvChannelCast, telecasts=")
            .append(Arrays.toString(obj.telecasts))
            .append(", tvchannel_id=")
            .append(obj.tvchannel_id)
            .append(" }")
            .toString()
    }

    override fun write(obj: TvChannelCast, parcel: Parcel) {
        Serializer.writeArray(parcel, obj.telecasts, TvCast::class.java)
        parcel.writeInt(obj.tvchannel_id)
    }

    @Throws(IOException::class)
    override fun read(fieldName: String, obj: TvChannelCast, json: JsonParser, source: JsonNode?): Boolean {
        // Returns true only for the two recognised names; any other name leaves obj untouched and
        // reports false.
        var field = false
        if ("telecasts" == fieldName) {
            field = true
            obj.telecasts = JacksonJsoner.readArray(json, source, TvCast::class.java)
        } else if ("tvchannel_id" == fieldName) {
            field = true
            obj.tvchannel_id = JacksonJsoner.tryParseInteger(json)
        }
        return field
    }

    override fun getCurrentVersion(): Int {
        return -957947723
    }

    override fun getFieldsParameter(): String? {
        // Comma-separated list in which dotted entries name nested fields and hyphens join several
        // child names under one prefix.
        return "telecasts.thumbs.path,tvchannel_id,telecasts.category-description-end-id-live-start-title-tvchannel_id-tvchannel_title"
    }
}
