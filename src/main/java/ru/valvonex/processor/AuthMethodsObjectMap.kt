/*
 * Converts AuthMethods, which holds an array of AuthMethod, to and from parcel and JSON form, and
 * supplies copy, equality, hash and text for it. All work on the elements is handed to Copier,
 * Serializer and JacksonJsoner, and each call passes the AuthMethod class as the element type.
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
import ru.valvonex.models.auth.AuthMethods
import java.io.IOException
import java.util.Arrays

class AuthMethodsObjectMap : ObjectMap<AuthMethods> {
    override fun clone(source: AuthMethods): AuthMethods {
        val clone = create()
        clone.methods = Copier.cloneArray(source.methods, AuthMethod::class.java)
        return clone
    }

    override fun create(): AuthMethods = AuthMethods()

    override fun createArray(count: Int): Array<AuthMethods?> = arrayOfNulls(count)

    /**
     * Compares the arrays element by element using each element's equals, and two null arrays
     * count as equal.
     */
    override fun equals(obj1: AuthMethods, obj2: AuthMethods): Boolean =
            Arrays.equals(obj1.methods, obj2.methods)

    /**
     * A null array hashes to 0, so an AuthMethods whose methods is null gives 31 + 0 = 31.
     */
    override fun hashCode(obj: AuthMethods): Int = 31 + Arrays.hashCode(obj.methods)

    override fun read(obj: AuthMethods, parcel: Parcel) {
        obj.methods = Serializer.readArray(parcel, AuthMethod::class.java)
    }

    override fun toString(obj: AuthMethods): String {
        val sb = StringBuilder("{ _class_=ru.valvonex.models.auth.AuthMethods").append(", methods=")
                .append(Arrays.toString(obj.methods)).append(" }")
        return sb.toString()
    }

    override fun write(obj: AuthMethods, parcel: Parcel) {
        Serializer.writeArray(parcel, obj.methods, AuthMethod::class.java)
    }

    override fun getCurrentVersion(): Int = 1345212712

    @Throws(IOException::class)
    override fun read(fieldName: String, obj: AuthMethods, json: JsonParser, source: JsonNode?): Boolean {
        return when (fieldName) {
            "methods" -> {
                obj.methods = JacksonJsoner.readArray(json, source, AuthMethod::class.java)
                true
            }
            else -> false
        }
    }

    /**
     * Lists the nested fields of methods as dotted paths with hyphen-separated names. The settings
     * part names confirm and token_type, the two fields AuthMethodSettingsObjectMap maps.
     */
    override fun getFieldsParameter(): String =
            "methods.description-name-title-type,methods.settings.confirm-token_type"
}
