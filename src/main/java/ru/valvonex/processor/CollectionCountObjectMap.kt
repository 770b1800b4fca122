/*
 * Converts a CollectionCount, two Int fields count and id, between object form, a binary Parcel
 * and JSON. write and read both go count then id, and that order must match, because nothing in
 * the stream marks which Int is which.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode

import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.content.CollectionCount

class CollectionCountObjectMap : ObjectMap<CollectionCount> {
    override fun clone(source: CollectionCount): CollectionCount {
        val result: CollectionCount = create()
        result.count = source.count
        result.id = source.id
        return result
    }

    override fun create(): CollectionCount {
        return CollectionCount()
    }

    override fun createArray(count: Int): Array<CollectionCount?> {
        return arrayOfNulls(count)
    }

    override fun equals(obj1: CollectionCount, obj2: CollectionCount): Boolean {
        return (obj1.count == obj2.count
                && obj1.id == obj2.id)
    }

    override fun hashCode(obj: CollectionCount): Int {
        var result: Int = 1
        // For count 2 and id 5 the hash is 31*(31*1+2)+5 = 1028, and swapping the values gives
        // 31*(31*1+5)+2 = 1118, so the order of the fields changes the result.
        result = 31 * result + obj.count
        result = 31 * result + obj.id
        return result
    }

    override fun getCurrentVersion(): Int {
        return 515322732
    }

    override fun read(obj: CollectionCount, parcel: Parcel) {
        obj.count = parcel.readInt()
        obj.id = parcel.readInt()
    }

    override fun toString(obj: CollectionCount): String {
        return "{ _class_=ru.valvonex.models.content.CollectionCount" + ", count=" + obj.count + ", id=" + obj.id + " }"
    }

    override fun write(obj: CollectionCount, parcel: Parcel) {
        parcel.writeInt(obj.count)
        parcel.writeInt(obj.id)
    }

    /**
     * Each run block tests one JSON name and returns at once on a match; an unknown name leaves
     * obj unchanged and yields false.
     */
    override fun read(fieldName: String, obj: CollectionCount, json: JsonParser, source: JsonNode?): Boolean {
        run {
            if (("count" == fieldName)) {
                obj.count = JacksonJsoner.tryParseInteger(json)
                return true
            }
        }
        run {
            if (("id" == fieldName)) {
                obj.id = JacksonJsoner.tryParseInteger(json)
                return true
            }
        }
        return false
    }

    override fun getFieldsParameter(): String? {
        // The comma-separated names of the JSON fields this map reads.
        return "count,id"
    }
}
