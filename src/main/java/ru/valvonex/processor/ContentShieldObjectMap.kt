/*
 * Maps ContentShield objects between JSON, a Parcel and in-memory copies, and gives them
 * field-wise equals, hashCode and toString. JSON input arrives one field name at a time through
 * read(fieldName, ...), while the Parcel path reads and writes all four fields in one fixed order.
 * Strings taken from either source are interned. clone, equals, hashCode and write all cover the
 * same four fields that getFieldsParameter lists.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.content.ContentShield

class ContentShieldObjectMap : ObjectMap<ContentShield> {
    override fun clone(input: ContentShield): ContentShield {
        val output = create()
        output.ds_style = input.ds_style
        output.id = input.id
        output.short_name = input.short_name
        output.type = input.type
        return output
    }

    override fun create(): ContentShield {
        return ContentShield()
    }

    override fun createArray(size: Int): Array<ContentShield?> {
        return arrayOfNulls(size)
    }

    override fun equals(obj1: ContentShield, obj2: ContentShield): Boolean {
        return obj1.ds_style == obj2.ds_style && obj1.id == obj2.id && obj1.short_name == obj2.short_name && obj1.type == obj2.type
    }

    override fun getCurrentVersion(): Int {
        return 113780989
    }

    override fun getFieldsParameter(): String {
        return "ds_style,id,short_name,type"
    }

    /**
     * Uses the usual 31-multiplier fold over the four fields in declaration order, with null
     * strings counting as 0. For id 5 and all strings null, the steps give 31, 966, 29946 and
     * 928326.
     */
    override fun hashCode(value: ContentShield): Int {
        var result = 1
        result = result * 31 + (value.ds_style?.hashCode() ?: 0)
        result = result * 31 + value.id.toInt()
        result = result * 31 + (value.short_name?.hashCode() ?: 0)
        result = result * 31 + (value.type?.hashCode() ?: 0)
        return result
    }

    /**
     * Handles one JSON field per call. It returns false and leaves the container untouched when
     * the name is not one of the four listed in getFieldsParameter.
     */
    override fun read(fieldName: String, container: ContentShield, jp: JsonParser, jn: JsonNode?): Boolean {
        when (fieldName) {
            "ds_style" -> container.ds_style = jp.valueAsString?.intern()
            "id" -> container.id = JacksonJsoner.tryParseInteger(jp)
            "short_name" -> container.short_name = jp.valueAsString?.intern()
            "type" -> container.type = jp.valueAsString?.intern()
            else -> return false
        }
        return true
    }

    /**
     * Must consume values in exactly the order write emits them: string, int, string, string.
     * Reordering either side misaligns every later field.
     */
    override fun read(output: ContentShield, parcel: Parcel) {
        output.ds_style = parcel.readString()?.intern()
        output.id = parcel.readInt()
        output.short_name = parcel.readString()?.intern()
        output.type = parcel.readString()?.intern()
    }

    /**
     * Null strings appear as the text "null", because StringBuilder.append prints them that way.
     */
    override fun toString(value: ContentShield): String {
        val builder = StringBuilder()
        builder.append("{ _class_=").append("ru.valvonex.models.content.ContentShield").append(", ")
        builder.append("ds_style=").append(value.ds_style).append(", ")
        builder.append("id=").append(value.id).append(", ")
        builder.append("short_name=").append(value.short_name).append(", ")
        builder.append("type=").append(value.type)
        builder.append(" }")
        return builder.toString()
    }

    override fun write(value: ContentShield, parcel: Parcel) {
        parcel.writeString(value.ds_style)
        parcel.writeInt(value.id)
        parcel.writeString(value.short_name)
        parcel.writeString(value.type)
    }
}
