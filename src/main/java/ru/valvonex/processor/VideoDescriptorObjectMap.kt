/*
 * Converts VideoDescriptor objects to and from two forms, a binary Parcel stream and JSON read
 * through Jackson, and also gives field-by-field copying, equality, hashing and debug text for the
 * same model. Every method walks the same set of descriptor properties. Nested models and arrays
 * of them go to Copier, Serializer or JacksonJsoner along with their class. The Parcel read and
 * write methods share one fixed field order, so a field that is added, removed or moved has to
 * change in both at the same position. The JSON reader is called once per key and fills only the
 * property that matches that key.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode

import java.io.IOException
import java.util.Arrays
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
import ru.valvonex.models.content.CookieSyncUrl
import ru.valvonex.models.content.DescriptorLocalization
import ru.valvonex.models.content.ExtraProperties
import ru.valvonex.models.content.Image
import ru.valvonex.models.content.PixelAudit
import ru.valvonex.models.content.Rating
import ru.valvonex.models.content.ReleaseInfo
import ru.valvonex.models.content.SeasonExtraInfo
import ru.valvonex.models.content.Subtitle
import ru.valvonex.models.content.VideoDescriptor
import ru.valvonex.models.content.Watermark
import ru.valvonex.models.pele.Pele
import ru.valvonex.models.promo.PromoImage

/**
 * Holds no fields of its own, so every method works only on the objects and streams passed in.
 * Across the copy, compare, hash, print and Parcel methods, each property is handled the same way:
 * as a primitive, a String, a primitive array, a single nested model or an array of models. That
 * shared treatment is what lets a copy compare equal to its source and a Parcel round trip rebuild
 * the same values.
 */
public class VideoDescriptorObjectMap : ObjectMap<VideoDescriptor> {

    /**
     * A fixed constant returned unchanged on every call. Nothing in this class computes it from
     * the field list or compares it with anything.
     */
    override fun getCurrentVersion(): Int = -115059119

    /**
     * One comma-separated list of JSON keys. Top-level entries are bare names such as title or
     * watch_time. A nested entry puts a dotted path in front of a hyphen-joined group of child
     * names, so watermark.duration-position-scale_factor names three children of watermark. The
     * JSON reader below also accepts duration, duration_minutes, finished,
     * purchased_seasons_count, productOptions, replicasProductOptions and seasonId, and none of
     * these appears here. pele appears only through its pele.version and pele.playlist paths.
     */
    override fun getFieldsParameter(): String? = "3d_available,3d_available_all,allow_download,badge_name,best_watch_before,categories,content_paid_types,country,credits_begin_time,description,drm_only,dv_available,dv_available_all,episode,episode_count,fake,fullhd_available,fullhd_available_all,genres,has_5_1,has_awards,has_creators,has_reviews,hd_available,hd_available_all,hdr10_available,hdr10_available_all,hdr10plus_available,hdr10plus_available_all,hru,id,imdb_rating,is_mobile_package_available,is_virtual_season,ivi_pseudo_release_date,ivi_rating_10,ivi_release_date,kind,kp_rating,pele.version,preorderable,purchased,replicas,restrict,season,season_title,share_link,skip_splash_screen,synopsis,title,uhd_available,uhd_available_all,unavailable_on_current_subsite,used_to_be_paid,watch_time,watchid,year,years,additional_data.additional_data_id-data_type-date_insert-is_paid-priority-title-use_for_background,additional_data.localizations.audio_type-available-comment-credits_begin_time-default_big_screen_quality_key-default_small_screen_quality_key-duration-restricted,additional_data.localizations.localization_type.description-id-short_title-title,additional_data.localizations.localization_type.lang.id-name-selfname-title,additional_data.localizations.markers.finish-start-type,additional_data.localizations.qualities.available-dynamic_range_type-is_3d-modification_title-quality-quality_key-resolution_group-resolution_title-restricted-size_in_bytes-title,additional_data.localizations.qualities.files.content_format-drm_asset_id-id-is_adaptive-licence_server_url-mdrm_asset_id-size_in_bytes-url,additional_data.localizations.storyboard.content_format-height-id-url-width,additional_data.localizations.subtitles.available-comment-force-id-restricted-url,additional_data.localizations.subtitles.localization_type.description-id-short_title-title,additional_data.localizations.subtitles.localization_type.lang.id-name-selfname-title,additional_data.localizations.subtitles.subtitle_type.description-id-short_title-title,additional_data.localizations.subtitles.subtitle_type.lang.id-name-selfname-title,additional_data.preview.content_format-url,compilation.episode_count-hru-id-title,compilation.seasons.allow_download-content_paid_types-downloadable-episode_count-fake-isDrmOnly-max_episode-min_episode-number-purchasable-purchased-season_id-title-used_to_be_paid,compilation.seasons.ivi_release_info.date_interval_max-date_interval_min,cookie_sync_urls.title-ttl-url,extra_properties.creative_background_left-creative_background_right-creative_logo-fading_series-fading_series_creative_description-fading_series_creative_title-fading_thumbnail_overlay-future_avod-future_est-future_svod-soon_ivi,ivi_release_info.date_interval_max-date_interval_min,localizations.audio_type-available-comment-credits_begin_time-default_big_screen_quality_key-default_small_screen_quality_key-duration-restricted,localizations.localization_type.description-id-short_title-title,localizations.localization_type.lang.id-name-selfname-title,localizations.markers.finish-start-type,localizations.qualities.available-dynamic_range_type-is_3d-modification_title-quality-quality_key-resolution_group-resolution_title-restricted-size_in_bytes-title,localizations.qualities.files.content_format-drm_asset_id-id-is_adaptive-licence_server_url-mdrm_asset_id-size_in_bytes-url,localizations.storyboard.content_format-height-id-url-width,localizations.subtitles.available-comment-force-id-restricted-url,localizations.subtitles.localization_type.description-id-short_title-title,localizations.subtitles.localization_type.lang.id-name-selfname-title,localizations.subtitles.subtitle_type.description-id-short_title-title,localizations.subtitles.subtitle_type.lang.id-name-selfname-title,pele.playlist.break_id-break_length-break_type-time_offset,pele.playlist.tracking_events.break_end-break_start-error,pixelaudit.link-method-title,pixelaudit.params.key-type-value,posters.content_format-id-path-type-url,preview.content_format-id-path-type-url,promo_images.content_format-url,properties.property-property_id-value-value_id,rating.ready.actors-director-main-pretty-story,seasons.allow_download-content_paid_types-downloadable-episode_count-fake-isDrmOnly-max_episode-min_episode-number-purchasable-purchased-season_id-title-used_to_be_paid,seasons.ivi_release_info.date_interval_max-date_interval_min,shields.ds_style-id-short_name-type,subscription_names.brand-id-name-style,subtitles.available-comment-force-id-restricted-url,subtitles.localization_type.description-id-short_title-title,subtitles.localization_type.lang.id-name-selfname-title,subtitles.subtitle_type.description-id-short_title-title,subtitles.subtitle_type.lang.id-name-selfname-title,thumbs.content_format-id-path-type-url,watermark.duration-position-scale_factor,watermark.files.content_format-id-is_adaptive-size_in_bytes-url"

    /**
     * Returns an array with count slots, all null. A count of 0 gives an empty array, and a
     * negative count throws NegativeArraySizeException from the JVM.
     */
    override fun createArray(count: Int): Array<VideoDescriptor?> = arrayOfNulls(count)

    /**
     * Builds a descriptor with whatever defaults the no-argument constructor of VideoDescriptor
     * sets. clone calls this first and then overwrites the properties it lists.
     */
    override fun create(): VideoDescriptor = VideoDescriptor()

    /**
     * Copies the source one property at a time into a fresh object from create, and never modifies
     * source. Booleans, Ints, Floats and Strings are assigned directly; Strings are immutable, so
     * sharing the instance is harmless. Primitive int arrays are copied with clone, so the copy
     * owns its own array. Nested models and arrays of models go through Copier with their element
     * class, so Copier decides how deep those copies go.
     */
    override fun clone(source: VideoDescriptor): VideoDescriptor {
        val newObj = create()
        // Property names in Kotlin differ from the JSON keys. This one is tech_3d_available here,
        // while JSON calls it 3d_available.
        newObj.tech_3d_available = source.tech_3d_available
        newObj.tech_3d_available_all = source.tech_3d_available_all
        // additional_data is an array of models, so Copier.cloneArray receives the element class.
        // A null array is passed to Copier as it is, and no null check is made here.
        newObj.additional_data = Copier.cloneArray(source.additional_data, AdditionalDataInfo::class.java)
        newObj.allow_download = source.allow_download
        newObj.badgeName = source.badgeName
        newObj.best_watch_before = source.best_watch_before
        // categories, genres, replicas and years are IntArray values. A clone of a primitive array
        // copies every int, so changing one descriptor's list never changes the other's. The safe
        // call keeps a null array null instead of throwing.
        newObj.categories = source.categories?.clone()
        newObj.compilation = Copier.cloneObject(source.compilation, Compilation::class.java)
        newObj.content_paid_types = Copier.cloneArray(source.content_paid_types, ContentPaidType::class.java)
        newObj.cookieSyncUrls = Copier.cloneArray(source.cookieSyncUrls, CookieSyncUrl::class.java)
        newObj.country = source.country
        newObj.credits_begin_time = source.credits_begin_time
        newObj.description = source.description
        newObj.drmOnly = source.drmOnly
        // duration is a String and duration_minutes is an Int. Both are copied by plain
        // assignment.
        newObj.duration = source.duration
        newObj.duration_minutes = source.duration_minutes
        newObj.tech_dv_available = source.tech_dv_available
        newObj.tech_dv_available_all = source.tech_dv_available_all
        newObj.episode = source.episode
        newObj.episode_count = source.episode_count
        newObj.extra_properties = Copier.cloneObject(source.extra_properties, ExtraProperties::class.java)
        newObj.fake = source.fake
        newObj.finished = source.finished
        newObj.tech_full_hd_available = source.tech_full_hd_available
        newObj.tech_full_hd_available_all = source.tech_full_hd_available_all
        newObj.genres = source.genres?.clone()
        newObj.tech_5_1_available = source.tech_5_1_available
        newObj.has_awards = source.has_awards
        newObj.has_creators = source.has_creators
        newObj.has_reviews = source.has_reviews
        newObj.tech_hd_available = source.tech_hd_available
        newObj.tech_hd_available_all = source.tech_hd_available_all
        newObj.tech_hdr_available = source.tech_hdr_available
        newObj.tech_hdr_available_all = source.tech_hdr_available_all
        newObj.tech_hdr_plus_available = source.tech_hdr_plus_available
        newObj.tech_hdr_plus_available_all = source.tech_hdr_plus_available_all
        newObj.hru = source.hru
        newObj.id = source.id
        newObj.imdb_rating = source.imdb_rating
        newObj.is_mobile_package_available = source.is_mobile_package_available
        newObj.isVirtualSeason = source.isVirtualSeason
        newObj.ivi_pseudo_release_date = source.ivi_pseudo_release_date
        newObj.ivi_rating_10 = source.ivi_rating_10
        newObj.ivi_release_date = source.ivi_release_date
        newObj.ivi_release_info = Copier.cloneObject(source.ivi_release_info, ReleaseInfo::class.java)
        newObj.kind = source.kind
        newObj.kp_rating = source.kp_rating
        newObj.localizations = Copier.cloneArray(source.localizations, DescriptorLocalization::class.java)
        // pele is a single nested model copied with cloneObject, the same path taken by
        // compilation, extra_properties, ivi_release_info, productOptions and rating.
        newObj.pele = Copier.cloneObject(source.pele, Pele::class.java)
        newObj.pixelAudits = Copier.cloneArray(source.pixelAudits, PixelAudit::class.java)
        newObj.poster_originals = Copier.cloneArray(source.poster_originals, Image::class.java)
        newObj.preorderable = source.preorderable
        newObj.preview = Copier.cloneArray(source.preview, Image::class.java)
        newObj.productOptions = Copier.cloneObject(source.productOptions, ProductOptions::class.java)
        newObj.promo_images = Copier.cloneArray(source.promo_images, PromoImage::class.java)
        newObj.properties = Copier.cloneArray(source.properties, Property::class.java)
        newObj.purchased = source.purchased
        newObj.purchased_seasons_count = source.purchased_seasons_count
        newObj.rating = Copier.cloneObject(source.rating, Rating::class.java)
        // replicas is a primitive array copied with clone. replicasProductOptions on the next line
        // is an array of models and goes through Copier instead.
        newObj.replicas = source.replicas?.clone()
        newObj.replicasProductOptions = Copier.cloneArray(source.replicasProductOptions, ProductOptions::class.java)
        // restrict is a nullable boxed Int. Int::class.javaObjectType is java.lang.Integer, so it
        // takes the generic object path instead of a plain assignment. The Parcel and JSON methods
        // below also pass java.lang.Integer for this property.
        newObj.restrict = Copier.cloneObject(source.restrict, Int::class.javaObjectType)
        newObj.season = source.season
        newObj.seasonId = source.seasonId
        newObj.season_title = source.season_title
        newObj.seasons = Copier.cloneArray(source.seasons, SeasonExtraInfo::class.java)
        newObj.share_link = source.share_link
        newObj.shields = Copier.cloneArray(source.shields, ContentShield::class.java)
        newObj.skipSplashScreen = source.skipSplashScreen
        newObj.subscription_names = Copier.cloneArray(source.subscription_names, SubscriptionName::class.java)
        newObj.subtitles = Copier.cloneArray(source.subtitles, Subtitle::class.java)
        newObj.synopsis = source.synopsis
        newObj.thumb_originals = Copier.cloneArray(source.thumb_originals, Image::class.java)
        newObj.title = source.title
        newObj.tech_uhd_available = source.tech_uhd_available
        newObj.tech_uhd_available_all = source.tech_uhd_available_all
        newObj.unavailable_on_current_subsite = source.unavailable_on_current_subsite
        newObj.used_to_be_paid = source.used_to_be_paid
        newObj.watch_time = source.watch_time
        newObj.watchid = source.watchid
        // watermark is an array of Watermark, while compilation and rating are single objects.
        // Every method below keeps this same split between arrays and single objects.
        newObj.watermark = Copier.cloneArray(source.watermark, Watermark::class.java)
        newObj.year = source.year
        newObj.years = source.years?.clone()
        // In the returned copy, none of the primitive arrays is shared with source. Its nested
        // models are whatever Copier returned.
        return newObj
    }

    /**
     * Returns true only when every listed property matches. Because && short-circuits, evaluation
     * stops at the first mismatch. Primitives and Strings use Kotlin ==, which is null-safe for
     * nullable values and compares Strings by text. Arrays use contentEquals: two null arrays
     * count as equal, a null array and a non-null array differ, and elements are compared pairwise
     * with their own equals. A single nested model relies on its class's equals. If that class
     * does not override equals, two separate objects with identical content compare as unequal.
     */
    override fun equals(obj1: VideoDescriptor, obj2: VideoDescriptor): Boolean {
        // imdb_rating, ivi_rating_10 and kp_rating are compared as float values, so a NaN never
        // equals itself and 0.0 equals -0.0. The order of the checks follows the order of the
        // properties in clone.
        return obj1.tech_3d_available == obj2.tech_3d_available && 
            obj1.tech_3d_available_all == obj2.tech_3d_available_all && 
            obj1.additional_data.contentEquals(obj2.additional_data) && 
            obj1.allow_download == obj2.allow_download && 
            obj1.badgeName == obj2.badgeName && 
            obj1.best_watch_before == obj2.best_watch_before && 
            obj1.categories.contentEquals(obj2.categories) && 
            obj1.compilation == obj2.compilation && 
            obj1.content_paid_types.contentEquals(obj2.content_paid_types) && 
            obj1.cookieSyncUrls.contentEquals(obj2.cookieSyncUrls) && 
            obj1.country == obj2.country && 
            obj1.credits_begin_time == obj2.credits_begin_time && 
            obj1.description == obj2.description && 
            obj1.drmOnly == obj2.drmOnly && 
            obj1.duration == obj2.duration && 
            obj1.duration_minutes == obj2.duration_minutes && 
            obj1.tech_dv_available == obj2.tech_dv_available && 
            obj1.tech_dv_available_all == obj2.tech_dv_available_all && 
            obj1.episode == obj2.episode && 
            obj1.episode_count == obj2.episode_count && 
            obj1.extra_properties == obj2.extra_properties && 
            obj1.fake == obj2.fake && 
            obj1.finished == obj2.finished && 
            obj1.tech_full_hd_available == obj2.tech_full_hd_available && 
            obj1.tech_full_hd_available_all == obj2.tech_full_hd_available_all && 
            obj1.genres.contentEquals(obj2.genres) && 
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
            obj1.isVirtualSeason == obj2.isVirtualSeason && 
            obj1.ivi_pseudo_release_date == obj2.ivi_pseudo_release_date && 
            obj1.ivi_rating_10 == obj2.ivi_rating_10 && 
            obj1.ivi_release_date == obj2.ivi_release_date && 
            obj1.ivi_release_info == obj2.ivi_release_info && 
            obj1.kind == obj2.kind && 
            obj1.kp_rating == obj2.kp_rating && 
            obj1.localizations.contentEquals(obj2.localizations) && 
            obj1.pele == obj2.pele && 
            obj1.pixelAudits.contentEquals(obj2.pixelAudits) && 
            obj1.poster_originals.contentEquals(obj2.poster_originals) && 
            obj1.preorderable == obj2.preorderable && 
            obj1.preview.contentEquals(obj2.preview) && 
            obj1.productOptions == obj2.productOptions && 
            obj1.promo_images.contentEquals(obj2.promo_images) && 
            obj1.properties.contentEquals(obj2.properties) && 
            obj1.purchased == obj2.purchased && 
            obj1.purchased_seasons_count == obj2.purchased_seasons_count && 
            obj1.rating == obj2.rating && 
            obj1.replicas.contentEquals(obj2.replicas) && 
            obj1.replicasProductOptions.contentEquals(obj2.replicasProductOptions) && 
            obj1.restrict == obj2.restrict && 
            obj1.season == obj2.season && 
            obj1.seasonId == obj2.seasonId && 
            obj1.season_title == obj2.season_title && 
            obj1.seasons.contentEquals(obj2.seasons) && 
            obj1.share_link == obj2.share_link && 
            obj1.shields.contentEquals(obj2.shields) && 
            obj1.skipSplashScreen == obj2.skipSplashScreen && 
            obj1.subscription_names.contentEquals(obj2.subscription_names) && 
            obj1.subtitles.contentEquals(obj2.subtitles) && 
            obj1.synopsis == obj2.synopsis && 
            obj1.thumb_originals.contentEquals(obj2.thumb_originals) && 
            obj1.title == obj2.title && 
            obj1.tech_uhd_available == obj2.tech_uhd_available && 
            obj1.tech_uhd_available_all == obj2.tech_uhd_available_all && 
            obj1.unavailable_on_current_subsite == obj2.unavailable_on_current_subsite && 
            obj1.used_to_be_paid == obj2.used_to_be_paid && 
            obj1.watch_time == obj2.watch_time && 
            obj1.watchid == obj2.watchid && 
            obj1.watermark.contentEquals(obj2.watermark) && 
            obj1.year == obj2.year && 
            obj1.years.contentEquals(obj2.years)
    }

    /**
     * Combines the same properties that equals compares into one Int, in the same order, using the
     * multiply-by-31-and-add pattern. Booleans add 1231 for true and 1237 for false, the same pair
     * that java.lang.Boolean.hashCode uses. Nullable objects go through Objects.hashCode, which
     * gives 0 for null, and arrays use contentHashCode, which also gives 0 for null. Int
     * arithmetic wraps silently when it overflows. Worked start: with tech_3d_available true and
     * tech_3d_available_all false, hash goes 1, then 1*31+1231 = 1262, then 1262*31+1237 = 40359.
     */
    override fun hashCode(obj: VideoDescriptor): Int {
        var hash = 1
        hash = hash * 31 + if (obj.tech_3d_available) 1231 else 1237
        hash = hash * 31 + if (obj.tech_3d_available_all) 1231 else 1237
        // contentHashCode hashes the elements of the array, not its identity. Two descriptors
        // whose additional_data arrays hold equal elements therefore add the same amount, which
        // keeps the hash in line with contentEquals in equals.
        hash = hash * 31 + obj.additional_data.contentHashCode()
        hash = hash * 31 + if (obj.allow_download) 1231 else 1237
        // Objects.hashCode returns 0 for a null badgeName and the String's own hash otherwise.
        // Both a null value and a present one are allowed here.
        hash = hash * 31 + Objects.hashCode(obj.badgeName)
        hash = hash * 31 + Objects.hashCode(obj.best_watch_before)
        hash = hash * 31 + obj.categories.contentHashCode()
        hash = hash * 31 + Objects.hashCode(obj.compilation)
        hash = hash * 31 + obj.content_paid_types.contentHashCode()
        hash = hash * 31 + obj.cookieSyncUrls.contentHashCode()
        // A plain Int property adds its own value after the multiply. For example, country 5 adds
        // exactly 5 at this step.
        hash = hash * 31 + obj.country
        hash = hash * 31 + obj.credits_begin_time
        hash = hash * 31 + Objects.hashCode(obj.description)
        hash = hash * 31 + if (obj.drmOnly) 1231 else 1237
        hash = hash * 31 + Objects.hashCode(obj.duration)
        hash = hash * 31 + obj.duration_minutes
        hash = hash * 31 + if (obj.tech_dv_available) 1231 else 1237
        hash = hash * 31 + if (obj.tech_dv_available_all) 1231 else 1237
        hash = hash * 31 + obj.episode
        hash = hash * 31 + obj.episode_count
        hash = hash * 31 + Objects.hashCode(obj.extra_properties)
        hash = hash * 31 + if (obj.fake) 1231 else 1237
        hash = hash * 31 + if (obj.finished) 1231 else 1237
        hash = hash * 31 + if (obj.tech_full_hd_available) 1231 else 1237
        hash = hash * 31 + if (obj.tech_full_hd_available_all) 1231 else 1237
        hash = hash * 31 + obj.genres.contentHashCode()
        hash = hash * 31 + if (obj.tech_5_1_available) 1231 else 1237
        hash = hash * 31 + if (obj.has_awards) 1231 else 1237
        hash = hash * 31 + if (obj.has_creators) 1231 else 1237
        hash = hash * 31 + if (obj.has_reviews) 1231 else 1237
        hash = hash * 31 + if (obj.tech_hd_available) 1231 else 1237
        hash = hash * 31 + if (obj.tech_hd_available_all) 1231 else 1237
        hash = hash * 31 + if (obj.tech_hdr_available) 1231 else 1237
        hash = hash * 31 + if (obj.tech_hdr_available_all) 1231 else 1237
        hash = hash * 31 + if (obj.tech_hdr_plus_available) 1231 else 1237
        hash = hash * 31 + if (obj.tech_hdr_plus_available_all) 1231 else 1237
        hash = hash * 31 + Objects.hashCode(obj.hru)
        hash = hash * 31 + obj.id
        // Ratings are truncated toward zero before they are added, so imdb_rating values of 7.2
        // and 7.9 both add 7. Values that equals treats as equal, such as 0.0 and -0.0, still add
        // the same amount, and NaN converts to 0.
        hash = hash * 31 + obj.imdb_rating.toInt()
        hash = hash * 31 + if (obj.is_mobile_package_available) 1231 else 1237
        hash = hash * 31 + if (obj.isVirtualSeason) 1231 else 1237
        hash = hash * 31 + Objects.hashCode(obj.ivi_pseudo_release_date)
        hash = hash * 31 + obj.ivi_rating_10.toInt()
        hash = hash * 31 + Objects.hashCode(obj.ivi_release_date)
        hash = hash * 31 + Objects.hashCode(obj.ivi_release_info)
        hash = hash * 31 + obj.kind
        hash = hash * 31 + obj.kp_rating.toInt()
        hash = hash * 31 + obj.localizations.contentHashCode()
        hash = hash * 31 + Objects.hashCode(obj.pele)
        hash = hash * 31 + obj.pixelAudits.contentHashCode()
        hash = hash * 31 + obj.poster_originals.contentHashCode()
        hash = hash * 31 + if (obj.preorderable) 1231 else 1237
        hash = hash * 31 + obj.preview.contentHashCode()
        hash = hash * 31 + Objects.hashCode(obj.productOptions)
        hash = hash * 31 + obj.promo_images.contentHashCode()
        hash = hash * 31 + obj.properties.contentHashCode()
        hash = hash * 31 + if (obj.purchased) 1231 else 1237
        hash = hash * 31 + obj.purchased_seasons_count
        hash = hash * 31 + Objects.hashCode(obj.rating)
        hash = hash * 31 + obj.replicas.contentHashCode()
        hash = hash * 31 + obj.replicasProductOptions.contentHashCode()
        // restrict is a boxed Integer. Objects.hashCode gives 0 for null and the int value for a
        // present Integer, so a restrict of 0 and a missing restrict add the same amount, even
        // though equals tells them apart.
        hash = hash * 31 + Objects.hashCode(obj.restrict)
        hash = hash * 31 + obj.season
        hash = hash * 31 + obj.seasonId
        hash = hash * 31 + Objects.hashCode(obj.season_title)
        hash = hash * 31 + obj.seasons.contentHashCode()
        hash = hash * 31 + Objects.hashCode(obj.share_link)
        hash = hash * 31 + obj.shields.contentHashCode()
        hash = hash * 31 + if (obj.skipSplashScreen) 1231 else 1237
        hash = hash * 31 + obj.subscription_names.contentHashCode()
        hash = hash * 31 + obj.subtitles.contentHashCode()
        hash = hash * 31 + Objects.hashCode(obj.synopsis)
        hash = hash * 31 + obj.thumb_originals.contentHashCode()
        hash = hash * 31 + Objects.hashCode(obj.title)
        hash = hash * 31 + if (obj.tech_uhd_available) 1231 else 1237
        hash = hash * 31 + if (obj.tech_uhd_available_all) 1231 else 1237
        hash = hash * 31 + if (obj.unavailable_on_current_subsite) 1231 else 1237
        hash = hash * 31 + if (obj.used_to_be_paid) 1231 else 1237
        hash = hash * 31 + obj.watch_time
        hash = hash * 31 + Objects.hashCode(obj.watchid)
        hash = hash * 31 + obj.watermark.contentHashCode()
        hash = hash * 31 + obj.year
        // years is the last term. Because each step multiplies the running total by 31, swapping
        // the order of two lines here changes the result for most descriptors.
        hash = hash * 31 + obj.years.contentHashCode()
        return hash
    }

    /**
     * Reads from parcel in exactly the order that write stores the values, and fills the given obj
     * in place instead of returning a new object. No names or markers are read between values, so
     * the positions alone decide which value lands in which property. Every property listed here
     * is overwritten, so a default or value already in obj does not survive the call.
     */
    override fun read(obj: VideoDescriptor, parcel: Parcel) {
        // Booleans go through Serializer.readBoolean, which pairs with Serializer.writeBoolean in
        // write. The other primitives use direct parcel calls.
        obj.tech_3d_available = Serializer.readBoolean(parcel)
        obj.tech_3d_available_all = Serializer.readBoolean(parcel)
        // For an array of models, Serializer.readArray receives the element class and returns the
        // array assigned here. It pairs with writeArray at the same position in write.
        obj.additional_data = Serializer.readArray(parcel, AdditionalDataInfo::class.java)
        obj.allow_download = Serializer.readBoolean(parcel)
        // Strings are interned after reading, so equal texts across many descriptors share one
        // pooled String instance. A null string stays null because of the safe call, and intern is
        // skipped for it.
        obj.badgeName = parcel.readString()?.intern()
        obj.best_watch_before = parcel.readString()?.intern()
        // Int arrays use the dedicated readIntArray, matching writeIntArray. The same pair serves
        // genres, replicas and years.
        obj.categories = Serializer.readIntArray(parcel)
        // A single nested model uses Serializer.read with its class, matching Serializer.write in
        // write.
        obj.compilation = Serializer.read(parcel, Compilation::class.java)
        // content_paid_types is the only enum array in this model. It is read with readEnumArray
        // to match writeEnumArray, not with the generic array reader used for the other models.
        obj.content_paid_types = Serializer.readEnumArray(parcel, ContentPaidType::class.java)
        obj.cookieSyncUrls = Serializer.readArray(parcel, CookieSyncUrl::class.java)
        // The first plain Int, read straight from the parcel with readInt to pair with writeInt in
        // write.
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
        // Float properties use readFloat to match writeFloat in write. These are imdb_rating here,
        // plus ivi_rating_10 and kp_rating further down.
        obj.imdb_rating = parcel.readFloat()
        obj.is_mobile_package_available = Serializer.readBoolean(parcel)
        obj.isVirtualSeason = Serializer.readBoolean(parcel)
        obj.ivi_pseudo_release_date = parcel.readString()?.intern()
        obj.ivi_rating_10 = parcel.readFloat()
        obj.ivi_release_date = parcel.readString()?.intern()
        obj.ivi_release_info = Serializer.read(parcel, ReleaseInfo::class.java)
        obj.kind = parcel.readInt()
        obj.kp_rating = parcel.readFloat()
        // localizations is read after kp_rating and before pele, the same neighbours it has in
        // write.
        obj.localizations = Serializer.readArray(parcel, DescriptorLocalization::class.java)
        obj.pele = Serializer.read(parcel, Pele::class.java)
        obj.pixelAudits = Serializer.readArray(parcel, PixelAudit::class.java)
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
        // restrict goes through the generic object reader with java.lang.Integer as its class,
        // mirroring Serializer.write in write. Unlike the readInt properties, it is declared
        // nullable.
        obj.restrict = Serializer.read(parcel, Int::class.javaObjectType)
        obj.season = parcel.readInt()
        obj.seasonId = parcel.readInt()
        obj.season_title = parcel.readString()?.intern()
        obj.seasons = Serializer.readArray(parcel, SeasonExtraInfo::class.java)
        obj.share_link = parcel.readString()?.intern()
        obj.shields = Serializer.readArray(parcel, ContentShield::class.java)
        obj.skipSplashScreen = Serializer.readBoolean(parcel)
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
        obj.watchid = parcel.readString()?.intern()
        obj.watermark = Serializer.readArray(parcel, Watermark::class.java)
        obj.year = parcel.readInt()
        // years is read last, matching its last place in write.
        obj.years = Serializer.readIntArray(parcel)
    }

    /**
     * Debug text that prints each field as name=value, with ", " between fields. Arrays go through
     * Arrays.toString and nested models through Objects.toString, and both print "null" for a null
     * value. The output starts like "{ _class_=ru.valvonex.models.content.VideoDescriptor,
     * tech_3d_available=false, ...".
     */
    override fun toString(obj: VideoDescriptor): String {
        val sb: StringBuilder = StringBuilder()
        // The class name is written here as literal text rather than taken from obj, so the label
        // is the same whatever the runtime class of obj is.
        sb.append("{ _class_=ru.valvonex.models.content.VideoDescriptor, ")
        // Labels use Kotlin property names, not JSON keys. For example, this property prints as
        // tech_3d_available, while JSON calls it 3d_available.
        sb.append("tech_3d_available=").append(obj.tech_3d_available).append(", ")
        sb.append("tech_3d_available_all=").append(obj.tech_3d_available_all).append(", ")
        // Arrays.toString prints the elements in brackets, separated by ", ". Each element shows
        // its own toString, so nested models appear in whatever form their classes define.
        sb.append("additional_data=").append(Arrays.toString(obj.additional_data)).append(", ")
        sb.append("allow_download=").append(obj.allow_download).append(", ")
        sb.append("badgeName=").append(obj.badgeName).append(", ")
        sb.append("best_watch_before=").append(obj.best_watch_before).append(", ")
        sb.append("categories=").append(Arrays.toString(obj.categories)).append(", ")
        sb.append("compilation=").append(Objects.toString(obj.compilation)).append(", ")
        sb.append("content_paid_types=").append(Arrays.toString(obj.content_paid_types)).append(", ")
        sb.append("cookieSyncUrls=").append(Arrays.toString(obj.cookieSyncUrls)).append(", ")
        sb.append("country=").append(obj.country).append(", ")
        sb.append("credits_begin_time=").append(obj.credits_begin_time).append(", ")
        sb.append("description=").append(obj.description).append(", ")
        sb.append("drmOnly=").append(obj.drmOnly).append(", ")
        sb.append("duration=").append(obj.duration).append(", ")
        sb.append("duration_minutes=").append(obj.duration_minutes).append(", ")
        sb.append("tech_dv_available=").append(obj.tech_dv_available).append(", ")
        sb.append("tech_dv_available_all=").append(obj.tech_dv_available_all).append(", ")
        sb.append("episode=").append(obj.episode).append(", ")
        sb.append("episode_count=").append(obj.episode_count).append(", ")
        sb.append("extra_properties=").append(Objects.toString(obj.extra_properties)).append(", ")
        sb.append("fake=").append(obj.fake).append(", ")
        sb.append("finished=").append(obj.finished).append(", ")
        sb.append("tech_full_hd_available=").append(obj.tech_full_hd_available).append(", ")
        sb.append("tech_full_hd_available_all=").append(obj.tech_full_hd_available_all).append(", ")
        sb.append("genres=").append(Arrays.toString(obj.genres)).append(", ")
        sb.append("tech_5_1_available=").append(obj.tech_5_1_available).append(", ")
        sb.append("has_awards=").append(obj.has_awards).append(", ")
        sb.append("has_creators=").append(obj.has_creators).append(", ")
        sb.append("has_reviews=").append(obj.has_reviews).append(", ")
        sb.append("tech_hd_available=").append(obj.tech_hd_available).append(", ")
        sb.append("tech_hd_available_all=").append(obj.tech_hd_available_all).append(", ")
        sb.append("tech_hdr_available=").append(obj.tech_hdr_available).append(", ")
        sb.append("tech_hdr_available_all=").append(obj.tech_hdr_available_all).append(", ")
        sb.append("tech_hdr_plus_available=").append(obj.tech_hdr_plus_available).append(", ")
        sb.append("tech_hdr_plus_available_all=").append(obj.tech_hdr_plus_available_all).append(", ")
        sb.append("hru=").append(obj.hru).append(", ")
        sb.append("id=").append(obj.id).append(", ")
        // Float properties print through StringBuilder.append(Float), so 7.0f appears as 7.0 and
        // NaN appears as NaN.
        sb.append("imdb_rating=").append(obj.imdb_rating).append(", ")
        sb.append("is_mobile_package_available=").append(obj.is_mobile_package_available).append(", ")
        sb.append("isVirtualSeason=").append(obj.isVirtualSeason).append(", ")
        sb.append("ivi_pseudo_release_date=").append(obj.ivi_pseudo_release_date).append(", ")
        sb.append("ivi_rating_10=").append(obj.ivi_rating_10).append(", ")
        sb.append("ivi_release_date=").append(obj.ivi_release_date).append(", ")
        sb.append("ivi_release_info=").append(Objects.toString(obj.ivi_release_info)).append(", ")
        sb.append("kind=").append(obj.kind).append(", ")
        sb.append("kp_rating=").append(obj.kp_rating).append(", ")
        sb.append("localizations=").append(Arrays.toString(obj.localizations)).append(", ")
        sb.append("pele=").append(Objects.toString(obj.pele)).append(", ")
        sb.append("pixelAudits=").append(Arrays.toString(obj.pixelAudits)).append(", ")
        sb.append("poster_originals=").append(Arrays.toString(obj.poster_originals)).append(", ")
        sb.append("preorderable=").append(obj.preorderable).append(", ")
        sb.append("preview=").append(Arrays.toString(obj.preview)).append(", ")
        sb.append("productOptions=").append(Objects.toString(obj.productOptions)).append(", ")
        sb.append("promo_images=").append(Arrays.toString(obj.promo_images)).append(", ")
        sb.append("properties=").append(Arrays.toString(obj.properties)).append(", ")
        sb.append("purchased=").append(obj.purchased).append(", ")
        sb.append("purchased_seasons_count=").append(obj.purchased_seasons_count).append(", ")
        sb.append("rating=").append(Objects.toString(obj.rating)).append(", ")
        sb.append("replicas=").append(Arrays.toString(obj.replicas)).append(", ")
        sb.append("replicasProductOptions=").append(Arrays.toString(obj.replicasProductOptions)).append(", ")
        // restrict is a nullable Integer, so it is printed through Objects.toString like the
        // nested models.
        sb.append("restrict=").append(Objects.toString(obj.restrict)).append(", ")
        sb.append("season=").append(obj.season).append(", ")
        sb.append("seasonId=").append(obj.seasonId).append(", ")
        sb.append("season_title=").append(obj.season_title).append(", ")
        sb.append("seasons=").append(Arrays.toString(obj.seasons)).append(", ")
        sb.append("share_link=").append(obj.share_link).append(", ")
        sb.append("shields=").append(Arrays.toString(obj.shields)).append(", ")
        sb.append("skipSplashScreen=").append(obj.skipSplashScreen).append(", ")
        sb.append("subscription_names=").append(Arrays.toString(obj.subscription_names)).append(", ")
        sb.append("subtitles=").append(Arrays.toString(obj.subtitles)).append(", ")
        sb.append("synopsis=").append(obj.synopsis).append(", ")
        sb.append("thumb_originals=").append(Arrays.toString(obj.thumb_originals)).append(", ")
        sb.append("title=").append(obj.title).append(", ")
        sb.append("tech_uhd_available=").append(obj.tech_uhd_available).append(", ")
        sb.append("tech_uhd_available_all=").append(obj.tech_uhd_available_all).append(", ")
        sb.append("unavailable_on_current_subsite=").append(obj.unavailable_on_current_subsite).append(", ")
        sb.append("used_to_be_paid=").append(obj.used_to_be_paid).append(", ")
        sb.append("watch_time=").append(obj.watch_time).append(", ")
        sb.append("watchid=").append(obj.watchid).append(", ")
        sb.append("watermark=").append(Arrays.toString(obj.watermark)).append(", ")
        sb.append("year=").append(obj.year).append(", ")
        // The last property has no separator after it. The closing brace is then appended with a
        // leading space, mirroring the opening brace.
        sb.append("years=").append(Arrays.toString(obj.years))
        sb.append(" }")
        return sb.toString()
    }

    /**
     * Writes the properties in the same order that the Parcel read method takes them back.
     * Booleans go through Serializer.writeBoolean; Ints and Floats go straight to the parcel;
     * Strings use writeString; nested models and arrays go through Serializer with their class. To
     * add a property, place its write here and its read at the same position in the read method.
     */
    override fun write(obj: VideoDescriptor, parcel: Parcel) {
        // The first value in the stream. read starts with readBoolean into this same property.
        Serializer.writeBoolean(parcel, obj.tech_3d_available)
        Serializer.writeBoolean(parcel, obj.tech_3d_available_all)
        // The element class is passed so that Serializer can write each element of
        // additional_data.
        Serializer.writeArray(parcel, obj.additional_data, AdditionalDataInfo::class.java)
        Serializer.writeBoolean(parcel, obj.allow_download)
        // Strings are written as they are. Interning happens only when they are read back.
        parcel.writeString(obj.badgeName)
        parcel.writeString(obj.best_watch_before)
        // An IntArray goes through writeIntArray and is read back with readIntArray.
        Serializer.writeIntArray(parcel, obj.categories)
        Serializer.write(parcel, obj.compilation, Compilation::class.java)
        // The enum array uses writeEnumArray, the counterpart of readEnumArray in the read method.
        Serializer.writeEnumArray(parcel, obj.content_paid_types, ContentPaidType::class.java)
        Serializer.writeArray(parcel, obj.cookieSyncUrls, CookieSyncUrl::class.java)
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
        // writeFloat here pairs with readFloat. The same holds for ivi_rating_10 and kp_rating
        // below.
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
        Serializer.write(parcel, obj.pele, Pele::class.java)
        Serializer.writeArray(parcel, obj.pixelAudits, PixelAudit::class.java)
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
        // The boxed, nullable restrict is written through the generic Serializer.write with
        // java.lang.Integer as its class.
        Serializer.write(parcel, obj.restrict, Int::class.javaObjectType)
        parcel.writeInt(obj.season)
        parcel.writeInt(obj.seasonId)
        parcel.writeString(obj.season_title)
        Serializer.writeArray(parcel, obj.seasons, SeasonExtraInfo::class.java)
        parcel.writeString(obj.share_link)
        Serializer.writeArray(parcel, obj.shields, ContentShield::class.java)
        Serializer.writeBoolean(parcel, obj.skipSplashScreen)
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
        parcel.writeString(obj.watchid)
        Serializer.writeArray(parcel, obj.watermark, Watermark::class.java)
        parcel.writeInt(obj.year)
        // The last value written for a descriptor. The read method ends with readIntArray into
        // years.
        Serializer.writeIntArray(parcel, obj.years)
    }

    /**
     * Handles one JSON key. fieldName is the key, json is the parser positioned on its value, and
     * source is passed only to the readers for nested objects and arrays. A matched key sets one
     * property and returns true. Any other key returns false and leaves obj unchanged, so the
     * caller can tell the key was not consumed. An IOException from Jackson passes out as
     * declared.
     */
    @Throws(IOException::class)
    override fun read(fieldName: String, obj: VideoDescriptor, json: JsonParser, source: JsonNode?): Boolean {
        // The when matches exact, case-sensitive strings, so a key that differs only in case, such
        // as Title, falls through to else. All branch keys are distinct, so the order of the
        // branches does not change the result.
        when (fieldName) {
            "compilation" -> {
                // A nested object is read by JacksonJsoner.readObject with its class. The returned
                // value replaces whatever compilation held before.
                obj.compilation = JacksonJsoner.readObject(json, source, Compilation::class.java)
                return true
            }
            "hdr10_available_all" -> {
                // The JSON key says hdr10 while the property says hdr. The same applies to
                // hdr10_available and the two hdr10plus keys.
                obj.tech_hdr_available_all = JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "duration" -> {
                // Jackson's getValueAsString returns the text of a string token and the text form
                // of any other scalar, so a number 90 becomes "90". It returns null for a JSON
                // null, an object or an array. The safe call then skips intern when the result is
                // null.
                obj.duration = json.valueAsString?.intern()
                return true
            }
            "purchased" -> {
                // Boolean keys are parsed by JacksonJsoner.tryParseBoolean, and the result is
                // stored in a non-null Boolean property.
                obj.purchased = JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "share_link" -> {
                obj.share_link = json.valueAsString?.intern()
                return true
            }
            "description" -> {
                obj.description = json.valueAsString?.intern()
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
            "best_watch_before" -> {
                obj.best_watch_before = json.valueAsString?.intern()
                return true
            }
            "extra_properties" -> {
                // Replaces extra_properties as a whole with the object read for this key.
                obj.extra_properties = JacksonJsoner.readObject(json, source, ExtraProperties::class.java)
                return true
            }
            "ivi_release_date" -> {
                obj.ivi_release_date = json.valueAsString?.intern()
                return true
            }
            "ivi_release_info" -> {
                obj.ivi_release_info = JacksonJsoner.readObject(json, source, ReleaseInfo::class.java)
                return true
            }
            "episode" -> {
                // Integer keys use tryParseInteger and store the result in a non-null Int
                // property. When the key is present, it replaces the default set by create.
                obj.episode = JacksonJsoner.tryParseInteger(json)
                return true
            }
            "is_virtual_season" -> {
                // The JSON key is snake_case, is_virtual_season, while the property is camelCase,
                // isVirtualSeason.
                obj.isVirtualSeason = JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "episode_count" -> {
                obj.episode_count = JacksonJsoner.tryParseInteger(json)
                return true
            }
            "subscription_names" -> {
                // An array of models is read through JacksonJsoner.readArray with the parser,
                // source and element class.
                obj.subscription_names = JacksonJsoner.readArray(json, source, SubscriptionName::class.java)
                return true
            }
            "productOptions" -> {
                // This key is matched in camelCase, unlike the snake_case keys around it, so a
                // payload that sends product_options falls through to else.
                obj.productOptions = JacksonJsoner.readObject(json, source, ProductOptions::class.java)
                return true
            }
            "genres" -> {
                // genres arrives as an integer array through readIntArray, which takes only the
                // parser, unlike the model-array readers that also take source.
                obj.genres = JacksonJsoner.readIntArray(json)
                return true
            }
            "credits_begin_time" -> {
                obj.credits_begin_time = JacksonJsoner.tryParseInteger(json)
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
            "uhd_available" -> {
                obj.tech_uhd_available = JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "skip_splash_screen" -> {
                // The key skip_splash_screen fills skipSplashScreen.
                obj.skipSplashScreen = JacksonJsoner.tryParseBoolean(json)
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
                obj.season_title = json.valueAsString?.intern()
                return true
            }
            "thumbs" -> {
                // Here the key and the property differ: thumbs fills thumb_originals, and posters
                // further down fills poster_originals.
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
                // Float keys use tryParseFloat. The same applies to ivi_rating_10 and imdb_rating.
                obj.kp_rating = JacksonJsoner.tryParseFloat(json)
                return true
            }
            "finished" -> {
                obj.finished = JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "ivi_pseudo_release_date" -> {
                obj.ivi_pseudo_release_date = json.valueAsString?.intern()
                return true
            }
            "uhd_available_all" -> {
                obj.tech_uhd_available_all = JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "drm_only" -> {
                // The key drm_only fills drmOnly.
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
                // restrict is read as a java.lang.Integer object, consistent with how it is copied
                // and written to the Parcel.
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
            "watermark" -> {
                obj.watermark = JacksonJsoner.readArray(json, source, Watermark::class.java)
                return true
            }
            "content_paid_types" -> {
                // The only enum array key. It is read through readEnumArray with the enum class
                // and, unlike the model arrays, without source.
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
            "pixelaudit" -> {
                // The JSON key is singular, pixelaudit, but it fills the pixelAudits array.
                obj.pixelAudits = JacksonJsoner.readArray(json, source, PixelAudit::class.java)
                return true
            }
            "id" -> {
                obj.id = JacksonJsoner.tryParseInteger(json)
                return true
            }
            "hru" -> {
                obj.hru = json.valueAsString?.intern()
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
            "pele" -> {
                obj.pele = JacksonJsoner.readObject(json, source, Pele::class.java)
                return true
            }
            "year" -> {
                obj.year = JacksonJsoner.tryParseInteger(json)
                return true
            }
            "title" -> {
                obj.title = json.valueAsString?.intern()
                return true
            }
            "years" -> {
                obj.years = JacksonJsoner.readIntArray(json)
                return true
            }
            "replicasProductOptions" -> {
                // Matched in camelCase, like productOptions.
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
                // The key has_5_1 fills tech_5_1_available.
                obj.tech_5_1_available = JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "ivi_rating_10" -> {
                obj.ivi_rating_10 = JacksonJsoner.tryParseFloat(json)
                return true
            }
            "3d_available" -> {
                // The key 3d_available fills tech_3d_available. A Kotlin identifier cannot start
                // with a digit, and the tech_ prefix is used on the other availability properties
                // as well.
                obj.tech_3d_available = JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "imdb_rating" -> {
                obj.imdb_rating = JacksonJsoner.tryParseFloat(json)
                return true
            }
            "seasonId" -> {
                // seasonId is matched in camelCase, while the neighbouring season and season_title
                // keys are not.
                obj.seasonId = JacksonJsoner.tryParseInteger(json)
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
                // The key badge_name fills badgeName.
                obj.badgeName = json.valueAsString?.intern()
                return true
            }
            "watchid" -> {
                obj.watchid = json.valueAsString?.intern()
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
                obj.synopsis = json.valueAsString?.intern()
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
            "cookie_sync_urls" -> {
                // The key cookie_sync_urls fills cookieSyncUrls.
                obj.cookieSyncUrls = JacksonJsoner.readArray(json, source, CookieSyncUrl::class.java)
                return true
            }
            else -> {
                // Any other key, including a known property spelled differently, returns false
                // without reading from json or touching obj.
                return false
            }
        }
    }

}
