/*
 * Converts PartnerData between JSON, a Parcel and copies, and gives it value equality, hashing and
 * a text form over models, partner_id and vendor. models is a String array, so every method that
 * touches it goes through an array helper, while the two strings are handled as plain nullable
 * values.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.PartnerData
import java.io.IOException

class PartnerDataObjectMap : ObjectMap<PartnerData> {
    @Throws(IOException::class)
    override fun read(fieldName: String, obj: PartnerData, json: JsonParser, source: JsonNode?): Boolean {
        // Unknown keys return false and leave obj unchanged. The two string fields are interned,
        // and models is read as a String array.
        when (fieldName) {
            "partner_id" -> obj.partner_id = json.valueAsString?.intern()
            "models" -> obj.models = JacksonJsoner.readArray(json, source, String::class.java)
            "vendor" -> obj.vendor = json.valueAsString?.intern()
            else -> return false
        }
        return true
    }

    override fun getFieldsParameter(): String? {
        return "models,partner_id,vendor"
    }

    override fun getCurrentVersion(): Int {
        return -1764861954
    }

    override fun create(): PartnerData {
        return PartnerData()
    }

    override fun clone(source: PartnerData): PartnerData {
        val new_object = create()
        // The array is copied through Copier.cloneArray, while the two strings are immutable and
        // are shared with the source.
        new_object.models = Copier.cloneArray(source.models, String::class.java)
        new_object.partner_id = source.partner_id
        new_object.vendor = source.vendor
        return new_object
    }

    override fun equals(obj1: PartnerData, obj2: PartnerData): Boolean {
        // Arrays.equals compares models element by element, so two distinct arrays holding equal
        // strings count as equal, and two null arrays do too.
        return java.util.Arrays.equals(obj1.models, obj2.models) && java.util.Objects.equals(obj1.partner_id, obj2.partner_id) && java.util.Objects.equals(obj1.vendor, obj2.vendor)
    }

    override fun hashCode(obj: PartnerData): Int {
        var result = 1
        // Arrays.hashCode is content-based and gives 0 for a null array, which keeps it consistent
        // with equals above.
        result = 31 * result + java.util.Arrays.hashCode(obj.models)
        var element_hash: Int
        element_hash = if (obj.partner_id != null) obj.partner_id!!.hashCode() else 0
        result = 31 * result + element_hash
        element_hash = if (obj.vendor != null) obj.vendor!!.hashCode() else 0
        result = 31 * result + element_hash
        return result
    }

    override fun toString(obj: PartnerData): String {
        val result = StringBuilder()
        result.append("{ _class_=ru.valvonex.models.PartnerData")
        // Arrays.toString lists the elements in brackets and prints "null" for a null array.
        result.append(", models=").append(java.util.Arrays.toString(obj.models))
        result.append(", partner_id=").append(obj.partner_id)
        result.append(", vendor=").append(obj.vendor)
        result.append(" }")
        return result.toString()
    }

    override fun read(obj: PartnerData, parcel: Parcel) {
        // Must mirror write: the models array first, then partner_id, then vendor.
        obj.models = Serializer.readStringArray(parcel)
        obj.partner_id = parcel.readString()?.intern()
        obj.vendor = parcel.readString()?.intern()
    }

    override fun write(obj: PartnerData, parcel: Parcel) {
        Serializer.writeStringArray(parcel, obj.models)
        parcel.writeString(obj.partner_id)
        parcel.writeString(obj.vendor)
    }

    override fun createArray(count: Int): Array<PartnerData?> {
        return arrayOfNulls(count)
    }
}
