/*
 * Maps PopupNotificationPlace, whose only property is the uiType string, through the same
 * ObjectMap operations as the notification map. Every operation handles uiType: copy, equality,
 * hash, debug text, Parcel transfer and JSON reading under the name ui_type.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode

import java.io.IOException

import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.popupnotification.PopupNotificationPlace

class PopupNotificationPlaceObjectMap : ObjectMap<PopupNotificationPlace> {
    /**
     * uiType is a string, so the copy shares the reference.
     */
    override fun clone(source: PopupNotificationPlace): PopupNotificationPlace {
        val res = create()
        res.uiType = source.uiType
        return res
    }

    override fun create(): PopupNotificationPlace {
        return PopupNotificationPlace()
    }

    override fun createArray(count: Int): Array<PopupNotificationPlace?> {
        return arrayOfNulls(count)
    }

    override fun equals(obj1: PopupNotificationPlace, obj2: PopupNotificationPlace): Boolean {
        return java.util.Objects.equals(obj1.uiType, obj2.uiType)
    }

    /**
     * With one property, the result is 31 plus the hash of uiType, or exactly 31 when uiType is
     * null.
     */
    override fun hashCode(obj: PopupNotificationPlace): Int {
        var code = 1
        code = 31 * code + java.util.Objects.hashCode(obj.uiType)
        return code
    }

    /**
     * Reads the single string that write emits; a null stays null through ?.intern().
     */
    override fun read(obj: PopupNotificationPlace, parcel: Parcel) {
        obj.uiType = parcel.readString()?.intern()
    }

    override fun toString(obj: PopupNotificationPlace): String {
        val sb = StringBuilder("{")
        sb.append(" _class_=ru.valvonex.models.popupnotification.PopupNotificationPlace")
        sb.append(", uiType=")
        sb.append(obj.uiType)
        sb.append(" }")
        return sb.toString()
    }

    override fun write(obj: PopupNotificationPlace, parcel: Parcel) {
        parcel.writeString(obj.uiType)
    }

    @Throws(IOException::class)
    override fun read(fieldName: String, obj: PopupNotificationPlace, json: JsonParser, source: JsonNode?): Boolean {
        // Only ui_type is recognised; any other name returns false and leaves obj unchanged.
        when (fieldName) {
            "ui_type" -> {
                obj.uiType = json.valueAsString?.intern()
                return true
            }
        }
        return false
    }

    override fun getCurrentVersion(): Int {
        return 366142910
    }

    override fun getFieldsParameter(): String? {
        return "ui_type"
    }
}
