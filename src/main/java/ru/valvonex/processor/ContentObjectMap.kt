/*
 * Maps Content objects to and from three forms: a binary Parcel stream, JSON fields pulled from a
 * Jackson parser, and in-memory copies, along with value equality, hashing and a debug string. The
 * parcel methods carry no field names, so read and write must walk the same fields in the same
 * sequence; that sequence follows the JSON key names in alphabetical order, such as 3d_available
 * before additional_data and has_5_1 before has_awards. The JSON reader handles one key per call
 * and leaves the loop over keys to its caller. Nested model types are handed to Serializer,
 * JacksonJsoner and Copier with their class objects, so each nested type's own handling applies.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException
import java.util.Arrays
import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.Property
import ru.valvonex.models.billing.subscription.SubscriptionName
import ru.valvonex.models.content.AdditionalDataInfo
import ru.valvonex.models.content.Content
import ru.valvonex.models.content.ContentPaidType
import ru.valvonex.models.content.ContentShield
import ru.valvonex.models.content.DescriptorLocalization
import ru.valvonex.models.content.ExtraProperties
import ru.valvonex.models.content.Image
import ru.valvonex.models.content.Rating
import ru.valvonex.models.content.ReleaseInfo
import ru.valvonex.models.content.SeasonExtraInfo
import ru.valvonex.models.content.Subtitle
import ru.valvonex.models.promo.PromoImage

/**
 * Every method works on a Content passed in or made by create, and the map itself keeps no state
 * between calls, so one instance can serve any number of objects in turn.
 */
class ContentObjectMap : ObjectMap<Content>
{
    /**
     * Fixed version number reported for this mapping; the class only returns it and never compares
     * it against anything itself.
     */
    override fun getCurrentVersion(): Int =171019493
    /**
     * Fills an existing Content from the parcel's current position, one value per field in the
     * exact order write emits them. Reading a single field out of order, or skipping one, shifts
     * every later value onto the wrong field, for example an int country read as part of a string,
     * because positions are all the parcel format has.
     */
    override fun read(obj: Content, parcel: Parcel)
    {
        // Booleans go through Serializer rather than the Parcel directly, so they must be written
        // with Serializer.writeBoolean too, or the byte layout will not line up.
        obj.tech_3d_available = Serializer.readBoolean(parcel)
        obj.tech_3d_available_all = Serializer.readBoolean(parcel)
        // Arrays of nested models are read by Serializer with the element class, so each element
        // uses that class's own parcel layout; a null written by writeArray comes back however
        // Serializer encodes it.
        obj.additional_data = Serializer.readArray(parcel, AdditionalDataInfo::class.java)
        // Strings are interned so that repeated values such as the same badge name across many
        // Content objects share one instance; the safe call keeps a null string as null instead of
        // failing.
        obj.badgeName = parcel.readString()?.intern()
        // Int arrays such as categories, genres, replicas and years use Serializer's own int-array
        // encoding, which must pair with writeIntArray.
        obj.categories = Serializer.readIntArray(parcel)
        // Enum arrays need the enum class so Serializer can turn stored values back into
        // ContentPaidType constants.
        obj.content_paid_types = Serializer.readEnumArray(parcel, ContentPaidType::class.java)
        obj.country = parcel.readInt()
        obj.description = parcel.readString()?.intern()
        obj.duration = parcel.readString()?.intern()
        obj.duration_minutes = parcel.readInt()
        obj.tech_dv_available = Serializer.readBoolean(parcel)
        obj.tech_dv_available_all = Serializer.readBoolean(parcel)
        obj.episode_count = parcel.readInt()
        // Single nested objects (extra_properties, ivi_release_info, rating, restrict) are read
        // whole at this point in the stream before the next plain field.
        obj.extra_properties = Serializer.read(parcel, ExtraProperties::class.java)
        obj.fake = Serializer.readBoolean(parcel)
        obj.tech_full_hd_available = Serializer.readBoolean(parcel)
        obj.tech_full_hd_available_all = Serializer.readBoolean(parcel)
        obj.genres = Serializer.readIntArray(parcel)
        obj.tech_5_1_available = Serializer.readBoolean(parcel)
        obj.has_awards = Serializer.readBoolean(parcel)
        obj.has_creators = Serializer.readBoolean(parcel)
        obj.has_reviews = Serializer.readBoolean(parcel)
        obj.tech_hd_available = Serializer.readBoolean(parcel)
        obj.tech_hd_available_all = Serializer.readBoolean(parcel)
        obj.tech_hdr_available = Serializer.readBoolean(parcel)
        obj.tech_hdr_available_all = Serializer.readBoolean(parcel)
        obj.tech_hdr_plus_available = Serializer.readBoolean(parcel)
        obj.tech_hdr_plus_available_all = Serializer.readBoolean(parcel)
        obj.hru = parcel.readString()?.intern()
        // id sits in the middle of the stream, not first, because the sequence is ordered by JSON
        // key name and hru sorts before id.
        obj.id = parcel.readInt()
        // Ratings are raw floats written by writeFloat; the three rating fields are not next to
        // each other because kp_rating sorts after kind.
        obj.imdb_rating = parcel.readFloat()
        obj.is_mobile_package_available = Serializer.readBoolean(parcel)
        obj.ivi_pseudo_release_date = parcel.readString()?.intern()
        obj.ivi_rating_10 = parcel.readFloat()
        obj.ivi_release_date = parcel.readString()?.intern()
        obj.ivi_release_info = Serializer.read(parcel, ReleaseInfo::class.java)
        obj.kind = parcel.readInt()
        obj.kp_rating = parcel.readFloat()
        obj.localizations = Serializer.readArray(parcel, DescriptorLocalization::class.java)
        obj.poster_originals = Serializer.readArray(parcel, Image::class.java)
        obj.preorderable = Serializer.readBoolean(parcel)
        obj.preview = Serializer.readArray(parcel, Image::class.java)
        obj.promo_images = Serializer.readArray(parcel, PromoImage::class.java)
        obj.properties = Serializer.readArray(parcel, Property::class.java)
        obj.purchased_seasons_count = parcel.readInt()
        obj.rating = Serializer.read(parcel, Rating::class.java)
        obj.replicas = Serializer.readIntArray(parcel)
        // restrict is read as a boxed Integer through Serializer, not with readInt, so a missing
        // value can travel as null rather than a number.
        obj.restrict = Serializer.read(parcel, Int::class.javaObjectType)
        obj.seasons = Serializer.readArray(parcel, SeasonExtraInfo::class.java)
        obj.share_link = parcel.readString()?.intern()
        obj.shields = Serializer.readArray(parcel, ContentShield::class.java)
        obj.subscription_names = Serializer.readArray(parcel, SubscriptionName::class.java)
        obj.subtitles = Serializer.readArray(parcel, Subtitle::class.java)
        obj.synopsis = parcel.readString()?.intern()
        obj.thumb_originals = Serializer.readArray(parcel, Image::class.java)
        obj.title = parcel.readString()?.intern()
        obj.tech_uhd_available = Serializer.readBoolean(parcel)
        obj.tech_uhd_available_all = Serializer.readBoolean(parcel)
        obj.unavailable_on_current_subsite = Serializer.readBoolean(parcel)
        obj.used_to_be_paid = Serializer.readBoolean(parcel)
        obj.year = parcel.readInt()
        // years is the last value in the layout; nothing in this method checks for leftover data
        // after it.
        obj.years = Serializer.readIntArray(parcel)
    }
    /**
     * Writes every field in the same sequence read consumes them. Adding a field means inserting
     * it here and in read at the same position, and also in clone, equals, hashCode and toString
     * if it should take part in those.
     */
    override fun write(obj: Content, parcel: Parcel)
    {
        // Each write call here mirrors the read call at the same position above, for example
        // writeBoolean pairs with readBoolean and writeIntArray with readIntArray.
        Serializer.writeBoolean(parcel, obj.tech_3d_available)
        Serializer.writeBoolean(parcel, obj.tech_3d_available_all)
        Serializer.writeArray(parcel, obj.additional_data, AdditionalDataInfo::class.java)
        // Plain strings go straight to the Parcel, matching parcel.readString on the read side.
        parcel.writeString(obj.badgeName)
        Serializer.writeIntArray(parcel, obj.categories)
        // The enum class is passed so Serializer encodes ContentPaidType values in the form
        // readEnumArray expects.
        Serializer.writeEnumArray(parcel, obj.content_paid_types, ContentPaidType::class.java)
        parcel.writeInt(obj.country)
        parcel.writeString(obj.description)
        parcel.writeString(obj.duration)
        parcel.writeInt(obj.duration_minutes)
        Serializer.writeBoolean(parcel, obj.tech_dv_available)
        Serializer.writeBoolean(parcel, obj.tech_dv_available_all)
        parcel.writeInt(obj.episode_count)
        // Nested objects are written with their class so the matching Serializer.read can decode
        // them at the same position.
        Serializer.write(parcel, obj.extra_properties, ExtraProperties::class.java)
        Serializer.writeBoolean(parcel, obj.fake)
        Serializer.writeBoolean(parcel, obj.tech_full_hd_available)
        Serializer.writeBoolean(parcel, obj.tech_full_hd_available_all)
        Serializer.writeIntArray(parcel, obj.genres)
        Serializer.writeBoolean(parcel, obj.tech_5_1_available)
        Serializer.writeBoolean(parcel, obj.has_awards)
        Serializer.writeBoolean(parcel, obj.has_creators)
        Serializer.writeBoolean(parcel, obj.has_reviews)
        Serializer.writeBoolean(parcel, obj.tech_hd_available)
        Serializer.writeBoolean(parcel, obj.tech_hd_available_all)
        Serializer.writeBoolean(parcel, obj.tech_hdr_available)
        Serializer.writeBoolean(parcel, obj.tech_hdr_available_all)
        Serializer.writeBoolean(parcel, obj.tech_hdr_plus_available)
        Serializer.writeBoolean(parcel, obj.tech_hdr_plus_available_all)
        parcel.writeString(obj.hru)
        parcel.writeInt(obj.id)
        parcel.writeFloat(obj.imdb_rating)
        Serializer.writeBoolean(parcel, obj.is_mobile_package_available)
        parcel.writeString(obj.ivi_pseudo_release_date)
        parcel.writeFloat(obj.ivi_rating_10)
        parcel.writeString(obj.ivi_release_date)
        Serializer.write(parcel, obj.ivi_release_info, ReleaseInfo::class.java)
        parcel.writeInt(obj.kind)
        parcel.writeFloat(obj.kp_rating)
        Serializer.writeArray(parcel, obj.localizations, DescriptorLocalization::class.java)
        Serializer.writeArray(parcel, obj.poster_originals, Image::class.java)
        Serializer.writeBoolean(parcel, obj.preorderable)
        Serializer.writeArray(parcel, obj.preview, Image::class.java)
        Serializer.writeArray(parcel, obj.promo_images, PromoImage::class.java)
        Serializer.writeArray(parcel, obj.properties, Property::class.java)
        parcel.writeInt(obj.purchased_seasons_count)
        Serializer.write(parcel, obj.rating, Rating::class.java)
        Serializer.writeIntArray(parcel, obj.replicas)
        // restrict is written as a boxed Integer so a null value can be encoded, pairing with the
        // javaObjectType read.
        Serializer.write(parcel, obj.restrict, Int::class.javaObjectType)
        Serializer.writeArray(parcel, obj.seasons, SeasonExtraInfo::class.java)
        parcel.writeString(obj.share_link)
        Serializer.writeArray(parcel, obj.shields, ContentShield::class.java)
        Serializer.writeArray(parcel, obj.subscription_names, SubscriptionName::class.java)
        Serializer.writeArray(parcel, obj.subtitles, Subtitle::class.java)
        parcel.writeString(obj.synopsis)
        Serializer.writeArray(parcel, obj.thumb_originals, Image::class.java)
        parcel.writeString(obj.title)
        Serializer.writeBoolean(parcel, obj.tech_uhd_available)
        Serializer.writeBoolean(parcel, obj.tech_uhd_available_all)
        Serializer.writeBoolean(parcel, obj.unavailable_on_current_subsite)
        Serializer.writeBoolean(parcel, obj.used_to_be_paid)
        parcel.writeInt(obj.year)
        // This must remain the final write to match the end of read.
        Serializer.writeIntArray(parcel, obj.years)
    }
    /**
     * Applies a single JSON field to obj and reports whether the key was known. The parser is
     * expected to sit on the field's value. Unknown keys return false with obj untouched, so the
     * caller can skip the value or pass it elsewhere. Several JSON names differ from the property
     * names: hdr10_available sets tech_hdr_available, hdr10plus_available sets
     * tech_hdr_plus_available, has_5_1 sets tech_5_1_available, fullhd_available sets
     * tech_full_hd_available, posters sets poster_originals, thumbs sets thumb_originals and
     * badge_name sets badgeName.
     */
    @Throws(IOException::class)
    override fun read(fieldName: String, obj: Content, json: JsonParser, source: JsonNode?): Boolean
    {
        // String fields use Jackson's valueAsString, which gives the text of a scalar, so a number
        // 90 for duration is stored as "90", and null for JSON null, objects or arrays. Numbers
        // and booleans go through JacksonJsoner's tryParse helpers, while nested objects and
        // arrays pass both the parser and the source node to JacksonJsoner with the target class.
        // A key that appears twice is simply applied twice, and the later value wins.
        when (fieldName)
        {
            "hdr10_available_all" -> obj.tech_hdr_available_all = JacksonJsoner.tryParseBoolean(json)
            "duration" -> obj.duration = json.valueAsString?.intern()
            "share_link" -> obj.share_link = json.valueAsString?.intern()
            "description" -> obj.description = json.valueAsString?.intern()
            "hdr10plus_available" -> obj.tech_hdr_plus_available = JacksonJsoner.tryParseBoolean(json)
            "fullhd_available" -> obj.tech_full_hd_available = JacksonJsoner.tryParseBoolean(json)
            "extra_properties" -> obj.extra_properties = JacksonJsoner.readObject(json, source, ExtraProperties::class.java)
            "ivi_release_date" -> obj.ivi_release_date = json.valueAsString?.intern()
            "ivi_release_info" -> obj.ivi_release_info = JacksonJsoner.readObject(json, source, ReleaseInfo::class.java)
            "episode_count" -> obj.episode_count = JacksonJsoner.tryParseInteger(json)
            "subscription_names" -> obj.subscription_names = JacksonJsoner.readArray(json, source, SubscriptionName::class.java)
            "genres" -> obj.genres = JacksonJsoner.readIntArray(json)
            "has_creators" -> obj.has_creators = JacksonJsoner.tryParseBoolean(json)
            "hd_available" -> obj.tech_hd_available = JacksonJsoner.tryParseBoolean(json)
            "uhd_available" -> obj.tech_uhd_available = JacksonJsoner.tryParseBoolean(json)
            "rating" -> obj.rating = JacksonJsoner.readObject(json, source, Rating::class.java)
            "properties" -> obj.properties = JacksonJsoner.readArray(json, source, Property::class.java)
            "dv_available_all" -> obj.tech_dv_available_all = JacksonJsoner.tryParseBoolean(json)
            "thumbs" -> obj.thumb_originals = JacksonJsoner.readArray(json, source, Image::class.java)
            "unavailable_on_current_subsite" -> obj.unavailable_on_current_subsite = JacksonJsoner.tryParseBoolean(json)
            "hdr10_available" -> obj.tech_hdr_available = JacksonJsoner.tryParseBoolean(json)
            "kp_rating" -> obj.kp_rating = JacksonJsoner.tryParseFloat(json)
            "ivi_pseudo_release_date" -> obj.ivi_pseudo_release_date = json.valueAsString?.intern()
            "uhd_available_all" -> obj.tech_uhd_available_all = JacksonJsoner.tryParseBoolean(json)
            "replicas" -> obj.replicas = JacksonJsoner.readIntArray(json)
            "posters" -> obj.poster_originals = JacksonJsoner.readArray(json, source, Image::class.java)
            "restrict" -> obj.restrict = JacksonJsoner.readObject(json, source, Int::class.javaObjectType)
            "preview" -> obj.preview = JacksonJsoner.readArray(json, source, Image::class.java)
            "hdr10plus_available_all" -> obj.tech_hdr_plus_available_all = JacksonJsoner.tryParseBoolean(json)
            "is_mobile_package_available" -> obj.is_mobile_package_available = JacksonJsoner.tryParseBoolean(json)
            "content_paid_types" -> obj.content_paid_types = JacksonJsoner.readEnumArray(json, ContentPaidType::class.java)
            "preorderable" -> obj.preorderable = JacksonJsoner.tryParseBoolean(json)
            "additional_data" -> obj.additional_data = JacksonJsoner.readArray(json, source, AdditionalDataInfo::class.java)
            "purchased_seasons_count" -> obj.purchased_seasons_count = JacksonJsoner.tryParseInteger(json)
            "hd_available_all" -> obj.tech_hd_available_all = JacksonJsoner.tryParseBoolean(json)
            "id" -> obj.id = JacksonJsoner.tryParseInteger(json)
            "hru" -> obj.hru = json.valueAsString?.intern()
            "fake" -> obj.fake = JacksonJsoner.tryParseBoolean(json)
            "kind" -> obj.kind = JacksonJsoner.tryParseInteger(json)
            "year" -> obj.year = JacksonJsoner.tryParseInteger(json)
            "title" -> obj.title = json.valueAsString?.intern()
            "years" -> obj.years = JacksonJsoner.readIntArray(json)
            "promo_images" -> obj.promo_images = JacksonJsoner.readArray(json, source, PromoImage::class.java)
            "duration_minutes" -> obj.duration_minutes = JacksonJsoner.tryParseInteger(json)
            "dv_available" -> obj.tech_dv_available = JacksonJsoner.tryParseBoolean(json)
            "subtitles" -> obj.subtitles = JacksonJsoner.readArray(json, source, Subtitle::class.java)
            "localizations" -> obj.localizations = JacksonJsoner.readArray(json, source, DescriptorLocalization::class.java)
            "has_5_1" -> obj.tech_5_1_available = JacksonJsoner.tryParseBoolean(json)
            "ivi_rating_10" -> obj.ivi_rating_10 = JacksonJsoner.tryParseFloat(json)
            "3d_available" -> obj.tech_3d_available = JacksonJsoner.tryParseBoolean(json)
            "imdb_rating" -> obj.imdb_rating = JacksonJsoner.tryParseFloat(json)
            "country" -> obj.country = JacksonJsoner.tryParseInteger(json)
            "fullhd_available_all" -> obj.tech_full_hd_available_all = JacksonJsoner.tryParseBoolean(json)
            "badge_name" -> obj.badgeName = json.valueAsString?.intern()
            "3d_available_all" -> obj.tech_3d_available_all = JacksonJsoner.tryParseBoolean(json)
            "categories" -> obj.categories = JacksonJsoner.readIntArray(json)
            "used_to_be_paid" -> obj.used_to_be_paid = JacksonJsoner.tryParseBoolean(json)
            "has_awards" -> obj.has_awards = JacksonJsoner.tryParseBoolean(json)
            "synopsis" -> obj.synopsis = json.valueAsString?.intern()
            "seasons" -> obj.seasons = JacksonJsoner.readArray(json, source, SeasonExtraInfo::class.java)
            "has_reviews" -> obj.has_reviews = JacksonJsoner.tryParseBoolean(json)
            "shields" -> obj.shields = JacksonJsoner.readArray(json, source, ContentShield::class.java)
            else -> return false
        }
        // Reached only when one of the named keys matched and its value was assigned.
        return true
    }
    /**
     * Builds a new Content from create and copies every field across. Primitives and strings are
     * assigned directly, which is enough since both are immutable. Int arrays get their own
     * copies, so changing the clone's genres does not touch the source. Arrays and objects of
     * model types go through Copier with their class.
     */
    override fun clone(source: Content): Content
    {
        // Starting from create means the clone begins with Content's defaults, and each line below
        // then overwrites one field.
        val clone = create()
        clone.tech_3d_available = source.tech_3d_available
        clone.tech_3d_available_all = source.tech_3d_available_all
        // Model arrays are copied by Copier.cloneArray rather than copyOf, so how deep the
        // elements are copied depends on Copier and on each element class.
        clone.additional_data = Copier.cloneArray(source.additional_data, AdditionalDataInfo::class.java)
        // Strings are shared, not copied, which is enough because they cannot be changed.
        clone.badgeName = source.badgeName
        // The safe call keeps a null array null; otherwise copyOf makes an array of the same
        // length, for example [3, 7] becomes a separate [3, 7].
        clone.categories = source.categories?.copyOf()
        // The enum array also goes through Copier, not copyOf, so it follows the same path as the
        // other object arrays.
        clone.content_paid_types = Copier.cloneArray(source.content_paid_types, ContentPaidType::class.java)
        clone.country = source.country
        clone.description = source.description
        clone.duration = source.duration
        clone.duration_minutes = source.duration_minutes
        clone.tech_dv_available = source.tech_dv_available
        clone.tech_dv_available_all = source.tech_dv_available_all
        clone.episode_count = source.episode_count
        // A null extra_properties is passed to Copier as it is, so the result for null depends on
        // Copier.cloneObject.
        clone.extra_properties = Copier.cloneObject(source.extra_properties, ExtraProperties::class.java)
        clone.fake = source.fake
        clone.tech_full_hd_available = source.tech_full_hd_available
        clone.tech_full_hd_available_all = source.tech_full_hd_available_all
        clone.genres = source.genres?.copyOf()
        clone.tech_5_1_available = source.tech_5_1_available
        clone.has_awards = source.has_awards
        clone.has_creators = source.has_creators
        clone.has_reviews = source.has_reviews
        clone.tech_hd_available = source.tech_hd_available
        clone.tech_hd_available_all = source.tech_hd_available_all
        clone.tech_hdr_available = source.tech_hdr_available
        clone.tech_hdr_available_all = source.tech_hdr_available_all
        clone.tech_hdr_plus_available = source.tech_hdr_plus_available
        clone.tech_hdr_plus_available_all = source.tech_hdr_plus_available_all
        clone.hru = source.hru
        clone.id = source.id
        clone.imdb_rating = source.imdb_rating
        clone.is_mobile_package_available = source.is_mobile_package_available
        clone.ivi_pseudo_release_date = source.ivi_pseudo_release_date
        clone.ivi_rating_10 = source.ivi_rating_10
        clone.ivi_release_date = source.ivi_release_date
        clone.ivi_release_info = Copier.cloneObject(source.ivi_release_info, ReleaseInfo::class.java)
        clone.kind = source.kind
        clone.kp_rating = source.kp_rating
        clone.localizations = Copier.cloneArray(source.localizations, DescriptorLocalization::class.java)
        clone.poster_originals = Copier.cloneArray(source.poster_originals, Image::class.java)
        clone.preorderable = source.preorderable
        clone.preview = Copier.cloneArray(source.preview, Image::class.java)
        clone.promo_images = Copier.cloneArray(source.promo_images, PromoImage::class.java)
        clone.properties = Copier.cloneArray(source.properties, Property::class.java)
        clone.purchased_seasons_count = source.purchased_seasons_count
        clone.rating = Copier.cloneObject(source.rating, Rating::class.java)
        clone.replicas = source.replicas?.copyOf()
        // restrict is a boxed Integer and is routed through Copier like the nested objects.
        clone.restrict = Copier.cloneObject(source.restrict, Int::class.javaObjectType)
        clone.seasons = Copier.cloneArray(source.seasons, SeasonExtraInfo::class.java)
        clone.share_link = source.share_link
        clone.shields = Copier.cloneArray(source.shields, ContentShield::class.java)
        clone.subscription_names = Copier.cloneArray(source.subscription_names, SubscriptionName::class.java)
        clone.subtitles = Copier.cloneArray(source.subtitles, Subtitle::class.java)
        clone.synopsis = source.synopsis
        clone.thumb_originals = Copier.cloneArray(source.thumb_originals, Image::class.java)
        clone.title = source.title
        clone.tech_uhd_available = source.tech_uhd_available
        clone.tech_uhd_available_all = source.tech_uhd_available_all
        clone.unavailable_on_current_subsite = source.unavailable_on_current_subsite
        clone.used_to_be_paid = source.used_to_be_paid
        clone.year = source.year
        clone.years = source.years?.copyOf()
        // The source is only read, never changed, so the caller keeps both objects independent
        // apart from whatever Copier shares.
        return clone
    }
    /**
     * Plain constructor call that clone uses as its starting point, giving a Content with only its
     * default values.
     */
    override fun create(): Content =Content()
    /**
     * Two Content objects are equal when every field matches. Scalars and strings use ==, which
     * for strings and nested objects calls equals. Arrays use contentEquals, which compares
     * elements in order with their equals and treats two null arrays as equal. Nested arrays
     * inside elements are not compared deeply by this call itself. The field list matches
     * hashCode, so equal objects always hash the same.
     */
    override fun equals(obj1: Content, obj2: Content): Boolean =obj1.tech_3d_available == obj2.tech_3d_available && obj1.tech_3d_available_all == obj2.tech_3d_available_all && obj1.additional_data.contentEquals(obj2.additional_data) && obj1.badgeName == obj2.badgeName && obj1.categories.contentEquals(obj2.categories) && obj1.content_paid_types.contentEquals(obj2.content_paid_types) && obj1.country == obj2.country && obj1.description == obj2.description && obj1.duration == obj2.duration && obj1.duration_minutes == obj2.duration_minutes && obj1.tech_dv_available == obj2.tech_dv_available && obj1.tech_dv_available_all == obj2.tech_dv_available_all && obj1.episode_count == obj2.episode_count && obj1.extra_properties == obj2.extra_properties && obj1.fake == obj2.fake && obj1.tech_full_hd_available == obj2.tech_full_hd_available && obj1.tech_full_hd_available_all == obj2.tech_full_hd_available_all && obj1.genres.contentEquals(obj2.genres) && obj1.tech_5_1_available == obj2.tech_5_1_available && obj1.has_awards == obj2.has_awards && obj1.has_creators == obj2.has_creators && obj1.has_reviews == obj2.has_reviews && obj1.tech_hd_available == obj2.tech_hd_available && obj1.tech_hd_available_all == obj2.tech_hd_available_all && obj1.tech_hdr_available == obj2.tech_hdr_available && obj1.tech_hdr_available_all == obj2.tech_hdr_available_all && obj1.tech_hdr_plus_available == obj2.tech_hdr_plus_available && obj1.tech_hdr_plus_available_all == obj2.tech_hdr_plus_available_all && obj1.hru == obj2.hru && obj1.id == obj2.id && obj1.imdb_rating == obj2.imdb_rating && obj1.is_mobile_package_available == obj2.is_mobile_package_available && obj1.ivi_pseudo_release_date == obj2.ivi_pseudo_release_date && obj1.ivi_rating_10 == obj2.ivi_rating_10 && obj1.ivi_release_date == obj2.ivi_release_date && obj1.ivi_release_info == obj2.ivi_release_info && obj1.kind == obj2.kind && obj1.kp_rating == obj2.kp_rating && obj1.localizations.contentEquals(obj2.localizations) && obj1.poster_originals.contentEquals(obj2.poster_originals) && obj1.preorderable == obj2.preorderable && obj1.preview.contentEquals(obj2.preview) && obj1.promo_images.contentEquals(obj2.promo_images) && obj1.properties.contentEquals(obj2.properties) && obj1.purchased_seasons_count == obj2.purchased_seasons_count && obj1.rating == obj2.rating && obj1.replicas.contentEquals(obj2.replicas) && obj1.restrict == obj2.restrict && obj1.seasons.contentEquals(obj2.seasons) && obj1.share_link == obj2.share_link && obj1.shields.contentEquals(obj2.shields) && obj1.subscription_names.contentEquals(obj2.subscription_names) && obj1.subtitles.contentEquals(obj2.subtitles) && obj1.synopsis == obj2.synopsis && obj1.thumb_originals.contentEquals(obj2.thumb_originals) && obj1.title == obj2.title && obj1.tech_uhd_available == obj2.tech_uhd_available && obj1.tech_uhd_available_all == obj2.tech_uhd_available_all && obj1.unavailable_on_current_subsite == obj2.unavailable_on_current_subsite && obj1.used_to_be_paid == obj2.used_to_be_paid && obj1.year == obj2.year && obj1.years.contentEquals(obj2.years)
    /**
     * Combines every field into one int with the usual multiply by 31 and add scheme, in the same
     * field sequence as equals. Int arithmetic wraps on overflow, which only mixes the bits and
     * never fails.
     */
    override fun hashCode(obj: Content): Int
    {
        // Starting from 1 rather than 0 means leading fields with a zero hash still change the
        // result.
        var result = 1
        // 1231 and 1237 are the values java.lang.Boolean.hashCode gives for true and false, so a
        // flag adds the same amount as a boxed Boolean would.
        result = result * 31 + if (obj.tech_3d_available) 1231 else 1237
        result = result * 31 + if (obj.tech_3d_available_all) 1231 else 1237
        result = result * 31 + Arrays.hashCode(obj.additional_data)
        result = result * 31 + (obj.badgeName?.hashCode() ?: 0)
        result = result * 31 + Arrays.hashCode(obj.categories)
        result = result * 31 + Arrays.hashCode(obj.content_paid_types)
        // Int fields are added as they are, so country 5 adds 5 after the previous total is
        // multiplied by 31.
        result = result * 31 + obj.country
        result = result * 31 + (obj.description?.hashCode() ?: 0)
        result = result * 31 + (obj.duration?.hashCode() ?: 0)
        result = result * 31 + obj.duration_minutes
        result = result * 31 + if (obj.tech_dv_available) 1231 else 1237
        result = result * 31 + if (obj.tech_dv_available_all) 1231 else 1237
        result = result * 31 + obj.episode_count
        result = result * 31 + (obj.extra_properties?.hashCode() ?: 0)
        result = result * 31 + if (obj.fake) 1231 else 1237
        result = result * 31 + if (obj.tech_full_hd_available) 1231 else 1237
        result = result * 31 + if (obj.tech_full_hd_available_all) 1231 else 1237
        result = result * 31 + Arrays.hashCode(obj.genres)
        result = result * 31 + if (obj.tech_5_1_available) 1231 else 1237
        result = result * 31 + if (obj.has_awards) 1231 else 1237
        result = result * 31 + if (obj.has_creators) 1231 else 1237
        result = result * 31 + if (obj.has_reviews) 1231 else 1237
        result = result * 31 + if (obj.tech_hd_available) 1231 else 1237
        result = result * 31 + if (obj.tech_hd_available_all) 1231 else 1237
        result = result * 31 + if (obj.tech_hdr_available) 1231 else 1237
        result = result * 31 + if (obj.tech_hdr_available_all) 1231 else 1237
        result = result * 31 + if (obj.tech_hdr_plus_available) 1231 else 1237
        result = result * 31 + if (obj.tech_hdr_plus_available_all) 1231 else 1237
        result = result * 31 + (obj.hru?.hashCode() ?: 0)
        result = result * 31 + obj.id
        // Floats are cut to their whole part, so imdb_rating 7.9 and 7.2 both add 7. Equal floats
        // still give equal parts, so this stays consistent with equals while making close ratings
        // hash alike.
        result = result * 31 + obj.imdb_rating.toInt()
        result = result * 31 + if (obj.is_mobile_package_available) 1231 else 1237
        result = result * 31 + (obj.ivi_pseudo_release_date?.hashCode() ?: 0)
        result = result * 31 + obj.ivi_rating_10.toInt()
        result = result * 31 + (obj.ivi_release_date?.hashCode() ?: 0)
        result = result * 31 + (obj.ivi_release_info?.hashCode() ?: 0)
        result = result * 31 + obj.kind
        result = result * 31 + obj.kp_rating.toInt()
        result = result * 31 + Arrays.hashCode(obj.localizations)
        result = result * 31 + Arrays.hashCode(obj.poster_originals)
        result = result * 31 + if (obj.preorderable) 1231 else 1237
        result = result * 31 + Arrays.hashCode(obj.preview)
        result = result * 31 + Arrays.hashCode(obj.promo_images)
        result = result * 31 + Arrays.hashCode(obj.properties)
        result = result * 31 + obj.purchased_seasons_count
        result = result * 31 + (obj.rating?.hashCode() ?: 0)
        result = result * 31 + Arrays.hashCode(obj.replicas)
        result = result * 31 + (obj.restrict?.hashCode() ?: 0)
        result = result * 31 + Arrays.hashCode(obj.seasons)
        result = result * 31 + (obj.share_link?.hashCode() ?: 0)
        result = result * 31 + Arrays.hashCode(obj.shields)
        result = result * 31 + Arrays.hashCode(obj.subscription_names)
        result = result * 31 + Arrays.hashCode(obj.subtitles)
        result = result * 31 + (obj.synopsis?.hashCode() ?: 0)
        result = result * 31 + Arrays.hashCode(obj.thumb_originals)
        result = result * 31 + (obj.title?.hashCode() ?: 0)
        result = result * 31 + if (obj.tech_uhd_available) 1231 else 1237
        result = result * 31 + if (obj.tech_uhd_available_all) 1231 else 1237
        result = result * 31 + if (obj.unavailable_on_current_subsite) 1231 else 1237
        result = result * 31 + if (obj.used_to_be_paid) 1231 else 1237
        result = result * 31 + obj.year
        result = result * 31 + Arrays.hashCode(obj.years)
        // Null strings and null nested objects add 0 through the elvis fallbacks above, and null
        // arrays add 0 through Arrays.hashCode.
        return result
    }
    /**
     * Builds a one-line debug text of the form { _class_=..., name=value, ... } listing every
     * field in the same sequence as the parcel layout.
     */
    override fun toString(obj: Content): String
    {
        val builder_ = StringBuilder()
        // The class name is a fixed literal, so it does not follow the class if it is renamed or
        // moved.
        builder_.append("{ _class_=").append("ru.valvonex.models.content.Content")
        builder_.append(", tech_3d_available=").append(obj.tech_3d_available)
        builder_.append(", tech_3d_available_all=").append(obj.tech_3d_available_all)
        builder_.append(", additional_data=").append(java.util.Arrays.toString(obj.additional_data))
        builder_.append(", badgeName=").append(obj.badgeName)
        builder_.append(", categories=").append(java.util.Arrays.toString(obj.categories))
        builder_.append(", content_paid_types=").append(java.util.Arrays.toString(obj.content_paid_types))
        builder_.append(", country=").append(obj.country)
        builder_.append(", description=").append(obj.description)
        builder_.append(", duration=").append(obj.duration)
        builder_.append(", duration_minutes=").append(obj.duration_minutes)
        builder_.append(", tech_dv_available=").append(obj.tech_dv_available)
        builder_.append(", tech_dv_available_all=").append(obj.tech_dv_available_all)
        builder_.append(", episode_count=").append(obj.episode_count)
        // Kotlin's toString on a nullable value yields the text null when extra_properties is
        // null, so this line does not throw for a missing value.
        builder_.append(", extra_properties=").append(obj.extra_properties.toString())
        builder_.append(", fake=").append(obj.fake)
        builder_.append(", tech_full_hd_available=").append(obj.tech_full_hd_available)
        builder_.append(", tech_full_hd_available_all=").append(obj.tech_full_hd_available_all)
        builder_.append(", genres=").append(java.util.Arrays.toString(obj.genres))
        builder_.append(", tech_5_1_available=").append(obj.tech_5_1_available)
        builder_.append(", has_awards=").append(obj.has_awards)
        builder_.append(", has_creators=").append(obj.has_creators)
        builder_.append(", has_reviews=").append(obj.has_reviews)
        builder_.append(", tech_hd_available=").append(obj.tech_hd_available)
        builder_.append(", tech_hd_available_all=").append(obj.tech_hd_available_all)
        builder_.append(", tech_hdr_available=").append(obj.tech_hdr_available)
        builder_.append(", tech_hdr_available_all=").append(obj.tech_hdr_available_all)
        builder_.append(", tech_hdr_plus_available=").append(obj.tech_hdr_plus_available)
        builder_.append(", tech_hdr_plus_available_all=").append(obj.tech_hdr_plus_available_all)
        builder_.append(", hru=").append(obj.hru)
        builder_.append(", id=").append(obj.id)
        builder_.append(", imdb_rating=").append(obj.imdb_rating)
        builder_.append(", is_mobile_package_available=").append(obj.is_mobile_package_available)
        builder_.append(", ivi_pseudo_release_date=").append(obj.ivi_pseudo_release_date)
        builder_.append(", ivi_rating_10=").append(obj.ivi_rating_10)
        builder_.append(", ivi_release_date=").append(obj.ivi_release_date)
        // Same nullable toString behavior as extra_properties, so a missing release info prints as
        // null.
        builder_.append(", ivi_release_info=").append(obj.ivi_release_info.toString())
        builder_.append(", kind=").append(obj.kind)
        builder_.append(", kp_rating=").append(obj.kp_rating)
        builder_.append(", localizations=").append(java.util.Arrays.toString(obj.localizations))
        builder_.append(", poster_originals=").append(java.util.Arrays.toString(obj.poster_originals))
        builder_.append(", preorderable=").append(obj.preorderable)
        builder_.append(", preview=").append(java.util.Arrays.toString(obj.preview))
        builder_.append(", promo_images=").append(java.util.Arrays.toString(obj.promo_images))
        builder_.append(", properties=").append(java.util.Arrays.toString(obj.properties))
        builder_.append(", purchased_seasons_count=").append(obj.purchased_seasons_count)
        // rating prints through its own toString, or null if absent.
        builder_.append(", rating=").append(obj.rating.toString())
        builder_.append(", replicas=").append(java.util.Arrays.toString(obj.replicas))
        // restrict prints its number or null.
        builder_.append(", restrict=").append(obj.restrict.toString())
        builder_.append(", seasons=").append(java.util.Arrays.toString(obj.seasons))
        builder_.append(", share_link=").append(obj.share_link)
        builder_.append(", shields=").append(java.util.Arrays.toString(obj.shields))
        builder_.append(", subscription_names=").append(java.util.Arrays.toString(obj.subscription_names))
        builder_.append(", subtitles=").append(java.util.Arrays.toString(obj.subtitles))
        builder_.append(", synopsis=").append(obj.synopsis)
        builder_.append(", thumb_originals=").append(java.util.Arrays.toString(obj.thumb_originals))
        builder_.append(", title=").append(obj.title)
        builder_.append(", tech_uhd_available=").append(obj.tech_uhd_available)
        builder_.append(", tech_uhd_available_all=").append(obj.tech_uhd_available_all)
        builder_.append(", unavailable_on_current_subsite=").append(obj.unavailable_on_current_subsite)
        builder_.append(", used_to_be_paid=").append(obj.used_to_be_paid)
        builder_.append(", year=").append(obj.year)
        builder_.append(", years=").append(java.util.Arrays.toString(obj.years))
        // Arrays.toString renders arrays as [a, b] and a null array as null, so the whole string
        // is always built without exceptions from missing arrays.
        builder_.append(" }")
        return builder_.toString()
    }
    /**
     * Returns a fixed comma-separated list of JSON field names. Top-level names appear alone, such
     * as id or title. A nested group is written as a dotted path followed by dash-joined subfield
     * names: for example ivi_release_info.date_interval_max-date_interval_min names two subfields
     * of ivi_release_info, and localizations.qualities.files lists the fields of files inside
     * qualities inside localizations. The list is a literal, separate from the when block in read,
     * so a key added there does not appear here on its own.
     */
    override fun getFieldsParameter(): String ="3d_available,3d_available_all,badge_name,categories,content_paid_types,country,description,dv_available,dv_available_all,episode_count,fake,fullhd_available,fullhd_available_all,genres,has_5_1,has_awards,has_creators,has_reviews,hd_available,hd_available_all,hdr10_available,hdr10_available_all,hdr10plus_available,hdr10plus_available_all,hru,id,imdb_rating,is_mobile_package_available,ivi_pseudo_release_date,ivi_rating_10,ivi_release_date,kind,kp_rating,preorderable,replicas,restrict,share_link,synopsis,title,uhd_available,uhd_available_all,unavailable_on_current_subsite,used_to_be_paid,year,years,additional_data.additional_data_id-data_type-date_insert-is_paid-priority-title-use_for_background,additional_data.localizations.audio_type-available-comment-credits_begin_time-default_big_screen_quality_key-default_small_screen_quality_key-duration-restricted,additional_data.localizations.localization_type.description-id-short_title-title,additional_data.localizations.localization_type.lang.id-name-selfname-title,additional_data.localizations.markers.finish-start-type,additional_data.localizations.qualities.available-dynamic_range_type-is_3d-modification_title-quality-quality_key-resolution_group-resolution_title-restricted-size_in_bytes-title,additional_data.localizations.qualities.files.content_format-drm_asset_id-id-is_adaptive-licence_server_url-mdrm_asset_id-size_in_bytes-url,additional_data.localizations.storyboard.content_format-height-id-url-width,additional_data.localizations.subtitles.available-comment-force-id-restricted-url,additional_data.localizations.subtitles.localization_type.description-id-short_title-title,additional_data.localizations.subtitles.localization_type.lang.id-name-selfname-title,additional_data.localizations.subtitles.subtitle_type.description-id-short_title-title,additional_data.localizations.subtitles.subtitle_type.lang.id-name-selfname-title,additional_data.preview.content_format-url,extra_properties.creative_background_left-creative_background_right-creative_logo-fading_series-fading_series_creative_description-fading_series_creative_title-fading_thumbnail_overlay-future_avod-future_est-future_svod-soon_ivi,ivi_release_info.date_interval_max-date_interval_min,localizations.audio_type-available-comment-credits_begin_time-default_big_screen_quality_key-default_small_screen_quality_key-duration-restricted,localizations.localization_type.description-id-short_title-title,localizations.localization_type.lang.id-name-selfname-title,localizations.markers.finish-start-type,localizations.qualities.available-dynamic_range_type-is_3d-modification_title-quality-quality_key-resolution_group-resolution_title-restricted-size_in_bytes-title,localizations.qualities.files.content_format-drm_asset_id-id-is_adaptive-licence_server_url-mdrm_asset_id-size_in_bytes-url,localizations.storyboard.content_format-height-id-url-width,localizations.subtitles.available-comment-force-id-restricted-url,localizations.subtitles.localization_type.description-id-short_title-title,localizations.subtitles.localization_type.lang.id-name-selfname-title,localizations.subtitles.subtitle_type.description-id-short_title-title,localizations.subtitles.subtitle_type.lang.id-name-selfname-title,posters.content_format-id-path-type-url,preview.content_format-id-path-type-url,promo_images.content_format-url,properties.property-property_id-value-value_id,rating.ready.actors-director-main-pretty-story,seasons.allow_download-content_paid_types-downloadable-episode_count-fake-isDrmOnly-max_episode-min_episode-number-purchasable-purchased-season_id-title-used_to_be_paid,seasons.ivi_release_info.date_interval_max-date_interval_min,shields.ds_style-id-short_name-type,subscription_names.brand-id-name-style,subtitles.available-comment-force-id-restricted-url,subtitles.localization_type.description-id-short_title-title,subtitles.localization_type.lang.id-name-selfname-title,subtitles.subtitle_type.description-id-short_title-title,subtitles.subtitle_type.lang.id-name-selfname-title,thumbs.content_format-id-path-type-url"
    /**
     * Returns an array of the given size filled with nulls for callers to fill; a negative count
     * makes the array creation throw.
     */
    override fun createArray(count: Int): kotlin.Array<Content?> =arrayOfNulls(count)
}
