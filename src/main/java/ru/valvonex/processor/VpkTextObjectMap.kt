/*
 * Handles parcel and JSON conversion, equality, hashing, copying and a text dump for VpkText,
 * which holds one nullable string, text. Because there is only one field, the parcel layout is a
 * single string.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode

import java.io.IOException

import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.popupnotification.VpkText

class VpkTextObjectMap : ObjectMap<VpkText> {
    override fun getCurrentVersion(): Int = 366142910

    override fun getFieldsParameter(): String? = "text"

    /**
     * The copy shares the source's text reference.
     */
    override fun clone(source: VpkText): VpkText {
        val result = create()
        result.text = source.text
        return result
    }

    override fun create(): VpkText {
        return VpkText()
    }

    override fun createArray(count: Int): Array<VpkText?> {
        return arrayOfNulls(count)
    }

    override fun equals(obj1: VpkText, obj2: VpkText): Boolean {
        return obj1.text == obj2.text
    }

    override fun hashCode(obj: VpkText): Int {
        var hash = 1
        // A null text hashes to 1*31+0 = 31.
        hash = hash * 31 + (obj.text?.hashCode() ?: 0)
        return hash
    }

    override fun read(obj: VpkText, parcel: Parcel) {
        // The string is interned so that repeated texts share one instance.
        obj.text = parcel.readString()?.intern()
    }

    override fun toString(obj: VpkText): String {
        // StringBuilder.append writes a null text as "null".
        return StringBuilder("{ _class_=ru.valvonex.models.popupnotification.VpkText, text=")
            .append(obj.text)
            .append(" }").toString()
    }

    override fun write(obj: VpkText, parcel: Parcel) {
        parcel.writeString(obj.text)
    }

    @Throws(IOException::class)
    override fun read(
        fieldName: String,
        obj: VpkText,
        json: JsonParser,
        source: JsonNode?
    ): Boolean {
        // Only the "text" key is consumed. Any other key returns false.
        when (fieldName) {
            "text" -> obj.text = json.valueAsString?.intern()
            else -> return false
        }
        return true
    }
}
