/*
 * Converts a RegisterResult, whose only handled field is session, to and from a Parcel and JSON,
 * and gives it copying, equality, hashing and a text form over that one string.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode

import java.io.IOException

import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.auth.RegisterResult

class RegisterResultObjectMap : ObjectMap<RegisterResult> {
    override fun create(): RegisterResult = RegisterResult()

    override fun createArray(count: Int): Array<RegisterResult?> = arrayOfNulls(count)

    override fun getCurrentVersion(): Int = 366142910

    override fun getFieldsParameter(): String = "session"

    override fun clone(source: RegisterResult): RegisterResult {
        val clone = create()
        clone.session = source.session
        return clone
    }

    /**
     * With a single field, read and write trivially agree on order, but any added field must take
     * the same position in both.
     */
    override fun read(obj: RegisterResult, parcel: Parcel) {
        obj.session = parcel.readString()?.intern()
    }

    override fun write(obj: RegisterResult, parcel: Parcel) {
        parcel.writeString(obj.session)
    }

    override fun equals(obj1: RegisterResult, obj2: RegisterResult): Boolean {
        if (obj1.session != obj2.session) return false
        return true
    }

    /**
     * With session null this gives 31 * 1 + 0 = 31; otherwise it is 31 plus the string's own hash.
     */
    override fun hashCode(obj: RegisterResult): Int {
        var result = 1
        result = 31 * result + (obj.session?.hashCode() ?: 0)
        return result
    }

    override fun toString(obj: RegisterResult): String {
        val sb = StringBuilder()
        sb.append("{")
        sb.append(" _class_=")
        sb.append("ru.valvonex.models.auth.RegisterResult")
        sb.append(", session=")
        sb.append(obj.session)
        sb.append(" }")
        return sb.toString()
    }

    @Throws(IOException::class)
    override fun read(fieldName: String, obj: RegisterResult, json: JsonParser, source: JsonNode?): Boolean {
        // Any key other than session returns false and leaves obj unchanged.
        when (fieldName) {
            "session" -> {
                obj.session = json.valueAsString?.intern()
                return true
            }
            else -> return false
        }
    }
}
