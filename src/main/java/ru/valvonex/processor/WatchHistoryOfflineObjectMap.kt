/*
 * Copies, compares, hashes, prints and serializes WatchHistoryOffline records, both through a
 * binary Parcel and from JSON. The fields contentId, watchDate and watchTime are handled in that
 * order by every method, and the JSON reader accepts only their snake_case names. The parcel pair
 * must stay symmetric: write emits a long, a string and a long, and read consumes them in exactly
 * that sequence.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode

import java.util.Objects

import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.WatchHistoryOffline

class WatchHistoryOfflineObjectMap : ObjectMap<WatchHistoryOffline> {
    override fun getCurrentVersion(): Int = -1678873026

    /**
     * Comma-separated JSON names of the three fields, the same names the JSON read below matches.
     */
    override fun getFieldsParameter(): String? = "content_id,watch_date,watch_time"

    override fun create() = WatchHistoryOffline()

    override fun clone(source: WatchHistoryOffline) = create().apply {
        contentId = source.contentId
        watchDate = source.watchDate
        watchTime = source.watchTime
    }

    override fun hashCode(obj: WatchHistoryOffline) = obj.run {
        var result = 1
        // Standard 31-multiplier fold, where toInt keeps only the low 32 bits of each long. For
        // example, contentId 5, a null watchDate (hash 0) and watchTime 7 give 31+5=36, then
        // 31*36=1116, then 31*1116+7=34603.
        result = 31 * result + contentId.toInt()
        result = 31 * result + Objects.hashCode(watchDate)
        result = 31 * result + watchTime.toInt()
        result
    }

    override fun equals(obj1: WatchHistoryOffline, obj2: WatchHistoryOffline): Boolean {
        return obj1.run {
            contentId == obj2.contentId
                && watchDate == obj2.watchDate
                && watchTime == obj2.watchTime
        }
    }

    override fun toString(obj: WatchHistoryOffline) = obj.run {
        "{ " +
            "_class_=ru.valvonex.models.WatchHistoryOffline" +
            ", contentId=$contentId" +
            ", watchDate=$watchDate" +
            ", watchTime=$watchTime" +
            " }"
    }

    override fun read(obj: WatchHistoryOffline, parcel: Parcel) {
        obj.contentId = parcel.readLong()
        // intern makes equal date strings share one pooled instance, and a null string stays null
        // through the safe call.
        obj.watchDate = parcel.readString()?.intern()
        obj.watchTime = parcel.readLong()
    }

    /**
     * Each value is written in the position read expects, so changing one side alone shifts every
     * later value.
     */
    override fun write(obj: WatchHistoryOffline, parcel: Parcel) {
        parcel.writeLong(obj.contentId)
        parcel.writeString(obj.watchDate)
        parcel.writeLong(obj.watchTime)
    }

    override fun createArray(count: Int): Array<WatchHistoryOffline?> = arrayOfNulls(count)

    override fun read(fieldName: String, obj: WatchHistoryOffline, json: JsonParser, source: JsonNode?): Boolean {
        // Returns true after storing a recognised field, and returns false for any other name
        // without touching obj.
        when (fieldName) {
            "content_id" -> {
                obj.contentId = JacksonJsoner.tryParseLong(json)
                return true
            }

            "watch_date" -> {
                obj.watchDate = json.valueAsString?.intern()
                return true
            }

            "watch_time" -> {
                obj.watchTime = JacksonJsoner.tryParseLong(json)
                return true
            }

            else ->  return false
        }
    }
}
