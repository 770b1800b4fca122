/*
 * Converts Subtitle objects between an in-memory object, a binary Parcel and JSON, and supplies
 * copy, equality, hashing and text output over all nine fields. In the binary form, values are
 * written and read in one fixed field order with no names, so write and the Parcel read must
 * change together. Strings read from either source are interned, so repeated values such as URLs
 * or comments can share one instance. The two LocalizationType fields are the only nested objects,
 * and each of them goes through the shared Copier, Serializer or JacksonJsoner helpers.
 */
package ru.valvonex.processor

import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.content.LocalizationType
import ru.valvonex.models.content.Subtitle

class SubtitleObjectMap() : ObjectMap<Subtitle> {
    
    /**
     * Booleans, the id and the strings are assigned directly. Only localizationType and
     * subtitleType are passed to Copier.
     */
    override fun clone(source: Subtitle): Subtitle {
        val result: Subtitle = create()
        result.available = source.available
        result.comment = source.comment
        result.force = source.force
        result.id = source.id
        result.localPath = source.localPath
        result.localizationType = Copier.cloneObject(source.localizationType, LocalizationType::class.java)
        result.restricted = source.restricted
        // subtitleType is also typed as LocalizationType, so it uses the same class as
        // localizationType.
        result.subtitleType = Copier.cloneObject(source.subtitleType, LocalizationType::class.java)
        result.url = source.url
        return result
    }
    
    override fun create(): Subtitle {
        return Subtitle()
    }
    
    override fun createArray(count: Int): Array<Subtitle?> = arrayOfNulls(count)
    
    /**
     * The two booleans and the id are compared with ==. The nullable strings and nested objects go
     * through Objects.equals, which counts two nulls as equal.
     */
    override fun equals(obj1: Subtitle, obj2: Subtitle): Boolean {
        return (obj1.available == obj2.available && java.util.Objects.equals(obj1.comment, obj2.comment)
                    && obj1.force == obj2.force && obj1.id == obj2.id && java.util.Objects.equals(obj1.localPath, obj2.localPath)
                    && java.util.Objects.equals(obj1.localizationType, obj2.localizationType) && java.util.Objects.equals(obj1.restricted, obj2.restricted)
                    && java.util.Objects.equals(obj1.subtitleType, obj2.subtitleType) && java.util.Objects.equals(obj1.url, obj2.url))
    }
    
    override fun getCurrentVersion(): Int {
        return 1887448481
    }
    
    /**
     * Booleans contribute 1231 or 1237, the same values Boolean.hashCode uses, and null strings
     * contribute 0. For example, with available true, comment null and force false, the running
     * result goes 1, then 1262, then 39122, then 1214019.
     */
    override fun hashCode(obj: Subtitle): Int {
        var result: Int = 1
        result = 31 * result + (if (obj.available) 1231 else 1237)
        result = 31 * result + (if (obj.comment == null) 0 else obj.comment.hashCode())
        result = 31 * result + (if (obj.force) 1231 else 1237)
        result = 31 * result + obj.id
        result = 31 * result + (if (obj.localPath == null) 0 else obj.localPath.hashCode())
        result = 31 * result + (java.util.Objects.hashCode(obj.localizationType))
        result = 31 * result + (if (obj.restricted == null) 0 else obj.restricted.hashCode())
        result = 31 * result + (java.util.Objects.hashCode(obj.subtitleType))
        result = 31 * result + (java.util.Objects.hashCode(obj.url))
        return result
    }
    
    /**
     * Fields are read in the exact order write emits them: available, comment, force, id,
     * localPath, localizationType, restricted, subtitleType, url.
     */
    override fun read(obj: Subtitle, parcel: Parcel) {
        obj.available = ru.valvonex.mapping.Serializer.readBoolean(parcel)
        // The safe call leaves a null string null instead of calling intern on it.
        obj.comment = parcel.readString()?.intern()
        obj.force = ru.valvonex.mapping.Serializer.readBoolean(parcel)
        obj.id = parcel.readInt()
        obj.localPath = parcel.readString()?.intern()
        obj.localizationType = ru.valvonex.mapping.Serializer.read(parcel, LocalizationType::class.java)
        obj.restricted = parcel.readString()?.intern()
        obj.subtitleType = ru.valvonex.mapping.Serializer.read(parcel, LocalizationType::class.java)
        obj.url = parcel.readString()?.intern()
    }
    
    /**
     * Plain strings that are null print as "null", because StringBuilder.append prints a null
     * reference that way. The nested types go through Objects.toString, which prints the same
     * text.
     */
    override fun toString(obj: Subtitle): String {
        val result: StringBuilder = StringBuilder()
        result.append("{ _class_=ru.valvonex.models.content.Subtitle, available=")
        result.append(obj.available)
        result.append(", comment=")
        result.append(obj.comment)
        result.append(", force=")
        result.append(obj.force)
        result.append(", id=")
        result.append(obj.id)
        result.append(", localPath=")
        result.append(obj.localPath)
        result.append(", localizationType=")
        result.append(java.util.Objects.toString(obj.localizationType))
        result.append(", restricted=")
        result.append(obj.restricted)
        result.append(", subtitleType=")
        result.append(java.util.Objects.toString(obj.subtitleType))
        result.append(", url=")
        result.append(obj.url)
        result.append(" }")
        return result.toString()
    }
    
    /**
     * Keep this order identical to the binary read above, because nothing in the Parcel marks
     * where one field ends.
     */
    override fun write(obj: Subtitle, parcel: Parcel) {
        ru.valvonex.mapping.Serializer.writeBoolean(parcel, obj.available)
        parcel.writeString(obj.comment)
        ru.valvonex.mapping.Serializer.writeBoolean(parcel, obj.force)
        parcel.writeInt(obj.id)
        parcel.writeString(obj.localPath)
        ru.valvonex.mapping.Serializer.write(parcel, obj.localizationType, LocalizationType::class.java)
        parcel.writeString(obj.restricted)
        ru.valvonex.mapping.Serializer.write(parcel, obj.subtitleType, LocalizationType::class.java)
        parcel.writeString(obj.url)
    }
    
    @Throws(java.io.IOException::class)
    override fun read(fieldName: String, obj: Subtitle, json: com.fasterxml.jackson.core.JsonParser, source: com.fasterxml.jackson.databind.JsonNode?): Boolean {
        when (fieldName) {
            "available" -> {
                obj.available = ru.valvonex.mapping.JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "comment" -> {
                // Jackson's getValueAsString returns null for a JSON null or a non-scalar token,
                // so comment becomes null in those cases.
                obj.comment = json.getValueAsString()?.intern()
                return true
            }
            "force" -> {
                obj.force = ru.valvonex.mapping.JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "id" -> {
                obj.id = ru.valvonex.mapping.JacksonJsoner.tryParseInteger(json)
                return true
            }
            "localPath" -> {
                obj.localPath = json.getValueAsString()?.intern()
                return true
            }
            "localization_type" -> {
                obj.localizationType = ru.valvonex.mapping.JacksonJsoner.readObject(json, source, LocalizationType::class.java)
                return true
            }
            "restricted" -> {
                obj.restricted = json.getValueAsString()?.intern()
                return true
            }
            "subtitle_type" -> {
                obj.subtitleType = ru.valvonex.mapping.JacksonJsoner.readObject(json, source, LocalizationType::class.java)
                return true
            }
            "url" -> {
                obj.url = json.getValueAsString()?.intern()
                return true
            }
            else -> return false;
        }
    }
    
    override fun getFieldsParameter(): String {
        // Nested paths use a dot to descend and hyphens to join sibling keys. For example,
        // "localization_type.lang.id-name-selfname-title" selects four keys inside lang.
        return "available,comment,force,id,restricted,url,localization_type.description-id-short_title-title,localization_type.lang.id-name-selfname-title,subtitle_type.description-id-short_title-title,subtitle_type.lang.id-name-selfname-title"
    }
}
