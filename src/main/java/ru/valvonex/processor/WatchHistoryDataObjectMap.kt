/*
 * Does parcel and JSON conversion, equality, hashing, copying and a text dump for
 * WatchHistoryData, which has an Int id, a Long watch_date and an Int watch_time. The parcel
 * layout is Int, Long, Int in that order, and read(obj, parcel) must use the same typed calls in
 * the same sequence as write, or later values shift. The JSON keys are the snake_case names listed
 * in getFieldsParameter.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode

import java.io.IOException

import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.content.WatchHistoryData

class WatchHistoryDataObjectMap : ObjectMap<WatchHistoryData> {
    override fun getCurrentVersion(): Int = -1041342788

    override fun getFieldsParameter(): String? = "id,watch_date,watch_time"

    override fun clone(source: WatchHistoryData): WatchHistoryData {
        val result = create()
        result.id = source.id
        result.watch_date = source.watch_date
        result.watch_time = source.watch_time
        return result
    }

    override fun create(): WatchHistoryData {
        return WatchHistoryData()
    }

    override fun createArray(count: Int): Array<WatchHistoryData?> {
        return arrayOfNulls(count)
    }

    override fun equals(obj1: WatchHistoryData, obj2: WatchHistoryData): Boolean {
        // All three fields are primitives, so == compares their values directly.
        return obj1.id == obj2.id && obj1.watch_date == obj2.watch_date && obj1.watch_time == obj2.watch_time
    }

    override fun hashCode(obj: WatchHistoryData): Int {
        var hash = 1
        hash = hash * 31 + obj.id
        // toInt keeps only the low 32 bits of watch_date, so dates that differ by a multiple of
        // 2^32 add the same amount. With id=2, watch_date=5 and watch_time=7, the hash is
        // ((31+2)*31+5)*31+7 = 31875. Larger values wrap around in Int arithmetic.
        hash = hash * 31 + obj.watch_date.toInt()
        hash = hash * 31 + obj.watch_time
        return hash
    }

    override fun read(obj: WatchHistoryData, parcel: Parcel) {
        // The order here is Int, Long, Int, matching write below.
        obj.id = parcel.readInt()
        obj.watch_date = parcel.readLong()
        obj.watch_time = parcel.readInt()
    }

    override fun toString(obj: WatchHistoryData): String {
        return StringBuilder("{ _class_=ru.valvonex.models.content.WatchHistoryData, id=")
            .append(obj.id)
            .append(", watch_date=").append(obj.watch_date)
            .append(", watch_time=").append(obj.watch_time)
            .append(" }").toString()
    }

    override fun write(obj: WatchHistoryData, parcel: Parcel) {
        parcel.writeInt(obj.id)
        parcel.writeLong(obj.watch_date)
        parcel.writeInt(obj.watch_time)
    }

    @Throws(IOException::class)
    override fun read(
        fieldName: String, obj: WatchHistoryData, json: JsonParser,
        source: JsonNode?
    ): Boolean {
        // Number conversion is left to JacksonJsoner. An unknown key returns false and leaves obj
        // as it was.
        when (fieldName) {
            "id" -> obj.id = JacksonJsoner.tryParseInteger(json)
            "watch_date" -> obj.watch_date = JacksonJsoner.tryParseLong(json)
            "watch_time" -> obj.watch_time = JacksonJsoner.tryParseInteger(json)
            else -> return false
        }
        return true
    }
}
