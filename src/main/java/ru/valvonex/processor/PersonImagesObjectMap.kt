/*
 * Maps PersonImages, which holds two nested Image objects, to and from a Parcel and JSON, and
 * gives it equality, hashing, cloning and a text form. Every Image is delegated: Serializer reads
 * and writes it, Copier clones it and JacksonJsoner reads it from JSON. In both directions the
 * Parcel order is image, then imagePortrait.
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
import ru.valvonex.models.content.Image
import ru.valvonex.models.content.PersonImages

class PersonImagesObjectMap : ObjectMap<PersonImages> {
    override fun getFieldsParameter(): String {
        // Two nested names, each listing the same five Image subfields joined by hyphens.
        return "0x0.content_format-id-path-type-url,298x357.content_format-id-path-type-url"
    }

    override fun getCurrentVersion(): Int {
        return 1593555564
    }

    override fun equals(obj1: PersonImages, obj2: PersonImages): Boolean {
        // == calls Image.equals on non-null values and is true when both sides are null.
        return (obj1.image == obj2.image &&
                obj1.imagePortrait == obj2.imagePortrait)
    }

    override fun hashCode(obj: PersonImages): Int {
        // With both fields null the result is 31*31 = 961.
        return (Objects.hashCode(obj.image) + 31) * 31 +
                Objects.hashCode(obj.imagePortrait)
    }

    override fun clone(source: PersonImages): PersonImages {
        val obj = create()
        obj.image = Copier.cloneObject(source.image, Image::class.java)
        obj.imagePortrait = Copier.cloneObject(source.imagePortrait, Image::class.java)
        return obj
    }

    override fun create(): PersonImages {
        return PersonImages()
    }

    override fun createArray(count: Int): Array<PersonImages?> {
        return arrayOfNulls(count)
    }

    override fun read(obj: PersonImages, parcel: Parcel) {
        obj.image = Serializer.read(parcel, Image::class.java)
        obj.imagePortrait = Serializer.read(parcel, Image::class.java)
    }

    override fun toString(obj: PersonImages): String {
        val sb = StringBuilder()
        sb.append("{ _class_=ru.valvonex.models.content.PersonImages, ")
        // ?.toString() yields null for a missing image, which StringBuilder appends as the text
        // null.
        sb.append("image=").append(obj.image?.toString()).append(", ")
        sb.append("imagePortrait=").append(obj.imagePortrait?.toString())
        sb.append(" }")
        return sb.toString()
    }

    override fun write(obj: PersonImages, parcel: Parcel) {
        Serializer.write(parcel, obj.image, Image::class.java)
        Serializer.write(parcel, obj.imagePortrait, Image::class.java)
    }

    @Throws(IOException::class)
    override fun read(fieldName: String, obj: PersonImages, json: JsonParser, source: JsonNode?): Boolean {
        when (fieldName) {
            "0x0" -> obj.image = JacksonJsoner.readObject(json, source, Image::class.java)
            "298x357" -> obj.imagePortrait = JacksonJsoner.readObject(json, source, Image::class.java)
            else -> return false
        }
        return true
    }

}
