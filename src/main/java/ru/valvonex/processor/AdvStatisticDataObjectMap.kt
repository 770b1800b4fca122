/*
 * Maps AdvStatisticData, seven boolean flags plus the integers LastSec and SecCount, to and from a
 * Parcel and JSON. It also supplies field-by-field clone, equality, hash and text forms. Parcel
 * write and read share one fixed order, the seven flags first and the two integers last. The
 * stream holds no field names, so reordering one side alone misaligns every later value. Booleans
 * pass through Serializer helpers on the Parcel path and JacksonJsoner.tryParseBoolean on the JSON
 * path, while the integers use readInt/writeInt and tryParseInteger.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode

import java.io.IOException

import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.adv.AdvStatisticData

class AdvStatisticDataObjectMap : ObjectMap<AdvStatisticData> {
    override fun clone(source: AdvStatisticData): AdvStatisticData {
        // Every field is a non-null primitive, so copying each one gives a result that shares
        // nothing mutable with the source.
        val result = create()
        result.Is100PercentSent = source.Is100PercentSent
        result.Is25PercentSent = source.Is25PercentSent
        result.Is50PercentSent = source.Is50PercentSent
        result.Is75PercentSent = source.Is75PercentSent
        result.IsAdvWatchedSent = source.IsAdvWatchedSent
        result.IsFinishSent = source.IsFinishSent
        result.IsStartSent = source.IsStartSent
        result.LastSec = source.LastSec
        result.SecCount = source.SecCount
        return result
    }

    override fun create(): AdvStatisticData {
        return AdvStatisticData()
    }

    override fun createArray(count: Int): Array<AdvStatisticData?> {
        // Every slot starts as null, and the caller fills the array.
        return arrayOfNulls<AdvStatisticData?>(count)
    }

    override fun equals(obj1: AdvStatisticData, obj2: AdvStatisticData): Boolean {
        // Fields compare in declaration order, and the chain stops at the first mismatch.
        return obj1.Is100PercentSent == obj2.Is100PercentSent
                && obj1.Is25PercentSent == obj2.Is25PercentSent
                && obj1.Is50PercentSent == obj2.Is50PercentSent
                && obj1.Is75PercentSent == obj2.Is75PercentSent
                && obj1.IsAdvWatchedSent == obj2.IsAdvWatchedSent
                && obj1.IsFinishSent == obj2.IsFinishSent
                && obj1.IsStartSent == obj2.IsStartSent
                && obj1.LastSec == obj2.LastSec
                && obj1.SecCount == obj2.SecCount
    }

    override fun hashCode(obj: AdvStatisticData): Int {
        var result = 1
        // 1231 and 1237 are the values java.lang.Boolean.hashCode uses for true and false. For
        // example, a true Is100PercentSent makes the first step 31 * 1 + 1231 = 1262, and a false
        // one gives 31 + 1237 = 1268.
        result = 31 * result + if (obj.Is100PercentSent) 1231 else 1237
        result = 31 * result + if (obj.Is25PercentSent) 1231 else 1237
        result = 31 * result + if (obj.Is50PercentSent) 1231 else 1237
        result = 31 * result + if (obj.Is75PercentSent) 1231 else 1237
        result = 31 * result + if (obj.IsAdvWatchedSent) 1231 else 1237
        result = 31 * result + if (obj.IsFinishSent) 1231 else 1237
        result = 31 * result + if (obj.IsStartSent) 1231 else 1237
        // LastSec and SecCount are added as they stand, and any Int overflow wraps around.
        result = 31 * result + obj.LastSec
        result = 31 * result + obj.SecCount
        return result
    }

    override fun getCurrentVersion(): Int {
        return 1280827528
    }

    override fun read(obj: AdvStatisticData, parcel: Parcel) {
        // The flags are read in the same order write emits them. Serializer.readBoolean must
        // consume exactly what Serializer.writeBoolean produced, or the later readInt calls will
        // not line up.
        obj.Is100PercentSent = Serializer.readBoolean(parcel)
        obj.Is25PercentSent = Serializer.readBoolean(parcel)
        obj.Is50PercentSent = Serializer.readBoolean(parcel)
        obj.Is75PercentSent = Serializer.readBoolean(parcel)
        obj.IsAdvWatchedSent = Serializer.readBoolean(parcel)
        obj.IsFinishSent = Serializer.readBoolean(parcel)
        obj.IsStartSent = Serializer.readBoolean(parcel)
        obj.LastSec = parcel.readInt()
        obj.SecCount = parcel.readInt()
    }

    override fun getFieldsParameter(): String? {
        return null
    }

    override fun toString(obj: AdvStatisticData): String {
        return ("{ _class_=ru.valvonex.models.adv.AdvStatisticData"
                + ", Is100PercentSent=" + obj.Is100PercentSent
                + ", Is25PercentSent=" + obj.Is25PercentSent
                + ", Is50PercentSent=" + obj.Is50PercentSent
                + ", Is75PercentSent=" + obj.Is75PercentSent
                + ", IsAdvWatchedSent=" + obj.IsAdvWatchedSent
                + ", IsFinishSent=" + obj.IsFinishSent
                + ", IsStartSent=" + obj.IsStartSent
                + ", LastSec=" + obj.LastSec
                + ", SecCount=" + obj.SecCount
                + " }")
    }

    override fun write(obj: AdvStatisticData, parcel: Parcel) {
        Serializer.writeBoolean(parcel, obj.Is100PercentSent)
        Serializer.writeBoolean(parcel, obj.Is25PercentSent)
        Serializer.writeBoolean(parcel, obj.Is50PercentSent)
        Serializer.writeBoolean(parcel, obj.Is75PercentSent)
        Serializer.writeBoolean(parcel, obj.IsAdvWatchedSent)
        Serializer.writeBoolean(parcel, obj.IsFinishSent)
        Serializer.writeBoolean(parcel, obj.IsStartSent)
        // The two integers close the record, after all seven flags.
        parcel.writeInt(obj.LastSec)
        parcel.writeInt(obj.SecCount)
    }

    @Throws(IOException::class)
    override fun read(
        fieldName: String,
        obj: AdvStatisticData,
        json: JsonParser,
        source: JsonNode?
    ): Boolean {
        when (fieldName) {
            "Is100PercentSent" -> {
                // Each boolean key goes through JacksonJsoner.tryParseBoolean on the parser's
                // current value.
                obj.Is100PercentSent = JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "Is25PercentSent" -> {
                obj.Is25PercentSent = JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "Is50PercentSent" -> {
                obj.Is50PercentSent = JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "Is75PercentSent" -> {
                obj.Is75PercentSent = JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "IsAdvWatchedSent" -> {
                obj.IsAdvWatchedSent = JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "IsFinishSent" -> {
                obj.IsFinishSent = JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "IsStartSent" -> {
                obj.IsStartSent = JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "LastSec" -> {
                // LastSec and SecCount use JacksonJsoner.tryParseInteger, as the integer fields of
                // AdvProblemContextObjectMap do.
                obj.LastSec = JacksonJsoner.tryParseInteger(json)
                return true
            }
            "SecCount" -> {
                obj.SecCount = JacksonJsoner.tryParseInteger(json)
                return true
            }
        }
        // A key outside these nine, or one spelled or cased differently, yields false and leaves
        // obj unchanged.
        return false
    }
}
