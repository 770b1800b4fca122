/*
 * Copies, compares, hashes, prints and serialises ReportProblemData one field at a time, for the
 * ObjectMap contract of the mapping layer. Every method visits the twelve fields in the same
 * order, and this keeps the binary write and read in step. videoForPlay is the one field handled
 * through Copier or Serializer, with a class resolved against IContent; the other fields are
 * assigned directly. JSON input arrives one field name per call through the second read, and each
 * call fills only the named field. create backs clone, and createArray hands out arrays whose
 * slots all start as null.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.content.IContent
import ru.valvonex.player.model.ReportProblemData
import java.io.IOException

class ReportProblemDataObjectMap : ObjectMap<ReportProblemData> {
    /**
     * Starts from a new object made by create and assigns each string, number and boolean straight
     * across. Only videoForPlay goes through Copier, inside the run block.
     */
    override fun clone(source: ReportProblemData): ReportProblemData {
        val res = create()
        res.additionalDataType = source.additionalDataType
        res.bitrateEstimate = source.bitrateEstimate
        res.contentFormat = source.contentFormat
        res.contentTime = source.contentTime
        res.hasSubtitles = source.hasSubtitles
        res.isFromOnClosePlayer = source.isFromOnClosePlayer
        res.isIntroduction = source.isIntroduction
        res.timeFromStart = source.timeFromStart
        res.trailerId = source.trailerId
        run {
            val value = source.videoForPlay
            // Copier.getClass picks the class to clone with from the value, with IContent given as
            // the declared type. The unchecked cast lets cloneObject return an IContent that can
            // be stored in videoForPlay.
            val c = Copier.getClass(value, IContent::class.java) as Class<IContent>
            res.videoForPlay = Copier.cloneObject(value, c)
        }
        res.videoUrl = source.videoUrl
        res.watchId = source.watchId
        return res
    }

    override fun create(): ReportProblemData {
        return ReportProblemData()
    }

    override fun getCurrentVersion(): Int = 2088642133

    /**
     * Every slot starts as null. A negative count makes arrayOfNulls throw.
     */
    override fun createArray(count: Int): Array<ReportProblemData?> {
        return arrayOfNulls<ReportProblemData>(count)
    }

    override fun getFieldsParameter(): String? = null

    /**
     * Nullable strings and videoForPlay go through Objects.equals, so two nulls match. Primitives
     * use ==. This must cover the same fields as hashCode so that equal objects always hash alike.
     */
    override fun equals(obj1: ReportProblemData, obj2: ReportProblemData): Boolean {
        return java.util.Objects.equals(obj1.additionalDataType, obj2.additionalDataType) &&
            obj1.bitrateEstimate == obj2.bitrateEstimate &&
            java.util.Objects.equals(obj1.contentFormat, obj2.contentFormat) &&
            obj1.contentTime == obj2.contentTime &&
            obj1.hasSubtitles == obj2.hasSubtitles &&
            obj1.isFromOnClosePlayer == obj2.isFromOnClosePlayer &&
            obj1.isIntroduction == obj2.isIntroduction &&
            obj1.timeFromStart == obj2.timeFromStart &&
            obj1.trailerId == obj2.trailerId &&
            java.util.Objects.equals(obj1.videoForPlay, obj2.videoForPlay) &&
            java.util.Objects.equals(obj1.videoUrl, obj2.videoUrl) &&
            java.util.Objects.equals(obj1.watchId, obj2.watchId)
    }

    /**
     * Builds a rolling hash with base 31 over the same fields as equals, and Int overflow simply
     * wraps. toInt keeps only the low 32 bits of bitrateEstimate, so a bitrate of 4294967301 (2^32
     * + 5) adds the same 5 as a bitrate of 5. A boolean adds 1231 when true and 1237 when false.
     */
    override fun hashCode(obj: ReportProblemData): Int {
        var h: Int = 31 + (obj.additionalDataType?.hashCode() ?: 0)
        h = h * 31 + obj.bitrateEstimate.toInt()
        h = h * 31 + (obj.contentFormat?.hashCode() ?: 0)
        h = h * 31 + obj.contentTime
        h = h * 31 + if (obj.hasSubtitles) 1231 else 1237
        h = h * 31 + if (obj.isFromOnClosePlayer) 1231 else 1237
        h = h * 31 + if (obj.isIntroduction) 1231 else 1237
        h = h * 31 + obj.timeFromStart
        h = h * 31 + obj.trailerId
        h = h * 31 + java.util.Objects.hashCode(obj.videoForPlay)
        h = h * 31 + (obj.videoUrl?.hashCode() ?: 0)
        h = h * 31 + java.util.Objects.hashCode(obj.watchId)
        return h
    }

    /**
     * Reads the fields in exactly the order that write emits them. The parcel carries no field
     * names, so reordering only one of the two methods shifts every value after that point.
     * Non-null strings are interned, and a null string stays null.
     */
    override fun read(obj: ReportProblemData, parcel: Parcel) {
        obj.additionalDataType = parcel.readString()?.intern()
        obj.bitrateEstimate = parcel.readLong()
        obj.contentFormat = parcel.readString()?.intern()
        obj.contentTime = parcel.readInt()
        obj.hasSubtitles = Serializer.readBoolean(parcel)
        obj.isFromOnClosePlayer = Serializer.readBoolean(parcel)
        obj.isIntroduction = Serializer.readBoolean(parcel)
        obj.timeFromStart = parcel.readInt()
        obj.trailerId = parcel.readInt()
        run {
            // write puts the class tag first, so the class is read before the content and then
            // used to rebuild videoForPlay as that type.
            val c = Serializer.readClass(parcel, IContent::class.java) as Class<IContent>
            obj.videoForPlay = Serializer.read(parcel, c)
        }
        obj.videoUrl = parcel.readString()?.intern()
        obj.watchId = parcel.readString()?.intern()
    }

    /**
     * Sets only the field named by fieldName from the parser's current value and returns true. Any
     * other name returns false and leaves obj untouched. Strings come from valueAsString, numbers
     * and booleans come from the JacksonJsoner tryParse helpers, and videoForPlay comes from
     * readObject with source passed along.
     */
    @Throws(IOException::class)
    override fun read(fieldName: String, obj: ReportProblemData, json: JsonParser, source: JsonNode?): Boolean {
        when (fieldName) {
            "additionalDataType" -> {
                obj.additionalDataType = json.valueAsString?.intern()
                return true
            }
            "bitrateEstimate" -> {
                obj.bitrateEstimate = JacksonJsoner.tryParseLong(json)
                return true
            }
            "contentFormat" -> {
                obj.contentFormat = json.valueAsString?.intern()
                return true
            }
            "contentTime" -> {
                obj.contentTime = JacksonJsoner.tryParseInteger(json)
                return true
            }
            "hasSubtitles" -> {
                obj.hasSubtitles = JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "isFromOnClosePlayer" -> {
                obj.isFromOnClosePlayer = JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "isIntroduction" -> {
                obj.isIntroduction = JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "timeFromStart" -> {
                obj.timeFromStart = JacksonJsoner.tryParseInteger(json)
                return true
            }
            "trailerId" -> {
                obj.trailerId = JacksonJsoner.tryParseInteger(json)
                return true
            }
            "videoForPlay" -> {
                obj.videoForPlay = JacksonJsoner.readObject(json, source, IContent::class.java)
                return true
            }
            "videoUrl" -> {
                obj.videoUrl = json.valueAsString?.intern()
                return true
            }
            "watchId" -> {
                obj.watchId = json.valueAsString?.intern()
                return true
            }
            else -> return false
        }
    }

    /**
     * Produces a one-line debug form that starts with the class name, such as {
     * _class_=ru.valvonex.player.model.ReportProblemData, additionalDataType=null,
     * bitrateEstimate=0, ... }. Null fields print as null.
     */
    override fun toString(obj: ReportProblemData): String {
        val format = StringBuilder()
        format.append("{ _class_=ru.valvonex.player.model.ReportProblemData")
        format.append(", additionalDataType=").append(obj.additionalDataType)
        format.append(", bitrateEstimate=").append(obj.bitrateEstimate)
        format.append(", contentFormat=").append(obj.contentFormat)
        format.append(", contentTime=").append(obj.contentTime)
        format.append(", hasSubtitles=").append(obj.hasSubtitles)
        format.append(", isFromOnClosePlayer=").append(obj.isFromOnClosePlayer)
        format.append(", isIntroduction=").append(obj.isIntroduction)
        format.append(", timeFromStart=").append(obj.timeFromStart)
        format.append(", trailerId=").append(obj.trailerId)
        format.append(", videoForPlay=").append(java.util.Objects.toString(obj.videoForPlay))
        format.append(", videoUrl=").append(obj.videoUrl)
        format.append(", watchId=").append(obj.watchId)
        format.append(" }")
        return format.toString()
    }

    /**
     * Emits the twelve fields in the order that read consumes them. Booleans go through the
     * Serializer helpers. videoForPlay is preceded by its class tag so that read can rebuild the
     * right IContent type.
     */
    override fun write(obj: ReportProblemData, parcel: Parcel) {
        parcel.writeString(obj.additionalDataType)
        parcel.writeLong(obj.bitrateEstimate)
        parcel.writeString(obj.contentFormat)
        parcel.writeInt(obj.contentTime)
        Serializer.writeBoolean(parcel, obj.hasSubtitles)
        Serializer.writeBoolean(parcel, obj.isFromOnClosePlayer)
        Serializer.writeBoolean(parcel, obj.isIntroduction)
        parcel.writeInt(obj.timeFromStart)
        parcel.writeInt(obj.trailerId)
        run {
            val value = obj.videoForPlay
            val c = Serializer.writeClass(parcel, value, IContent::class.java) as Class<IContent>
            Serializer.write(parcel, value, c)
        }
        parcel.writeString(obj.videoUrl)
        parcel.writeString(obj.watchId)
    }
}
