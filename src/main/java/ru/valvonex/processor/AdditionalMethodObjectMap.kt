/*
 * Adapts AdditionalMethod to the ObjectMap contract for its two fields, name and next_button. name
 * is parsed from JSON text into a DeliveryMethod enum and moved through a Parcel with Serializer's
 * enum helpers. next_button is handled as a plain interned string. The Parcel read and write
 * methods must keep name before next_button.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.phone.AdditionalMethod
import ru.valvonex.models.phone.DeliveryMethod

class AdditionalMethodObjectMap :
    ObjectMap<AdditionalMethod> {

    override fun createArray(count: Int): Array<AdditionalMethod?> {
        return arrayOfNulls(count)
    }

    override fun create(): AdditionalMethod {
        return AdditionalMethod()
    }

    /**
     * Enum values are compared with ==, and because constants are singletons this is an identity
     * check.
     */
    override fun equals(obj1: AdditionalMethod, obj2: AdditionalMethod): Boolean {
        return obj1.name == obj2.name && obj1.next_button == obj2.next_button
    }

    override fun clone(source: AdditionalMethod): AdditionalMethod {
        val dst = create()
        dst.name = source.name
        dst.next_button = source.next_button
        return dst
    }

    override fun getFieldsParameter(): String? {
        return "name,next_button"
    }

    @Throws(IOException::class)
    override fun read(
        fieldName: String,
        obj: AdditionalMethod,
        json: JsonParser,
        source: JsonNode?
    ): Boolean {
        when (fieldName) {
            "name" -> {
                // The raw string is handed to JacksonJsoner.readEnum with DeliveryMethod as the
                // target, so mapping a value that matches no constant is left to that helper.
                obj.name = JacksonJsoner.readEnum(json.valueAsString, DeliveryMethod::class.java)
                return true
            }
            "next_button" -> {
                obj.next_button = json.valueAsString?.intern()
                return true
            }
        }
        return false
    }

    override fun getCurrentVersion(): Int {
        return currentVersion
    }

    /**
     * Reads name, then next_button, matching the order of write.
     */
    override fun read(obj: AdditionalMethod, parcel: Parcel) {
        obj.name = Serializer.readEnum(parcel, DeliveryMethod::class.java)
        obj.next_button = parcel.readString()?.intern()
    }

    override fun write(obj: AdditionalMethod, parcel: Parcel) {
        Serializer.writeEnum(parcel, obj.name)
        parcel.writeString(obj.next_button)
    }

    override fun toString(obj: AdditionalMethod): String {
        val sb = StringBuilder()
        sb.append('{').append(" _class_=ru.valvonex.models.phone.AdditionalMethod")
        sb.append(", name=").append(obj.name).append(", next_button=").append(obj.next_button)
        sb.append(' ').append('}')
        return sb.toString()
    }

    /**
     * With both fields null the result is 31, then 31*31+0 = 961, so such objects share one hash
     * value.
     */
    override fun hashCode(obj: AdditionalMethod): Int {
        var result = 31 + if (obj.name == null) 0 else obj.name.hashCode()
        result = 31 * result + if (obj.next_button == null) 0 else obj.next_button.hashCode()
        return result
    }

    companion object {
        private const val currentVersion = 1244904302
    }
}
