/*
 * Adapts the Property model, which has four fields (property, property_id, value and value_id), to
 * the ObjectMap contract. The Parcel write and read methods handle these fields in that exact
 * order, so the two methods must change together. JSON input is accepted one field name at a time,
 * under the same four names that getFieldsParameter returns. Strings from both the Parcel and JSON
 * are interned before they are stored.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode

import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.Property

class PropertyObjectMap internal constructor() :
    ObjectMap<Property> {
    /**
     * Copies all four fields into a fresh instance; the string references are shared, not
     * duplicated.
     */
    public override fun clone(source: Property): Property {
        val r: Property = create()
        r.property = source.property
        r.property_id = source.property_id
        r.value = source.value
        r.value_id = source.value_id
        return r
    }

    public override fun create(): Property {
        return Property()
    }

    public override fun createArray(count: Int): Array<Property?> {
        return arrayOfNulls<Property>(count)
    }

    /**
     * Compares the nullable strings with Objects.equals and the ints with ==, and must stay
     * consistent with hashCode.
     */
    public override fun equals(obj1: Property, obj2: Property): Boolean {
        return java.util.Objects.equals(obj1.property, obj2.property) &&
                obj1.property_id == obj2.property_id &&
                java.util.Objects.equals(obj1.value, obj2.value) &&
                obj1.value_id == obj2.value_id
    }

    /**
     * Example: with both strings null and both ints 0, the result goes 1, 31, 961, 29791, 923521.
     * A non-null string adds its String.hashCode at its step, and overflow wraps silently.
     */
    public override fun hashCode(obj: Property): Int {
        var result = 1
        result = result * 31 + (if (obj.property != null) obj.property.hashCode() else 0)
        result = result * 31 + obj.property_id
        result = result * 31 + (if (obj.value != null) obj.value.hashCode() else 0)
        result = result * 31 + obj.value_id
        return result
    }

    /**
     * Reads in the order property, property_id, value, value_id, mirroring write. A null string
     * stays null and is not interned.
     */
    public override fun read(obj: Property, parcel: Parcel) {
        var tmp_property: String? = parcel.readString()
        if (tmp_property != null) tmp_property = tmp_property.intern()
        obj.property = tmp_property
        obj.property_id = parcel.readInt()
        var tmp_value: String? = parcel.readString()
        if (tmp_value != null) tmp_value = tmp_value.intern()
        obj.value = tmp_value
        obj.value_id = parcel.readInt()
    }

    /**
     * For example, a Property with null strings and zero ints gives "{
     * _class_=ru.valvonex.models.Property, property=null, property_id=0, value=null, value_id=0
     * }".
     */
    public override fun toString(obj: Property): String {
        val sb = StringBuilder()
        sb.append("{ ").append("_class_=")
            .append("ru.valvonex.models.Property").append(", ")
        sb.append("property=").append(obj.property).append(", ")
        sb.append("property_id=").append(obj.property_id).append(", ")
        sb.append("value=").append(obj.value).append(", ")
        sb.append("value_id=").append(obj.value_id)
        sb.append(" }")
        return sb.toString()
    }

    public override fun write(obj: Property, parcel: Parcel) {
        parcel.writeString(obj.property)
        parcel.writeInt(obj.property_id)
        parcel.writeString(obj.value)
        parcel.writeInt(obj.value_id)
    }

    @Throws(java.io.IOException::class)
    public override fun read(
        fieldName: String,
        obj: Property,
        json: JsonParser,
        source: JsonNode?
    ): Boolean {
        // Returns true once a known field's value is stored into obj; any other name returns false
        // and leaves obj unchanged.
        when (fieldName) {
            "property" -> {
                // valueAsString returns null for a JSON null, and the field is then set to null.
                var tmp: String? = json.valueAsString
                if (tmp != null) tmp = tmp.intern()
                obj.property = tmp
                return true
            }

            "property_id" -> {
                obj.property_id = JacksonJsoner.tryParseInteger(json)
                return true
            }

            "value" -> {
                var tmp: String? = json.valueAsString
                if (tmp != null) tmp = tmp.intern()
                obj.value = tmp
                return true
            }

            "value_id" -> {
                obj.value_id = JacksonJsoner.tryParseInteger(json)
                return true
            }

            else -> {
                return false
            }
        }
    }

    /**
     * Lists the four JSON names handled by read, in the same order as the when branches.
     */
    public override fun getFieldsParameter(): String? {
        return "property,property_id,value,value_id"
    }

    public override fun getCurrentVersion(): Int {
        return -105443858
    }
}
