/*
 * Maps VerimatrixToken, which holds a single token string, between JSON and Parcel form, and
 * supplies equality, hashing, copying and a text form on that field alone. The JSON reader handles
 * only the token name and hands every other name back to the caller by returning false. Strings
 * read from either source are interned.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode

import java.io.IOException

import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.user.VerimatrixToken

class VerimatrixTokenObjectMap : ObjectMap<VerimatrixToken> {

    override fun getCurrentVersion(): Int {
        return 366142910
    }

    override fun getFieldsParameter(): String? {
        return "token"
    }

    override fun createArray(count: Int): Array<VerimatrixToken?> {
        return arrayOfNulls(count)
    }

    override fun create(): VerimatrixToken {
        return VerimatrixToken()
    }

    override fun equals(obj1: VerimatrixToken, obj2: VerimatrixToken): Boolean {
        return obj1.token == obj2.token
    }

    /**
     * A null token hashes to 31; otherwise the result is 31 plus the string's hash, which may wrap
     * past Int.MAX_VALUE.
     */
    override fun hashCode(obj: VerimatrixToken): Int {
        return (31 +
                if (obj.token == null)
                    0
                else
                    obj.token!!.hashCode())
    }

    @Throws(IOException::class)
    override fun read(fieldName: String, obj: VerimatrixToken, json: JsonParser, source: JsonNode?): Boolean {
        when (fieldName) {
            "token" -> {
                // A JSON null, or any value the parser gives no string for, stores null here.
                obj.token = json.valueAsString?.intern()
                return true
            }
            else -> {
                return false
            }
        }
    }

    /**
     * Shallow copy: the new instance shares the same token string as source.
     */
    override fun clone(source: VerimatrixToken): VerimatrixToken {
        val cloneInstance = create()
        cloneInstance.token = source.token
        return cloneInstance
    }

    override fun read(obj: VerimatrixToken, parcel: Parcel) {
        obj.token = parcel.readString()?.intern()
    }

    /**
     * Writes the token as the only entry, which read() above takes back in the same single step.
     */
    override fun write(obj: VerimatrixToken, parcel: Parcel) {
        parcel.writeString(obj.token)
    }

    override fun toString(obj: VerimatrixToken): String {
        return (StringBuilder("{ _class_=ru.valvonex.models.user.VerimatrixToken")
                .append(", token=")
                .append(obj.token)
                .toString()
                + " }")
    }
}
