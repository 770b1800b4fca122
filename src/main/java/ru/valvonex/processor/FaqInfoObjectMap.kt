/*
 * Adapts FaqInfo, which holds a status string and a data array of FaqInfoDetail, to the ObjectMap
 * contract. Work on the array elements goes to shared helpers that are each given the
 * FaqInfoDetail class: Copier for cloning, Serializer for the Parcel and JacksonJsoner for JSON.
 * Those helpers presumably handle each element through the detail's own map. Both Parcel methods
 * handle data first and status second.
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
import ru.valvonex.models.faq.FaqInfo
import ru.valvonex.models.faq.FaqInfoDetail

class FaqInfoObjectMap : ObjectMap<FaqInfo> {
    override fun clone(source: FaqInfo): FaqInfo = create().also {prop ->
        prop.data = Copier.cloneArray(source.data, FaqInfoDetail::class.java)
        prop.status = source.status
    }

    override fun create() = FaqInfo()
    override fun createArray(count: Int): Array<FaqInfo?> = arrayOfNulls(count)

    /**
     * Arrays.equals compares the arrays element by element with each element's equals; two null
     * arrays are equal, but a null array and an empty one are not.
     */
    override fun equals(obj1: FaqInfo, obj2: FaqInfo): Boolean = (
        Arrays.equals(obj1.data, obj2.data) &&
        obj1.status == obj2.status)

    override fun hashCode(obj: FaqInfo): Int {
        var result = 1
        // A null array adds 0, but an empty one adds its contentHashCode of 1; with status null
        // that gives 961 for a null array and (31+1)*31 = 992 for an empty one.
        result = (result * 31) + ((obj.data?.contentHashCode()) ?: 0)
        result = (result * 31) + (obj.status?.hashCode() ?: 0)
        return result
    }

    /**
     * The array must be read before status, the same order write uses.
     */
    override fun read(obj: FaqInfo, parcel: Parcel) {
        obj.data = Serializer.readArray(parcel, FaqInfoDetail::class.java)
        obj.status = parcel.readString()?.intern()
    }

    override fun write(obj: FaqInfo, parcel: Parcel) {
        Serializer.writeArray(parcel, obj.data, FaqInfoDetail::class.java)
        parcel.writeString(obj.status)
    }

    @Throws(IOException::class)
    override fun read(fieldName: String, obj: FaqInfo, json: JsonParser, source: JsonNode?): Boolean {
        when (fieldName) {
            "data" -> obj.data = JacksonJsoner.readArray(json, source, FaqInfoDetail::class.java)
            "status" -> obj.status = json.valueAsString?.intern()
            else -> return false
        }
        return true
    }

    override fun toString(obj: FaqInfo): String = buildString {
        append("{ _class_=ru.valvonex.models.faq.FaqInfo, ")
        append("data=")
        // A null array is appended as the text null; otherwise each element is printed in
        // brackets.
        append(obj.data?.contentToString())
        append(", ")
        append("status=")
        append(obj.status)
        append(" }")
    }

    /**
     * Names status, then the data array together with its element fields description and header,
     * which are joined by a dash.
     */
    override fun getFieldsParameter(): String = "status,data.description-header"

    override fun getCurrentVersion(): Int = 1767955092
}
