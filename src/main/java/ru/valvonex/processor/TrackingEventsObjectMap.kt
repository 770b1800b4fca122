/*
 * Maps TrackingEvents, which holds three string-array fields, to and from JSON and a Parcel, and
 * provides copying, equality, hashing and text output for it. The JSON keys break_end, break_start
 * and error fill breakEndAuditUrls, breakStartAuditUrls and breakErrorAuditUrls. write and the
 * Parcel read use the same field order, so a parcel written by one can be read back by the other.
 * No state is kept between calls.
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
import ru.valvonex.models.pele.TrackingEvents

class TrackingEventsObjectMap :
    ObjectMap<TrackingEvents> {

    override fun getCurrentVersion(): Int = -1764861954

    /**
     * Comma-separated list of the JSON key names that the JSON read below accepts.
     */
    override fun getFieldsParameter(): String = "break_end,break_start,error"

    public override fun create(): TrackingEvents = TrackingEvents()

    public override fun createArray(count: Int): Array<TrackingEvents?> =
        arrayOfNulls(count)

    override fun clone(source: TrackingEvents): TrackingEvents =
        create().apply {
            // Each array goes through Copier.cloneArray instead of plain assignment, so the clone
            // does not share the source's array objects.
            breakEndAuditUrls = Copier.cloneArray(source.breakEndAuditUrls, String::class.java)
            breakStartAuditUrls = Copier.cloneArray(source.breakStartAuditUrls, String::class.java)
            breakErrorAuditUrls = Copier.cloneArray(source.breakErrorAuditUrls, String::class.java)
        }

    /**
     * Arrays.equals compares arrays element by element, so two objects holding different arrays
     * with the same URLs in the same order are equal.
     */
    override fun equals(obj1: TrackingEvents, obj2: TrackingEvents): Boolean =
        Arrays.equals(obj1.breakEndAuditUrls, obj2.breakEndAuditUrls) &&
                Arrays.equals(obj1.breakStartAuditUrls, obj2.breakStartAuditUrls) &&
                Arrays.equals(obj1.breakErrorAuditUrls, obj2.breakErrorAuditUrls)

    /**
     * Uses the usual 31-multiplier fold over the content hashes, in the same field order as
     * equals, so objects that are equal also hash alike.
     */
    override fun hashCode(obj: TrackingEvents): Int =
        (((1 * 31) + obj.breakEndAuditUrls.contentHashCode()) * 31 +
                obj.breakStartAuditUrls.contentHashCode()) * 31 +
                obj.breakErrorAuditUrls.contentHashCode()

    /**
     * Reads the arrays in the order write emits them (end, start, error); changing the order in
     * only one of the two would put each array into the wrong field.
     */
    override fun read(obj: TrackingEvents, parcel: Parcel) {
        obj.breakEndAuditUrls = Serializer.readStringArray(parcel)
        obj.breakStartAuditUrls = Serializer.readStringArray(parcel)
        obj.breakErrorAuditUrls = Serializer.readStringArray(parcel)
    }

    override fun toString(obj: TrackingEvents): String =
        "{ _class_=ru.valvonex.models.pele.TrackingEvents, " +
                "breakEndAuditUrls=" + obj.breakEndAuditUrls.contentToString() + ", " +
                "breakStartAuditUrls=" + obj.breakStartAuditUrls.contentToString() + ", " +
                "breakErrorAuditUrls=" + obj.breakErrorAuditUrls.contentToString() +
                " }"

    /**
     * The order here must stay in step with read(obj, parcel).
     */
    override fun write(obj: TrackingEvents, parcel: Parcel) {
        Serializer.writeStringArray(parcel, obj.breakEndAuditUrls)
        Serializer.writeStringArray(parcel, obj.breakStartAuditUrls)
        Serializer.writeStringArray(parcel, obj.breakErrorAuditUrls)
    }

    /**
     * Called with the current key name; returning false leaves obj untouched and tells the caller
     * the key was not handled.
     */
    @Throws(IOException::class)
    override fun read(fieldName: String, obj: TrackingEvents, json: JsonParser, source: JsonNode?): Boolean =
        when (fieldName) {
            "break_end" -> {
                obj.breakEndAuditUrls = JacksonJsoner.readArray(json, source, String::class.java)
                true
            }
            "break_start" -> {
                obj.breakStartAuditUrls = JacksonJsoner.readArray(json, source, String::class.java)
                true
            }
            "error" -> {
                // The JSON key "error" fills breakErrorAuditUrls.
                obj.breakErrorAuditUrls = JacksonJsoner.readArray(json, source, String::class.java)
                true
            }
            else -> false
        }
}
