/*
 * Maps Pele, an array of PeleBreak entries plus a version string, to and from a Parcel and JSON,
 * and gives it equality, hashing, cloning and a text form. Each PeleBreak is delegated to its own
 * mapping through Serializer, Copier and JacksonJsoner, so the array is the only structure handled
 * here. In both read and write the Parcel order is the array first, then version.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode

import java.io.IOException
import java.util.Objects

import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.pele.Pele
import ru.valvonex.models.pele.PeleBreak

class PeleObjectMap : ObjectMap<Pele> {
    override fun getFieldsParameter(): String {
        return "version,playlist.break_id-break_length-break_type-time_offset,playlist.tracking_events.break_end-break_start-error"
    }

    override fun getCurrentVersion(): Int {
        return 468353458
    }

    override fun equals(obj1: Pele, obj2: Pele): Boolean {
        // contentEquals compares the arrays element by element, since == on Kotlin arrays only
        // checks identity.
        return (obj1.peleBreak.contentEquals(obj2.peleBreak) &&
                obj1.version == obj2.version)
    }

    override fun hashCode(obj: Pele): Int {
        // contentHashCode agrees with contentEquals, so equal arrays held in distinct instances
        // hash alike.
        return (obj.peleBreak.contentHashCode() + 31) * 31 + Objects.hashCode(obj.version)
    }

    override fun clone(source: Pele): Pele {
        val obj = create()
        obj.peleBreak = Copier.cloneArray(source.peleBreak, PeleBreak::class.java)
        obj.version = source.version
        return obj
    }

    override fun create(): Pele {
        return Pele()
    }

    override fun createArray(count: Int): Array<Pele?> {
        return arrayOfNulls(count)
    }

    override fun read(obj: Pele, parcel: Parcel) {
        obj.peleBreak = Serializer.readArray(parcel, PeleBreak::class.java)
        obj.version = parcel?.readString()?.intern()
    }

    override fun toString(obj: Pele): String {
        val sb = StringBuilder()
        sb.append("{ _class_=ru.valvonex.models.pele.Pele, ")
        // contentToString lists the elements instead of the array's identity text.
        sb.append("peleBreak=").append(obj.peleBreak.contentToString()).append(", ")
        sb.append("version=").append(obj.version)
        sb.append(" }")
        return sb.toString()
    }

    override fun write(obj: Pele, parcel: Parcel) {
        Serializer.writeArray(parcel, obj.peleBreak, PeleBreak::class.java)
        parcel.writeString(obj.version)
    }

    @Throws(IOException::class)
    override fun read(fieldName: String, obj: Pele, json: JsonParser, source: JsonNode?): Boolean {
        when (fieldName) {
            "playlist" -> obj.peleBreak = JacksonJsoner.readArray(json, source, PeleBreak::class.java)
            "version" -> obj.version = json.valueAsString?.intern()
            else -> return false
        }
        return true
    }

}
