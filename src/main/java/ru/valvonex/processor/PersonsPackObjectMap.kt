/*
 * Maps PersonsPack, an id and a title with an array of Person, across a Parcel stream,
 * field-by-field JSON and in-memory copies, and supplies equality, hashing and a debug string. The
 * persons array is handed to Copier, Serializer and JacksonJsoner with Person::class.java, so each
 * element is processed by those helpers, while id and title are handled here directly.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException
import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.content.Person
import ru.valvonex.models.content.PersonsPack

internal class PersonsPackObjectMap : ObjectMap<PersonsPack> {
    override fun getCurrentVersion(): Int = 1190798358

    override fun create(): PersonsPack {
        return PersonsPack()
    }

    override fun createArray(count: Int): Array<PersonsPack?> {
        return arrayOfNulls(count)
    }

    override fun clone(source: PersonsPack): PersonsPack {
        val obj_ = create()
        obj_.id = source.id
        // Only persons goes through Copier. title is assigned, so the copy shares the String
        // instance with source.
        obj_.persons = Copier.cloneArray(source.persons, Person::class.java)
        obj_.title = source.title
        return obj_
    }

    override fun equals(
        obj1: PersonsPack,
        obj2: PersonsPack
    ): Boolean {
        // persons is compared with contentEquals, so arrays of equal length with pairwise equal
        // elements match whatever their identity.
        return obj1.id == obj2.id
                && obj1.persons.contentEquals(obj2.persons)
                && (if (obj1.title != null) obj1.title == obj2.title else obj2.title == null)
    }

    override fun hashCode(obj: PersonsPack): Int {
        var result = 31 * (31 + obj.id)
        // contentHashCode mixes in each element's hash, which agrees with the element-wise
        // equality above, so equal packs hash alike.
        result = 31 * result + obj.persons.contentHashCode()
        result = 31 * result + if (obj.title != null) obj.title.hashCode() else 0
        return result
    }

    override fun toString(obj: PersonsPack): String {
        val sb = StringBuilder()
        sb.append("{ _class_=").append("ru.valvonex.models.content.PersonsPack")
        sb.append(", id=").append(obj.id)
        sb.append(", persons=").append(obj.persons.contentToString())
        sb.append(", title=").append(obj.title)
        sb.append(" }")
        return sb.toString()
    }

    override fun read(
        obj: PersonsPack,
        parcel: Parcel
    ) {
        // The order id, persons, title mirrors write. The stream has no field tags, so any
        // mismatch misreads every following value.
        obj.id = parcel.readInt()
        obj.persons = Serializer.readArray(
            parcel,
            Person::class.java
        ) //nullable
        obj.title = parcel.readString()?.intern()
    }

    override fun write(
        obj: PersonsPack,
        parcel: Parcel
    ) {
        parcel.writeInt(obj.id)
        Serializer.writeArray(
            parcel,
            obj.persons,
            Person::class.java
        )
        parcel.writeString(obj.title)
    }

    @Throws(IOException::class)
    override fun read(
        fieldName: String,
        obj: PersonsPack,
        json: JsonParser,
        source: JsonNode?
    ): Boolean {
        // Fields may arrive in any order because each call matches a single name. Unknown names
        // return false and leave obj untouched.
        when (fieldName) {
            "persons" -> {
                obj.persons = JacksonJsoner.readArray(
                    json,
                    source,
                    Person::class.java
                )
                return true
            }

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
     * The persons.* entries reach into the nested Person objects and list the same sub-fields that
     * PersonObjectMap names for a single person.
     */
    override fun getFieldsParameter(): String? = "id,title,persons.id-name,persons.images.0x0.content_format-id-path-type-url,persons.images.298x357.content_format-id-path-type-url,persons.person_types.id-title"
}
