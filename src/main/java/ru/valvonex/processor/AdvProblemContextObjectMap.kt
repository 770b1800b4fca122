/*
 * Maps AdvProblemContext, a record of four string and six integer fields, to and from a Parcel and
 * JSON. It also gives the record field-by-field clone, equality, hash and text forms. The Parcel
 * write and read walk the ten fields in one fixed order that mixes ints and strings, so both
 * methods must change together, or each later value is read as the wrong type. Strings taken from
 * a Parcel or from JSON are interned. The caller drives the JSON read one field name at a time.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode

import java.io.IOException
import java.util.Objects

import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.adv.AdvProblemContext

class AdvProblemContextObjectMap : ObjectMap<AdvProblemContext> {
    /**
     * Plain assignment serves every field: the ints are values, and Java strings are immutable, so
     * the result holds the same string instances as the source and they cannot change under it.
     */
    override fun clone(source: AdvProblemContext): AdvProblemContext {
        val result = create()
        result.AdvErrorId = source.AdvErrorId
        result.AdvUrl = source.AdvUrl
        result.AppVersion = source.AppVersion
        result.ErrorType = source.ErrorType
        result.advVideoId = source.advVideoId
        result.contentId = source.contentId
        result.creativeId = source.creativeId
        result.orderId = source.orderId
        result.subsiteId = source.subsiteId
        result.watchId = source.watchId
        return result
    }

    override fun create(): AdvProblemContext {
        return AdvProblemContext()
    }

    override fun createArray(count: Int): Array<AdvProblemContext?> {
        return arrayOfNulls<AdvProblemContext?>(count)
    }

    override fun equals(obj1: AdvProblemContext, obj2: AdvProblemContext): Boolean {
        // Integers compare with ==, while the four strings go through Objects.equals, which treats
        // two nulls as equal.
        return (obj1.AdvErrorId == obj2.AdvErrorId)
                && (Objects.equals(obj1.AdvUrl, obj2.AdvUrl))
                && (obj1.AppVersion == obj2.AppVersion)
                && (Objects.equals(obj1.ErrorType, obj2.ErrorType))
                && (obj1.advVideoId == obj2.advVideoId)
                && (obj1.contentId == obj2.contentId)
                && (Objects.equals(obj1.creativeId, obj2.creativeId))
                && (obj1.orderId == obj2.orderId)
                && (obj1.subsiteId == obj2.subsiteId)
                && (Objects.equals(obj1.watchId, obj2.watchId))
    }

    override fun hashCode(obj: AdvProblemContext): Int {
        var result = 1
        // Integer fields enter the hash as their own value and strings as Objects.hashCode, which
        // is 0 for null. For example, AdvErrorId 2 gives 31 * 1 + 2 = 33, then a null AdvUrl gives
        // 31 * 33 + 0 = 1023, and Int overflow simply wraps.
        result = 31 * result + (obj.AdvErrorId)
        result = 31 * result + Objects.hashCode(obj.AdvUrl)
        result = 31 * result + (obj.AppVersion)
        result = 31 * result + Objects.hashCode(obj.ErrorType)
        result = 31 * result + (obj.advVideoId)
        result = 31 * result + (obj.contentId)
        result = 31 * result + Objects.hashCode(obj.creativeId)
        result = 31 * result + (obj.orderId)
        result = 31 * result + (obj.subsiteId)
        result = 31 * result + Objects.hashCode(obj.watchId)
        return result
    }

    override fun getCurrentVersion(): Int {
        return -866393174
    }

    override fun read(obj: AdvProblemContext, parcel: Parcel) {
        obj.AdvErrorId = parcel.readInt()
        // intern() runs only on a non-null string, so null stays null, and equal strings read
        // later share one instance.
        obj.AdvUrl = parcel.readString()?.intern()
        obj.AppVersion = parcel.readInt()
        obj.ErrorType = parcel.readString()?.intern()
        obj.advVideoId = parcel.readInt()
        obj.contentId = parcel.readInt()
        obj.creativeId = parcel.readString()?.intern()
        obj.orderId = parcel.readInt()
        obj.subsiteId = parcel.readInt()
        obj.watchId = parcel.readString()?.intern()
    }

    override fun getFieldsParameter(): String? {
        return null
    }

    override fun toString(obj: AdvProblemContext): String {
        return ("{ _class_=ru.valvonex.models.adv.AdvProblemContext"
                + ", AdvErrorId=" + (obj.AdvErrorId)
                + ", AdvUrl=" + obj.AdvUrl
                + ", AppVersion=" + (obj.AppVersion)
                + ", ErrorType=" + obj.ErrorType
                + ", advVideoId=" + (obj.advVideoId)
                + ", contentId=" + (obj.contentId)
                + ", creativeId=" + obj.creativeId
                + ", orderId=" + (obj.orderId)
                + ", subsiteId=" + (obj.subsiteId)
                + ", watchId=" + obj.watchId
                + " }")
    }

    override fun write(obj: AdvProblemContext, parcel: Parcel) {
        // This order is the wire layout: int, string, int, string, int, int, string, int, int,
        // string, matching the Parcel read above.
        parcel.writeInt(obj.AdvErrorId)
        parcel.writeString(obj.AdvUrl)
        parcel.writeInt(obj.AppVersion)
        parcel.writeString(obj.ErrorType)
        parcel.writeInt(obj.advVideoId)
        parcel.writeInt(obj.contentId)
        parcel.writeString(obj.creativeId)
        parcel.writeInt(obj.orderId)
        parcel.writeInt(obj.subsiteId)
        parcel.writeString(obj.watchId)
    }

    @Throws(IOException::class)
    override fun read(
        fieldName: String,
        obj: AdvProblemContext,
        json: JsonParser,
        source: JsonNode?
    ): Boolean {
        when (fieldName) {
            "AdvErrorId" -> {
                // Integer keys go through JacksonJsoner.tryParseInteger on the parser's current
                // value.
                obj.AdvErrorId = JacksonJsoner.tryParseInteger(json)
                return true
            }
            "AdvUrl" -> {
                // getValueAsString returns null for a JSON null, which the safe call passes
                // through; other text is interned as in the Parcel read.
                obj.AdvUrl = json.valueAsString?.intern()
                return true
            }
            "AppVersion" -> {
                obj.AppVersion = JacksonJsoner.tryParseInteger(json)
                return true
            }
            "ErrorType" -> {
                obj.ErrorType = json.valueAsString?.intern()
                return true
            }
            "advVideoId" -> {
                obj.advVideoId = JacksonJsoner.tryParseInteger(json)
                return true
            }
            "contentId" -> {
                obj.contentId = JacksonJsoner.tryParseInteger(json)
                return true
            }
            "creativeId" -> {
                obj.creativeId = json.valueAsString?.intern()
                return true
            }
            "orderId" -> {
                obj.orderId = JacksonJsoner.tryParseInteger(json)
                return true
            }
            "subsiteId" -> {
                obj.subsiteId = JacksonJsoner.tryParseInteger(json)
                return true
            }
            "watchId" -> {
                obj.watchId = json.valueAsString?.intern()
                return true
            }
        }
        // Names outside these ten, including case variants such as advUrl, return false and leave
        // obj untouched.
        return false
    }
}
