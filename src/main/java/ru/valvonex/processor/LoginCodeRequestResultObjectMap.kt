package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode

import java.io.IOException

import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.loginbycode.LoginCodeRequestResult

class LoginCodeRequestResultObjectMap : ObjectMap<LoginCodeRequestResult> {

    /**
     * Creates a new instance of object.
     *
     * @return instance of object
     */
    override fun create(): LoginCodeRequestResult {
        return LoginCodeRequestResult()
    }

    /**
     * Instantiate array of typed object.
     *
     * @param count size of the array
     * @return array of object
     */
    override fun createArray(count: Int): Array<LoginCodeRequestResult?> {
        return arrayOfNulls<LoginCodeRequestResult>(count)
    }

    /**
     * Creates a copy of the object.
     *
     * @param source object to copy
     * @return   copy of the object
     */
    override fun clone(source: LoginCodeRequestResult): LoginCodeRequestResult {
        val obj = create()
        obj.code          = source.code
        // The copy shares the source's string references. Strings are immutable, so neither side
        // can alter the other.
        obj.qr_url        = source.qr_url
        return obj
    }

    /**
     * Serializes object into the parcel.
     *
     * @param obj object for serialization
     * @param parcel  out stream
     */
    override fun write(obj: LoginCodeRequestResult, parcel: Parcel) {
        parcel.writeString(obj.code)
        parcel.writeString(obj.qr_url)
    }

    /**
     * Deserializes object from the parcel.
     *
     * @param obj empty object for filling with parsed data
     * @param parcel  in stream
     */
    override fun read(obj: LoginCodeRequestResult, parcel: Parcel) {
        // Order must mirror write: code first, then qr_url. Swapping one side without the other
        // swaps the two values after a round trip.
        obj.code = parcel.readString()?.intern()
        obj.qr_url = parcel.readString()?.intern()
    }

    /**
     * Parses json-object and fills fields of object.
     *
     * @param fieldName fields name
     * @param obj parsed object with fields
     * @param json json parser
     * @param source json-payload
     * @return <code>true</code> when field was recognized and parsed, <code>false</code> otherwise
     */
    @Throws(IOException::class)
    override fun read(fieldName: String, obj: LoginCodeRequestResult, json: JsonParser, source: JsonNode?): Boolean {
        val result: Boolean = true

        // Unknown names return false. A matched name always returns true, even when valueAsString
        // yields null for a null or non-scalar token.
        when (fieldName) {
            "code"       -> obj.code         = json.valueAsString?.intern()
            "qr_url"     -> obj.qr_url       = json.valueAsString?.intern()
            else -> return false
        }
        return result
    }

    /**
     * Compares two objects.
     *
     * @param obj1 first object
     * @param obj2 second object
     * @return <code>true</code> if objects are equal, otherwise <code>false</code>
     */
    override fun equals(obj1: LoginCodeRequestResult, obj2: LoginCodeRequestResult): Boolean {
        // The same instance is equal without comparing fields. != on nullable strings treats two
        // nulls as equal.
        if (obj1 === obj2) return true
        if (obj1.code != obj2.code) return false
        if (obj1.qr_url != obj2.qr_url) return false

        return true
    }

    /**
     * Calculates hash-code of the object.
     *
     * @param obj object for hashCode computing
     * @return hash-code
     */
    override fun hashCode(obj: LoginCodeRequestResult): Int {
        var hash = 1
        // Null fields add 0, so both null gives 961 (31 * 31). With only code set the result is 31
        // * (31 + code hash). It uses the same fields checked by equals.
        hash = 31 * hash + (obj.code?.hashCode() ?: 0)
        hash = 31 * hash + (obj.qr_url?.hashCode() ?: 0)

        return hash
    }

    /**
     * Creates a string representation of the object.
     *
     * @param obj
     * input object
     * @return string representation of object
     */
    override fun toString(obj: LoginCodeRequestResult): String {
        val sb = StringBuilder()
        sb.append("{ _class_=")
        sb.append("ru.valvonex.models.loginbycode.LoginCodeRequestResult")
        sb.append(", code=").append(obj.code)
        sb.append(", qr_url=").append(obj.qr_url)
        sb.append(" }")

        return sb.toString()
    }

    override fun getCurrentVersion(): Int {
        return -185892020
    }

    override fun getFieldsParameter(): String {
        // Same order as write and read.
        return "code,qr_url"
    }
}
