/*
 * Maps PeleBreak, with five scalar fields and one nested TrackingEvents object, to and from a
 * Parcel and JSON, and gives it equality, hashing, cloning and a text form. The nested object is
 * not handled inline: Serializer reads and writes it, Copier clones it and JacksonJsoner reads it
 * from JSON, so its own mapping decides its layout. The Parcel read and write walk the fields in
 * the same fixed order, with breakLength as an Int between strings, so any change to one must be
 * mirrored in the other.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode

import java.io.IOException
import java.util.Objects

import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.pele.PeleBreak
import ru.valvonex.models.pele.TrackingEvents

class PeleBreakObjectMap : ObjectMap<PeleBreak> {
    override fun getFieldsParameter(): String {
        // Nested names follow a dot and are joined by hyphens, here the three subfields of
        // tracking_events.
        return "break_id,break_length,break_type,time_offset,tracking_events.break_end-break_start-error"
    }

    override fun getCurrentVersion(): Int {
        return 163101224
    }

    override fun equals(obj1: PeleBreak, obj2: PeleBreak): Boolean {
        // == on trackingEvents calls its equals rather than comparing references.
        return (obj1.breakId == obj2.breakId &&
                obj1.breakLength == obj2.breakLength &&
                obj1.breakType == obj2.breakType &&
                obj1.peleParametersJson == obj2.peleParametersJson &&
                obj1.timeOffset == obj2.timeOffset &&
                obj1.trackingEvents == obj2.trackingEvents)
    }

    override fun hashCode(obj: PeleBreak): Int {
        // breakLength enters the sum directly as its Int value; with every other field null and
        // breakLength 5 this gives ((((31*31+5)*31)*31)*31)*31 = 892121286.
        return (((((Objects.hashCode(obj.breakId) + 31) * 31 + obj.breakLength) * 31 + Objects.hashCode(obj.breakType)) * 31 + Objects.hashCode(obj.peleParametersJson)) * 31 + Objects.hashCode(obj.timeOffset)) * 31 +
                Objects.hashCode(obj.trackingEvents)
    }

    override fun clone(source: PeleBreak): PeleBreak {
        val obj = create()
        // Strings are immutable, so they are copied by reference; only trackingEvents goes through
        // Copier.
        obj.breakId = source.breakId
        obj.breakLength = source.breakLength
        obj.breakType = source.breakType
        obj.peleParametersJson = source.peleParametersJson
        obj.timeOffset = source.timeOffset
        obj.trackingEvents = Copier.cloneObject(source.trackingEvents, TrackingEvents::class.java)
        return obj
    }

    override fun create(): PeleBreak {
        return PeleBreak()
    }

    override fun createArray(count: Int): Array<PeleBreak?> {
        return arrayOfNulls(count)
    }

    override fun read(obj: PeleBreak, parcel: Parcel) {
        obj.breakId = parcel?.readString()?.intern()
        // Read as an Int to match writeInt in write; reading any other width here would shift
        // every later field.
        obj.breakLength = parcel?.readInt()!!
        obj.breakType = parcel?.readString()?.intern()
        obj.peleParametersJson = parcel?.readString()?.intern()
        obj.timeOffset = parcel?.readString()?.intern()
        obj.trackingEvents = Serializer.read(parcel, TrackingEvents::class.java)
    }

    override fun toString(obj: PeleBreak): String {
        val sb = StringBuilder()
        sb.append("{ _class_=ru.valvonex.models.pele.PeleBreak, ")
        sb.append("breakId=").append(obj.breakId).append(", ")
        sb.append("breakLength=").append(obj.breakLength).append(", ")
        sb.append("breakType=").append(obj.breakType).append(", ")
        sb.append("peleParametersJson=").append(obj.peleParametersJson).append(", ")
        sb.append("timeOffset=").append(obj.timeOffset).append(", ")
        sb.append("trackingEvents=").append(obj.trackingEvents?.toString())
        sb.append(" }")
        return sb.toString()
    }

    override fun write(obj: PeleBreak, parcel: Parcel) {
        parcel.writeString(obj.breakId)
        parcel.writeInt(obj.breakLength)
        parcel.writeString(obj.breakType)
        parcel.writeString(obj.peleParametersJson)
        parcel.writeString(obj.timeOffset)
        Serializer.write(parcel, obj.trackingEvents, TrackingEvents::class.java)
    }

    @Throws(IOException::class)
    override fun read(fieldName: String, obj: PeleBreak, json: JsonParser, source: JsonNode?): Boolean {
        // Each name sets one field; break_length goes through JacksonJsoner.tryParseInteger
        // instead of being read as a string.
        when (fieldName) {
            "break_id" -> obj.breakId = json.valueAsString?.intern()
            "break_length" -> obj.breakLength = JacksonJsoner.tryParseInteger(json)
            "break_type" -> obj.breakType = json.valueAsString?.intern()
            "peleParametersJson" -> obj.peleParametersJson = json.valueAsString?.intern()
            "time_offset" -> obj.timeOffset = json.valueAsString?.intern()
            "tracking_events" -> obj.trackingEvents = JacksonJsoner.readObject(json, source, TrackingEvents::class.java)
            else -> return false
        }
        return true
    }

}
