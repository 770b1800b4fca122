/*
 * Maps SearchPreset objects between JSON, a Parcel and in-memory copies. The JSON reader fills an
 * instance made by create one key at a time, while write and the Parcel read move id and then
 * query in one fixed order. Equality, hashing and toString all use the same two fields, so presets
 * that compare equal also hash alike.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException
import java.util.Objects
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.SearchPreset

class SearchPresetObjectMap : ObjectMap<SearchPreset> {
    @Throws(IOException::class)
    override fun read(fieldName: String, obj: SearchPreset, jp: JsonParser, source: JsonNode?): Boolean {
        // Consumes one JSON value for a known key and returns true; any other key returns false
        // without touching the parser.
        when (fieldName) {
            "id" -> {
                obj.id = JacksonJsoner.tryParseInteger(jp)
            }
            "query" -> {
                // Interning makes repeated query texts share one String instance; a JSON null
                // stays null through the safe call.
                obj.query =
                    jp.valueAsString?.intern()
            }
            else -> return false
        }
        return true
    }

    override fun write(obj: SearchPreset, parcel: Parcel) {
        parcel.writeInt(obj.id)
        parcel.writeString(obj.query)
    }

    /**
     * Reads in the same order that write used, id first and then query; the Parcel carries no
     * field names.
     */
    override fun read(obj: SearchPreset, parcel: Parcel) {
        obj.id = parcel.readInt()
        obj.query = parcel.readString()?.intern()
    }

    override fun clone(source: SearchPreset): SearchPreset {
        val clonedObj = create()
        clonedObj.id = source.id
        clonedObj.query = source.query
        return clonedObj
    }

    override fun create(): SearchPreset {
        return SearchPreset()
    }

    override fun createArray(count: Int): Array<SearchPreset?> {
        return arrayOfNulls(count)
    }

    override fun toString(obj: SearchPreset): String {
        return "{ _class_=ru.valvonex.models.SearchPreset, " +
                "id=" + obj.id + ", " +
                "query=" + obj.query + " }"
    }

    override fun equals(obj1: SearchPreset, obj2: SearchPreset): Boolean {
        return obj1.id == obj2.id && Objects.equals(obj1.query, obj2.query)
    }

    override fun hashCode(obj: SearchPreset): Int {
        var hasher: Int = 1;
        // Example: id 5 with a null query gives 1*31+5 = 36, then 36*31+0 = 1116.
        hasher = hasher * 31 + obj.id
        hasher = hasher * 31 + Objects.hashCode(obj.query);

        return hasher;
    }

    override fun getFieldsParameter(): String {
        return "id,query"
    }

    override fun getCurrentVersion(): Int {
        return 1110313211
    }
}
