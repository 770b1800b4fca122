/*
 * Maps the PurchasedCollection model to and from a positional binary Parcel and a streamed Jackson
 * JSON parser, and gives it clone, equality, hashing and text rendering that work field by field.
 * Instances come from create or createArray. The binary read fills a given object by consuming
 * properties in exactly the sequence write produced them, so those two methods form one format and
 * must change together. JSON arrives one key at a time through the field-name read, which converts
 * the current value, stores it on the object and reports whether the key was recognised. Nested
 * model objects and arrays go to Copier, Serializer or JacksonJsoner with their class tokens,
 * while strings, numbers, booleans and int arrays are handled inline.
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
import ru.valvonex.models.content.Compilation
import ru.valvonex.models.content.ContentPaidType
import ru.valvonex.models.content.ContentShield
import ru.valvonex.models.content.DescriptorLocalization
import ru.valvonex.models.content.ExtraProperties
import ru.valvonex.models.content.Image
import ru.valvonex.models.content.PurchasedCollection
import ru.valvonex.models.content.Rating
import ru.valvonex.models.content.ReleaseInfo
import ru.valvonex.models.content.SeasonExtraInfo
import ru.valvonex.models.content.Subtitle
import ru.valvonex.models.promo.PromoImage

/**
 * Holds no instance fields, only the VERSION constant, so every method works purely on the objects
 * passed to it. Properties appear in one shared sequence across clone, equals, hashCode, toString
 * and both parcel methods; keeping that sequence when a property is added makes it easy to confirm
 * that all six places were updated and that read and write still line up.
 */
class PurchasedCollectionObjectMap : ObjectMap<PurchasedCollection> {
    /**
     * Returns the fixed VERSION constant. Nothing here derives it from the field set, so changing
     * the parcel layout in read and write leaves this value untouched unless VERSION itself is
     * edited.
     */
    override fun getCurrentVersion(): Int {
        return VERSION
    }

    /**
     * Returns an array of the requested length with every slot null, for the caller to fill. A
     * count of zero gives an empty array, and a negative count makes arrayOfNulls throw
     * NegativeArraySizeException.
     */
    override fun createArray(count: Int): Array<PurchasedCollection?> {
        return arrayOfNulls(count)
    }

    /**
     * Uses the no-argument constructor, so whatever defaults that constructor sets are the
     * starting state for clone and for the JSON read; the JSON read only assigns keys it actually
     * meets, so any property whose key is absent keeps its constructor value.
     */
    override fun create(): PurchasedCollection {
        return PurchasedCollection()
    }

    /**
     * Returns one comma-separated list of field names written as JSON keys, not Kotlin property
     * names. Top-level names stand alone; a nested object appears as a dotted path followed by
     * leaf names joined with hyphens, so subscription_names.brand-id-name-style stands for brand,
     * id, name and style under subscription_names, and
     * localizations.subtitles.localization_type.lang.id-name-selfname-title reaches four levels
     * down. Keys and properties differ in places: posters and thumbs land in poster_originals and
     * thumb_originals.
     */
    override fun getFieldsParameter(): String {
        // Every top-level name in this list has a branch in the JSON read, but the JSON read also
        // accepts duration, duration_minutes, productOptions, purchased_seasons_count and
        // replicasProductOptions, which are absent here; the list and the when branches must be
        // edited separately when a field is added or renamed.
        return "3d_available,3d_available_all,allow_download,badge_name,categories,compilation_title,content_paid_types,country,description,drm_only,dv_available,dv_available_all,episode,episode_count,fake,fullhd_available,fullhd_available_all,genres,has_5_1,has_awards,has_creators,has_reviews,hd_available,hd_available_all,hdr10_available,hdr10_available_all,hdr10plus_available,hdr10plus_available_all,hru,id,imdb_rating,is_mobile_package_available,is_virtual_season,ivi_pseudo_release_date,ivi_rating_10,ivi_release_date,kind,kp_rating,preorderable,replicas,restrict,season,season_title,share_link,synopsis,title,uhd_available,uhd_available_all,unavailable_on_current_subsite,used_to_be_paid,watch_time,year,years,additional_data.additional_data_id-data_type-date_insert-is_paid-priority-title-use_for_background,additional_data.localizations.audio_type-available-comment-credits_begin_time-default_big_screen_quality_key-default_small_screen_quality_key-duration-restricted,additional_data.localizations.localization_type.description-id-short_title-title,additional_data.localizations.localization_type.lang.id-name-selfname-title,additional_data.localizations.markers.finish-start-type,additional_data.localizations.qualities.available-dynamic_range_type-is_3d-modification_title-quality-quality_key-resolution_group-resolution_title-restricted-size_in_bytes-title,additional_data.localizations.qualities.files.content_format-drm_asset_id-id-is_adaptive-licence_server_url-mdrm_asset_id-size_in_bytes-url,additional_data.localizations.storyboard.content_format-height-id-url-width,additional_data.localizations.subtitles.available-comment-force-id-restricted-url,additional_data.localizations.subtitles.localization_type.description-id-short_title-title,additional_data.localizations.subtitles.localization_type.lang.id-name-selfname-title,additional_data.localizations.subtitles.subtitle_type.description-id-short_title-title,additional_data.localizations.subtitles.subtitle_type.lang.id-name-selfname-title,additional_data.preview.content_format-url,compilation.episode_count-hru-id-title,compilation.seasons.allow_download-content_paid_types-downloadable-episode_count-fake-isDrmOnly-max_episode-min_episode-number-purchasable-purchased-season_id-title-used_to_be_paid,compilation.seasons.ivi_release_info.date_interval_max-date_interval_min,extra_properties.creative_background_left-creative_background_right-creative_logo-fading_series-fading_series_creative_description-fading_series_creative_title-fading_thumbnail_overlay-future_avod-future_est-future_svod-soon_ivi,ivi_release_info.date_interval_max-date_interval_min,localizations.audio_type-available-comment-credits_begin_time-default_big_screen_quality_key-default_small_screen_quality_key-duration-restricted,localizations.localization_type.description-id-short_title-title,localizations.localization_type.lang.id-name-selfname-title,localizations.markers.finish-start-type,localizations.qualities.available-dynamic_range_type-is_3d-modification_title-quality-quality_key-resolution_group-resolution_title-restricted-size_in_bytes-title,localizations.qualities.files.content_format-drm_asset_id-id-is_adaptive-licence_server_url-mdrm_asset_id-size_in_bytes-url,localizations.storyboard.content_format-height-id-url-width,localizations.subtitles.available-comment-force-id-restricted-url,localizations.subtitles.localization_type.description-id-short_title-title,localizations.subtitles.localization_type.lang.id-name-selfname-title,localizations.subtitles.subtitle_type.description-id-short_title-title,localizations.subtitles.subtitle_type.lang.id-name-selfname-title,poster.content_format-id-path-type-url,posters.content_format-id-path-type-url,preview.content_format-id-path-type-url,promo_images.content_format-url,properties.property-property_id-value-value_id,rating.ready.actors-director-main-pretty-story,seasons.allow_download-content_paid_types-downloadable-episode_count-fake-isDrmOnly-max_episode-min_episode-number-purchasable-purchased-season_id-title-used_to_be_paid,seasons.ivi_release_info.date_interval_max-date_interval_min,shields.ds_style-id-short_name-type,subscription_names.brand-id-name-style,subtitles.available-comment-force-id-restricted-url,subtitles.localization_type.description-id-short_title-title,subtitles.localization_type.lang.id-name-selfname-title,subtitles.subtitle_type.description-id-short_title-title,subtitles.subtitle_type.lang.id-name-selfname-title,thumbs.content_format-id-path-type-url"
    }

    /**
     * Builds a copy by assigning every property onto a new instance from create. Booleans, numbers
     * and strings are shared by plain assignment, int arrays get new arrays through copyOf, and
     * each nested model object or object array is handed to Copier together with its class, so how
     * deep those copies go is settled by Copier rather than here. The property set matches equals,
     * so a clone compares equal to its source when Copier's copies compare equal to their
     * originals.
     */
    override fun clone(source: PurchasedCollection): PurchasedCollection {
        val clone: PurchasedCollection = create()
        clone.tech_3d_available = source.tech_3d_available
        clone.tech_3d_available_all = source.tech_3d_available_all
        // Object arrays go through Copier.cloneArray with the element class instead of copyOf,
        // because copyOf would give a new array whose slots still point at the same
        // AdditionalDataInfo objects as the source.
        clone.additional_data = Copier.cloneArray(source.additional_data, AdditionalDataInfo::class.java)
        clone.allow_download = source.allow_download
        clone.badgeName = source.badgeName
        // The elements are integers, so the copy from copyOf is fully separate: changing
        // clone.categories never changes source.categories. The ?. operator leaves a null array
        // null instead of throwing.
        clone.categories = source.categories?.copyOf()
        clone.compilation = Copier.cloneObject(source.compilation, Compilation::class.java)
        clone.compilation_title = source.compilation_title
        clone.content_paid_types = Copier.cloneArray(source.content_paid_types, ContentPaidType::class.java)
        clone.country = source.country
        clone.description = source.description
        clone.drmOnly = source.drmOnly
        clone.duration = source.duration
        clone.duration_minutes = source.duration_minutes
        clone.tech_dv_available = source.tech_dv_available
        clone.tech_dv_available_all = source.tech_dv_available_all
        clone.episode = source.episode
        clone.episode_count = source.episode_count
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
        clone.isVirtualSeason = source.isVirtualSeason
        clone.ivi_pseudo_release_date = source.ivi_pseudo_release_date
        clone.ivi_rating_10 = source.ivi_rating_10
        clone.ivi_release_date = source.ivi_release_date
        clone.ivi_release_info = Copier.cloneObject(source.ivi_release_info, ReleaseInfo::class.java)
        clone.kind = source.kind
        clone.kp_rating = source.kp_rating
        clone.localizations = Copier.cloneArray(source.localizations, DescriptorLocalization::class.java)
        clone.poster = Copier.cloneArray(source.poster, Image::class.java)
        clone.poster_originals = Copier.cloneArray(source.poster_originals, Image::class.java)
        clone.preorderable = source.preorderable
        clone.preview = Copier.cloneArray(source.preview, Image::class.java)
        clone.productOptions = Copier.cloneObject(source.productOptions, ProductOptions::class.java)
        clone.promo_images = Copier.cloneArray(source.promo_images, PromoImage::class.java)
        clone.properties = Copier.cloneArray(source.properties, Property::class.java)
        clone.purchased_seasons_count = source.purchased_seasons_count
        clone.rating = Copier.cloneObject(source.rating, Rating::class.java)
        clone.replicas = source.replicas?.copyOf()
        clone.replicasProductOptions = Copier.cloneArray(source.replicasProductOptions, ProductOptions::class.java)
        // restrict is handled as a boxed java.lang.Integer via Int::class.javaObjectType, the same
        // object path it takes in read and write, instead of the plain assignment used for season
        // and the other integer properties.
        clone.restrict = Copier.cloneObject(source.restrict, Int::class.javaObjectType)
        clone.season = source.season
        clone.season_title = source.season_title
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
        clone.watch_time = source.watch_time
        clone.year = source.year
        clone.years = source.years?.copyOf()
        return clone
    }

    /**
     * Compares every property that clone copies, in the same sequence, stopping at the first
     * mismatch because of the && chain. Strings, numbers, booleans and nested objects use Kotlin
     * == or Objects.equals, both of which treat two nulls as equal. Arrays use contentEquals,
     * which walks the elements and compares each with its own equals, so two distinct arrays
     * holding equal elements match, while a null array never matches an empty one.
     */
    override fun equals(obj1: PurchasedCollection, obj2: PurchasedCollection): Boolean {
        // The Float ratings are compared with ==, which for a non-null Kotlin Float follows IEEE
        // rules: 0.0f equals -0.0f, and a NaN rating equals nothing, not even the same NaN on the
        // other object.
        return ((obj1.tech_3d_available == obj2.tech_3d_available) && (obj1.tech_3d_available_all == obj2.tech_3d_available_all)
                && (obj1.additional_data.contentEquals(obj2.additional_data)) && (obj1.allow_download == obj2.allow_download)
                && (obj1.badgeName == obj2.badgeName) && (obj1.categories.contentEquals(obj2.categories))
                && (Objects.equals(obj1.compilation, obj2.compilation)) && (obj1.compilation_title == obj2.compilation_title)
                && (obj1.content_paid_types.contentEquals(obj2.content_paid_types)) && (obj1.country == obj2.country)
                && (obj1.description == obj2.description) && (obj1.drmOnly == obj2.drmOnly) && (obj1.duration == obj2.duration)
                && (obj1.duration_minutes == obj2.duration_minutes) && (obj1.tech_dv_available == obj2.tech_dv_available)
                && (obj1.tech_dv_available_all == obj2.tech_dv_available_all) && (obj1.episode == obj2.episode) && (obj1.episode_count == obj2.episode_count)
                && (Objects.equals(obj1.extra_properties, obj2.extra_properties)) && (obj1.fake == obj2.fake)
                && (obj1.tech_full_hd_available == obj2.tech_full_hd_available)
                && (obj1.tech_full_hd_available_all == obj2.tech_full_hd_available_all) && (obj1.genres.contentEquals(obj2.genres))
                && (obj1.tech_5_1_available == obj2.tech_5_1_available)
                && (obj1.has_awards == obj2.has_awards) && (obj1.has_creators == obj2.has_creators) && (obj1.has_reviews == obj2.has_reviews)
                && (obj1.tech_hd_available == obj2.tech_hd_available) && (obj1.tech_hd_available_all == obj2.tech_hd_available_all)
                && (obj1.tech_hdr_available == obj2.tech_hdr_available) && (obj1.tech_hdr_available_all == obj2.tech_hdr_available_all)
                && (obj1.tech_hdr_plus_available == obj2.tech_hdr_plus_available)
                && (obj1.tech_hdr_plus_available_all == obj2.tech_hdr_plus_available_all) && (obj1.hru == obj2.hru) && (obj1.id == obj2.id)
                && (obj1.imdb_rating == obj2.imdb_rating) && (obj1.is_mobile_package_available == obj2.is_mobile_package_available)
                && (obj1.isVirtualSeason == obj2.isVirtualSeason) && (obj1.ivi_pseudo_release_date == obj2.ivi_pseudo_release_date)
                && (obj1.ivi_rating_10 == obj2.ivi_rating_10) && (obj1.ivi_release_date == obj2.ivi_release_date)
                && (Objects.equals(obj1.ivi_release_info, obj2.ivi_release_info)) && (obj1.kind == obj2.kind)
                && (obj1.kp_rating == obj2.kp_rating) && (obj1.localizations.contentEquals(obj2.localizations))
                && (obj1.poster.contentEquals(obj2.poster)) && (obj1.poster_originals.contentEquals(obj2.poster_originals))
                && (obj1.preorderable == obj2.preorderable) && (obj1.preview.contentEquals(obj2.preview)) && (obj1.productOptions == obj2.productOptions)
                && (obj1.promo_images.contentEquals(obj2.promo_images)) && (obj1.properties.contentEquals(obj2.properties))
                && (obj1.purchased_seasons_count == obj2.purchased_seasons_count) && (Objects.equals(obj1.rating, obj2.rating))
                && (obj1.replicas.contentEquals(obj2.replicas)) && (obj1.replicasProductOptions.contentEquals(obj2.replicasProductOptions))
                && (obj1.restrict == obj2.restrict) && (obj1.season == obj2.season) && (obj1.season_title == obj2.season_title)
                && (obj1.seasons.contentEquals(obj2.seasons))
                && (obj1.share_link == obj2.share_link) && (obj1.shields.contentEquals(obj2.shields))
                && (obj1.subscription_names.contentEquals(obj2.subscription_names))
                && (obj1.subtitles.contentEquals(obj2.subtitles)) && (obj1.synopsis == obj2.synopsis)
                && (obj1.thumb_originals.contentEquals(obj2.thumb_originals)) && (obj1.title == obj2.title)
                && (obj1.tech_uhd_available == obj2.tech_uhd_available) && (obj1.tech_uhd_available_all == obj2.tech_uhd_available_all)
                && (obj1.unavailable_on_current_subsite == obj2.unavailable_on_current_subsite) && (obj1.used_to_be_paid == obj2.used_to_be_paid)
                && (obj1.watch_time == obj2.watch_time) && (obj1.year == obj2.year) && (obj1.years.contentEquals(obj2.years)))
    }

    /**
     * Folds every property compared by equals into one Int with the multiply-by-31 scheme, in the
     * same sequence, so two objects equal under equals get the same hash. Arithmetic is plain Int
     * and wraps on overflow without error, which is expected after this many terms. Worked start:
     * tech_3d_available true and tech_3d_available_all false give 31*1+1231 = 1262, then
     * 31*1262+1237 = 40359, and each later term repeats the step.
     */
    override fun hashCode(obj: PurchasedCollection): Int {
        var hash = 1
        // Booleans contribute 1231 for true and 1237 for false, the same values
        // java.lang.Boolean.hashCode uses.
        hash = 31 * hash + if (obj.tech_3d_available) 1231 else 1237
        hash = 31 * hash + if (obj.tech_3d_available_all) 1231 else 1237
        // contentHashCode hashes the elements, which keeps it in agreement with the contentEquals
        // check in equals; the array's own hashCode depends on identity and would give equal
        // objects different hashes. Following java.util.Arrays.hashCode, an empty array
        // contributes 1 and a null one 0.
        hash = 31 * hash + obj.additional_data.contentHashCode()
        hash = 31 * hash + if (obj.allow_download) 1231 else 1237
        // Nullable references add 0 when null, matching equals, where two nulls compare equal.
        hash = 31 * hash + (obj.badgeName?.hashCode() ?: 0)
        hash = 31 * hash + (obj.categories?.contentHashCode() ?: 0)
        hash = 31 * hash + (obj.compilation?.hashCode() ?: 0)
        hash = 31 * hash + (obj.compilation_title?.hashCode() ?: 0)
        hash = 31 * hash + obj.content_paid_types.contentHashCode()
        hash = 31 * hash + obj.country
        hash = 31 * hash + (obj.description?.hashCode() ?: 0)
        hash = 31 * hash + if (obj.drmOnly) 1231 else 1237
        hash = 31 * hash + (obj.duration?.hashCode() ?: 0)
        hash = 31 * hash + obj.duration_minutes
        hash = 31 * hash + if (obj.tech_dv_available) 1231 else 1237
        hash = 31 * hash + if (obj.tech_dv_available_all) 1231 else 1237
        hash = 31 * hash + obj.episode
        hash = 31 * hash + obj.episode_count
        hash = 31 * hash + (obj.extra_properties?.hashCode() ?: 0)
        hash = 31 * hash + if (obj.fake) 1231 else 1237
        hash = 31 * hash + if (obj.tech_full_hd_available) 1231 else 1237
        hash = 31 * hash + if (obj.tech_full_hd_available_all) 1231 else 1237
        hash = 31 * hash + (obj.genres?.contentHashCode() ?: 0)
        hash = 31 * hash + if (obj.tech_5_1_available) 1231 else 1237
        hash = 31 * hash + if (obj.has_awards) 1231 else 1237
        hash = 31 * hash + if (obj.has_creators) 1231 else 1237
        hash = 31 * hash + if (obj.has_reviews) 1231 else 1237
        hash = 31 * hash + if (obj.tech_hd_available) 1231 else 1237
        hash = 31 * hash + if (obj.tech_hd_available_all) 1231 else 1237
        hash = 31 * hash + if (obj.tech_hdr_available) 1231 else 1237
        hash = 31 * hash + if (obj.tech_hdr_available_all) 1231 else 1237
        hash = 31 * hash + if (obj.tech_hdr_plus_available) 1231 else 1237
        hash = 31 * hash + if (obj.tech_hdr_plus_available_all) 1231 else 1237
        hash = 31 * hash + (obj.hru?.hashCode() ?: 0)
        hash = 31 * hash + obj.id
        // Floats are truncated toward zero before mixing, so an imdb_rating of 7.9 and one of 7.1
        // both add 7. That loses detail but stays consistent with equals, because equal floats
        // always truncate to the same Int; 0.0f and -0.0f both give 0, and NaN also gives 0.
        hash = 31 * hash + obj.imdb_rating.toInt()
        hash = 31 * hash + if (obj.is_mobile_package_available) 1231 else 1237
        hash = 31 * hash + if (obj.isVirtualSeason) 1231 else 1237
        hash = 31 * hash + (obj.ivi_pseudo_release_date?.hashCode() ?: 0)
        hash = 31 * hash + obj.ivi_rating_10.toInt()
        hash = 31 * hash + (obj.ivi_release_date?.hashCode() ?: 0)
        hash = 31 * hash + (obj.ivi_release_info?.hashCode() ?: 0)
        hash = 31 * hash + obj.kind
        hash = 31 * hash + obj.kp_rating.toInt()
        hash = 31 * hash + obj.localizations.contentHashCode()
        hash = 31 * hash + obj.poster.contentHashCode()
        hash = 31 * hash + obj.poster_originals.contentHashCode()
        hash = 31 * hash + if (obj.preorderable) 1231 else 1237
        hash = 31 * hash + obj.preview.contentHashCode()
        hash = 31 * hash + (obj.productOptions?.hashCode() ?: 0)
        hash = 31 * hash + obj.promo_images.contentHashCode()
        hash = 31 * hash + obj.properties.contentHashCode()
        hash = 31 * hash + obj.purchased_seasons_count
        hash = 31 * hash + (obj.rating?.hashCode() ?: 0)
        hash = 31 * hash + (obj.replicas?.contentHashCode() ?: 0)
        hash = 31 * hash + obj.replicasProductOptions.contentHashCode()
        // A null restrict adds 0, and a present one adds its Integer hash, which is the int value
        // itself.
        hash = 31 * hash + (obj.restrict?.hashCode() ?: 0)
        hash = 31 * hash + obj.season
        hash = 31 * hash + (obj.season_title?.hashCode() ?: 0)
        hash = 31 * hash + obj.seasons.contentHashCode()
        hash = 31 * hash + (obj.share_link?.hashCode() ?: 0)
        hash = 31 * hash + obj.shields.contentHashCode()
        hash = 31 * hash + obj.subscription_names.contentHashCode()
        hash = 31 * hash + obj.subtitles.contentHashCode()
        hash = 31 * hash + (obj.synopsis?.hashCode() ?: 0)
        hash = 31 * hash + obj.thumb_originals.contentHashCode()
        hash = 31 * hash + (obj.title?.hashCode() ?: 0)
        hash = 31 * hash + if (obj.tech_uhd_available) 1231 else 1237
        hash = 31 * hash + if (obj.tech_uhd_available_all) 1231 else 1237
        hash = 31 * hash + if (obj.unavailable_on_current_subsite) 1231 else 1237
        hash = 31 * hash + if (obj.used_to_be_paid) 1231 else 1237
        hash = 31 * hash + obj.watch_time
        hash = 31 * hash + obj.year
        hash = 31 * hash + obj.years.contentHashCode()
        return hash
    }

    /**
     * Renders one line of the form { _class_=ru.valvonex.models.content.PurchasedCollection,
     * name=value, ... } using Kotlin property names rather than JSON keys, in the same sequence as
     * equals. Arrays are shown through contentToString so their elements appear instead of a
     * type-and-identity string, nested objects rely on their own toString, and a null value is
     * written as the text null by StringBuilder.append.
     */
    override fun toString(obj: PurchasedCollection): String {
        val builder: StringBuilder = StringBuilder()
        // The class name is a literal string, so moving or renaming PurchasedCollection leaves the
        // old name in this output.
        builder.append("{ _class_=ru.valvonex.models.content.PurchasedCollection, tech_3d_available=").append(obj.tech_3d_available)
        builder.append(", tech_3d_available_all=").append(obj.tech_3d_available_all).append(", additional_data=")
        // contentToString prints each element through its own toString inside square brackets, for
        // example [a, b], so the detail shown depends on AdditionalDataInfo's toString.
        builder.append(obj.additional_data.contentToString())
        builder.append(", allow_download=").append(obj.allow_download).append(", badgeName=")
        builder.append(obj.badgeName)
        // For a null categories array the ?. operator passes null to append, which writes the text
        // null, so a missing array and an empty one ([]) stay distinguishable.
        builder.append(", categories=").append(obj.categories?.contentToString()).append(", compilation=")
        builder.append(obj.compilation)
        builder.append(", compilation_title=").append(obj.compilation_title).append(", content_paid_types=")
        builder.append(obj.content_paid_types.contentToString())
        builder.append(", country=").append(obj.country).append(", description=").append(obj.description)
        builder.append(", drmOnly=").append(obj.drmOnly).append(", duration=").append(obj.duration)
        builder.append(", duration_minutes=").append(obj.duration_minutes).append(", tech_dv_available=").append(
            obj.tech_dv_available
        )
        builder.append(", tech_dv_available_all=").append(obj.tech_dv_available_all).append(", episode=")
        builder.append(obj.episode).append(", episode_count=").append(obj.episode_count)
        builder.append(", extra_properties=").append(obj.extra_properties).append(", fake=").append(obj.fake)
        builder.append(", tech_full_hd_available=").append(obj.tech_full_hd_available).append(", tech_full_hd_available_all=").append(
            obj.tech_full_hd_available_all
        )
        builder.append(", genres=").append(obj.genres?.contentToString()).append(", tech_5_1_available=")
        builder.append(obj.tech_5_1_available).append(", has_awards=").append(obj.has_awards)
        builder.append(", has_creators=").append(obj.has_creators).append(", has_reviews=").append(
            obj.has_reviews
        )
        builder.append(", tech_hd_available=").append(obj.tech_hd_available).append(", tech_hd_available_all=").append(
            obj.tech_hd_available_all
        )
        builder.append(", tech_hdr_available=").append(obj.tech_hdr_available).append(", tech_hdr_available_all=").append(
            obj.tech_hdr_available_all
        )
        builder.append(", tech_hdr_plus_available=").append(obj.tech_hdr_plus_available).append(", tech_hdr_plus_available_all=").append(
            obj.tech_hdr_plus_available_all
        )
        builder.append(", hru=").append(obj.hru).append(", id=").append(obj.id)
        builder.append(", imdb_rating=").append(obj.imdb_rating).append(", is_mobile_package_available=").append(
            obj.is_mobile_package_available
        )
        builder.append(", isVirtualSeason=").append(obj.isVirtualSeason).append(", ivi_pseudo_release_date=").append(
            obj.ivi_pseudo_release_date
        )
        builder.append(", ivi_rating_10=").append(obj.ivi_rating_10).append(", ivi_release_date=").append(
            obj.ivi_release_date
        )
        builder.append(", ivi_release_info=").append(obj.ivi_release_info).append(", kind=").append(obj.kind)
        builder.append(", kp_rating=").append(obj.kp_rating).append(", localizations=")
        builder.append(obj.localizations.contentToString())
        builder.append(", poster=").append(obj.poster.contentToString()).append(", poster_originals=")
        builder.append(obj.poster_originals.contentToString())
        builder.append(", preorderable=").append(obj.preorderable).append(", preview=")
        builder.append(obj.preview.contentToString())
        builder.append(", productOptions=").append(obj.productOptions).append(", promo_images=")
        builder.append(obj.promo_images.contentToString())
        builder.append(", properties=").append(obj.properties.contentToString())
        builder.append(", purchased_seasons_count=").append(obj.purchased_seasons_count).append(", rating=")
        builder.append(obj.rating)
        builder.append(", replicas=").append(obj.replicas?.contentToString()).append(", replicasProductOptions=")
        builder.append(obj.replicasProductOptions.contentToString())
        builder.append(", restrict=").append(obj.restrict).append(", season=").append(obj.season)
        builder.append(", season_title=").append(obj.season_title).append(", seasons=")
        builder.append(obj.seasons.contentToString())
        builder.append(", share_link=").append(obj.share_link).append(", shields=")
        builder.append(obj.shields.contentToString())
        builder.append(", subscription_names=").append(obj.subscription_names.contentToString()).append(", subtitles=")
        builder.append(obj.subtitles.contentToString())
        builder.append(", synopsis=").append(obj.synopsis).append(", thumb_originals=")
        builder.append(obj.thumb_originals.contentToString())
        builder.append(", title=").append(obj.title).append(", tech_uhd_available=").append(
            obj.tech_uhd_available
        )
        builder.append(", tech_uhd_available_all=").append(obj.tech_uhd_available_all).append(", unavailable_on_current_subsite=")
        builder.append(obj.unavailable_on_current_subsite).append(", used_to_be_paid=")
        builder.append(obj.used_to_be_paid).append(", watch_time=").append(obj.watch_time)
        builder.append(", year=").append(obj.year).append(", years=").append(obj.years.contentToString())
        // The closing space and brace mirror the opening brace and space written with the class
        // name.
        builder.append(" }")
        return builder.toString()
    }

    /**
     * Fills an existing object from a parcel by reading every property in one fixed sequence; no
     * names or tags are stored, so each line here must pair with the line at the same position in
     * write. Inserting, removing or reordering a line on only one side shifts every later value,
     * for example a boolean would be consumed where an int was written, and all following
     * properties come out wrong. Booleans, arrays and nested objects use Serializer helpers, while
     * ints, floats and strings use the parcel directly.
     */
    override fun read(obj: PurchasedCollection, parcel: Parcel) {
        obj.tech_3d_available = Serializer.readBoolean(parcel)
        obj.tech_3d_available_all = Serializer.readBoolean(parcel)
        obj.additional_data = Serializer.readArray(parcel, AdditionalDataInfo::class.java)
        obj.allow_download = Serializer.readBoolean(parcel)
        // intern() runs only when the string is present, so a null written by write comes back as
        // null; repeated values such as the same badge name across many objects then share a
        // single String instance.
        obj.badgeName = parcel.readString()?.intern()
        obj.categories = Serializer.readIntArray(parcel)
        obj.compilation = Serializer.read(parcel, Compilation::class.java)
        obj.compilation_title = parcel.readString()?.intern()
        // content_paid_types is the only enum array; its readEnumArray here and writeEnumArray in
        // write must stay a matched pair.
        obj.content_paid_types = Serializer.readEnumArray(parcel, ContentPaidType::class.java)
        obj.country = parcel.readInt()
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
        obj.poster = Serializer.readArray(parcel, Image::class.java)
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
        // restrict takes the generic object path with the boxed Integer class, matching write,
        // whereas season on the next line uses raw readInt; switching one of these kinds on only
        // one side would break the layout from that point on.
        obj.restrict = Serializer.read(parcel, Int::class.javaObjectType)
        obj.season = parcel.readInt()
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
        obj.watch_time = parcel.readInt()
        obj.year = parcel.readInt()
        // years is the last value read; anything appended after it in write must be read here
        // after this line.
        obj.years = Serializer.readIntArray(parcel)
    }

    /**
     * Writes every property in exactly the sequence read consumes them. The parcel carries no
     * per-field markers, so this method and read form a single format: adding a property means
     * adding a line at the same position in both, with the same helper kind on each side.
     */
    override fun write(obj: PurchasedCollection, parcel: Parcel) {
        // Booleans go through Serializer.writeBoolean and come back through
        // Serializer.readBoolean, so a boolean must always be read with that helper rather than a
        // raw parcel method.
        Serializer.writeBoolean(parcel, obj.tech_3d_available)
        Serializer.writeBoolean(parcel, obj.tech_3d_available_all)
        Serializer.writeArray(parcel, obj.additional_data, AdditionalDataInfo::class.java)
        Serializer.writeBoolean(parcel, obj.allow_download)
        // Strings are written as they stand and may be null; interning happens only on the read
        // side.
        parcel.writeString(obj.badgeName)
        Serializer.writeIntArray(parcel, obj.categories)
        Serializer.write(parcel, obj.compilation, Compilation::class.java)
        parcel.writeString(obj.compilation_title)
        Serializer.writeEnumArray(parcel, obj.content_paid_types, ContentPaidType::class.java)
        parcel.writeInt(obj.country)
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
        Serializer.writeBoolean(parcel, obj.isVirtualSeason)
        parcel.writeString(obj.ivi_pseudo_release_date)
        parcel.writeFloat(obj.ivi_rating_10)
        parcel.writeString(obj.ivi_release_date)
        Serializer.write(parcel, obj.ivi_release_info, ReleaseInfo::class.java)
        parcel.writeInt(obj.kind)
        parcel.writeFloat(obj.kp_rating)
        Serializer.writeArray(parcel, obj.localizations, DescriptorLocalization::class.java)
        Serializer.writeArray(parcel, obj.poster, Image::class.java)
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
        // Mirrors the boxed-Integer read of restrict in read, at the same position in the
        // sequence.
        Serializer.write(parcel, obj.restrict, Int::class.javaObjectType)
        parcel.writeInt(obj.season)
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
        parcel.writeInt(obj.watch_time)
        parcel.writeInt(obj.year)
        Serializer.writeIntArray(parcel, obj.years)
    }

    /**
     * Handles one JSON key at a time. The caller has already consumed the key name, and the
     * getValueAsString calls read the current token, so json must be sitting on that key's value.
     * A recognised key converts the value, stores it on obj and returns true; an unrecognised key
     * falls through to return false and leaves obj untouched. Matching is exact and
     * case-sensitive, a key that arrives twice overwrites the earlier value, and source is passed
     * unchanged to readObject and readArray and is used nowhere else.
     */
    @Throws(IOException::class)
    override fun read(fieldName: String, obj: PurchasedCollection, json: JsonParser, source: JsonNode?): Boolean {
        // Branches appear in no meaningful order and no key is repeated, so moving a branch does
        // not change which branch runs; each branch returns at once, so none falls through to the
        // false at the end.
        when (fieldName) {
            "compilation_title" -> {
                // Jackson's getValueAsString gives null for a JSON null, and the ?. operator then
                // skips intern, so compilation_title becomes null rather than the text null.
                obj.compilation_title = json.getValueAsString()?.intern()
                return true
            }
            "compilation" -> {
                // Nested objects go through JacksonJsoner.readObject with the target class and the
                // source node; the result replaces any compilation set earlier, including one set
                // by an earlier duplicate key.
                obj.compilation = JacksonJsoner.readObject(json, source, Compilation::class.java)
                return true
            }
            "hdr10_available_all" -> {
                // JSON keys and property names differ for many flags: hdr10_available_all fills
                // tech_hdr_available_all, the 3d, dv, fullhd, hd, hdr10plus and uhd keys likewise
                // fill tech_ properties, and has_5_1 fills tech_5_1_available. Trace a value by
                // its JSON key, not by its property name.
                obj.tech_hdr_available_all = JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "duration" -> {
                obj.duration = json.getValueAsString()?.intern()
                return true
            }
            "share_link" -> {
                obj.share_link = json.getValueAsString()?.intern()
                return true
            }
            "description" -> {
                obj.description = json.getValueAsString()?.intern()
                return true
            }
            "hdr10plus_available" -> {
                obj.tech_hdr_plus_available = JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "fullhd_available" -> {
                obj.tech_full_hd_available = JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "extra_properties" -> {
                obj.extra_properties = JacksonJsoner.readObject(json, source, ExtraProperties::class.java)
                return true
            }
            "ivi_release_date" -> {
                obj.ivi_release_date = json.getValueAsString()?.intern()
                return true
            }
            "ivi_release_info" -> {
                obj.ivi_release_info = JacksonJsoner.readObject(json, source, ReleaseInfo::class.java)
                return true
            }
            "episode" -> {
                // Integer keys go through tryParseInteger; the result is stored as a plain Int
                // with no range check here, so whatever that helper returns for a value it cannot
                // parse ends up in the property.
                obj.episode = JacksonJsoner.tryParseInteger(json)
                return true
            }
            "is_virtual_season" -> {
                obj.isVirtualSeason = JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "episode_count" -> {
                obj.episode_count = JacksonJsoner.tryParseInteger(json)
                return true
            }
            "subscription_names" -> {
                obj.subscription_names = JacksonJsoner.readArray(json, source, SubscriptionName::class.java)
                return true
            }
            "productOptions" -> {
                // productOptions and replicasProductOptions are matched by camelCase keys, unlike
                // the snake_case keys of most branches, and neither key appears in
                // getFieldsParameter.
                obj.productOptions = JacksonJsoner.readObject(json, source, ProductOptions::class.java)
                return true
            }
            "genres" -> {
                // genres, replicas, years and categories are int arrays read with readIntArray,
                // which takes neither a class token nor the source node.
                obj.genres = JacksonJsoner.readIntArray(json)
                return true
            }
            "has_creators" -> {
                obj.has_creators = JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "hd_available" -> {
                obj.tech_hd_available = JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "poster" -> {
                obj.poster = JacksonJsoner.readArray(json, source, Image::class.java)
                return true
            }
            "uhd_available" -> {
                obj.tech_uhd_available = JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "rating" -> {
                obj.rating = JacksonJsoner.readObject(json, source, Rating::class.java)
                return true
            }
            "properties" -> {
                obj.properties = JacksonJsoner.readArray(json, source, Property::class.java)
                return true
            }
            "dv_available_all" -> {
                obj.tech_dv_available_all = JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "season" -> {
                obj.season = JacksonJsoner.tryParseInteger(json)
                return true
            }
            "season_title" -> {
                obj.season_title = json.getValueAsString()?.intern()
                return true
            }
            "thumbs" -> {
                // The key thumbs fills thumb_originals, and the keys poster and posters fill two
                // different properties, poster and poster_originals; equals, toString and the
                // parcel methods use only the property names.
                obj.thumb_originals = JacksonJsoner.readArray(json, source, Image::class.java)
                return true
            }
            "unavailable_on_current_subsite" -> {
                obj.unavailable_on_current_subsite = JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "hdr10_available" -> {
                obj.tech_hdr_available = JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "kp_rating" -> {
                obj.kp_rating = JacksonJsoner.tryParseFloat(json)
                return true
            }
            "ivi_pseudo_release_date" -> {
                obj.ivi_pseudo_release_date = json.getValueAsString()?.intern()
                return true
            }
            "uhd_available_all" -> {
                obj.tech_uhd_available_all = JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "drm_only" -> {
                obj.drmOnly = JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "replicas" -> {
                obj.replicas = JacksonJsoner.readIntArray(json)
                return true
            }
            "posters" -> {
                obj.poster_originals = JacksonJsoner.readArray(json, source, Image::class.java)
                return true
            }
            "allow_download" -> {
                obj.allow_download = JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "restrict" -> {
                // restrict is read as a boxed Integer object through readObject, keeping the same
                // nullable Integer type that the parcel methods and clone use for it.
                obj.restrict = JacksonJsoner.readObject(json, source, Int::class.javaObjectType)
                return true
            }
            "preview" -> {
                obj.preview = JacksonJsoner.readArray(json, source, Image::class.java)
                return true
            }
            "hdr10plus_available_all" -> {
                obj.tech_hdr_plus_available_all = JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "is_mobile_package_available" -> {
                obj.is_mobile_package_available = JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "content_paid_types" -> {
                // content_paid_types is read with readEnumArray and the enum class, without the
                // source node that the object-array branches pass along.
                obj.content_paid_types = JacksonJsoner.readEnumArray(json, ContentPaidType::class.java)
                return true
            }
            "preorderable" -> {
                obj.preorderable = JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "additional_data" -> {
                obj.additional_data = JacksonJsoner.readArray(json, source, AdditionalDataInfo::class.java)
                return true
            }
            "watch_time" -> {
                obj.watch_time = JacksonJsoner.tryParseInteger(json)
                return true
            }
            "purchased_seasons_count" -> {
                obj.purchased_seasons_count = JacksonJsoner.tryParseInteger(json)
                return true
            }
            "hd_available_all" -> {
                obj.tech_hd_available_all = JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "id" -> {
                obj.id = JacksonJsoner.tryParseInteger(json)
                return true
            }
            "hru" -> {
                obj.hru = json.getValueAsString()?.intern()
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
                obj.title = json.getValueAsString()?.intern()
                return true
            }
            "years" -> {
                obj.years = JacksonJsoner.readIntArray(json)
                return true
            }
            "replicasProductOptions" -> {
                obj.replicasProductOptions = JacksonJsoner.readArray(json, source, ProductOptions::class.java)
                return true
            }
            "promo_images" -> {
                obj.promo_images = JacksonJsoner.readArray(json, source, PromoImage::class.java)
                return true
            }
            "duration_minutes" -> {
                obj.duration_minutes = JacksonJsoner.tryParseInteger(json)
                return true
            }
            "dv_available" -> {
                obj.tech_dv_available = JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "subtitles" -> {
                obj.subtitles = JacksonJsoner.readArray(json, source, Subtitle::class.java)
                return true
            }
            "localizations" -> {
                obj.localizations = JacksonJsoner.readArray(json, source, DescriptorLocalization::class.java)
                return true
            }
            "has_5_1" -> {
                obj.tech_5_1_available = JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "ivi_rating_10" -> {
                obj.ivi_rating_10 = JacksonJsoner.tryParseFloat(json)
                return true
            }
            "3d_available" -> {
                obj.tech_3d_available = JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "imdb_rating" -> {
                obj.imdb_rating = JacksonJsoner.tryParseFloat(json)
                return true
            }
            "country" -> {
                obj.country = JacksonJsoner.tryParseInteger(json)
                return true
            }
            "fullhd_available_all" -> {
                obj.tech_full_hd_available_all = JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "badge_name" -> {
                obj.badgeName = json.getValueAsString()?.intern()
                return true
            }
            "3d_available_all" -> {
                obj.tech_3d_available_all = JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "categories" -> {
                obj.categories = JacksonJsoner.readIntArray(json)
                return true
            }
            "used_to_be_paid" -> {
                obj.used_to_be_paid = JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "has_awards" -> {
                obj.has_awards = JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "synopsis" -> {
                obj.synopsis = json.getValueAsString()?.intern()
                return true
            }
            "seasons" -> {
                obj.seasons = JacksonJsoner.readArray(json, source, SeasonExtraInfo::class.java)
                return true
            }
            "has_reviews" -> {
                obj.has_reviews = JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "shields" -> {
                obj.shields = JacksonJsoner.readArray(json, source, ContentShield::class.java)
                return true
            }
        }
        // Reached for any key without a branch; returning false tells the caller that this mapper
        // did not consume the value.
        return false
    }

    companion object {
        /**
         * Fixed number returned by getCurrentVersion; nothing in this class computes it or
         * compares against it.
         */
        private const val VERSION = 286913108
    }
}
