/*
 * Maps CookieSyncUrl objects, with a title, a ttlSeconds count and a url, to and from parcels and
 * JSON, and gives them copy, equality, hash and text forms. The parcel layout is string, long,
 * string in that order, and read must follow write exactly. In JSON the lifetime arrives under the
 * key ttl, while the object and its text form use ttlSeconds.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode

import java.io.IOException
import java.util.Objects

import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.content.CookieSyncUrl

class CookieSyncUrlObjectMap : ObjectMap<CookieSyncUrl> {
    override fun clone(source: CookieSyncUrl): CookieSyncUrl {
        // All three fields are a long or strings, so plain assignment copies them; the copy shares
        // the same string instances as the source.
        val dest: CookieSyncUrl = create()
        dest.title = source.title
        dest.ttlSeconds = source.ttlSeconds
        dest.url = source.url
        return dest
    }

    override fun create(): CookieSyncUrl {
        return CookieSyncUrl()
    }

    override fun createArray(count: Int): Array<CookieSyncUrl?> {
        return arrayOfNulls<CookieSyncUrl>(count) as Array<CookieSyncUrl?>
    }

    override fun equals(obj1: CookieSyncUrl, obj2: CookieSyncUrl): Boolean {
        return ((Objects.equals(obj1.title, obj2.title)
                && obj1.ttlSeconds == obj2.ttlSeconds) && Objects.equals(obj1.url, obj2.url))
    }

    override fun hashCode(obj: CookieSyncUrl): Int {
        var result: Int = 1
        result = result * 31 + Objects.hashCode(obj.title)
        // toInt keeps only the low 32 bits of the long, so 4294967297 seconds hashes like 1 does;
        // equal objects still get equal hashes.
        result = result * 31 + obj.ttlSeconds.toInt()
        result = result * 31 + Objects.hashCode(obj.url)
        return result
    }

    override fun read(obj: CookieSyncUrl, parcel: Parcel) {
        // Strings are interned so that repeated titles and urls share one instance, and a null
        // string stays null through the safe call.
        obj.title = parcel.readString()?.intern()
        obj.ttlSeconds = parcel.readLong()
        obj.url = parcel.readString()?.intern()
    }

    override fun write(obj: CookieSyncUrl, parcel: Parcel) {
        parcel.writeString(obj.title)
        parcel.writeLong(obj.ttlSeconds)
        parcel.writeString(obj.url)
    }

    override fun toString(obj: CookieSyncUrl): String {
        val sb: StringBuilder = java.lang.StringBuilder("{ ")
        sb.append("_class_").append('=').append("ru.valvonex.models.content.CookieSyncUrl").append(", ")
        sb.append("title").append('=').append(obj.title).append(", ")
        sb.append("ttlSeconds").append('=').append(obj.ttlSeconds).append(", ")
        sb.append("url").append('=').append(obj.url)
        sb.append(" ")
        sb.append('}')
        return sb.toString()
    }

    @Throws(IOException::class)
    override fun read(fieldName: String, obj: CookieSyncUrl, json: JsonParser, source: JsonNode?): Boolean {
        var result: Boolean = true
        // The JSON key is ttl, not ttlSeconds, and it matches the entry in getFieldsParameter, so
        // the two must change together.
        when (fieldName) {
            "title" -> obj.title = json.getValueAsString()?.intern()
            "ttl" -> obj.ttlSeconds = JacksonJsoner.tryParseLong(json)
            "url" -> obj.url = json.getValueAsString()?.intern()
            else -> result = false
        }
        return result
    }

    override fun getFieldsParameter(): String? = "title,ttl,url"

    override fun getCurrentVersion(): Int = -466220580
}
