/*
 * Maps Season objects field by field for cloning, equality, hashing, text output, binary Parcel
 * storage and JSON parsing. create supplies the empty instance that clone fills. read from a
 * Parcel must take fields in exactly the order write emits them: episodes, id, the four flags,
 * then seasonExtraInfo. equals and hashCode cover the same seven fields, so seasons that compare
 * equal also hash alike.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.content.Season
import ru.valvonex.models.content.SeasonExtraInfo
import ru.valvonex.models.content.Video
import java.io.IOException
import java.util.Arrays
import java.util.Objects

/**
 * Mapper for creating class [ru.valvonex.models.content.Season] with parameter fields = []
 *
 */
class SeasonObjectMap : ObjectMap<Season> {
    /**
     * id and the four flags are assigned directly, while episodes and seasonExtraInfo are handed
     * to Copier together with their element or object class instead of being assigned.
     */
    override fun clone(source: Season): Season {
        val result = create()
        result.episodes = Copier.cloneArray(source.episodes, Video::class.java)
        result.id = source.id
        result.isEnableDownload = source.isEnableDownload
        result.isNumbered = source.isNumbered
        result.isPaid = source.isPaid
        result.isReverseSortOrder = source.isReverseSortOrder
        result.seasonExtraInfo = Copier.cloneObject(source.seasonExtraInfo, SeasonExtraInfo::class.java)
        return result
    }

    override fun create(): Season {
        return Season()
    }

    /**
     * Returns an array of count null slots for the caller to fill; a negative count throws
     * NegativeArraySizeException.
     */
    override fun createArray(count: Int): Array<Season?> {
        return arrayOfNulls(count)
    }

    /**
     * Arrays.equals compares episodes element by element through Video equality and treats two
     * null arrays as equal; Objects.equals gives the same null-tolerant check for seasonExtraInfo.
     */
    override fun equals(obj1: Season, obj2: Season): Boolean {
        return (Arrays.equals(obj1.episodes, obj2.episodes)
                && obj1.id == obj2.id
                && obj1.isEnableDownload == obj2.isEnableDownload
                && obj1.isNumbered == obj2.isNumbered
                && obj1.isPaid == obj2.isPaid
                && obj1.isReverseSortOrder == obj2.isReverseSortOrder
                && Objects.equals(obj1.seasonExtraInfo, obj2.seasonExtraInfo))
    }

    override fun hashCode(obj: Season): Int {
        // Starts at the episodes hash plus 31, so a season with null episodes begins at 31; each
        // later field multiplies the running value by 31 and adds its own hash, wrapping on Int
        // overflow.
        var result = Arrays.hashCode(obj.episodes) + 31
        result = 31 * result + obj.id
        // 1231 and 1237 are the values Boolean.hashCode uses for true and false, so
        // isEnableDownload set to true adds 1231 after the multiply.
        result = 31 * result + (if (obj.isEnableDownload) 1231 else 1237)
        result = 31 * result + (if (obj.isNumbered) 1231 else 1237)
        result = 31 * result + (if (obj.isPaid) 1231 else 1237)
        result = 31 * result + (if (obj.isReverseSortOrder) 1231 else 1237)
        result = 31 * result + Objects.hashCode(obj.seasonExtraInfo)
        return result
    }

    /**
     * Must mirror write below field for field, because reading in any other order would shift
     * every later value.
     */
    override fun read(obj: Season, parcel: Parcel) {
        obj.episodes = Serializer.readArray(parcel, Video::class.java)
        obj.id = parcel.readInt()
        obj.isEnableDownload = Serializer.readBoolean(parcel)
        obj.isNumbered = Serializer.readBoolean(parcel)
        obj.isPaid = Serializer.readBoolean(parcel)
        obj.isReverseSortOrder = Serializer.readBoolean(parcel)
        obj.seasonExtraInfo = Serializer.read(parcel, SeasonExtraInfo::class.java)
    }

    /**
     * Builds text shaped like { _class_=ru.valvonex.models.content.Season, episodes=[...], id=...,
     * ... }; Arrays.toString and Objects.toString print null as the word null instead of throwing.
     */
    override fun toString(obj: Season): String {
        val sb = StringBuilder()
        sb.append("{ _class_=").append("ru.valvonex.models.content.Season").append(", episodes=").append(Arrays.toString(obj.episodes))
        sb.append(", id=").append(obj.id)
        sb.append(", isEnableDownload=").append(obj.isEnableDownload)
        sb.append(", isNumbered=").append(obj.isNumbered)
        sb.append(", isPaid=").append(obj.isPaid)
        sb.append(", isReverseSortOrder=").append(obj.isReverseSortOrder)
        sb.append(", seasonExtraInfo=").append(Objects.toString(obj.seasonExtraInfo))
        sb.append(" }")
        return sb.toString()
    }

    /**
     * This sequence defines the Parcel layout that read relies on, so a new field has to go in at
     * the same position in both methods.
     */
    override fun write(obj: Season, parcel: Parcel) {
        Serializer.writeArray(parcel, obj.episodes, Video::class.java)
        parcel.writeInt(obj.id)
        Serializer.writeBoolean(parcel, obj.isEnableDownload)
        Serializer.writeBoolean(parcel, obj.isNumbered)
        Serializer.writeBoolean(parcel, obj.isPaid)
        Serializer.writeBoolean(parcel, obj.isReverseSortOrder)
        Serializer.write(parcel, obj.seasonExtraInfo, SeasonExtraInfo::class.java)
    }

    /**
     * Reads the parser's current value into the field named by fieldName and returns true; any
     * other name returns false and leaves obj unchanged. id goes through tryParseInteger and the
     * flags through tryParseBoolean, while source is passed only to the array and object readers.
     */
    @Throws(IOException::class)
    override fun read(fieldName: String, obj: Season, json: JsonParser, source: JsonNode?): Boolean {
        when (fieldName) {
            "episodes" -> obj.episodes = JacksonJsoner.readArray(json, source, Video::class.java)
            "id" -> obj.id = JacksonJsoner.tryParseInteger(json)
            "isEnableDownload" -> obj.isEnableDownload = JacksonJsoner.tryParseBoolean(json)
            "isNumbered" -> obj.isNumbered = JacksonJsoner.tryParseBoolean(json)
            "isPaid" -> obj.isPaid = JacksonJsoner.tryParseBoolean(json)
            "isReverseSortOrder" -> obj.isReverseSortOrder = JacksonJsoner.tryParseBoolean(json)
            "seasonExtraInfo" -> obj.seasonExtraInfo = JacksonJsoner.readObject(json, source, SeasonExtraInfo::class.java)
            else -> return false
        }
        return true
    }

    /**
     * Returns null, whereas the other mappers here return a comma-separated list of their field
     * names.
     */
    override fun getFieldsParameter(): String? {
        return null
    }

    /**
     * Returns a fixed constant that does not depend on any Season instance.
     */
    override fun getCurrentVersion(): Int {
        return 1882429807
    }
}
