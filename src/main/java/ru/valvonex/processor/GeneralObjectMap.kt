/*
 * Handles the General subscription model, whose only state is an array of PageElement items;
 * copying, comparing, hashing, printing, Parcel transfer and JSON reading all act on that array.
 * The Kotlin property pageElements appears in JSON as page_elements, so the case in read and the
 * field list must both use the snake-case name.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.billing.subscription.General
import ru.valvonex.models.billing.subscription.PageElement
import java.io.IOException
import java.util.Arrays

class GeneralObjectMap : ObjectMap<General> {
    override fun clone(source: General): General {
        val newObject = create()
        // The array is passed through Copier.cloneArray instead of being assigned directly.
        newObject.pageElements = Copier.cloneArray(source.pageElements, PageElement::class.java)
        return newObject
    }

    override fun create(): General {
        return General()
    }

    override fun createArray(count: Int): Array<General?> {
        return arrayOfNulls(count)
    }

    override fun equals(obj1: General, obj2: General): Boolean {
        return (Arrays.equals(obj1.pageElements, obj2.pageElements))
    }

    override fun hashCode(obj: General): Int {
        // Arrays.hashCode returns 0 for a null array, so a General with no array hashes to 0 + 31
        // = 31.
        return (Arrays.hashCode(obj.pageElements)
                + 31)
    }

    override fun getCurrentVersion(): Int {
        return 457673430
    }

    override fun read(obj: General, parcel: Parcel) {
        // Serializer.readArray must be given the same element class that write used, or the
        // elements will not decode.
        obj.pageElements =
            Serializer.readArray<PageElement>(parcel, PageElement::class.java)
    }

    override fun write(obj: General, parcel: Parcel) {
        Serializer.writeArray<PageElement>(parcel, obj.pageElements, PageElement::class.java)
    }

    @Throws(IOException::class)
    override fun read(
        fieldName: String, obj: General, json: JsonParser, source: JsonNode?
    ): Boolean {
        when (fieldName) {
            "page_elements" -> {
                obj.pageElements =
                    JacksonJsoner.readArray(json, source, PageElement::class.java)
                return true
            }
        }
        return false
    }

    override fun getFieldsParameter(): String {
        // Requests page_elements with its element_type, text and text_type sub-fields, joined by
        // dashes after the dot.
        return "page_elements.element_type-text-text_type"
    }

    override fun toString(obj: General): String {
        val sb: StringBuilder = StringBuilder()
        sb.append("{ _class_=ru.valvonex.models.billing.subscription.General")
        sb.append(", pageElements=").append(Arrays.toString(obj.pageElements))
        sb.append(" }")
        return sb.toString()
    }
}
