/*
 * Maps SubscriptionName, which holds brand, id, name and style, to and from JSON fields and a
 * Parcel, and gives it copying, equality, hashing and text output. JSON input is dispatched by
 * field name, so its order is free. The Parcel layout depends on position, with the Int id between
 * brand and name. Strings from either source are interned, and equals and hashCode cover the same
 * four fields.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode

import java.io.IOException
import java.util.Objects

import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.billing.subscription.SubscriptionName

class SubscriptionNameObjectMap : ObjectMap<SubscriptionName> {
    override fun createArray(count: Int): Array<SubscriptionName?> {
        return arrayOfNulls(count)
    }

    override fun create(): SubscriptionName {
        return SubscriptionName()
    }

    /**
     * Plain assignment of all four fields; the copy shares the interned strings with source.
     */
    override fun clone(source: SubscriptionName): SubscriptionName {
        val dst = create()
        dst.brand = source.brand
        dst.id = source.id
        dst.name = source.name
        dst.style = source.style
        return dst
    }

    override fun getCurrentVersion(): Int {
        return 113780989
    }

    override fun getFieldsParameter(): String? {
        return "brand,id,name,style"
    }

    /**
     * The case order here differs from the Parcel order, which does no harm since only the name
     * picks a branch; unknown names return false and leave obj unchanged.
     */
    @Throws(IOException::class)
    override fun read(fieldName: String, obj: SubscriptionName, json: JsonParser, source: JsonNode?): Boolean {
        when (fieldName) {
            "style" -> {
                val style = json.valueAsString
                obj.style = style?.intern()
                return true
            }
            "id" -> {
                obj.id = JacksonJsoner.tryParseInteger(json)
                return true
            }
            "name" -> {
                val name = json.valueAsString
                obj.name = name?.intern()
                return true
            }
            "brand" -> {
                val brand = json.valueAsString
                obj.brand = brand?.intern()
                return true
            }
        }
        return false
    }

    override fun equals(obj1: SubscriptionName, obj2: SubscriptionName): Boolean {
        return Objects.equals(obj1.brand, obj2.brand)
                && obj1.id == obj2.id
                && Objects.equals(obj1.name, obj2.name)
                && Objects.equals(obj1.style, obj2.style)
    }

    /**
     * Example with brand null, id 7, name and style null: 31, then 961 plus 7 = 968, then 30008,
     * then 930248.
     */
    override fun hashCode(obj: SubscriptionName): Int {
        var __result = 1
        val int31 = 31
        __result = int31 * __result + Objects.hashCode(obj.brand)
        __result = int31 * __result + obj.id
        __result = int31 * __result + Objects.hashCode(obj.name)
        __result = int31 * __result + Objects.hashCode(obj.style)
        return __result
    }

    /**
     * Writes the Int id second; the Parcel read below takes brand, id, name, style in that order,
     * and moving a line in one method but not the other would misread every later value.
     */
    override fun write(obj: SubscriptionName, parcel: Parcel) {
        parcel.writeString(obj.brand)
        parcel.writeInt(obj.id)
        parcel.writeString(obj.name)
        parcel.writeString(obj.style)
    }

    /**
     * item is reused for each string, and the null check keeps a null brand, name or style null
     * instead of calling intern; the id is read directly between them.
     */
    public override fun read(obj: SubscriptionName, parcel: Parcel) {
        var item: String? = parcel.readString()
        obj.brand = if (item != null)item.intern() else null
        obj.id = parcel.readInt()
        item = parcel.readString()
        obj.name = if (item != null)item.intern() else null
        item = parcel.readString()
        obj.style = if (item != null)item.intern() else null
    }

    /**
     * An unset object prints as {
     * _class_=ru.valvonex.models.billing.subscription.SubscriptionName, brand=null, id=0,
     * name=null, style=null } if id starts at 0.
     */
    override fun toString(obj: SubscriptionName): String {
        val __result = StringBuilder()
        __result.append("{ _class_=ru.valvonex.models.billing.subscription.SubscriptionName")
        __result.append(", brand=").append(obj.brand)
        __result.append(", id=").append(obj.id)
        __result.append(", name=").append(obj.name)
        __result.append(", style=").append(obj.style)
        __result.append(" }")
        return __result.toString()
    }
}
