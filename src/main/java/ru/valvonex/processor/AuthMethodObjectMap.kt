/*
 * Converts AuthMethod between object, Parcel and JSON forms, and supplies copy, equality, hash and
 * text form through ObjectMap. Four string fields are handled directly, while settings, an
 * AuthMethodSettings, is passed by class to Copier, Serializer and JacksonJsoner. The Parcel order
 * is description, name, settings, title, type, so the nested settings block sits between strings
 * and must be written and read at that same position.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.auth.AuthMethod
import ru.valvonex.models.auth.AuthMethodSettings
import java.io.IOException
import java.util.Objects

class AuthMethodObjectMap : ObjectMap<AuthMethod> {
    /**
     * Strings are shared by reference, which is enough because they are immutable; only settings
     * is passed through Copier.cloneObject.
     */
    override fun clone(source: AuthMethod): AuthMethod {
        val result = AuthMethod()
        result.description = source.description
        result.name = source.name
        result.settings = Copier.cloneObject(source.settings, AuthMethodSettings::class.java)
        result.title = source.title
        result.type = source.type
        return result
    }

    override fun create(): AuthMethod {
        return AuthMethod()
    }

    override fun createArray(count: Int): Array<AuthMethod?> {
        return arrayOfNulls(count)
    }

    override fun equals(obj1: AuthMethod, obj2: AuthMethod): Boolean {
        return Objects.equals(obj1.description, obj2.description) &&
                Objects.equals(obj1.name, obj2.name) &&
                Objects.equals(obj1.settings, obj2.settings) &&
                Objects.equals(obj1.title, obj2.title) &&
                Objects.equals(obj1.type, obj2.type)
    }

    override fun hashCode(obj: AuthMethod): Int {
        // Field order in the fold matters, so swapping the name and title values usually changes
        // the hash. With all five fields null the result is 31^5 = 28629151.
        var hash = 1
        hash = 31 * hash + Objects.hashCode(obj.description)
        hash = 31 * hash + Objects.hashCode(obj.name)
        hash = 31 * hash + Objects.hashCode(obj.settings)
        hash = 31 * hash + Objects.hashCode(obj.title)
        hash = 31 * hash + Objects.hashCode(obj.type)
        return hash
    }

    override fun read(obj: AuthMethod, parcel: Parcel) {
        // Each string is interned when present, so repeated equal values share one instance; a
        // null string stays null.
        obj.description = parcel.readString()?.intern()
        obj.name = parcel.readString()?.intern()
        obj.settings = Serializer.read(parcel, AuthMethodSettings::class.java)
        obj.title = parcel.readString()?.intern()
        obj.type = parcel.readString()?.intern()
    }

    override fun getFieldsParameter(): String? {
        // Lists the four top-level strings plus settings.confirm-token_type, which hyphen-joins
        // two names under settings. Together they cover the five keys the JSON read accepts.
        return "description,name,title,type,settings.confirm-token_type"
    }

    override fun getCurrentVersion(): Int {
        return -1795256021
    }

    @Throws(IOException::class)
    override fun read(fieldName: String, obj: AuthMethod, json: JsonParser, source: JsonNode?): Boolean {
        // Matching is by exact, case-sensitive name; any other name returns false and leaves obj
        // unchanged.
        when (fieldName) {
            "description" -> obj.description = json.valueAsString?.intern()
            "name" -> obj.name = json.valueAsString?.intern()
            "type" -> obj.type = json.valueAsString?.intern()
            "title" -> obj.title = json.valueAsString?.intern()
            "settings" -> obj.settings = JacksonJsoner.readObject(json, source, AuthMethodSettings::class.java)
            else -> return false
        }
        return true
    }

    override fun toString(obj: AuthMethod): String {
        return "{ _class_=ru.valvonex.models.auth.AuthMethod, description=${obj.description}, name=${obj.name}, settings=${obj.settings}, title=${obj.title}, type=${obj.type} }"
    }

    override fun write(obj: AuthMethod, parcel: Parcel) {
        parcel.writeString(obj.description)
        parcel.writeString(obj.name)
        Serializer.write(parcel, obj.settings, AuthMethodSettings::class.java)
        parcel.writeString(obj.title)
        parcel.writeString(obj.type)
    }
}
