/*
 * Maps VideoStatisticData, five sent flags plus the lastSec and secCount counters, between JSON, a
 * Parcel and plain objects, and supplies clone, equals, hashCode and toString over all seven
 * fields. JSON fields are matched by their camelCase property names, one per call. The parcel
 * methods stream the values in a fixed order that write and read(obj, parcel) must share.
 * getFieldsParameter returns null here instead of a field list.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.VideoStatisticData

public class VideoStatisticDataObjectMap : ObjectMap<VideoStatisticData> {
    override fun getCurrentVersion(): Int = -1909587960
    override fun create(): VideoStatisticData = VideoStatisticData()
    override fun createArray(count: Int): Array<VideoStatisticData?> = arrayOfNulls(count)
    /**
     * Every field is a Boolean or Int, so plain assignment gives a copy that shares nothing with
     * the source.
     */
    override fun clone(source: VideoStatisticData): VideoStatisticData = create().also { toObject ->
        toObject.isCpaViewActionSent = source.isCpaViewActionSent
        toObject.isFirstContentTimeSent = source.isFirstContentTimeSent
        toObject.isVideoFinishSent = source.isVideoFinishSent
        toObject.isVideoStartSent = source.isVideoStartSent
        toObject.isVideoWatchedSent = source.isVideoWatchedSent
        toObject.lastSec = source.lastSec
        toObject.secCount = source.secCount
    }
    /**
     * Compares all seven fields with ==, which for these non-null Booleans and Ints is a value
     * comparison; the hash below mixes the same seven fields, so equal objects hash alike.
     */
    override fun equals(obj1: VideoStatisticData, obj2: VideoStatisticData): Boolean =
        (obj1.isCpaViewActionSent == obj2.isCpaViewActionSent
         && obj1.isFirstContentTimeSent == obj2.isFirstContentTimeSent
         && obj1.isVideoFinishSent == obj2.isVideoFinishSent
         && obj1.isVideoStartSent == obj2.isVideoStartSent
         && obj1.isVideoWatchedSent == obj2.isVideoWatchedSent
         && obj1.lastSec == obj2.lastSec
         && obj1.secCount == obj2.secCount)
    // 1231 / 1237 are the values Java's Boolean.hashCode uses for true / false
    override fun hashCode(obj: VideoStatisticData): Int = ((((((((if (obj.isCpaViewActionSent) 1231 else 1237) + 31) * 31 + (if (obj.isFirstContentTimeSent) 1231 else 1237)) * 31 + (if (obj.isVideoFinishSent) 1231 else 1237)) * 31 + (if (obj.isVideoStartSent) 1231 else 1237)) * 31 + (if (obj.isVideoWatchedSent) 1231 else 1237)) * 31 + obj.lastSec) * 31 + obj.secCount)
    override fun getFieldsParameter(): String? = null

    /**
     * Each of the seven names is matched exactly as spelled, case included; tryParseBoolean and
     * tryParseInteger convert the value, and any other name returns false without changing obj.
     */
    @Throws(IOException::class)
    override fun read(fieldName: String, obj: VideoStatisticData, json: JsonParser, source: JsonNode?): Boolean = when(fieldName) {
        "isCpaViewActionSent" -> {
            obj.isCpaViewActionSent = JacksonJsoner.tryParseBoolean(json)
            true
        }
        "isFirstContentTimeSent" -> {
            obj.isFirstContentTimeSent = JacksonJsoner.tryParseBoolean(json)
            true
        }
        "isVideoFinishSent" -> {
            obj.isVideoFinishSent = JacksonJsoner.tryParseBoolean(json)
            true
        }
        "isVideoStartSent" -> {
            obj.isVideoStartSent = JacksonJsoner.tryParseBoolean(json)
            true
        }
        "isVideoWatchedSent" -> {
            obj.isVideoWatchedSent = JacksonJsoner.tryParseBoolean(json)
            true
        }
        "lastSec" -> {
            obj.lastSec = JacksonJsoner.tryParseInteger(json)
            true
        }
        "secCount" -> {
            obj.secCount = JacksonJsoner.tryParseInteger(json)
            true
        }
        else -> false
    }
    /**
     * The order is the five flags in alphabetical property order, then lastSec, then secCount;
     * flags go through Serializer.writeBoolean, not a Parcel method, so read must use
     * Serializer.readBoolean at the same positions.
     */
    override fun write(obj: VideoStatisticData, parcel: Parcel): Unit = parcel.run {
        Serializer.writeBoolean(this, obj.isCpaViewActionSent)
        Serializer.writeBoolean(this, obj.isFirstContentTimeSent)
        Serializer.writeBoolean(this, obj.isVideoFinishSent)
        Serializer.writeBoolean(this, obj.isVideoStartSent)
        Serializer.writeBoolean(this, obj.isVideoWatchedSent)
        writeInt(obj.lastSec)
        writeInt(obj.secCount)
    }
    /**
     * Must mirror write exactly: swapping lastSec and secCount here would silently exchange their
     * values, since both are read as plain Ints with no field tags.
     */
    override fun read(obj: VideoStatisticData, parcel: Parcel): Unit = parcel.run {
        obj.isCpaViewActionSent = Serializer.readBoolean(this)
        obj.isFirstContentTimeSent = Serializer.readBoolean(this)
        obj.isVideoFinishSent = Serializer.readBoolean(this)
        obj.isVideoStartSent = Serializer.readBoolean(this)
        obj.isVideoWatchedSent = Serializer.readBoolean(this)
        obj.lastSec = readInt()
        obj.secCount = readInt()
    }
    /**
     * For all flags false, lastSec 12 and secCount 3 the result is "{
     * _class_=ru.valvonex.models.VideoStatisticData, isCpaViewActionSent=false,
     * isFirstContentTimeSent=false, isVideoFinishSent=false, isVideoStartSent=false,
     * isVideoWatchedSent=false, lastSec=12, secCount=3 }". Each apply block but the first adds its
     * own ", " separator; the first one's separator is appended before it.
     */
    override fun toString(obj: VideoStatisticData): String = StringBuilder("{ _class_=ru.valvonex.models.VideoStatisticData, ").run {
        append("isCpaViewActionSent=")
        append(obj.isCpaViewActionSent)
        append(", ").apply {
            append("isFirstContentTimeSent=")
            append(obj.isFirstContentTimeSent)
        }.apply {
            append(", ")
            append("isVideoFinishSent=")
            append(obj.isVideoFinishSent)
        }.apply {
            append(", ")
            append("isVideoStartSent=")
            append(obj.isVideoStartSent)
        }.apply {
            append(", ")
            append("isVideoWatchedSent=")
            append(obj.isVideoWatchedSent)
        }.apply {
            append(", ")
            append("lastSec=")
            append(obj.lastSec)
        }.apply {
            append(", ")
            append("secCount=")
            append(obj.secCount)
        }
        append(" }")
    }.toString()
}
