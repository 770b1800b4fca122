/*
 * Does the same parcel, JSON, equality, hashing, copy and text work for VpkCashback, whose two
 * fields, percent and text, are both nullable strings. Parcel reads take values by position, so
 * read(obj, parcel) has to mirror write: percent first, then text.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode

import java.io.IOException

import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.popupnotification.VpkCashback

class VpkCashbackObjectMap : ObjectMap<VpkCashback> {
    override fun getCurrentVersion(): Int = -185892020

    override fun getFieldsParameter(): String? = "percent,text"

    /**
     * This is a field-by-field assignment onto a new create() instance, so no string is
     * duplicated.
     */
    override fun clone(source: VpkCashback): VpkCashback {
        val result = create()
        result.percent = source.percent
        result.text = source.text
        return result
    }

    override fun create(): VpkCashback {
        return VpkCashback()
    }

    override fun createArray(count: Int): Array<VpkCashback?> {
        return arrayOfNulls(count)
    }

    override fun equals(obj1: VpkCashback, obj2: VpkCashback): Boolean {
        // Kotlin == is null-aware, so two cashbacks with null percent and equal text count as
        // equal.
        return obj1.percent == obj2.percent && obj1.text == obj2.text
    }

    override fun hashCode(obj: VpkCashback): Int {
        var hash = 1
        // Nulls add 0. For example, percent null and text null give 961, the same as the
        // empty-field hash of the other two-string maps.
        hash = hash * 31 + (obj.percent?.hashCode() ?: 0)
        hash = hash * 31 + (obj.text?.hashCode() ?: 0)
        return hash
    }

    override fun read(obj: VpkCashback, parcel: Parcel) {
        obj.percent = parcel.readString()?.intern()
        obj.text = parcel.readString()?.intern()
    }

    override fun toString(obj: VpkCashback): String {
        return StringBuilder("{ _class_=ru.valvonex.models.popupnotification.VpkCashback, percent=")
            .append(obj.percent)
            .append(", text=").append(obj.text)
            .append(" }").toString()
    }

    override fun write(obj: VpkCashback, parcel: Parcel) {
        parcel.writeString(obj.percent)
        parcel.writeString(obj.text)
    }

    @Throws(IOException::class)
    override fun read(
        fieldName: String,
        obj: VpkCashback,
        json: JsonParser,
        source: JsonNode?
    ): Boolean {
        // This handles the JSON keys named in getFieldsParameter. Any other key returns false and
        // changes nothing.
        when (fieldName) {
            "percent" -> obj.percent = json.valueAsString?.intern()
            "text" -> obj.text = json.valueAsString?.intern()
            else -> return false
        }
        return true
    }
}
