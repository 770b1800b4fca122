/*
 * Maps ContentCardLocalizationLang, an int id plus two strings, between parcels, JSON fields,
 * copies, equality, hashing and text. write and read handle id, name and title in that fixed order
 * and must stay in step, while equals and hashCode cover the same three fields.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.content.ContentCardLocalizationLang

class ContentCardLocalizationLangObjectMap : ObjectMap<ContentCardLocalizationLang> {
    override fun getFieldsParameter(): String =
        "id,name,title"

    override fun getCurrentVersion(): Int =
        -666378641

    override fun clone(source: ContentCardLocalizationLang): ContentCardLocalizationLang = create().apply {
        id = source.id
        name = source.name
        title = source.title
    }

    override fun write(
        obj: ContentCardLocalizationLang,
        parcel: Parcel
    ) = with(obj) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeString(title)
    }

    /**
     * Reads in write's order; strings are interned so equal values share one instance, and a null
     * string stays null.
     */
    override fun read(
        obj: ContentCardLocalizationLang,
        parcel: Parcel
    ) = with(obj) {
        id = parcel.readInt()
        name = parcel.readString()?.intern()
        title = parcel.readString()?.intern()
    }

    override fun equals(
        obj1: ContentCardLocalizationLang,
        obj2: ContentCardLocalizationLang
    ): Boolean =
        obj1.id == obj2.id &&
            obj1.name == obj2.name &&
            obj1.title == obj2.title

    /**
     * With id 5 and null name and title: 31*1+5 = 36, then 31*36+0 = 1116, then 31*1116+0 = 34596.
     */
    override fun hashCode(obj: ContentCardLocalizationLang): Int {
        var result = 1
        result = 31 * result + obj.id
        result = 31 * result + (obj.name?.hashCode() ?: 0)
        result = 31 * result + (obj.title?.hashCode() ?: 0)
        return result
    }

    override fun toString(obj: ContentCardLocalizationLang): String =
        "{ _class_=ru.valvonex.models.content.ContentCardLocalizationLang, " +
            "id=${obj.id}, " +
            "name=${obj.name}, " +
            "title=${obj.title} }"

    override fun createArray(count: Int): Array<ContentCardLocalizationLang?> =
        arrayOfNulls(count)

    override fun create(): ContentCardLocalizationLang = ContentCardLocalizationLang()

    /**
     * Returns false for any name other than id, name and title, leaving obj unchanged; source is
     * not used here.
     */
    override fun read(
        fieldName: String,
        obj: ContentCardLocalizationLang,
        json: JsonParser,
        source: JsonNode?
    ): Boolean {
        when (fieldName) {
            "id" -> obj.id = JacksonJsoner.tryParseInteger(json)
            "name" -> obj.name = json.valueAsString?.intern()
            "title" -> obj.title = json.valueAsString?.intern()
            else -> return false
        }
        return true
    }
}
