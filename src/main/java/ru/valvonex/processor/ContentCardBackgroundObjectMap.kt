/*
 * Handles ContentCardBackground, which holds an id and two nested arrays, for Parcel and JSON
 * transfer and for equality, hashing, cloning and text output. write emits the id, then
 * background_video, then images, and read must consume them in that same order. Each array is
 * passed to Serializer, JacksonJsoner and Copier together with its element class. equals, hashCode
 * and toString all treat the arrays by content through java.util.Arrays, so two backgrounds with
 * equal elements compare equal and hash the same.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import java.util.Arrays
import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.SimpleImageUrl
import ru.valvonex.models.content.ContentCardBackground
import ru.valvonex.models.content.ContentCardBackgroundFile

class ContentCardBackgroundObjectMap : ObjectMap<ContentCardBackground> {
    override fun getCurrentVersion(): Int {
        return 1092156693
    }

    override fun create(): ContentCardBackground {
        return ContentCardBackground()
    }

    override fun createArray(count: Int): Array<ContentCardBackground?> {
        return arrayOfNulls(count)
    }

    /**
     * Reads in write's order: id, background_video, then images. Swapping the two arrays in only
     * one of these methods would read each array's data as the other's type.
     */
    override fun read(obj: ContentCardBackground, parcel: Parcel) {
        obj.additional_data_id = parcel.readInt()
        obj.background_video = Serializer.readArray(parcel, ContentCardBackgroundFile::class.java)
        obj.images = Serializer.readArray(parcel, SimpleImageUrl::class.java)
    }

    override fun write(obj: ContentCardBackground, parcel: Parcel) {
        parcel.writeInt(obj.additional_data_id)
        Serializer.writeArray(parcel, obj.background_video, ContentCardBackgroundFile::class.java)
        Serializer.writeArray(parcel, obj.images, SimpleImageUrl::class.java)
    }

    /**
     * Reads both array fields with JacksonJsoner.readArray, using the parser and the optional
     * source node. Any other name returns false without touching obj.
     */
    override fun read(fieldName: String, obj: ContentCardBackground, json: JsonParser, source: JsonNode?): Boolean {
        when (fieldName) {
            "additional_data_id" -> obj.additional_data_id = JacksonJsoner.tryParseInteger(json)
            "images"             -> obj.images = JacksonJsoner.readArray(json, source, SimpleImageUrl::class.java)
            "background_video"   -> obj.background_video = JacksonJsoner.readArray(json, source, ContentCardBackgroundFile::class.java)
            else -> return false
        }
        return true
    }

    /**
     * Arrays.equals is true for two null arrays but false for a null array against an empty one.
     */
    override fun equals(obj1: ContentCardBackground, obj2: ContentCardBackground): Boolean {
        return obj1.additional_data_id == obj2.additional_data_id
                && Arrays.equals(obj1.background_video, obj2.background_video)
                && Arrays.equals(obj1.images, obj2.images)
    }

    /**
     * The arrays go through Copier.cloneArray rather than being shared with the source. The int id
     * is copied by value.
     */
    override fun clone(source: ContentCardBackground): ContentCardBackground {
        val objClone = create()
        objClone.additional_data_id = source.additional_data_id
        objClone.background_video = Copier.cloneArray(source.background_video, ContentCardBackgroundFile::class.java)
        objClone.images = Copier.cloneArray(source.images, SimpleImageUrl::class.java)
        return objClone
    }

    /**
     * For example, id 7 with both arrays null gives 31+7=38, then 38*31+0=1178, then
     * 1178*31+0=36518, because Arrays.hashCode of null is 0.
     */
    override fun hashCode(obj: ContentCardBackground): Int {
        var hashCode: Int = 31 + obj.additional_data_id
        hashCode = 31 * hashCode + Arrays.hashCode(obj.background_video)
        hashCode = 31 * hashCode + Arrays.hashCode(obj.images)
        return hashCode
    }

    override fun toString(obj: ContentCardBackground): String {
        val sb = StringBuilder()
        sb.append("{ _class_=ru.valvonex.models.content.ContentCardBackground")
        sb.append(", additional_data_id=").append(obj.additional_data_id)
        sb.append(", background_video=").append(Arrays.toString(obj.background_video))
        sb.append(", images=").append(Arrays.toString(obj.images))
        sb.append(" }")
        return sb.toString()
    }

    /**
     * images.url requests only url inside each image. The dashed entry requests content_format,
     * is_adaptive and url for each background file.
     */
    override fun getFieldsParameter(): String {
        return "additional_data_id,images.url,background_video.content_format-is_adaptive-url"
    }
}
