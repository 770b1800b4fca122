/*
 * Converts SearchResultSemanticQuery between JSON, a Parcel and copies. Title is its only field,
 * so the JSON key, the single Parcel slot, clone, equality, hash and toString all handle just that
 * one value.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException
import java.util.Objects
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.content.SearchResultSemanticQuery

class SearchResultSemanticQueryObjectMap : ObjectMap<SearchResultSemanticQuery> {
    @Throws(IOException::class)
    override fun read(fieldName: String, obj: SearchResultSemanticQuery, jp: JsonParser, source: JsonNode?): Boolean {
        // Only the title key is recognised; any other key returns false and leaves the parser's
        // current value to the caller.
        when (fieldName) {
            "title" -> {
                obj.title =
                    jp.valueAsString?.intern()
            }
            else -> return false
        }
        return true
    }

    override fun write(obj: SearchResultSemanticQuery, parcel: Parcel) {
        parcel.writeString(obj.title)
    }

    /**
     * The Parcel holds just one string, so this mirrors write exactly; the value read is interned,
     * and a null stays null.
     */
    override fun read(obj: SearchResultSemanticQuery, parcel: Parcel) {
        obj.title = parcel.readString()?.intern()
    }

    override fun clone(source: SearchResultSemanticQuery): SearchResultSemanticQuery {
        val clonedObj = create()
        // Strings are immutable, so sharing the reference still gives an independent copy.
        clonedObj.title = source.title
        return clonedObj
    }

    override fun create(): SearchResultSemanticQuery {
        return SearchResultSemanticQuery()
    }

    override fun createArray(count: Int): Array<SearchResultSemanticQuery?> {
        return arrayOfNulls(count)
    }

    override fun toString(obj: SearchResultSemanticQuery): String {
        return "{ _class_=ru.valvonex.models.content.SearchResultSemanticQuery, " +
                "title=" + obj.title + " }"
    }

    override fun equals(obj1: SearchResultSemanticQuery, obj2: SearchResultSemanticQuery): Boolean {
        return Objects.equals(obj1.title, obj2.title)
    }

    override fun hashCode(obj: SearchResultSemanticQuery): Int {
        var hasher: Int = 1;
        // Objects.hashCode gives 0 for a null title, so a null title hashes to 1*31+0 = 31.
        hasher = hasher * 31 + Objects.hashCode(obj.title);

        return hasher;
    }

    override fun getFieldsParameter(): String {
        return "title"
    }

    override fun getCurrentVersion(): Int {
        return 366142910
    }
}
