/*
 * Maps Person objects between three forms: a binary Parcel stream, JSON read one field at a time
 * from a Jackson parser, and in-memory copies. It also supplies value equality, hashing and a
 * debug string. Nested PersonImages and the PersonType array are passed to Copier, Serializer and
 * JacksonJsoner together with their class, while this map handles the strings and id itself. The
 * parcel read and write methods must keep the same field order, because the stream carries no
 * field names.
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
import ru.valvonex.models.content.PersonImages
import ru.valvonex.models.content.PersonType

internal class PersonObjectMap : ObjectMap<Person> {
    override fun getCurrentVersion(): Int = 1401926649

    override fun create(): Person {
        return Person()
    }

    override fun createArray(count: Int): Array<Person?> {
        return arrayOfNulls(count)
    }

    override fun clone(source: Person): Person {
        val obj_ = create()
        obj_.firstName = source.firstName
        obj_.id = source.id
        // Strings and id are assigned directly, so the copy shares the String instances of source.
        // images and person_types go through Copier with their class instead of being assigned.
        obj_.images = Copier.cloneObject(source.images, PersonImages::class.java)
        obj_.lastName = source.lastName
        obj_.name = source.name
        obj_.person_types = Copier.cloneArray(source.person_types, PersonType::class.java)
        return obj_
    }

    override fun equals(
        obj1: Person,
        obj2: Person
    ): Boolean {
        // A nullable field matches when both sides are null or both hold equal values.
        // person_types is compared with contentEquals, so two distinct arrays with pairwise equal
        // elements match, and so do two null arrays.
        return (if (obj1.firstName != null) obj1.firstName == obj2.firstName else obj2.firstName == null)
                && obj1.id == obj2.id
                && (if (obj1.images != null) obj1.images == obj2.images else obj2.images == null)
                && (if (obj1.lastName != null) obj1.lastName == obj2.lastName else obj2.lastName == null)
                && (if (obj1.name != null) obj1.name == obj2.name else obj2.name == null)
                && obj1.person_types.contentEquals(obj2.person_types)
    }

    override fun hashCode(obj: Person): Int {
        // Each field is folded in as 31 * result + its hash, with null fields adding 0. For
        // example, firstName null and id 7 give 31 * (31 + 0) + 7 = 968 before images is mixed in.
        var result = 31 * (31 + if (obj.firstName != null) obj.firstName.hashCode() else 0) + obj.id
        result = 31 * result + if (obj.images != null) obj.images.hashCode() else 0
        result = 31 * result + if (obj.lastName != null) obj.lastName.hashCode() else 0
        result = 31 * result + if (obj.name != null) obj.name.hashCode() else 0
        result = 31 * result + (obj.person_types?.contentHashCode() ?: 0)
        return result
    }

    override fun toString(obj: Person): String {
        val sb = StringBuilder()
        sb.append("{ _class_=").append("ru.valvonex.models.content.Person")
        sb.append(", firstName=").append(obj.firstName)
        sb.append(", id=").append(obj.id)
        sb.append(", images=").append(obj.images)
        sb.append(", lastName=").append(obj.lastName)
        sb.append(", name=").append(obj.name)
        // contentToString prints the array's elements, or null when person_types is null, rather
        // than the array reference.
        sb.append(", person_types=").append(obj.person_types.contentToString())
        sb.append(" }")
        return sb.toString()
    }

    override fun read(
        obj: Person,
        parcel: Parcel
    ) {
        // Fields are read in the order write emits them: firstName, id, images, lastName, name,
        // person_types. Reordering either side shifts every later value. intern() makes equal
        // strings share one instance, and ?. passes a null string through.
        obj.firstName = parcel.readString()?.intern()
        obj.id = parcel.readInt()
        obj.images = Serializer.read(parcel, PersonImages::class.java) //nullable
        obj.lastName = parcel.readString()?.intern()
        obj.name = parcel.readString()?.intern()
        obj.person_types = Serializer.readArray(parcel, PersonType::class.java) //nullable
    }

    override fun write(
        obj: Person,
        parcel: Parcel
    ) {
        parcel.writeString(obj.firstName)
        parcel.writeInt(obj.id)
        Serializer.write(
            parcel,
            obj.images,
            PersonImages::class.java
        )
        parcel.writeString(obj.lastName)
        parcel.writeString(obj.name)
        Serializer.writeArray(
            parcel,
            obj.person_types,
            PersonType::class.java
        )
    }

    @Throws(IOException::class)
    override fun read(
        fieldName: String,
        obj: Person,
        json: JsonParser,
        source: JsonNode?
    ): Boolean {
        // Handles one JSON field per call, with the parser on that field's value because
        // getValueAsString reads the current token. Returns true when the name is stored, and
        // false for any other name, leaving obj untouched.
        when (fieldName) {
            "lastName" -> {
                obj.lastName = json.getValueAsString()?.intern()
                return true
            }

            "images" -> {
                obj.images = JacksonJsoner.readObject(
                    json,
                    source,
                    PersonImages::class.java
                )
                return true
            }

            "person_types" -> {
                obj.person_types = JacksonJsoner.readArray(
                    json,
                    source,
                    PersonType::class.java
                )
                return true
            }

            "id" -> {
                obj.id = JacksonJsoner.tryParseInteger(json)
                return true
            }

            "name" -> {
                obj.name = json.getValueAsString()?.intern()
                return true
            }

            "firstName" -> {
                obj.firstName = json.getValueAsString()?.intern()
                return true
            }

            else -> return false
        }
    }

    /**
     * Comma-separated field list in which dots step into nested objects and hyphens join several
     * leaf fields under one path. So images.298x357.content_format-id-path-type-url names five
     * fields of that entry.
     */
    override fun getFieldsParameter(): String? = "id,name,images.0x0.content_format-id-path-type-url,images.298x357.content_format-id-path-type-url,person_types.id-title"
}
