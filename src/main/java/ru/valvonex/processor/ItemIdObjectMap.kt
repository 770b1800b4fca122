/*
 * Handles ItemId objects, whose only state is one int id. Copying, equality, hashing, printing,
 * and reading or writing the parcel all work on that one value. The JSON reader fills id only from
 * a field named "id".
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode

import java.io.IOException

import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.ItemId

class ItemIdObjectMap : ObjectMap<ItemId> {
    /**
     * Copying the single int gives a clone with nothing shared with the source.
     */
    public override fun clone(source: ItemId): ItemId {
        val clone = ItemId()
        clone.id = source.id
        return clone
    }

    public override fun create(): ItemId {
        return ItemId()
    }

    public override fun getCurrentVersion(): Int {
        return 104431
    }

    public override fun getFieldsParameter(): String {
        return "id"
    }

    public override fun equals(obj1: ItemId, obj2: ItemId): Boolean {
        if ((obj1.id == obj2.id)) {
            return true
        }
        return false
    }

    /**
     * The result is 31 + id, so id 5 gives 36. Near Int.MAX_VALUE the sum wraps around to a
     * negative number.
     */
    public override fun hashCode(obj: ItemId): Int {
        var result: Int = 1
        result = result * 31 + obj.id
        return result
    }

    public override fun read(obj: ItemId, parcel: Parcel) {
        // One int each way, so this read and write stay in step as long as neither gains a field.
        obj.id = parcel.readInt()
    }

    public override fun toString(obj: ItemId): String {
        val result: StringBuilder = StringBuilder()
        result.append("{ _class_=ru.valvonex.models.ItemId, id=")
        result.append(obj.id)
        result.append(" }")
        return result.toString()
    }

    public override fun write(obj: ItemId, parcel: Parcel) {
        parcel.writeInt(obj.id)
    }

    public override fun createArray(count: Int): Array<ItemId?> {
        return arrayOfNulls(count)
    }

    @Throws(IOException::class)
    public override fun read(fieldName: String, obj: ItemId, json: JsonParser, source: JsonNode?): Boolean {
        // Any other field name returns false and leaves obj unchanged.
        if ("id" == fieldName) {
            obj.id = JacksonJsoner.tryParseInteger(json)
            return true
        } else {
            return false
        }
    }
}
