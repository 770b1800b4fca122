/*
 * Handles Image objects: it copies, compares, hashes, prints and writes them to a Parcel, reads
 * them back, and fills them from JSON by field name. The int id and the three strings go through
 * the parcel as plain values. The ImageType enum goes through Serializer.writeEnum and readEnum in
 * the parcel, and through JacksonJsoner.readEnum from its JSON string. The parcel order is
 * content_format, id, path, type, url in both directions. Interned strings and null handling
 * follow the same pattern as the other maps.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode

import java.io.IOException
import java.util.Objects

import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.content.Image
import ru.valvonex.models.content.ImageType

class ImageObjectMap : ObjectMap<Image> {
    /**
     * Shallow copy: strings and the enum constant are shared with the source.
     */
    public override fun clone(source: Image): Image {
        val clone = Image()
        clone.content_format = source.content_format
        clone.id = source.id
        clone.path = source.path
        clone.type = source.type
        clone.url = source.url
        return clone
    }

    public override fun create(): Image {
        return Image()
    }

    public override fun getCurrentVersion(): Int {
        return 1037263442
    }

    /**
     * Lists the same five names that the JSON reader below accepts, separated by commas.
     */
    public override fun getFieldsParameter(): String {
        return "content_format,id,path,type,url"
    }

    public override fun equals(obj1: Image, obj2: Image): Boolean {
        // Objects.equals lets any of the four nullable reference fields be null on both sides and
        // still match.
        if ((Objects.equals(obj1.content_format, obj2.content_format)) &&
            (obj1.id == obj2.id) &&
            (Objects.equals(obj1.path, obj2.path)) &&
            (Objects.equals(obj1.type, obj2.type)) &&
            (Objects.equals(obj1.url, obj2.url))
        ) {
            return true
        }
        return false
    }

    public override fun hashCode(obj: Image): Int {
        var result: Int = 1
        result = result * 31 + Objects.hashCode(obj.content_format)
        result = result * 31 + obj.id
        result = result * 31 + Objects.hashCode(obj.path)
        // An enum's hashCode is the identity hash of its constant, so this term can change from
        // one JVM run to the next. It is only stable within one process.
        result = result * 31 + Objects.hashCode(obj.type)
        result = result * 31 + Objects.hashCode(obj.url)
        return result
    }

    /**
     * Must take values in the order that write emits them. The enum sits between path and url in
     * both methods.
     */
    public override fun read(obj: Image, parcel: Parcel) {
        val content_format: String? = parcel.readString()
        obj.content_format = (content_format?.intern())
        obj.id = parcel.readInt()
        val path: String? = parcel.readString()
        obj.path = (path?.intern())
        obj.type = Serializer.readEnum(parcel, ImageType::class.java)
        val url: String? = parcel.readString()
        obj.url = (url?.intern())
    }

    public override fun toString(obj: Image): String {
        val result: StringBuilder = StringBuilder()
        result.append("{ _class_=ru.valvonex.models.content.Image, content_format=")
        result.append(obj.content_format)
        result.append(", id=")
        result.append(obj.id)
        result.append(", path=")
        result.append(obj.path)
        result.append(", type=")
        // Objects.toString writes "null" when type is unset.
        result.append(Objects.toString(obj.type))
        result.append(", url=")
        result.append(obj.url)
        result.append(" }")
        return result.toString()
    }

    public override fun write(obj: Image, parcel: Parcel) {
        parcel.writeString(obj.content_format)
        parcel.writeInt(obj.id)
        parcel.writeString(obj.path)
        Serializer.writeEnum(parcel, obj.type)
        parcel.writeString(obj.url)
    }

    public override fun createArray(count: Int): Array<Image?> {
        return arrayOfNulls(count)
    }

    @Throws(IOException::class)
    public override fun read(fieldName: String, obj: Image, json: JsonParser, source: JsonNode?): Boolean {
        if ("id" == fieldName) {
            obj.id = JacksonJsoner.tryParseInteger(json)
            return true
        } else {
            if ("url" == fieldName) {
                val url: String? = json.getValueAsString()
                obj.url = (url?.intern())
                return true
            } else {
                if ("path" == fieldName) {
                    val path: String? = json.getValueAsString()
                    obj.path = (path?.intern())
                    return true
                } else {
                    if ("type" == fieldName) {
                        // The enum is read from the token's text, so a JSON value that is not a
                        // string hands null text to readEnum.
                        obj.type = JacksonJsoner.readEnum(json.getValueAsString(), ImageType::class.java)
                        return true
                    } else {
                        if ("content_format" == fieldName) {
                            val content_format: String? = json.getValueAsString()
                            obj.content_format = (content_format?.intern())
                            return true
                        } else {
                            return false
                        }
                    }
                }
            }
        }
    }
}
