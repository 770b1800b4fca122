/*
 * Converts FilterLanguage to and from a parcel, JSON fields and text, and gives it equality,
 * hashing and copying over id, name and title. The parcel layout is the int id, then the name and
 * title strings, and write and read must agree on it.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.filter.FilterLanguage
import java.io.IOException
import java.util.Objects

class FilterLanguageObjectMap : ObjectMap<FilterLanguage> {

    override fun getCurrentVersion(): Int = -666378641

    override fun getFieldsParameter(): String = "id,name,title"

    override fun create(): FilterLanguage = FilterLanguage()

    @Suppress("UNCHECKED_CAST")
    override fun createArray(count: Int): Array<FilterLanguage> =
        arrayOfNulls<FilterLanguage>(count) as Array<FilterLanguage>

    override fun equals(obj1: FilterLanguage, obj2: FilterLanguage): Boolean =
        obj1.id == obj2.id && obj1.name == obj2.name && obj1.title == obj2.title

    /**
     * The 31-multiplier chain runs id, name, title, and null strings count as 0: id 1 with null
     * name and title gives (32 * 31 + 0) * 31 + 0 = 30752.
     */
    override fun hashCode(obj: FilterLanguage): Int =
        (((obj.id + 31) * 31 + Objects.hashCode(obj.name)) * 31 + Objects.hashCode(obj.title))

    override fun read(obj: FilterLanguage, parcel: Parcel) {
        obj.id = parcel.readInt()
        obj.name = parcel.readString()?.intern()
        obj.title = parcel.readString()?.intern()
    }

    override fun toString(obj: FilterLanguage): String =
        "{ _class_=ru.valvonex.models.filter.FilterLanguage, id=${obj.id}, name=${obj.name}, title=${obj.title} }"

    override fun write(obj: FilterLanguage, parcel: Parcel) {
        parcel.writeInt(obj.id)
        parcel.writeString(obj.name)
        parcel.writeString(obj.title)
    }

    @Throws(IOException::class)
    override fun read(fieldName: String, obj: FilterLanguage, json: JsonParser, source: JsonNode?): Boolean {
        // Strings are interned as in the parcel read; unknown names return false.
        when (fieldName) {
            "id" -> obj.id = JacksonJsoner.tryParseInteger(json)
            "name" -> obj.name = json.valueAsString?.intern()
            "title" -> obj.title = json.valueAsString?.intern()
            else -> return false
        }
        return true
    }

    /**
     * The new instance shares the name and title String references with source; String is
     * immutable, so neither object can change the other's text through them.
     */
    override fun clone(source: FilterLanguage): FilterLanguage =
        create().also {
            it.id = source.id
            it.name = source.name
            it.title = source.title
        }
}
