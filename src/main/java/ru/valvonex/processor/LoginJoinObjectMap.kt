/*
 * Converts LoginJoin objects to and from a Parcel and JSON, and builds copies, equality, hashes
 * and text from its two fields, external and type. The parcel write and read must handle the
 * fields in the same order: the external string first, then the type enum through Serializer.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode

import java.io.IOException

import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.user.LoginJoin
import ru.valvonex.models.user.LoginJoinType

class LoginJoinObjectMap : ObjectMap<LoginJoin> {
    override fun create(): LoginJoin {
        return LoginJoin()
    }

    override fun createArray(count: Int): Array<LoginJoin?> {
        return arrayOfNulls(count)
    }

    override fun clone(source: LoginJoin): LoginJoin {
        val obj = create()
        obj.external = source.external
        obj.type = source.type
        return obj
    }

    /**
     * The field order here must match the parcel read below; a different order on either side
     * would misread the parcel.
     */
    override fun write(obj: LoginJoin, parcel: Parcel) {
        with (parcel) {
            writeString(obj.external)
            Serializer.writeEnum(parcel, obj.type)
        }
    }

    override fun read(obj: LoginJoin, parcel: Parcel) {
        with (obj) {
            // intern() runs only on a non-null string, so a null external stays null.
            external = parcel.readString()?.intern()
            type = Serializer.readEnum(parcel, LoginJoinType::class.java)
        }
    }

    /**
     * Only "external" and "type" are set; any other name returns false and leaves obj unchanged.
     */
    @Throws(IOException::class)
    override fun read(fieldName: String, obj: LoginJoin, json: JsonParser, source: JsonNode?): Boolean {
        val result = true
        when (fieldName) {
            "external" -> obj.external = json.valueAsString?.intern()
            "type" -> obj.type = JacksonJsoner.readEnum(
                json.valueAsString,
                LoginJoinType::class.java
            )
            else -> return false
        }
        return result
    }

    override fun equals(obj1: LoginJoin, obj2: LoginJoin): Boolean {
        if (obj1 === obj2) return true
        if (obj1.external != obj2.external) return false
        if (obj1.type != obj2.type) return false
        return true
    }

    /**
     * Null fields count as 0, so with both fields null the hash is 31*(31*1+0)+0 = 961.
     */
    override fun hashCode(obj: LoginJoin): Int {
        var hash = 1
        hash = 31 * hash + (obj.external?.hashCode() ?: 0)
        hash = 31 * hash + (obj.type?.hashCode() ?: 0)
        return hash
    }

    override fun toString(obj: LoginJoin): String {
        val sb = StringBuilder()
        sb.append("{ _class_=")
        sb.append("ru.valvonex.models.user.LoginJoin")
        sb.append(", external=").append(obj.external)
        // A null type appears as null, because Kotlin's toString accepts a null receiver.
        sb.append(", type=").append(obj.type.toString())
        sb.append(" }")
        return sb.toString()
    }

    override fun getCurrentVersion(): Int {
        return -259260989
    }

    /**
     * Lists the same two names the JSON read accepts, separated by commas.
     */
    override fun getFieldsParameter(): String {
        return "external,type"
    }
}
