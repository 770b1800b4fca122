/*
 * Implements ObjectMap for ContentCardSubtitle, whose one handled field, subtitle_type, reuses
 * ContentCardLocalizationType, the same nested type as ContentCardLocalization's
 * localization_type. Every method works on that field alone and delegates it, with its class, to
 * Copier, Serializer or JacksonJsoner.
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
import ru.valvonex.models.content.ContentCardLocalizationType
import ru.valvonex.models.content.ContentCardSubtitle

class ContentCardSubtitleObjectMap : ObjectMap<ContentCardSubtitle> {
    override fun clone(source: ContentCardSubtitle): ContentCardSubtitle {
        val result = create()
        // The result carries only the subtitle_type produced by Copier; nothing else is set beyond
        // what the constructor gives.
        result.subtitle_type = Copier.cloneObject(source.subtitle_type, ContentCardLocalizationType::class.java)
        return result
    }

    override fun create(): ContentCardSubtitle = ContentCardSubtitle()
    /**
     * arrayOfNulls fills every slot with null and throws NegativeArraySizeException for a negative
     * count.
     */
    override fun createArray(count: Int): Array<ContentCardSubtitle?> = arrayOfNulls(count)
    override fun equals(obj1: ContentCardSubtitle, obj2: ContentCardSubtitle): Boolean = (obj1.subtitle_type == obj2.subtitle_type)
    override fun hashCode(obj: ContentCardSubtitle): Int {
        var hash = 1
        // Uses the same one-field scheme as the localization type map: 31 plus the subtitle_type
        // hash. If subtitle_type is null, Kotlin's Any?.hashCode gives 0 and the result is 31.
        hash = 31 * hash + (obj.subtitle_type.hashCode())
        return hash
    }

    override fun read(obj: ContentCardSubtitle, parcel: Parcel) {
        // The parcel holds only this one Serializer-encoded object, so read and write stay in step
        // only as long as both change together.
        obj.subtitle_type = Serializer.read(parcel, ContentCardLocalizationType::class.java)
    }

    override fun toString(obj: ContentCardSubtitle): String = "{ _class_=ru.valvonex.models.content.ContentCardSubtitle, subtitle_type=${obj.subtitle_type} }"
    override fun write(obj: ContentCardSubtitle, parcel: Parcel) {
        Serializer.write(parcel, obj.subtitle_type, ContentCardLocalizationType::class.java)
    }

    @Throws(IOException::class)
    override fun read(fieldName: String, obj: ContentCardSubtitle, json: JsonParser, source: JsonNode?): Boolean {
        // false means the name is not subtitle_type, and no token is read in that case.
        when (fieldName) {
            "subtitle_type" -> {
                obj.subtitle_type = JacksonJsoner.readObject(json, source, ContentCardLocalizationType::class.java)
                return true
            }
            else -> return false
        }
    }

    /**
     * Gives the path subtitle_type.lang followed by the same hyphen-joined subfields as the
     * localization maps; getCurrentVersion returns a fixed constant.
     */
    override fun getFieldsParameter(): String? = "subtitle_type.lang.id-name-title"
    override fun getCurrentVersion(): Int = -487145344
}
