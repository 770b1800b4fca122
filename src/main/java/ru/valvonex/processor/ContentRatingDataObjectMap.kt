/*
 * Maps ContentRatingData, an Int value plus a nested array of ContentRatingCriterionData, between
 * Parcel, JSON and in-memory copies. Work on the nested array goes to helpers keyed by the element
 * class: Copier for cloning, Serializer for Parcel arrays and JacksonJsoner for JSON arrays. In
 * the Parcel the criterions array comes before value, in both write and read.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.ContentRatingCriterionData
import ru.valvonex.models.ContentRatingData
import java.util.Arrays

class ContentRatingDataObjectMap : ObjectMap<ContentRatingData> {
    override fun createArray(count: Int): Array<ContentRatingData?> {
        return arrayOfNulls<ContentRatingData>(count)
    }

    override fun create(): ContentRatingData {
        return ContentRatingData()
    }

    override fun getCurrentVersion(): Int {
        return -1166638273
    }

    override fun clone(source: ContentRatingData): ContentRatingData {
        val result: ContentRatingData = create()
        result.criterions = Copier.cloneArray(source.criterions, ContentRatingCriterionData::class.java)
        result.value = source.value
        return result
    }

    override fun getFieldsParameter(): String? {
        // The nested fields of criterions follow a dot and are joined with hyphens. They match the
        // id,name,value list of the criterion mapper and likewise leave out weight.
        return "value,criterions.id-name-value"
    }

    override fun equals(obj1: ContentRatingData, obj2: ContentRatingData): Boolean {
        // Arrays.equals compares criterions element by element through the elements' own equals,
        // and it treats two null arrays as equal.
        return Arrays.equals(obj1.criterions, obj2.criterions) && obj1.value == obj2.value
    }

    override fun hashCode(obj: ContentRatingData): Int {
        var hash = 1
        // With null criterions, which Arrays.hashCode turns into 0, and value 7: 1*31+0=31, then
        // 31*31+7=968.
        hash = hash * 31 + Arrays.hashCode(obj.criterions)
        hash = hash * 31 + obj.value
        return hash
    }

    override fun read(obj: ContentRatingData, parcel: Parcel) {
        obj.criterions = Serializer.readArray(parcel, ContentRatingCriterionData::class.java)
        obj.value = parcel.readInt()
    }

    override fun toString(obj: ContentRatingData): String {
        return "{" +
                " _class_=" + "ru.valvonex.models.ContentRatingData" +
                ", criterions=" + Arrays.toString(obj.criterions) +
                ", value=" + obj.value + " }"
    }

    override fun write(obj: ContentRatingData, parcel: Parcel) {
        Serializer.writeArray(parcel, obj.criterions, ContentRatingCriterionData::class.java)
        parcel.writeInt(obj.value)
    }

    override fun read(fieldName: String, obj: ContentRatingData, json: JsonParser, source: JsonNode?): Boolean {
        when (fieldName) {
            "criterions" ->{
                // Unlike the scalar fields, the array reader also receives source, the JsonNode
                // the caller passed in, which may be null.
                obj.criterions = JacksonJsoner.readArray(json, source, ContentRatingCriterionData::class.java)
                return true
            }
            "value" ->{
                obj.value = JacksonJsoner.tryParseInteger(json)
                return true
            }
        }
        return false
    }
}
