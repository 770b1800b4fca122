/*
 * Converts ContentCardWatchTime objects to and from a Parcel and JSON, and gives them value
 * equality, hashing, copying and a text form. The state is one boolean and three ints, and every
 * method walks them in the same order: finished, id, time, watch_time. Parcel data carries no
 * field names, so read relies entirely on write's order. Inserting, dropping or reordering a field
 * in one of them without the other shifts every later value.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.content.ContentCardWatchTime

class ContentCardWatchTimeObjectMap : ObjectMap<ContentCardWatchTime> {
    override fun create(): ContentCardWatchTime {
        return ContentCardWatchTime()
    }


    @Suppress("UNCHECKED_CAST")
    override fun createArray(count: Int): Array<ContentCardWatchTime?> {
        return arrayOfNulls<ru.valvonex.models.content.ContentCardWatchTime>(count) as Array<ContentCardWatchTime?>
    }


    /**
     * Only primitives are copied, so the clone shares no state with the source.
     */
    override fun clone(source: ContentCardWatchTime): ContentCardWatchTime {
        val obj = create()
        obj.finished = source.finished
        obj.id = source.id
        obj.time = source.time
        obj.watch_time = source.watch_time
        return obj
    }

    override fun equals(obj1: ContentCardWatchTime, obj2: ContentCardWatchTime): Boolean {
        return (obj1.finished == obj2.finished) &&
            (obj1.id == obj2.id) &&
            (obj1.time == obj2.time) &&
            (obj1.watch_time == obj2.watch_time)
    }

    override fun hashCode(obj: ContentCardWatchTime): Int {
        // This starts from the boolean's share, 1231 or 1237, and then folds in each int as hash *
        // 31 + value, letting overflow wrap. For example, finished=true, id=1, time=0 and
        // watch_time=0 give 1262, then 39123, then 1212813, then 37597203.
        var hash = 31 + (if (obj.finished) 1231 else 1237)
        hash = hash * 31 + obj.id
        hash = hash * 31 + obj.time
        hash = hash * 31 + obj.watch_time
        return hash
    }

    /**
     * Reads back the boolean and then three ints, matching the sequence write emits.
     */
    override fun read(obj: ContentCardWatchTime, parcel: Parcel) {
        obj.finished = Serializer.readBoolean(parcel)
        obj.id = parcel.readInt()
        obj.time = parcel.readInt()
        obj.watch_time = parcel.readInt()

    }

    override fun write(obj: ContentCardWatchTime, parcel: Parcel) {
        Serializer.writeBoolean(parcel, obj.finished)
        parcel.writeInt(obj.id)
        parcel.writeInt(obj.time)
        parcel.writeInt(obj.watch_time)

    }

    override fun toString(obj: ContentCardWatchTime): String {
        val res = StringBuilder()
        res.append("{ _class_=ru.valvonex.models.content.ContentCardWatchTime")
        res.append(", finished=").append(obj.finished)
        res.append(", id=").append(obj.id)
        res.append(", time=").append(obj.time)
        res.append(", watch_time=").append(obj.watch_time)
        res.append(" }")
        return res.toString()
    }

    /**
     * The keys are the snake_case JSON names and map one-to-one onto the properties. An unknown
     * key returns false without touching obj.
     */
    override fun read(fieldName: String, obj: ContentCardWatchTime, json: JsonParser, source: JsonNode?): Boolean {
        when (fieldName) {
            "finished" -> obj.finished = JacksonJsoner.tryParseBoolean(json)
            "id" -> obj.id = JacksonJsoner.tryParseInteger(json)
            "time" -> obj.time = JacksonJsoner.tryParseInteger(json)
            "watch_time" -> obj.watch_time = JacksonJsoner.tryParseInteger(json)
            else -> return false
        }
        return true
    }


    override fun getCurrentVersion(): Int = 506557427

    /**
     * Lists the JSON keys, joined by commas, that read(fieldName, ...) accepts.
     */
    override fun getFieldsParameter(): String? = "finished,id,time,watch_time"

}
