/*
 * Maps an UpsalePurchase with two Int fields and one String field to and from a Parcel and JSON,
 * and gives it value equality, hashing, a string form and copying. The Parcel write and read both
 * use the order id, object_id, object_title. Each JSON key is routed by name to its property.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.billing.UpsalePurchase

class UpsalePurchaseObjectMap : ObjectMap<UpsalePurchase> {
    override fun getCurrentVersion(): Int = -1201118242

    /**
     * Must follow the same order as write; otherwise the two ints or the string would be read into
     * the wrong fields.
     */
    override fun read(obj: UpsalePurchase, parcel: Parcel) {
        obj.id = parcel.readInt()
        obj.object_id = parcel.readInt()
        obj.object_title = parcel.readString()?.intern()
    }

    @Throws(IOException::class)
    override fun read(fieldName: String, obj: UpsalePurchase, json: JsonParser, source: JsonNode?): Boolean {
        return when (fieldName) {
            "object_title" -> {
                obj.object_title = json.valueAsString?.intern()
                true
            }
            "object_id" -> {
                obj.object_id = JacksonJsoner.tryParseInteger(json)
                true
            }
            "id" -> {
                obj.id = JacksonJsoner.tryParseInteger(json)
                true
            }
            else -> false
        }
    }

    override fun equals(obj1: UpsalePurchase, obj2: UpsalePurchase): Boolean {
        if (obj1.id != obj2.id) return false
        if (obj1.object_id != obj2.object_id) return false
        return if (obj1.object_title != obj2.object_title) false else true
    }

    /**
     * Example: id=1, object_id=2 and a null title give 31*1+1=32, then 31*32+2=994, then
     * 31*994+0=30814.
     */
    override fun hashCode(obj: UpsalePurchase): Int {
        val prime = 31
        var result = 1
        result = prime * result + obj.id
        result = prime * result + obj.object_id
        result = prime * result + (obj.object_title?.hashCode() ?: 0)
        return result
    }

    override fun toString(obj: UpsalePurchase): String {
        val result = StringBuilder()
        result.append("{ _class_=ru.valvonex.models.billing.UpsalePurchase, ")
        result.append("id=")
        result.append(obj.id)
        result.append(", ")
        result.append("object_id=")
        result.append(obj.object_id)
        result.append(", ")
        result.append("object_title=")
        result.append(obj.object_title)
        result.append(" }")
        return result.toString()
    }

    override fun write(obj: UpsalePurchase, parcel: Parcel) {
        parcel.writeInt(obj.id)
        parcel.writeInt(obj.object_id)
        parcel.writeString(obj.object_title)
    }

    override fun getFieldsParameter(): String? = "id,object_id,object_title"

    /**
     * Every field is a value or an immutable String, so copying the fields directly gives an
     * independent copy.
     */
    override fun clone(source: UpsalePurchase): UpsalePurchase {
        val result: UpsalePurchase = create()
        result.id = source.id
        result.object_id = source.object_id
        result.object_title = source.object_title
        return result
    }

    override fun create(): UpsalePurchase {
        return UpsalePurchase()
    }

    override fun createArray(count: Int): Array<UpsalePurchase?> {
        return arrayOfNulls(count)
    }
}
