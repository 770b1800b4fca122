package ru.valvonex.mapping

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException

/**
 * Type-specific mapping for O: creation, cloning, parcel and JSON transfer, and the equality,
 * hashing and string form used for values.
 */
interface ObjectMap<O> {

    fun createArray(count: Int): Array<out O?>

    fun create(): O

    fun clone(source: O): O

    fun write(obj: O, parcel: Parcel)

    fun read(obj: O, parcel: Parcel)

    fun getFieldsParameter(): String?

    /**
     * Reads the JSON field [fieldName] from [json] into [obj].
     * @return whether the field was handled
     */
    @Throws(IOException::class)
    fun read(fieldName: String, obj: O, json: JsonParser, source: JsonNode?): Boolean

    /**
     * Version of this mapping's layout.
     */
    fun getCurrentVersion(): Int

    fun equals(obj1: O, obj2: O): Boolean

    fun hashCode(obj: O): Int

    fun toString(obj: O): String
}
