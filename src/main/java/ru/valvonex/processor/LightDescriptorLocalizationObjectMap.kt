/*
 * Maps LightDescriptorLocalization, whose only handled property is the int duration, between JSON,
 * a Parcel, text and copies. It also supplies equality and hashing on that one value.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.content.LightDescriptorLocalization

class LightDescriptorLocalizationObjectMap : ObjectMap<LightDescriptorLocalization> {
    override fun getCurrentVersion(): Int = 104431

    override fun create(): LightDescriptorLocalization {
        return LightDescriptorLocalization()
    }

    override fun createArray(count: Int): Array<LightDescriptorLocalization?> {
        return arrayOfNulls(count)
    }

    /**
     * Handles only the duration field and returns false for any other name, leaving obj unchanged.
     */
    override fun read(fieldName: String, obj: LightDescriptorLocalization, json: JsonParser, source: JsonNode?): Boolean {
        when (fieldName) {
            "duration" -> {
                obj.duration = JacksonJsoner.tryParseInteger(json)
                return true
            }
            else -> {}
        }
        return false
    }

    override fun toString(obj: LightDescriptorLocalization): String {
        val builder = StringBuilder()
        builder.append("{ _class_=ru.valvonex.models.content.LightDescriptorLocalization")
        builder.append(", duration=")
        val duration = obj.duration
        builder.append(duration)
        builder.append(" }")
        return builder.toString()
    }

    override fun getFieldsParameter(): String? {
        return "duration"
    }

    /**
     * Writes duration as a raw int, the single value that read(obj, parcel) takes back.
     */
    override fun write(obj: LightDescriptorLocalization, parcel: Parcel) {
        val duration = obj.duration
        parcel.writeInt(duration)
    }

    override fun clone(source: LightDescriptorLocalization): LightDescriptorLocalization {
        val r = create()
        val duration = source.duration
        r.duration = duration
        return r
    }

    override fun read(obj: LightDescriptorLocalization, parcel: Parcel) {
        obj.duration = parcel.readInt()
    }

    override fun equals(obj1: LightDescriptorLocalization, obj2: LightDescriptorLocalization): Boolean {
        return obj1.duration == obj2.duration
    }

    /**
     * Uses the same 31 * hash + value scheme as LightContentObjectMap, so a duration of 90 gives
     * 31 * 1 + 90 = 121.
     */
    override fun hashCode(obj: LightDescriptorLocalization): Int {
        var hash = 1
        val duration = obj.duration
        run { hash = 31 * hash + duration }
        return hash
    }
}
