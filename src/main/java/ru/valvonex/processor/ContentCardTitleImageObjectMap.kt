/*
 * Converts ContentCardTitleImage objects to and from a Parcel and JSON, and gives them value
 * equality, hashing, copying and a text form. Every method handles the same two fields,
 * hide_title_image_in_cc and url. A new field therefore has to be added to clone, equals,
 * hashCode, both read methods, write and toString together. The Parcel read must consume values in
 * exactly the order write produces them.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.ContentCardTitleImage

class ContentCardTitleImageObjectMap : ObjectMap<ContentCardTitleImage> {
    override fun create(): ContentCardTitleImage {
        return ContentCardTitleImage()
    }


    @Suppress("UNCHECKED_CAST")
    override fun createArray(count: Int): Array<ContentCardTitleImage?> {
        return arrayOfNulls<ru.valvonex.models.ContentCardTitleImage>(count) as Array<ContentCardTitleImage?>
    }


    override fun clone(source: ContentCardTitleImage): ContentCardTitleImage {
        val obj = create()
        obj.hide_title_image_in_cc = source.hide_title_image_in_cc
        obj.url = source.url
        return obj
    }

    override fun equals(obj1: ContentCardTitleImage, obj2: ContentCardTitleImage): Boolean {
        return (obj1.hide_title_image_in_cc == obj2.hide_title_image_in_cc) &&
            (obj1.url == obj2.url)
    }

    override fun hashCode(obj: ContentCardTitleImage): Int {
        // A boolean adds 1231 for true and 1237 for false, as Boolean.hashCode does, and a null
        // url adds 0. For example, false with a null url gives (31 + 1237) * 31 = 39308.
        return ((31 + (if (obj.hide_title_image_in_cc) 1231 else 1237)) * 31 + (obj.url?.hashCode() ?: 0))
    }

    override fun read(obj: ContentCardTitleImage, parcel: Parcel) {
        obj.hide_title_image_in_cc = Serializer.readBoolean(parcel)
        // The order must match write: the boolean comes first, then url. intern makes equal
        // strings share one pooled instance, and a null string stays null.
        obj.url = parcel.readString()?.intern()

    }

    override fun write(obj: ContentCardTitleImage, parcel: Parcel) {
        Serializer.writeBoolean(parcel, obj.hide_title_image_in_cc)
        parcel.writeString(obj.url)

    }

    override fun toString(obj: ContentCardTitleImage): String {
        val res = StringBuilder()
        res.append("{ _class_=ru.valvonex.models.ContentCardTitleImage")
        res.append(", hide_title_image_in_cc=").append(obj.hide_title_image_in_cc)
        res.append(", url=")
        res.append(obj.url)
        res.append(" }")
        return res.toString()
    }

    /**
     * Sets the one field that matches the JSON key and returns true. Any other key returns false
     * and leaves obj unchanged.
     */
    override fun read(fieldName: String, obj: ContentCardTitleImage, json: JsonParser, source: JsonNode?): Boolean {
        when (fieldName) {
            "hide_title_image_in_cc" -> obj.hide_title_image_in_cc = JacksonJsoner.tryParseBoolean(json)
            "url" -> obj.url = json.valueAsString?.intern()
            else -> return false
        }
        return true
    }


    override fun getCurrentVersion(): Int = -160687198

    /**
     * These are the JSON key names, joined by commas with no spaces.
     */
    override fun getFieldsParameter(): String? = "hide_title_image_in_cc,url"

}
