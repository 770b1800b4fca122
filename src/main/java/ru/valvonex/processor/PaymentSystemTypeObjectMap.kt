/*
 * Maps PaymentSystemType to and from a positional Parcel and a JSON parser, and gives it value
 * equality, hashing, copying and a text form, all over the same three string fields. write and the
 * Parcel read must visit logo_dark, logo_light and title in the same order, because the parcel
 * carries no field names. The JSON read is driven field by field by a caller that passes in each
 * key name.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode

import java.io.IOException
import java.util.Objects

import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.PaymentSystemType

class PaymentSystemTypeObjectMap : ObjectMap<PaymentSystemType> {
    override fun getFieldsParameter(): String {
        // Comma-separated JSON names, matching the keys handled by the JSON read below.
        return "logo_dark,logo_light,title"
    }

    override fun getCurrentVersion(): Int {
        return -1764861954
    }

    override fun equals(obj1: PaymentSystemType, obj2: PaymentSystemType): Boolean {
        return (obj1.logo_dark == obj2.logo_dark &&
                obj1.logo_light == obj2.logo_light &&
                obj1.title == obj2.title)
    }

    override fun hashCode(obj: PaymentSystemType): Int {
        // With every field null, Objects.hashCode gives 0, so the result is (31*31)*31 = 29791;
        // larger values wrap on Int overflow.
        return ((Objects.hashCode(obj.logo_dark) + 31) * 31 + Objects.hashCode(obj.logo_light)) * 31 +
                Objects.hashCode(obj.title)
    }

    override fun clone(source: PaymentSystemType): PaymentSystemType {
        val obj = create()
        obj.logo_dark = source.logo_dark
        obj.logo_light = source.logo_light
        obj.title = source.title
        return obj
    }

    override fun create(): PaymentSystemType {
        return PaymentSystemType()
    }

    override fun createArray(count: Int): Array<PaymentSystemType?> {
        return arrayOfNulls(count)
    }

    override fun read(obj: PaymentSystemType, parcel: Parcel) {
        // intern() returns the pooled copy of each string, so repeated values share one instance.
        obj.logo_dark = parcel?.readString()?.intern()
        obj.logo_light = parcel?.readString()?.intern()
        obj.title = parcel?.readString()?.intern()
    }

    override fun toString(obj: PaymentSystemType): String {
        val sb = StringBuilder()
        sb.append("{ _class_=ru.valvonex.models.PaymentSystemType, ")
        sb.append("logo_dark=").append(obj.logo_dark).append(", ")
        sb.append("logo_light=").append(obj.logo_light).append(", ")
        sb.append("title=").append(obj.title)
        sb.append(" }")
        return sb.toString()
    }

    override fun write(obj: PaymentSystemType, parcel: Parcel) {
        parcel.writeString(obj.logo_dark)
        parcel.writeString(obj.logo_light)
        parcel.writeString(obj.title)
    }

    @Throws(IOException::class)
    override fun read(fieldName: String, obj: PaymentSystemType, json: JsonParser, source: JsonNode?): Boolean {
        // Returns false for any other name and leaves obj unchanged.
        when (fieldName) {
            "logo_dark" -> obj.logo_dark = json.valueAsString?.intern()
            "logo_light" -> obj.logo_light = json.valueAsString?.intern()
            "title" -> obj.title = json.valueAsString?.intern()
            else -> return false
        }
        return true
    }

}
