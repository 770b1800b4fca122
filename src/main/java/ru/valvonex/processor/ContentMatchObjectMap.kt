/*
 * Converts ContentMatch, which has three Int fields id, kind and match, between Parcel data and
 * JSON fields, and gives field-wise copy, equality, hashing and a text form. Parcel write and read
 * both use the order id, kind, match, so a change to one must be made in the other as well.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.ContentMatch

class ContentMatchObjectMap : ObjectMap<ContentMatch> {
    override fun createArray(count: Int): Array<ContentMatch?> {
        return arrayOfNulls<ContentMatch>(count)
    }

    override fun create(): ContentMatch {
        return ContentMatch()
    }

    override fun getCurrentVersion(): Int {
        return 1033387535
    }

    override fun clone(source: ContentMatch): ContentMatch {
        val result: ContentMatch = create()
        result.id = source.id
        result.kind = source.kind
        result.match = source.match
        return result
    }

    override fun getFieldsParameter(): String? {
        // Names the same three fields that the JSON read below accepts.
        return "id,kind,match"
    }

    override fun equals(obj1: ContentMatch, obj2: ContentMatch): Boolean {
        return obj1.id == obj2.id && obj1.kind == obj2.kind && obj1.match == obj2.match
    }

    override fun hashCode(obj: ContentMatch): Int {
        var hash = 1
        // For id 1, kind 2 and match 3: 1*31+1=32, 32*31+2=994, 994*31+3=30817. Large values wrap
        // in Int arithmetic, which still gives a usable hash.
        hash = hash * 31 + obj.id
        hash = hash * 31 + obj.kind
        hash = hash * 31 + obj.match
        return hash
    }

    override fun read(obj: ContentMatch, parcel: Parcel) {
        obj.id = parcel.readInt()
        obj.kind = parcel.readInt()
        obj.match = parcel.readInt()
    }

    override fun toString(obj: ContentMatch): String {
        return "{" +
                " _class_=" + "ru.valvonex.models.ContentMatch" +
                ", id=" + obj.id +
                ", kind=" + obj.kind +
                ", match=" + obj.match + " }"
    }

    override fun write(obj: ContentMatch, parcel: Parcel) {
        parcel.writeInt(obj.id)
        parcel.writeInt(obj.kind)
        parcel.writeInt(obj.match)
    }

    /**
     * Returns true once a known name has been stored into obj. Any other name leads to false,
     * which leaves that field to the caller.
     */
    override fun read(fieldName: String, obj: ContentMatch, json: JsonParser, source: JsonNode?): Boolean {
        when (fieldName) {
            "id" ->{
                obj.id = JacksonJsoner.tryParseInteger(json)
                return true
            }
            "kind" ->{
                obj.kind = JacksonJsoner.tryParseInteger(json)
                return true
            }
            "match" ->{
                obj.match = JacksonJsoner.tryParseInteger(json)
                return true
            }
        }
        return false
    }
}
