/*
 * Implements ObjectMap for BlockSubs, whose four fields are all strings, so the class can copy,
 * compare, hash, print and convert it to and from a Parcel or JSON without any nested mapping. The
 * Parcel read and write move icon, iconStyle, price and subtitle by position in that order. JSON
 * uses the name icon_style for the iconStyle field.
 */
package ru.valvonex.processor

import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.landing.BlockSubs

class BlockSubsObjectMap : ObjectMap<BlockSubs> {
    public override fun getCurrentVersion(): Int {
        return 1473595660
    }

    public override fun getFieldsParameter(): String {
        return "icon,icon_style,price,subtitle"
    }

    /**
     * Assigns the four strings directly. Strings cannot be changed, so the copy and the source
     * share no state that one could alter for the other.
     */
    public override fun clone(source: BlockSubs): BlockSubs {
        val blockSubs: BlockSubs = create()
        blockSubs.icon = source.icon
        blockSubs.iconStyle = source.iconStyle
        blockSubs.price = source.price
        blockSubs.subtitle = source.subtitle
        return blockSubs
    }

    public override fun create(): BlockSubs {
        return BlockSubs()
    }

    public override fun createArray(count: Int): Array<BlockSubs?> {
        return arrayOfNulls(count)
    }

    public override fun equals(obj1: BlockSubs, obj2: BlockSubs): Boolean {
        return java.util.Objects.equals(
            obj1.icon, obj2.icon
        ) && java.util.Objects.equals(
            obj1.iconStyle, obj2.iconStyle
        ) && java.util.Objects.equals(
            obj1.price, obj2.price
        ) && java.util.Objects.equals(
            obj1.subtitle, obj2.subtitle
        )
    }

    /**
     * With all four fields null, each step adds 0, and the result is 31 to the fourth power,
     * 923521.
     */
    public override fun hashCode(obj: BlockSubs): Int {
        var hash: Int = 1
        hash = 31 * hash + java.util.Objects.hashCode(obj.icon)
        hash = 31 * hash + java.util.Objects.hashCode(obj.iconStyle)
        hash = 31 * hash + java.util.Objects.hashCode(obj.price)
        hash = 31 * hash + java.util.Objects.hashCode(obj.subtitle)
        return hash
    }

    /**
     * Reads four strings in the same order write puts them, interning each so that repeated values
     * share one instance.
     */
    public override fun read(obj: BlockSubs, parcel: Parcel) {
        obj.icon = parcel.readString()?.intern()
        obj.iconStyle = parcel.readString()?.intern()
        obj.price = parcel.readString()?.intern()
        obj.subtitle = parcel.readString()?.intern()
    }

    /**
     * Returns true after storing one of the four known keys and false for any other name. Here
     * icon_style is the only JSON name that differs from its field.
     */
    @kotlin.Throws(java.io.IOException::class)
    public override fun read(fieldName: String, obj: BlockSubs, json: com.fasterxml.jackson.core.JsonParser, source: com.fasterxml.jackson.databind.JsonNode?): Boolean {
        when (fieldName) {
            "icon" -> {
                obj.icon = json.valueAsString?.intern()
                return true
            }
            "icon_style" -> {
                obj.iconStyle = json.valueAsString?.intern()
                return true
            }
            "price" -> {
                obj.price = json.valueAsString?.intern()
                return true
            }
            "subtitle" -> {
                obj.subtitle = json.valueAsString?.intern()
                return true
            }
            else -> return false
        }
    }

    /**
     * The field order must match read exactly, since the Parcel holds no names.
     */
    public override fun write(obj: BlockSubs, parcel: Parcel) {
        parcel.writeString(obj.icon)
        parcel.writeString(obj.iconStyle)
        parcel.writeString(obj.price)
        parcel.writeString(obj.subtitle)
    }

    /**
     * Null fields print as "null", because StringBuilder.append does that for a null String.
     */
    public override fun toString(obj: BlockSubs): String {
        val sb: java.lang.StringBuilder = java.lang.StringBuilder()
        sb.append("{ ")
        sb.append("_class_=ru.valvonex.models.landing.BlockSubs")
        sb.append(", ")
        sb.append("icon=")
        sb.append(obj.icon)
        sb.append(", ")
        sb.append("iconStyle=")
        sb.append(obj.iconStyle)
        sb.append(", ")
        sb.append("price=")
        sb.append(obj.price)
        sb.append(", ")
        sb.append("subtitle=")
        sb.append(obj.subtitle)
        sb.append(" }")
        return sb.toString()
    }
}
