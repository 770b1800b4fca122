/*
 * Maps BroadcastStreamStatus, which holds a nullable status enum and a boolean videostream flag,
 * to and from Parcel and JSON, and gives it equality, hashing, copying and a text form. write
 * stores status and then the flag, and read(obj, parcel) must consume them in that same order. The
 * JSON read handles one field name per call and reports whether it recognised that name.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode

import java.io.IOException
import java.util.Objects

import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.broadcast.BroadcastStatus
import ru.valvonex.models.broadcast.BroadcastStreamStatus

class BroadcastStreamStatusObjectMap : ObjectMap<BroadcastStreamStatus> {
    override fun clone(source: BroadcastStreamStatus): BroadcastStreamStatus {
        val clone = create()
        // Both fields are an enum and a boolean, so assigning them gives the clone its values with
        // no further copying.
        clone.status = source.status
        clone.videostream_status = source.videostream_status
        return clone
    }

    override fun create(): BroadcastStreamStatus {
        return BroadcastStreamStatus()
    }

    override fun createArray(count: Int): Array<BroadcastStreamStatus?> {
        return arrayOfNulls(count)
    }

    override fun equals(obj1: BroadcastStreamStatus, obj2: BroadcastStreamStatus): Boolean {
        return Objects.equals(obj1.status, obj2.status) && obj1.videostream_status == obj2.videostream_status
    }

    override fun hashCode(obj: BroadcastStreamStatus): Int {
        var hash = 1
        hash = 31 * hash + if (obj.status == null) 0 else obj.status!!.hashCode()
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false. With a null
        // status and the flag true, the result is 31 * (31 * 1 + 0) + 1231 = 2192.
        hash = 31 * hash + if (obj.videostream_status) 1231 else 1237
        return hash
    }

    override fun read(obj: BroadcastStreamStatus, parcel: Parcel) {
        obj.status = Serializer.readEnum(parcel, BroadcastStatus::class.java)
        obj.videostream_status = Serializer.readBoolean(parcel)
    }

    override fun toString(obj: BroadcastStreamStatus): String {
        return "{ _class_=" + "ru.valvonex.models.broadcast.BroadcastStreamStatus" +
                ", status=" + Objects.toString(obj.status) +
                ", videostream_status=" + obj.videostream_status + " }"
    }

    override fun write(obj: BroadcastStreamStatus, parcel: Parcel) {
        Serializer.writeEnum(parcel, obj.status)
        Serializer.writeBoolean(parcel, obj.videostream_status)
    }

    @Throws(IOException::class)
    override fun read(fieldName: String, obj: BroadcastStreamStatus, json: JsonParser, source: JsonNode?): Boolean {
        when (fieldName) {
            "status" -> obj.status = JacksonJsoner.readEnum<BroadcastStatus>(json.valueAsString, BroadcastStatus::class.java)
            "videostream_status" -> obj.videostream_status = JacksonJsoner.tryParseBoolean(json)
            else -> return false
        }
        return true
    }

    override fun getCurrentVersion(): Int {
        return -695966411
    }

    override fun getFieldsParameter(): String {
        return "status,videostream_status"
    }
}
