/*
 * Maps PasswordRules between JSON and a Parcel, and provides cloning, equality, hashing and a text
 * form over two integer limits and three message strings. The JSON keys differ from the Kotlin
 * property names, so read carries the translation, for example password_repeat_user_message fills
 * pswdDontMatchErrorMsg. toString prints the property names instead. Every field is an Int or an
 * immutable String, so clone is a plain field-by-field copy.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.PasswordRules
import java.io.IOException

class PasswordRulesObjectMap : ObjectMap<PasswordRules> {
    @Throws(IOException::class)
    override fun read(fieldName: String, obj: PasswordRules, json: JsonParser, source: JsonNode?): Boolean {
        // Each matched key sets one property and returns true. Any other key returns false and
        // changes nothing.
        when (fieldName) {
            "min_length" -> obj.minLength = JacksonJsoner.tryParseInteger(json)
            "max_length" -> obj.maxLength = JacksonJsoner.tryParseInteger(json)
            "min_length_user_message" -> obj.minLengthErrorMsg = json.valueAsString?.intern()
            "max_length_user_message" -> obj.maxLengthErrorMsg = json.valueAsString?.intern()
            "password_repeat_user_message" -> obj.pswdDontMatchErrorMsg = json.valueAsString?.intern()
            else -> return false
        }
        return true
    }

    override fun getFieldsParameter(): String? {
        // Lists the JSON keys, not the property names, sorted alphabetically and comma-separated.
        return "max_length,max_length_user_message,min_length,min_length_user_message,password_repeat_user_message"
    }

    override fun getCurrentVersion(): Int {
        return -1135438688
    }

    override fun create(): PasswordRules {
        return PasswordRules()
    }

    override fun clone(source: PasswordRules): PasswordRules {
        val new_object = create()
        new_object.maxLength = source.maxLength
        new_object.maxLengthErrorMsg = source.maxLengthErrorMsg
        new_object.minLength = source.minLength
        new_object.minLengthErrorMsg = source.minLengthErrorMsg
        new_object.pswdDontMatchErrorMsg = source.pswdDontMatchErrorMsg
        return new_object
    }

    override fun equals(obj1: PasswordRules, obj2: PasswordRules): Boolean {
        // The limits compare with == and the messages with Objects.equals, so matching nulls count
        // as equal.
        return obj1.maxLength == obj2.maxLength && java.util.Objects.equals(obj1.maxLengthErrorMsg, obj2.maxLengthErrorMsg) && obj1.minLength == obj2.minLength && java.util.Objects.equals(obj1.minLengthErrorMsg, obj2.minLengthErrorMsg) && java.util.Objects.equals(obj1.pswdDontMatchErrorMsg, obj2.pswdDontMatchErrorMsg)
    }

    override fun hashCode(obj: PasswordRules): Int {
        var result = 1
        // Example with maxLength 20, minLength 6 and all messages null: 31+20=51, then 51*31=1581,
        // then 1581*31+6=49017, then 49017*31=1519527, then 1519527*31=47105337.
        result = 31 * result + obj.maxLength
        var element_hash: Int
        element_hash = if (obj.maxLengthErrorMsg != null) obj.maxLengthErrorMsg!!.hashCode() else 0
        result = 31 * result + element_hash
        result = 31 * result + obj.minLength
        element_hash = if (obj.minLengthErrorMsg != null) obj.minLengthErrorMsg!!.hashCode() else 0
        result = 31 * result + element_hash
        element_hash = if (obj.pswdDontMatchErrorMsg != null) obj.pswdDontMatchErrorMsg!!.hashCode() else 0
        result = 31 * result + element_hash
        return result
    }

    override fun toString(obj: PasswordRules): String {
        val result = StringBuilder()
        result.append("{ _class_=ru.valvonex.models.PasswordRules")
        result.append(", maxLength=").append(obj.maxLength)
        result.append(", maxLengthErrorMsg=").append(obj.maxLengthErrorMsg)
        result.append(", minLength=").append(obj.minLength)
        result.append(", minLengthErrorMsg=").append(obj.minLengthErrorMsg)
        result.append(", pswdDontMatchErrorMsg=").append(obj.pswdDontMatchErrorMsg)
        result.append(" }")
        return result.toString()
    }

    override fun read(obj: PasswordRules, parcel: Parcel) {
        // The Parcel order is maxLength, its message, minLength, its message, then the repeat
        // message. This differs from the JSON key order, and write below must stay in step with
        // it.
        obj.maxLength = parcel.readInt()
        obj.maxLengthErrorMsg = parcel.readString()?.intern()
        obj.minLength = parcel.readInt()
        obj.minLengthErrorMsg = parcel.readString()?.intern()
        obj.pswdDontMatchErrorMsg = parcel.readString()?.intern()
    }

    override fun write(obj: PasswordRules, parcel: Parcel) {
        parcel.writeInt(obj.maxLength)
        parcel.writeString(obj.maxLengthErrorMsg)
        parcel.writeInt(obj.minLength)
        parcel.writeString(obj.minLengthErrorMsg)
        parcel.writeString(obj.pswdDontMatchErrorMsg)
    }

    override fun createArray(count: Int): Array<PasswordRules?> {
        // Returns a null-filled array of the requested size.
        return arrayOfNulls(count)
    }
}
