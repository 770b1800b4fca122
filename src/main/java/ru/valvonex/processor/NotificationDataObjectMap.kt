/*
 * Maps NotificationData objects to and from a Parcel and JSON, and supplies copy, equality, hash
 * and text forms for them. There are seven fields: four Ints (id, mAttempt, mContentId,
 * mContentType), two nullable Strings (mDeliveryId, mGCampaign) and one Long (mTimestamp). The
 * write and read methods share one fixed field order. The JSON keys are the property names
 * themselves, including the m prefix.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.NotificationData
import java.io.IOException

public class NotificationDataObjectMap : ObjectMap<NotificationData> {
    /**
     * No field holds a nested object, so each value is assigned straight across; the strings are
     * shared, which is harmless because Strings are immutable.
     */
    public override fun clone(source: NotificationData): NotificationData {
        val data = this.create()
        data.id = source.id
        data.mAttempt = source.mAttempt
        data.mContentId = source.mContentId
        data.mContentType = source.mContentType
        data.mDeliveryId = source.mDeliveryId
        data.mGCampaign = source.mGCampaign
        data.mTimestamp = source.mTimestamp
        return data
    }

    public override fun create(): NotificationData {
        return NotificationData()
    }

    public override fun createArray(count: Int): Array<NotificationData?> {
        return arrayOfNulls(count)
    }

    /**
     * On the nullable Strings, Kotlin's == compares content and treats two nulls as equal.
     */
    public override fun equals(obj1: NotificationData, obj2: NotificationData): Boolean {
        return obj1.id == obj2.id &&
                obj1.mAttempt == obj2.mAttempt &&
                obj1.mContentId == obj2.mContentId &&
                obj1.mContentType == obj2.mContentType &&
                obj1.mDeliveryId == obj2.mDeliveryId &&
                obj1.mGCampaign == obj2.mGCampaign &&
                obj1.mTimestamp == obj2.mTimestamp
    }

    /**
     * Uses the same 31-based mixing as the other mappers, with a null string counting as 0.
     */
    public override fun hashCode(obj: NotificationData): Int {
        var result = 31 + obj.id
        result = 31 * result + obj.mAttempt
        result = 31 * result + obj.mContentId
        result = 31 * result + obj.mContentType
        result = 31 * result + (obj.mDeliveryId?.hashCode() ?: 0)
        result = 31 * result + (obj.mGCampaign?.hashCode() ?: 0)
        // toInt() keeps only the low 32 bits of the Long, so timestamps 1 and 4294967297 add the
        // same amount here, which is allowed because equal hashes need not mean equal objects.
        return 31 * result + obj.mTimestamp.toInt()
    }

    /**
     * The order is four Ints, two Strings, then a Long. It must stay identical to write, or the
     * Long would be read from string bytes.
     */
    public override fun read(obj: NotificationData, parcel: Parcel): Unit {
        obj.id = parcel.readInt()
        obj.mAttempt = parcel.readInt()
        obj.mContentId = parcel.readInt()
        obj.mContentType = parcel.readInt()
        // Non-null strings are interned and null stays null.
        obj.mDeliveryId = parcel.readString()?.intern()
        obj.mGCampaign = parcel.readString()?.intern()
        obj.mTimestamp = parcel.readLong()
    }

    /**
     * A null mDeliveryId or mGCampaign is printed as "null" by StringBuilder.append.
     */
    public override fun toString(obj: NotificationData): String {
        return StringBuilder().append("{ _class_=ru.valvonex.models.NotificationData,")
            .append(" id")
            .append("=")
            .append(obj.id)
            .append(",")
            .append(" mAttempt")
            .append("=")
            .append(obj.mAttempt)
            .append(",")
            .append(" mContentId")
            .append("=")
            .append(obj.mContentId)
            .append(",")
            .append(" mContentType")
            .append("=")
            .append(obj.mContentType)
            .append(",")
            .append(" mDeliveryId")
            .append("=")
            .append(obj.mDeliveryId)
            .append(", mGCampaign")
            .append("=")
            .append(obj.mGCampaign)
            .append(", mTimestamp")
            .append("=")
            .append(obj.mTimestamp)
            .append(" }").toString()
    }

    /**
     * This order defines the wire layout that read(obj, parcel) expects.
     */
    public override fun write(obj: NotificationData, parcel: Parcel): Unit {
        parcel.writeInt(obj.id)
        parcel.writeInt(obj.mAttempt)
        parcel.writeInt(obj.mContentId)
        parcel.writeInt(obj.mContentType)
        parcel.writeString(obj.mDeliveryId)
        parcel.writeString(obj.mGCampaign)
        parcel.writeLong(obj.mTimestamp)
    }

    /**
     * Matches each JSON key to its property. It returns true once the value is stored, and returns
     * false for any unknown key without touching obj.
     */
    @Throws(IOException::class)
    public override fun read(
        fieldName: String,
        obj: NotificationData,
        json: JsonParser,
        source: JsonNode?,
    ): Boolean {
        when (fieldName) {
            "id" -> {
                obj.id = JacksonJsoner.tryParseInteger(json)
                return true
            }

            "mAttempt" -> {
                obj.mAttempt = JacksonJsoner.tryParseInteger(json)
                return true
            }

            "mContentId" -> {
                obj.mContentId = JacksonJsoner.tryParseInteger(json)
                return true
            }

            "mContentType" -> {
                obj.mContentType = JacksonJsoner.tryParseInteger(json)
                return true
            }

            "mDeliveryId" -> {
                obj.mDeliveryId = json.valueAsString?.intern()
                return true
            }

            "mGCampaign" -> {
                obj.mGCampaign = json.valueAsString?.intern()
                return true
            }

            "mTimestamp" -> {
                // The only Long field is read with tryParseLong, so values above Int range are
                // kept whole.
                obj.mTimestamp = JacksonJsoner.tryParseLong(json)
                return true
            }
        }
        return false
    }

    /**
     * A fixed value returned for this mapping's current version.
     */
    override fun getCurrentVersion(): Int = 432087036

    /**
     * Unlike NextVideoObjectMap, this mapper supplies no field list and returns null.
     */
    override fun getFieldsParameter(): String? = null
}
