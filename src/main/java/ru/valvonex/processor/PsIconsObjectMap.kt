/*
 * Adapts PsIcons, which holds two nullable strings, size1 and size2, to the ObjectMap contract.
 * Parcel read and write handle them in the order size1, size2, and read interns any non-null
 * string. In JSON the values arrive under the keys "32" and "64". read maps these keys to size1
 * and size2, and getFieldsParameter reports the same two keys.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode

import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.billing.PsIcons

class PsIconsObjectMap internal constructor() :
    ObjectMap<PsIcons> {
    /**
     * Copies both string references into a fresh instance from create().
     */
    public override fun clone(source: PsIcons): PsIcons {
        val r: PsIcons = create()
        r.size1 = source.size1
        r.size2 = source.size2
        return r
    }

    public override fun create(): PsIcons {
        return PsIcons()
    }

    public override fun createArray(count: Int): Array<PsIcons?> {
        return arrayOfNulls<PsIcons>(count)
    }

    /**
     * Objects.equals treats two nulls as equal, in line with hashCode adding 0 for a null.
     */
    public override fun equals(obj1: PsIcons, obj2: PsIcons): Boolean {
        return java.util.Objects.equals(obj1.size1, obj2.size1) &&
                java.util.Objects.equals(obj1.size2, obj2.size2)
    }

    /**
     * Example: with both fields null, the result goes 1*31+0 = 31, then 31*31+0 = 961.
     */
    public override fun hashCode(obj: PsIcons): Int {
        var result = 1
        result = result * 31 + (if (obj.size1 != null) obj.size1.hashCode() else 0)
        result = result * 31 + (if (obj.size2 != null) obj.size2.hashCode() else 0)
        return result
    }

    /**
     * Consumes size1 then size2, the order write emits them. A null string stays null.
     */
    public override fun read(obj: PsIcons, parcel: Parcel) {
        var tmp_size1: String? = parcel.readString()
        if (tmp_size1 != null) tmp_size1 = tmp_size1.intern()
        obj.size1 = tmp_size1
        var tmp_size2: String? = parcel.readString()
        if (tmp_size2 != null) tmp_size2 = tmp_size2.intern()
        obj.size2 = tmp_size2
    }

    /**
     * With both fields null this gives "{ _class_=ru.valvonex.models.billing.PsIcons, size1=null,
     * size2=null }".
     */
    public override fun toString(obj: PsIcons): String {
        val sb = StringBuilder()
        sb.append("{ ").append("_class_=")
            .append("ru.valvonex.models.billing.PsIcons").append(", ")
        sb.append("size1=").append(obj.size1).append(", ")
        sb.append("size2=").append(obj.size2)
        sb.append(" }")
        return sb.toString()
    }

    public override fun write(obj: PsIcons, parcel: Parcel) {
        parcel.writeString(obj.size1)
        parcel.writeString(obj.size2)
    }

    @Throws(java.io.IOException::class)
    public override fun read(
        fieldName: String,
        obj: PsIcons,
        json: JsonParser,
        source: JsonNode?
    ): Boolean {
        // The key "32" fills size1 and "64" fills size2. Any other name returns false and leaves
        // obj unchanged.
        when (fieldName) {
            "32" -> {
                // valueAsString returns null for a JSON null, which then clears the field.
                var tmp: String? = json.valueAsString
                if (tmp != null) tmp = tmp.intern()
                obj.size1 = tmp
                return true
            }

            "64" -> {
                var tmp: String? = json.valueAsString
                if (tmp != null) tmp = tmp.intern()
                obj.size2 = tmp
                return true
            }

            else -> {
                return false
            }
        }
    }

    /**
     * Returns the two JSON keys read accepts, in the same order as its branches.
     */
    public override fun getFieldsParameter(): String? {
        return "32,64"
    }

    public override fun getCurrentVersion(): Int {
        return -185892020
    }
}
