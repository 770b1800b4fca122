package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode

import java.io.IOException

import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.loginbycode.LoginCodeConfirmationResult

class LoginCodeConfirmationResultObjectMap : ObjectMap<LoginCodeConfirmationResult> {

    /**
     * Creates a new instance of object.
     *
     * @return instance of object
     */
    override fun create(): LoginCodeConfirmationResult {
        return LoginCodeConfirmationResult()
    }

    /**
     * Instantiate array of typed object.
     *
     * @param count size of the array
     * @return array of object
     */
    override fun createArray(count: Int): Array<LoginCodeConfirmationResult?> {
        return arrayOfNulls<LoginCodeConfirmationResult>(count)
    }

    /**
     * Creates a copy of the object.
     *
     * @param source object to copy
     * @return   copy of the object
     */
    override fun clone(source: LoginCodeConfirmationResult): LoginCodeConfirmationResult {
        val obj = create()
        // Only device exists to copy, and the copy shares the same string reference.
        obj.device       = source.device
        return obj
    }

    /**
     * Serializes object into the parcel.
     *
     * @param obj object for serialization
     * @param parcel  out stream
     */
    override fun write(obj: LoginCodeConfirmationResult, parcel: Parcel) {
        parcel.writeString(obj.device)
    }

    /**
     * Deserializes object from the parcel.
     *
     * @param obj empty object for filling with parsed data
     * @param parcel  in stream
     */
    override fun read(obj: LoginCodeConfirmationResult, parcel: Parcel) {
        // Reads the single string that write puts out. A null stays null, and intern() shares one
        // instance among equal values.
        obj.device = parcel.readString()?.intern()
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
    override fun read(fieldName: String, obj: LoginCodeConfirmationResult, json: JsonParser, source: JsonNode?): Boolean {
        val result: Boolean = true

        // Only "device" is recognized. Every other name returns false and leaves obj untouched.
        // valueAsString gives null for a non-scalar token.
        when (fieldName) {
            "device"     -> obj.device       = json.valueAsString?.intern()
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
    override fun equals(obj1: LoginCodeConfirmationResult, obj2: LoginCodeConfirmationResult): Boolean {
        if (obj1 === obj2) return true
        if (obj1.device != obj2.device) return false

        return true
    }

    /**
     * Calculates hash-code of the object.
     *
     * @param obj object for hashCode computing
     * @return hash-code
     */
    override fun hashCode(obj: LoginCodeConfirmationResult): Int {
        var hash = 1
        // A null device adds 0, giving 31. Otherwise the result is 31 plus the string's hash,
        // which stays consistent with equals comparing only device.
        hash = 31 * hash + (obj.device?.hashCode() ?: 0)

        return hash
    }

    /**
     * Creates a string representation of the object.
     *
     * @param obj
     * input object
     * @return string representation of object
     */
    override fun toString(obj: LoginCodeConfirmationResult): String {
        val sb = StringBuilder()
        sb.append("{ _class_=")
        sb.append("ru.valvonex.models.loginbycode.LoginCodeConfirmationResult")
        // StringBuilder.append prints a null device as "null".
        sb.append(", device=").append(obj.device)
        sb.append(" }")

        return sb.toString()
    }

    override fun getCurrentVersion(): Int {
        return 366142910
    }

    override fun getFieldsParameter(): String {
        // Must list the same fields as write and read, which here is just one.
        return "device"
    }
}
