/*
 * Wraps a nullable int array named values. Cloning makes its own copy of the array, while equals,
 * hashCode and toString go by the array's contents through java.util.Arrays. Parcel and JSON reads
 * replace the whole array through the Serializer and JacksonJsoner helpers.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode

import java.io.IOException
import java.util.Arrays

import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.IntArray

class IntArrayObjectMap : ObjectMap<IntArray> {
    public override fun clone(source: IntArray): IntArray {
        val clone = IntArray()
        // Arrays.copyOf gives the clone its own array, so a change to either object's elements
        // does not reach the other. A null array stays null.
        clone.values = (if (source.values == null) null else Arrays.copyOf(source.values!!, source.values!!.size))
        return clone
    }

    public override fun create(): IntArray {
        return IntArray()
    }

    public override fun getCurrentVersion(): Int {
        return 104431
    }

    public override fun getFieldsParameter(): String? {
        return null
    }

    public override fun equals(obj1: IntArray, obj2: IntArray): Boolean {
        // Arrays.equals counts two null arrays as equal and otherwise compares length and each
        // element.
        if ((Arrays.equals(obj1.values, obj2.values))) {
            return true
        }
        return false
    }

    public override fun hashCode(obj: IntArray): Int {
        var result: Int = 1
        // Arrays.hashCode gives 0 for null, so a null array hashes to 31. For [1] it gives 32
        // (31*1+1), so the result is 63.
        result = result * 31 + Arrays.hashCode(obj.values)
        return result
    }

    public override fun read(obj: IntArray, parcel: Parcel) {
        obj.values = Serializer.readIntArray(parcel)
    }

    public override fun toString(obj: IntArray): String {
        val result: StringBuilder = StringBuilder()
        result.append("{ _class_=ru.valvonex.models.IntArray, values=")
        // Arrays.toString prints "null" for a null array and "[1, 2]" style text otherwise.
        result.append(Arrays.toString(obj.values))
        result.append(" }")
        return result.toString()
    }

    public override fun write(obj: IntArray, parcel: Parcel) {
        Serializer.writeIntArray(parcel, obj.values)
    }

    public override fun createArray(count: Int): Array<IntArray?> {
        return arrayOfNulls(count)
    }

    @Throws(IOException::class)
    public override fun read(fieldName: String, obj: IntArray, json: JsonParser, source: JsonNode?): Boolean {
        if ("values" == fieldName) {
            obj.values = JacksonJsoner.readIntArray(json)
            return true
        } else {
            return false
        }
    }
}
