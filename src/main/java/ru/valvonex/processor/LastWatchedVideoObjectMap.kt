/*
 * Converts LastWatchedVideo records between their in-memory form and two outside forms: a Parcel
 * stream and JSON fields read one key at a time from a Jackson parser. The Parcel stream has no
 * field tags. write and the Parcel read must therefore list the same properties in the same order,
 * using paired helpers, or every later value shifts into the wrong property. equals, hashCode,
 * toString and clone all walk the same property set in the same sequence, and hashCode must never
 * cover a property that equals ignores. The class keeps no state between calls, so one instance
 * can serve every object of this type.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode

import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.Property
import ru.valvonex.models.billing.ProductOptions
import ru.valvonex.models.billing.subscription.SubscriptionName
import ru.valvonex.models.content.AdditionalDataInfo
import ru.valvonex.models.content.Compilation
import ru.valvonex.models.content.ContentPaidType
import ru.valvonex.models.content.ContentShield
import ru.valvonex.models.content.DescriptorLocalization
import ru.valvonex.models.content.ExtraProperties
import ru.valvonex.models.content.Image
import ru.valvonex.models.content.LastWatchedVideo
import ru.valvonex.models.content.Rating
import ru.valvonex.models.content.ReleaseInfo
import ru.valvonex.models.content.SeasonExtraInfo
import ru.valvonex.models.content.Subtitle
import ru.valvonex.models.promo.PromoImage

/**
 * Each method takes the object it works on as a parameter. The override modifiers show that
 * equals, hashCode and toString here are declared by ObjectMap and are separate from the model's
 * own methods.
 */
class LastWatchedVideoObjectMap : ObjectMap<LastWatchedVideo> {
    /**
     * clone starts from this default instance and then overwrites every property, so no
     * constructor default survives into a copy.
     */
    override fun create() = LastWatchedVideo()

    /**
     * Every slot starts as null, so a count of 3 gives [null, null, null]; a negative count makes
     * arrayOfNulls throw.
     */
    override fun createArray(count: Int) = arrayOfNulls<LastWatchedVideo>(count)

    /**
     * Value equality over all properties. Primitives and floats use ==, arrays use
     * java.util.Arrays.equals, and strings, single nested objects and the boxed restrict use the
     * null-safe java.util.Objects.equals. Arrays.equals counts two null arrays as equal and
     * otherwise needs equal length and element-wise equals, so two objects holding separate but
     * identical Image arrays still match. The && chain stops at the first property that differs.
     */
    override fun equals(obj1: LastWatchedVideo, obj2: LastWatchedVideo): Boolean {
        // The booleans lead the chain in the same sequence that hashCode, read, write and clone
        // use, which makes it easier to check line by line that a new property reached every
        // method.
        return obj1.tech_3d_available == obj2.tech_3d_available
                && obj1.tech_3d_available_all == obj2.tech_3d_available_all
                && java.util.Arrays.equals(obj1.additional_data, obj2.additional_data)
                && obj1.allow_download == obj2.allow_download
                && java.util.Objects.equals(obj1.badgeName, obj2.badgeName)
                && java.util.Objects.equals(obj1.best_watch_before, obj2.best_watch_before)
                && java.util.Arrays.equals(obj1.categories, obj2.categories)
                && java.util.Objects.equals(obj1.compilation, obj2.compilation)
                && java.util.Arrays.equals(obj1.content_paid_types, obj2.content_paid_types)
                && obj1.country == obj2.country
                && obj1.credits_begin_time == obj2.credits_begin_time
                && java.util.Objects.equals(obj1.description, obj2.description)
                && obj1.drmOnly == obj2.drmOnly
                && java.util.Objects.equals(obj1.duration, obj2.duration)
                && obj1.duration_minutes == obj2.duration_minutes
                && obj1.tech_dv_available == obj2.tech_dv_available
                && obj1.tech_dv_available_all == obj2.tech_dv_available_all
                && obj1.episode == obj2.episode
                && obj1.episode_count == obj2.episode_count
                && java.util.Objects.equals(obj1.extra_properties, obj2.extra_properties)
                && obj1.fake == obj2.fake
                && obj1.finished == obj2.finished
                && obj1.tech_full_hd_available == obj2.tech_full_hd_available
                && obj1.tech_full_hd_available_all == obj2.tech_full_hd_available_all
                && java.util.Arrays.equals(obj1.genres, obj2.genres)
                && obj1.tech_5_1_available == obj2.tech_5_1_available
                && obj1.has_awards == obj2.has_awards
                && obj1.has_creators == obj2.has_creators
                && obj1.has_reviews == obj2.has_reviews
                && obj1.tech_hd_available == obj2.tech_hd_available
                && obj1.tech_hd_available_all == obj2.tech_hd_available_all
                && obj1.tech_hdr_available == obj2.tech_hdr_available
                && obj1.tech_hdr_available_all == obj2.tech_hdr_available_all
                && obj1.tech_hdr_plus_available == obj2.tech_hdr_plus_available
                && obj1.tech_hdr_plus_available_all == obj2.tech_hdr_plus_available_all
                && java.util.Objects.equals(obj1.hru, obj2.hru)
                && obj1.id == obj2.id
                && obj1.imdb_rating == obj2.imdb_rating
                && obj1.is_mobile_package_available == obj2.is_mobile_package_available
                && obj1.isVirtualSeason == obj2.isVirtualSeason
                && java.util.Objects.equals(obj1.ivi_pseudo_release_date, obj2.ivi_pseudo_release_date)
                && obj1.ivi_rating_10 == obj2.ivi_rating_10
                && java.util.Objects.equals(obj1.ivi_release_date, obj2.ivi_release_date)
                && java.util.Objects.equals(obj1.ivi_release_info, obj2.ivi_release_info)
                && obj1.kind == obj2.kind
                && obj1.kp_rating == obj2.kp_rating
                && java.util.Arrays.equals(obj1.localizations, obj2.localizations)
                && java.util.Arrays.equals(obj1.poster_originals, obj2.poster_originals)
                && obj1.preorderable == obj2.preorderable
                && java.util.Arrays.equals(obj1.preview, obj2.preview)
                && java.util.Objects.equals(obj1.productOptions, obj2.productOptions)
                && java.util.Arrays.equals(obj1.promo_images, obj2.promo_images)
                && java.util.Arrays.equals(obj1.properties, obj2.properties)
                && obj1.purchased == obj2.purchased
                && obj1.purchased_seasons_count == obj2.purchased_seasons_count
                && java.util.Objects.equals(obj1.rating, obj2.rating)
                && java.util.Arrays.equals(obj1.replicas, obj2.replicas)
                && java.util.Arrays.equals(obj1.replicasProductOptions, obj2.replicasProductOptions)
                && java.util.Objects.equals(obj1.restrict, obj2.restrict)
                && obj1.season == obj2.season
                && obj1.seasonId == obj2.seasonId
                && java.util.Objects.equals(obj1.season_title, obj2.season_title)
                && java.util.Arrays.equals(obj1.seasons, obj2.seasons)
                && java.util.Objects.equals(obj1.share_link, obj2.share_link)
                && java.util.Arrays.equals(obj1.shields, obj2.shields)
                && java.util.Arrays.equals(obj1.subscription_names, obj2.subscription_names)
                && java.util.Arrays.equals(obj1.subtitles, obj2.subtitles)
                && java.util.Objects.equals(obj1.synopsis, obj2.synopsis)
                && java.util.Arrays.equals(obj1.thumb_originals, obj2.thumb_originals)
                && java.util.Objects.equals(obj1.title, obj2.title)
                && obj1.tech_uhd_available == obj2.tech_uhd_available
                && obj1.tech_uhd_available_all == obj2.tech_uhd_available_all
                && obj1.unavailable_on_current_subsite == obj2.unavailable_on_current_subsite
                && obj1.used_to_be_paid == obj2.used_to_be_paid
                && java.util.Objects.equals(obj1.watch_date, obj2.watch_date)
                && obj1.watch_percent == obj2.watch_percent
                && obj1.watch_time == obj2.watch_time
                && obj1.year == obj2.year
                && java.util.Arrays.equals(obj1.years, obj2.years)
    }

    /**
     * Folds each property into a running hash with multiplier 31, over the same property set as
     * equals, so two objects that equals accepts always get the same result. Int arithmetic wraps
     * on overflow without error, so large or negative results are normal. A property added here
     * but left out of equals would break that guarantee; a property added to equals only would
     * not.
     */
    override fun hashCode(obj: LastWatchedVideo): Int {
        // The seed is 31 plus 1231 for true or 1237 for false, the same constants
        // java.lang.Boolean.hashCode uses. With tech_3d_available true the seed is 31 + 1231 =
        // 1262.
        var result = 31 + if (obj.tech_3d_available) 1231 else 1237
        // Each later step multiplies the running value by 31 before adding, so order matters. From
        // the 1262 seed, with this flag false, 1262 * 31 + 1237 = 40359.
        result = result * 31 + if (obj.tech_3d_available_all) 1231 else 1237
        // java.util.Arrays.hashCode gives 0 for a null array and otherwise combines the element
        // hashes, which agrees with the Arrays.equals used for this property.
        result = result * 31 + java.util.Arrays.hashCode(obj.additional_data)
        result = result * 31 + if (obj.allow_download) 1231 else 1237
        // The explicit null check adds 0 for a missing string, the same value
        // java.util.Objects.hashCode gives for the nested objects further down.
        result = result * 31 + (if (obj.badgeName != null) obj.badgeName.hashCode() else 0)
        result = result * 31 + (if (obj.best_watch_before != null) obj.best_watch_before.hashCode() else 0)
        result = result * 31 + java.util.Arrays.hashCode(obj.categories)
        // Objects.hashCode is null-safe and otherwise defers to the nested object's own hashCode.
        result = result * 31 + java.util.Objects.hashCode(obj.compilation)
        result = result * 31 + java.util.Arrays.hashCode(obj.content_paid_types)
        // Int properties are added as they are; a negative value simply lowers the running sum
        // before the next multiplication.
        result = result * 31 + obj.country
        result = result * 31 + obj.credits_begin_time
        result = result * 31 + (if (obj.description != null) obj.description.hashCode() else 0)
        result = result * 31 + if (obj.drmOnly) 1231 else 1237
        result = result * 31 + (if (obj.duration != null) obj.duration.hashCode() else 0)
        result = result * 31 + obj.duration_minutes
        result = result * 31 + if (obj.tech_dv_available) 1231 else 1237
        result = result * 31 + if (obj.tech_dv_available_all) 1231 else 1237
        result = result * 31 + obj.episode
        result = result * 31 + obj.episode_count
        result = result * 31 + java.util.Objects.hashCode(obj.extra_properties)
        result = result * 31 + if (obj.fake) 1231 else 1237
        result = result * 31 + if (obj.finished) 1231 else 1237
        result = result * 31 + if (obj.tech_full_hd_available) 1231 else 1237
        result = result * 31 + if (obj.tech_full_hd_available_all) 1231 else 1237
        result = result * 31 + java.util.Arrays.hashCode(obj.genres)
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
        result = result * 31 + (if (obj.hru != null) obj.hru.hashCode() else 0)
        result = result * 31 + obj.id
        // The float is truncated toward zero before it is mixed in, so 7.9f and 7.2f both add 7.
        // This costs spread, not correctness: equal floats always truncate to the same Int, so
        // hashCode still agrees with equals.
        result = result * 31 + obj.imdb_rating.toInt()
        result = result * 31 + if (obj.is_mobile_package_available) 1231 else 1237
        result = result * 31 + if (obj.isVirtualSeason) 1231 else 1237
        result = result * 31 + (if (obj.ivi_pseudo_release_date != null) obj.ivi_pseudo_release_date.hashCode() else 0)
        result = result * 31 + obj.ivi_rating_10.toInt()
        result = result * 31 + (if (obj.ivi_release_date != null) obj.ivi_release_date.hashCode() else 0)
        result = result * 31 + java.util.Objects.hashCode(obj.ivi_release_info)
        result = result * 31 + obj.kind
        // kp_rating is truncated the same way. Two records that differ only in the decimals of
        // these three ratings hash alike but still compare unequal.
        result = result * 31 + obj.kp_rating.toInt()
        result = result * 31 + java.util.Arrays.hashCode(obj.localizations)
        result = result * 31 + java.util.Arrays.hashCode(obj.poster_originals)
        result = result * 31 + if (obj.preorderable) 1231 else 1237
        result = result * 31 + java.util.Arrays.hashCode(obj.preview)
        result = result * 31 + java.util.Objects.hashCode(obj.productOptions)
        result = result * 31 + java.util.Arrays.hashCode(obj.promo_images)
        result = result * 31 + java.util.Arrays.hashCode(obj.properties)
        result = result * 31 + if (obj.purchased) 1231 else 1237
        result = result * 31 + obj.purchased_seasons_count
        result = result * 31 + java.util.Objects.hashCode(obj.rating)
        result = result * 31 + java.util.Arrays.hashCode(obj.replicas)
        result = result * 31 + java.util.Arrays.hashCode(obj.replicasProductOptions)
        // restrict is a nullable boxed Int, so it uses Objects.hashCode and adds 0 when absent,
        // whereas the plain Int properties add their value directly.
        result = result * 31 + java.util.Objects.hashCode(obj.restrict)
        result = result * 31 + obj.season
        result = result * 31 + obj.seasonId
        result = result * 31 + (if (obj.season_title != null) obj.season_title.hashCode() else 0)
        result = result * 31 + java.util.Arrays.hashCode(obj.seasons)
        result = result * 31 + (if (obj.share_link != null) obj.share_link.hashCode() else 0)
        result = result * 31 + java.util.Arrays.hashCode(obj.shields)
        result = result * 31 + java.util.Arrays.hashCode(obj.subscription_names)
        result = result * 31 + java.util.Arrays.hashCode(obj.subtitles)
        result = result * 31 + (if (obj.synopsis != null) obj.synopsis.hashCode() else 0)
        result = result * 31 + java.util.Arrays.hashCode(obj.thumb_originals)
        result = result * 31 + (if (obj.title != null) obj.title.hashCode() else 0)
        result = result * 31 + if (obj.tech_uhd_available) 1231 else 1237
        result = result * 31 + if (obj.tech_uhd_available_all) 1231 else 1237
        result = result * 31 + if (obj.unavailable_on_current_subsite) 1231 else 1237
        result = result * 31 + if (obj.used_to_be_paid) 1231 else 1237
        result = result * 31 + (if (obj.watch_date != null) obj.watch_date.hashCode() else 0)
        result = result * 31 + obj.watch_percent
        result = result * 31 + obj.watch_time
        result = result * 31 + obj.year
        result = result * 31 + java.util.Arrays.hashCode(obj.years)
        // After this many multiplications the value may be any Int, negative included, because of
        // wrap-around.
        return result
    }

    /**
     * Fills an existing object from the parcel, taking values strictly in the order write emits
     * them. Nothing in the stream names a property, so one missing or extra read shifts every
     * later value into the wrong property and reads it with the wrong type. The object passed in
     * is changed in place.
     */
    override fun read(obj: LastWatchedVideo, parcel: Parcel) {
        // Booleans use Serializer.readBoolean rather than a parcel primitive, so each such slot
        // must be written with Serializer.writeBoolean at the same position.
        obj.tech_3d_available = Serializer.readBoolean(parcel)
        obj.tech_3d_available_all = Serializer.readBoolean(parcel)
        // Object arrays are read with their element class, which must match the class write passes
        // for this slot.
        obj.additional_data = Serializer.readArray(parcel, AdditionalDataInfo::class.java)
        obj.allow_download = Serializer.readBoolean(parcel)
        // Strings are interned so that equal text across many records shares one instance. The
        // safe call skips intern() when readString gives null.
        obj.badgeName = parcel.readString()?.intern()
        obj.best_watch_before = parcel.readString()?.intern()
        // Int arrays have their own helper, separate from object arrays, and pair with
        // writeIntArray.
        obj.categories = Serializer.readIntArray(parcel)
        // A single nested object is read by class through Serializer.read and pairs with
        // Serializer.write at the same slot.
        obj.compilation = Serializer.read(parcel, Compilation::class.java)
        // Enum arrays use a dedicated helper and pair with writeEnumArray.
        obj.content_paid_types = Serializer.readEnumArray(parcel, ContentPaidType::class.java)
        // Plain ints are read straight from the parcel, so these properties always get a value and
        // are never null.
        obj.country = parcel.readInt()
        obj.credits_begin_time = parcel.readInt()
        obj.description = parcel.readString()?.intern()
        obj.drmOnly = Serializer.readBoolean(parcel)
        obj.duration = parcel.readString()?.intern()
        obj.duration_minutes = parcel.readInt()
        obj.tech_dv_available = Serializer.readBoolean(parcel)
        obj.tech_dv_available_all = Serializer.readBoolean(parcel)
        obj.episode = parcel.readInt()
        obj.episode_count = parcel.readInt()
        obj.extra_properties = Serializer.read(parcel, ExtraProperties::class.java)
        obj.fake = Serializer.readBoolean(parcel)
        obj.finished = Serializer.readBoolean(parcel)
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
        // Floats are read with readFloat, keeping the full value write stored; only hashCode
        // truncates them.
        obj.imdb_rating = parcel.readFloat()
        obj.is_mobile_package_available = Serializer.readBoolean(parcel)
        obj.isVirtualSeason = Serializer.readBoolean(parcel)
        obj.ivi_pseudo_release_date = parcel.readString()?.intern()
        obj.ivi_rating_10 = parcel.readFloat()
        obj.ivi_release_date = parcel.readString()?.intern()
        obj.ivi_release_info = Serializer.read(parcel, ReleaseInfo::class.java)
        obj.kind = parcel.readInt()
        obj.kp_rating = parcel.readFloat()
        obj.localizations = Serializer.readArray(parcel, DescriptorLocalization::class.java)
        // poster_originals, preview and thumb_originals all use Image as element class, but each
        // keeps its own slot in the sequence.
        obj.poster_originals = Serializer.readArray(parcel, Image::class.java)
        obj.preorderable = Serializer.readBoolean(parcel)
        obj.preview = Serializer.readArray(parcel, Image::class.java)
        obj.productOptions = Serializer.read(parcel, ProductOptions::class.java)
        obj.promo_images = Serializer.readArray(parcel, PromoImage::class.java)
        obj.properties = Serializer.readArray(parcel, Property::class.java)
        obj.purchased = Serializer.readBoolean(parcel)
        obj.purchased_seasons_count = parcel.readInt()
        obj.rating = Serializer.read(parcel, Rating::class.java)
        obj.replicas = Serializer.readIntArray(parcel)
        obj.replicasProductOptions = Serializer.readArray(parcel, ProductOptions::class.java)
        // restrict is the only Int read as a boxed object, through Serializer.read with
        // javaObjectType, so unlike the plain ints it can come back null.
        obj.restrict = Serializer.read(parcel, Int::class.javaObjectType)
        obj.season = parcel.readInt()
        obj.seasonId = parcel.readInt()
        obj.season_title = parcel.readString()?.intern()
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
        obj.watch_date = parcel.readString()?.intern()
        obj.watch_percent = parcel.readInt()
        obj.watch_time = parcel.readInt()
        obj.year = parcel.readInt()
        // years is the final slot. A property appended to write after it must also be read here,
        // after years.
        obj.years = Serializer.readIntArray(parcel)
    }

    /**
     * Builds debug text of all properties in equals order, opened by a fixed _class_ label and
     * closed by " }". Arrays print through java.util.Arrays.toString and nested objects through
     * java.util.Objects.toString, both giving "null" when missing. Strings and restrict are
     * concatenated directly, which also prints "null". For categories = [1, 2] the text contains
     * ", categories=[1, 2]".
     */
    override fun toString(obj: LastWatchedVideo) = "{ _class_=ru.valvonex.models.content.LastWatchedVideo" +
        ", tech_3d_available=" + obj.tech_3d_available +
        ", tech_3d_available_all=" + obj.tech_3d_available_all +
        ", additional_data=" + java.util.Arrays.toString(obj.additional_data) +
        ", allow_download=" + obj.allow_download +
        ", badgeName=" + obj.badgeName +
        ", best_watch_before=" + obj.best_watch_before +
        ", categories=" + java.util.Arrays.toString(obj.categories) +
        ", compilation=" + java.util.Objects.toString(obj.compilation) +
        ", content_paid_types=" + java.util.Arrays.toString(obj.content_paid_types) +
        ", country=" + obj.country +
        ", credits_begin_time=" + obj.credits_begin_time +
        ", description=" + obj.description +
        ", drmOnly=" + obj.drmOnly +
        ", duration=" + obj.duration +
        ", duration_minutes=" + obj.duration_minutes +
        ", tech_dv_available=" + obj.tech_dv_available +
        ", tech_dv_available_all=" + obj.tech_dv_available_all +
        ", episode=" + obj.episode +
        ", episode_count=" + obj.episode_count +
        ", extra_properties=" + java.util.Objects.toString(obj.extra_properties) +
        ", fake=" + obj.fake +
        ", finished=" + obj.finished +
        ", tech_full_hd_available=" + obj.tech_full_hd_available +
        ", tech_full_hd_available_all=" + obj.tech_full_hd_available_all +
        ", genres=" + java.util.Arrays.toString(obj.genres) +
        ", tech_5_1_available=" + obj.tech_5_1_available +
        ", has_awards=" + obj.has_awards +
        ", has_creators=" + obj.has_creators +
        ", has_reviews=" + obj.has_reviews +
        ", tech_hd_available=" + obj.tech_hd_available +
        ", tech_hd_available_all=" + obj.tech_hd_available_all +
        ", tech_hdr_available=" + obj.tech_hdr_available +
        ", tech_hdr_available_all=" + obj.tech_hdr_available_all +
        ", tech_hdr_plus_available=" + obj.tech_hdr_plus_available +
        ", tech_hdr_plus_available_all=" + obj.tech_hdr_plus_available_all +
        ", hru=" + obj.hru +
        ", id=" + obj.id +
        ", imdb_rating=" + obj.imdb_rating +
        ", is_mobile_package_available=" + obj.is_mobile_package_available +
        ", isVirtualSeason=" + obj.isVirtualSeason +
        ", ivi_pseudo_release_date=" + obj.ivi_pseudo_release_date +
        ", ivi_rating_10=" + obj.ivi_rating_10 +
        ", ivi_release_date=" + obj.ivi_release_date +
        ", ivi_release_info=" + java.util.Objects.toString(obj.ivi_release_info) +
        ", kind=" + obj.kind +
        ", kp_rating=" + obj.kp_rating +
        ", localizations=" + java.util.Arrays.toString(obj.localizations) +
        ", poster_originals=" + java.util.Arrays.toString(obj.poster_originals) +
        ", preorderable=" + obj.preorderable +
        ", preview=" + java.util.Arrays.toString(obj.preview) +
        ", productOptions=" + java.util.Objects.toString(obj.productOptions) +
        ", promo_images=" + java.util.Arrays.toString(obj.promo_images) +
        ", properties=" + java.util.Arrays.toString(obj.properties) +
        ", purchased=" + obj.purchased +
        ", purchased_seasons_count=" + obj.purchased_seasons_count +
        ", rating=" + java.util.Objects.toString(obj.rating) +
        ", replicas=" + java.util.Arrays.toString(obj.replicas) +
        ", replicasProductOptions=" + java.util.Arrays.toString(obj.replicasProductOptions) +
        ", restrict=" + obj.restrict +
        ", season=" + obj.season +
        ", seasonId=" + obj.seasonId +
        ", season_title=" + obj.season_title +
        ", seasons=" + java.util.Arrays.toString(obj.seasons) +
        ", share_link=" + obj.share_link +
        ", shields=" + java.util.Arrays.toString(obj.shields) +
        ", subscription_names=" + java.util.Arrays.toString(obj.subscription_names) +
        ", subtitles=" + java.util.Arrays.toString(obj.subtitles) +
        ", synopsis=" + obj.synopsis +
        ", thumb_originals=" + java.util.Arrays.toString(obj.thumb_originals) +
        ", title=" + obj.title +
        ", tech_uhd_available=" + obj.tech_uhd_available +
        ", tech_uhd_available_all=" + obj.tech_uhd_available_all +
        ", unavailable_on_current_subsite=" + obj.unavailable_on_current_subsite +
        ", used_to_be_paid=" + obj.used_to_be_paid +
        ", watch_date=" + obj.watch_date +
        ", watch_percent=" + obj.watch_percent +
        ", watch_time=" + obj.watch_time +
        ", year=" + obj.year +
        ", years=" + java.util.Arrays.toString(obj.years) +
        " }"

    /**
     * Writes every property as an untagged sequence that read must consume in exactly this order,
     * with the paired helper for each slot. Reordering, inserting or removing a line here needs
     * the same change in read. Data already written in the old sequence would then be read into
     * the wrong properties.
     */
    override fun write(obj: LastWatchedVideo, parcel: Parcel) {
        // Booleans go through Serializer.writeBoolean, the counterpart of Serializer.readBoolean
        // at the same position.
        Serializer.writeBoolean(parcel, obj.tech_3d_available)
        Serializer.writeBoolean(parcel, obj.tech_3d_available_all)
        // The element class passed here must match the one read passes for this slot.
        Serializer.writeArray(parcel, obj.additional_data, AdditionalDataInfo::class.java)
        Serializer.writeBoolean(parcel, obj.allow_download)
        // Strings are written as they are; interning happens only when they are read back.
        parcel.writeString(obj.badgeName)
        parcel.writeString(obj.best_watch_before)
        Serializer.writeIntArray(parcel, obj.categories)
        Serializer.write(parcel, obj.compilation, Compilation::class.java)
        Serializer.writeEnumArray(parcel, obj.content_paid_types, ContentPaidType::class.java)
        // Plain int slots carry no null marker, which is why the matching properties are non-null.
        parcel.writeInt(obj.country)
        parcel.writeInt(obj.credits_begin_time)
        parcel.writeString(obj.description)
        Serializer.writeBoolean(parcel, obj.drmOnly)
        parcel.writeString(obj.duration)
        parcel.writeInt(obj.duration_minutes)
        Serializer.writeBoolean(parcel, obj.tech_dv_available)
        Serializer.writeBoolean(parcel, obj.tech_dv_available_all)
        parcel.writeInt(obj.episode)
        parcel.writeInt(obj.episode_count)
        Serializer.write(parcel, obj.extra_properties, ExtraProperties::class.java)
        Serializer.writeBoolean(parcel, obj.fake)
        Serializer.writeBoolean(parcel, obj.finished)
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
        // The float is written at full precision.
        parcel.writeFloat(obj.imdb_rating)
        Serializer.writeBoolean(parcel, obj.is_mobile_package_available)
        Serializer.writeBoolean(parcel, obj.isVirtualSeason)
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
        Serializer.writeBoolean(parcel, obj.purchased)
        parcel.writeInt(obj.purchased_seasons_count)
        Serializer.write(parcel, obj.rating, Rating::class.java)
        Serializer.writeIntArray(parcel, obj.replicas)
        Serializer.writeArray(parcel, obj.replicasProductOptions, ProductOptions::class.java)
        // restrict uses the generic object writer with the boxed Int class, mirroring its boxed
        // read, so a null restrict goes to Serializer rather than to writeInt.
        Serializer.write(parcel, obj.restrict, Int::class.javaObjectType)
        parcel.writeInt(obj.season)
        parcel.writeInt(obj.seasonId)
        parcel.writeString(obj.season_title)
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
        parcel.writeString(obj.watch_date)
        parcel.writeInt(obj.watch_percent)
        parcel.writeInt(obj.watch_time)
        parcel.writeInt(obj.year)
        // This is the last slot written, and read also takes years last.
        Serializer.writeIntArray(parcel, obj.years)
    }

    /**
     * Builds a copy by starting from create and overwriting every property. Primitives are copied
     * by value, and strings are shared, which does no harm because strings are immutable. Int
     * arrays get a new array through clone(), so changing an element of the copy leaves the source
     * alone. Object arrays, enum arrays, nested objects and restrict go through Copier with their
     * class.
     */
    override fun clone(source: LastWatchedVideo) = create().apply {
        tech_3d_available = source.tech_3d_available
        tech_3d_available_all = source.tech_3d_available_all
        // Copier.cloneArray receives the element class, the same class read and write use for this
        // property.
        additional_data = Copier.cloneArray(source.additional_data, AdditionalDataInfo::class.java)
        allow_download = source.allow_download
        // Only the reference is copied, so both objects point at the same string.
        badgeName = source.badgeName
        best_watch_before = source.best_watch_before
        // IntArray.clone() allocates a new array of equal length with the same values. The safe
        // call leaves a null array null instead of throwing.
        categories = source.categories?.clone()
        // A nested object goes through Copier.cloneObject with its class instead of being assigned
        // directly.
        compilation = Copier.cloneObject(source.compilation, Compilation::class.java)
        // Enum arrays also go through Copier.cloneArray, like the other object arrays.
        content_paid_types = Copier.cloneArray(source.content_paid_types, ContentPaidType::class.java)
        country = source.country
        credits_begin_time = source.credits_begin_time
        description = source.description
        drmOnly = source.drmOnly
        duration = source.duration
        duration_minutes = source.duration_minutes
        tech_dv_available = source.tech_dv_available
        tech_dv_available_all = source.tech_dv_available_all
        episode = source.episode
        episode_count = source.episode_count
        extra_properties = Copier.cloneObject(source.extra_properties, ExtraProperties::class.java)
        fake = source.fake
        finished = source.finished
        tech_full_hd_available = source.tech_full_hd_available
        tech_full_hd_available_all = source.tech_full_hd_available_all
        genres = source.genres?.clone()
        tech_5_1_available = source.tech_5_1_available
        has_awards = source.has_awards
        has_creators = source.has_creators
        has_reviews = source.has_reviews
        tech_hd_available = source.tech_hd_available
        tech_hd_available_all = source.tech_hd_available_all
        tech_hdr_available = source.tech_hdr_available
        tech_hdr_available_all = source.tech_hdr_available_all
        tech_hdr_plus_available = source.tech_hdr_plus_available
        tech_hdr_plus_available_all = source.tech_hdr_plus_available_all
        hru = source.hru
        id = source.id
        imdb_rating = source.imdb_rating
        is_mobile_package_available = source.is_mobile_package_available
        isVirtualSeason = source.isVirtualSeason
        ivi_pseudo_release_date = source.ivi_pseudo_release_date
        ivi_rating_10 = source.ivi_rating_10
        ivi_release_date = source.ivi_release_date
        ivi_release_info = Copier.cloneObject(source.ivi_release_info, ReleaseInfo::class.java)
        kind = source.kind
        kp_rating = source.kp_rating
        localizations = Copier.cloneArray(source.localizations, DescriptorLocalization::class.java)
        poster_originals = Copier.cloneArray(source.poster_originals, Image::class.java)
        preorderable = source.preorderable
        preview = Copier.cloneArray(source.preview, Image::class.java)
        productOptions = Copier.cloneObject(source.productOptions, ProductOptions::class.java)
        promo_images = Copier.cloneArray(source.promo_images, PromoImage::class.java)
        properties = Copier.cloneArray(source.properties, Property::class.java)
        purchased = source.purchased
        purchased_seasons_count = source.purchased_seasons_count
        rating = Copier.cloneObject(source.rating, Rating::class.java)
        replicas = source.replicas?.clone()
        replicasProductOptions = Copier.cloneArray(source.replicasProductOptions, ProductOptions::class.java)
        // restrict is passed to Copier.cloneObject as a boxed Int, matching how read and write
        // treat it.
        restrict = Copier.cloneObject(source.restrict, Int::class.javaObjectType)
        season = source.season
        seasonId = source.seasonId
        season_title = source.season_title
        seasons = Copier.cloneArray(source.seasons, SeasonExtraInfo::class.java)
        share_link = source.share_link
        shields = Copier.cloneArray(source.shields, ContentShield::class.java)
        subscription_names = Copier.cloneArray(source.subscription_names, SubscriptionName::class.java)
        subtitles = Copier.cloneArray(source.subtitles, Subtitle::class.java)
        synopsis = source.synopsis
        thumb_originals = Copier.cloneArray(source.thumb_originals, Image::class.java)
        title = source.title
        tech_uhd_available = source.tech_uhd_available
        tech_uhd_available_all = source.tech_uhd_available_all
        unavailable_on_current_subsite = source.unavailable_on_current_subsite
        used_to_be_paid = source.used_to_be_paid
        watch_date = source.watch_date
        watch_percent = source.watch_percent
        watch_time = source.watch_time
        year = source.year
        // years is copied like the other int arrays and keeps its place as the last property, as
        // in every other method.
        years = source.years?.clone()
    }

    /**
     * Returns a fixed literal. It is not computed from the property list, so changing the order in
     * write and read leaves it unchanged unless it is edited here as well.
     */
    override fun getCurrentVersion() = -943254734

    /**
     * A comma-separated list of JSON keys. Top-level keys come first. Nested entries follow as
     * parent.child.names, where dots step into nested objects and hyphens join sibling keys at
     * that level, so "rating.ready.actors-director-main-pretty-story" names five keys under
     * rating.ready. These are JSON names, not Kotlin properties: "posters" and "thumbs" fill
     * poster_originals and thumb_originals in the JSON read below. That read also accepts some
     * keys not listed here, such as seasonId, productOptions and purchased_seasons_count.
     */
    override fun getFieldsParameter() = "3d_available,3d_available_all,allow_download,badge_name,best_watch_before,categories,content_paid_types,country,credits_begin_time,description,drm_only,dv_available,dv_available_all,episode,episode_count,fake,fullhd_available,fullhd_available_all,genres,has_5_1,has_awards,has_creators,has_reviews,hd_available,hd_available_all,hdr10_available,hdr10_available_all,hdr10plus_available,hdr10plus_available_all,hru,id,imdb_rating,is_mobile_package_available,is_virtual_season,ivi_pseudo_release_date,ivi_rating_10,ivi_release_date,kind,kp_rating,preorderable,purchased,replicas,restrict,season,season_title,share_link,synopsis,title,uhd_available,uhd_available_all,unavailable_on_current_subsite,used_to_be_paid,watch_date,watch_percent,watch_time,year,years,additional_data.additional_data_id-data_type-date_insert-is_paid-priority-title-use_for_background,additional_data.localizations.audio_type-available-comment-credits_begin_time-default_big_screen_quality_key-default_small_screen_quality_key-duration-restricted,additional_data.localizations.localization_type.description-id-short_title-title,additional_data.localizations.localization_type.lang.id-name-selfname-title,additional_data.localizations.markers.finish-start-type,additional_data.localizations.qualities.available-dynamic_range_type-is_3d-modification_title-quality-quality_key-resolution_group-resolution_title-restricted-size_in_bytes-title,additional_data.localizations.qualities.files.content_format-drm_asset_id-id-is_adaptive-licence_server_url-mdrm_asset_id-size_in_bytes-url,additional_data.localizations.storyboard.content_format-height-id-url-width,additional_data.localizations.subtitles.available-comment-force-id-restricted-url,additional_data.localizations.subtitles.localization_type.description-id-short_title-title,additional_data.localizations.subtitles.localization_type.lang.id-name-selfname-title,additional_data.localizations.subtitles.subtitle_type.description-id-short_title-title,additional_data.localizations.subtitles.subtitle_type.lang.id-name-selfname-title,additional_data.preview.content_format-url,compilation.episode_count-hru-id-title,compilation.seasons.allow_download-content_paid_types-downloadable-episode_count-fake-isDrmOnly-max_episode-min_episode-number-purchasable-purchased-season_id-title-used_to_be_paid,compilation.seasons.ivi_release_info.date_interval_max-date_interval_min,extra_properties.creative_background_left-creative_background_right-creative_logo-fading_series-fading_series_creative_description-fading_series_creative_title-fading_thumbnail_overlay-future_avod-future_est-future_svod-soon_ivi,ivi_release_info.date_interval_max-date_interval_min,localizations.audio_type-available-comment-credits_begin_time-default_big_screen_quality_key-default_small_screen_quality_key-duration-restricted,localizations.localization_type.description-id-short_title-title,localizations.localization_type.lang.id-name-selfname-title,localizations.markers.finish-start-type,localizations.qualities.available-dynamic_range_type-is_3d-modification_title-quality-quality_key-resolution_group-resolution_title-restricted-size_in_bytes-title,localizations.qualities.files.content_format-drm_asset_id-id-is_adaptive-licence_server_url-mdrm_asset_id-size_in_bytes-url,localizations.storyboard.content_format-height-id-url-width,localizations.subtitles.available-comment-force-id-restricted-url,localizations.subtitles.localization_type.description-id-short_title-title,localizations.subtitles.localization_type.lang.id-name-selfname-title,localizations.subtitles.subtitle_type.description-id-short_title-title,localizations.subtitles.subtitle_type.lang.id-name-selfname-title,posters.content_format-id-path-type-url,preview.content_format-id-path-type-url,promo_images.content_format-url,properties.property-property_id-value-value_id,rating.ready.actors-director-main-pretty-story,seasons.allow_download-content_paid_types-downloadable-episode_count-fake-isDrmOnly-max_episode-min_episode-number-purchasable-purchased-season_id-title-used_to_be_paid,seasons.ivi_release_info.date_interval_max-date_interval_min,shields.ds_style-id-short_name-type,subscription_names.brand-id-name-style,subtitles.available-comment-force-id-restricted-url,subtitles.localization_type.description-id-short_title-title,subtitles.localization_type.lang.id-name-selfname-title,subtitles.subtitle_type.description-id-short_title-title,subtitles.subtitle_type.lang.id-name-selfname-title,thumbs.content_format-id-path-type-url"

    // Reads one JSON field into the model; returns false for field names it does not know.
    override fun read(fieldName: String, obj: LastWatchedVideo, json: JsonParser, source: JsonNode?): Boolean {
        // Dispatch is on the exact key, so branch order has no effect. Several keys differ from
        // the property they fill, such as has_5_1 for tech_5_1_available, hdr10_available for
        // tech_hdr_available, drm_only for drmOnly and badge_name for badgeName, so trace values
        // by JSON key. Strings go through getValueAsString and are interned, scalars go through
        // the JacksonJsoner tryParse helpers, and nested objects and arrays go through readObject
        // or readArray with the source node. A key seen twice overwrites the earlier value.
        when (fieldName) {
            "ivi_release_date" -> obj.ivi_release_date = json.getValueAsString()?.intern()
            "is_virtual_season" -> obj.isVirtualSeason = JacksonJsoner.tryParseBoolean(json)
            "ivi_rating_10" -> obj.ivi_rating_10 = JacksonJsoner.tryParseFloat(json)
            "hdr10plus_available_all" -> obj.tech_hdr_plus_available_all = JacksonJsoner.tryParseBoolean(json)
            "purchased_seasons_count" -> obj.purchased_seasons_count = JacksonJsoner.tryParseInteger(json)
            "watch_date" -> obj.watch_date = json.getValueAsString()?.intern()
            "ivi_release_info" -> obj.ivi_release_info = JacksonJsoner.readObject(json, source, ReleaseInfo::class.java)
            "ivi_pseudo_release_date" -> obj.ivi_pseudo_release_date = json.getValueAsString()?.intern()
            "best_watch_before" -> obj.best_watch_before = json.getValueAsString()?.intern()
            "subscription_names" -> obj.subscription_names = JacksonJsoner.readArray(json, source, SubscriptionName::class.java)
            "watch_time" -> obj.watch_time = JacksonJsoner.tryParseInteger(json)
            "replicasProductOptions" -> obj.replicasProductOptions = JacksonJsoner.readArray(json, source, ProductOptions::class.java)
            "replicas" -> obj.replicas = JacksonJsoner.readIntArray(json)
            "season" -> obj.season = JacksonJsoner.tryParseInteger(json)
            "used_to_be_paid" -> obj.used_to_be_paid = JacksonJsoner.tryParseBoolean(json)
            "content_paid_types" -> obj.content_paid_types = JacksonJsoner.readEnumArray(json, ContentPaidType::class.java)
            "restrict" -> obj.restrict = JacksonJsoner.readObject(json, source, Int::class.javaObjectType)
            "additional_data" -> obj.additional_data = JacksonJsoner.readArray(json, source, AdditionalDataInfo::class.java)
            "is_mobile_package_available" -> obj.is_mobile_package_available = JacksonJsoner.tryParseBoolean(json)
            "allow_download" -> obj.allow_download = JacksonJsoner.tryParseBoolean(json)
            "promo_images" -> obj.promo_images = JacksonJsoner.readArray(json, source, PromoImage::class.java)
            "genres" -> obj.genres = JacksonJsoner.readIntArray(json)
            "shields" -> obj.shields = JacksonJsoner.readArray(json, source, ContentShield::class.java)
            "has_awards" -> obj.has_awards = JacksonJsoner.tryParseBoolean(json)
            "description" -> obj.description = json.getValueAsString()?.intern()
            "fake" -> obj.fake = JacksonJsoner.tryParseBoolean(json)
            "duration_minutes" -> obj.duration_minutes = JacksonJsoner.tryParseInteger(json)
            "localizations" -> obj.localizations = JacksonJsoner.readArray(json, source, DescriptorLocalization::class.java)
            "has_creators" -> obj.has_creators = JacksonJsoner.tryParseBoolean(json)
            "title" -> obj.title = json.getValueAsString()?.intern()
            "preview" -> obj.preview = JacksonJsoner.readArray(json, source, Image::class.java)
            "year" -> obj.year = JacksonJsoner.tryParseInteger(json)
            "finished" -> obj.finished = JacksonJsoner.tryParseBoolean(json)
            "hru" -> obj.hru = json.getValueAsString()?.intern()
            "episode" -> obj.episode = JacksonJsoner.tryParseInteger(json)
            "extra_properties" -> obj.extra_properties = JacksonJsoner.readObject(json, source, ExtraProperties::class.java)
            "synopsis" -> obj.synopsis = json.getValueAsString()?.intern()
            "country" -> obj.country = JacksonJsoner.tryParseInteger(json)
            "share_link" -> obj.share_link = json.getValueAsString()?.intern()
            "compilation" -> obj.compilation = JacksonJsoner.readObject(json, source, Compilation::class.java)
            "id" -> obj.id = JacksonJsoner.tryParseInteger(json)
            "thumbs" -> obj.thumb_originals = JacksonJsoner.readArray(json, source, Image::class.java)
            "watch_percent" -> obj.watch_percent = JacksonJsoner.tryParseInteger(json)
            "kp_rating" -> obj.kp_rating = JacksonJsoner.tryParseFloat(json)
            "season_title" -> obj.season_title = json.getValueAsString()?.intern()
            "imdb_rating" -> obj.imdb_rating = JacksonJsoner.tryParseFloat(json)
            "credits_begin_time" -> obj.credits_begin_time = JacksonJsoner.tryParseInteger(json)
            "categories" -> obj.categories = JacksonJsoner.readIntArray(json)
            "badge_name" -> obj.badgeName = json.getValueAsString()?.intern()
            "dv_available_all" -> obj.tech_dv_available_all = JacksonJsoner.tryParseBoolean(json)
            "hdr10_available" -> obj.tech_hdr_available = JacksonJsoner.tryParseBoolean(json)
            "3d_available" -> obj.tech_3d_available = JacksonJsoner.tryParseBoolean(json)
            "has_reviews" -> obj.has_reviews = JacksonJsoner.tryParseBoolean(json)
            "uhd_available" -> obj.tech_uhd_available = JacksonJsoner.tryParseBoolean(json)
            "dv_available" -> obj.tech_dv_available = JacksonJsoner.tryParseBoolean(json)
            "hdr10plus_available" -> obj.tech_hdr_plus_available = JacksonJsoner.tryParseBoolean(json)
            "subtitles" -> obj.subtitles = JacksonJsoner.readArray(json, source, Subtitle::class.java)
            "drm_only" -> obj.drmOnly = JacksonJsoner.tryParseBoolean(json)
            "unavailable_on_current_subsite" -> obj.unavailable_on_current_subsite = JacksonJsoner.tryParseBoolean(json)
            "posters" -> obj.poster_originals = JacksonJsoner.readArray(json, source, Image::class.java)
            "3d_available_all" -> obj.tech_3d_available_all = JacksonJsoner.tryParseBoolean(json)
            "years" -> obj.years = JacksonJsoner.readIntArray(json)
            "kind" -> obj.kind = JacksonJsoner.tryParseInteger(json)
            "hd_available" -> obj.tech_hd_available = JacksonJsoner.tryParseBoolean(json)
            "has_5_1" -> obj.tech_5_1_available = JacksonJsoner.tryParseBoolean(json)
            "fullhd_available_all" -> obj.tech_full_hd_available_all = JacksonJsoner.tryParseBoolean(json)
            "purchased" -> obj.purchased = JacksonJsoner.tryParseBoolean(json)
            "preorderable" -> obj.preorderable = JacksonJsoner.tryParseBoolean(json)
            "fullhd_available" -> obj.tech_full_hd_available = JacksonJsoner.tryParseBoolean(json)
            "hdr10_available_all" -> obj.tech_hdr_available_all = JacksonJsoner.tryParseBoolean(json)
            "duration" -> obj.duration = json.getValueAsString()?.intern()
            "episode_count" -> obj.episode_count = JacksonJsoner.tryParseInteger(json)
            "rating" -> obj.rating = JacksonJsoner.readObject(json, source, Rating::class.java)
            "productOptions" -> obj.productOptions = JacksonJsoner.readObject(json, source, ProductOptions::class.java)
            "properties" -> obj.properties = JacksonJsoner.readArray(json, source, Property::class.java)
            "uhd_available_all" -> obj.tech_uhd_available_all = JacksonJsoner.tryParseBoolean(json)
            "seasonId" -> obj.seasonId = JacksonJsoner.tryParseInteger(json)
            "seasons" -> obj.seasons = JacksonJsoner.readArray(json, source, SeasonExtraInfo::class.java)
            "hd_available_all" -> obj.tech_hd_available_all = JacksonJsoner.tryParseBoolean(json)
            else -> return false
        }
        // Reached only after a matched branch has assigned its property; unknown keys have already
        // left through the else branch with false.
        return true
    }
}
