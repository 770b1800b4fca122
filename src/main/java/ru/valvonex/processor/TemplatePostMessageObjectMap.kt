/*
 * Maps TemplatePostMessage, which holds a message string and a nested TemplateErrorData in data,
 * through cloning, parcel transfer, JSON reading and the value methods. The nested object is never
 * handled field by field here. It is passed to Copier, Serializer and JacksonJsoner together with
 * its class. The parcel order, data then message, is the same in write and read.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode

import java.io.IOException
import java.util.Objects

import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.TemplateErrorData
import ru.valvonex.models.TemplatePostMessage

class TemplatePostMessageObjectMap : ObjectMap<TemplatePostMessage> {
    override fun clone(source: TemplatePostMessage): TemplatePostMessage {
        val message: TemplatePostMessage = create()
        message.data = Copier.cloneObject(source.data, TemplateErrorData::class.java)
        message.message = source.message
        return message
    }

    override fun getCurrentVersion(): Int {
        return -805011399
    }

    override fun getFieldsParameter(): String? {
        // A nested field is written as its name, a dot, then its subfields joined by hyphens. Here
        // these are the same error_code and text listed by TemplateErrorDataObjectMap.
        return "message,data.error_code-text"
    }

    override fun create(): TemplatePostMessage {
        return TemplatePostMessage()
    }

    override fun createArray(count: Int): Array<TemplatePostMessage?> {
        return arrayOfNulls<TemplatePostMessage>(count)
    }

    override fun equals(obj1: TemplatePostMessage, obj2: TemplatePostMessage): Boolean {
        // data is compared with TemplateErrorData's own equals, so whether two distinct but equal
        // data objects match depends on that class.
        return (obj1.data == obj2.data
                && obj1.message == obj2.message)
    }

    override fun hashCode(obj: TemplatePostMessage): Int {
        var hash = 1
        hash = hash * 31 + (if (obj.data != null) obj.data.hashCode() else 0)
        hash = hash * 31 + (if (obj.message != null) obj.message.hashCode() else 0)
        return hash
    }

    override fun read(obj: TemplatePostMessage, parcel: Parcel) {
        obj.data = Serializer.read(parcel, TemplateErrorData::class.java)
        obj.message = parcel.readString()?.intern()
    }

    override fun toString(obj: TemplatePostMessage): String {
        val sb: StringBuilder = StringBuilder()
        sb.append("{ _class_=ru.valvonex.models.TemplatePostMessage")
        sb.append(", data=")
        // Objects.toString prints "null" for a missing data object instead of failing.
        sb.append(Objects.toString(obj.data))
        sb.append(", message=")
        sb.append(obj.message)
        sb.append(" }")
        return sb.toString()
    }

    override fun write(obj: TemplatePostMessage, parcel: Parcel) {
        Serializer.write(parcel, obj.data, TemplateErrorData::class.java)
        parcel.writeString(obj.message)
    }

    @Throws(IOException::class)
    override fun read(fieldName: String, obj: TemplatePostMessage, json: JsonParser, source: JsonNode?): Boolean {
        // data is passed to JacksonJsoner with the TemplateErrorData class, while message is read
        // as a scalar string and interned. Other names return false.
        when (fieldName) {
            "data" -> obj.data = JacksonJsoner.readObject(json, source, TemplateErrorData::class.java)
            "message" -> obj.message = json.getValueAsString()?.intern()
            else -> return false
        }
        return true
    }
}
