/*
 * Maps TemplateErrorData objects, with their two string fields errorCode and text, to and from a
 * Parcel and a JSON parser, and provides cloning plus value-based equals, hashCode and toString.
 * The Parcel is read back in sequence, so read must take the fields in the same order that write
 * puts them. JSON fields are matched by name, so their order there does not matter.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode

import java.io.IOException

import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.TemplateErrorData

class TemplateErrorDataObjectMap : ObjectMap<TemplateErrorData> {
    /**
     * Strings are immutable, so sharing them between source and copy still gives an independent
     * clone.
     */
    override fun clone(source: TemplateErrorData): TemplateErrorData {
        val data: TemplateErrorData = create()
        data.errorCode = source.errorCode
        data.text = source.text
        return data
    }

    override fun getCurrentVersion(): Int {
        return -185892020
    }

    override fun getFieldsParameter(): String? {
        return "error_code,text"
    }

    override fun create(): TemplateErrorData {
        return TemplateErrorData()
    }

    override fun createArray(count: Int): Array<TemplateErrorData?> {
        return arrayOfNulls<TemplateErrorData>(count)
    }

    override fun equals(obj1: TemplateErrorData, obj2: TemplateErrorData): Boolean {
        return (obj1.errorCode == obj2.errorCode
                && obj1.text == obj2.text)
    }

    override fun hashCode(obj: TemplateErrorData): Int {
        var hash = 1
        // A null field adds 0. With errorCode null and text "x", the hash is 1*31+0 = 31, then
        // 31*31+120 = 1081.
        hash = hash * 31 + (if (obj.errorCode != null) obj.errorCode.hashCode() else 0)
        hash = hash * 31 + (if (obj.text != null) obj.text.hashCode() else 0)
        return hash
    }

    override fun read(obj: TemplateErrorData, parcel: Parcel) {
        obj.errorCode = parcel.readString()?.intern()
        obj.text = parcel.readString()?.intern()
    }

    override fun toString(obj: TemplateErrorData): String {
        val sb: StringBuilder = StringBuilder()
        sb.append("{ _class_=ru.valvonex.models.TemplateErrorData")
        sb.append(", errorCode=")
        sb.append(obj.errorCode)
        sb.append(", text=")
        sb.append(obj.text)
        sb.append(" }")
        return sb.toString()
    }

    override fun write(obj: TemplateErrorData, parcel: Parcel) {
        parcel.writeString(obj.errorCode)
        parcel.writeString(obj.text)
    }

    @Throws(IOException::class)
    override fun read(fieldName: String, obj: TemplateErrorData, json: JsonParser, source: JsonNode?): Boolean {
        // getValueAsString returns the text form of a scalar, so a numeric error_code of 42 is
        // stored as "42", and a JSON null leaves the field null. Any other name returns false so
        // the caller can handle it.
        when (fieldName) {
            "error_code" -> obj.errorCode = json.getValueAsString()?.intern()
            "text" -> obj.text = json.getValueAsString()?.intern()
            else -> return false
        }
        return true
    }
}
