/*
 * Maps ContentInfo objects, made of an Int id and a nullable title, between a Parcel, a JSON
 * stream and in-memory copies, and gives value equality, hashing and a text form over those same
 * two fields. The Parcel is read by position, so write and the Parcel read must visit the fields
 * in the same order.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.content.ContentInfo
import java.util.Objects

class ContentInfoObjectMap : ObjectMap<ContentInfo> {
    override fun createArray(count: Int): Array<ContentInfo?> {
        return arrayOfNulls<ContentInfo>(count)
    }

    override fun create(): ContentInfo {
        return ContentInfo()
    }

    override fun getCurrentVersion(): Int {
        return 1110313211
    }

    override fun clone(source: ContentInfo): ContentInfo {
        val result: ContentInfo = create()
        result.id = source.id
        // title is an immutable String, so sharing the reference still leaves the copy independent
        // of source.
        result.title = source.title
        return result
    }

    override fun getFieldsParameter(): String? {
        return null
    }

    override fun equals(obj1: ContentInfo, obj2: ContentInfo): Boolean {
        // Objects.equals makes a null title match only another null title.
        return obj1.id == obj2.id && Objects.equals(obj1.title, obj2.title)
    }

    override fun hashCode(obj: ContentInfo): Int {
        var hash = 1
        // For id 5 and a null title: 1*31+5=36, then 36*31+0=1116, since Objects.hashCode gives 0
        // for null.
        hash = hash * 31 + obj.id
        hash = hash * 31 + Objects.hashCode(obj.title)
        return hash
    }

    override fun read(obj: ContentInfo, parcel: Parcel) {
        obj.id = parcel.readInt()
        // intern makes repeated titles share one String instance, and the ?. call keeps a null
        // title null.
        obj.title = parcel.readString()?.intern()
    }

    override fun toString(obj: ContentInfo): String {
        return "{" +
                " _class_=" + "ru.valvonex.models.content.ContentInfo" +
                ", id=" + obj.id +
                ", title=" + obj.title +
                " }"
    }

    override fun write(obj: ContentInfo, parcel: Parcel) {
        parcel.writeInt(obj.id)
        parcel.writeString(obj.title)
    }

    override fun read(fieldName: String, obj: ContentInfo, json: JsonParser, source: JsonNode?): Boolean {
        when (fieldName) {
            "id" ->{
                obj.id = JacksonJsoner.tryParseInteger(json)
                return true
            }
            "title" ->{
                obj.title = json.getValueAsString()?.intern()
                return true
            }
        }
        return false
    }
}
