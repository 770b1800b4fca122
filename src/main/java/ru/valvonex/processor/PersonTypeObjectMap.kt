/*
 * Maps PersonType, an id and a title, between a Parcel stream, field-by-field JSON and in-memory
 * copies, and supplies equality, hashing and a debug string. Parcel read and write both use the
 * order id then title, and the two must stay in step.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.content.PersonType

internal class PersonTypeObjectMap : ObjectMap<PersonType> {
    override fun getCurrentVersion(): Int = 1110313211

    override fun create(): PersonType {
        return PersonType()
    }

    override fun createArray(count: Int): Array<PersonType?> {
        return arrayOfNulls(count)
    }

    override fun clone(source: PersonType): PersonType {
        val obj_ = create()
        obj_.id = source.id
        obj_.title = source.title
        return obj_
    }

    override fun equals(
        obj1: PersonType,
        obj2: PersonType
    ): Boolean {
        // id is compared as a plain int, and a null title equals only another null title.
        return obj1.id == obj2.id
                && (if (obj1.title != null) obj1.title == obj2.title else obj2.title == null)
    }

    override fun hashCode(obj: PersonType): Int {
        // Example: id 5 and a null title give 31 * (31 + 5) = 1116, then 31 * 1116 + 0 = 34596.
        var result = 31 * (31 + obj.id)
        result = 31 * result + if (obj.title != null) obj.title.hashCode() else 0
        return result
    }

    override fun toString(obj: PersonType): String {
        val sb = StringBuilder()
        sb.append("{ _class_=").append("ru.valvonex.models.content.PersonType")
        sb.append(", id=").append(obj.id)
        sb.append(", title=").append(obj.title)
        sb.append(" }")
        return sb.toString()
    }

    override fun read(
        obj: PersonType,
        parcel: Parcel
    ) {
        obj.id = parcel.readInt()
        // intern() shares one instance among equal titles, and a null title stays null through ?.
        obj.title = parcel.readString()?.intern()
    }

    override fun write(
        obj: PersonType,
        parcel: Parcel
    ) {
        parcel.writeInt(obj.id)
        parcel.writeString(obj.title)
    }

    @Throws(IOException::class)
    override fun read(
        fieldName: String,
        obj: PersonType,
        json: JsonParser,
        source: JsonNode?
    ): Boolean {
        // Names other than id and title return false and leave obj unchanged, so the caller
        // decides what to do with them.
        when (fieldName) {
            "id" -> {
                obj.id = JacksonJsoner.tryParseInteger(json)
                return true
            }

            "title" -> {
                obj.title = json.getValueAsString()?.intern()
                return true
            }

            else -> return false
        }
    }

    /**
     * Lists exactly the two JSON fields that read accepts.
     */
    override fun getFieldsParameter(): String? = "id,title"
}
