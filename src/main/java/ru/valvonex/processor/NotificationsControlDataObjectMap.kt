/*
 * Maps NotificationsControlData, a record with an id, title, description and an array of channel
 * entries, through the ObjectMap contract. The channel array is handled as a whole in every
 * method: it is cloned through Copier, printed and hashed with java.util.Arrays, compared by
 * content, and written and read through Serializer's array calls with the element class. In JSON
 * the array arrives under the key "children", which is the only key that differs from its property
 * name. The nested field list for that key repeats the four fields of the channel map.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.notificationscontrol.NotificationsControlChannelData
import ru.valvonex.models.notificationscontrol.NotificationsControlData
import java.io.IOException
import java.util.Arrays

class NotificationsControlDataObjectMap : ObjectMap<NotificationsControlData> {
    override fun createArray(count: Int) = arrayOfNulls<NotificationsControlData>(count)
    override fun create() = NotificationsControlData()
    override fun getCurrentVersion() = 727810579

    override fun clone(source: NotificationsControlData) = create().apply {
        // Only the array goes through Copier.cloneArray with the element class; description, id
        // and title are assigned directly.
        channel = Copier.cloneArray(source.channel, NotificationsControlChannelData::class.java)
        description = source.description
        id = source.id
        title = source.title
    }

    override fun toString(obj: NotificationsControlData): String {
        return StringBuilder("{ _class_=ru.valvonex.models.notificationscontrol.NotificationsControlData, channel=")
            .append(Arrays.toString(obj.channel)).append(", description=")
            .append(obj.description).append(", id=").append(obj.id).append(", title=")
            .append(obj.title).append(" }")
            .toString()
    }

    override fun hashCode(obj: NotificationsControlData): Int {
        // Arrays.hashCode is content-based and returns 0 for a null array. This matches the
        // contentEquals check in equals, so arrays with equal elements give equal hashes.
        var hash = 31 + Arrays.hashCode(obj.channel)
        hash = 31 * hash + (obj.description?.hashCode() ?: 0)
        hash = 31 * hash + obj.id
        hash = 31 * hash + (obj.title?.hashCode() ?: 0)
        return hash
    }

    /**
     * contentEquals compares the arrays element by element through each element's equals, not by
     * reference.
     */
    override fun equals(obj1: NotificationsControlData, obj2: NotificationsControlData) = obj1.channel.contentEquals(obj2.channel) && obj1.description == obj2.description
                && obj1.id == obj2.id && obj1.title == obj2.title

    /**
     * The array is requested as "children", followed by its element fields joined by dashes,
     * matching the key that read accepts below.
     */
    override fun getFieldsParameter() = "description,id,title,children.id-state-title-type"

    override fun write(obj: NotificationsControlData, parcel: Parcel) {
        // The array comes first in the parcel, then description, id and title. read below follows
        // exactly this order.
        Serializer.writeArray(parcel, obj.channel, NotificationsControlChannelData::class.java)
        parcel.writeString(obj.description)
        parcel.writeInt(obj.id)
        parcel.writeString(obj.title)
    }

    override fun read(obj: NotificationsControlData, parcel: Parcel) {
        // Replaces the whole array with the one read from the parcel, then reads the scalar fields
        // in the order write used.
        obj.channel = Serializer.readArray(parcel, NotificationsControlChannelData::class.java)
        obj.description = parcel.readString()?.intern()
        obj.id = parcel.readInt()
        obj.title = parcel.readString()?.intern()
    }

    @Throws(IOException::class)
    override fun read(fieldName: String, obj: NotificationsControlData, json: JsonParser, source: JsonNode?): Boolean {
        when (fieldName) {
            "children" -> {
                // The JSON key "children" fills the channel property, and the source node is
                // passed on for reading the nested elements.
                obj.channel = JacksonJsoner.readArray(json, source, NotificationsControlChannelData::class.java)
                return true
            }
            "description" -> {
                obj.description = json.valueAsString?.intern()
                return true
            }
            "id" -> {
                obj.id = JacksonJsoner.tryParseInteger(json)
                return true
            }
            "title" -> {
                obj.title = json.valueAsString?.intern()
                return true
            }
            else -> return false
        }
    }
}
