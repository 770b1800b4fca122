/*
 * Converts ReleaseInfo's two string fields, date_interval_max and date_interval_min, between the
 * object, a Parcel and JSON, and supplies copying, equality, hashing and a text form over those
 * same two fields. Parcel write and read both take max before min, and that order has to stay
 * identical on both sides or the values come back swapped.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode

import java.io.IOException

import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.content.ReleaseInfo

class ReleaseInfoObjectMap : ObjectMap<ReleaseInfo> {
    override fun create(): ReleaseInfo = ReleaseInfo()

    override fun createArray(count: Int): Array<ReleaseInfo?> = arrayOfNulls(count)

    override fun getCurrentVersion(): Int = -185892020

    override fun getFieldsParameter(): String = "date_interval_max,date_interval_min"

    override fun clone(source: ReleaseInfo): ReleaseInfo {
        val clone = create()
        clone.date_interval_max = source.date_interval_max
        clone.date_interval_min = source.date_interval_min
        return clone
    }

    /**
     * Each string is interned, and a null stays null.
     */
    override fun read(obj: ReleaseInfo, parcel: Parcel) {
        obj.date_interval_max = parcel.readString()?.intern()
        obj.date_interval_min = parcel.readString()?.intern()
    }

    override fun write(obj: ReleaseInfo, parcel: Parcel) {
        parcel.writeString(obj.date_interval_max)
        parcel.writeString(obj.date_interval_min)
    }

    override fun equals(obj1: ReleaseInfo, obj2: ReleaseInfo): Boolean {
        if (obj1.date_interval_max != obj2.date_interval_max) return false
        if (obj1.date_interval_min != obj2.date_interval_min) return false
        return true
    }

    /**
     * Field order counts: with both fields null the result is 31 * (31 * 1 + 0) + 0 = 961, and
     * swapping the two values usually changes the hash.
     */
    override fun hashCode(obj: ReleaseInfo): Int {
        var result = 1
        result = 31 * result + (obj.date_interval_max?.hashCode() ?: 0)
        result = 31 * result + (obj.date_interval_min?.hashCode() ?: 0)
        return result
    }

    override fun toString(obj: ReleaseInfo): String {
        val sb = StringBuilder()
        sb.append("{")
        sb.append(" _class_=")
        sb.append("ru.valvonex.models.content.ReleaseInfo")
        sb.append(", date_interval_max=")
        sb.append(obj.date_interval_max)
        sb.append(", date_interval_min=")
        sb.append(obj.date_interval_min)
        sb.append(" }")
        return sb.toString()
    }

    @Throws(IOException::class)
    override fun read(fieldName: String, obj: ReleaseInfo, json: JsonParser, source: JsonNode?): Boolean {
        // Both keys are stored as plain text with no date parsing; any other key returns false and
        // leaves obj unchanged.
        when (fieldName) {
            "date_interval_max" -> {
                obj.date_interval_max = json.valueAsString?.intern()
                return true
            }
            "date_interval_min" -> {
                obj.date_interval_min = json.valueAsString?.intern()
                return true
            }
            else -> return false
        }
    }
}
