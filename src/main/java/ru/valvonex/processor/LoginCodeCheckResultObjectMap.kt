package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode

import java.io.IOException

import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.loginbycode.LoginCodeCheckResult

class LoginCodeCheckResultObjectMap : ObjectMap<LoginCodeCheckResult> {

    /**
     * Creates a new instance of object.
     *
     * @return instance of object
     */
    override fun create(): LoginCodeCheckResult {
        return LoginCodeCheckResult()
    }

    /**
     * Instantiate array of typed object.
     *
     * @param count size of the array
     * @return array of object
     */
    override fun createArray(count: Int): Array<LoginCodeCheckResult?> {
        return arrayOfNulls<LoginCodeCheckResult>(count)
    }

    /**
     * Creates a copy of the object.
     *
     * @param source object to copy
     * @return   copy of the object
     */
    override fun clone(source: LoginCodeCheckResult): LoginCodeCheckResult {
        val obj = create()
        // Copies references only. Strings are immutable, so the copy cannot change the source.
        obj.device       = source.device
        obj.grecaptcha   = source.grecaptcha
        obj.session      = source.session
        return obj
    }

    /**
     * Serializes object into the parcel.
     *
     * @param obj object for serialization
     * @param parcel  out stream
     */
    override fun write(obj: LoginCodeCheckResult, parcel: Parcel) {
        parcel.writeString(obj.device)
        parcel.writeString(obj.grecaptcha)
        parcel.writeString(obj.session)
    }

    /**
     * Deserializes object from the parcel.
     *
     * @param obj empty object for filling with parsed data
     * @param parcel  in stream
     */
    override fun read(obj: LoginCodeCheckResult, parcel: Parcel) {
        // Fields are read back in exactly the order write puts them: device, grecaptcha, session.
        // Reordering either side shifts values into the wrong fields. A null read stays null, and
        // intern() lets equal strings share one instance.
        obj.device = parcel.readString()?.intern()
        obj.grecaptcha = parcel.readString()?.intern()
        obj.session = parcel.readString()?.intern()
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
    override fun read(fieldName: String, obj: LoginCodeCheckResult, json: JsonParser, source: JsonNode?): Boolean {
        val result: Boolean = true

        // Any name other than these three returns false so the caller can treat the field as
        // unrecognized. valueAsString is null when the current token is not a scalar.
        when (fieldName) {
            "device"     -> obj.device       = json.valueAsString?.intern()
            "grecaptcha" -> obj.grecaptcha   = json.valueAsString?.intern()
            "session"    -> obj.session      = json.valueAsString?.intern()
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
    override fun equals(obj1: LoginCodeCheckResult, obj2: LoginCodeCheckResult): Boolean {
        if (obj1 === obj2) return true
        if (obj1.device != obj2.device) return false
        if (obj1.grecaptcha != obj2.grecaptcha) return false
        if (obj1.session != obj2.session) return false

        return true
    }

    /**
     * Calculates hash-code of the object.
     *
     * @param obj object for hashCode computing
     * @return hash-code
     */
    override fun hashCode(obj: LoginCodeCheckResult): Int {
        var hash = 1
        // Null fields add 0, so an object with all three null hashes to 29791 (1, then 31, 961,
        // 29791). It uses the same fields as equals, so equal objects get equal hashes.
        hash = 31 * hash + (obj.device?.hashCode() ?: 0)
        hash = 31 * hash + (obj.grecaptcha?.hashCode() ?: 0)
        hash = 31 * hash + (obj.session?.hashCode() ?: 0)

        return hash
    }

    /**
     * Creates a string representation of the object.
     *
     * @param obj
     * input object
     * @return string representation of object
     */
    override fun toString(obj: LoginCodeCheckResult): String {
        val sb = StringBuilder()
        sb.append("{ _class_=")
        sb.append("ru.valvonex.models.loginbycode.LoginCodeCheckResult")
        sb.append(", device=").append(obj.device)
        sb.append(", grecaptcha=").append(obj.grecaptcha)
        sb.append(", session=").append(obj.session)
        sb.append(" }")

        return sb.toString()
    }

    override fun getCurrentVersion(): Int {
        return -1764861954
    }

    override fun getFieldsParameter(): String {
        // Names and order match the sequence used by write and read.
        return "device,grecaptcha,session"
    }
}
