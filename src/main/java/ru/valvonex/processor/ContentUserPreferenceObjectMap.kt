/*
 * Maps ContentUserPreference, which holds an id and a string type, between JSON, a Parcel and
 * copies, and gives it field-wise equals, hashCode and toString. The Parcel form is the int id
 * followed by the string, written and read in that order.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.ContentUserPreference

class ContentUserPreferenceObjectMap : ObjectMap<ContentUserPreference> {
    override fun clone(input: ContentUserPreference): ContentUserPreference {
        val output = create()
        output.id = input.id
        output.type = input.type
        return output
    }

    override fun create(): ContentUserPreference {
        return ContentUserPreference()
    }

    override fun createArray(size: Int): Array<ContentUserPreference?> {
        return arrayOfNulls(size)
    }

    override fun equals(obj1: ContentUserPreference, obj2: ContentUserPreference): Boolean {
        return obj1.id == obj2.id && obj1.type == obj2.type
    }

    override fun getCurrentVersion(): Int {
        return 1110313211
    }

    override fun getFieldsParameter(): String {
        return "id,type"
    }

    /**
     * For id 7 and a null type, the fold gives 1*31+7 = 38, then 38*31+0 = 1178.
     */
    override fun hashCode(value: ContentUserPreference): Int {
        var result = 1
        result = result * 31 + value.id.toInt()
        result = result * 31 + (value.type?.hashCode() ?: 0)
        return result
    }

    /**
     * Unknown names return false without touching the container. The type string is interned, and
     * the id goes through JacksonJsoner.tryParseInteger.
     */
    override fun read(fieldName: String, container: ContentUserPreference, jp: JsonParser, jn: JsonNode?): Boolean {
        when (fieldName) {
            "id" -> container.id = JacksonJsoner.tryParseInteger(jp)
            "type" -> container.type = jp.valueAsString?.intern()
            else -> return false
        }
        return true
    }

    /**
     * Must mirror write: the int first, then the string.
     */
    override fun read(output: ContentUserPreference, parcel: Parcel) {
        output.id = parcel.readInt()
        output.type = parcel.readString()?.intern()
    }

    /**
     * A null type is printed as "null" by StringBuilder.append.
     */
    override fun toString(value: ContentUserPreference): String {
        val builder = StringBuilder()
        builder.append("{ _class_=").append("ru.valvonex.models.ContentUserPreference").append(", ")
        builder.append("id=").append(value.id).append(", ")
        builder.append("type=").append(value.type)
        builder.append(" }")
        return builder.toString()
    }

    override fun write(value: ContentUserPreference, parcel: Parcel) {
        parcel.writeInt(value.id)
        parcel.writeString(value.type)
    }
}
