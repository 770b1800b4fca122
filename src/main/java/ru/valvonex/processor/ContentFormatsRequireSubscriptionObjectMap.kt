/*
 * Converts ContentFormatsRequireSubscription objects to and from a Parcel and JSON, and gives them
 * value equality, hashing, copying and a text form. The object holds four nullable strings: lang,
 * langShortName, localizationTitle and selfname. Write and the Parcel read handle them in that
 * order. The JSON path uses snake_case keys, so lang_short_name and localization_title map onto
 * camelCase properties.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.content.ContentFormatsRequireSubscription

class ContentFormatsRequireSubscriptionObjectMap : ObjectMap<ContentFormatsRequireSubscription> {
    override fun create(): ContentFormatsRequireSubscription {
        return ContentFormatsRequireSubscription()
    }


    @Suppress("UNCHECKED_CAST")
    override fun createArray(count: Int): Array<ContentFormatsRequireSubscription?> {
        return arrayOfNulls<ru.valvonex.models.content.ContentFormatsRequireSubscription>(count) as Array<ContentFormatsRequireSubscription?>
    }


    override fun clone(source: ContentFormatsRequireSubscription): ContentFormatsRequireSubscription {
        val obj = create()
        // Only references are copied, and strings are immutable, so the clone cannot be changed
        // through the source.
        obj.lang = source.lang
        obj.langShortName = source.langShortName
        obj.localizationTitle = source.localizationTitle
        obj.selfname = source.selfname
        return obj
    }

    override fun equals(obj1: ContentFormatsRequireSubscription, obj2: ContentFormatsRequireSubscription): Boolean {
        return (obj1.lang == obj2.lang) &&
            (obj1.langShortName == obj2.langShortName) &&
            (obj1.localizationTitle == obj2.localizationTitle) &&
            (obj1.selfname == obj2.selfname)
    }

    override fun hashCode(obj: ContentFormatsRequireSubscription): Int {
        // Each null property contributes 0. With all four null the result is 31 * 31 * 31 * 31 =
        // 923521, so any two all-null objects hash and compare equal.
        var hash = 31 + (obj.lang?.hashCode() ?: 0)
        hash = hash * 31 + (obj.langShortName?.hashCode() ?: 0)
        hash = hash * 31 + (obj.localizationTitle?.hashCode() ?: 0)
        hash = hash * 31 + (obj.selfname?.hashCode() ?: 0)
        return hash
    }

    /**
     * Values must be read in write's order, because the Parcel stores four strings with no names.
     * Swapping two lines would silently move text between properties.
     */
    override fun read(obj: ContentFormatsRequireSubscription, parcel: Parcel) {
        obj.lang = parcel.readString()?.intern()
        obj.langShortName = parcel.readString()?.intern()
        obj.localizationTitle = parcel.readString()?.intern()
        obj.selfname = parcel.readString()?.intern()

    }

    override fun write(obj: ContentFormatsRequireSubscription, parcel: Parcel) {
        parcel.writeString(obj.lang)
        parcel.writeString(obj.langShortName)
        parcel.writeString(obj.localizationTitle)
        parcel.writeString(obj.selfname)

    }

    /**
     * Null properties are appended as the text null.
     */
    override fun toString(obj: ContentFormatsRequireSubscription): String {
        val res = StringBuilder()
        res.append("{ _class_=ru.valvonex.models.content.ContentFormatsRequireSubscription")
        res.append(", lang=")
        res.append(obj.lang).append(", langShortName=")
        res.append(obj.langShortName).append(", localizationTitle=")
        res.append(obj.localizationTitle).append(", selfname=")
        res.append(obj.selfname)
        res.append(" }")
        return res.toString()
    }

    /**
     * The JSON keys differ from the property names for langShortName and localizationTitle, so
     * renaming a property does not change the key it reads from. Any other key returns false.
     */
    override fun read(fieldName: String, obj: ContentFormatsRequireSubscription, json: JsonParser, source: JsonNode?): Boolean {
        when (fieldName) {
            "lang" -> obj.lang = json.valueAsString?.intern()
            "lang_short_name" -> obj.langShortName = json.valueAsString?.intern()
            "localization_title" -> obj.localizationTitle = json.valueAsString?.intern()
            "selfname" -> obj.selfname = json.valueAsString?.intern()
            else -> return false
        }
        return true
    }


    override fun getCurrentVersion(): Int = 1473595660

    /**
     * Lists the snake_case JSON keys, matching the ones read(fieldName, ...) accepts.
     */
    override fun getFieldsParameter(): String? = "lang,lang_short_name,localization_title,selfname"

}
