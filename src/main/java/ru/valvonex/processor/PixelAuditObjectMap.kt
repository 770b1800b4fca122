/*
 * Maps PixelAudit, made of link, method and title strings plus an AuditParams array, between a
 * Parcel stream, field-by-field JSON and in-memory copies, with equality, hashing and a debug
 * string. The three strings are interned on both read paths, so equal values share one instance.
 * params is delegated to Copier, Serializer and JacksonJsoner with AuditParams::class.java. Parcel
 * write and read follow one fixed order: link, method, params, title.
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
import ru.valvonex.models.content.AuditParams
import ru.valvonex.models.content.PixelAudit

internal class PixelAuditObjectMap : ObjectMap<PixelAudit> {
    override fun getCurrentVersion(): Int = 2026366181

    override fun create(): PixelAudit {
        return PixelAudit()
    }

    override fun createArray(count: Int): Array<PixelAudit?> {
        return arrayOfNulls(count)
    }

    override fun clone(source: PixelAudit): PixelAudit {
        val obj_ = create()
        obj_.link = source.link
        obj_.method = source.method
        // params goes through Copier while the strings are assigned, so the copy and source share
        // String instances.
        obj_.params = Copier.cloneArray(source.params, AuditParams::class.java)
        obj_.title = source.title
        return obj_
    }

    override fun equals(
        obj1: PixelAudit,
        obj2: PixelAudit
    ): Boolean {
        // Strings match when both are null or both are equal. params matches element by element,
        // and two null arrays also match.
        return (if (obj1.link != null) obj1.link == obj2.link else obj2.link == null)
                && (if (obj1.method != null) obj1.method == obj2.method else obj2.method == null)
                && obj1.params.contentEquals(obj2.params)
                && (if (obj1.title != null) obj1.title == obj2.title else obj2.title == null)
    }

    override fun hashCode(obj: PixelAudit): Int {
        // Example with a null link: result starts at 31 * (31 + 0) = 961, and each later field is
        // then folded in as 31 * result + its hash.
        var result = 31 * (31 + if (obj.link != null) obj.link.hashCode() else 0)
        result = 31 * result + if (obj.method != null) obj.method.hashCode() else 0
        result = 31 * result + obj.params.contentHashCode()
        result = 31 * result + if (obj.title != null) obj.title.hashCode() else 0
        return result
    }

    override fun toString(obj: PixelAudit): String {
        val sb = StringBuilder()
        sb.append("{ _class_=").append("ru.valvonex.models.content.PixelAudit")
        sb.append(", link=").append(obj.link)
        sb.append(", method=").append(obj.method)
        // Prints the params elements, or null for a null array, not the array reference.
        sb.append(", params=").append(obj.params.contentToString())
        sb.append(", title=").append(obj.title)
        sb.append(" }")
        return sb.toString()
    }

    override fun read(
        obj: PixelAudit,
        parcel: Parcel
    ) {
        // The read order must match write exactly. A null string stays null because intern() is
        // only reached through ?.
        obj.link = parcel.readString()?.intern()
        obj.method = parcel.readString()?.intern()
        obj.params = Serializer.readArray(
            parcel,
            AuditParams::class.java
        ) //nullable
        obj.title = parcel.readString()?.intern()
    }

    override fun write(
        obj: PixelAudit,
        parcel: Parcel
    ) {
        parcel.writeString(obj.link)
        parcel.writeString(obj.method)
        Serializer.writeArray(
            parcel,
            obj.params,
            AuditParams::class.java
        )
        parcel.writeString(obj.title)
    }

    @Throws(IOException::class)
    override fun read(
        fieldName: String,
        obj: PixelAudit,
        json: JsonParser,
        source: JsonNode?
    ): Boolean {
        // The parser must sit on the field's value, since getValueAsString reads the current
        // token. Unknown names return false and obj is left as it was.
        when (fieldName) {
            "method" -> {
                obj.method = json.getValueAsString()?.intern()
                return true
            }

            "params" -> {
                obj.params = JacksonJsoner.readArray(
                    json,
                    source,
                    AuditParams::class.java
                )
                return true
            }

            "link" -> {
                obj.link = json.getValueAsString()?.intern()
                return true
            }

            "title" -> {
                obj.title = json.getValueAsString()?.intern()
                return true
            }

            else -> return false
        }
    }

    /**
     * params.key-type-value requests three fields of each params element, next to the three
     * top-level strings.
     */
    override fun getFieldsParameter(): String? = "link,method,title,params.key-type-value"
}
