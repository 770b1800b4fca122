/*
 * Handles IconedTextInitData objects, which hold two nullable strings (extra, title) and three
 * ints (extraRes, iconRes, titleRes): it copies, compares, hashes, prints and writes them to a
 * Parcel, reads them back, and fills them from JSON one field at a time. The parcel read must take
 * values in the order that write puts them: extra, extraRes, iconRes, title, titleRes. equals and
 * hashCode both cover all five fields, so objects that compare equal also hash alike. Strings
 * taken from a parcel or from JSON are interned, and a null stays null.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode

import java.io.IOException
import java.util.Objects

import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.uikit.IconedTextInitData

class IconedTextInitDataObjectMap : ObjectMap<IconedTextInitData> {
    /**
     * This is a shallow copy: the clone holds the same string references as the source, and the
     * ints are copied by value.
     */
    public override fun clone(source: IconedTextInitData): IconedTextInitData {
        val clone = IconedTextInitData()
        clone.extra = source.extra
        clone.extraRes = source.extraRes
        clone.iconRes = source.iconRes
        clone.title = source.title
        clone.titleRes = source.titleRes
        return clone
    }

    public override fun create(): IconedTextInitData {
        return IconedTextInitData()
    }

    public override fun getCurrentVersion(): Int {
        return 1469077903
    }

    public override fun getFieldsParameter(): String? {
        return null
    }

    public override fun equals(obj1: IconedTextInitData, obj2: IconedTextInitData): Boolean {
        // Objects.equals treats two null strings as equal instead of throwing; the ints are
        // compared by value.
        if ((Objects.equals(obj1.extra, obj2.extra)) &&
            (obj1.extraRes == obj2.extraRes) &&
            (obj1.iconRes == obj2.iconRes) &&
            (Objects.equals(obj1.title, obj2.title)) &&
            (obj1.titleRes == obj2.titleRes)
        ) {
            return true
        }
        return false
    }

    public override fun hashCode(obj: IconedTextInitData): Int {
        // Starts at 1 and multiplies by 31 before adding each field, with Objects.hashCode giving
        // 0 for null. With all fields null or zero the result goes 31, 961, 29791, 923521,
        // 28629151. Int overflow wraps around without error.
        var result: Int = 1
        result = result * 31 + Objects.hashCode(obj.extra)
        result = result * 31 + obj.extraRes
        result = result * 31 + obj.iconRes
        result = result * 31 + Objects.hashCode(obj.title)
        result = result * 31 + obj.titleRes
        return result
    }

    /**
     * Reads in the same order as write below. Changing the order in only one of the two methods
     * would put values into the wrong fields.
     */
    public override fun read(obj: IconedTextInitData, parcel: Parcel) {
        val extra: String? = parcel.readString()
        obj.extra = (extra?.intern())
        obj.extraRes = parcel.readInt()
        obj.iconRes = parcel.readInt()
        val title: String? = parcel.readString()
        obj.title = (title?.intern())
        obj.titleRes = parcel.readInt()
    }

    public override fun toString(obj: IconedTextInitData): String {
        val result: StringBuilder = StringBuilder()
        result.append("{ _class_=ru.valvonex.models.uikit.IconedTextInitData, extra=")
        result.append(obj.extra)
        result.append(", extraRes=")
        result.append(obj.extraRes)
        result.append(", iconRes=")
        result.append(obj.iconRes)
        result.append(", title=")
        result.append(obj.title)
        result.append(", titleRes=")
        result.append(obj.titleRes)
        result.append(" }")
        return result.toString()
    }

    public override fun write(obj: IconedTextInitData, parcel: Parcel) {
        parcel.writeString(obj.extra)
        parcel.writeInt(obj.extraRes)
        parcel.writeInt(obj.iconRes)
        parcel.writeString(obj.title)
        parcel.writeInt(obj.titleRes)
    }

    /**
     * Returns count null slots, which the caller must fill.
     */
    public override fun createArray(count: Int): Array<IconedTextInitData?> {
        return arrayOfNulls(count)
    }

    @Throws(IOException::class)
    public override fun read(fieldName: String, obj: IconedTextInitData, json: JsonParser, source: JsonNode?): Boolean {
        // Matches the current JSON field name against the five known names and returns true once a
        // value has been stored. Any other name returns false and leaves obj unchanged.
        if ("titleRes" == fieldName) {
            obj.titleRes = JacksonJsoner.tryParseInteger(json)
            return true
        } else {
            if ("extraRes" == fieldName) {
                obj.extraRes = JacksonJsoner.tryParseInteger(json)
                return true
            } else {
                if ("extra" == fieldName) {
                    // Jackson returns null for a JSON null, so that value clears the field instead
                    // of failing.
                    val extra: String? = json.getValueAsString()
                    obj.extra = (extra?.intern())
                    return true
                } else {
                    if ("title" == fieldName) {
                        val title: String? = json.getValueAsString()
                        obj.title = (title?.intern())
                        return true
                    } else {
                        if ("iconRes" == fieldName) {
                            obj.iconRes = JacksonJsoner.tryParseInteger(json)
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
