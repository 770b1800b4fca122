/*
 * Maps Discount billing objects to and from a Parcel and JSON, and gives copy, equality, hashing
 * and text output for them. All five fields are plain numbers or strings, so clone copies them by
 * assignment. The Parcel layout is description, finish_time, percent, title, usage_limit, and
 * write and read(obj, parcel) must keep that order.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException
import java.util.Objects
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.billing.Discount

class DiscountObjectMap : ObjectMap<Discount> {

    override fun clone(source: Discount): Discount {
        val target = create()
        target.description = source.description
        target.finish_time = source.finish_time
        target.percent = source.percent
        target.title = source.title
        target.usage_limit = source.usage_limit
        return target
    }

    override fun create(): Discount = Discount()

    override fun createArray(count: Int) = arrayOfNulls<Discount>(count)

    /**
     * Strings go through Objects.equals, so two null descriptions or titles match; the long and
     * the two ints compare by value.
     */
    override fun equals(obj1: Discount, obj2: Discount) =
        Objects.equals(obj1.description, obj2.description) &&
                obj1.finish_time == obj2.finish_time &&
                obj1.percent == obj2.percent &&
                Objects.equals(obj1.title, obj2.title) &&
                obj1.usage_limit == obj2.usage_limit

    /**
     * A worked case of the truncation below: a finish_time of 4294967297 adds 1 after toInt(), the
     * same as a finish_time of 1. Such discounts can share a hash and are told apart only by
     * equals.
     */
    override fun hashCode(obj: Discount): Int {
        var result = 31 + Objects.hashCode(obj.description)
        // The timestamp is truncated to its low 32 bits for hashing
        result = result * 31 + obj.finish_time.toInt()
        result = result * 31 + obj.percent
        result = result * 31 + Objects.hashCode(obj.title)
        result = result * 31 + obj.usage_limit
        return result
    }

    /**
     * Reads string, long, int, string, int in the order write used. Non-null strings are interned
     * and null stays null.
     */
    override fun read(obj: Discount, parcel: Parcel) {
        obj.description = parcel.readString()?.intern()
        obj.finish_time = parcel.readLong()
        obj.percent = parcel.readInt()
        obj.title = parcel.readString()?.intern()
        obj.usage_limit = parcel.readInt()
    }

    override fun toString(obj: Discount) =
        StringBuilder().apply {
            append("{ _class_=ru.valvonex.models.billing.Discount")
            append(", description=")
            append(obj.description)
            append(", finish_time=")
            append(obj.finish_time)
            append(", percent=")
            append(obj.percent)
            append(", title=")
            append(obj.title)
            append(", usage_limit=")
            append(obj.usage_limit)
            append(" }")
        }.toString()

    override fun write(obj: Discount, parcel: Parcel) {
        parcel.writeString(obj.description)
        parcel.writeLong(obj.finish_time)
        parcel.writeInt(obj.percent)
        parcel.writeString(obj.title)
        parcel.writeInt(obj.usage_limit)
    }
    @Throws(IOException::class)
    override fun read(fieldName: String, obj: Discount, json: JsonParser, source: JsonNode?): Boolean {
        when (fieldName) {
            "description" -> obj.description = json.getValueAsString()?.intern()
            "finish_time" -> obj.finish_time = JacksonJsoner.tryParseLong(json)
            "percent" -> obj.percent = JacksonJsoner.tryParseInteger(json)
            "title" -> obj.title = json.getValueAsString()?.intern()
            "usage_limit" -> obj.usage_limit = JacksonJsoner.tryParseInteger(json)
            else -> return false
        }
        return true
    }
    override fun getFieldsParameter(): String = "description,percent,title,usage_limit"
    override fun getCurrentVersion(): Int = 1253482622
}
