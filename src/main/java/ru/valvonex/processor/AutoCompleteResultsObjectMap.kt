/*
 * Supplies the mapping operations for AutoCompleteResults without mapping any fields. Clone and
 * create both return a new empty instance, and parcel reads and writes do nothing. The JSON read
 * returns false for every name, getFieldsParameter returns null rather than a field list, and the
 * version is 0.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.AutoCompleteResults

class AutoCompleteResultsObjectMap : ObjectMap<AutoCompleteResults> {
    override fun clone(source: AutoCompleteResults): AutoCompleteResults = create()

    override fun create(): AutoCompleteResults = AutoCompleteResults()

    override fun createArray(count: Int): Array<AutoCompleteResults?> = arrayOfNulls(count)

    override fun equals(obj1: AutoCompleteResults, obj2: AutoCompleteResults): Boolean = false

    override fun hashCode(obj: AutoCompleteResults): Int = 1

    /**
     * Reads nothing, which matches write, since write puts nothing into the parcel.
     */
    override fun read(obj: AutoCompleteResults, parcel: Parcel) {}

    override fun toString(obj: AutoCompleteResults): String = "{ _class_=ru.valvonex.models.AutoCompleteResults,  }"

    override fun write(obj: AutoCompleteResults, parcel: Parcel) {}

    override fun getCurrentVersion(): Int = 0

    override fun read(fieldName: String, obj: AutoCompleteResults, json: JsonParser, source: JsonNode?): Boolean = false

    override fun getFieldsParameter(): String? = null

}
