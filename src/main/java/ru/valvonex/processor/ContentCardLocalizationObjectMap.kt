/*
 * Implements ObjectMap for ContentCardLocalization. It creates, copies, compares, hashes and
 * prints objects, and moves the duration and localization_type fields to and from a Parcel and a
 * Jackson JsonParser. Every method covers those same two fields, and it hands the nested
 * localization type, with its class, to Copier, Serializer or JacksonJsoner. The Parcel write and
 * read must take the fields in the same order: duration, then localization_type.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode

import java.io.IOException

import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.content.ContentCardLocalization
import ru.valvonex.models.content.ContentCardLocalizationType

class ContentCardLocalizationObjectMap : ObjectMap<ContentCardLocalization> {
    override fun clone(source: ContentCardLocalization): ContentCardLocalization {
        val result = create()
        // duration is copied as a plain value, while the nested type is passed to Copier instead
        // of being assigned directly.
        result.duration = source.duration
        result.localization_type = Copier.cloneObject(source.localization_type, ContentCardLocalizationType::class.java)
        return result
    }

    override fun create(): ContentCardLocalization = ContentCardLocalization()
    override fun createArray(count: Int): Array<ContentCardLocalization?> = arrayOfNulls(count)
    /**
     * Kotlin == is null-safe and calls equals, so nested localization types compare by their own
     * equals. hashCode below uses the same two fields, so equal objects hash alike.
     */
    override fun equals(obj1: ContentCardLocalization, obj2: ContentCardLocalization): Boolean = (obj1.duration == obj2.duration)
        && (obj1.localization_type == obj2.localization_type)

    override fun hashCode(obj: ContentCardLocalization): Int {
        var hash = 1
        // Uses the usual 31-multiplier hash starting at 1. For example, duration 90 and a
        // localization type hashing to h gives 31*(31*1+90)+h = 3751+h.
        hash = 31 * hash + (obj.duration.hashCode())
        hash = 31 * hash + (obj.localization_type.hashCode())
        return hash
    }

    override fun read(obj: ContentCardLocalization, parcel: Parcel) {
        // Reads in exactly the order write emits; swapping these steps would misalign every later
        // value in the parcel.
        obj.duration = parcel.readInt()
        obj.localization_type = Serializer.read(parcel, ContentCardLocalizationType::class.java)
    }

    override fun toString(obj: ContentCardLocalization): String = "{ _class_=ru.valvonex.models.content.ContentCardLocalization, duration=${obj.duration}, localization_type=${obj.localization_type} }"
    override fun write(obj: ContentCardLocalization, parcel: Parcel) {
        parcel.writeInt(obj.duration)
        Serializer.write(parcel, obj.localization_type, ContentCardLocalizationType::class.java)
    }

    @Throws(IOException::class)
    override fun read(fieldName: String, obj: ContentCardLocalization, json: JsonParser, source: JsonNode?): Boolean {
        // Returns true when the name is one of this map's fields and its value was read. It
        // returns false otherwise, without touching the parser, so the caller can handle the
        // unknown name.
        when (fieldName) {
            "duration" -> {
                obj.duration = JacksonJsoner.tryParseInteger(json)
                return true
            }
            "localization_type" -> {
                obj.localization_type = JacksonJsoner.readObject(json, source, ContentCardLocalizationType::class.java)
                return true
            }
            else -> return false
        }
    }

    /**
     * Lists the same fields the JSON reader accepts, with a dotted path into the nested type and
     * hyphen-joined subfield names; getCurrentVersion returns a fixed constant.
     */
    override fun getFieldsParameter(): String? = "duration,localization_type.lang.id-name-title"
    override fun getCurrentVersion(): Int = -558249667
}
