/*
 * Handles the two fields of Restrictable, available and restricted, through the ObjectMap
 * operations: clone, equality, hashing, a text form, binary write and read, and a JSON read by
 * field name. Binary write and read both put available first and restricted second. That order
 * must stay matched because the parcel carries values only.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.content.Restrictable
import java.io.IOException

class RestrictableObjectMap : ObjectMap<Restrictable> {
    override fun clone(source: Restrictable): Restrictable {
        val res = create()
        res.available = source.available
        res.restricted = source.restricted
        return res
    }

    override fun create(): Restrictable {
        return Restrictable()
    }

    override fun getCurrentVersion(): Int = -160687198

    override fun createArray(count: Int): Array<Restrictable?> {
        return arrayOfNulls<Restrictable>(count)
    }

    /**
     * Lists the same two names that the JSON read below accepts.
     */
    override fun getFieldsParameter(): String? = "available,restricted"

    /**
     * available is a boolean compared with ==. restricted goes through Objects.equals, so two
     * nulls count as equal.
     */
    override fun equals(obj1: Restrictable, obj2: Restrictable): Boolean {
        return obj1.available == obj2.available &&
            java.util.Objects.equals(obj1.restricted, obj2.restricted)
    }

    /**
     * Example with available=true and restricted=null: 1*31+1231 = 1262, then 1262*31+0 = 39122.
     */
    override fun hashCode(obj: Restrictable): Int {
        var h = 1
        h = h * 31 + if (obj.available) 1231 else 1237
        h = h * 31 + java.util.Objects.hashCode(obj.restricted)
        return h
    }

    /**
     * A non-null restricted string is interned, and a null string stays null.
     */
    override fun read(obj: Restrictable, parcel: Parcel) {
        obj.available = Serializer.readBoolean(parcel)
        obj.restricted = parcel.readString()?.intern()
    }

    /**
     * Returns false for any name other than available or restricted, and leaves obj unchanged in
     * that case.
     */
    @Throws(IOException::class)
    override fun read(fieldName: String, obj: Restrictable, json: JsonParser, source: JsonNode?): Boolean {
        when (fieldName) {
            "available" -> {
                obj.available = JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "restricted" -> {
                obj.restricted = json.valueAsString?.intern()
                return true
            }
            else -> return false
        }
    }

    override fun toString(obj: Restrictable): String {
        val format = StringBuilder()
        format.append("{ _class_=ru.valvonex.models.content.Restrictable")
        format.append(", available=").append(obj.available)
        format.append(", restricted=").append(obj.restricted)
        format.append(" }")
        return format.toString()
    }

    /**
     * Writes exactly what read consumes, with the boolean first and the string second.
     */
    override fun write(obj: Restrictable, parcel: Parcel) {
        Serializer.writeBoolean(parcel, obj.available)
        parcel.writeString(obj.restricted)
    }
}
