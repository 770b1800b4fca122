/*
 * Handles PaymentCredentials, a pair of nullable strings email and msisdn. It covers JSON field
 * reading, Parcel transfer, copying, equality, hashing and printing. Both fields are strings, so
 * each method treats them alike, and clone shares the string instances with the source.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.user.PaymentCredentials
import java.io.IOException

class PaymentCredentialsObjectMap : ObjectMap<PaymentCredentials> {
    @Throws(IOException::class)
    override fun read(fieldName: String, obj: PaymentCredentials, json: JsonParser, source: JsonNode?): Boolean {
        // Only email and msisdn are taken, and their values are interned. Other keys return false
        // and change nothing.
        when (fieldName) {
            "email" -> obj.email = json.valueAsString?.intern()
            "msisdn" -> obj.msisdn = json.valueAsString?.intern()
            else -> return false
        }
        return true
    }

    override fun getFieldsParameter(): String? {
        return "email,msisdn"
    }

    override fun getCurrentVersion(): Int {
        return -185892020
    }

    override fun create(): PaymentCredentials {
        return PaymentCredentials()
    }

    override fun clone(source: PaymentCredentials): PaymentCredentials {
        val new_object = create()
        new_object.email = source.email
        new_object.msisdn = source.msisdn
        return new_object
    }

    override fun equals(obj1: PaymentCredentials, obj2: PaymentCredentials): Boolean {
        // Objects.equals treats two nulls as equal, so two empty credentials compare equal.
        return java.util.Objects.equals(obj1.email, obj2.email) && java.util.Objects.equals(obj1.msisdn, obj2.msisdn)
    }

    override fun hashCode(obj: PaymentCredentials): Int {
        // A null field contributes 0, so with both fields null the result is 31*(31*1+0)+0 = 961.
        var result = 1
        var element_hash: Int
        element_hash = if (obj.email != null) obj.email!!.hashCode() else 0
        result = 31 * result + element_hash
        element_hash = if (obj.msisdn != null) obj.msisdn!!.hashCode() else 0
        result = 31 * result + element_hash
        return result
    }

    override fun toString(obj: PaymentCredentials): String {
        val result = StringBuilder()
        result.append("{ _class_=ru.valvonex.models.user.PaymentCredentials")
        result.append(", email=").append(obj.email)
        result.append(", msisdn=").append(obj.msisdn)
        result.append(" }")
        return result.toString()
    }

    override fun read(obj: PaymentCredentials, parcel: Parcel) {
        // email is read before msisdn to match write. Swapping one side without the other would
        // exchange the two values.
        obj.email = parcel.readString()?.intern()
        obj.msisdn = parcel.readString()?.intern()
    }

    override fun write(obj: PaymentCredentials, parcel: Parcel) {
        parcel.writeString(obj.email)
        parcel.writeString(obj.msisdn)
    }

    override fun createArray(count: Int): Array<PaymentCredentials?> {
        return arrayOfNulls(count)
    }
}
