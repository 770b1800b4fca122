/*
 * Maps PageElement objects, whose fields are two enums and a string, for the mapping layer. Enums
 * go through Serializer helpers on the parcel and through JacksonJsoner from their JSON string
 * value. The text string is interned on both read paths. Parcel read and write must keep the order
 * element_type, text, text_type.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException
import java.util.Objects
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.billing.subscription.ElementType
import ru.valvonex.models.billing.subscription.PageElement
import ru.valvonex.models.billing.subscription.TextType

class PageElementObjectMap : ObjectMap<PageElement> {
    /**
     * Plain assignment is enough for all three fields: strings and enum constants are immutable,
     * so sharing them does not tie later changes of one object to the other.
     */
    override fun clone(source: PageElement): PageElement {
        val commonEntity = create()
        commonEntity.element_type = source.element_type
        commonEntity.text = source.text
        commonEntity.text_type = source.text_type
        return commonEntity
    }

    override fun create(): PageElement {
        return PageElement()
    }

    override fun createArray(count: Int): Array<PageElement?> {
        return arrayOfNulls(count)
    }

    /**
     * Objects.equals treats two nulls as equal, so two elements with every field unset compare
     * equal.
     */
    override fun equals(obj1: PageElement, obj2: PageElement): Boolean {
        return Objects.equals(obj1.element_type, obj2.element_type) &&
                Objects.equals(obj1.text, obj2.text) &&
                Objects.equals(obj1.text_type, obj2.text_type)
    }

    /**
     * Objects.hashCode gives 0 for null, so with all three fields null the result goes 1, 31, 961,
     * 29791.
     */
    override fun hashCode(obj: PageElement): Int {
        var result = 1
        result = 31 * result + Objects.hashCode(obj.element_type)
        result = 31 * result + Objects.hashCode(obj.text)
        result = 31 * result + Objects.hashCode(obj.text_type)
        return result
    }

    override fun read(obj: PageElement, parcel: Parcel) {
        obj.element_type = Serializer.readEnum(parcel, ElementType::class.java)
        // Interning makes equal texts read from parcels share one String instance; a null read
        // stays null through the safe call.
        obj.text = parcel.readString()?.intern()
        obj.text_type = Serializer.readEnum(parcel, TextType::class.java)
    }

    override fun toString(obj: PageElement): String {
        val sb = StringBuilder()
                .append("{ _class_=ru.valvonex.models.billing.subscription.PageElement")
                .append(", element_type=").append(Objects.toString(obj.element_type))
                .append(", text=").append(obj.text)
                .append(", text_type=").append(Objects.toString(obj.text_type))
        sb.append(" }")
        return sb.toString()
    }

    override fun write(obj: PageElement, parcel: Parcel) {
        Serializer.writeEnum(parcel, obj.element_type)
        parcel.writeString(obj.text)
        Serializer.writeEnum(parcel, obj.text_type)
    }

    @Throws(IOException::class)
    override fun read(fieldName: String, obj: PageElement, json: JsonParser, source: JsonNode?): Boolean {
        var result = true
        when (fieldName) {
            "text" -> obj.text = json.valueAsString?.intern()
            "text_type" -> obj.text_type = JacksonJsoner.readEnum(json.valueAsString, TextType::class.java)
            "element_type" -> obj.element_type = JacksonJsoner.readEnum(json.valueAsString, ElementType::class.java)
            else -> result = false
        }
        return result
    }

    override fun getCurrentVersion(): Int {
        return 51579903
    }

    override fun getFieldsParameter(): String {
        return "element_type,text,text_type"
    }
}
