/*
 * Maps LocalizationType objects to and from a Parcel and JSON, and gives equals, hashCode,
 * toString and clone over five fields. The nested Lang field is never built here by hand:
 * Serializer reads and writes it, Copier clones it and JacksonJsoner parses it, each given
 * Lang::class.java. The JSON key short_title differs from the property name shortTitle, and
 * read(fieldName, ...) is the only place that links the two.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException
import java.util.Objects
import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.content.Lang
import ru.valvonex.models.content.LocalizationType

class LocalizationTypeObjectMap : ObjectMap<LocalizationType> {
    override fun getCurrentVersion(): Int = -1913383909

    /**
     * The lang entry lists the nested Lang keys after the dot, separated by dashes so they stay
     * one comma-separated entry.
     */
    override fun getFieldsParameter(): String? = "description,id,short_title,title,lang.id-name-selfname-title"
    override fun toString(obj: LocalizationType): String {
        val sb = StringBuilder()
        sb.append("{ _class_=ru.valvonex.models.content.LocalizationType, ")
        sb.append("description=")
        sb.append(obj.description).append(", ")
        sb.append("id=")
        sb.append(obj.id)
        sb.append(", ")
        sb.append("lang=")
        sb.append(obj.lang.toString())
        sb.append(", ")
        // The label uses the property name shortTitle, not the JSON key short_title.
        sb.append("shortTitle=")
        sb.append(obj.shortTitle).append(", ")
        sb.append("title=")
        sb.append(obj.title).append(" }")
        return sb.toString()
    }

    override fun create(): LocalizationType {
        return LocalizationType()
    }

    override fun createArray(count: Int): Array<LocalizationType?> {
        return arrayOfNulls(count)
    }

    /**
     * Reads in the same order write stores: string, int, Lang, string, string. Moving a field in
     * only one of the two methods misreads every later value.
     */
    override fun read(obj: LocalizationType, parcel: Parcel) {
        obj.description = parcel.readString()?.intern()
        obj.id = parcel.readInt()
        obj.lang = Serializer.read(parcel, Lang::class.java)
        obj.shortTitle = parcel.readString()?.intern()
        obj.title = parcel.readString()?.intern()
    }

    override fun write(obj: LocalizationType, parcel: Parcel) {
        parcel.writeString(obj.description)
        parcel.writeInt(obj.id)
        Serializer.write(parcel, obj.lang, Lang::class.java)
        parcel.writeString(obj.shortTitle)
        parcel.writeString(obj.title)
    }

    /**
     * lang is compared with Objects.equals, which treats two nulls as equal and otherwise uses
     * Lang's equals.
     */
    override fun equals(obj1: LocalizationType, obj2: LocalizationType): Boolean {
        return (Objects.equals(obj1.description, obj2.description)
                && obj1.id == obj2.id
                && Objects.equals(obj1.lang, obj2.lang)
                && Objects.equals(obj1.shortTitle, obj2.shortTitle)
                && Objects.equals(obj1.title, obj2.title))
    }

    /**
     * Worked example, with every string and lang null and id 5: (31+0)*31+5 = 966, then 966*31 =
     * 29946, 29946*31 = 928326, 928326*31 = 28778106.
     */
    override fun hashCode(obj: LocalizationType): Int {
        return (((((31 + Objects.hashCode(obj.description)) * 31 + obj.id) * 31 + Objects.hashCode(obj.lang)) * 31
                + Objects.hashCode(obj.shortTitle)) * 31 + Objects.hashCode(obj.title))
    }

    public override fun clone(source: LocalizationType): LocalizationType {
        val dest = create()
        dest.description = source.description
        dest.id = source.id
        // Lang is passed through Copier.cloneObject rather than assigned. The other fields are
        // immutable values and are assigned directly.
        dest.lang = Copier.cloneObject(source.lang, Lang::class.java)
        dest.shortTitle = source.shortTitle
        dest.title = source.title
        return dest
    }

    @Throws(IOException::class)
    override fun read(
        fieldName: String,
        obj: LocalizationType,
        json: JsonParser,
        source: JsonNode?
    ): Boolean {
        // Cases use the JSON spelling, so short_title fills shortTitle.
        when (fieldName) {
            "description" -> {
                obj.description = json.valueAsString?.intern()
                return true
            }

            "id" -> {
                obj.id = JacksonJsoner.tryParseInteger(json)
                return true
            }

            "lang" -> {
                obj.lang = JacksonJsoner.readObject(json, source, Lang::class.java)
                return true
            }

            "short_title" -> {
                obj.shortTitle = json.valueAsString?.intern()
                return true
            }

            "title" -> {
                obj.title = json.valueAsString?.intern()
                return true
            }
        }
        // Any other key returns false and leaves obj untouched.
        return false
    }
}
