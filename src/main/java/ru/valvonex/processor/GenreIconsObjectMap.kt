/*
 * Provides GenreIcons, a holder for a single string, with the mapping layer's operations: create,
 * copy, compare, hash, print, Parcel transfer and JSON reading. Its one property, icon_32, is
 * stored in JSON under the key 32, and both read and the field list use that key.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.content.GenreIcons
import java.io.IOException

class GenreIconsObjectMap : ObjectMap<GenreIcons> {
    override fun clone(source: GenreIcons): GenreIcons {
        val newObject = create()
        newObject.icon_32 = source.icon_32
        return newObject
    }

    override fun create(): GenreIcons {
        return GenreIcons()
    }

    override fun createArray(count: Int): Array<GenreIcons?> {
        return arrayOfNulls(count)
    }

    override fun equals(obj1: GenreIcons, obj2: GenreIcons): Boolean {
        return (obj1.icon_32 == obj2.icon_32)
    }

    override fun hashCode(obj: GenreIcons): Int {
        // A null icon gives 31; otherwise the result is 31 plus the string's hash.
        return (31
                + (if (obj.icon_32 != null) obj.icon_32!!.hashCode() else 0))
    }

    override fun getCurrentVersion(): Int {
        return 366142910
    }

    override fun read(obj: GenreIcons, parcel: Parcel) {
        // The Parcel holds only this one string, so read and write stay in step without any
        // ordering concerns; interning lets equal values share one instance.
        obj.icon_32 = parcel.readString()
        if (obj.icon_32 != null) {
            obj.icon_32 = obj.icon_32!!.intern()
        }
    }

    override fun write(obj: GenreIcons, parcel: Parcel) {
        parcel.writeString(obj.icon_32)
    }

    @Throws(IOException::class)
    override fun read(
        fieldName: String, obj: GenreIcons, json: JsonParser, source: JsonNode?
    ): Boolean {
        when (fieldName) {
            "32" -> {
                obj.icon_32 = json.valueAsString
                if (obj.icon_32 != null) {
                    obj.icon_32 = obj.icon_32!!.intern()
                }
                return true
            }
        }
        return false
    }

    override fun getFieldsParameter(): String {
        return "32"
    }

    override fun toString(obj: GenreIcons): String {
        val sb: StringBuilder = StringBuilder()
        sb.append("{ _class_=ru.valvonex.models.content.GenreIcons")
        sb.append(", icon_32=").append(obj.icon_32)
        sb.append(" }")
        return sb.toString()
    }
}
