/*
 * Provides GRecaptcha, a holder for one string, with the mapping layer's operations: create, copy,
 * compare, hash, print, Parcel write and read, and JSON field reading. The Parcel form is that
 * string alone, and a copy shares the same string with its source.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.GRecaptcha
import java.io.IOException

class GRecaptchaObjectMap : ObjectMap<GRecaptcha> {
    override fun clone(source: GRecaptcha): GRecaptcha {
        val newObject = create()
        newObject.grecaptcha = source.grecaptcha
        return newObject
    }

    override fun create(): GRecaptcha {
        return GRecaptcha()
    }

    override fun createArray(count: Int): Array<GRecaptcha?> {
        return arrayOfNulls(count)
    }

    override fun equals(obj1: GRecaptcha, obj2: GRecaptcha): Boolean {
        return (obj1.grecaptcha == obj2.grecaptcha)
    }

    override fun hashCode(obj: GRecaptcha): Int {
        // A null value yields 31; otherwise the result is 31 plus the string's hash.
        return (31
                + (if (obj.grecaptcha != null) obj.grecaptcha!!.hashCode() else 0))
    }

    override fun getCurrentVersion(): Int {
        // Returns a fixed number that neither read nor write consults.
        return 366142910
    }

    override fun read(obj: GRecaptcha, parcel: Parcel) {
        // Interned so that equal tokens read in share one instance; null stays null.
        obj.grecaptcha = parcel.readString()
        if (obj.grecaptcha != null) {
            obj.grecaptcha = obj.grecaptcha!!.intern()
        }
    }

    override fun write(obj: GRecaptcha, parcel: Parcel) {
        parcel.writeString(obj.grecaptcha)
    }

    @Throws(IOException::class)
    override fun read(
        fieldName: String, obj: GRecaptcha, json: JsonParser, source: JsonNode?
    ): Boolean {
        // Only the key grecaptcha is taken; any other name returns false for the caller to handle.
        when (fieldName) {
            "grecaptcha" -> {
                obj.grecaptcha = json.valueAsString
                if (obj.grecaptcha != null) {
                    obj.grecaptcha = obj.grecaptcha!!.intern()
                }
                return true
            }
        }
        return false
    }

    override fun getFieldsParameter(): String {
        return "grecaptcha"
    }

    override fun toString(obj: GRecaptcha): String {
        val sb: StringBuilder = StringBuilder()
        sb.append("{ _class_=ru.valvonex.models.GRecaptcha")
        sb.append(", grecaptcha=").append(obj.grecaptcha)
        sb.append(" }")
        return sb.toString()
    }
}
