/*
 * Maps LightContent between JSON, a positional Parcel, readable text and copies, and supplies
 * equality and hashing for it. JSON input is handled one field at a time by read(fieldName, ...),
 * which fills the matching property and reports whether it knew the name. getFieldsParameter lists
 * the fields and nested subfields that can be requested. write and read(obj, parcel) walk the same
 * sixteen properties in the same alphabetical order, so the two must change together. clone,
 * equals and hashCode all treat arrays by content, so two objects that compare equal also hash
 * alike.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.billing.subscription.SubscriptionName
import ru.valvonex.models.content.ContentPaidType
import ru.valvonex.models.content.ContentShield
import ru.valvonex.models.content.ExtraProperties
import ru.valvonex.models.content.Image
import ru.valvonex.models.content.LightContent
import ru.valvonex.models.content.ReleaseInfo

class LightContentObjectMap : ObjectMap<LightContent> {
    override fun getCurrentVersion(): Int = 1763870491

    /**
     * Returns a LightContent from its no-argument constructor; clone starts from this instance and
     * then overwrites every property.
     */
    override fun create(): LightContent {
        return LightContent()
    }

    /**
     * Returns an array of count null slots; no LightContent is created, so callers must fill each
     * slot themselves.
     */
    override fun createArray(count: Int): Array<LightContent?> {
        return arrayOfNulls(count)
    }

    /**
     * Called with one JSON field name at a time. Returns true when the name is one of the sixteen
     * known properties and its value was stored into obj, and false for any other name. source is
     * passed on only to the readObject and readArray calls for nested types; the int-array,
     * enum-array and scalar readers use only the parser.
     */
    override fun read(fieldName: String, obj: LightContent, json: JsonParser, source: JsonNode?): Boolean {
        when (fieldName) {
            "extra_properties" -> {
                obj.extra_properties = JacksonJsoner.readObject(json, source, ExtraProperties::class.java)
                return true
            }
            "ivi_release_info" -> {
                obj.ivi_release_info = JacksonJsoner.readObject(json, source, ReleaseInfo::class.java)
                return true
            }
            "subscription_names" -> {
                obj.subscription_names = JacksonJsoner.readArray(json, source, SubscriptionName::class.java)
                return true
            }
            "genres" -> {
                obj.genres = JacksonJsoner.readIntArray(json)
                return true
            }
            "posters" -> {
                obj.posters = JacksonJsoner.readArray(json, source, Image::class.java)
                return true
            }
            "restrict" -> {
                // restrict is read with the boxed Integer class rather than the primitive, so it
                // can stay null; write, clone and hashCode also treat it as nullable.
                obj.restrict = JacksonJsoner.readObject(json, source, Int::class.javaObjectType)
                return true
            }
            "content_paid_types" -> {
                obj.content_paid_types = JacksonJsoner.readEnumArray(json, ContentPaidType::class.java)
                return true
            }
            "preorderable" -> {
                obj.preorderable = JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "id" -> {
                obj.id = JacksonJsoner.tryParseInteger(json)
                return true
            }
            "fake" -> {
                obj.fake = JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "kind" -> {
                obj.kind = JacksonJsoner.tryParseInteger(json)
                return true
            }
            "year" -> {
                obj.year = JacksonJsoner.tryParseInteger(json)
                return true
            }
            "title" -> {
                // valueAsString may be null, which leaves title null; non-null titles are
                // interned, as the parcel reader also does, so equal titles share one String
                // instance.
                obj.title = json.valueAsString?.intern()
                return true
            }
            "years" -> {
                obj.years = JacksonJsoner.readIntArray(json)
                return true
            }
            "categories" -> {
                obj.categories = JacksonJsoner.readIntArray(json)
                return true
            }
            "shields" -> {
                obj.shields = JacksonJsoner.readArray(json, source, ContentShield::class.java)
                return true
            }
            else -> {}
        }
        // Reached only for names that none of the branches above match; obj is left unchanged.
        return false
    }

    /**
     * Builds a one-line dump with the class name first and then every property in alphabetical
     * order. Arrays go through Arrays.toString, which prints null for a null array, so genres
     * holding 1 and 2 appears as genres=[1, 2].
     */
    override fun toString(obj: LightContent): String {
        val builder = StringBuilder()
        builder.append("{ _class_=ru.valvonex.models.content.LightContent")
        builder.append(", categories=")
        val categories = obj.categories
        builder.append(java.util.Arrays.toString(categories))
        builder.append(", content_paid_types=")
        val content_paid_types = obj.content_paid_types
        builder.append(java.util.Arrays.toString(content_paid_types))
        builder.append(", extra_properties=")
        builder.append(obj.extra_properties)
        builder.append(", fake=")
        val fake = obj.fake
        builder.append(fake)
        builder.append(", genres=")
        val genres = obj.genres
        builder.append(java.util.Arrays.toString(genres))
        builder.append(", id=")
        val id = obj.id
        builder.append(id)
        builder.append(", ivi_release_info=")
        builder.append(obj.ivi_release_info)
        builder.append(", kind=")
        val kind = obj.kind
        builder.append(kind)
        builder.append(", posters=")
        val posters = obj.posters
        builder.append(java.util.Arrays.toString(posters))
        builder.append(", preorderable=")
        val preorderable = obj.preorderable
        builder.append(preorderable)
        builder.append(", restrict=")
        val restrict = obj.restrict
        builder.append(java.util.Objects.toString(restrict))
        builder.append(", shields=")
        val shields = obj.shields
        builder.append(java.util.Arrays.toString(shields))
        builder.append(", subscription_names=")
        val subscription_names = obj.subscription_names
        builder.append(java.util.Arrays.toString(subscription_names))
        builder.append(", title=")
        val title = obj.title
        builder.append(title)
        builder.append(", year=")
        val year = obj.year
        builder.append(year)
        builder.append(", years=")
        val years = obj.years
        builder.append(java.util.Arrays.toString(years))
        builder.append(" }")
        return builder.toString()
    }

    /**
     * Top-level names are separated by commas, and a nested type is given as its name, a dot and
     * its subfields joined by hyphens. For example,
     * ivi_release_info.date_interval_max-date_interval_min asks for two subfields of the release
     * info. The top-level names cover the same sixteen properties that the JSON reader accepts.
     */
    override fun getFieldsParameter(): String? {
        return "categories,content_paid_types,fake,genres,id,kind,preorderable,restrict,title,year,years,extra_properties.creative_background_left-creative_background_right-creative_logo-fading_series-fading_series_creative_description-fading_series_creative_title-fading_thumbnail_overlay-future_avod-future_est-future_svod-soon_ivi,ivi_release_info.date_interval_max-date_interval_min,posters.content_format-id-path-type-url,shields.ds_style-id-short_name-type,subscription_names.brand-id-name-style"
    }

    /**
     * Writes the properties in alphabetical order with no names or tags, so read(obj, parcel) must
     * take them back in exactly this order, using the matching reader for each writer. Adding,
     * removing or reordering one line here without the same change there shifts every later value.
     */
    override fun write(obj: LightContent, parcel: Parcel) {
        val categories = obj.categories
        Serializer.writeIntArray(parcel, categories)
        val content_paid_types = obj.content_paid_types
        Serializer.writeEnumArray(parcel, content_paid_types, ContentPaidType::class.java)
        Serializer.write(parcel, obj.extra_properties, ExtraProperties::class.java)
        val fake = obj.fake
        Serializer.writeBoolean(parcel, fake)
        val genres = obj.genres
        Serializer.writeIntArray(parcel, genres)
        val id = obj.id
        parcel.writeInt(id)
        Serializer.write(parcel, obj.ivi_release_info, ReleaseInfo::class.java)
        val kind = obj.kind
        parcel.writeInt(kind)
        val posters = obj.posters
        Serializer.writeArray(parcel, posters, Image::class.java)
        val preorderable = obj.preorderable
        Serializer.writeBoolean(parcel, preorderable)
        // restrict goes through Serializer with the boxed Integer class, matching its nullable
        // read, unlike id, kind and year, which are written as plain ints.
        Serializer.write(parcel, obj.restrict, Int::class.javaObjectType)
        val shields = obj.shields
        Serializer.writeArray(parcel, shields, ContentShield::class.java)
        val subscription_names = obj.subscription_names
        Serializer.writeArray(parcel, subscription_names, SubscriptionName::class.java)
        val title = obj.title
        parcel.writeString(title)
        val year = obj.year
        parcel.writeInt(year)
        val years = obj.years
        Serializer.writeIntArray(parcel, years)
    }

    /**
     * Builds a separate copy. Int arrays are cloned, while enum and object arrays and nested
     * objects go through Copier with their element class. Scalars and title are assigned directly,
     * since primitives and Strings are immutable.
     */
    override fun clone(source: LightContent): LightContent {
        val r = create()
        val categories = source.categories
        // ?.clone() keeps a null array null and otherwise makes a new array with the same ints, so
        // later edits to the copy leave the source untouched.
        r.categories = categories?.clone()
        val content_paid_types = source.content_paid_types
        r.content_paid_types = Copier.cloneArray(content_paid_types, ContentPaidType::class.java)
        val extra_properties = source.extra_properties
        r.extra_properties = Copier.cloneObject(extra_properties, ExtraProperties::class.java)
        val fake = source.fake
        r.fake = fake
        val genres = source.genres
        r.genres = genres?.clone()
        val id = source.id
        r.id = id
        val ivi_release_info = source.ivi_release_info
        r.ivi_release_info = Copier.cloneObject(ivi_release_info, ReleaseInfo::class.java)
        val kind = source.kind
        r.kind = kind
        val posters = source.posters
        r.posters = Copier.cloneArray(posters, Image::class.java)
        val preorderable = source.preorderable
        r.preorderable = preorderable
        val restrict = source.restrict
        r.restrict = Copier.cloneObject(restrict, Int::class.javaObjectType)
        val shields = source.shields
        r.shields = Copier.cloneArray(shields, ContentShield::class.java)
        val subscription_names = source.subscription_names
        r.subscription_names = Copier.cloneArray(subscription_names, SubscriptionName::class.java)
        val title = source.title
        r.title = title
        val year = source.year
        r.year = year
        val years = source.years
        r.years = years?.clone()
        return r
    }

    /**
     * Reads back what write produced, in the same order and with the counterpart of each writer.
     * Feeding it a parcel with a different field order or writer kinds misaligns every following
     * value.
     */
    override fun read(obj: LightContent, parcel: Parcel) {
        obj.categories = Serializer.readIntArray(parcel)
        obj.content_paid_types = Serializer.readEnumArray(parcel, ContentPaidType::class.java)
        obj.extra_properties = Serializer.read(parcel, ExtraProperties::class.java)
        obj.fake = Serializer.readBoolean(parcel)
        obj.genres = Serializer.readIntArray(parcel)
        obj.id = parcel.readInt()
        obj.ivi_release_info = Serializer.read(parcel, ReleaseInfo::class.java)
        obj.kind = parcel.readInt()
        obj.posters = Serializer.readArray(parcel, Image::class.java)
        obj.preorderable = Serializer.readBoolean(parcel)
        obj.restrict = Serializer.read(parcel, Int::class.javaObjectType)
        obj.shields = Serializer.readArray(parcel, ContentShield::class.java)
        obj.subscription_names = Serializer.readArray(parcel, SubscriptionName::class.java)
        val title = parcel.readString()
        // Interned like the JSON title, so equal titles read from either source share one String
        // instance.
        obj.title = title?.intern()
        obj.year = parcel.readInt()
        obj.years = Serializer.readIntArray(parcel)
    }

    /**
     * Compares all sixteen properties. contentEquals treats two null arrays as equal and otherwise
     * compares length and each element with equals. == on nested objects, restrict and title calls
     * equals and is null-safe.
     */
    override fun equals(obj1: LightContent, obj2: LightContent): Boolean {
        return (obj1.categories.contentEquals(obj2.categories)
                && obj1.content_paid_types.contentEquals(obj2.content_paid_types)
                && obj1.extra_properties == obj2.extra_properties
                && obj1.fake == obj2.fake
                && obj1.genres.contentEquals(obj2.genres)
                && obj1.id == obj2.id
                && obj1.ivi_release_info == obj2.ivi_release_info
                && obj1.kind == obj2.kind
                && obj1.posters.contentEquals(obj2.posters)
                && obj1.preorderable == obj2.preorderable
                && obj1.restrict == obj2.restrict
                && obj1.shields.contentEquals(obj2.shields)
                && obj1.subscription_names.contentEquals(obj2.subscription_names)
                && obj1.title == obj2.title
                && obj1.year == obj2.year
                && obj1.years.contentEquals(obj2.years))
    }

    /**
     * Combines the properties in the same order as equals, using 31 * hash + value starting from
     * 1. Arrays hash by content through Arrays.hashCode, which gives 0 for null, and null objects
     * add 0, so objects that equals accepts get the same hash. For example, a null categories
     * array makes the first step 31 * 1 + 0 = 31.
     */
    override fun hashCode(obj: LightContent): Int {
        var hash = 1
        val categories = obj.categories
        run { hash = 31 * hash + java.util.Arrays.hashCode(categories) }
        val content_paid_types = obj.content_paid_types
        run { hash = 31 * hash + java.util.Arrays.hashCode(content_paid_types) }
        val extra_properties = obj.extra_properties
        run { hash = 31 * hash + (extra_properties?.hashCode() ?: 0) }
        val fake = obj.fake
        // Booleans add 1231 for true and 1237 for false, the same values
        // java.lang.Boolean.hashCode uses.
        hash = 31 * hash + if (fake) 1231 else 1237
        val genres = obj.genres
        run { hash = 31 * hash + java.util.Arrays.hashCode(genres) }
        val id = obj.id
        // Int arithmetic here may overflow and wraps around silently; the result is still the same
        // for equal inputs.
        run { hash = 31 * hash + id }
        val ivi_release_info = obj.ivi_release_info
        run { hash = 31 * hash + (ivi_release_info?.hashCode() ?: 0) }
        val kind = obj.kind
        run { hash = 31 * hash + kind }
        val posters = obj.posters
        run { hash = 31 * hash + java.util.Arrays.hashCode(posters) }
        val preorderable = obj.preorderable
        hash = 31 * hash + if (preorderable) 1231 else 1237
        val restrict = obj.restrict
        run { hash = 31 * hash + (restrict?.hashCode() ?: 0) }
        val shields = obj.shields
        run { hash = 31 * hash + java.util.Arrays.hashCode(shields) }
        val subscription_names = obj.subscription_names
        run { hash = 31 * hash + java.util.Arrays.hashCode(subscription_names) }
        val title = obj.title
        run { hash = 31 * hash + (title?.hashCode() ?: 0) }
        val year = obj.year
        run { hash = 31 * hash + year }
        val years = obj.years
        run { hash = 31 * hash + java.util.Arrays.hashCode(years) }
        return hash
    }
}
