/*
 * Maps the three nullable strings of RocketParent, uiId, uiTitle and uiType, through the ObjectMap
 * operations: clone, equality, hashing, a text form, parcel write and read, and a JSON read by
 * field name. Every method visits the fields in that same order. Write and read must keep that
 * order, since the parcel holds bare strings with no names.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.RocketParent
import java.io.IOException

class RocketParentObjectMap : ObjectMap<RocketParent> {
    /**
     * All three fields are strings, so plain assignment gives the copy the same string references
     * as source.
     */
    override fun clone(source: RocketParent): RocketParent {
        val res = create()
        res.uiId = source.uiId
        res.uiTitle = source.uiTitle
        res.uiType = source.uiType
        return res
    }

    override fun create(): RocketParent {
        return RocketParent()
    }

    override fun getCurrentVersion(): Int = -1764861954

    override fun createArray(count: Int): Array<RocketParent?> {
        return arrayOfNulls<RocketParent>(count)
    }

    override fun getFieldsParameter(): String? = null

    /**
     * Objects.equals treats two nulls as equal, so two freshly created objects compare equal.
     */
    override fun equals(obj1: RocketParent, obj2: RocketParent): Boolean {
        return java.util.Objects.equals(obj1.uiId, obj2.uiId) &&
            java.util.Objects.equals(obj1.uiTitle, obj2.uiTitle) &&
            java.util.Objects.equals(obj1.uiType, obj2.uiType)
    }

    /**
     * Example with all three fields null: 31, then 31*31 = 961, then 961*31 = 29791. A null field
     * adds 0, which matches the way equals handles null.
     */
    override fun hashCode(obj: RocketParent): Int {
        var h: Int = 31 + (obj.uiId?.hashCode() ?: 0)
        h = h * 31 + (obj.uiTitle?.hashCode() ?: 0)
        h = h * 31 + (obj.uiType?.hashCode() ?: 0)
        return h
    }

    /**
     * Each string is interned when it is non-null.
     */
    override fun read(obj: RocketParent, parcel: Parcel) {
        obj.uiId = parcel.readString()?.intern()
        obj.uiTitle = parcel.readString()?.intern()
        obj.uiType = parcel.readString()?.intern()
    }

    /**
     * Unknown names return false. A matched name takes the parser's valueAsString, which may be
     * null.
     */
    @Throws(IOException::class)
    override fun read(fieldName: String, obj: RocketParent, json: JsonParser, source: JsonNode?): Boolean {
        when (fieldName) {
            "uiId" -> {
                obj.uiId = json.valueAsString?.intern()
                return true
            }
            "uiTitle" -> {
                obj.uiTitle = json.valueAsString?.intern()
                return true
            }
            "uiType" -> {
                obj.uiType = json.valueAsString?.intern()
                return true
            }
            else -> return false
        }
    }

    override fun toString(obj: RocketParent): String {
        val format = StringBuilder()
        format.append("{ _class_=ru.valvonex.models.RocketParent")
        format.append(", uiId=").append(obj.uiId)
        format.append(", uiTitle=").append(obj.uiTitle)
        format.append(", uiType=").append(obj.uiType)
        format.append(" }")
        return format.toString()
    }

    /**
     * Writes three strings with no class tags or flags, in the order that read consumes them.
     */
    override fun write(obj: RocketParent, parcel: Parcel) {
        parcel.writeString(obj.uiId)
        parcel.writeString(obj.uiTitle)
        parcel.writeString(obj.uiType)
    }
}
