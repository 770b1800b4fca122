/*
 * Converts PromoObjectInfo objects to and from a Parcel and JSON, and provides equality, hashing,
 * text output and cloning over their eight fields. Nested objects, arrays, the boolean and the
 * nullable restrict value go through Serializer when parcelled, JacksonJsoner when parsed and
 * Copier when cloned. Read and write must keep the same field sequence. The fields parameter
 * requests nested subfields for title_image, extra_properties and shields.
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
import ru.valvonex.models.content.ContentShield
import ru.valvonex.models.content.ExtraProperties
import ru.valvonex.models.promo.PromoObjectInfo

class PromoObjectInfoObjectMap : ObjectMap<PromoObjectInfo> {
    override fun create(): PromoObjectInfo {
        return PromoObjectInfo()
    }

    override fun createArray(count: Int): Array<PromoObjectInfo?> {
        return arrayOfNulls<PromoObjectInfo>(count)
    }

    /**
     * Takes values in the same sequence write emits them. Nested and nullable values use
     * Serializer helpers, which must pair with the matching write helpers.
     */
    override fun read(obj: PromoObjectInfo, parcel: Parcel) {
        obj.extra_properties = Serializer.read(parcel, ExtraProperties::class.java)
        obj.fake = Serializer.readBoolean(parcel)
        obj.genres = Serializer.readIntArray(parcel)
        obj.id = parcel.readInt()
        obj.kind = parcel.readInt()
        // restrict is read as a boxed Integer class, not a primitive, so it can carry null. It
        // must stay paired with the same class in write.
        obj.restrict = Serializer.read(parcel, Int::class.javaObjectType)
        obj.shields = Serializer.readArray(parcel, ContentShield::class.java)
        obj.title_image = Serializer.readArray(parcel, SimpleImageUrl::class.java)
    }

    /**
     * Any change to the order or helpers here needs the same change in read.
     */
    override fun write(obj: PromoObjectInfo, parcel: Parcel) {
        Serializer.write(parcel, obj.extra_properties, ExtraProperties::class.java)
        Serializer.writeBoolean(parcel, obj.fake)
        Serializer.writeIntArray(parcel, obj.genres)
        parcel.writeInt(obj.id)
        parcel.writeInt(obj.kind)
        Serializer.write(parcel, obj.restrict, Int::class.javaObjectType)
        Serializer.writeArray(parcel, obj.shields, ContentShield::class.java)
        Serializer.writeArray(parcel, obj.title_image, SimpleImageUrl::class.java)
    }

    /**
     * Nullable objects are printed through Objects.toString, and arrays through Arrays.toString so
     * their elements appear.
     */
    override fun toString(obj: PromoObjectInfo): String {
        val sb = StringBuilder()
                .append("{ _class_=").append("ru.valvonex.models.promo.PromoObjectInfo")
                .append(", extra_properties=").append(Objects.toString(obj.extra_properties))
                .append(", fake=").append(obj.fake)
                .append(", genres=").append(Arrays.toString(obj.genres))
                .append(", id=").append(obj.id)
                .append(", kind=").append(obj.kind)
                .append(", restrict=").append(Objects.toString(obj.restrict))
                .append(", shields=").append(Arrays.toString(obj.shields))
                .append(", title_image=").append(Arrays.toString(obj.title_image))
        sb.append(" }")
        return sb.toString()
    }

    /**
     * Each nested selection follows a dot after its field name, with several subfields joined by
     * hyphens, as in title_image.url.
     */
    override fun getFieldsParameter(): String? = "fake,genres,id,kind,restrict,title_image.url,extra_properties.creative_background_left-creative_background_right-creative_logo-fading_series-fading_series_creative_description-fading_series_creative_title-fading_thumbnail_overlay-future_avod-future_est-future_svod-soon_ivi,shields.ds_style-id-short_name-type"

    override fun hashCode(obj: PromoObjectInfo): Int {
        var result = 1
        result = 31 * result + Objects.hashCode(obj.extra_properties)
        // Uses the same 1231 and 1237 constants as Java's Boolean.hashCode, so true and false
        // contribute distinct values.
        result = 31 * result + (if (obj.fake) 1231 else 1237)
        // Arrays.hashCode hashes by element and returns 0 for a null array, so a null array and an
        // empty one still hash differently (0 versus 1).
        result = 31 * result + Arrays.hashCode(obj.genres)
        result = 31 * result + obj.id
        result = 31 * result + obj.kind
        result = 31 * result + Objects.hashCode(obj.restrict)
        result = 31 * result + Arrays.hashCode(obj.shields)
        result = 31 * result + Arrays.hashCode(obj.title_image)
        return result
    }

    /**
     * Arrays are compared by content, matching the element-based hashes in hashCode, so equal
     * objects hash alike.
     */
    override fun equals(obj1: PromoObjectInfo, obj2: PromoObjectInfo): Boolean {
        return (Objects.equals(obj1.extra_properties, obj2.extra_properties)
                && obj1.fake == obj2.fake
                && obj1.genres.contentEquals(obj2.genres)
                && obj1.id == obj2.id
                && obj1.kind == obj2.kind
                && Objects.equals(obj1.restrict, obj2.restrict)
                && obj1.shields.contentEquals(obj2.shields)
                && obj1.title_image.contentEquals(obj2.title_image))
    }

    override fun getCurrentVersion(): Int = 370470063

    /**
     * Nested values are read with the source node passed along to JacksonJsoner. Unknown keys
     * return false and leave obj as it was.
     */
    override fun read(fieldName: String, obj: PromoObjectInfo, json: JsonParser, source: JsonNode?): Boolean {
        when (fieldName) {
            "extra_properties" -> obj.extra_properties = JacksonJsoner.readObject(json, source, ExtraProperties::class.java)
            "fake" -> obj.fake = JacksonJsoner.tryParseBoolean(json)
            "genres" -> obj.genres = JacksonJsoner.readIntArray(json)
            "id" -> obj.id = JacksonJsoner.tryParseInteger(json)
            "kind" -> obj.kind = JacksonJsoner.tryParseInteger(json)
            "restrict" -> obj.restrict = JacksonJsoner.readObject(json, source, Int::class.javaObjectType)
            "shields" -> obj.shields = JacksonJsoner.readArray(json, source, ContentShield::class.java)
            "title_image" -> obj.title_image = JacksonJsoner.readArray(json, source, SimpleImageUrl::class.java)
            else -> return false
        }
        return true
    }

    /**
     * Primitives are copied by value, and nested objects and arrays are passed through Copier
     * instead of being assigned directly.
     */
    override fun clone(source: PromoObjectInfo): PromoObjectInfo {
        val info: PromoObjectInfo = create()
        info.extra_properties = Copier.cloneObject(source.extra_properties, ExtraProperties::class.java)
        info.fake = source.fake
        // copyOf makes a new IntArray, and a null genres stays null. For example, source [3, 7]
        // gives a separate [3, 7], so changing the copy does not change the source.
        info.genres = source.genres?.let { it.copyOf(it.size) }
        info.id = source.id
        info.kind = source.kind
        info.restrict = Copier.cloneObject(source.restrict, Int::class.javaObjectType)
        info.shields = Copier.cloneArray(source.shields, ContentShield::class.java)
        info.title_image = Copier.cloneArray(source.title_image, SimpleImageUrl::class.java)
        return info
    }
}
