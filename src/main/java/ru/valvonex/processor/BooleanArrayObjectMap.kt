/*
 * Maps the BooleanArray model's single value field to and from a Parcel and JSON, and gives it
 * content-based equality, hashing, a string form and cloning. The Parcel write and read both go
 * through Serializer's boolean array helpers, so each must read back exactly what the other wrote.
 * Equality, hashing and clone all work on the array's contents rather than on the array reference.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.BooleanArray
import java.io.IOException

class BooleanArrayObjectMap : ObjectMap<BooleanArray> {
    /**
     * Returns null, so no field list is given for this type.
     */
    override fun getFieldsParameter(): String? {
        return null
    }

    override fun createArray(count: Int): Array<BooleanArray?> {
        return arrayOfNulls(count)
    }

    override fun getCurrentVersion(): Int {
        return 64711720
    }

    override fun create(): BooleanArray {
        return BooleanArray()
    }

    override fun toString(obj: BooleanArray): String {
        val builder = StringBuilder("{ ")
        builder.append("_class_=ru.valvonex.models.BooleanArray")
        // contentToString prints the elements in brackets, or the text null when value is null.
        builder.append(", value=").append(obj.value.contentToString())
        builder.append(" }")
        return builder.toString()
    }

    override fun write(obj: BooleanArray, parcel: Parcel) {
        Serializer.writeBooleanArray(parcel, obj.value)
    }

    override fun read(obj: BooleanArray, parcel: Parcel) {
        obj.value = Serializer.readBooleanArray(parcel)
    }

    @Throws(IOException::class)
    override fun read(fieldName: String, obj: BooleanArray, json: JsonParser, source: JsonNode?): Boolean {
        when (fieldName) {
            "value" -> obj.value = JacksonJsoner.readBooleanArray(json)
            else -> return false
        }
        return true
    }

    override fun equals(obj1: BooleanArray, obj2: BooleanArray): Boolean {
        // Two null arrays compare equal, but a null array and an empty array do not.
        return obj1.value.contentEquals(obj2.value)
    }

    override fun hashCode(obj: BooleanArray): Int {
        var result = 1
        // Example: a null value has a content hash of 0, so the result is 31*1+0 = 31. Equal
        // contents give equal results, which keeps this consistent with equals.
        result = 31 * result + obj.value.contentHashCode()
        return result
    }

    override fun clone(source: BooleanArray): BooleanArray {
        val result = create()
        with(result) {
            // copyOf gives the clone its own array, so changing one object's elements leaves the
            // other's alone; a null value stays null.
            value = source.value?.copyOf()
        }
        return result
    }
}
