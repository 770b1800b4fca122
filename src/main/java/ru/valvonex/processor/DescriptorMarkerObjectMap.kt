/*
 * Maps DescriptorMarker, a start and finish time with a DescriptorSkipType, between JSON, a Parcel
 * and in-memory copies under the ObjectMap contract. Every method covers the same three fields,
 * finish, start and type, and the Parcel read and write must keep that order.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode

import java.io.IOException

import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.content.DescriptorMarker
import ru.valvonex.models.content.DescriptorSkipType

class DescriptorMarkerObjectMap : ObjectMap<DescriptorMarker> {
    override fun getCurrentVersion(): Int {
        return 2044621188
    }

    override fun getFieldsParameter(): String {
        return "finish,start,type"
    }

    @Throws(IOException::class)
    override fun read(fieldName: String, obj: DescriptorMarker, json: JsonParser, source: JsonNode?): Boolean {
        // Returns true after setting a recognised field and false for any other name, leaving obj
        // unchanged.
        when (fieldName) {
            "finish" -> {
                obj.finish = JacksonJsoner.tryParseInteger(json)
                return true
            }
            "start" -> {
                obj.start = JacksonJsoner.tryParseInteger(json)
                return true
            }
            "type" -> {
                // The enum is resolved from the token's string value by JacksonJsoner.readEnum.
                obj.type = JacksonJsoner.readEnum(json.valueAsString, DescriptorSkipType::class.java)
                return true
            }
        }
        return false
    }

    override fun createArray(count: Int): Array<DescriptorMarker?> {
        return arrayOfNulls(count)
    }

    override fun hashCode(obj: DescriptorMarker): Int {
        var result = 1
        // Example: with finish 10, start 5 and a null type, the result is 31*1+10=41, then
        // 31*41+5=1276, then 31*1276+0=39556.
        result = 31 * result + obj.finish
        result = 31 * result + obj.start
        result = 31 * result + (obj.type?.hashCode() ?: 0)
        return result
    }

    override fun equals(obj1: DescriptorMarker, obj2: DescriptorMarker): Boolean {
        return obj1.finish == obj2.finish && obj1.start == obj2.start && obj1.type == obj2.type
    }

    /**
     * Must read in write's order, two ints then the enum, or the values land in the wrong fields.
     */
    override fun read(obj: DescriptorMarker, parcel: Parcel) {
        obj.finish = parcel.readInt()
        obj.start = parcel.readInt()
        obj.type = Serializer.readEnum(parcel, DescriptorSkipType::class.java)
    }

    override fun write(obj: DescriptorMarker, parcel: Parcel) {
        parcel.writeInt(obj.finish)
        parcel.writeInt(obj.start)
        Serializer.writeEnum(parcel, obj.type)
    }

    override fun clone(source: DescriptorMarker): DescriptorMarker {
        return create().apply {
            // All three fields are ints or an enum constant, so a direct assignment yields an
            // independent copy.
            finish = source.finish
            start = source.start
            type = source.type
        }
    }

    override fun create(): DescriptorMarker {
        return DescriptorMarker()
    }

    override fun toString(obj: DescriptorMarker): String {
        val sb = StringBuilder()
        sb.append("{ _class_=ru.valvonex.models.content.DescriptorMarker")
        sb.append(", finish=").append(obj.finish)
        sb.append(", start=").append(obj.start)
        sb.append(", type=").append(obj.type)
        sb.append(" }")
        return sb.toString()
    }
}
