/*
 * Converts Background, with its path and type strings, to and from parcel and JSON form, and
 * supplies copy, equality, hash and text for it. It follows the same layout as
 * AuthMethodSettingsObjectMap: parcel fields move in a fixed order, and the JSON read sets one
 * field per call by name.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.content.Background
import java.io.IOException
import java.util.Objects

class BackgroundObjectMap : ObjectMap<Background> {
    /**
     * Copies both references into a new instance, and because strings are immutable the copy does
     * not change when the source's fields are later reassigned.
     */
    override fun clone(source: Background): Background {
        val clone = create()
        clone.path = source.path
        clone.type = source.type
        return clone
    }

    override fun create(): Background = Background()

    override fun createArray(count: Int): Array<Background?> = arrayOfNulls(count)

    override fun equals(obj1: Background, obj2: Background): Boolean =
            Objects.equals(obj1.path, obj2.path) && Objects.equals(obj1.type, obj2.type)

    override fun hashCode(obj: Background): Int = 31 * (31 + Objects.hashCode(obj.path)) + Objects.hashCode(obj.type)

    /**
     * The order must match write, path then type, and reversing only one side would swap the two
     * values.
     */
    override fun read(obj: Background, parcel: Parcel) {
        obj.path = parcel.readString()?.intern()
        obj.type = parcel.readString()?.intern()
    }

    override fun toString(obj: Background): String {
        val sb = StringBuilder("{ _class_=ru.valvonex.models.content.Background").append(", path=")
                .append(obj.path).append(", type=")
                .append(obj.type).append(" }")
        return sb.toString()
    }

    override fun write(obj: Background, parcel: Parcel) {
        parcel.writeString(obj.path)
        parcel.writeString(obj.type)
    }

    override fun getCurrentVersion(): Int = -185892020

    @Throws(IOException::class)
    override fun read(fieldName: String, obj: Background, json: JsonParser, source: JsonNode?): Boolean {
        return when (fieldName) {
            "path" -> {
                obj.path = json.valueAsString?.intern()
                true
            }
            "type" -> {
                obj.type = json.valueAsString?.intern()
                true
            }
            else -> false
        }
    }

    override fun getFieldsParameter(): String = "path,type"
}
