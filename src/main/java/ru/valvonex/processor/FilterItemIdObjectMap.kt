/*
 * Converts FilterItemId to and from a parcel, JSON fields and text, and gives it equality, hashing
 * and copying over its two int fields, count and id. The parcel layout is count then id, so write
 * and read must keep that order.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.filter.item.FilterItemId
import java.io.IOException

class FilterItemIdObjectMap : ObjectMap<FilterItemId> {

    /**
     * Same value as FilterItemValueIntObjectMap returns.
     */
    override fun getCurrentVersion(): Int = 515322732

    override fun getFieldsParameter(): String = "count,id"

    override fun create(): FilterItemId = FilterItemId()

    @Suppress("UNCHECKED_CAST")
    override fun createArray(count: Int): Array<FilterItemId> =
        arrayOfNulls<FilterItemId>(count) as Array<FilterItemId>

    override fun equals(obj1: FilterItemId, obj2: FilterItemId): Boolean =
        obj1.count == obj2.count && obj1.id == obj2.id

    /**
     * Example: count 2 and id 5 give (2 + 31) * 31 + 5 = 1028; overflow wraps around.
     */
    override fun hashCode(obj: FilterItemId): Int =
        ((obj.count + 31) * 31 + obj.id)

    override fun read(obj: FilterItemId, parcel: Parcel) {
        obj.count = parcel.readInt()
        obj.id = parcel.readInt()
    }

    override fun toString(obj: FilterItemId): String =
        "{ _class_=ru.valvonex.models.filter.item.FilterItemId, count=${obj.count}, id=${obj.id} }"

    override fun write(obj: FilterItemId, parcel: Parcel) {
        parcel.writeInt(obj.count)
        parcel.writeInt(obj.id)
    }

    @Throws(IOException::class)
    override fun read(fieldName: String, obj: FilterItemId, json: JsonParser, source: JsonNode?): Boolean {
        // Both fields go through JacksonJsoner.tryParseInteger; any other name returns false and
        // changes nothing.
        when (fieldName) {
            "id" -> obj.id = JacksonJsoner.tryParseInteger(json)
            "count" -> obj.count = JacksonJsoner.tryParseInteger(json)
            else -> return false
        }
        return true
    }

    /**
     * Copies both ints into a fresh instance made by create.
     */
    override fun clone(source: FilterItemId): FilterItemId =
        create().also {
            it.count = source.count
            it.id = source.id
        }
}
