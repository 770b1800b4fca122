/*
 * Implements the ObjectMap contract for Lang: creating, copying, comparing, hashing and printing
 * instances, and moving them to and from a Parcel and JSON. Both Parcel methods handle id, name,
 * selfName and title in one fixed order, so each must mirror the other. JSON input arrives one
 * field name at a time. The read overload reports whether it recognized that key.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode

import java.io.IOException

import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.content.Lang

class LangObjectMap : ObjectMap<Lang> {
    /**
     * Builds a fresh Lang through create() and assigns the four fields, so the clone shares the
     * source's string references.
     */
    override fun clone(source: Lang): Lang {
        val cloned = create()
        cloned.id = source.id
        cloned.name = source.name
        cloned.selfName = source.selfName
        cloned.title = source.title
        return cloned
    }

    override fun create(): Lang {
        return Lang()
    }

    override fun createArray(count: Int): Array<Lang?> {
        return arrayOfNulls(count)
    }

    override fun equals(obj1: Lang, obj2: Lang): Boolean {
        return obj1.id == obj2.id &&
                obj1.name == obj2.name &&
                obj1.selfName == obj2.selfName &&
                obj1.title == obj2.title
    }

    override fun hashCode(obj: Lang): Int {
        var hashCode = 1
        // Starts from 1 and folds in each field with multiplier 31. A null string contributes 0,
        // because Kotlin's hashCode on a nullable receiver returns 0 for null.
        hashCode = hashCode * 31 + obj.id
        hashCode = hashCode * 31 + obj.name.hashCode()
        hashCode = hashCode * 31 + obj.selfName.hashCode()
        hashCode = hashCode * 31 + obj.title.hashCode()
        return hashCode
    }

    /**
     * Fields must be consumed in exactly the order write emits them. Any mismatch would shift
     * every later value into the wrong field.
     */
    override fun read(obj: Lang, parcel: Parcel) {
        obj.id = parcel.readInt()

        // Interning makes repeated language strings share one instance, and a null string stays
        // null.
        obj.name = parcel.readString()?.intern()

        obj.selfName = parcel.readString()?.intern()

        obj.title = parcel.readString()?.intern()
    }

    override fun toString(obj: Lang): String {
        val sb = StringBuilder("{")

        sb.append(" _class_=")
        sb.append("ru.valvonex.models.content.Lang, ")
        sb.append("id=")
        sb.append(obj.id)
        sb.append(", ")
        sb.append("name=")
        sb.append(obj.name)
        sb.append(", ")
        sb.append("selfName=")
        sb.append(obj.selfName)
        sb.append(", ")
        sb.append("title=")
        sb.append(obj.title)
        sb.append(" }")

        return sb.toString()
    }

    override fun write(obj: Lang, parcel: Parcel) {
        parcel.writeInt(obj.id)
        parcel.writeString(obj.name)
        parcel.writeString(obj.selfName)
        parcel.writeString(obj.title)
    }

    override fun getCurrentVersion(): Int {
        return -1061031301
    }

    /**
     * Lists the JSON keys handled below, with selfName spelled in lowercase to match its case
     * label.
     */
    override fun getFieldsParameter(): String {
        return "id,name,selfname,title"
    }

    @Throws(IOException::class)
    override fun read(fieldName: String, obj: Lang, json: JsonParser, source: JsonNode?): Boolean {
        when (fieldName) {
            "id" -> {
                obj.id = JacksonJsoner.tryParseInteger(json)
                return true
            }

            "name" -> {
                obj.name = json.valueAsString?.intern()
                return true
            }

            "title" -> {
                obj.title = json.valueAsString?.intern()
                return true
            }

            "selfname" -> {
                obj.selfName = json.valueAsString?.intern()
                return true
            }
        }
        // Keys not listed leave obj unchanged and return false.
        return false
    }
}
