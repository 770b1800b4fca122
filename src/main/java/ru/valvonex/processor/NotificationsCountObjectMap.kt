/*
 * Maps NotificationsCount objects for the mapping layer by creating, copying, comparing, hashing
 * and printing them, moving them through a Parcel, and filling them from JSON one field at a time.
 * The parcel methods must handle total and unread in the same order, because the parcel holds only
 * positional ints.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.notifications.NotificationsCount

class NotificationsCountObjectMap : ObjectMap<NotificationsCount> {
    /**
     * Both fields are ints, so copying them gives a fully independent instance.
     */
    override fun clone(source: NotificationsCount): NotificationsCount {
        val commonEntity = create()
        commonEntity.total = source.total
        commonEntity.unread = source.unread
        return commonEntity
    }

    override fun create(): NotificationsCount {
        return NotificationsCount()
    }

    override fun createArray(count: Int): Array<NotificationsCount?> {
        return arrayOfNulls(count)
    }

    override fun equals(obj1: NotificationsCount, obj2: NotificationsCount): Boolean {
        return obj1.total == obj2.total && obj1.unread == obj2.unread
    }

    /**
     * Folds the fields with the usual 31 multiplier. For total 5 and unread 2 the result goes 1,
     * 36, 1118. Objects that equals accepts always hash alike because both methods use the same
     * two fields.
     */
    override fun hashCode(obj: NotificationsCount): Int {
        var result = 1
        result = 31 * result + obj.total
        result = 31 * result + obj.unread
        return result
    }

    /**
     * Reads in the order write uses, total first; swapping either side would put unread's value
     * into total.
     */
    override fun read(obj: NotificationsCount, parcel: Parcel) {
        obj.total = parcel.readInt()
        obj.unread = parcel.readInt()
    }

    override fun toString(obj: NotificationsCount): String {
        val sb = StringBuilder()
                .append("{ _class_=ru.valvonex.models.notifications.NotificationsCount")
                .append(", total=").append(obj.total)
                .append(", unread=").append(obj.unread)
        sb.append(" }")
        return sb.toString()
    }

    override fun write(obj: NotificationsCount, parcel: Parcel) {
        parcel.writeInt(obj.total)
        parcel.writeInt(obj.unread)
    }

    /**
     * Returns true when the name is one of the two known keys, and false otherwise with the object
     * left untouched.
     */
    @Throws(IOException::class)
    override fun read(fieldName: String, obj: NotificationsCount, json: JsonParser, source: JsonNode?): Boolean {
        var result = true
        when (fieldName) {
            "unread" -> obj.unread = JacksonJsoner.tryParseInteger(json)
            "total" -> obj.total = JacksonJsoner.tryParseInteger(json)
            else -> result = false
        }
        return result
    }

    override fun getCurrentVersion(): Int {
        return 515322732
    }

    override fun getFieldsParameter(): String {
        return "total,unread"
    }
}
