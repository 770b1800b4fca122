/*
 * Implements ObjectMap for ContentCardLocalizationType, whose only handled field is lang, a
 * ContentCardLocalizationLang. Copying, comparing, hashing, printing, and Parcel and JSON transfer
 * all work on that one field. Each of them delegates the nested object, with its class, to Copier,
 * Serializer or JacksonJsoner.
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
import ru.valvonex.models.content.ContentCardLocalizationLang
import ru.valvonex.models.content.ContentCardLocalizationType

class ContentCardLocalizationTypeObjectMap : ObjectMap<ContentCardLocalizationType> {
    override fun clone(source: ContentCardLocalizationType): ContentCardLocalizationType {
        val result = create()
        // Only lang is set on the fresh object, so any other state of the result is whatever the
        // no-argument constructor gives.
        result.lang = Copier.cloneObject(source.lang, ContentCardLocalizationLang::class.java)
        return result
    }

    override fun create(): ContentCardLocalizationType = ContentCardLocalizationType()
    override fun createArray(count: Int): Array<ContentCardLocalizationType?> = arrayOfNulls(count)
    override fun equals(obj1: ContentCardLocalizationType, obj2: ContentCardLocalizationType): Boolean = (obj1.lang == obj2.lang)
    override fun hashCode(obj: ContentCardLocalizationType): Int {
        var hash = 1
        // With a single field the hash is 31 plus the lang hash; for example, a lang hashing to 5
        // gives 36. If lang is null, Kotlin's Any?.hashCode gives 0 and the result is 31.
        hash = 31 * hash + (obj.lang.hashCode())
        return hash
    }

    override fun read(obj: ContentCardLocalizationType, parcel: Parcel) {
        // Mirrors write below: both touch only lang, so the parcel layout is one
        // Serializer-encoded object, and the two must change together.
        obj.lang = Serializer.read(parcel, ContentCardLocalizationLang::class.java)
    }

    override fun toString(obj: ContentCardLocalizationType): String = "{ _class_=ru.valvonex.models.content.ContentCardLocalizationType, lang=${obj.lang} }"
    override fun write(obj: ContentCardLocalizationType, parcel: Parcel) {
        Serializer.write(parcel, obj.lang, ContentCardLocalizationLang::class.java)
    }

    @Throws(IOException::class)
    override fun read(fieldName: String, obj: ContentCardLocalizationType, json: JsonParser, source: JsonNode?): Boolean {
        // A name other than lang returns false without reading, leaving the parser where it was.
        when (fieldName) {
            "lang" -> {
                obj.lang = JacksonJsoner.readObject(json, source, ContentCardLocalizationLang::class.java)
                return true
            }
            else -> return false
        }
    }

    /**
     * Names lang followed by a hyphen-joined set of its subfields; getCurrentVersion returns a
     * fixed constant.
     */
    override fun getFieldsParameter(): String? = "lang.id-name-title"
    override fun getCurrentVersion(): Int = -487406796
}
