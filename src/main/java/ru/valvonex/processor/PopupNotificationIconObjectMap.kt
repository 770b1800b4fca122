/*
 * Maps PopupNotificationIcon, a pair of strings called name and nameWithoutSize, through the
 * ObjectMap contract. Parcel read and write take the two strings in the same order. JSON reading
 * uses the snake_case key name_without_size for the second property, which is also the spelling
 * requested in getFieldsParameter.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.popupnotification.PopupNotificationIcon

class PopupNotificationIconObjectMap : ObjectMap<PopupNotificationIcon> {

    override fun clone(source: PopupNotificationIcon): PopupNotificationIcon {
        val result = create().apply {
            // Both values are immutable strings, so assigning the references is enough for the
            // copy.
            name = source.name
            nameWithoutSize = source.nameWithoutSize
        }

        return result

    }

    override fun equals(
        obj1: PopupNotificationIcon,
        obj2: PopupNotificationIcon
    ): Boolean {
        return obj1.name == obj2.name
            && obj1.nameWithoutSize == obj2.nameWithoutSize
    }

    override fun hashCode(obj: PopupNotificationIcon): Int {
        // Null strings count as 0. For example, name "a" with a null nameWithoutSize gives (31 +
        // 97) * 31 = 3968.
        return (31 + (obj.name?.hashCode() ?: 0)) * 31 + (obj.nameWithoutSize?.hashCode() ?: 0)
    }

    override fun create(): PopupNotificationIcon {
        return PopupNotificationIcon()
    }

    override fun createArray(count: Int): Array<PopupNotificationIcon?> {
        return arrayOfNulls<PopupNotificationIcon>(count)
    }

    override fun toString(obj: PopupNotificationIcon): String {
        val sb: StringBuilder = StringBuilder()
        sb.append("{ _class_=ru.valvonex.models.popupnotification.PopupNotificationIcon, ")
        sb.append("name=").append(obj.name).append(", ")
        sb.append("nameWithoutSize=").append(obj.nameWithoutSize)
        sb.append(" }")
        return sb.toString()
    }

    override fun read(obj: PopupNotificationIcon, parcel: Parcel) {
        // The order must match write, with name first and then nameWithoutSize, and the strings
        // read back are interned.
        obj.name = parcel.readString()?.intern()
        obj.nameWithoutSize = parcel.readString()?.intern()
    }

    override fun write(obj: PopupNotificationIcon, parcel: Parcel) {
        parcel.writeString(obj.name)
        parcel.writeString(obj.nameWithoutSize)
    }

    override fun read(
        fieldName: String,
        obj: PopupNotificationIcon,
        json: JsonParser,
        source: JsonNode?
    ): Boolean {
        if (fieldName == "name") {
            obj.name = json.getValueAsString()?.intern()
            return true
        }
        // The JSON key differs from the property name, so matching on "nameWithoutSize" would
        // leave the property unset.
        if (fieldName == "name_without_size") {
            obj.nameWithoutSize = json.getValueAsString()?.intern()
            return true
        }
        // Any other key returns false, so it is not treated as consumed here.
        return false
    }

    override fun getFieldsParameter(): String {
        return "name,name_without_size"
    }

    override fun getCurrentVersion(): Int {
        return -185892020
    }
}
