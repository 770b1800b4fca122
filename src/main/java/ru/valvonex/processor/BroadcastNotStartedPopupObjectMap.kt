/*
 * Maps BroadcastNotStartedPopup objects for the same framework, covering its three fields
 * isTvProgram, startTime and tvChannel. It can create, copy, compare, hash and print them, write
 * and read them with a Parcel, and fill them from JSON. tvChannel is the only nested object, and
 * it is always handed to Copier, Serializer or JacksonJsoner with the TvChannel class. The Parcel
 * write and read methods visit the fields in the same order and must stay paired.
 */
package ru.valvonex.processor

import java.util.Objects

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode

import java.io.IOException

import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.tv.BroadcastNotStartedPopup
import ru.valvonex.models.tv.TvChannel

class BroadcastNotStartedPopupObjectMap : ObjectMap<BroadcastNotStartedPopup> {
    override fun clone(source: BroadcastNotStartedPopup): BroadcastNotStartedPopup {
        val result = create()
        // isTvProgram and startTime are assigned directly, while only tvChannel goes through
        // Copier.
        result.isTvProgram = source.isTvProgram
        result.startTime = source.startTime
        result.tvChannel = Copier.cloneObject(source.tvChannel, TvChannel::class.java)
        return result
    }

    override fun getCurrentVersion(): Int {
        return -568140046
    }

    override fun create(): BroadcastNotStartedPopup {
        return BroadcastNotStartedPopup()
    }

    override fun createArray(count: Int): Array<BroadcastNotStartedPopup?> {
        return arrayOfNulls<BroadcastNotStartedPopup>(count)
    }

    override fun equals(obj1: BroadcastNotStartedPopup, obj2: BroadcastNotStartedPopup): Boolean {
        return obj1.isTvProgram == obj2.isTvProgram && obj1.startTime == obj2.startTime && obj1.tvChannel == obj2.tvChannel
    }

    override fun hashCode(obj: BroadcastNotStartedPopup): Int {
        // For example, with isTvProgram true (hash 1231) and the other two fields null, the result
        // is 31 + 1231 = 1262, then 1262 * 31 = 39122, then 39122 * 31 = 1212782.
        var result = 31 + obj.isTvProgram.hashCode()
        result = 31 * result + (obj.startTime?.hashCode() ?: 0)
        result = 31 * result + (obj.tvChannel?.hashCode() ?: 0)
        return result
    }

    /**
     * The order must match write(): the Boolean first, then the string, then the channel object.
     * The string is interned unless it is null.
     */
    override fun read(obj: BroadcastNotStartedPopup, parcel: Parcel) {
        obj.isTvProgram = Serializer.readBoolean(parcel)
        obj.startTime = parcel.readString()?.intern()
        obj.tvChannel = Serializer.read(parcel, TvChannel::class.java)
    }

    override fun toString(obj: BroadcastNotStartedPopup): String {
        val StringBuilder = StringBuilder()
        StringBuilder.append("{ _class_=ru.valvonex.models.tv.BroadcastNotStartedPopup")
        StringBuilder.append(", isTvProgram=").append(obj.isTvProgram)
        StringBuilder.append(", startTime=")
        StringBuilder.append(obj.startTime).append(", tvChannel=").append(Objects.toString(obj.tvChannel))
        StringBuilder.append(" }")
        return StringBuilder.toString()
    }

    override fun write(obj: BroadcastNotStartedPopup, parcel: Parcel) {
        Serializer.writeBoolean(parcel, obj.isTvProgram)
        parcel.writeString(obj.startTime)
        Serializer.write(parcel, obj.tvChannel, TvChannel::class.java)
    }

    /**
     * This returns true after filling one of the three known names, and false for any other name,
     * leaving obj unchanged.
     */
    @Throws(IOException::class)
    override fun read(fieldName: String, obj: BroadcastNotStartedPopup, json: JsonParser, source: JsonNode?): Boolean {
        when (fieldName) {
            "isTvProgram" -> {
                obj.isTvProgram = JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "startTime" -> {
                obj.startTime = json.valueAsString?.intern()
                return true
            }
            "tvChannel" -> {
                obj.tvChannel = JacksonJsoner.readObject(json, source, TvChannel::class.java)
                return true
            }
        }
        return false
    }

    override fun getFieldsParameter(): String? {
        // Unlike the BroadcastInfo mapper, this one supplies no field list and returns null.
        return null
    }
}
