/*
 * Converts AuthMethodSettings, with its two strings confirm and token_type, to and from parcel and
 * JSON form, and supplies copy, equality, hash and text for it. Parcel read and write handle the
 * two fields in one fixed order. The JSON read sets one field per call, chosen by name.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.auth.AuthMethodSettings
import java.io.IOException
import java.util.Objects

class AuthMethodSettingsObjectMap : ObjectMap<AuthMethodSettings> {
    override fun clone(source: AuthMethodSettings): AuthMethodSettings {
        val clone = create()
        clone.confirm = source.confirm
        clone.token_type = source.token_type
        return clone
    }

    override fun create(): AuthMethodSettings = AuthMethodSettings()

    override fun createArray(count: Int): Array<AuthMethodSettings?> = arrayOfNulls(count)

    override fun equals(obj1: AuthMethodSettings, obj2: AuthMethodSettings): Boolean =
            Objects.equals(obj1.confirm, obj2.confirm) &&
            Objects.equals(obj1.token_type, obj2.token_type)

    /**
     * Combines the field hashes with factor 31, and a null counts as 0, so two null fields give 31
     * * 31 = 961. This agrees with equals, which treats two nulls as equal.
     */
    override fun hashCode(obj: AuthMethodSettings): Int =
            31 * (31 + Objects.hashCode(obj.confirm)) + Objects.hashCode(obj.token_type)

    /**
     * Reads confirm then token_type, the order write uses. Interning lets equal strings share one
     * instance, and a null passes through unchanged.
     */
    override fun read(obj: AuthMethodSettings, parcel: Parcel) {
        obj.confirm = parcel.readString()?.intern()
        obj.token_type = parcel.readString()?.intern()
    }

    override fun toString(obj: AuthMethodSettings): String {
        val sb = StringBuilder("{ _class_=ru.valvonex.models.auth.AuthMethodSettings").append(", confirm=")
                .append(obj.confirm).append(", token_type=")
                .append(obj.token_type).append(" }")
        return sb.toString()
    }

    override fun write(obj: AuthMethodSettings, parcel: Parcel) {
        parcel.writeString(obj.confirm)
        parcel.writeString(obj.token_type)
    }

    override fun getCurrentVersion(): Int = -185892020

    @Throws(IOException::class)
    override fun read(fieldName: String, obj: AuthMethodSettings, json: JsonParser, source: JsonNode?): Boolean {
        return when (fieldName) {
            "confirm" -> {
                obj.confirm = json.valueAsString?.intern()
                true
            }
            "token_type" -> {
                obj.token_type = json.valueAsString?.intern()
                true
            }
            else -> false
        }
    }

    override fun getFieldsParameter(): String = "confirm,token_type"

}
