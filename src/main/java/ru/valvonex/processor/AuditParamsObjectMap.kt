/*
 * Converts AuditParams, which holds three nullable strings, key, type and value, between object,
 * Parcel and JSON forms, and supplies copy, equality, hash and text form through ObjectMap. The
 * Parcel write and read both go key, type, value, and that order must stay aligned.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.content.AuditParams
import java.io.IOException
import java.util.Objects

class AuditParamsObjectMap : ObjectMap<AuditParams> {
    /**
     * Strings are immutable, so copying the three references is enough for an independent copy.
     */
    override fun clone(source: AuditParams): AuditParams {
        val result = AuditParams()
        result.key = source.key
        result.type = source.type
        result.value = source.value
        return result
    }

    override fun create(): AuditParams {
        return AuditParams()
    }

    override fun createArray(count: Int): Array<AuditParams?> {
        return arrayOfNulls(count)
    }

    override fun equals(obj1: AuditParams, obj2: AuditParams): Boolean {
        return Objects.equals(obj1.key, obj2.key) &&
                Objects.equals(obj1.type, obj2.type) &&
                Objects.equals(obj1.value, obj2.value)
    }

    override fun hashCode(obj: AuditParams): Int {
        // With all three fields null, Objects.hashCode gives 0 for each and the fold yields 31^3 =
        // 29791.
        var hash = 1
        hash = 31 * hash + Objects.hashCode(obj.key)
        hash = 31 * hash + Objects.hashCode(obj.type)
        hash = 31 * hash + Objects.hashCode(obj.value)
        return hash
    }

    override fun read(obj: AuditParams, parcel: Parcel) {
        obj.key = parcel.readString()?.intern()
        obj.type = parcel.readString()?.intern()
        obj.value = parcel.readString()?.intern()
    }

    /**
     * A comma-separated list of the same three names that the JSON read below accepts.
     */
    override fun getFieldsParameter(): String? {
        return "key,type,value"
    }

    override fun getCurrentVersion(): Int {
        return -1764861954
    }

    @Throws(IOException::class)
    override fun read(fieldName: String, obj: AuditParams, json: JsonParser, source: JsonNode?): Boolean {
        // Matching is exact and case-sensitive. Any other name returns false without touching obj,
        // and a JSON null value sets the field to null.
        when (fieldName) {
            "key" -> obj.key = json.valueAsString?.intern()
            "type" -> obj.type = json.valueAsString?.intern()
            "value" -> obj.value = json.valueAsString?.intern()
            else -> return false
        }
        return true
    }

    override fun toString(obj: AuditParams): String {
        return "{ _class_=ru.valvonex.models.content.AuditParams, key=${obj.key}, type=${obj.type}, value=${obj.value} }"
    }

    override fun write(obj: AuditParams, parcel: Parcel) {
        parcel.writeString(obj.key)
        parcel.writeString(obj.type)
        parcel.writeString(obj.value)
    }
}
