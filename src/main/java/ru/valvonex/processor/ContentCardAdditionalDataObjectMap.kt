/*
 * Converts ContentCardAdditionalData to and from a binary Parcel and JSON field values, and gives
 * it field-by-field equality, hashing, copying and a text form. The Parcel methods visit the seven
 * fields in one fixed order, so read and write must always change together. The nested
 * localizations array and preview object are passed with their element class to Serializer,
 * JacksonJsoner and Copier. JSON input arrives one field at a time, with the parser already on
 * that field's value. equals and hashCode cover the same seven fields, so objects that compare
 * equal also hash alike.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import java.util.Arrays
import java.util.Objects
import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.SimpleImageUrl
import ru.valvonex.models.content.AdditionalDataType
import ru.valvonex.models.content.ContentCardAdditionalData
import ru.valvonex.models.content.ContentCardLocalization

class ContentCardAdditionalDataObjectMap : ObjectMap<ContentCardAdditionalData> {
    override fun getCurrentVersion(): Int {
        return -1395337773
    }

    override fun create(): ContentCardAdditionalData {
        return ContentCardAdditionalData()
    }

    /**
     * Returns count null slots, so 3 gives [null, null, null]. A negative count throws, as it does
     * for any array size.
     */
    override fun createArray(count: Int): Array<ContentCardAdditionalData?> {
        return arrayOfNulls(count)
    }

    /**
     * Reads in exactly the order write emits: id, type, paid flag, localizations, preview, title,
     * then background flag. Reordering only one of the two methods shifts every later field onto
     * the wrong bytes.
     */
    override fun read(obj: ContentCardAdditionalData, parcel: Parcel) {
        obj.additional_data_id = parcel.readInt()
        obj.data_type = Serializer.readEnum(parcel, AdditionalDataType::class.java)
        obj.is_paid = Serializer.readBoolean(parcel)
        obj.localizations = Serializer.readArray(parcel, ContentCardLocalization::class.java)
        obj.preview = Serializer.read(parcel, SimpleImageUrl::class.java)
        // A null title read from the parcel stays null. Non-null titles are interned, so equal
        // titles share one String instance.
        obj.title = parcel.readString()?.intern()
        obj.use_for_background = Serializer.readBoolean(parcel)
    }

    override fun write(obj: ContentCardAdditionalData, parcel: Parcel) {
        parcel.writeInt(obj.additional_data_id)
        Serializer.writeEnum(parcel, obj.data_type)
        Serializer.writeBoolean(parcel, obj.is_paid)
        Serializer.writeArray(parcel, obj.localizations, ContentCardLocalization::class.java)
        Serializer.write(parcel, obj.preview, SimpleImageUrl::class.java)
        parcel.writeString(obj.title)
        Serializer.writeBoolean(parcel, obj.use_for_background)
    }

    /**
     * Stores one JSON field and returns true when the name is one of the seven known fields. Any
     * other name returns false and leaves obj unchanged, so the caller can deal with it. The order
     * of these cases does not matter, unlike the parcel order.
     */
    override fun read(fieldName: String, obj: ContentCardAdditionalData, json: JsonParser, source: JsonNode?): Boolean {
        when (fieldName) {
            "data_type"             -> obj.data_type = JacksonJsoner.readEnum(json.valueAsString, AdditionalDataType::class.java)
            "preview"               -> obj.preview = JacksonJsoner.readObject(json, source, SimpleImageUrl::class.java)
            "title"                 -> obj.title = json.valueAsString?.intern()
            "localizations"         -> obj.localizations = JacksonJsoner.readArray(json, source, ContentCardLocalization::class.java)
            "use_for_background"    -> obj.use_for_background = JacksonJsoner.tryParseBoolean(json)
            "additional_data_id"    -> obj.additional_data_id = JacksonJsoner.tryParseInteger(json)
            "is_paid"               -> obj.is_paid = JacksonJsoner.tryParseBoolean(json)
            else -> return false
        }
        return true
    }

    /**
     * Arrays.equals compares localizations element by element. Objects.equals counts two nulls as
     * equal, so two objects whose previews are both null can still match.
     */
    override fun equals(obj1: ContentCardAdditionalData, obj2: ContentCardAdditionalData): Boolean {
        return obj1.additional_data_id == obj2.additional_data_id
                && Objects.equals(obj1.data_type, obj2.data_type)
                && obj1.is_paid == obj2.is_paid
                && Arrays.equals(obj1.localizations, obj2.localizations)
                && Objects.equals(obj1.preview, obj2.preview)
                && Objects.equals(obj1.title, obj2.title)
                && obj1.use_for_background == obj2.use_for_background
    }

    /**
     * Copies the id, flags, enum and title directly. localizations and preview are passed through
     * Copier instead of being shared by reference.
     */
    override fun clone(source: ContentCardAdditionalData): ContentCardAdditionalData {
        val objClone = create()
        objClone.additional_data_id = source.additional_data_id
        objClone.data_type = source.data_type
        objClone.is_paid = source.is_paid
        objClone.localizations = Copier.cloneArray(source.localizations, ContentCardLocalization::class.java)
        objClone.preview = Copier.cloneObject(source.preview, SimpleImageUrl::class.java)
        // Strings are immutable, so sharing the reference is enough.
        objClone.title = source.title
        objClone.use_for_background = source.use_for_background
        return objClone
    }

    /**
     * Uses the multiply-by-31 chain, and Int overflow wraps silently. Each boolean adds 1231 for
     * true or 1237 for false, as Boolean.hashCode does. For example, id 5 with a null data_type
     * and is_paid false gives 31+5=36, then 36*31+0=1116, then 1116*31+1237=35833.
     */
    override fun hashCode(obj: ContentCardAdditionalData): Int {
        var hashCode: Int = 31 + obj.additional_data_id
        hashCode = 31 * hashCode + Objects.hashCode(obj.data_type)
        hashCode = 31 * hashCode + if (obj.is_paid) 1231 else 1237
        hashCode = 31 * hashCode + Arrays.hashCode(obj.localizations)
        hashCode = 31 * hashCode + Objects.hashCode(obj.preview)
        // A null title adds 0, the same as Objects.hashCode would.
        hashCode = 31 * hashCode + (obj.title?.hashCode() ?: 0)
        hashCode = 31 * hashCode + if (obj.use_for_background) 1231 else 1237
        return hashCode
    }

    /**
     * Builds a single-line text form. Null fields print as "null", and localizations prints
     * element by element via Arrays.toString.
     */
    override fun toString(obj: ContentCardAdditionalData): String {
        val sb = StringBuilder()
        sb.append("{ _class_=ru.valvonex.models.content.ContentCardAdditionalData")
        sb.append(", additional_data_id=").append(obj.additional_data_id)
        sb.append(", data_type=").append(Objects.toString(obj.data_type))
        sb.append(", is_paid=").append(obj.is_paid)
        sb.append(", localizations=").append(Arrays.toString(obj.localizations))
        sb.append(", preview=").append(Objects.toString(obj.preview))
        sb.append(", title=").append(obj.title)
        sb.append(", use_for_background=").append(obj.use_for_background)
        sb.append(" }")
        return sb.toString()
    }

    /**
     * Returns a fixed list of field names. A dotted entry reaches into a nested object, and dashes
     * join several sibling fields under one path, as the background map's background_video entry
     * shows.
     */
    override fun getFieldsParameter(): String {
        return "additional_data_id,data_type,is_paid,localizations.duration,preview.url,title,use_for_background,localizations.localization_type.lang.id-name-title"
    }
}
