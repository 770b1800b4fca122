/*
 * Maps SubscriptionBadge, which holds the two strings brand and style, to and from JSON fields and
 * a Parcel, and gives it copying, equality, hashing and text output. JSON fields are matched by
 * name, so their order is free. The Parcel holds brand then style with no names, so write and the
 * Parcel read must stay in step. Strings from both sources are interned.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode

import java.io.IOException
import java.util.Objects

import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.landing.subscriptions.SubscriptionBadge

class SubscriptionBadgeObjectMap : ObjectMap<SubscriptionBadge> {
    override fun createArray(count: Int): Array<SubscriptionBadge?> {
        return arrayOfNulls(count)
    }

    override fun create(): SubscriptionBadge {
        return SubscriptionBadge()
    }

    override fun clone(source: SubscriptionBadge): SubscriptionBadge {
        val dst = create()
        dst.brand = source.brand
        dst.style = source.style
        return dst
    }

    override fun getCurrentVersion(): Int {
        return -185892020
    }

    override fun getFieldsParameter(): String? {
        return "brand,style"
    }

    /**
     * Returns true for brand or style after storing the interned text; any other name returns
     * false with obj unchanged, and a JSON null stores null.
     */
    @Throws(IOException::class)
    override fun read(fieldName: String, obj: SubscriptionBadge, json: JsonParser, source: JsonNode?): Boolean {
        when (fieldName) {
            "brand" -> {
                val brand = json.valueAsString
                obj.brand = brand?.intern()
                return true
            }
            "style" -> {
                val style = json.valueAsString
                obj.style = style?.intern()
                return true
            }
        }
        return false
    }

    override fun equals(obj1: SubscriptionBadge, obj2: SubscriptionBadge): Boolean {
        return Objects.equals(obj1.brand, obj2.brand)
                && Objects.equals(obj1.style, obj2.style)
    }

    /**
     * With both fields null the result goes 1, 31, then 961; brand is multiplied by 31 once more
     * than style, so swapping the two values usually changes the hash.
     */
    override fun hashCode(obj: SubscriptionBadge): Int {
        var __result = 1
        val int31 = 31
        __result = int31 * __result + Objects.hashCode(obj.brand)
        __result = int31 * __result + Objects.hashCode(obj.style)
        return __result
    }

    override fun write(obj: SubscriptionBadge, parcel: Parcel) {
        parcel.writeString(obj.brand)
        parcel.writeString(obj.style)
    }

    /**
     * Reads in the same brand, style order that write uses; a null read back stays null instead of
     * being interned.
     */
    public override fun read(obj: SubscriptionBadge, parcel: Parcel) {
        var item: String? = parcel.readString()
        obj.brand = if (item != null)item.intern() else null
        item = parcel.readString()
        obj.style = if (item != null)item.intern() else null
    }

    /**
     * Null fields print as the text null, e.g. {
     * _class_=ru.valvonex.models.landing.subscriptions.SubscriptionBadge, brand=null, style=null
     * }.
     */
    override fun toString(obj: SubscriptionBadge): String {
        val __result = StringBuilder()
        __result.append("{ _class_=ru.valvonex.models.landing.subscriptions.SubscriptionBadge")
        __result.append(", brand=").append(obj.brand)
        __result.append(", style=").append(obj.style)
        __result.append(" }")
        return __result.toString()
    }
}
