/*
 * Does parcel and JSON conversion, equality, hashing, copying and a text dump for WatchHistory,
 * which has an Int contentId, a Long profileId, a Long watchDate and an Int watchTime.
 * getFieldsParameter returns null here. The JSON keys are the camelCase property names themselves.
 * The parcel layout is Int, Long, Long, Int, and read(obj, parcel) relies on write using that
 * exact sequence, since values are taken by position.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode

import java.io.IOException

import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.WatchHistory

class WatchHistoryObjectMap : ObjectMap<WatchHistory> {
    override fun getCurrentVersion(): Int = 332123660

    override fun getFieldsParameter(): String? = null

    /**
     * Every field is a primitive, so the copy is fully independent of the source.
     */
    override fun clone(source: WatchHistory): WatchHistory {
        val result = create()
        result.contentId = source.contentId
        result.profileId = source.profileId
        result.watchDate = source.watchDate
        result.watchTime = source.watchTime
        return result
    }

    override fun create(): WatchHistory {
        return WatchHistory()
    }

    override fun createArray(count: Int): Array<WatchHistory?> {
        return arrayOfNulls(count)
    }

    override fun equals(obj1: WatchHistory, obj2: WatchHistory): Boolean {
        // Two records are equal only if all four fields match.
        return obj1.contentId == obj2.contentId && obj1.profileId == obj2.profileId && obj1.watchDate == obj2.watchDate && obj1.watchTime == obj2.watchTime
    }

    override fun hashCode(obj: WatchHistory): Int {
        var hash = 1
        hash = hash * 31 + obj.contentId
        // Both Long fields are cut to their low 32 bits by toInt. With contentId=1, profileId=2,
        // watchDate=3 and watchTime=4, the hash is (((31+1)*31+2)*31+3)*31+4 = 955331, and
        // overflow wraps silently.
        hash = hash * 31 + obj.profileId.toInt()
        hash = hash * 31 + obj.watchDate.toInt()
        hash = hash * 31 + obj.watchTime
        return hash
    }

    override fun read(obj: WatchHistory, parcel: Parcel) {
        // Reads Int, Long, Long, Int. Swapping the two Long reads would go unnoticed by type but
        // would exchange profileId and watchDate.
        obj.contentId = parcel.readInt()
        obj.profileId = parcel.readLong()
        obj.watchDate = parcel.readLong()
        obj.watchTime = parcel.readInt()
    }

    override fun toString(obj: WatchHistory): String {
        return StringBuilder("{ _class_=ru.valvonex.models.WatchHistory, contentId=")
            .append(obj.contentId)
            .append(", profileId=").append(obj.profileId)
            .append(", watchDate=").append(obj.watchDate)
            .append(", watchTime=").append(obj.watchTime)
            .append(" }").toString()
    }

    override fun write(obj: WatchHistory, parcel: Parcel) {
        parcel.writeInt(obj.contentId)
        parcel.writeLong(obj.profileId)
        parcel.writeLong(obj.watchDate)
        parcel.writeInt(obj.watchTime)
    }

    @Throws(IOException::class)
    override fun read(
        fieldName: String, obj: WatchHistory, json: JsonParser,
        source: JsonNode?
    ): Boolean {
        // Each key goes to JacksonJsoner's Integer or Long parser to match the field type.
        // Unmatched keys return false with obj unchanged.
        when (fieldName) {
            "contentId" -> obj.contentId = JacksonJsoner.tryParseInteger(json)
            "profileId" -> obj.profileId = JacksonJsoner.tryParseLong(json)
            "watchDate" -> obj.watchDate = JacksonJsoner.tryParseLong(json)
            "watchTime" -> obj.watchTime = JacksonJsoner.tryParseInteger(json)
            else -> return false
        }
        return true
    }
}
