/*
 * Maps ContentRatingCriterionData, which holds id, name, value and weight, between Parcel, JSON
 * and in-memory copies. All four fields take part in clone, equals, hashCode, the Parcel pair and
 * the JSON reads, but getFieldsParameter names only id, name and value. The Parcel stream is read
 * by position, so write and read must keep the order id, name, value, weight.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.ContentRatingCriterionData
import java.util.Objects

class ContentRatingCriterionDataObjectMap : ObjectMap<ContentRatingCriterionData> {
    override fun createArray(count: Int): Array<ContentRatingCriterionData?> {
        return arrayOfNulls<ContentRatingCriterionData>(count)
    }

    override fun create(): ContentRatingCriterionData {
        return ContentRatingCriterionData()
    }

    override fun getCurrentVersion(): Int {
        return -1503408101
    }

    override fun clone(source: ContentRatingCriterionData): ContentRatingCriterionData {
        val result: ContentRatingCriterionData = create()
        result.id = source.id
        result.name = source.name
        result.value = source.value
        result.weight = source.weight
        return result
    }

    override fun getFieldsParameter(): String? {
        // weight is left out of this list, but read(fieldName, ...) still accepts it when it is
        // present.
        return "id,name,value"
    }

    override fun equals(obj1: ContentRatingCriterionData, obj2: ContentRatingCriterionData): Boolean {
        // name goes through Objects.equals, so two null names compare equal. The three Int fields
        // use plain ==.
        return obj1.id == obj2.id && Objects.equals(obj1.name, obj2.name) && obj1.value == obj2.value && obj1.weight == obj2.weight
    }

    override fun hashCode(obj: ContentRatingCriterionData): Int {
        var hash = 1
        // For id 1, null name, value 4 and weight 2: 32, then 32*31+0=992, then 992*31+4=30756,
        // then 30756*31+2=953438.
        hash = hash * 31 + obj.id
        hash = hash * 31 + Objects.hashCode(obj.name)
        hash = hash * 31 + obj.value
        hash = hash * 31 + obj.weight
        return hash
    }

    override fun read(obj: ContentRatingCriterionData, parcel: Parcel) {
        obj.id = parcel.readInt()
        // Interning makes each distinct name share one instance, and a null name stays null.
        obj.name = parcel.readString()?.intern()
        obj.value = parcel.readInt()
        obj.weight = parcel.readInt()
    }

    override fun toString(obj: ContentRatingCriterionData): String {
        return "{" +
                " _class_=" + "ru.valvonex.models.ContentRatingCriterionData" +
                ", id=" + obj.id +
                ", name=" + obj.name +
                ", value=" + obj.value +
                ", weight=" + obj.weight + " }"
    }

    override fun write(obj: ContentRatingCriterionData, parcel: Parcel) {
        parcel.writeInt(obj.id)
        parcel.writeString(obj.name)
        parcel.writeInt(obj.value)
        // weight is written last, to match the last readInt in the Parcel read.
        parcel.writeInt(obj.weight)
    }

    override fun read(fieldName: String, obj: ContentRatingCriterionData, json: JsonParser, source: JsonNode?): Boolean {
        when (fieldName) {
            "id" ->{
                obj.id = JacksonJsoner.tryParseInteger(json)
                return true
            }
            "name" ->{
                obj.name = json.getValueAsString()?.intern()
                return true
            }
            "value" ->{
                obj.value = JacksonJsoner.tryParseInteger(json)
                return true
            }
            "weight" ->{
                obj.weight = JacksonJsoner.tryParseInteger(json)
                return true
            }
        }
        return false
    }
}
