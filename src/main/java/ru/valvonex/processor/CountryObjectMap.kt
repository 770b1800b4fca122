/*
 * Maps Country objects, with an int id, an int priority and a title string, to and from parcels
 * and JSON, and gives them copy, equality, hash and text forms. The parcel layout is int, int,
 * string, and read must consume it in exactly the order write produces it. In JSON, the numbers go
 * through JacksonJsoner.tryParseInteger and the title comes from the parser's string value, and
 * the title is interned on both the parcel and the JSON path.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode

import java.io.IOException
import java.util.Objects

import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.content.Country

class CountryObjectMap : ObjectMap<Country> {
    override fun clone(source: Country): Country {
        val dest: Country = create()
        dest.id = source.id
        dest.priority = source.priority
        dest.title = source.title
        return dest
    }

    override fun create(): Country {
        return Country()
    }

    override fun createArray(count: Int): Array<Country?> {
        return arrayOfNulls<Country>(count) as Array<Country?>
    }

    override fun equals(obj1: Country, obj2: Country): Boolean {
        // Ids and priorities compare as ints; titles compare with Objects.equals, so two null
        // titles match.
        return (((obj1.id == obj2.id && obj1.priority == obj2.priority)
                && Objects.equals(obj1.title, obj2.title)))
    }

    override fun hashCode(obj: Country): Int {
        // For example, id 1, priority 2 and a null title give 1*31+1 = 32, then 32*31+2 = 994,
        // then 994*31+0 = 30814; larger values wrap around on Int overflow.
        var result: Int = 1
        result = result * 31 + obj.id
        result = result * 31 + obj.priority
        result = result * 31 + Objects.hashCode(obj.title)
        return result
    }

    override fun read(obj: Country, parcel: Parcel) {
        obj.id = parcel.readInt()
        obj.priority = parcel.readInt()
        // Interning lets equal titles share one string, and a null title stays null.
        obj.title = parcel.readString()?.intern()
    }

    override fun write(obj: Country, parcel: Parcel) {
        parcel.writeInt(obj.id)
        parcel.writeInt(obj.priority)
        parcel.writeString(obj.title)
    }

    override fun toString(obj: Country): String {
        val sb: StringBuilder = java.lang.StringBuilder("{ ")
        sb.append("_class_").append('=').append("ru.valvonex.models.content.Country").append(", ")
        sb.append("id").append('=').append(obj.id).append(", ")
        sb.append("priority").append('=').append(obj.priority).append(", ")
        sb.append("title").append('=').append(obj.title)
        sb.append(" ")
        sb.append('}')
        return sb.toString()
    }

    @Throws(IOException::class)
    override fun read(fieldName: String, obj: Country, json: JsonParser, source: JsonNode?): Boolean {
        var result: Boolean = true
        // Each key handled here matches an entry in getFieldsParameter; any other name returns
        // false and leaves obj unchanged.
        when (fieldName) {
            "id" -> obj.id = JacksonJsoner.tryParseInteger(json)
            "priority" -> obj.priority = JacksonJsoner.tryParseInteger(json)
            "title" -> obj.title = json.getValueAsString()?.intern()
            else -> result = false
        }
        return result
    }

    override fun getFieldsParameter(): String? = "id,priority,title"

    override fun getCurrentVersion(): Int = -1201118242
}
