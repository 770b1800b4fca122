/*
 * Maps the PurchasedSeason model through the ObjectMap contract. It creates instances and arrays,
 * copies one instance field by field, and compares and hashes two instances over the same fields.
 * It writes and reads instances to and from a Parcel in one fixed field order, prints them, and
 * fills them from JSON one key per call. The Parcel write and read methods share no state, but
 * they must agree on the position and kind of every field, so a change to one must be mirrored in
 * the other. Nested models and arrays are handed to Copier, Serializer and JacksonJsoner together
 * with their class objects.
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
import ru.valvonex.models.content.CompilationContent
import ru.valvonex.models.content.ContentPaidType
import ru.valvonex.models.content.ContentShield
import ru.valvonex.models.content.DescriptorLocalization
import ru.valvonex.models.content.ExtraProperties
import ru.valvonex.models.content.Image
import ru.valvonex.models.content.PurchasedSeason
import ru.valvonex.models.content.Rating
import ru.valvonex.models.content.ReleaseInfo
import ru.valvonex.models.content.SeasonExtraInfo
import ru.valvonex.models.content.Subtitle
import ru.valvonex.models.promo.PromoImage
import java.io.IOException
import java.util.Arrays
import java.util.Objects

/**
 * Holds no fields of its own, so one instance can serve any number of PurchasedSeason objects.
 * Every method works only on its arguments and on constants written here, so calls need no
 * ordering between them.
 */
class PurchasedSeasonObjectMap : ObjectMap<PurchasedSeason> {
    /**
     * Returns a fixed constant. No method in this class reads it, so its use lies with callers of
     * the ObjectMap contract.
     */
    override fun getCurrentVersion(): Int = -2012209544

    /**
     * Returns one comma-separated list of JSON field paths. A top-level key stands alone, such as
     * id or title. A nested group is a dotted path whose last segment joins several leaf names
     * with hyphens, so shields.ds_style-id-short_name-type names ds_style, id, short_name and type
     * under shields. The compilation.* entries largely repeat the top-level set one level down.
     * Names here follow the JSON keys that the JSON read method matches, such as posters and
     * thumbs, not the property names poster_originals and thumb_originals.
     */
    override fun getFieldsParameter(): String? = "3d_available,3d_available_all,allow_download,badge_name,categories,content_paid_types,country,description,drm_only,dv_available,dv_available_all,episode_count,fake,fullhd_available,fullhd_available_all,genres,has_5_1,has_awards,has_creators,has_reviews,hd_available,hd_available_all,hdr10_available,hdr10_available_all,hdr10plus_available,hdr10plus_available_all,hru,id,imdb_rating,is_mobile_package_available,ivi_pseudo_release_date,ivi_rating_10,ivi_release_date,kind,kp_rating,preorderable,replicas,restrict,season,share_link,synopsis,title,uhd_available,uhd_available_all,unavailable_on_current_subsite,used_to_be_paid,year,years,additional_data.additional_data_id-data_type-date_insert-is_paid-priority-title-use_for_background,additional_data.localizations.audio_type-available-comment-credits_begin_time-default_big_screen_quality_key-default_small_screen_quality_key-duration-restricted,additional_data.localizations.localization_type.description-id-short_title-title,additional_data.localizations.localization_type.lang.id-name-selfname-title,additional_data.localizations.markers.finish-start-type,additional_data.localizations.qualities.available-dynamic_range_type-is_3d-modification_title-quality-quality_key-resolution_group-resolution_title-restricted-size_in_bytes-title,additional_data.localizations.qualities.files.content_format-drm_asset_id-id-is_adaptive-licence_server_url-mdrm_asset_id-size_in_bytes-url,additional_data.localizations.storyboard.content_format-height-id-url-width,additional_data.localizations.subtitles.available-comment-force-id-restricted-url,additional_data.localizations.subtitles.localization_type.description-id-short_title-title,additional_data.localizations.subtitles.localization_type.lang.id-name-selfname-title,additional_data.localizations.subtitles.subtitle_type.description-id-short_title-title,additional_data.localizations.subtitles.subtitle_type.lang.id-name-selfname-title,additional_data.preview.content_format-url,compilation.3d_available-3d_available_all-allow_download-badge_name-categories-content_paid_types-country-description-drm_only-dv_available-dv_available_all-episode_count-fake-fullhd_available-fullhd_available_all-genres-has_5_1-has_awards-has_creators-has_reviews-hd_available-hd_available_all-hdr10_available-hdr10_available_all-hdr10plus_available-hdr10plus_available_all-hru-id-imdb_rating-is_mobile_package_available-ivi_pseudo_release_date-ivi_rating_10-ivi_release_date-kind-kp_rating-preorderable-replicas-restrict-share_link-synopsis-title-uhd_available-uhd_available_all-unavailable_on_current_subsite-used_to_be_paid-year-years,compilation.additional_data.additional_data_id-data_type-date_insert-is_paid-priority-title-use_for_background,compilation.additional_data.localizations.audio_type-available-comment-credits_begin_time-default_big_screen_quality_key-default_small_screen_quality_key-duration-restricted,compilation.additional_data.localizations.localization_type.description-id-short_title-title,compilation.additional_data.localizations.localization_type.lang.id-name-selfname-title,compilation.additional_data.localizations.markers.finish-start-type,compilation.additional_data.localizations.qualities.available-dynamic_range_type-is_3d-modification_title-quality-quality_key-resolution_group-resolution_title-restricted-size_in_bytes-title,compilation.additional_data.localizations.qualities.files.content_format-drm_asset_id-id-is_adaptive-licence_server_url-mdrm_asset_id-size_in_bytes-url,compilation.additional_data.localizations.storyboard.content_format-height-id-url-width,compilation.additional_data.localizations.subtitles.available-comment-force-id-restricted-url,compilation.additional_data.localizations.subtitles.localization_type.description-id-short_title-title,compilation.additional_data.localizations.subtitles.localization_type.lang.id-name-selfname-title,compilation.additional_data.localizations.subtitles.subtitle_type.description-id-short_title-title,compilation.additional_data.localizations.subtitles.subtitle_type.lang.id-name-selfname-title,compilation.additional_data.preview.content_format-url,compilation.extra_properties.creative_background_left-creative_background_right-creative_logo-fading_series-fading_series_creative_description-fading_series_creative_title-fading_thumbnail_overlay-future_avod-future_est-future_svod-soon_ivi,compilation.ivi_release_info.date_interval_max-date_interval_min,compilation.localizations.audio_type-available-comment-credits_begin_time-default_big_screen_quality_key-default_small_screen_quality_key-duration-restricted,compilation.localizations.localization_type.description-id-short_title-title,compilation.localizations.localization_type.lang.id-name-selfname-title,compilation.localizations.markers.finish-start-type,compilation.localizations.qualities.available-dynamic_range_type-is_3d-modification_title-quality-quality_key-resolution_group-resolution_title-restricted-size_in_bytes-title,compilation.localizations.qualities.files.content_format-drm_asset_id-id-is_adaptive-licence_server_url-mdrm_asset_id-size_in_bytes-url,compilation.localizations.storyboard.content_format-height-id-url-width,compilation.localizations.subtitles.available-comment-force-id-restricted-url,compilation.localizations.subtitles.localization_type.description-id-short_title-title,compilation.localizations.subtitles.localization_type.lang.id-name-selfname-title,compilation.localizations.subtitles.subtitle_type.description-id-short_title-title,compilation.localizations.subtitles.subtitle_type.lang.id-name-selfname-title,compilation.posters.content_format-id-path-type-url,compilation.preview.content_format-id-path-type-url,compilation.promo_images.content_format-url,compilation.properties.property-property_id-value-value_id,compilation.rating.ready.actors-director-main-pretty-story,compilation.seasons.allow_download-content_paid_types-downloadable-episode_count-fake-isDrmOnly-max_episode-min_episode-number-purchasable-purchased-season_id-title-used_to_be_paid,compilation.seasons.ivi_release_info.date_interval_max-date_interval_min,compilation.shields.ds_style-id-short_name-type,compilation.subscription_names.brand-id-name-style,compilation.subtitles.available-comment-force-id-restricted-url,compilation.subtitles.localization_type.description-id-short_title-title,compilation.subtitles.localization_type.lang.id-name-selfname-title,compilation.subtitles.subtitle_type.description-id-short_title-title,compilation.subtitles.subtitle_type.lang.id-name-selfname-title,compilation.thumbs.content_format-id-path-type-url,extra_properties.creative_background_left-creative_background_right-creative_logo-fading_series-fading_series_creative_description-fading_series_creative_title-fading_thumbnail_overlay-future_avod-future_est-future_svod-soon_ivi,ivi_release_info.date_interval_max-date_interval_min,localizations.audio_type-available-comment-credits_begin_time-default_big_screen_quality_key-default_small_screen_quality_key-duration-restricted,localizations.localization_type.description-id-short_title-title,localizations.localization_type.lang.id-name-selfname-title,localizations.markers.finish-start-type,localizations.qualities.available-dynamic_range_type-is_3d-modification_title-quality-quality_key-resolution_group-resolution_title-restricted-size_in_bytes-title,localizations.qualities.files.content_format-drm_asset_id-id-is_adaptive-licence_server_url-mdrm_asset_id-size_in_bytes-url,localizations.storyboard.content_format-height-id-url-width,localizations.subtitles.available-comment-force-id-restricted-url,localizations.subtitles.localization_type.description-id-short_title-title,localizations.subtitles.localization_type.lang.id-name-selfname-title,localizations.subtitles.subtitle_type.description-id-short_title-title,localizations.subtitles.subtitle_type.lang.id-name-selfname-title,posters.content_format-id-path-type-url,preview.content_format-id-path-type-url,promo_images.content_format-url,properties.property-property_id-value-value_id,rating.ready.actors-director-main-pretty-story,seasons.allow_download-content_paid_types-downloadable-episode_count-fake-isDrmOnly-max_episode-min_episode-number-purchasable-purchased-season_id-title-used_to_be_paid,seasons.ivi_release_info.date_interval_max-date_interval_min,shields.ds_style-id-short_name-type,subscription_names.brand-id-name-style,subtitles.available-comment-force-id-restricted-url,subtitles.localization_type.description-id-short_title-title,subtitles.localization_type.lang.id-name-selfname-title,subtitles.subtitle_type.description-id-short_title-title,subtitles.subtitle_type.lang.id-name-selfname-title,thumbs.content_format-id-path-type-url"

    /**
     * Builds the copy on a fresh instance and assigns every field that equals compares, in the
     * same order. Ints, floats, booleans and strings are assigned directly, which is enough
     * because none of them can be changed in place. Int arrays are duplicated with clone(). Nested
     * models and object arrays go through Copier with their class.
     */
    override fun clone(source: PurchasedSeason): PurchasedSeason {
        // Starting from create() makes the copy a distinct PurchasedSeason, so writing to a
        // directly assigned field of dest never touches source.
        val dest = create()
        dest.tech_3d_available = source.tech_3d_available
        dest.tech_3d_available_all = source.tech_3d_available_all
        // Copier gets the element class alongside the array, the same pattern every object array
        // below follows. How deep the elements are copied is decided inside Copier, not here.
        dest.additional_data =
            Copier.cloneArray<AdditionalDataInfo>(source.additional_data, AdditionalDataInfo::class.java)
        dest.allow_download = source.allow_download
        dest.badgeName = source.badgeName
        // The explicit null test is needed because clone() cannot be called on null. The !!
        // re-read is needed because Kotlin will not smart-cast a mutable property of another
        // object. For [3, 7] the copy is a separate [3, 7], so later edits to dest.categories
        // leave source.categories unchanged.
        dest.categories = if (source.categories == null) null else source.categories!!.clone()
        // A nested model goes through Copier rather than plain assignment, which would leave both
        // seasons pointing at one CompilationContent.
        dest.compilation = Copier.cloneObject<CompilationContent>(
            source.compilation,
            CompilationContent::class.java
        )
        dest.content_paid_types = Copier.cloneArray<ContentPaidType>(
            source.content_paid_types,
            ContentPaidType::class.java
        )
        dest.country = source.country
        dest.description = source.description
        dest.drmOnly = source.drmOnly
        // duration is a string, read and written with readString and writeString, while
        // duration_minutes is a plain Int. Both are copied by assignment.
        dest.duration = source.duration
        dest.duration_minutes = source.duration_minutes
        dest.tech_dv_available = source.tech_dv_available
        dest.tech_dv_available_all = source.tech_dv_available_all
        dest.episode_count = source.episode_count
        dest.extra_properties = Copier.cloneObject<ExtraProperties>(
            source.extra_properties,
            ExtraProperties::class.java
        )
        dest.fake = source.fake
        dest.tech_full_hd_available = source.tech_full_hd_available
        dest.tech_full_hd_available_all = source.tech_full_hd_available_all
        // genres uses the same null-tested clone() as categories, so a null genres array stays
        // null in the copy and is never turned into an empty one.
        dest.genres = if (source.genres == null) null else source.genres!!.clone()
        dest.tech_5_1_available = source.tech_5_1_available
        dest.has_awards = source.has_awards
        dest.has_creators = source.has_creators
        dest.has_reviews = source.has_reviews
        dest.tech_hd_available = source.tech_hd_available
        dest.tech_hd_available_all = source.tech_hd_available_all
        dest.tech_hdr_available = source.tech_hdr_available
        dest.tech_hdr_available_all = source.tech_hdr_available_all
        dest.tech_hdr_plus_available = source.tech_hdr_plus_available
        dest.tech_hdr_plus_available_all = source.tech_hdr_plus_available_all
        dest.hru = source.hru
        dest.id = source.id
        dest.imdb_rating = source.imdb_rating
        dest.is_mobile_package_available = source.is_mobile_package_available
        dest.ivi_pseudo_release_date = source.ivi_pseudo_release_date
        dest.ivi_rating_10 = source.ivi_rating_10
        dest.ivi_release_date = source.ivi_release_date
        dest.ivi_release_info = Copier.cloneObject<ReleaseInfo>(
            source.ivi_release_info,
            ReleaseInfo::class.java
        )
        dest.kind = source.kind
        dest.kp_rating = source.kp_rating
        dest.localizations =
            Copier.cloneArray<DescriptorLocalization>(
                source.localizations,
                DescriptorLocalization::class.java
            )
        // poster_originals, preview and thumb_originals are three separate Image arrays. JSON
        // fills them from the keys posters, preview and thumbs.
        dest.poster_originals =
            Copier.cloneArray<Image>(source.poster_originals, Image::class.java)
        dest.preorderable = source.preorderable
        dest.preview = Copier.cloneArray<Image>(source.preview, Image::class.java)
        dest.productOptions = Copier.cloneObject<ProductOptions>(
            source.productOptions,
            ProductOptions::class.java
        )
        dest.promo_images =
            Copier.cloneArray<PromoImage>(source.promo_images, PromoImage::class.java)
        dest.properties =
            Copier.cloneArray<Property>(source.properties, Property::class.java)
        dest.purchased_seasons_count = source.purchased_seasons_count
        dest.rating = Copier.cloneObject<Rating>(source.rating, Rating::class.java)
        dest.replicas = if (source.replicas == null) null else source.replicas!!.clone()
        // replicas is an int array copied with clone(), while replicasProductOptions is a
        // ProductOptions array copied through Copier. The two are independent fields.
        dest.replicasProductOptions = Copier.cloneArray<ProductOptions>(
            source.replicasProductOptions,
            ProductOptions::class.java
        )
        // restrict is a nullable boxed Int. Int::class.javaObjectType passes java.lang.Integer
        // rather than the primitive int class, which has no null value. The same javaObjectType is
        // used for restrict in the Parcel and JSON methods.
        dest.restrict = Copier.cloneObject<Int>(source.restrict, Int::class.javaObjectType)
        dest.season = source.season
        dest.seasons =
            Copier.cloneArray<SeasonExtraInfo>(source.seasons, SeasonExtraInfo::class.java)
        dest.share_link = source.share_link
        dest.shields =
            Copier.cloneArray<ContentShield>(source.shields, ContentShield::class.java)
        dest.subscription_names = Copier.cloneArray<SubscriptionName>(
            source.subscription_names,
            SubscriptionName::class.java
        )
        dest.subtitles = Copier.cloneArray<Subtitle>(source.subtitles, Subtitle::class.java)
        dest.synopsis = source.synopsis
        dest.thumb_originals =
            Copier.cloneArray<Image>(source.thumb_originals, Image::class.java)
        dest.title = source.title
        dest.tech_uhd_available = source.tech_uhd_available
        dest.tech_uhd_available_all = source.tech_uhd_available_all
        dest.unavailable_on_current_subsite = source.unavailable_on_current_subsite
        dest.used_to_be_paid = source.used_to_be_paid
        dest.year = source.year
        dest.years = if (source.years == null) null else source.years!!.clone()
        // At this point dest shares no int array with source. Whether it shares nested models
        // depends on what Copier returned.
        return dest
    }

    /**
     * clone() builds on this instance. The no-argument constructor's defaults also remain in any
     * field whose key the JSON reader is never given.
     */
    override fun create(): PurchasedSeason {
        return PurchasedSeason()
    }

    /**
     * Returns an array of count empty slots for callers to fill: count 3 gives [null, null, null],
     * and 0 gives an empty array. A negative count throws NegativeArraySizeException.
     */
    override fun createArray(count: Int): Array<PurchasedSeason?> {
        return arrayOfNulls<PurchasedSeason>(count)
    }

    /**
     * Compares field by field and stops at the first mismatch, because && short-circuits. Kotlin
     * == on nullable strings and models is null-safe and calls equals. Arrays.equals compares
     * contents, treats two null arrays as equal, and treats a null array as unequal to an empty
     * one. Float fields compare with ==, under which 0.0f and -0.0f match.
     */
    override fun equals(obj1: PurchasedSeason, obj2: PurchasedSeason): Boolean {
        // hashCode folds in every field compared here, in the same order, which keeps equal
        // objects hashing alike. A new field belongs in both methods, and in clone, read, write
        // and toString as well.
        return obj1.tech_3d_available == obj2.tech_3d_available
                && obj1.tech_3d_available_all == obj2.tech_3d_available_all
                && Arrays.equals(obj1.additional_data, obj2.additional_data)
                && obj1.allow_download == obj2.allow_download
                && obj1.badgeName == obj2.badgeName
                && Arrays.equals(obj1.categories, obj2.categories)
                && obj1.compilation == obj2.compilation
                && Arrays.equals(obj1.content_paid_types, obj2.content_paid_types)
                && obj1.country == obj2.country
                && obj1.description == obj2.description
                && obj1.drmOnly == obj2.drmOnly
                && obj1.duration == obj2.duration
                && obj1.duration_minutes == obj2.duration_minutes
                && obj1.tech_dv_available == obj2.tech_dv_available
                && obj1.tech_dv_available_all == obj2.tech_dv_available_all
                && obj1.episode_count == obj2.episode_count
                && obj1.extra_properties == obj2.extra_properties
                && obj1.fake == obj2.fake
                && obj1.tech_full_hd_available == obj2.tech_full_hd_available
                && obj1.tech_full_hd_available_all == obj2.tech_full_hd_available_all
                && Arrays.equals(obj1.genres, obj2.genres)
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
                && obj1.hru == obj2.hru
                && obj1.id == obj2.id
                && obj1.imdb_rating == obj2.imdb_rating
                && obj1.is_mobile_package_available == obj2.is_mobile_package_available
                && obj1.ivi_pseudo_release_date == obj2.ivi_pseudo_release_date
                && obj1.ivi_rating_10 == obj2.ivi_rating_10
                && obj1.ivi_release_date == obj2.ivi_release_date
                && obj1.ivi_release_info == obj2.ivi_release_info
                && obj1.kind == obj2.kind
                && obj1.kp_rating == obj2.kp_rating
                && Arrays.equals(obj1.localizations, obj2.localizations)
                && Arrays.equals(obj1.poster_originals, obj2.poster_originals)
                && obj1.preorderable == obj2.preorderable
                && Arrays.equals(obj1.preview, obj2.preview)
                && obj1.productOptions == obj2.productOptions
                && Arrays.equals(obj1.promo_images, obj2.promo_images)
                && Arrays.equals(obj1.properties, obj2.properties)
                && obj1.purchased_seasons_count == obj2.purchased_seasons_count
                && obj1.rating == obj2.rating
                && Arrays.equals(obj1.replicas, obj2.replicas)
                && Arrays.equals(obj1.replicasProductOptions, obj2.replicasProductOptions)
                && Objects.equals(obj1.restrict, obj2.restrict)
                && obj1.season == obj2.season
                && Arrays.equals(obj1.seasons, obj2.seasons)
                && obj1.share_link == obj2.share_link
                && Arrays.equals(obj1.shields, obj2.shields)
                && Arrays.equals(obj1.subscription_names, obj2.subscription_names)
                && Arrays.equals(obj1.subtitles, obj2.subtitles)
                && obj1.synopsis == obj2.synopsis
                && Arrays.equals(obj1.thumb_originals, obj2.thumb_originals)
                && obj1.title == obj2.title
                && obj1.tech_uhd_available == obj2.tech_uhd_available
                && obj1.tech_uhd_available_all == obj2.tech_uhd_available_all
                && obj1.unavailable_on_current_subsite == obj2.unavailable_on_current_subsite
                && obj1.used_to_be_paid == obj2.used_to_be_paid
                && obj1.year == obj2.year
                && Arrays.equals(obj1.years, obj2.years)
    }

    // Booleans hash as 1231/1237 and floats are truncated to Int, as in the field order of the model
    override fun hashCode(obj: PurchasedSeason): Int {
        // Starts from 1, then for each field multiplies by 31 and adds that field's hash, so the
        // order of fields changes the result. Int arithmetic wraps on overflow without error,
        // which after a few dozen fields is the normal case rather than an exception.
        var result = 1
        // Worked start: with tech_3d_available true and tech_3d_available_all false, the first two
        // steps give 1*31+1231 = 1262, then 1262*31+1237 = 40359.
        result = result * 31 + (if (obj.tech_3d_available) 1231 else 1237)
        result = result * 31 + (if (obj.tech_3d_available_all) 1231 else 1237)
        // Arrays.hashCode gives 0 for a null array and 1 for an empty one, so the two hash
        // differently, just as equals tells them apart. Int arrays use the same 31-based fold over
        // their values, so [5] hashes to 31*1+5 = 36. Object arrays fold each element's hashCode,
        // with 0 for a null element.
        result = result * 31 + Arrays.hashCode(obj.additional_data)
        result = result * 31 + (if (obj.allow_download) 1231 else 1237)
        // Objects.hashCode returns 0 for null, so an absent badgeName contributes 0 instead of
        // throwing.
        result = result * 31 + Objects.hashCode(obj.badgeName)
        result = result * 31 + Arrays.hashCode(obj.categories)
        result = result * 31 + Objects.hashCode(obj.compilation)
        result = result * 31 + Arrays.hashCode(obj.content_paid_types)
        // Int fields add their own value after the multiply, so country 2 turns a running 40359
        // into 40359*31+2.
        result = result * 31 + obj.country
        result = result * 31 + Objects.hashCode(obj.description)
        result = result * 31 + (if (obj.drmOnly) 1231 else 1237)
        // duration is hashed as a nullable string, not as a number.
        result = result * 31 + Objects.hashCode(obj.duration)
        result = result * 31 + obj.duration_minutes
        result = result * 31 + (if (obj.tech_dv_available) 1231 else 1237)
        result = result * 31 + (if (obj.tech_dv_available_all) 1231 else 1237)
        result = result * 31 + obj.episode_count
        result = result * 31 + Objects.hashCode(obj.extra_properties)
        result = result * 31 + (if (obj.fake) 1231 else 1237)
        result = result * 31 + (if (obj.tech_full_hd_available) 1231 else 1237)
        result = result * 31 + (if (obj.tech_full_hd_available_all) 1231 else 1237)
        result = result * 31 + Arrays.hashCode(obj.genres)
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
        // For imdb_rating 7.8 this adds 7, the same as 7.2 would, which is allowed because only
        // equal objects must hash alike. Both 0.0f and -0.0f add 0, matching how equals treats
        // them.
        result = result * 31 + obj.imdb_rating.toInt()
        result = result * 31 + (if (obj.is_mobile_package_available) 1231 else 1237)
        result = result * 31 + Objects.hashCode(obj.ivi_pseudo_release_date)
        result = result * 31 + obj.ivi_rating_10.toInt()
        result = result * 31 + Objects.hashCode(obj.ivi_release_date)
        result = result * 31 + Objects.hashCode(obj.ivi_release_info)
        result = result * 31 + obj.kind
        result = result * 31 + obj.kp_rating.toInt()
        result = result * 31 + Arrays.hashCode(obj.localizations)
        result = result * 31 + Arrays.hashCode(obj.poster_originals)
        result = result * 31 + (if (obj.preorderable) 1231 else 1237)
        result = result * 31 + Arrays.hashCode(obj.preview)
        result = result * 31 + Objects.hashCode(obj.productOptions)
        result = result * 31 + Arrays.hashCode(obj.promo_images)
        result = result * 31 + Arrays.hashCode(obj.properties)
        result = result * 31 + obj.purchased_seasons_count
        result = result * 31 + Objects.hashCode(obj.rating)
        result = result * 31 + Arrays.hashCode(obj.replicas)
        result = result * 31 + Arrays.hashCode(obj.replicasProductOptions)
        // restrict is boxed and nullable, so it goes through Objects.hashCode, giving 0 when
        // absent, rather than being added as a plain Int.
        result = result * 31 + Objects.hashCode(obj.restrict)
        result = result * 31 + obj.season
        result = result * 31 + Arrays.hashCode(obj.seasons)
        result = result * 31 + Objects.hashCode(obj.share_link)
        result = result * 31 + Arrays.hashCode(obj.shields)
        result = result * 31 + Arrays.hashCode(obj.subscription_names)
        result = result * 31 + Arrays.hashCode(obj.subtitles)
        result = result * 31 + Objects.hashCode(obj.synopsis)
        result = result * 31 + Arrays.hashCode(obj.thumb_originals)
        result = result * 31 + Objects.hashCode(obj.title)
        result = result * 31 + (if (obj.tech_uhd_available) 1231 else 1237)
        result = result * 31 + (if (obj.tech_uhd_available_all) 1231 else 1237)
        result = result * 31 + (if (obj.unavailable_on_current_subsite) 1231 else 1237)
        result = result * 31 + (if (obj.used_to_be_paid) 1231 else 1237)
        result = result * 31 + obj.year
        result = result * 31 + Arrays.hashCode(obj.years)
        // The wrapped Int is returned as is, and it may be negative.
        return result
    }

    /**
     * Reads the fields back in exactly the order write() puts them into the parcel, assigning each
     * one onto obj. Nothing in the parcel is tagged by name, so a read of the wrong kind or at the
     * wrong position shifts every later field. Any added field must go at the same position here
     * and in write().
     */
    override fun read(obj: PurchasedSeason, parcel: Parcel) {
        // Booleans come through Serializer rather than a parcel method, pairing with
        // Serializer.writeBoolean at the same position in write().
        obj.tech_3d_available = Serializer.readBoolean(parcel)
        obj.tech_3d_available_all = Serializer.readBoolean(parcel)
        obj.additional_data =
            Serializer.readArray<AdditionalDataInfo>(parcel, AdditionalDataInfo::class.java)
        obj.allow_download = Serializer.readBoolean(parcel)
        // readString can yield null, and the safe call keeps it null. Otherwise intern() returns
        // the JVM's canonical instance, so equal texts read from many parcels share one String
        // object.
        obj.badgeName = parcel.readString()?.intern()
        // Int arrays go through Serializer.readIntArray, which pairs with writeIntArray in
        // write(). categories, genres, replicas and years all use this pair.
        obj.categories = Serializer.readIntArray(parcel)
        // Nested models are read by Serializer with their class, so the bytes of a whole
        // CompilationContent sit at this position in the stream.
        obj.compilation =
            Serializer.read<CompilationContent>(parcel, CompilationContent::class.java)
        // content_paid_types is an enum array and uses the enum-specific readEnumArray, pairing
        // with writeEnumArray, not the general readArray.
        obj.content_paid_types = Serializer.readEnumArray<ContentPaidType>(
            parcel,
            ContentPaidType::class.java
        )
        // Plain Int fields use the parcel's own readInt, matching writeInt in write().
        obj.country = parcel.readInt()
        obj.description = parcel.readString()?.intern()
        obj.drmOnly = Serializer.readBoolean(parcel)
        obj.duration = parcel.readString()?.intern()
        obj.duration_minutes = parcel.readInt()
        obj.tech_dv_available = Serializer.readBoolean(parcel)
        obj.tech_dv_available_all = Serializer.readBoolean(parcel)
        obj.episode_count = parcel.readInt()
        obj.extra_properties =
            Serializer.read<ExtraProperties>(parcel, ExtraProperties::class.java)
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
        // Float fields use readFloat, matching the writeFloat calls for imdb_rating, ivi_rating_10
        // and kp_rating.
        obj.imdb_rating = parcel.readFloat()
        obj.is_mobile_package_available = Serializer.readBoolean(parcel)
        obj.ivi_pseudo_release_date = parcel.readString()?.intern()
        obj.ivi_rating_10 = parcel.readFloat()
        obj.ivi_release_date = parcel.readString()?.intern()
        obj.ivi_release_info =
            Serializer.read<ReleaseInfo>(parcel, ReleaseInfo::class.java)
        obj.kind = parcel.readInt()
        obj.kp_rating = parcel.readFloat()
        obj.localizations = Serializer.readArray<DescriptorLocalization>(
            parcel,
            DescriptorLocalization::class.java
        )
        obj.poster_originals =
            Serializer.readArray<Image>(parcel, Image::class.java)
        obj.preorderable = Serializer.readBoolean(parcel)
        obj.preview = Serializer.readArray<Image>(parcel, Image::class.java)
        obj.productOptions =
            Serializer.read<ProductOptions>(parcel, ProductOptions::class.java)
        obj.promo_images =
            Serializer.readArray<PromoImage>(parcel, PromoImage::class.java)
        obj.properties =
            Serializer.readArray<Property>(parcel, Property::class.java)
        obj.purchased_seasons_count = parcel.readInt()
        obj.rating = Serializer.read<Rating>(parcel, Rating::class.java)
        obj.replicas = Serializer.readIntArray(parcel)
        obj.replicasProductOptions = Serializer.readArray<ProductOptions>(
            parcel,
            ProductOptions::class.java
        )
        // restrict is read as a boxed Integer through Serializer.read, so an absent value can come
        // back as null. The primitive readInt used for season just after has no such case.
        obj.restrict = Serializer.read<Int>(parcel, Int::class.javaObjectType)
        obj.season = parcel.readInt()
        obj.seasons =
            Serializer.readArray<SeasonExtraInfo>(parcel, SeasonExtraInfo::class.java)
        obj.share_link = parcel.readString()?.intern()
        obj.shields =
            Serializer.readArray<ContentShield>(parcel, ContentShield::class.java)
        obj.subscription_names = Serializer.readArray<SubscriptionName>(
            parcel,
            SubscriptionName::class.java
        )
        obj.subtitles = Serializer.readArray<Subtitle>(parcel, Subtitle::class.java)
        obj.synopsis = parcel.readString()?.intern()
        obj.thumb_originals =
            Serializer.readArray<Image>(parcel, Image::class.java)
        obj.title = parcel.readString()?.intern()
        obj.tech_uhd_available = Serializer.readBoolean(parcel)
        obj.tech_uhd_available_all = Serializer.readBoolean(parcel)
        obj.unavailable_on_current_subsite = Serializer.readBoolean(parcel)
        obj.used_to_be_paid = Serializer.readBoolean(parcel)
        obj.year = parcel.readInt()
        // years is the last value. write() ends with the matching writeIntArray, so both methods
        // stop at the same point in the parcel.
        obj.years = Serializer.readIntArray(parcel)
    }

    /**
     * Emits the fields in the one order that read() consumes them. Booleans, int arrays, enum
     * arrays, nested models and object arrays go through Serializer, while strings, ints and
     * floats go straight to the parcel. Each call here has its counterpart at the same position in
     * read().
     */
    override fun write(obj: PurchasedSeason, parcel: Parcel) {
        Serializer.writeBoolean(parcel, obj.tech_3d_available)
        Serializer.writeBoolean(parcel, obj.tech_3d_available_all)
        Serializer.writeArray(
            parcel,
            obj.additional_data,
            AdditionalDataInfo::class.java
        )
        Serializer.writeBoolean(parcel, obj.allow_download)
        // Strings are written straight to the parcel. read() takes them back with readString and
        // interns them.
        parcel.writeString(obj.badgeName)
        Serializer.writeIntArray(parcel, obj.categories)
        Serializer.write(
            parcel,
            obj.compilation,
            CompilationContent::class.java
        )
        Serializer.writeEnumArray(
            parcel,
            obj.content_paid_types,
            ContentPaidType::class.java
        )
        parcel.writeInt(obj.country)
        parcel.writeString(obj.description)
        Serializer.writeBoolean(parcel, obj.drmOnly)
        parcel.writeString(obj.duration)
        parcel.writeInt(obj.duration_minutes)
        Serializer.writeBoolean(parcel, obj.tech_dv_available)
        Serializer.writeBoolean(parcel, obj.tech_dv_available_all)
        parcel.writeInt(obj.episode_count)
        Serializer.write(
            parcel,
            obj.extra_properties,
            ExtraProperties::class.java
        )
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
        // Floats are written raw with writeFloat. hashCode truncates them, but the parcel keeps
        // the full value, so 7.8 reads back as 7.8.
        parcel.writeFloat(obj.imdb_rating)
        Serializer.writeBoolean(parcel, obj.is_mobile_package_available)
        parcel.writeString(obj.ivi_pseudo_release_date)
        parcel.writeFloat(obj.ivi_rating_10)
        parcel.writeString(obj.ivi_release_date)
        Serializer.write(
            parcel,
            obj.ivi_release_info,
            ReleaseInfo::class.java
        )
        parcel.writeInt(obj.kind)
        parcel.writeFloat(obj.kp_rating)
        Serializer.writeArray(
            parcel,
            obj.localizations,
            DescriptorLocalization::class.java
        )
        Serializer.writeArray(
            parcel,
            obj.poster_originals,
            Image::class.java
        )
        Serializer.writeBoolean(parcel, obj.preorderable)
        Serializer.writeArray(
            parcel,
            obj.preview,
            Image::class.java
        )
        Serializer.write(
            parcel,
            obj.productOptions,
            ProductOptions::class.java
        )
        Serializer.writeArray(
            parcel,
            obj.promo_images,
            PromoImage::class.java
        )
        Serializer.writeArray(
            parcel,
            obj.properties,
            Property::class.java
        )
        parcel.writeInt(obj.purchased_seasons_count)
        Serializer.write(parcel, obj.rating, Rating::class.java)
        Serializer.writeIntArray(parcel, obj.replicas)
        Serializer.writeArray(
            parcel,
            obj.replicasProductOptions,
            ProductOptions::class.java
        )
        // restrict goes through Serializer.write with java.lang.Integer, pairing with the
        // Serializer.read call at the same position in read().
        Serializer.write(parcel, obj.restrict, Int::class.javaObjectType)
        parcel.writeInt(obj.season)
        Serializer.writeArray(
            parcel,
            obj.seasons,
            SeasonExtraInfo::class.java
        )
        parcel.writeString(obj.share_link)
        Serializer.writeArray(
            parcel,
            obj.shields,
            ContentShield::class.java
        )
        Serializer.writeArray(
            parcel,
            obj.subscription_names,
            SubscriptionName::class.java
        )
        Serializer.writeArray(
            parcel,
            obj.subtitles,
            Subtitle::class.java
        )
        parcel.writeString(obj.synopsis)
        Serializer.writeArray(
            parcel,
            obj.thumb_originals,
            Image::class.java
        )
        parcel.writeString(obj.title)
        Serializer.writeBoolean(parcel, obj.tech_uhd_available)
        Serializer.writeBoolean(parcel, obj.tech_uhd_available_all)
        Serializer.writeBoolean(parcel, obj.unavailable_on_current_subsite)
        Serializer.writeBoolean(parcel, obj.used_to_be_paid)
        parcel.writeInt(obj.year)
        Serializer.writeIntArray(parcel, obj.years)
    }

    /**
     * Produces text like "{ _class_=ru.valvonex.models.content.PurchasedSeason, tech_3d_available=true,
     * ... }". The opening literal already holds the first field name, and every later append
     * brings its own ", " separator. Arrays print through Arrays.toString, so their contents
     * appear rather than identity hashes, and a null array prints "null". Objects.toString also
     * prints "null" for an absent nested object.
     */
    override fun toString(obj: PurchasedSeason): String {
        // The class tag in the opening literal names the full model class, so output from
        // different mappers can be told apart.
        val builder = StringBuilder("{ _class_=ru.valvonex.models.content.PurchasedSeason, tech_3d_available=")
        builder.append(obj.tech_3d_available)
        builder.append(", tech_3d_available_all=").append(obj.tech_3d_available_all)
        builder.append(", additional_data=")
            .append(Arrays.toString(obj.additional_data))
        builder.append(", allow_download=").append(obj.allow_download)
        // A null String appends as the text null through StringBuilder.append, so absent strings
        // never throw here.
        builder.append(", badgeName=").append(obj.badgeName)
        builder.append(", categories=").append(Arrays.toString(obj.categories))
        builder.append(", compilation=").append(Objects.toString(obj.compilation))
        builder.append(", content_paid_types=")
            .append(Arrays.toString(obj.content_paid_types))
        builder.append(", country=").append(obj.country)
        builder.append(", description=").append(obj.description)
        builder.append(", drmOnly=").append(obj.drmOnly)
        builder.append(", duration=").append(obj.duration)
        builder.append(", duration_minutes=").append(obj.duration_minutes)
        builder.append(", tech_dv_available=").append(obj.tech_dv_available)
        builder.append(", tech_dv_available_all=").append(obj.tech_dv_available_all)
        builder.append(", episode_count=").append(obj.episode_count)
        builder.append(", extra_properties=").append(Objects.toString(obj.extra_properties))
        builder.append(", fake=").append(obj.fake)
        builder.append(", tech_full_hd_available=").append(obj.tech_full_hd_available)
        builder.append(", tech_full_hd_available_all=")
            .append(obj.tech_full_hd_available_all)
        builder.append(", genres=").append(Arrays.toString(obj.genres))
        builder.append(", tech_5_1_available=").append(obj.tech_5_1_available)
        builder.append(", has_awards=").append(obj.has_awards)
        builder.append(", has_creators=").append(obj.has_creators)
        builder.append(", has_reviews=").append(obj.has_reviews)
        builder.append(", tech_hd_available=").append(obj.tech_hd_available)
        builder.append(", tech_hd_available_all=").append(obj.tech_hd_available_all)
        builder.append(", tech_hdr_available=").append(obj.tech_hdr_available)
        builder.append(", tech_hdr_available_all=").append(obj.tech_hdr_available_all)
        builder.append(", tech_hdr_plus_available=").append(obj.tech_hdr_plus_available)
        builder.append(", tech_hdr_plus_available_all=")
            .append(obj.tech_hdr_plus_available_all)
        builder.append(", hru=").append(obj.hru)
        builder.append(", id=").append(obj.id)
        // Floats append in Float.toString form, so 7.8f prints 7.8 and 0.0f prints 0.0.
        builder.append(", imdb_rating=").append(obj.imdb_rating)
        builder.append(", is_mobile_package_available=")
            .append(obj.is_mobile_package_available)
        builder.append(", ivi_pseudo_release_date=")
            .append(obj.ivi_pseudo_release_date)
        builder.append(", ivi_rating_10=").append(obj.ivi_rating_10)
        builder.append(", ivi_release_date=").append(obj.ivi_release_date)
        builder.append(", ivi_release_info=").append(Objects.toString(obj.ivi_release_info))
        builder.append(", kind=").append(obj.kind)
        builder.append(", kp_rating=").append(obj.kp_rating)
        builder.append(", localizations=").append(Arrays.toString(obj.localizations))
        builder.append(", poster_originals=")
            .append(Arrays.toString(obj.poster_originals))
        builder.append(", preorderable=").append(obj.preorderable)
        builder.append(", preview=").append(Arrays.toString(obj.preview))
        builder.append(", productOptions=").append(Objects.toString(obj.productOptions))
        builder.append(", promo_images=").append(Arrays.toString(obj.promo_images))
        builder.append(", properties=").append(Arrays.toString(obj.properties))
        builder.append(", purchased_seasons_count=")
            .append(obj.purchased_seasons_count)
        builder.append(", rating=").append(Objects.toString(obj.rating))
        builder.append(", replicas=").append(Arrays.toString(obj.replicas))
        builder.append(", replicasProductOptions=")
            .append(Arrays.toString(obj.replicasProductOptions))
        // restrict is an Int, but it is nullable and boxed, so it goes through Objects.toString
        // like the nested models.
        builder.append(", restrict=").append(Objects.toString(obj.restrict))
        builder.append(", season=").append(obj.season)
        builder.append(", seasons=").append(Arrays.toString(obj.seasons))
        builder.append(", share_link=").append(obj.share_link)
        builder.append(", shields=").append(Arrays.toString(obj.shields))
        builder.append(", subscription_names=")
            .append(Arrays.toString(obj.subscription_names))
        builder.append(", subtitles=").append(Arrays.toString(obj.subtitles))
        builder.append(", synopsis=").append(obj.synopsis)
        builder.append(", thumb_originals=")
            .append(Arrays.toString(obj.thumb_originals))
        builder.append(", title=").append(obj.title)
        builder.append(", tech_uhd_available=").append(obj.tech_uhd_available)
        builder.append(", tech_uhd_available_all=").append(obj.tech_uhd_available_all)
        builder.append(", unavailable_on_current_subsite=")
            .append(obj.unavailable_on_current_subsite)
        builder.append(", used_to_be_paid=").append(obj.used_to_be_paid)
        builder.append(", year=").append(obj.year)
        builder.append(", years=").append(Arrays.toString(obj.years))
        // Closes with a space and brace to balance the opening, giving for example "{ ...
        // years=[2019, 2020] }".
        builder.append(" }")
        return builder.toString()
    }

    /**
     * Handles one JSON key per call. fieldName picks the target property, json is expected to sit
     * on that key's value, and source is passed along to the nested readers. Returns true when the
     * key matched a branch, and false otherwise with obj left unchanged. A key seen twice is
     * simply assigned again, so the last value wins. IOException from the parser is declared
     * rather than caught.
     */
    @Throws(IOException::class)
    override fun read(
        fieldName: String,
        obj: PurchasedSeason,
        json: JsonParser,
        source: JsonNode?
    ): Boolean {
        // Matching is by exact, case-sensitive string equality on the JSON key, which need not
        // equal the property name: 3d_available sets tech_3d_available, fullhd_available sets
        // tech_full_hd_available, hdr10_available sets tech_hdr_available, and has_5_1 sets
        // tech_5_1_available. productOptions and replicasProductOptions are matched in camel case.
        // Branch order does not matter because no two keys are equal. Strings use valueAsString,
        // which Jackson returns as null for a JSON null. content_paid_types is read without
        // source.
        when (fieldName) {
            "3d_available" -> obj.tech_3d_available =
                JacksonJsoner.tryParseBoolean(json)

            "fullhd_available" -> obj.tech_full_hd_available =
                JacksonJsoner.tryParseBoolean(json)

            "allow_download" -> obj.allow_download =
                JacksonJsoner.tryParseBoolean(json)

            "badge_name" -> obj.badgeName = json.valueAsString?.intern()
            "country" -> obj.country = JacksonJsoner.tryParseInteger(json)
            "description" -> obj.description = json.valueAsString?.intern()
            "drm_only" -> obj.drmOnly = JacksonJsoner.tryParseBoolean(json)
            "duration" -> obj.duration = json.valueAsString?.intern()
            "duration_minutes" -> obj.duration_minutes =
                JacksonJsoner.tryParseInteger(json)

            "dv_available" -> obj.tech_dv_available =
                JacksonJsoner.tryParseBoolean(json)

            "episode_count" -> obj.episode_count =
                JacksonJsoner.tryParseInteger(json)

            "fake" -> obj.fake = JacksonJsoner.tryParseBoolean(json)
            "3d_available_all" -> obj.tech_3d_available_all =
                JacksonJsoner.tryParseBoolean(json)

            "dv_available_all" -> obj.tech_dv_available_all =
                JacksonJsoner.tryParseBoolean(json)

            "fullhd_available_all" -> obj.tech_full_hd_available_all =
                JacksonJsoner.tryParseBoolean(json)

            "hd_available_all" -> obj.tech_hd_available_all =
                JacksonJsoner.tryParseBoolean(json)

            "hdr10_available_all" -> obj.tech_hdr_available_all =
                JacksonJsoner.tryParseBoolean(json)

            "hdr10plus_available_all" -> obj.tech_hdr_plus_available_all =
                JacksonJsoner.tryParseBoolean(json)

            "uhd_available_all" -> obj.tech_uhd_available_all =
                JacksonJsoner.tryParseBoolean(json)

            "has_awards" -> obj.has_awards = JacksonJsoner.tryParseBoolean(json)
            "has_creators" -> obj.has_creators = JacksonJsoner.tryParseBoolean(json)
            "has_reviews" -> obj.has_reviews = JacksonJsoner.tryParseBoolean(json)
            "hd_available" -> obj.tech_hd_available =
                JacksonJsoner.tryParseBoolean(json)

            "hdr10_available" -> obj.tech_hdr_available =
                JacksonJsoner.tryParseBoolean(json)

            "hdr10plus_available" -> obj.tech_hdr_plus_available =
                JacksonJsoner.tryParseBoolean(json)

            "hru" -> obj.hru = json.valueAsString?.intern()
            "id" -> obj.id = JacksonJsoner.tryParseInteger(json)
            "imdb_rating" -> obj.imdb_rating = JacksonJsoner.tryParseFloat(json)
            "is_mobile_package_available" -> obj.is_mobile_package_available =
                JacksonJsoner.tryParseBoolean(json)

            "ivi_pseudo_release_date" -> obj.ivi_pseudo_release_date =
                json.valueAsString?.intern()

            "ivi_rating_10" -> obj.ivi_rating_10 = JacksonJsoner.tryParseFloat(json)
            "ivi_release_date" -> obj.ivi_release_date = json.valueAsString?.intern()
            "kind" -> obj.kind = JacksonJsoner.tryParseInteger(json)
            "kp_rating" -> obj.kp_rating = JacksonJsoner.tryParseFloat(json)
            "preorderable" -> obj.preorderable = JacksonJsoner.tryParseBoolean(json)
            "purchased_seasons_count" -> obj.purchased_seasons_count =
                JacksonJsoner.tryParseInteger(json)

            "season" -> obj.season = JacksonJsoner.tryParseInteger(json)
            "share_link" -> obj.share_link = json.valueAsString?.intern()
            "synopsis" -> obj.synopsis = json.valueAsString?.intern()
            "title" -> obj.title = json.valueAsString?.intern()
            "uhd_available" -> obj.tech_uhd_available =
                JacksonJsoner.tryParseBoolean(json)

            "unavailable_on_current_subsite" -> obj.unavailable_on_current_subsite =
                JacksonJsoner.tryParseBoolean(json)

            "used_to_be_paid" -> obj.used_to_be_paid =
                JacksonJsoner.tryParseBoolean(json)

            "year" -> obj.year = JacksonJsoner.tryParseInteger(json)
            "categories" -> obj.categories = JacksonJsoner.readIntArray(json)
            "genres" -> obj.genres = JacksonJsoner.readIntArray(json)
            "replicas" -> obj.replicas = JacksonJsoner.readIntArray(json)
            "years" -> obj.years = JacksonJsoner.readIntArray(json)
            "additional_data" -> obj.additional_data =
                JacksonJsoner.readArray<AdditionalDataInfo>(
                    json,
                    source,
                    AdditionalDataInfo::class.java
                )

            "localizations" -> obj.localizations =
                JacksonJsoner.readArray<DescriptorLocalization>(
                    json,
                    source,
                    DescriptorLocalization::class.java
                )

            "posters" -> obj.poster_originals = JacksonJsoner.readArray<Image>(
                json,
                source,
                Image::class.java
            )

            "preview" -> obj.preview =
                JacksonJsoner.readArray<Image>(json, source, Image::class.java)

            "productOptions" -> obj.productOptions =
                JacksonJsoner.readObject<ProductOptions>(
                    json,
                    source,
                    ProductOptions::class.java
                )

            "promo_images" -> obj.promo_images =
                JacksonJsoner.readArray<PromoImage>(
                    json,
                    source,
                    PromoImage::class.java
                )

            "properties" -> obj.properties =
                JacksonJsoner.readArray<Property>(json, source, Property::class.java)

            "replicasProductOptions" -> obj.replicasProductOptions =
                JacksonJsoner.readArray<ProductOptions>(
                    json,
                    source,
                    ProductOptions::class.java
                )

            "restrict" -> obj.restrict =
                JacksonJsoner.readObject<Int>(json, source, Int::class.javaObjectType)

            "seasons" -> obj.seasons =
                JacksonJsoner.readArray<SeasonExtraInfo>(
                    json,
                    source,
                    SeasonExtraInfo::class.java
                )

            "shields" -> obj.shields =
                JacksonJsoner.readArray<ContentShield>(
                    json,
                    source,
                    ContentShield::class.java
                )

            "subscription_names" -> obj.subscription_names =
                JacksonJsoner.readArray<SubscriptionName>(
                    json,
                    source,
                    SubscriptionName::class.java
                )

            "subtitles" -> obj.subtitles =
                JacksonJsoner.readArray<Subtitle>(
                    json,
                    source,
                    Subtitle::class.java
                )

            "thumbs" -> obj.thumb_originals = JacksonJsoner.readArray<Image>(
                json,
                source,
                Image::class.java
            )

            "compilation" -> obj.compilation =
                JacksonJsoner.readObject<CompilationContent>(
                    json,
                    source,
                    CompilationContent::class.java
                )

            "content_paid_types" -> obj.content_paid_types =
                JacksonJsoner.readEnumArray<ContentPaidType>(
                    json,
                    ContentPaidType::class.java
                )

            "extra_properties" -> obj.extra_properties =
                JacksonJsoner.readObject<ExtraProperties>(
                    json,
                    source,
                    ExtraProperties::class.java
                )

            "ivi_release_info" -> obj.ivi_release_info =
                JacksonJsoner.readObject<ReleaseInfo>(
                    json,
                    source,
                    ReleaseInfo::class.java
                )

            "rating" -> obj.rating =
                JacksonJsoner.readObject<Rating>(json, source, Rating::class.java)

            "has_5_1" -> obj.tech_5_1_available =
                JacksonJsoner.tryParseBoolean(json)

            else -> return false
        }
        // Reached only after a matching branch has assigned its value. The else branch has already
        // returned false.
        return true
    }
}
