/*
 * Copies, compares, hashes, prints and converts DownloadableContent objects to and from a Parcel
 * and from JSON, under the ObjectMap contract. create and createArray supply new instances. clone
 * fills one from create() field by field, handing nested objects and object arrays to Copier.
 * write and read(Parcel) stream the same properties in the same fixed order, so the two must
 * always change together. The JSON read handles one key per call and reports whether it took that
 * key, while getFieldsParameter and getCurrentVersion return the two companion constants.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode

import java.io.IOException
import java.util.Objects

import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.Property
import ru.valvonex.models.billing.ProductOptions
import ru.valvonex.models.billing.subscription.SubscriptionName
import ru.valvonex.models.content.AdditionalDataInfo
import ru.valvonex.models.content.ContentPaidType
import ru.valvonex.models.content.ContentShield
import ru.valvonex.models.content.DescriptorLocalization
import ru.valvonex.models.content.DownloadableContent
import ru.valvonex.models.content.ExtraProperties
import ru.valvonex.models.content.Image
import ru.valvonex.models.content.Rating
import ru.valvonex.models.content.ReleaseInfo
import ru.valvonex.models.content.SeasonExtraInfo
import ru.valvonex.models.content.Subtitle
import ru.valvonex.models.promo.PromoImage

/**
 * Holds no state of its own. Every method works only on the objects, parcels and parsers passed
 * in, so one instance can serve any number of DownloadableContent values.
 */
class DownloadableContentObjectMap : ObjectMap<DownloadableContent> {
    /**
     * Builds a copy by starting from create() and assigning each property of source in turn.
     * Strings, Booleans, Ints and Floats are assigned directly. Nested objects and object arrays
     * go through Copier along with their class, and primitive arrays are duplicated with copyOf. A
     * property that exists on DownloadableContent but is not listed here keeps whatever value
     * create() gives it, so the copy would differ from source on that property.
     */
    override fun clone(source: DownloadableContent): DownloadableContent {
        // A fresh instance from create(), so source itself is never written to during the copy.
        val result = create()
        result.tech_3d_available = source.tech_3d_available
        result.tech_3d_available_all = source.tech_3d_available_all
        // Copier is given the element class AdditionalDataInfo together with the array. Every
        // object array below follows this same pattern with its own element class.
        result.additional_data = Copier.cloneArray(source.additional_data, AdditionalDataInfo::class.java)
        result.allow_download = source.allow_download
        result.badgeName = source.badgeName
        // copyOf allocates a new array holding the same values, so changing an element of the copy
        // leaves source.categories as it was. The ?. keeps a null array null. genres, replicas and
        // years are copied by the same step.
        result.categories = source.categories?.copyOf()
        result.content_paid_types = Copier.cloneArray(source.content_paid_types, ContentPaidType::class.java)
        result.country = source.country
        result.description = source.description
        result.drmOnly = source.drmOnly
        result.duration = source.duration
        result.duration_minutes = source.duration_minutes
        result.tech_dv_available = source.tech_dv_available
        result.tech_dv_available_all = source.tech_dv_available_all
        result.episode_count = source.episode_count
        // A single nested object goes through Copier.cloneObject with its class. ivi_release_info,
        // productOptions and rating follow the same route.
        result.extra_properties = Copier.cloneObject(source.extra_properties, ExtraProperties::class.java)
        result.fake = source.fake
        result.tech_full_hd_available = source.tech_full_hd_available
        result.tech_full_hd_available_all = source.tech_full_hd_available_all
        result.genres = source.genres?.copyOf()
        result.tech_5_1_available = source.tech_5_1_available
        result.has_awards = source.has_awards
        result.has_creators = source.has_creators
        result.has_reviews = source.has_reviews
        result.tech_hd_available = source.tech_hd_available
        result.tech_hd_available_all = source.tech_hd_available_all
        result.tech_hdr_available = source.tech_hdr_available
        result.tech_hdr_available_all = source.tech_hdr_available_all
        result.tech_hdr_plus_available = source.tech_hdr_plus_available
        result.tech_hdr_plus_available_all = source.tech_hdr_plus_available_all
        result.hru = source.hru
        result.id = source.id
        result.imdb_rating = source.imdb_rating
        result.is_mobile_package_available = source.is_mobile_package_available
        result.ivi_pseudo_release_date = source.ivi_pseudo_release_date
        result.ivi_rating_10 = source.ivi_rating_10
        result.ivi_release_date = source.ivi_release_date
        result.ivi_release_info = Copier.cloneObject(source.ivi_release_info, ReleaseInfo::class.java)
        result.kind = source.kind
        result.kp_rating = source.kp_rating
        // localizations, poster_originals, preview and thumb_originals are separate arrays, and
        // each is copied on its own. Image is used as the element class for the last three.
        result.localizations = Copier.cloneArray(source.localizations, DescriptorLocalization::class.java)
        result.poster_originals = Copier.cloneArray(source.poster_originals, Image::class.java)
        result.preorderable = source.preorderable
        result.preview = Copier.cloneArray(source.preview, Image::class.java)
        result.productOptions = Copier.cloneObject(source.productOptions, ProductOptions::class.java)
        result.promo_images = Copier.cloneArray(source.promo_images, PromoImage::class.java)
        result.properties = Copier.cloneArray(source.properties, Property::class.java)
        result.purchased_seasons_count = source.purchased_seasons_count
        result.rating = Copier.cloneObject(source.rating, Rating::class.java)
        result.replicas = source.replicas?.copyOf()
        result.replicasProductOptions = Copier.cloneArray(source.replicasProductOptions, ProductOptions::class.java)
        // restrict is a nullable Int, so it is passed with Int::class.javaObjectType, the boxed
        // java.lang.Integer class. Int::class.java would give the primitive int class instead.
        result.restrict = Copier.cloneObject(source.restrict, Int::class.javaObjectType)
        result.seasons = Copier.cloneArray(source.seasons, SeasonExtraInfo::class.java)
        result.share_link = source.share_link
        result.shields = Copier.cloneArray(source.shields, ContentShield::class.java)
        result.subscription_names = Copier.cloneArray(source.subscription_names, SubscriptionName::class.java)
        result.subtitles = Copier.cloneArray(source.subtitles, Subtitle::class.java)
        result.synopsis = source.synopsis
        result.thumb_originals = Copier.cloneArray(source.thumb_originals, Image::class.java)
        result.title = source.title
        result.tech_uhd_available = source.tech_uhd_available
        result.tech_uhd_available_all = source.tech_uhd_available_all
        result.unavailable_on_current_subsite = source.unavailable_on_current_subsite
        result.used_to_be_paid = source.used_to_be_paid
        result.year = source.year
        result.years = source.years?.copyOf()
        return result
    }

    /**
     * A plain no-argument construction. clone takes its starting instance from here, so any
     * property that clone does not assign keeps the value this constructor sets.
     */
    override fun create(): DownloadableContent = DownloadableContent()

    /**
     * Returns an array of count nulls for the caller to fill. A count of 0 gives an empty array,
     * and a negative count makes arrayOfNulls throw NegativeArraySizeException.
     */
    override fun createArray(count: Int): Array<DownloadableContent?> = arrayOfNulls(count)

    /**
     * Compares every property pairwise and stops at the first mismatch, because && short-circuits.
     * Scalars and nested objects use ==, which handles null on either side and otherwise calls
     * equals. Arrays use contentEquals: true when both are null, false when only one is, and
     * otherwise a one-level element comparison with equals. Every property compared here also
     * feeds hashCode, so two objects this method calls equal get the same hash. A property added
     * to one method and not the other would break that agreement.
     */
    override fun equals(obj1: DownloadableContent, obj2: DownloadableContent): Boolean =
        obj1.tech_3d_available == obj2.tech_3d_available &&
                obj1.tech_3d_available_all == obj2.tech_3d_available_all &&
                obj1.additional_data contentEquals obj2.additional_data &&
                obj1.allow_download == obj2.allow_download &&
                obj1.badgeName == obj2.badgeName &&
                obj1.categories contentEquals obj2.categories &&
                obj1.content_paid_types contentEquals obj2.content_paid_types &&
                obj1.country == obj2.country &&
                obj1.description == obj2.description &&
                obj1.drmOnly == obj2.drmOnly &&
                obj1.duration == obj2.duration &&
                obj1.duration_minutes == obj2.duration_minutes &&
                obj1.tech_dv_available == obj2.tech_dv_available &&
                obj1.tech_dv_available_all == obj2.tech_dv_available_all &&
                obj1.episode_count == obj2.episode_count &&
                obj1.extra_properties == obj2.extra_properties &&
                obj1.fake == obj2.fake &&
                obj1.tech_full_hd_available == obj2.tech_full_hd_available &&
                obj1.tech_full_hd_available_all == obj2.tech_full_hd_available_all &&
                obj1.genres contentEquals obj2.genres &&
                obj1.tech_5_1_available == obj2.tech_5_1_available &&
                obj1.has_awards == obj2.has_awards &&
                obj1.has_creators == obj2.has_creators &&
                obj1.has_reviews == obj2.has_reviews &&
                obj1.tech_hd_available == obj2.tech_hd_available &&
                obj1.tech_hd_available_all == obj2.tech_hd_available_all &&
                obj1.tech_hdr_available == obj2.tech_hdr_available &&
                obj1.tech_hdr_available_all == obj2.tech_hdr_available_all &&
                obj1.tech_hdr_plus_available == obj2.tech_hdr_plus_available &&
                obj1.tech_hdr_plus_available_all == obj2.tech_hdr_plus_available_all &&
                obj1.hru == obj2.hru &&
                obj1.id == obj2.id &&
                obj1.imdb_rating == obj2.imdb_rating &&
                obj1.is_mobile_package_available == obj2.is_mobile_package_available &&
                obj1.ivi_pseudo_release_date == obj2.ivi_pseudo_release_date &&
                obj1.ivi_rating_10 == obj2.ivi_rating_10 &&
                obj1.ivi_release_date == obj2.ivi_release_date &&
                obj1.ivi_release_info == obj2.ivi_release_info &&
                obj1.kind == obj2.kind &&
                obj1.kp_rating == obj2.kp_rating &&
                obj1.localizations contentEquals obj2.localizations &&
                obj1.poster_originals contentEquals obj2.poster_originals &&
                obj1.preorderable == obj2.preorderable &&
                obj1.preview contentEquals obj2.preview &&
                obj1.productOptions == obj2.productOptions &&
                obj1.promo_images contentEquals obj2.promo_images &&
                obj1.properties contentEquals obj2.properties &&
                obj1.purchased_seasons_count == obj2.purchased_seasons_count &&
                obj1.rating == obj2.rating &&
                obj1.replicas contentEquals obj2.replicas &&
                obj1.replicasProductOptions contentEquals obj2.replicasProductOptions &&
                obj1.restrict == obj2.restrict &&
                obj1.seasons contentEquals obj2.seasons &&
                obj1.share_link == obj2.share_link &&
                obj1.shields contentEquals obj2.shields &&
                obj1.subscription_names contentEquals obj2.subscription_names &&
                obj1.subtitles contentEquals obj2.subtitles &&
                obj1.synopsis == obj2.synopsis &&
                obj1.thumb_originals contentEquals obj2.thumb_originals &&
                obj1.title == obj2.title &&
                obj1.tech_uhd_available == obj2.tech_uhd_available &&
                obj1.tech_uhd_available_all == obj2.tech_uhd_available_all &&
                obj1.unavailable_on_current_subsite == obj2.unavailable_on_current_subsite &&
                obj1.used_to_be_paid == obj2.used_to_be_paid &&
                obj1.year == obj2.year &&
                obj1.years contentEquals obj2.years

    /**
     * Folds every property into one Int with the multiply-by-31-and-add scheme, starting from 1
     * and using the same property order as equals. Booleans add 1231 for true and 1237 for false,
     * the same values java.lang.Boolean.hashCode uses. Int arithmetic wraps on overflow, so a long
     * chain just cycles through negative and positive values without failing. Worked example:
     * tech_3d_available true gives 1*31+1231 = 1262, then tech_3d_available_all false gives
     * 1262*31+1237 = 40359.
     */
    override fun hashCode(obj: DownloadableContent): Int {
        var result = 1
        result = result * 31 + (if (obj.tech_3d_available) 1231 else 1237)
        result = result * 31 + (if (obj.tech_3d_available_all) 1231 else 1237)
        // contentHashCode hashes the array by its elements and yields 0 for a null array, so a
        // missing array and an empty one both contribute a fixed value.
        result = result * 31 + obj.additional_data.contentHashCode()
        result = result * 31 + (if (obj.allow_download) 1231 else 1237)
        // Objects.hashCode yields 0 for a null string and String.hashCode otherwise, which keeps
        // this step in line with the == check in equals.
        result = result * 31 + Objects.hashCode(obj.badgeName)
        result = result * 31 + obj.categories.contentHashCode()
        result = result * 31 + obj.content_paid_types.contentHashCode()
        // Int properties are added as their own value. For example, a country of 5 adds exactly 5
        // at this step.
        result = result * 31 + obj.country
        result = result * 31 + Objects.hashCode(obj.description)
        result = result * 31 + (if (obj.drmOnly) 1231 else 1237)
        result = result * 31 + Objects.hashCode(obj.duration)
        result = result * 31 + obj.duration_minutes
        result = result * 31 + (if (obj.tech_dv_available) 1231 else 1237)
        result = result * 31 + (if (obj.tech_dv_available_all) 1231 else 1237)
        result = result * 31 + obj.episode_count
        result = result * 31 + Objects.hashCode(obj.extra_properties)
        result = result * 31 + (if (obj.fake) 1231 else 1237)
        result = result * 31 + (if (obj.tech_full_hd_available) 1231 else 1237)
        result = result * 31 + (if (obj.tech_full_hd_available_all) 1231 else 1237)
        result = result * 31 + obj.genres.contentHashCode()
        result = result * 31 + (if (obj.tech_5_1_available) 1231 else 1237)
        result = result * 31 + (if (obj.has_awards) 1231 else 1237)
        result = result * 31 + (if (obj.has_creators) 1231 else 1237)
        result = result * 31 + (if (obj.has_reviews) 1231 else 1237)
        result = result * 31 + (if (obj.tech_hd_available) 1231 else 1237)
        result = result * 31 + (if (obj.tech_hd_available_all) 1231 else 1237)
        result = result * 31 + (if (obj.tech_hdr_available) 1231 else 1237)
        result = result * 31 + (if (obj.tech_hdr_available_all) 1231 else 1237)
        result = result * 31 + (if (obj.tech_hdr_plus_available) 1231 else 1237)
        result = result * 31 + (if (obj.tech_hdr_plus_available_all) 1231 else 1237)
        result = result * 31 + Objects.hashCode(obj.hru)
        result = result * 31 + obj.id
        // Float ratings are cut toward zero before mixing, so 7.9f and 7.1f both add 7. Ratings
        // that equals treats as equal still give the same Int here, which is all that matching
        // equals requires.
        result = result * 31 + obj.imdb_rating.toInt()
        result = result * 31 + (if (obj.is_mobile_package_available) 1231 else 1237)
        result = result * 31 + Objects.hashCode(obj.ivi_pseudo_release_date)
        result = result * 31 + obj.ivi_rating_10.toInt()
        result = result * 31 + Objects.hashCode(obj.ivi_release_date)
        result = result * 31 + Objects.hashCode(obj.ivi_release_info)
        result = result * 31 + obj.kind
        result = result * 31 + obj.kp_rating.toInt()
        result = result * 31 + obj.localizations.contentHashCode()
        result = result * 31 + obj.poster_originals.contentHashCode()
        result = result * 31 + (if (obj.preorderable) 1231 else 1237)
        result = result * 31 + obj.preview.contentHashCode()
        result = result * 31 + Objects.hashCode(obj.productOptions)
        result = result * 31 + obj.promo_images.contentHashCode()
        result = result * 31 + obj.properties.contentHashCode()
        result = result * 31 + obj.purchased_seasons_count
        result = result * 31 + Objects.hashCode(obj.rating)
        result = result * 31 + obj.replicas.contentHashCode()
        result = result * 31 + obj.replicasProductOptions.contentHashCode()
        // restrict is a nullable boxed Int. Objects.hashCode gives 0 for null and the Integer's
        // own value otherwise.
        result = result * 31 + Objects.hashCode(obj.restrict)
        result = result * 31 + obj.seasons.contentHashCode()
        result = result * 31 + Objects.hashCode(obj.share_link)
        result = result * 31 + obj.shields.contentHashCode()
        result = result * 31 + obj.subscription_names.contentHashCode()
        result = result * 31 + obj.subtitles.contentHashCode()
        result = result * 31 + Objects.hashCode(obj.synopsis)
        result = result * 31 + obj.thumb_originals.contentHashCode()
        result = result * 31 + Objects.hashCode(obj.title)
        result = result * 31 + (if (obj.tech_uhd_available) 1231 else 1237)
        result = result * 31 + (if (obj.tech_uhd_available_all) 1231 else 1237)
        result = result * 31 + (if (obj.unavailable_on_current_subsite) 1231 else 1237)
        result = result * 31 + (if (obj.used_to_be_paid) 1231 else 1237)
        result = result * 31 + obj.year
        // The last property; the folded value is returned as-is, with no final mixing step.
        result = result * 31 + obj.years.contentHashCode()
        return result
    }

    /**
     * Fills an existing instance from parcel by reading properties in exactly the order write
     * emits them. The parcel carries no field names, so only the position of each call identifies
     * its value. Inserting, removing or reordering a line here without the same change in write
     * shifts every later read onto the wrong data. Every listed property of obj is overwritten.
     */
    override fun read(obj: DownloadableContent, parcel: Parcel) {
        obj.tech_3d_available = Serializer.readBoolean(parcel)
        obj.tech_3d_available_all = Serializer.readBoolean(parcel)
        obj.additional_data = Serializer.readArray(parcel, AdditionalDataInfo::class.java)
        obj.allow_download = Serializer.readBoolean(parcel)
        // Strings are interned, so equal strings read from many parcels share one instance. A null
        // string stays null through ?.; the other string properties below use the same step.
        obj.badgeName = parcel.readString()?.intern()
        // Int arrays use Serializer.readIntArray, paired with Serializer.writeIntArray at the same
        // position in write.
        obj.categories = Serializer.readIntArray(parcel)
        // Enum arrays have their own Serializer pair, readEnumArray here and writeEnumArray in
        // write. They are kept separate from readArray, which is used for object arrays.
        obj.content_paid_types = Serializer.readEnumArray(parcel, ContentPaidType::class.java)
        obj.country = parcel.readInt()
        obj.description = parcel.readString()?.intern()
        obj.drmOnly = Serializer.readBoolean(parcel)
        obj.duration = parcel.readString()?.intern()
        obj.duration_minutes = parcel.readInt()
        obj.tech_dv_available = Serializer.readBoolean(parcel)
        obj.tech_dv_available_all = Serializer.readBoolean(parcel)
        obj.episode_count = parcel.readInt()
        // A nested object is read by class through Serializer.read, matched by Serializer.write
        // for extra_properties at the same position in write.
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
        obj.id = parcel.readInt()
        // Floats are read raw with parcel.readFloat, matching parcel.writeFloat, rather than
        // through Serializer.
        obj.imdb_rating = parcel.readFloat()
        obj.is_mobile_package_available = Serializer.readBoolean(parcel)
        obj.ivi_pseudo_release_date = parcel.readString()?.intern()
        obj.ivi_rating_10 = parcel.readFloat()
        obj.ivi_release_date = parcel.readString()?.intern()
        obj.ivi_release_info = Serializer.read(parcel, ReleaseInfo::class.java)
        obj.kind = parcel.readInt()
        obj.kp_rating = parcel.readFloat()
        // Object arrays are read with their element class, in the same order and with the same
        // class as the writeArray calls in write.
        obj.localizations = Serializer.readArray(parcel, DescriptorLocalization::class.java)
        obj.poster_originals = Serializer.readArray(parcel, Image::class.java)
        obj.preorderable = Serializer.readBoolean(parcel)
        obj.preview = Serializer.readArray(parcel, Image::class.java)
        obj.productOptions = Serializer.read(parcel, ProductOptions::class.java)
        obj.promo_images = Serializer.readArray(parcel, PromoImage::class.java)
        obj.properties = Serializer.readArray(parcel, Property::class.java)
        obj.purchased_seasons_count = parcel.readInt()
        obj.rating = Serializer.read(parcel, Rating::class.java)
        obj.replicas = Serializer.readIntArray(parcel)
        obj.replicasProductOptions = Serializer.readArray(parcel, ProductOptions::class.java)
        // restrict is read through the generic object path with the boxed Integer class, mirroring
        // its write. It does not use parcel.readInt, because the property is a nullable Int.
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
        obj.years = Serializer.readIntArray(parcel)
    }

    /**
     * Builds a one-line dump shaped like { _class_=ru.valvonex.models.content.DownloadableContent,
     * tech_3d_available=true, ..., years=[2019, 2020] }, with properties in the same order as
     * write. Arrays print through contentToString and nested objects through Objects.toString, and
     * both print null for a null value. Strings are appended directly, which also prints null for
     * null. The keys shown are Kotlin property names, not the JSON keys that the JSON read
     * accepts.
     */
    override fun toString(obj: DownloadableContent): String {
        // The class is named by a fixed string, so moving or renaming DownloadableContent does not
        // change this text.
        val builder = StringBuilder().append("{ ").append("_class_=ru.valvonex.models.content.DownloadableContent, ")
        builder.append("tech_3d_available=").append(obj.tech_3d_available).append(", ")
        builder.append("tech_3d_available_all=").append(obj.tech_3d_available_all).append(", ")
        // contentToString prints the elements inside square brackets, using each element's own
        // toString.
        builder.append("additional_data=").append(obj.additional_data.contentToString()).append(", ")
        builder.append("allow_download=").append(obj.allow_download).append(", ")
        builder.append("badgeName=").append(obj.badgeName).append(", ")
        builder.append("categories=").append(obj.categories.contentToString()).append(", ")
        builder.append("content_paid_types=").append(obj.content_paid_types.contentToString()).append(", ")
        builder.append("country=").append(obj.country).append(", ")
        builder.append("description=").append(obj.description).append(", ")
        builder.append("drmOnly=").append(obj.drmOnly).append(", ")
        builder.append("duration=").append(obj.duration).append(", ")
        builder.append("duration_minutes=").append(obj.duration_minutes).append(", ")
        builder.append("tech_dv_available=").append(obj.tech_dv_available).append(", ")
        builder.append("tech_dv_available_all=").append(obj.tech_dv_available_all).append(", ")
        builder.append("episode_count=").append(obj.episode_count).append(", ")
        // Objects.toString gives the text null for a missing nested object instead of throwing.
        builder.append("extra_properties=").append(Objects.toString(obj.extra_properties)).append(", ")
        builder.append("fake=").append(obj.fake).append(", ")
        builder.append("tech_full_hd_available=").append(obj.tech_full_hd_available).append(", ")
        builder.append("tech_full_hd_available_all=").append(obj.tech_full_hd_available_all).append(", ")
        builder.append("genres=").append(obj.genres.contentToString()).append(", ")
        builder.append("tech_5_1_available=").append(obj.tech_5_1_available).append(", ")
        builder.append("has_awards=").append(obj.has_awards).append(", ")
        builder.append("has_creators=").append(obj.has_creators).append(", ")
        builder.append("has_reviews=").append(obj.has_reviews).append(", ")
        builder.append("tech_hd_available=").append(obj.tech_hd_available).append(", ")
        builder.append("tech_hd_available_all=").append(obj.tech_hd_available_all).append(", ")
        builder.append("tech_hdr_available=").append(obj.tech_hdr_available).append(", ")
        builder.append("tech_hdr_available_all=").append(obj.tech_hdr_available_all).append(", ")
        builder.append("tech_hdr_plus_available=").append(obj.tech_hdr_plus_available).append(", ")
        builder.append("tech_hdr_plus_available_all=").append(obj.tech_hdr_plus_available_all).append(", ")
        builder.append("hru=").append(obj.hru).append(", ")
        builder.append("id=").append(obj.id).append(", ")
        builder.append("imdb_rating=").append(obj.imdb_rating).append(", ")
        builder.append("is_mobile_package_available=").append(obj.is_mobile_package_available).append(", ")
        builder.append("ivi_pseudo_release_date=").append(obj.ivi_pseudo_release_date).append(", ")
        builder.append("ivi_rating_10=").append(obj.ivi_rating_10).append(", ")
        builder.append("ivi_release_date=").append(obj.ivi_release_date).append(", ")
        builder.append("ivi_release_info=").append(Objects.toString(obj.ivi_release_info)).append(", ")
        builder.append("kind=").append(obj.kind).append(", ")
        builder.append("kp_rating=").append(obj.kp_rating).append(", ")
        builder.append("localizations=").append(obj.localizations.contentToString()).append(", ")
        builder.append("poster_originals=").append(obj.poster_originals.contentToString()).append(", ")
        builder.append("preorderable=").append(obj.preorderable).append(", ")
        builder.append("preview=").append(obj.preview.contentToString()).append(", ")
        builder.append("productOptions=").append(Objects.toString(obj.productOptions)).append(", ")
        builder.append("promo_images=").append(obj.promo_images.contentToString()).append(", ")
        builder.append("properties=").append(obj.properties.contentToString()).append(", ")
        builder.append("purchased_seasons_count=").append(obj.purchased_seasons_count).append(", ")
        builder.append("rating=").append(Objects.toString(obj.rating)).append(", ")
        builder.append("replicas=").append(obj.replicas.contentToString()).append(", ")
        builder.append("replicasProductOptions=").append(obj.replicasProductOptions.contentToString()).append(", ")
        builder.append("restrict=").append(Objects.toString(obj.restrict)).append(", ")
        builder.append("seasons=").append(obj.seasons.contentToString()).append(", ")
        builder.append("share_link=").append(obj.share_link).append(", ")
        builder.append("shields=").append(obj.shields.contentToString()).append(", ")
        builder.append("subscription_names=").append(obj.subscription_names.contentToString()).append(", ")
        builder.append("subtitles=").append(obj.subtitles.contentToString()).append(", ")
        builder.append("synopsis=").append(obj.synopsis).append(", ")
        builder.append("thumb_originals=").append(obj.thumb_originals.contentToString()).append(", ")
        builder.append("title=").append(obj.title).append(", ")
        builder.append("tech_uhd_available=").append(obj.tech_uhd_available).append(", ")
        builder.append("tech_uhd_available_all=").append(obj.tech_uhd_available_all).append(", ")
        builder.append("unavailable_on_current_subsite=").append(obj.unavailable_on_current_subsite).append(", ")
        builder.append("used_to_be_paid=").append(obj.used_to_be_paid).append(", ")
        builder.append("year=").append(obj.year).append(", ")
        // The last property closes the braces instead of adding another comma, so the output has
        // no trailing separator.
        builder.append("years=").append(obj.years.contentToString()).append(" }")
        return builder.toString()
    }

    /**
     * Emits every property into parcel in one fixed order that read(Parcel) consumes. No property
     * names or property count are written here, so the layout is defined purely by the sequence of
     * calls. Strings, Ints and Floats go straight to the parcel. Booleans, arrays and nested
     * objects go through Serializer helpers, along with the class each one needs.
     */
    override fun write(obj: DownloadableContent, parcel: Parcel) {
        Serializer.writeBoolean(parcel, obj.tech_3d_available)
        Serializer.writeBoolean(parcel, obj.tech_3d_available_all)
        Serializer.writeArray(parcel, obj.additional_data, AdditionalDataInfo::class.java)
        Serializer.writeBoolean(parcel, obj.allow_download)
        // parcel.writeString receives null strings as well as non-null ones. read then turns
        // whatever comes back into an interned string, or null.
        parcel.writeString(obj.badgeName)
        Serializer.writeIntArray(parcel, obj.categories)
        // Enum arrays use writeEnumArray with the enum class, paired with readEnumArray in read.
        Serializer.writeEnumArray(parcel, obj.content_paid_types, ContentPaidType::class.java)
        parcel.writeInt(obj.country)
        parcel.writeString(obj.description)
        Serializer.writeBoolean(parcel, obj.drmOnly)
        parcel.writeString(obj.duration)
        parcel.writeInt(obj.duration_minutes)
        Serializer.writeBoolean(parcel, obj.tech_dv_available)
        Serializer.writeBoolean(parcel, obj.tech_dv_available_all)
        parcel.writeInt(obj.episode_count)
        // Nested objects are written by class through Serializer.write. ivi_release_info,
        // productOptions and rating use the same call.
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
        // Floats go raw through parcel.writeFloat, paired with parcel.readFloat in read.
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
        Serializer.write(parcel, obj.productOptions, ProductOptions::class.java)
        Serializer.writeArray(parcel, obj.promo_images, PromoImage::class.java)
        Serializer.writeArray(parcel, obj.properties, Property::class.java)
        parcel.writeInt(obj.purchased_seasons_count)
        Serializer.write(parcel, obj.rating, Rating::class.java)
        Serializer.writeIntArray(parcel, obj.replicas)
        Serializer.writeArray(parcel, obj.replicasProductOptions, ProductOptions::class.java)
        // restrict goes through the generic object writer with the boxed Integer class, the
        // counterpart of Serializer.read for restrict in read.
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
        // The final write. read ends on readIntArray for years at the same position, so nothing
        // may be appended to one method without the other.
        Serializer.writeIntArray(parcel, obj.years)
    }

    /**
     * Returns the fixed CURRENT_VERSION from the companion, so the result is the same on every
     * call and for every instance.
     */
    override fun getCurrentVersion(): Int = CURRENT_VERSION

    /**
     * Returns FIELDS unchanged; the companion comment describes how that string is laid out.
     */
    override fun getFieldsParameter(): String = FIELDS

    /**
     * Handles one JSON property: the caller passes its key and a parser positioned on its value,
     * and this method stores the parsed value into obj. It returns true for a key it knows and
     * false for any other key, leaving obj untouched so the caller decides what happens next.
     * Several keys differ from the property they fill: thumbs goes to thumb_originals, posters to
     * poster_originals, has_5_1 to tech_5_1_available and badge_name to badgeName. Calling again
     * with the same key overwrites the earlier value. IOException comes from the Jackson parser.
     */
    @Throws(IOException::class)
    public override fun read(fieldName: String, obj: DownloadableContent, json: JsonParser, source: JsonNode?): Boolean =
        when (fieldName) {
            "hdr10_available_all" -> {
                // hdr10_available_all fills tech_hdr_available_all. All the tech_ flags are
                // reached through JSON keys without the tech_ prefix.
                obj.tech_hdr_available_all = JacksonJsoner.tryParseBoolean(json)
                true
            }
            "duration" -> {
                // valueAsString returns the text of a scalar token, and null for a JSON null,
                // object or array. A non-string value therefore does not throw here. The result is
                // interned as in read(Parcel).
                obj.duration = json.valueAsString?.intern()
                true
            }
            "share_link" -> {
                obj.share_link = json.valueAsString?.intern()
                true
            }
            "description" -> {
                obj.description = json.valueAsString?.intern()
                true
            }
            "hdr10plus_available" -> {
                obj.tech_hdr_plus_available = JacksonJsoner.tryParseBoolean(json)
                true
            }
            "fullhd_available" -> {
                obj.tech_full_hd_available = JacksonJsoner.tryParseBoolean(json)
                true
            }
            "extra_properties" -> {
                // Nested objects are read with readObject by class, with source passed along too.
                // The ivi_release_info, productOptions and rating branches work the same way.
                obj.extra_properties = JacksonJsoner.readObject(json, source, ExtraProperties::class.java)
                true
            }
            "ivi_release_date" -> {
                obj.ivi_release_date = json.valueAsString?.intern()
                true
            }
            "ivi_release_info" -> {
                obj.ivi_release_info = JacksonJsoner.readObject(json, source, ReleaseInfo::class.java)
                true
            }
            "episode_count" -> {
                // Integer keys go through tryParseInteger and assign the Int it returns directly.
                obj.episode_count = JacksonJsoner.tryParseInteger(json)
                true
            }
            "subscription_names" -> {
                // Object arrays are read with readArray and their element class, again passing
                // source along.
                obj.subscription_names = JacksonJsoner.readArray(json, source, SubscriptionName::class.java)
                true
            }
            "productOptions" -> {
                obj.productOptions = JacksonJsoner.readObject(json, source, ProductOptions::class.java)
                true
            }
            "genres" -> {
                // Int arrays such as genres, categories, replicas and years are read from the
                // parser alone, without source.
                obj.genres = JacksonJsoner.readIntArray(json)
                true
            }
            "has_creators" -> {
                obj.has_creators = JacksonJsoner.tryParseBoolean(json)
                true
            }
            "hd_available" -> {
                obj.tech_hd_available = JacksonJsoner.tryParseBoolean(json)
                true
            }
            "uhd_available" -> {
                obj.tech_uhd_available = JacksonJsoner.tryParseBoolean(json)
                true
            }
            "rating" -> {
                obj.rating = JacksonJsoner.readObject(json, source, Rating::class.java)
                true
            }
            "properties" -> {
                obj.properties = JacksonJsoner.readArray(json, source, Property::class.java)
                true
            }
            "dv_available_all" -> {
                obj.tech_dv_available_all = JacksonJsoner.tryParseBoolean(json)
                true
            }
            "thumbs" -> {
                // The JSON key is thumbs but the property is thumb_originals; posters maps to
                // poster_originals in the same way.
                obj.thumb_originals = JacksonJsoner.readArray(json, source, Image::class.java)
                true
            }
            "unavailable_on_current_subsite" -> {
                obj.unavailable_on_current_subsite = JacksonJsoner.tryParseBoolean(json)
                true
            }
            "hdr10_available" -> {
                obj.tech_hdr_available = JacksonJsoner.tryParseBoolean(json)
                true
            }
            "kp_rating" -> {
                // Float keys such as kp_rating, imdb_rating and ivi_rating_10 go through
                // tryParseFloat.
                obj.kp_rating = JacksonJsoner.tryParseFloat(json)
                true
            }
            "ivi_pseudo_release_date" -> {
                obj.ivi_pseudo_release_date = json.valueAsString?.intern()
                true
            }
            "uhd_available_all" -> {
                obj.tech_uhd_available_all = JacksonJsoner.tryParseBoolean(json)
                true
            }
            "drm_only" -> {
                // drm_only is the JSON spelling of the property drmOnly.
                obj.drmOnly = JacksonJsoner.tryParseBoolean(json)
                true
            }
            "replicas" -> {
                obj.replicas = JacksonJsoner.readIntArray(json)
                true
            }
            "posters" -> {
                obj.poster_originals = JacksonJsoner.readArray(json, source, Image::class.java)
                true
            }
            "allow_download" -> {
                obj.allow_download = JacksonJsoner.tryParseBoolean(json)
                true
            }
            "restrict" -> {
                // restrict is read through readObject with the boxed Integer class, matching its
                // nullable Int type, rather than through tryParseInteger like the plain Int keys.
                obj.restrict = JacksonJsoner.readObject(json, source, Int::class.javaObjectType)
                true
            }
            "preview" -> {
                obj.preview = JacksonJsoner.readArray(json, source, Image::class.java)
                true
            }
            "hdr10plus_available_all" -> {
                obj.tech_hdr_plus_available_all = JacksonJsoner.tryParseBoolean(json)
                true
            }
            "is_mobile_package_available" -> {
                obj.is_mobile_package_available = JacksonJsoner.tryParseBoolean(json)
                true
            }
            "content_paid_types" -> {
                // Enums use readEnumArray with the enum class and no source, unlike the object
                // arrays.
                obj.content_paid_types = JacksonJsoner.readEnumArray(json, ContentPaidType::class.java)
                true
            }
            "preorderable" -> {
                obj.preorderable = JacksonJsoner.tryParseBoolean(json)
                true
            }
            "additional_data" -> {
                obj.additional_data = JacksonJsoner.readArray(json, source, AdditionalDataInfo::class.java)
                true
            }
            "purchased_seasons_count" -> {
                obj.purchased_seasons_count = JacksonJsoner.tryParseInteger(json)
                true
            }
            "hd_available_all" -> {
                obj.tech_hd_available_all = JacksonJsoner.tryParseBoolean(json)
                true
            }
            "id" -> {
                obj.id = JacksonJsoner.tryParseInteger(json)
                true
            }
            "hru" -> {
                obj.hru = json.valueAsString?.intern()
                true
            }
            "fake" -> {
                obj.fake = JacksonJsoner.tryParseBoolean(json)
                true
            }
            "kind" -> {
                obj.kind = JacksonJsoner.tryParseInteger(json)
                true
            }
            "year" -> {
                obj.year = JacksonJsoner.tryParseInteger(json)
                true
            }
            "title" -> {
                obj.title = json.valueAsString?.intern()
                true
            }
            "years" -> {
                obj.years = JacksonJsoner.readIntArray(json)
                true
            }
            "replicasProductOptions" -> {
                obj.replicasProductOptions = JacksonJsoner.readArray(json, source, ProductOptions::class.java)
                true
            }
            "promo_images" -> {
                obj.promo_images = JacksonJsoner.readArray(json, source, PromoImage::class.java)
                true
            }
            "duration_minutes" -> {
                obj.duration_minutes = JacksonJsoner.tryParseInteger(json)
                true
            }
            "dv_available" -> {
                obj.tech_dv_available = JacksonJsoner.tryParseBoolean(json)
                true
            }
            "subtitles" -> {
                obj.subtitles = JacksonJsoner.readArray(json, source, Subtitle::class.java)
                true
            }
            "localizations" -> {
                obj.localizations = JacksonJsoner.readArray(json, source, DescriptorLocalization::class.java)
                true
            }
            "has_5_1" -> {
                // has_5_1 fills tech_5_1_available. Unlike the other tech_ flags, it has no _all
                // counterpart among the handled keys.
                obj.tech_5_1_available = JacksonJsoner.tryParseBoolean(json)
                true
            }
            "ivi_rating_10" -> {
                obj.ivi_rating_10 = JacksonJsoner.tryParseFloat(json)
                true
            }
            "3d_available" -> {
                obj.tech_3d_available = JacksonJsoner.tryParseBoolean(json)
                true
            }
            "imdb_rating" -> {
                obj.imdb_rating = JacksonJsoner.tryParseFloat(json)
                true
            }
            "country" -> {
                obj.country = JacksonJsoner.tryParseInteger(json)
                true
            }
            "fullhd_available_all" -> {
                obj.tech_full_hd_available_all = JacksonJsoner.tryParseBoolean(json)
                true
            }
            "badge_name" -> {
                // badge_name is the JSON spelling of badgeName; the value is interned like the
                // other strings.
                obj.badgeName = json.valueAsString?.intern()
                true
            }
            "3d_available_all" -> {
                obj.tech_3d_available_all = JacksonJsoner.tryParseBoolean(json)
                true
            }
            "categories" -> {
                obj.categories = JacksonJsoner.readIntArray(json)
                true
            }
            "used_to_be_paid" -> {
                obj.used_to_be_paid = JacksonJsoner.tryParseBoolean(json)
                true
            }
            "has_awards" -> {
                obj.has_awards = JacksonJsoner.tryParseBoolean(json)
                true
            }
            "synopsis" -> {
                obj.synopsis = json.valueAsString?.intern()
                true
            }
            "seasons" -> {
                obj.seasons = JacksonJsoner.readArray(json, source, SeasonExtraInfo::class.java)
                true
            }
            "has_reviews" -> {
                obj.has_reviews = JacksonJsoner.tryParseBoolean(json)
                true
            }
            "shields" -> {
                obj.shields = JacksonJsoner.readArray(json, source, ContentShield::class.java)
                true
            }
            else -> false
        }

    /**
     * Constants shared by every instance; neither one is changed at runtime.
     */
    companion object {
        /**
         * A comma-separated list of JSON keys. A bare entry such as title names a top-level key. A
         * dotted entry names subfields of a nested object or array, and its last segment lists
         * sibling subfields joined by hyphens. For example,
         * ivi_release_info.date_interval_max-date_interval_min names two subfields of
         * ivi_release_info. additional_data.localizations.markers.finish-start-type goes three
         * levels down to finish, start and type. Top-level names use the JSON spelling, such as
         * 3d_available and badge_name, not the Kotlin property names.
         */
        private const val FIELDS: String = "3d_available,3d_available_all,allow_download,badge_name,categories," +
                "content_paid_types,country,description,drm_only,dv_available,dv_available_all,episode_count,fake,fullhd_available," +
                "fullhd_available_all,genres,has_5_1,has_awards,has_creators,has_reviews,hd_available,hd_available_all," +
                "hdr10_available,hdr10_available_all,hdr10plus_available,hdr10plus_available_all,hru,id,imdb_rating,is_mobile_package_available," +
                "ivi_pseudo_release_date,ivi_rating_10,ivi_release_date,kind,kp_rating,preorderable,replicas,restrict,share_link," +
                "synopsis,title,uhd_available,uhd_available_all,unavailable_on_current_subsite,used_to_be_paid,year,years," +
                "additional_data.additional_data_id-data_type-date_insert-is_paid-priority-title-use_for_background," +
                "additional_data.localizations.audio_type-available-comment-credits_begin_time-default_big_screen_quality_key-" +
                "default_small_screen_quality_key-duration-restricted,additional_data.localizations.localization_type.description-id-short_title-title," +
                "additional_data.localizations.localization_type.lang.id-name-selfname-title,additional_data.localizations.markers.finish-start-type," +
                "additional_data.localizations.qualities.available-dynamic_range_type-is_3d-modification_title-quality-quality_key-" +
                "resolution_group-resolution_title-restricted-size_in_bytes-title,additional_data.localizations.qualities.files." +
                "content_format-drm_asset_id-id-is_adaptive-licence_server_url-mdrm_asset_id-size_in_bytes-url,additional_data.localizations." +
                "storyboard.content_format-height-id-url-width,additional_data.localizations.subtitles.available-comment-force-id-restricted-url," +
                "additional_data.localizations.subtitles.localization_type.description-id-short_title-title,additional_data.localizations." +
                "subtitles.localization_type.lang.id-name-selfname-title,additional_data.localizations.subtitles.subtitle_type.description-id-" +
                "short_title-title,additional_data.localizations.subtitles.subtitle_type.lang.id-name-selfname-title," +
                "additional_data.preview.content_format-url,extra_properties.creative_background_left-creative_background_right-creative_logo-" +
                "fading_series-fading_series_creative_description-fading_series_creative_title-fading_thumbnail_overlay-future_avod-" +
                "future_est-future_svod-soon_ivi,ivi_release_info.date_interval_max-date_interval_min," +
                "localizations.audio_type-available-comment-credits_begin_time-default_big_screen_quality_key-default_small_screen_quality_key-" +
                "duration-restricted,localizations.localization_type.description-id-short_title-title," +
                "localizations.localization_type.lang.id-name-selfname-title,localizations.markers.finish-start-type," +
                "localizations.qualities.available-dynamic_range_type-is_3d-modification_title-quality-quality_key-resolution_group-" +
                "resolution_title-restricted-size_in_bytes-title," +
                "localizations.qualities.files.content_format-drm_asset_id-id-is_adaptive-licence_server_url-mdrm_asset_id-size_in_bytes-url," +
                "localizations.storyboard.content_format-height-id-url-width," +
                "localizations.subtitles.available-comment-force-id-restricted-url," +
                "localizations.subtitles.localization_type.description-id-short_title-title," +
                "localizations.subtitles.localization_type.lang.id-name-selfname-title," +
                "localizations.subtitles.subtitle_type.description-id-short_title-title," +
                "localizations.subtitles.subtitle_type.lang.id-name-selfname-title,posters.content_format-id-path-type-url," +
                "preview.content_format-id-path-type-url,promo_images.content_format-url," +
                "properties.property-property_id-value-value_id,rating.ready.actors-director-main-pretty-story," +
                "seasons.allow_download-content_paid_types-downloadable-episode_count-fake-isDrmOnly-max_episode-min_episode-number-" +
                "purchasable-purchased-season_id-title-used_to_be_paid,seasons.ivi_release_info.date_interval_max-date_interval_min," +
                "shields.ds_style-id-short_name-type,subscription_names.brand-id-name-style," +
                "subtitles.available-comment-force-id-restricted-url,subtitles.localization_type.description-id-short_title-title," +
                "subtitles.localization_type.lang.id-name-selfname-title,subtitles.subtitle_type.description-id-short_title-title," +
                "subtitles.subtitle_type.lang.id-name-selfname-title,thumbs.content_format-id-path-type-url"
        /**
         * Returned unchanged by getCurrentVersion; nothing in this class derives, compares or
         * checks it.
         */
        private const val CURRENT_VERSION: Int = 722366041
    }
}
