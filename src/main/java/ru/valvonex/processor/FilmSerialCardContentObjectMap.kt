/*
 * Converts FilmSerialCardContent cards between a positional binary Parcel stream, JSON parsed one
 * key at a time with Jackson, a readable one-line string and an independent copy, and gives them
 * value equality and hashing. The binary read and write walk the properties in one fixed order,
 * and that order must be the same in both because values are matched by position, not by name.
 * JSON input comes in through read(fieldName, ...), which maps each JSON key to its property and
 * reports whether it knew the key. toString, equals, hashCode and clone walk the same property
 * list in the same order, so a property added to the model needs a matching line in every one of
 * them.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException
import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.Property
import ru.valvonex.models.billing.ProductOptions
import ru.valvonex.models.billing.subscription.SubscriptionName
import ru.valvonex.models.content.AdditionalDataInfo
import ru.valvonex.models.content.Background
import ru.valvonex.models.content.Branding
import ru.valvonex.models.content.ContentPaidType
import ru.valvonex.models.content.ContentShield
import ru.valvonex.models.content.DescriptorLocalization
import ru.valvonex.models.content.ExtraProperties
import ru.valvonex.models.content.FilmSerialCardContent
import ru.valvonex.models.content.Image
import ru.valvonex.models.content.Rating
import ru.valvonex.models.content.ReleaseInfo
import ru.valvonex.models.content.SeasonExtraInfo
import ru.valvonex.models.content.Subtitle
import ru.valvonex.models.promo.PromoImage

/**
 * The class declares no fields of its own, so each method depends only on the objects and streams
 * passed to it, and one instance can serve any number of cards.
 */
class FilmSerialCardContentObjectMap : ObjectMap<FilmSerialCardContent> {
    /**
     * Returns a new card holding the model's default values; clone below starts from this before
     * it copies each property over.
     */
    override fun create(): FilmSerialCardContent {
        return FilmSerialCardContent()
    }

    /**
     * Allocates an array of the requested length with every slot null, for callers that fill
     * elements one at a time; a count of 0 gives an empty array and a negative count throws
     * NegativeArraySizeException.
     */
    override fun createArray(count: Int): Array<FilmSerialCardContent?> {
        return arrayOfNulls(count)
    }

    /**
     * Reports a fixed version number for this mapping; nothing in this class reads or compares the
     * value.
     */
    override fun getCurrentVersion(): Int {
        return -1065036144
    }

    /**
     * Fills obj from the parcel by reading values strictly by position, in exactly the order write
     * emits them. Inserting, removing or reordering one line here without the same change in write
     * shifts every later value onto the wrong property, and a boolean slot could then be read
     * where an int or string was written. Each kind of value has a matched reader and writer pair,
     * such as readBoolean with writeBoolean and readIntArray with writeIntArray, and the pairs
     * must stay matched line for line.
     */
    override fun read(obj: FilmSerialCardContent, parcel: Parcel) {
        obj.tech_3d_available = Serializer.readBoolean(parcel)
        obj.tech_3d_available_all = Serializer.readBoolean(parcel)
        // Strings are interned so that text repeated across many cards resolves to one shared
        // instance; a null string skips intern through the safe call and stays null.
        obj.actors = parcel.readString()?.intern()
        // Arrays of nested model types are read with their element class so that Serializer can
        // build each element; write passes the same class at the same position.
        obj.additional_data = Serializer.readArray(parcel, AdditionalDataInfo::class.java)
        obj.allow_download = Serializer.readBoolean(parcel)
        // A single nested object is read with its class, in the slot where write calls
        // Serializer.write for background.
        obj.background = Serializer.read(parcel, Background::class.java)
        obj.badgeName = parcel.readString()?.intern()
        obj.branding = Serializer.readArray(parcel, Branding::class.java)
        // Category ids come back as a primitive int array through the dedicated int-array reader,
        // not the generic object-array reader used for model types.
        obj.categories = Serializer.readIntArray(parcel)
        // The enum array has its own reader taking the enum class, paired with writeEnumArray in
        // write.
        obj.content_paid_types = Serializer.readEnumArray(parcel, ContentPaidType::class.java)
        // Plain ints are read straight from the parcel, with no Serializer step in between.
        obj.country = parcel.readInt()
        obj.description = parcel.readString()?.intern()
        obj.directors = parcel.readString()?.intern()
        obj.drmOnly = Serializer.readBoolean(parcel)
        obj.duration = parcel.readString()?.intern()
        obj.duration_minutes = parcel.readInt()
        obj.tech_dv_available = Serializer.readBoolean(parcel)
        obj.tech_dv_available_all = Serializer.readBoolean(parcel)
        obj.episode_count = parcel.readInt()
        obj.episodeSortOrder = parcel.readString()?.intern()
        obj.extra_properties = Serializer.read(parcel, ExtraProperties::class.java)
        obj.fake = Serializer.readBoolean(parcel)
        obj.tech_full_hd_available = Serializer.readBoolean(parcel)
        obj.tech_full_hd_available_all = Serializer.readBoolean(parcel)
        obj.genres = Serializer.readIntArray(parcel)
        obj.tech_5_1_available = Serializer.readBoolean(parcel)
        obj.has_awards = Serializer.readBoolean(parcel)
        obj.has_creators = Serializer.readBoolean(parcel)
        obj.has_reviews = Serializer.readBoolean(parcel)
        obj.has_upcoming_episodes = Serializer.readBoolean(parcel)
        obj.tech_hd_available = Serializer.readBoolean(parcel)
        obj.tech_hd_available_all = Serializer.readBoolean(parcel)
        obj.tech_hdr_available = Serializer.readBoolean(parcel)
        obj.tech_hdr_available_all = Serializer.readBoolean(parcel)
        obj.tech_hdr_plus_available = Serializer.readBoolean(parcel)
        obj.tech_hdr_plus_available_all = Serializer.readBoolean(parcel)
        obj.hru = parcel.readString()?.intern()
        obj.id = parcel.readInt()
        // Floats are also read straight from the parcel, in the slot where write calls writeFloat.
        obj.imdb_rating = parcel.readFloat()
        obj.isInQueue = Serializer.readBoolean(parcel)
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
        obj.productOptions = Serializer.read(parcel, ProductOptions::class.java)
        obj.promo_images = Serializer.readArray(parcel, PromoImage::class.java)
        obj.properties = Serializer.readArray(parcel, Property::class.java)
        obj.purchased_seasons_count = parcel.readInt()
        obj.rating = Serializer.read(parcel, Rating::class.java)
        obj.replicas = Serializer.readIntArray(parcel)
        obj.replicasProductOptions = Serializer.readArray(parcel, ProductOptions::class.java)
        // restrict goes through the generic object reader with the boxed Integer class, unlike the
        // other int properties, which use parcel.readInt. write and clone use the same boxed
        // class, so all three must change together if its type changes.
        obj.restrict = Serializer.read(parcel, Int::class.javaObjectType)
        obj.season = parcel.readInt()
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
        obj.watch_time = parcel.readInt()
        obj.year = parcel.readInt()
        // years is the last value consumed. A property appended to the model has to be read after
        // this line and written after the matching final line in write so that both ends stay
        // aligned.
        obj.years = Serializer.readIntArray(parcel)
    }

    /**
     * Emits the card as a sequence of values with no names attached, in the same order that read
     * consumes them. Strings go straight to the parcel, primitives use parcel or Serializer
     * writers, and nested objects and arrays go through Serializer together with their class.
     */
    override fun write(obj: FilmSerialCardContent, parcel: Parcel) {
        Serializer.writeBoolean(parcel, obj.tech_3d_available)
        Serializer.writeBoolean(parcel, obj.tech_3d_available_all)
        parcel.writeString(obj.actors)
        Serializer.writeArray(parcel, obj.additional_data, AdditionalDataInfo::class.java)
        Serializer.writeBoolean(parcel, obj.allow_download)
        // Nested objects are passed with their class, and read gets the same class back at this
        // same position.
        Serializer.write(parcel, obj.background, Background::class.java)
        parcel.writeString(obj.badgeName)
        Serializer.writeArray(parcel, obj.branding, Branding::class.java)
        Serializer.writeIntArray(parcel, obj.categories)
        Serializer.writeEnumArray(parcel, obj.content_paid_types, ContentPaidType::class.java)
        parcel.writeInt(obj.country)
        parcel.writeString(obj.description)
        parcel.writeString(obj.directors)
        Serializer.writeBoolean(parcel, obj.drmOnly)
        parcel.writeString(obj.duration)
        parcel.writeInt(obj.duration_minutes)
        Serializer.writeBoolean(parcel, obj.tech_dv_available)
        Serializer.writeBoolean(parcel, obj.tech_dv_available_all)
        parcel.writeInt(obj.episode_count)
        parcel.writeString(obj.episodeSortOrder)
        Serializer.write(parcel, obj.extra_properties, ExtraProperties::class.java)
        Serializer.writeBoolean(parcel, obj.fake)
        Serializer.writeBoolean(parcel, obj.tech_full_hd_available)
        Serializer.writeBoolean(parcel, obj.tech_full_hd_available_all)
        Serializer.writeIntArray(parcel, obj.genres)
        Serializer.writeBoolean(parcel, obj.tech_5_1_available)
        Serializer.writeBoolean(parcel, obj.has_awards)
        Serializer.writeBoolean(parcel, obj.has_creators)
        Serializer.writeBoolean(parcel, obj.has_reviews)
        Serializer.writeBoolean(parcel, obj.has_upcoming_episodes)
        Serializer.writeBoolean(parcel, obj.tech_hd_available)
        Serializer.writeBoolean(parcel, obj.tech_hd_available_all)
        Serializer.writeBoolean(parcel, obj.tech_hdr_available)
        Serializer.writeBoolean(parcel, obj.tech_hdr_available_all)
        Serializer.writeBoolean(parcel, obj.tech_hdr_plus_available)
        Serializer.writeBoolean(parcel, obj.tech_hdr_plus_available_all)
        parcel.writeString(obj.hru)
        parcel.writeInt(obj.id)
        parcel.writeFloat(obj.imdb_rating)
        Serializer.writeBoolean(parcel, obj.isInQueue)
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
        // Written as a boxed Integer to mirror the generic object read of restrict in read.
        Serializer.write(parcel, obj.restrict, Int::class.javaObjectType)
        parcel.writeInt(obj.season)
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
        parcel.writeInt(obj.watch_time)
        parcel.writeInt(obj.year)
        // Final slot of the stream; it must stay aligned with the years read that closes read.
        Serializer.writeIntArray(parcel, obj.years)
    }

    /**
     * Builds a one-line description that begins with the model's class name and then lists every
     * property as name=value in the binary field order. Labels use the Kotlin property names, not
     * the JSON keys. Arrays are rendered element by element with contentToString, because an
     * array's own toString would show only its type and identity hash. Nested objects show
     * whatever their own toString returns.
     */
    override fun toString(obj: FilmSerialCardContent): String {
        return (("{ _class_=ru.valvonex.models.content.FilmSerialCardContent")
                + ", tech_3d_available=" + obj.tech_3d_available
                + ", tech_3d_available_all=" + obj.tech_3d_available_all
                + ", actors=" + obj.actors
                + ", additional_data=" + obj.additional_data.contentToString()
                + ", allow_download=" + obj.allow_download
                + ", background=" + obj.background.toString()
                + ", badgeName=" + obj.badgeName
                + ", branding=" + obj.branding.contentToString()
                + ", categories=" + obj.categories.contentToString()
                + ", content_paid_types=" + obj.content_paid_types.contentToString()
                + ", country=" + obj.country
                + ", description=" + obj.description
                + ", directors=" + obj.directors
                + ", drmOnly=" + obj.drmOnly
                + ", duration=" + obj.duration
                + ", duration_minutes=" + obj.duration_minutes
                + ", tech_dv_available=" + obj.tech_dv_available
                + ", tech_dv_available_all=" + obj.tech_dv_available_all
                + ", episode_count=" + obj.episode_count
                + ", episodeSortOrder=" + obj.episodeSortOrder
                + ", extra_properties=" + obj.extra_properties.toString()
                + ", fake=" + obj.fake
                + ", tech_full_hd_available=" + obj.tech_full_hd_available
                + ", tech_full_hd_available_all=" + obj.tech_full_hd_available_all
                + ", genres=" + obj.genres.contentToString()
                + ", tech_5_1_available=" + obj.tech_5_1_available
                + ", has_awards=" + obj.has_awards
                + ", has_creators=" + obj.has_creators
                + ", has_reviews=" + obj.has_reviews
                + ", has_upcoming_episodes=" + obj.has_upcoming_episodes
                + ", tech_hd_available=" + obj.tech_hd_available
                + ", tech_hd_available_all=" + obj.tech_hd_available_all
                + ", tech_hdr_available=" + obj.tech_hdr_available
                + ", tech_hdr_available_all=" + obj.tech_hdr_available_all
                + ", tech_hdr_plus_available=" + obj.tech_hdr_plus_available
                + ", tech_hdr_plus_available_all=" + obj.tech_hdr_plus_available_all
                + ", hru=" + obj.hru
                + ", id=" + obj.id
                + ", imdb_rating=" + obj.imdb_rating
                + ", isInQueue=" + obj.isInQueue
                + ", is_mobile_package_available=" + obj.is_mobile_package_available
                + ", ivi_pseudo_release_date=" + obj.ivi_pseudo_release_date
                + ", ivi_rating_10=" + obj.ivi_rating_10
                + ", ivi_release_date=" + obj.ivi_release_date
                + ", ivi_release_info=" + obj.ivi_release_info.toString()
                + ", kind=" + obj.kind
                + ", kp_rating=" + obj.kp_rating
                + ", localizations=" + obj.localizations.contentToString()
                + ", poster_originals=" + obj.poster_originals.contentToString()
                + ", preorderable=" + obj.preorderable
                + ", preview=" + obj.preview.contentToString()
                + ", productOptions=" + obj.productOptions.toString()
                + ", promo_images=" + obj.promo_images.contentToString()
                + ", properties=" + obj.properties.contentToString()
                + ", purchased_seasons_count=" + obj.purchased_seasons_count
                + ", rating=" + obj.rating.toString()
                + ", replicas=" + obj.replicas.contentToString()
                + ", replicasProductOptions=" + obj.replicasProductOptions.contentToString()
                + ", restrict=" + obj.restrict
                + ", season=" + obj.season
                + ", seasons=" + obj.seasons.contentToString()
                + ", share_link=" + obj.share_link
                + ", shields=" + obj.shields.contentToString()
                + ", subscription_names=" + obj.subscription_names.contentToString()
                + ", subtitles=" + obj.subtitles.contentToString()
                + ", synopsis=" + obj.synopsis
                + ", thumb_originals=" + obj.thumb_originals.contentToString()
                + ", title=" + obj.title
                + ", tech_uhd_available=" + obj.tech_uhd_available
                + ", tech_uhd_available_all=" + obj.tech_uhd_available_all
                + ", unavailable_on_current_subsite=" + obj.unavailable_on_current_subsite
                + ", used_to_be_paid=" + obj.used_to_be_paid
                + ", watch_time=" + obj.watch_time
                + ", year=" + obj.year
                + ", years=" + obj.years.contentToString()) + " }"
    }

    /**
     * Compares the two cards property by property and stops at the first difference because of the
     * && chain. Arrays use contentEquals, so two cards whose arrays were built separately but hold
     * equal elements still compare equal, which == on arrays would not give. Strings, numbers and
     * nested objects use Kotlin ==, which is null-safe, so two nulls count as equal and a null
     * against a value does not. Any property compared here must also feed hashCode, so that equal
     * cards always hash alike.
     */
    override fun equals(obj1: FilmSerialCardContent, obj2: FilmSerialCardContent): Boolean {
        return (obj1.tech_3d_available == obj2.tech_3d_available
                && obj1.tech_3d_available_all == obj2.tech_3d_available_all
                && obj1.actors == obj2.actors
                && obj1.additional_data.contentEquals(obj2.additional_data)
                && obj1.allow_download == obj2.allow_download
                && obj1.background == obj2.background
                && obj1.badgeName == obj2.badgeName
                && obj1.branding.contentEquals(obj2.branding)
                && obj1.categories.contentEquals(obj2.categories)
                && obj1.content_paid_types.contentEquals(obj2.content_paid_types)
                && obj1.country == obj2.country
                && obj1.description == obj2.description
                && obj1.directors == obj2.directors
                && obj1.drmOnly == obj2.drmOnly
                && obj1.duration == obj2.duration
                && obj1.duration_minutes == obj2.duration_minutes
                && obj1.tech_dv_available == obj2.tech_dv_available
                && obj1.tech_dv_available_all == obj2.tech_dv_available_all
                && obj1.episode_count == obj2.episode_count
                && obj1.episodeSortOrder == obj2.episodeSortOrder
                && obj1.extra_properties == obj2.extra_properties
                && obj1.fake == obj2.fake
                && obj1.tech_full_hd_available == obj2.tech_full_hd_available
                && obj1.tech_full_hd_available_all == obj2.tech_full_hd_available_all
                && obj1.genres.contentEquals(obj2.genres)
                && obj1.tech_5_1_available == obj2.tech_5_1_available
                && obj1.has_awards == obj2.has_awards
                && obj1.has_creators == obj2.has_creators
                && obj1.has_reviews == obj2.has_reviews
                && obj1.has_upcoming_episodes == obj2.has_upcoming_episodes
                && obj1.tech_hd_available == obj2.tech_hd_available
                && obj1.tech_hd_available_all == obj2.tech_hd_available_all
                && obj1.tech_hdr_available == obj2.tech_hdr_available
                && obj1.tech_hdr_available_all == obj2.tech_hdr_available_all
                && obj1.tech_hdr_plus_available == obj2.tech_hdr_plus_available
                && obj1.tech_hdr_plus_available_all == obj2.tech_hdr_plus_available_all
                && obj1.hru == obj2.hru
                && obj1.id == obj2.id
                && obj1.imdb_rating == obj2.imdb_rating
                && obj1.isInQueue == obj2.isInQueue
                && obj1.is_mobile_package_available == obj2.is_mobile_package_available
                && obj1.ivi_pseudo_release_date == obj2.ivi_pseudo_release_date
                && obj1.ivi_rating_10 == obj2.ivi_rating_10
                && obj1.ivi_release_date == obj2.ivi_release_date
                && obj1.ivi_release_info == obj2.ivi_release_info
                && obj1.kind == obj2.kind
                && obj1.kp_rating == obj2.kp_rating
                && obj1.localizations.contentEquals(obj2.localizations)
                && obj1.poster_originals.contentEquals(obj2.poster_originals)
                && obj1.preorderable == obj2.preorderable
                && obj1.preview.contentEquals(obj2.preview)
                && obj1.productOptions == obj2.productOptions
                && obj1.promo_images.contentEquals(obj2.promo_images)
                && obj1.properties.contentEquals(obj2.properties)
                && obj1.purchased_seasons_count == obj2.purchased_seasons_count
                && obj1.rating == obj2.rating
                && obj1.replicas.contentEquals(obj2.replicas)
                && obj1.replicasProductOptions.contentEquals(obj2.replicasProductOptions)
                && obj1.restrict == obj2.restrict
                && obj1.season == obj2.season
                && obj1.seasons.contentEquals(obj2.seasons)
                && obj1.share_link == obj2.share_link
                && obj1.shields.contentEquals(obj2.shields)
                && obj1.subscription_names.contentEquals(obj2.subscription_names)
                && obj1.subtitles.contentEquals(obj2.subtitles)
                && obj1.synopsis == obj2.synopsis
                && obj1.thumb_originals.contentEquals(obj2.thumb_originals)
                && obj1.title == obj2.title
                && obj1.tech_uhd_available == obj2.tech_uhd_available
                && obj1.tech_uhd_available_all == obj2.tech_uhd_available_all
                && obj1.unavailable_on_current_subsite == obj2.unavailable_on_current_subsite
                && obj1.used_to_be_paid == obj2.used_to_be_paid
                && obj1.watch_time == obj2.watch_time
                && obj1.year == obj2.year
                && obj1.years.contentEquals(obj2.years))
    }

    /**
     * Folds the properties, in the same order that equals uses, into a running Int by multiplying
     * by 31 and adding each property's contribution. Int arithmetic wraps on overflow without
     * error, so large cards simply wrap around. Only properties that equals also compares are
     * folded in, which keeps equal cards at equal hashes.
     */
    override fun hashCode(obj: FilmSerialCardContent): Int {
        // The seed of 1 keeps a first property that contributes 0, such as a null string, from
        // leaving the hash at zero.
        var hash = 1
        // Booleans map to 1231 for true and 1237 for false, the constants
        // java.lang.Boolean.hashCode uses. Example: from the seed 1, a true tech_3d_available
        // gives 1*31+1231 = 1262, and a false tech_3d_available_all then gives 1262*31+1237 =
        // 40359.
        hash = hash * 31 + (if (obj.tech_3d_available) 1231 else 1237)
        hash = hash * 31 + (if (obj.tech_3d_available_all) 1231 else 1237)
        // A null string adds 0 through the elvis operator but still shifts the hash by the
        // multiply step, so a null in one position does not collide with a null in another.
        hash = hash * 31 + (obj.actors?.hashCode() ?: 0)
        // contentHashCode hashes the elements rather than the array identity, matching the
        // contentEquals comparison that equals uses for the same property.
        hash = hash * 31 + obj.additional_data.contentHashCode()
        hash = hash * 31 + (if (obj.allow_download) 1231 else 1237)
        hash = hash * 31 + (obj.background?.hashCode() ?: 0)
        hash = hash * 31 + (obj.badgeName?.hashCode() ?: 0)
        hash = hash * 31 + obj.branding.contentHashCode()
        // Int arrays also hash by content; a null array adds 0 through the elvis operator.
        hash = hash * 31 + (obj.categories?.contentHashCode() ?: 0)
        hash = hash * 31 + obj.content_paid_types.contentHashCode()
        // Int properties are added as their own value; for example, a country of 5 adds 5 after
        // the multiply.
        hash = hash * 31 + obj.country
        hash = hash * 31 + (obj.description?.hashCode() ?: 0)
        hash = hash * 31 + (obj.directors?.hashCode() ?: 0)
        hash = hash * 31 + (if (obj.drmOnly) 1231 else 1237)
        hash = hash * 31 + (obj.duration?.hashCode() ?: 0)
        hash = hash * 31 + obj.duration_minutes
        hash = hash * 31 + (if (obj.tech_dv_available) 1231 else 1237)
        hash = hash * 31 + (if (obj.tech_dv_available_all) 1231 else 1237)
        hash = hash * 31 + obj.episode_count
        hash = hash * 31 + (obj.episodeSortOrder?.hashCode() ?: 0)
        hash = hash * 31 + (obj.extra_properties?.hashCode() ?: 0)
        hash = hash * 31 + (if (obj.fake) 1231 else 1237)
        hash = hash * 31 + (if (obj.tech_full_hd_available) 1231 else 1237)
        hash = hash * 31 + (if (obj.tech_full_hd_available_all) 1231 else 1237)
        hash = hash * 31 + (obj.genres?.contentHashCode() ?: 0)
        hash = hash * 31 + (if (obj.tech_5_1_available) 1231 else 1237)
        hash = hash * 31 + (if (obj.has_awards) 1231 else 1237)
        hash = hash * 31 + (if (obj.has_creators) 1231 else 1237)
        hash = hash * 31 + (if (obj.has_reviews) 1231 else 1237)
        hash = hash * 31 + (if (obj.has_upcoming_episodes) 1231 else 1237)
        hash = hash * 31 + (if (obj.tech_hd_available) 1231 else 1237)
        hash = hash * 31 + (if (obj.tech_hd_available_all) 1231 else 1237)
        hash = hash * 31 + (if (obj.tech_hdr_available) 1231 else 1237)
        hash = hash * 31 + (if (obj.tech_hdr_available_all) 1231 else 1237)
        hash = hash * 31 + (if (obj.tech_hdr_plus_available) 1231 else 1237)
        hash = hash * 31 + (if (obj.tech_hdr_plus_available_all) 1231 else 1237)
        hash = hash * 31 + (obj.hru?.hashCode() ?: 0)
        hash = hash * 31 + obj.id
        // Floats contribute only their truncated integer part, so ratings of 7.9 and 7.2 both add
        // 7. Cards that are equal under equals still hash alike, because equal floats truncate to
        // the same Int.
        hash = hash * 31 + obj.imdb_rating.toInt()
        hash = hash * 31 + (if (obj.isInQueue) 1231 else 1237)
        hash = hash * 31 + (if (obj.is_mobile_package_available) 1231 else 1237)
        hash = hash * 31 + (obj.ivi_pseudo_release_date?.hashCode() ?: 0)
        hash = hash * 31 + obj.ivi_rating_10.toInt()
        hash = hash * 31 + (obj.ivi_release_date?.hashCode() ?: 0)
        hash = hash * 31 + (obj.ivi_release_info?.hashCode() ?: 0)
        hash = hash * 31 + obj.kind
        hash = hash * 31 + obj.kp_rating.toInt()
        hash = hash * 31 + obj.localizations.contentHashCode()
        hash = hash * 31 + obj.poster_originals.contentHashCode()
        hash = hash * 31 + (if (obj.preorderable) 1231 else 1237)
        hash = hash * 31 + obj.preview.contentHashCode()
        hash = hash * 31 + (obj.productOptions?.hashCode() ?: 0)
        hash = hash * 31 + obj.promo_images.contentHashCode()
        hash = hash * 31 + obj.properties.contentHashCode()
        hash = hash * 31 + obj.purchased_seasons_count
        hash = hash * 31 + (obj.rating?.hashCode() ?: 0)
        hash = hash * 31 + (obj.replicas?.contentHashCode() ?: 0)
        hash = hash * 31 + obj.replicasProductOptions.contentHashCode()
        // restrict hashes through its hashCode call, in the same position where equals compares
        // it.
        hash = hash * 31 + obj.restrict.hashCode()
        hash = hash * 31 + obj.season
        hash = hash * 31 + obj.seasons.contentHashCode()
        hash = hash * 31 + (obj.share_link?.hashCode() ?: 0)
        hash = hash * 31 + obj.shields.contentHashCode()
        hash = hash * 31 + obj.subscription_names.contentHashCode()
        hash = hash * 31 + obj.subtitles.contentHashCode()
        hash = hash * 31 + (obj.synopsis?.hashCode() ?: 0)
        hash = hash * 31 + obj.thumb_originals.contentHashCode()
        hash = hash * 31 + (obj.title?.hashCode() ?: 0)
        hash = hash * 31 + (if (obj.tech_uhd_available) 1231 else 1237)
        hash = hash * 31 + (if (obj.tech_uhd_available_all) 1231 else 1237)
        hash = hash * 31 + (if (obj.unavailable_on_current_subsite) 1231 else 1237)
        hash = hash * 31 + (if (obj.used_to_be_paid) 1231 else 1237)
        hash = hash * 31 + obj.watch_time
        hash = hash * 31 + obj.year
        hash = hash * 31 + obj.years.contentHashCode()
        // The final value depends on property order, so reordering these lines changes every
        // card's hash even though equals is unaffected.
        return hash
    }

    /**
     * Returns a fixed comma-separated list of JSON key names. A nested entry gives a dotted path
     * to a child object or array, followed by that child's keys joined with hyphens; for example,
     * background.path-type names the path and type keys under background. The names are JSON
     * spellings such as badge_name, has_5_1, posters and thumbs, the same spellings the JSON read
     * below switches on, not the Kotlin property names. The return type is nullable, but this
     * override always returns the string.
     */
    override fun getFieldsParameter(): String? {
        return "3d_available,3d_available_all,allow_download,badge_name,categories,content_paid_types,country,description,drm_only,dv_available,dv_available_all,episode_count,episode_sort_order,fake,fullhd_available,fullhd_available_all,genres,has_5_1,has_awards,has_creators,has_reviews,has_upcoming_episodes,hd_available,hd_available_all,hdr10_available,hdr10_available_all,hdr10plus_available,hdr10plus_available_all,hru,id,imdb_rating,is_mobile_package_available,ivi_pseudo_release_date,ivi_rating_10,ivi_release_date,kind,kp_rating,preorderable,replicas,restrict,season,share_link,synopsis,title,uhd_available,uhd_available_all,unavailable_on_current_subsite,used_to_be_paid,watch_time,year,years,additional_data.additional_data_id-data_type-date_insert-is_paid-priority-title-use_for_background,additional_data.localizations.audio_type-available-comment-credits_begin_time-default_big_screen_quality_key-default_small_screen_quality_key-duration-restricted,additional_data.localizations.localization_type.description-id-short_title-title,additional_data.localizations.localization_type.lang.id-name-selfname-title,additional_data.localizations.markers.finish-start-type,additional_data.localizations.qualities.available-dynamic_range_type-is_3d-modification_title-quality-quality_key-resolution_group-resolution_title-restricted-size_in_bytes-title,additional_data.localizations.qualities.files.content_format-drm_asset_id-id-is_adaptive-licence_server_url-mdrm_asset_id-size_in_bytes-url,additional_data.localizations.storyboard.content_format-height-id-url-width,additional_data.localizations.subtitles.available-comment-force-id-restricted-url,additional_data.localizations.subtitles.localization_type.description-id-short_title-title,additional_data.localizations.subtitles.localization_type.lang.id-name-selfname-title,additional_data.localizations.subtitles.subtitle_type.description-id-short_title-title,additional_data.localizations.subtitles.subtitle_type.lang.id-name-selfname-title,additional_data.preview.content_format-url,background.path-type,branding.click_audit-id-link-px_audit,branding.files.content_format-url,extra_properties.creative_background_left-creative_background_right-creative_logo-fading_series-fading_series_creative_description-fading_series_creative_title-fading_thumbnail_overlay-future_avod-future_est-future_svod-soon_ivi,ivi_release_info.date_interval_max-date_interval_min,localizations.audio_type-available-comment-credits_begin_time-default_big_screen_quality_key-default_small_screen_quality_key-duration-restricted,localizations.localization_type.description-id-short_title-title,localizations.localization_type.lang.id-name-selfname-title,localizations.markers.finish-start-type,localizations.qualities.available-dynamic_range_type-is_3d-modification_title-quality-quality_key-resolution_group-resolution_title-restricted-size_in_bytes-title,localizations.qualities.files.content_format-drm_asset_id-id-is_adaptive-licence_server_url-mdrm_asset_id-size_in_bytes-url,localizations.storyboard.content_format-height-id-url-width,localizations.subtitles.available-comment-force-id-restricted-url,localizations.subtitles.localization_type.description-id-short_title-title,localizations.subtitles.localization_type.lang.id-name-selfname-title,localizations.subtitles.subtitle_type.description-id-short_title-title,localizations.subtitles.subtitle_type.lang.id-name-selfname-title,posters.content_format-id-path-type-url,preview.content_format-id-path-type-url,promo_images.content_format-url,properties.property-property_id-value-value_id,rating.ready.actors-director-main-pretty-story,seasons.allow_download-content_paid_types-downloadable-episode_count-fake-isDrmOnly-max_episode-min_episode-number-purchasable-purchased-season_id-title-used_to_be_paid,seasons.ivi_release_info.date_interval_max-date_interval_min,shields.ds_style-id-short_name-type,subscription_names.brand-id-name-style,subtitles.available-comment-force-id-restricted-url,subtitles.localization_type.description-id-short_title-title,subtitles.localization_type.lang.id-name-selfname-title,subtitles.subtitle_type.description-id-short_title-title,subtitles.subtitle_type.lang.id-name-selfname-title,thumbs.content_format-id-path-type-url"
    }

    /**
     * Handles one JSON key while the parser sits on that key's value, stores the parsed value on
     * obj and returns true. For a key it does not list, it returns false and leaves obj untouched,
     * so the caller can tell that the value was not consumed here. Each call overwrites the
     * property, so if a key appears twice, the later value wins. source is passed on only to the
     * nested object and array readers; the scalar branches read from the parser alone.
     */
    @Throws(IOException::class)
    override fun read(fieldName: String, obj: FilmSerialCardContent, json: JsonParser, source: JsonNode?): Boolean {
        // The branches match JSON spellings, and several differ from the property they set:
        // badge_name sets badgeName, drm_only sets drmOnly, has_5_1 sets tech_5_1_available, the
        // hdr10 keys set the tech_hdr properties, posters sets poster_originals and thumbs sets
        // thumb_originals.
        when (fieldName) {
            "3d_available" -> {
                obj.tech_3d_available = JacksonJsoner.tryParseBoolean(json)
            }
            "3d_available_all" -> {
                obj.tech_3d_available_all = JacksonJsoner.tryParseBoolean(json)
            }
            "actors" -> {
                // valueAsString is Jackson's getValueAsString, which returns text for scalar
                // tokens and null for a JSON null, an object or an array; in that case the safe
                // call skips intern and stores null.
                obj.actors = json.valueAsString?.intern()
            }
            "additional_data" -> {
                // Nested arrays of model objects are parsed by JacksonJsoner with the element
                // class and the source node, unlike the int arrays, which need only the parser.
                obj.additional_data =
                    JacksonJsoner.readArray(json, source, AdditionalDataInfo::class.java)
            }
            "allow_download" -> {
                obj.allow_download = JacksonJsoner.tryParseBoolean(json)
            }
            "background" -> {
                // A single nested object is read with its class through readObject, as the other
                // nested objects below are.
                obj.background = JacksonJsoner.readObject(json, source, Background::class.java)
            }
            "badge_name" -> {
                // The JSON key is snake case while the property is camel case, so the key and the
                // property name differ only in spelling.
                obj.badgeName = json.valueAsString?.intern()
            }
            "branding" -> {
                obj.branding = JacksonJsoner.readArray(json, source, Branding::class.java)
            }
            "categories" -> {
                // Category ids are read as a primitive int array with no element class, matching
                // the primitive int-array handling in the parcel path.
                obj.categories = JacksonJsoner.readIntArray(json)
            }
            "content_paid_types" -> {
                // Enum values are parsed against the ContentPaidType class so that each JSON entry
                // maps onto one of that enum's constants.
                obj.content_paid_types = JacksonJsoner.readEnumArray(json, ContentPaidType::class.java)
            }
            "country" -> {
                // Integer properties go through tryParseInteger rather than a direct parser call,
                // in every int branch of this method.
                obj.country = JacksonJsoner.tryParseInteger(json)
            }
            "description" -> {
                obj.description = json.valueAsString?.intern()
            }
            "directors" -> {
                obj.directors = json.valueAsString?.intern()
            }
            "drm_only" -> {
                obj.drmOnly = JacksonJsoner.tryParseBoolean(json)
            }
            "duration" -> {
                obj.duration = json.valueAsString?.intern()
            }
            "duration_minutes" -> {
                obj.duration_minutes = JacksonJsoner.tryParseInteger(json)
            }
            "dv_available" -> {
                obj.tech_dv_available = JacksonJsoner.tryParseBoolean(json)
            }
            "dv_available_all" -> {
                obj.tech_dv_available_all = JacksonJsoner.tryParseBoolean(json)
            }
            "episode_count" -> {
                obj.episode_count = JacksonJsoner.tryParseInteger(json)
            }
            "episode_sort_order" -> {
                obj.episodeSortOrder = json.valueAsString?.intern()
            }
            "extra_properties" -> {
                obj.extra_properties = JacksonJsoner.readObject(json, source, ExtraProperties::class.java)
            }
            "fake" -> {
                obj.fake = JacksonJsoner.tryParseBoolean(json)
            }
            "fullhd_available" -> {
                obj.tech_full_hd_available = JacksonJsoner.tryParseBoolean(json)
            }
            "fullhd_available_all" -> {
                obj.tech_full_hd_available_all = JacksonJsoner.tryParseBoolean(json)
            }
            "genres" -> {
                obj.genres = JacksonJsoner.readIntArray(json)
            }
            "has_5_1" -> {
                // The JSON key has_5_1 fills tech_5_1_available, so searching for the property
                // name alone will not find this branch.
                obj.tech_5_1_available = JacksonJsoner.tryParseBoolean(json)
            }
            "has_awards" -> {
                obj.has_awards = JacksonJsoner.tryParseBoolean(json)
            }
            "has_creators" -> {
                obj.has_creators = JacksonJsoner.tryParseBoolean(json)
            }
            "has_reviews" -> {
                obj.has_reviews = JacksonJsoner.tryParseBoolean(json)
            }
            "has_upcoming_episodes" -> {
                obj.has_upcoming_episodes = JacksonJsoner.tryParseBoolean(json)
            }
            "hd_available" -> {
                obj.tech_hd_available = JacksonJsoner.tryParseBoolean(json)
            }
            "hd_available_all" -> {
                obj.tech_hd_available_all = JacksonJsoner.tryParseBoolean(json)
            }
            "hdr10_available" -> {
                // hdr10_available fills tech_hdr_available, and the three keys below follow the
                // same renaming for the _all and plus variants.
                obj.tech_hdr_available = JacksonJsoner.tryParseBoolean(json)
            }
            "hdr10_available_all" -> {
                obj.tech_hdr_available_all = JacksonJsoner.tryParseBoolean(json)
            }
            "hdr10plus_available" -> {
                obj.tech_hdr_plus_available = JacksonJsoner.tryParseBoolean(json)
            }
            "hdr10plus_available_all" -> {
                obj.tech_hdr_plus_available_all = JacksonJsoner.tryParseBoolean(json)
            }
            "hru" -> {
                obj.hru = json.valueAsString?.intern()
            }
            "id" -> {
                obj.id = JacksonJsoner.tryParseInteger(json)
            }
            "imdb_rating" -> {
                // Float properties go through tryParseFloat, and the other two float ratings below
                // use the same call.
                obj.imdb_rating = JacksonJsoner.tryParseFloat(json)
            }
            "isInQueue" -> {
                // This key is camel case and matches the property exactly, unlike most keys in
                // this method.
                obj.isInQueue = JacksonJsoner.tryParseBoolean(json)
            }
            "is_mobile_package_available" -> {
                obj.is_mobile_package_available = JacksonJsoner.tryParseBoolean(json)
            }
            "ivi_pseudo_release_date" -> {
                obj.ivi_pseudo_release_date = json.valueAsString?.intern()
            }
            "ivi_rating_10" -> {
                obj.ivi_rating_10 = JacksonJsoner.tryParseFloat(json)
            }
            "ivi_release_date" -> {
                obj.ivi_release_date = json.valueAsString?.intern()
            }
            "ivi_release_info" -> {
                obj.ivi_release_info = JacksonJsoner.readObject(json, source, ReleaseInfo::class.java)
            }
            "kind" -> {
                obj.kind = JacksonJsoner.tryParseInteger(json)
            }
            "kp_rating" -> {
                obj.kp_rating = JacksonJsoner.tryParseFloat(json)
            }
            "localizations" -> {
                obj.localizations = JacksonJsoner.readArray(json, source, DescriptorLocalization::class.java)
            }
            "posters" -> {
                // The JSON key posters fills poster_originals, so the property name does not
                // appear among the keys.
                obj.poster_originals = JacksonJsoner.readArray(json, source, Image::class.java)
            }
            "preorderable" -> {
                obj.preorderable = JacksonJsoner.tryParseBoolean(json)
            }
            "preview" -> {
                obj.preview = JacksonJsoner.readArray(json, source, Image::class.java)
            }
            "productOptions" -> {
                // productOptions is also keyed in camel case and is read as one nested object,
                // while replicasProductOptions below is read as an array of the same class.
                obj.productOptions = JacksonJsoner.readObject(json, source, ProductOptions::class.java)
            }
            "promo_images" -> {
                obj.promo_images = JacksonJsoner.readArray(json, source, PromoImage::class.java)
            }
            "properties" -> {
                obj.properties = JacksonJsoner.readArray(json, source, Property::class.java)
            }
            "purchased_seasons_count" -> {
                obj.purchased_seasons_count = JacksonJsoner.tryParseInteger(json)
            }
            "rating" -> {
                obj.rating = JacksonJsoner.readObject(json, source, Rating::class.java)
            }
            "replicas" -> {
                obj.replicas = JacksonJsoner.readIntArray(json)
            }
            "replicasProductOptions" -> {
                obj.replicasProductOptions =
                    JacksonJsoner.readArray(json, source, ProductOptions::class.java)
            }
            "restrict" -> {
                // restrict is parsed through the generic object reader with the boxed Integer
                // class, mirroring its handling in the binary read and write.
                obj.restrict = JacksonJsoner.readObject(json, source, Int::class.javaObjectType)
            }
            "season" -> {
                obj.season = JacksonJsoner.tryParseInteger(json)
            }
            "seasons" -> {
                obj.seasons = JacksonJsoner.readArray(json, source, SeasonExtraInfo::class.java)
            }
            "share_link" -> {
                obj.share_link = json.valueAsString?.intern()
            }
            "shields" -> {
                obj.shields = JacksonJsoner.readArray(json, source, ContentShield::class.java)
            }
            "subscription_names" -> {
                obj.subscription_names =
                    JacksonJsoner.readArray(json, source, SubscriptionName::class.java)
            }
            "subtitles" -> {
                obj.subtitles = JacksonJsoner.readArray(json, source, Subtitle::class.java)
            }
            "synopsis" -> {
                obj.synopsis = json.valueAsString?.intern()
            }
            "thumbs" -> {
                // The JSON key thumbs fills thumb_originals, the last of the renamed keys.
                obj.thumb_originals = JacksonJsoner.readArray(json, source, Image::class.java)
            }
            "title" -> {
                obj.title = json.valueAsString?.intern()
            }
            "uhd_available" -> {
                obj.tech_uhd_available = JacksonJsoner.tryParseBoolean(json)
            }
            "uhd_available_all" -> {
                obj.tech_uhd_available_all = JacksonJsoner.tryParseBoolean(json)
            }
            "unavailable_on_current_subsite" -> {
                obj.unavailable_on_current_subsite = JacksonJsoner.tryParseBoolean(json)
            }
            "used_to_be_paid" -> {
                obj.used_to_be_paid = JacksonJsoner.tryParseBoolean(json)
            }
            "watch_time" -> {
                obj.watch_time = JacksonJsoner.tryParseInteger(json)
            }
            "year" -> {
                obj.year = JacksonJsoner.tryParseInteger(json)
            }
            "years" -> {
                // years is the final known key; a new JSON property needs its own branch above the
                // else, or it falls through to false.
                obj.years = JacksonJsoner.readIntArray(json)
            }
            else -> {
                // Unknown keys return immediately without touching obj or advancing past the value
                // in this method.
                return false
            }
        }
        // Reached only after a matched branch has stored its value, so true means the key was
        // consumed here.
        return true
    }

    /**
     * Builds a second card from source, starting from create() and assigning every property in the
     * shared field order. Primitives and Strings are assigned directly; Strings are immutable in
     * Kotlin, so sharing them between the two cards cannot let a change in one show up in the
     * other. Nested objects, enum arrays and arrays of model objects are handed to Copier with
     * their class, and the three int arrays get fresh copies with copyOf.
     */
    override fun clone(source: FilmSerialCardContent): FilmSerialCardContent {
        // create() supplies the blank card, so this method needs no constructor arguments and
        // stays in step with whatever defaults the model defines.
        val dst = create()
        dst.tech_3d_available = source.tech_3d_available
        dst.tech_3d_available_all = source.tech_3d_available_all
        dst.actors = source.actors
        // Arrays of model objects go through Copier.cloneArray with the element class, the same
        // class that read and write use for this property.
        dst.additional_data = Copier.cloneArray(source.additional_data, AdditionalDataInfo::class.java)
        dst.allow_download = source.allow_download
        // Single nested objects go through Copier.cloneObject with their class.
        dst.background = Copier.cloneObject(source.background, Background::class.java)
        dst.badgeName = source.badgeName
        dst.branding = Copier.cloneArray(source.branding, Branding::class.java)
        // copyOf allocates a new IntArray of the same length, so setting dst.categories[0]
        // afterwards leaves source.categories unchanged; a null array stays null through the safe
        // call.
        dst.categories = source.categories?.copyOf()
        // The enum array is handed to Copier like the model arrays, not copied with copyOf the way
        // the int arrays are.
        dst.content_paid_types = Copier.cloneArray(source.content_paid_types, ContentPaidType::class.java)
        dst.country = source.country
        dst.description = source.description
        dst.directors = source.directors
        dst.drmOnly = source.drmOnly
        dst.duration = source.duration
        dst.duration_minutes = source.duration_minutes
        dst.tech_dv_available = source.tech_dv_available
        dst.tech_dv_available_all = source.tech_dv_available_all
        dst.episode_count = source.episode_count
        dst.episodeSortOrder = source.episodeSortOrder
        dst.extra_properties = Copier.cloneObject(source.extra_properties, ExtraProperties::class.java)
        dst.fake = source.fake
        dst.tech_full_hd_available = source.tech_full_hd_available
        dst.tech_full_hd_available_all = source.tech_full_hd_available_all
        dst.genres = source.genres?.copyOf()
        dst.tech_5_1_available = source.tech_5_1_available
        dst.has_awards = source.has_awards
        dst.has_creators = source.has_creators
        dst.has_reviews = source.has_reviews
        dst.has_upcoming_episodes = source.has_upcoming_episodes
        dst.tech_hd_available = source.tech_hd_available
        dst.tech_hd_available_all = source.tech_hd_available_all
        dst.tech_hdr_available = source.tech_hdr_available
        dst.tech_hdr_available_all = source.tech_hdr_available_all
        dst.tech_hdr_plus_available = source.tech_hdr_plus_available
        dst.tech_hdr_plus_available_all = source.tech_hdr_plus_available_all
        dst.hru = source.hru
        dst.id = source.id
        dst.imdb_rating = source.imdb_rating
        dst.isInQueue = source.isInQueue
        dst.is_mobile_package_available = source.is_mobile_package_available
        dst.ivi_pseudo_release_date = source.ivi_pseudo_release_date
        dst.ivi_rating_10 = source.ivi_rating_10
        dst.ivi_release_date = source.ivi_release_date
        dst.ivi_release_info = Copier.cloneObject(source.ivi_release_info, ReleaseInfo::class.java)
        dst.kind = source.kind
        dst.kp_rating = source.kp_rating
        dst.localizations = Copier.cloneArray(source.localizations, DescriptorLocalization::class.java)
        dst.poster_originals = Copier.cloneArray(source.poster_originals, Image::class.java)
        dst.preorderable = source.preorderable
        dst.preview = Copier.cloneArray(source.preview, Image::class.java)
        dst.productOptions = Copier.cloneObject(source.productOptions, ProductOptions::class.java)
        dst.promo_images = Copier.cloneArray(source.promo_images, PromoImage::class.java)
        dst.properties = Copier.cloneArray(source.properties, Property::class.java)
        dst.purchased_seasons_count = source.purchased_seasons_count
        dst.rating = Copier.cloneObject(source.rating, Rating::class.java)
        dst.replicas = source.replicas?.copyOf()
        dst.replicasProductOptions = Copier.cloneArray(source.replicasProductOptions, ProductOptions::class.java)
        // restrict is copied through Copier with the boxed Integer class, matching its handling in
        // the parcel and JSON paths.
        dst.restrict = Copier.cloneObject(source.restrict, Int::class.javaObjectType)
        dst.season = source.season
        dst.seasons = Copier.cloneArray(source.seasons, SeasonExtraInfo::class.java)
        dst.share_link = source.share_link
        dst.shields = Copier.cloneArray(source.shields, ContentShield::class.java)
        dst.subscription_names = Copier.cloneArray(source.subscription_names, SubscriptionName::class.java)
        dst.subtitles = Copier.cloneArray(source.subtitles, Subtitle::class.java)
        dst.synopsis = source.synopsis
        dst.thumb_originals = Copier.cloneArray(source.thumb_originals, Image::class.java)
        dst.title = source.title
        dst.tech_uhd_available = source.tech_uhd_available
        dst.tech_uhd_available_all = source.tech_uhd_available_all
        dst.unavailable_on_current_subsite = source.unavailable_on_current_subsite
        dst.used_to_be_paid = source.used_to_be_paid
        dst.watch_time = source.watch_time
        dst.year = source.year
        // years is the last int array copied with copyOf, and the copy is complete once dst is
        // returned below.
        dst.years = source.years?.copyOf()
        return dst
    }
}
