/*
 * Maps CountryList objects without touching any of their state. The copy is a fresh instance, the
 * parcel methods read and write nothing, and the JSON reader accepts no field name. Because write
 * emits no bytes, a CountryList takes no room in a parcel, and read leaves the parcel position
 * where it was.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode

import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.content.CountryList

class CountryListObjectMap : ObjectMap<CountryList> {
    override fun clone(source: CountryList): CountryList {
        // The result is a new CountryList from create(); nothing is copied from source.
        val dest: CountryList = create()
        return dest
    }

    override fun create(): CountryList {
        return CountryList()
    }

    override fun createArray(count: Int): Array<CountryList?> {
        return arrayOfNulls<CountryList>(count) as Array<CountryList?>
    }

    override fun equals(obj1: CountryList, obj2: CountryList): Boolean {
        return false
    }

    override fun hashCode(obj: CountryList): Int {
        // Every instance hashes to 1.
        var result: Int = 1
        return result
    }

    override fun read(obj: CountryList, parcel: Parcel) {
    }

    override fun write(obj: CountryList, parcel: Parcel) {
    }

    override fun toString(obj: CountryList): String {
        val sb: StringBuilder = java.lang.StringBuilder("{ ")
        sb.append("_class_").append('=').append("ru.valvonex.models.content.CountryList").append(", ")
        sb.append(" ")
        sb.append('}')
        return sb.toString()
    }

    override fun read(fieldName: String, obj: CountryList, json: JsonParser, source: JsonNode?): Boolean {
        var result: Boolean = true
        // With only an else branch, every field name returns false and leaves obj unchanged.
        when (fieldName) {
            else -> result = false
        }
        return result
    }

    /**
     * Returns null rather than a field list, matching the JSON reader that accepts no names.
     */
    override fun getFieldsParameter(): String? = null

    override fun getCurrentVersion(): Int = 0
}
