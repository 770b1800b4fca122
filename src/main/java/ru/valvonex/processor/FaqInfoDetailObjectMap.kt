/*
 * Adapts FaqInfoDetail, with its two string properties description and header, to the ObjectMap
 * contract for copying, comparing, hashing, Parcel and JSON reading, and text output. Both Parcel
 * methods handle description first and header second.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode

import java.io.IOException

import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.faq.FaqInfoDetail

class FaqInfoDetailObjectMap : ObjectMap<FaqInfoDetail> {
    override fun clone(source: FaqInfoDetail): FaqInfoDetail = create().also {prop ->
        prop.description = source.description
        prop.header = source.header
    }

    override fun create() = FaqInfoDetail()
    override fun createArray(count: Int): Array<FaqInfoDetail?> = arrayOfNulls(count)

    /**
     * Null-safe string equality, so two details with both properties null are equal.
     */
    override fun equals(obj1: FaqInfoDetail, obj2: FaqInfoDetail): Boolean = (
        obj1.description == obj2.description &&
        obj1.header == obj2.header)

    /**
     * Worked example: with both properties null, result goes 1, then 1*31+0 = 31, then 31*31+0 =
     * 961.
     */
    override fun hashCode(obj: FaqInfoDetail): Int {
        var result = 1
        result = (result * 31) + (obj.description?.hashCode() ?: 0)
        result = (result * 31) + (obj.header?.hashCode() ?: 0)
        return result
    }

    /**
     * The order must match write, description first and header second, or the two values swap.
     */
    override fun read(obj: FaqInfoDetail, parcel: Parcel) {
        obj.description = parcel.readString()?.intern()
        obj.header = parcel.readString()?.intern()
    }

    override fun write(obj: FaqInfoDetail, parcel: Parcel) {
        parcel.writeString(obj.description)
        parcel.writeString(obj.header)
    }

    @Throws(IOException::class)
    override fun read(fieldName: String, obj: FaqInfoDetail, json: JsonParser, source: JsonNode?): Boolean {
        // Returns false for any name other than description or header, leaving obj unchanged.
        when (fieldName) {
            "description" -> obj.description = json.valueAsString?.intern()
            "header" -> obj.header = json.valueAsString?.intern()
            else -> return false
        }
        return true
    }

    override fun toString(obj: FaqInfoDetail): String = buildString {
        append("{ _class_=ru.valvonex.models.faq.FaqInfoDetail, ")
        append("description=")
        append(obj.description)
        append(", ")
        append("header=")
        append(obj.header)
        append(" }")
    }

    /**
     * These names match the ones read(fieldName, ...) accepts.
     */
    override fun getFieldsParameter(): String = "description,header"

    override fun getCurrentVersion(): Int = -185892020
}
