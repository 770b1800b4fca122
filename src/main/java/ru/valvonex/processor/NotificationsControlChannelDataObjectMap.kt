/*
 * Maps NotificationsControlChannelData, a flat record made of an int id and three strings, through
 * the same ObjectMap contract of create, clone, describe, hash, compare, parcel and JSON read. The
 * parcel order is id, state, title, type in both write and read. The JSON keys match the property
 * names exactly. The same four names appear again as the nested field list after "children." in
 * NotificationsControlDataObjectMap.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.notificationscontrol.NotificationsControlChannelData
import java.io.IOException

class NotificationsControlChannelDataObjectMap : ObjectMap<NotificationsControlChannelData> {
    override fun createArray(count: Int) = arrayOfNulls<NotificationsControlChannelData>(count)
    override fun create() = NotificationsControlChannelData()
    override fun getCurrentVersion() = -1061031301

    /**
     * All fields are copied directly; the strings are shared with the source object.
     */
    override fun clone(source: NotificationsControlChannelData) = create().apply {
        id = source.id
        state = source.state
        title = source.title
        type = source.type
    }

    override fun toString(obj: NotificationsControlChannelData): String {
        return StringBuilder("{ _class_=ru.valvonex.models.notificationscontrol.NotificationsControlChannelData, id=")
            .append(obj.id).append(", state=").append(obj.state).append(", title=")
            .append(obj.title).append(", type=").append(obj.type).append(" }")
            .toString()
    }

    /**
     * Example: id 5 with state, title and type all null gives 31+5=36, then 36*31=1116,
     * 1116*31=34596 and 34596*31=1072476.
     */
    override fun hashCode(obj: NotificationsControlChannelData): Int {
        var hash = 31 + obj.id
        hash = 31 * hash + (obj.state?.hashCode() ?: 0)
        hash = 31 * hash + (obj.title?.hashCode() ?: 0)
        hash = 31 * hash + (obj.type?.hashCode() ?: 0)
        return hash
    }

    /**
     * Checks the same four fields that hashCode folds in, with null equal only to null for the
     * strings.
     */
    override fun equals(obj1: NotificationsControlChannelData, obj2: NotificationsControlChannelData) = obj1.id == obj2.id && obj1.state == obj2.state
                && obj1.title == obj2.title && obj1.type == obj2.type

    override fun getFieldsParameter() = "id,state,title,type"

    /**
     * read must consume the int first and then the three strings in this order, or every later
     * value lands in the wrong field.
     */
    override fun write(obj: NotificationsControlChannelData, parcel: Parcel) {
        parcel.writeInt(obj.id)
        parcel.writeString(obj.state)
        parcel.writeString(obj.title)
        parcel.writeString(obj.type)
    }

    /**
     * The strings are interned after reading so that repeated state and type values share one
     * instance. A null string stays null.
     */
    override fun read(obj: NotificationsControlChannelData, parcel: Parcel) {
        obj.id = parcel.readInt()
        obj.state = parcel.readString()?.intern()
        obj.title = parcel.readString()?.intern()
        obj.type = parcel.readString()?.intern()
    }

    @Throws(IOException::class)
    override fun read(fieldName: String, obj: NotificationsControlChannelData, json: JsonParser, source: JsonNode?): Boolean {
        when (fieldName) {
            "id" -> {
                obj.id = JacksonJsoner.tryParseInteger(json)
                return true
            }
            "state" -> {
                obj.state = json.valueAsString?.intern()
                return true
            }
            "title" -> {
                obj.title = json.valueAsString?.intern()
                return true
            }
            "type" -> {
                obj.type = json.valueAsString?.intern()
                return true
            }
            else -> return false
        }
    }
}
