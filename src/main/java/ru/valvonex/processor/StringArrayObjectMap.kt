/*
 * Maps the StringArray model, whose single field is an array of strings, to and from JSON and a
 * Parcel, and gives it array-aware copying, equality, hashing and text output. The array work is
 * passed to Copier, JacksonJsoner and Serializer, so the Parcel element format is whatever
 * Serializer writes and reads.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode

import java.io.IOException
import java.util.Arrays

import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.StringArray

class StringArrayObjectMap : ObjectMap<StringArray> {
    override fun createArray(count: Int): Array<StringArray?> {
        return arrayOfNulls(count)
    }

    override fun create(): StringArray {
        return StringArray()
    }

    /**
     * Goes through Copier.cloneArray with String as the element class instead of assigning
     * source.value directly.
     */
    override fun clone(source: StringArray): StringArray {
        val dst = create()
        dst.value = Copier.cloneArray(
            source.value,
            String::class.java
        )
        return dst
    }

    override fun getCurrentVersion(): Int {
        return 366142910
    }

    /**
     * Returns null, while the other maps here list their field names.
     */
    override fun getFieldsParameter(): String? {
        return null
    }

    @Throws(IOException::class)
    override fun read(fieldName: String, obj: StringArray, json: JsonParser, source: JsonNode?): Boolean {
        when (fieldName) {
            "value" -> {
                obj.value = JacksonJsoner.readArray(
                    json,
                    source,
                    String::class.java
                )
                return true
            }
        }
        return false
    }

    /**
     * Arrays.equals compares element by element, so two distinct arrays with the same strings in
     * the same order are equal, and two null arrays are equal too.
     */
    override fun equals(obj1: StringArray, obj2: StringArray): Boolean {
        return Arrays.equals(obj1.value, obj2.value)
    }

    /**
     * Arrays.hashCode of a null array is 0, so an object whose value is null hashes to 31*1+0 =
     * 31.
     */
    override fun hashCode(obj: StringArray): Int {
        var __result = 1
        val int31 = 31
        __result = int31 * __result + Arrays.hashCode(obj.value)
        return __result
    }

    override fun write(obj: StringArray, parcel: Parcel) {
        Serializer.writeStringArray(parcel, obj.value)
    }

    public override fun read(obj: StringArray, parcel: Parcel) {
        obj.value = Serializer.readStringArray(parcel)
    }

    /**
     * Arrays.toString prints the elements, e.g. value=[a, b], and prints a null array as
     * value=null.
     */
    override fun toString(obj: StringArray): String {
        val __result = StringBuilder()
        __result.append("{ _class_=ru.valvonex.models.StringArray")
        __result.append(", value=").append(Arrays.toString(obj.value))
        __result.append(" }")
        return __result.toString()
    }
}
