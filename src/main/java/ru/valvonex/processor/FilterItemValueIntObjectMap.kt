/*
 * Converts FilterItemValueInt to and from a parcel, JSON fields and text, and gives it equality,
 * hashing and copying over count and value. Its logic mirrors FilterItemIdObjectMap, with value in
 * place of id, and the parcel layout is count followed by value.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.filter.item.FilterItemValueInt
import java.io.IOException

class FilterItemValueIntObjectMap : ObjectMap<FilterItemValueInt> {

    override fun getCurrentVersion(): Int = 515322732

    /**
     * These are exactly the two names the JSON read accepts.
     */
    override fun getFieldsParameter(): String = "count,value"

    override fun create(): FilterItemValueInt = FilterItemValueInt()

    @Suppress("UNCHECKED_CAST")
    override fun createArray(count: Int): Array<FilterItemValueInt> =
        arrayOfNulls<FilterItemValueInt>(count) as Array<FilterItemValueInt>

    override fun equals(obj1: FilterItemValueInt, obj2: FilterItemValueInt): Boolean =
        obj1.count == obj2.count && obj1.value == obj2.value

    /**
     * Only the two ints feed the hash, so objects that equals reports as equal always hash alike;
     * count 0 and value 7 give 31 * 31 + 7 = 968.
     */
    override fun hashCode(obj: FilterItemValueInt): Int =
        ((obj.count + 31) * 31 + obj.value)

    /**
     * Must read in the order write emits: count, then value.
     */
    override fun read(obj: FilterItemValueInt, parcel: Parcel) {
        obj.count = parcel.readInt()
        obj.value = parcel.readInt()
    }

    override fun toString(obj: FilterItemValueInt): String =
        "{ _class_=ru.valvonex.models.filter.item.FilterItemValueInt, count=${obj.count}, value=${obj.value} }"

    override fun write(obj: FilterItemValueInt, parcel: Parcel) {
        parcel.writeInt(obj.count)
        parcel.writeInt(obj.value)
    }

    @Throws(IOException::class)
    override fun read(fieldName: String, obj: FilterItemValueInt, json: JsonParser, source: JsonNode?): Boolean {
        // Returns true only for a recognised name, after storing its parsed integer.
        when (fieldName) {
            "count" -> obj.count = JacksonJsoner.tryParseInteger(json)
            "value" -> obj.value = JacksonJsoner.tryParseInteger(json)
            else -> return false
        }
        return true
    }

    override fun clone(source: FilterItemValueInt): FilterItemValueInt =
        create().also {
            it.count = source.count
            it.value = source.value
        }
}
