/*
 * Maps TemplatePayButtonData, whose only field is the payButtonText string array, through cloning,
 * parcel transfer, JSON reading and the value methods. Array handling is passed to the Copier,
 * Serializer and JacksonJsoner helpers. Comparison and hashing use java.util.Arrays, so two
 * different array instances with the same elements count as equal.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode

import java.io.IOException
import java.util.Arrays

import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.TemplatePayButtonData

class TemplatePayButtonDataObjectMap : ObjectMap<TemplatePayButtonData> {
    override fun clone(source: TemplatePayButtonData): TemplatePayButtonData {
        val data: TemplatePayButtonData = create()
        data.payButtonText = Copier.cloneArray(source.payButtonText, String::class.java)
        return data
    }

    override fun getCurrentVersion(): Int {
        return 366142910
    }

    override fun getFieldsParameter(): String? {
        return "payButtonText"
    }

    override fun create(): TemplatePayButtonData {
        return TemplatePayButtonData()
    }

    override fun createArray(count: Int): Array<TemplatePayButtonData?> {
        return arrayOfNulls<TemplatePayButtonData>(count)
    }

    override fun equals(obj1: TemplatePayButtonData, obj2: TemplatePayButtonData): Boolean {
        // Arrays.equals treats two null arrays as equal, but treats a null array and an empty
        // array as different.
        return (Arrays.equals(obj1.payButtonText, obj2.payButtonText))
    }

    override fun hashCode(obj: TemplatePayButtonData): Int {
        var hash = 1
        // Arrays.hashCode gives 0 for null and 1 for an empty array, so a null array hashes to 31
        // here and an empty one to 32.
        hash = hash * 31 + Arrays.hashCode(obj.payButtonText)
        return hash
    }

    override fun read(obj: TemplatePayButtonData, parcel: Parcel) {
        obj.payButtonText = Serializer.readStringArray(parcel)
    }

    override fun toString(obj: TemplatePayButtonData): String {
        val sb: StringBuilder = StringBuilder()
        sb.append("{ _class_=ru.valvonex.models.TemplatePayButtonData")
        sb.append(", payButtonText=")
        sb.append(Arrays.toString(obj.payButtonText))
        sb.append(" }")
        return sb.toString()
    }

    override fun write(obj: TemplatePayButtonData, parcel: Parcel) {
        Serializer.writeStringArray(parcel, obj.payButtonText)
    }

    @Throws(IOException::class)
    override fun read(fieldName: String, obj: TemplatePayButtonData, json: JsonParser, source: JsonNode?): Boolean {
        // The JSON key keeps its camel-case spelling, matching the name listed in
        // getFieldsParameter. Any other name returns false.
        when (fieldName) {
            "payButtonText" -> obj.payButtonText = JacksonJsoner.readArray(json, source, String::class.java)
            else -> return false
        }
        return true
    }
}
