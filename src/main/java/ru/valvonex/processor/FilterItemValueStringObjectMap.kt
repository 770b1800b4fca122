/*
 * Converts FilterItemValueString to and from a parcel, JSON fields and text, and gives it
 * equality, hashing and copying over an int count and a nullable string value. Parcel data is one
 * int followed by one string, and read must consume them in that order.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.filter.item.FilterItemValueString
import java.io.IOException
import java.util.Objects

class FilterItemValueStringObjectMap : ObjectMap<FilterItemValueString> {

    override fun getCurrentVersion(): Int = 1110313211

    override fun getFieldsParameter(): String = "count,value"

    override fun create(): FilterItemValueString = FilterItemValueString()

    @Suppress("UNCHECKED_CAST")
    override fun createArray(count: Int): Array<FilterItemValueString> =
        arrayOfNulls<FilterItemValueString>(count) as Array<FilterItemValueString>

    /**
     * Kotlin == on the strings compares contents and treats two nulls as equal.
     */
    override fun equals(obj1: FilterItemValueString, obj2: FilterItemValueString): Boolean =
        obj1.count == obj2.count && obj1.value == obj2.value

    /**
     * Objects.hashCode maps a null value to 0, so count 1 with a null value gives (1 + 31) * 31 +
     * 0 = 992.
     */
    override fun hashCode(obj: FilterItemValueString): Int =
        ((obj.count + 31) * 31 + Objects.hashCode(obj.value))

    override fun read(obj: FilterItemValueString, parcel: Parcel) {
        obj.count = parcel.readInt()
        // Interning lets equal values from many parcels share one String; a null stays null.
        obj.value = parcel.readString()?.intern()
    }

    override fun toString(obj: FilterItemValueString): String =
        "{ _class_=ru.valvonex.models.filter.item.FilterItemValueString, count=${obj.count}, value=${obj.value} }"

    override fun write(obj: FilterItemValueString, parcel: Parcel) {
        parcel.writeInt(obj.count)
        parcel.writeString(obj.value)
    }

    @Throws(IOException::class)
    override fun read(fieldName: String, obj: FilterItemValueString, json: JsonParser, source: JsonNode?): Boolean {
        when (fieldName) {
            "count" -> obj.count = JacksonJsoner.tryParseInteger(json)
            "value" -> obj.value = json.valueAsString?.intern()
            else -> return false
        }
        return true
    }

    override fun clone(source: FilterItemValueString): FilterItemValueString =
        create().also {
            it.count = source.count
            it.value = source.value
        }
}
