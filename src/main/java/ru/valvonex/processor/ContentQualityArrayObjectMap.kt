/*
 * Handles the wrapper ContentQualityArray, whose only field, value, is an array of the
 * ContentQuality enum. Each operation hands the array to a helper and passes
 * ContentQuality::class.java as the element type: Copier for clones, Serializer for Parcel reads
 * and writes, and JacksonJsoner for JSON. java.util.Arrays supplies equality, hashing and the text
 * form.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.ContentQualityArray
import ru.valvonex.models.format.ContentQuality
import java.util.Arrays

class ContentQualityArrayObjectMap : ObjectMap<ContentQualityArray> {
    override fun createArray(count: Int): Array<ContentQualityArray?> {
        return arrayOfNulls<ContentQualityArray>(count)
    }

    override fun create(): ContentQualityArray {
        return ContentQualityArray()
    }

    override fun getCurrentVersion(): Int {
        return 1197777622
    }

    override fun clone(source: ContentQualityArray): ContentQualityArray {
        val result: ContentQualityArray = create()
        // The array goes through Copier.cloneArray instead of being assigned directly, as the
        // scalar fields of the other mappers are.
        result.value = Copier.cloneArray(source.value, ContentQuality::class.java)
        return result
    }

    override fun getFieldsParameter(): String? {
        return null
    }

    override fun equals(obj1: ContentQualityArray, obj2: ContentQualityArray): Boolean {
        // Compares element by element. Two null arrays are equal, but a null array and an empty
        // array are not.
        return Arrays.equals(obj1.value, obj2.value)
    }

    override fun hashCode(obj: ContentQualityArray): Int {
        var hash = 1
        // Arrays.hashCode returns 0 for a null array, so a null value hashes to 1*31+0=31.
        hash = hash * 31 + Arrays.hashCode(obj.value)
        return hash
    }

    override fun read(obj: ContentQualityArray, parcel: Parcel) {
        obj.value = Serializer.readEnumArray(parcel, ContentQuality::class.java)
    }

    override fun toString(obj: ContentQualityArray): String {
        return "{" +
                " _class_=" + "ru.valvonex.models.ContentQualityArray" +
                ", value=" + Arrays.toString(obj.value) +
                " }"
    }

    override fun write(obj: ContentQualityArray, parcel: Parcel) {
        Serializer.writeEnumArray(parcel, obj.value, ContentQuality::class.java)
    }

    override fun read(fieldName: String, obj: ContentQualityArray, json: JsonParser, source: JsonNode?): Boolean {
        when (fieldName) {
            "value" ->{
                obj.value = JacksonJsoner.readEnumArray(json, ContentQuality::class.java)
                return true
            }
        }
        return false
    }
}
