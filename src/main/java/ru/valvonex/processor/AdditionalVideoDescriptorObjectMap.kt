/*
 * Converts AdditionalVideoDescriptor objects to and from a positional Parcel stream and a
 * name-keyed JSON stream, and supplies copying, equality, hashing and a text dump for them. All of
 * these walk the same set of fields, so a field added to the model has to be threaded through each
 * of them to stay consistent. The Parcel writer and reader share an unwritten layout: values are
 * read back in exactly the order they were written, with no names in between. JSON arrives one key
 * per call, and the Boolean result tells the caller whether the key belonged to this model. Nested
 * models are not handled here but handed, together with their Class, to Copier, Serializer and
 * JacksonJsoner.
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
import ru.valvonex.models.content.AdditionalVideoDescriptor
import ru.valvonex.models.content.Compilation
import ru.valvonex.models.content.ContentInfo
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
import ru.valvonex.models.content.Watermark
import ru.valvonex.models.pele.Pele
import ru.valvonex.models.promo.PromoImage

/**
 * Holds no state of its own, so one instance can serve any number of descriptors; every method
 * reads or writes only the objects, parsers and parcels passed in.
 */
class AdditionalVideoDescriptorObjectMap : ObjectMap<AdditionalVideoDescriptor> {

    /**
     * Builds an empty descriptor through the no-argument constructor; clone starts from such an
     * instance and then assigns every field it copies, so any field clone skips keeps the
     * constructor default.
     */
    override fun create(): AdditionalVideoDescriptor {
        return AdditionalVideoDescriptor()
    }

    /**
     * Returns a typed array of count nulls, for example count 3 gives [null, null, null], and the
     * caller fills the slots itself. Zero gives an empty array, and a negative count makes
     * arrayOfNulls throw NegativeArraySizeException.
     */
    override fun createArray(count: Int): Array<AdditionalVideoDescriptor?> {
        return arrayOfNulls(count)
    }

    /**
     * Returns one fixed comma-separated string. Each entry is a plain top-level name such as
     * title, or a dotted path into nested objects whose last segment joins sibling names with
     * hyphens; for example watermark.duration-position-scale_factor groups duration, position and
     * scale_factor under watermark. Names use the JSON spellings that the JSON read matches, such
     * as posters, thumbs and pixelaudit, not the Kotlin properties poster_originals,
     * thumb_originals and pixelAudits. The JSON read also accepts keys that do not appear here,
     * for example duration_minutes, finished, content and seasonId, so the two lists are not the
     * same set.
     */
    override fun getFieldsParameter(): String {
        return "3d_available,3d_available_all,allow_download,badge_name,best_watch_before,categories,content_paid_types,country,credits_begin_time,description,drm_only,dv_available,dv_available_all,episode,episode_count,fake,fullhd_available,fullhd_available_all,genres,has_5_1,has_awards,has_creators,has_reviews,hd_available,hd_available_all,hdr10_available,hdr10_available_all,hdr10plus_available,hdr10plus_available_all,hru,id,imdb_rating,is_mobile_package_available,is_virtual_season,ivi_pseudo_release_date,ivi_rating_10,ivi_release_date,kind,kp_rating,pele.version,preorderable,purchased,replicas,restrict,season,season_title,share_link,skip_splash_screen,synopsis,title,uhd_available,uhd_available_all,unavailable_on_current_subsite,used_to_be_paid,watch_time,watchid,year,years,additional_data.additional_data_id-data_type-date_insert-is_paid-priority-title-use_for_background,additional_data.localizations.audio_type-available-comment-credits_begin_time-default_big_screen_quality_key-default_small_screen_quality_key-duration-restricted,additional_data.localizations.localization_type.description-id-short_title-title,additional_data.localizations.localization_type.lang.id-name-selfname-title,additional_data.localizations.markers.finish-start-type,additional_data.localizations.qualities.available-dynamic_range_type-is_3d-modification_title-quality-quality_key-resolution_group-resolution_title-restricted-size_in_bytes-title,additional_data.localizations.qualities.files.content_format-drm_asset_id-id-is_adaptive-licence_server_url-mdrm_asset_id-size_in_bytes-url,additional_data.localizations.storyboard.content_format-height-id-url-width,additional_data.localizations.subtitles.available-comment-force-id-restricted-url,additional_data.localizations.subtitles.localization_type.description-id-short_title-title,additional_data.localizations.subtitles.localization_type.lang.id-name-selfname-title,additional_data.localizations.subtitles.subtitle_type.description-id-short_title-title,additional_data.localizations.subtitles.subtitle_type.lang.id-name-selfname-title,additional_data.preview.content_format-url,compilation.episode_count-hru-id-title,compilation.seasons.allow_download-content_paid_types-downloadable-episode_count-fake-isDrmOnly-max_episode-min_episode-number-purchasable-purchased-season_id-title-used_to_be_paid,compilation.seasons.ivi_release_info.date_interval_max-date_interval_min,cookie_sync_urls.title-ttl-url,extra_properties.creative_background_left-creative_background_right-creative_logo-fading_series-fading_series_creative_description-fading_series_creative_title-fading_thumbnail_overlay-future_avod-future_est-future_svod-soon_ivi,ivi_release_info.date_interval_max-date_interval_min,localizations.audio_type-available-comment-credits_begin_time-default_big_screen_quality_key-default_small_screen_quality_key-duration-restricted,localizations.localization_type.description-id-short_title-title,localizations.localization_type.lang.id-name-selfname-title,localizations.markers.finish-start-type,localizations.qualities.available-dynamic_range_type-is_3d-modification_title-quality-quality_key-resolution_group-resolution_title-restricted-size_in_bytes-title,localizations.qualities.files.content_format-drm_asset_id-id-is_adaptive-licence_server_url-mdrm_asset_id-size_in_bytes-url,localizations.storyboard.content_format-height-id-url-width,localizations.subtitles.available-comment-force-id-restricted-url,localizations.subtitles.localization_type.description-id-short_title-title,localizations.subtitles.localization_type.lang.id-name-selfname-title,localizations.subtitles.subtitle_type.description-id-short_title-title,localizations.subtitles.subtitle_type.lang.id-name-selfname-title,pele.playlist.break_id-break_length-break_type-time_offset,pele.playlist.tracking_events.break_end-break_start-error,pixelaudit.link-method-title,pixelaudit.params.key-type-value,posters.content_format-id-path-type-url,preview.content_format-id-path-type-url,promo_images.content_format-url,properties.property-property_id-value-value_id,rating.ready.actors-director-main-pretty-story,seasons.allow_download-content_paid_types-downloadable-episode_count-fake-isDrmOnly-max_episode-min_episode-number-purchasable-purchased-season_id-title-used_to_be_paid,seasons.ivi_release_info.date_interval_max-date_interval_min,shields.ds_style-id-short_name-type,subscription_names.brand-id-name-style,subtitles.available-comment-force-id-restricted-url,subtitles.localization_type.description-id-short_title-title,subtitles.localization_type.lang.id-name-selfname-title,subtitles.subtitle_type.description-id-short_title-title,subtitles.subtitle_type.lang.id-name-selfname-title,thumbs.content_format-id-path-type-url,watermark.duration-position-scale_factor,watermark.files.content_format-id-is_adaptive-size_in_bytes-url"
    }

    /**
     * Returns the same constant on every call and derives nothing from the descriptor's fields; no
     * method in this class reads it.
     */
    override fun getCurrentVersion(): Int {
        return -1371085338
    }

    /**
     * Produces a new descriptor whose every field is taken from source. Primitives and strings are
     * assigned directly, which is enough for strings because they are immutable. Int arrays are
     * duplicated with Arrays.copyOf, so later edits to the clone's array leave the source
     * untouched. Nested models and arrays of models go through Copier with their Class, so how
     * deep those copies go is decided by Copier. A field left out here would keep the constructor
     * default in the clone and could make equals(source, clone) return false.
     */
    override fun clone(source: AdditionalVideoDescriptor): AdditionalVideoDescriptor {
        val clone: AdditionalVideoDescriptor = create()
        // Boolean flags, Ints and Floats are value types, so a plain assignment already gives the
        // clone its own independent copy.
        clone.tech_3d_available = source.tech_3d_available
        clone.tech_3d_available_all = source.tech_3d_available_all
        // Arrays of model objects go to Copier.cloneArray with their element class, while plain
        // Int arrays such as categories below are copied locally without Copier.
        clone.additional_data = Copier.cloneArray(source.additional_data, AdditionalDataInfo::class.java)
        clone.allow_download = source.allow_download
        clone.badgeName = source.badgeName
        clone.best_watch_before = source.best_watch_before
        // The property is read once into a local val because Kotlin cannot smart-cast a mutable
        // property of another object to non-null. A null array stays null in the clone; a non-null
        // array of n elements becomes a new array of the same n elements, so [4, 7] turns into a
        // separate [4, 7].
        val categories = source.categories
        clone.categories = if (categories == null) null else Arrays.copyOf(categories, categories.size)
        // Single nested models use cloneObject and arrays of them use cloneArray; each call
        // receives the class the field is declared with.
        clone.compilation = Copier.cloneObject(source.compilation, Compilation::class.java)
        clone.content = Copier.cloneObject(source.content, ContentInfo::class.java)
        // content_paid_types is handled by the enum-array helpers on the Parcel and JSON paths,
        // but here it goes through the same cloneArray as the other model arrays.
        clone.content_paid_types = Copier.cloneArray(source.content_paid_types, ContentPaidType::class.java)
        clone.cookieSyncUrls = Copier.cloneArray(source.cookieSyncUrls, CookieSyncUrl::class.java)
        clone.country = source.country
        clone.credits_begin_time = source.credits_begin_time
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
        clone.finished = source.finished
        clone.tech_full_hd_available = source.tech_full_hd_available
        clone.tech_full_hd_available_all = source.tech_full_hd_available_all
        val genres = source.genres
        clone.genres = if (genres == null) null else Arrays.copyOf(genres, genres.size)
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
        clone.pele = Copier.cloneObject(source.pele, Pele::class.java)
        clone.pixelAudits = Copier.cloneArray(source.pixelAudits, PixelAudit::class.java)
        // poster_originals, preview and thumb_originals all hold Image elements and are copied the
        // same way, each into its own result.
        clone.poster_originals = Copier.cloneArray(source.poster_originals, Image::class.java)
        clone.preorderable = source.preorderable
        clone.preview = Copier.cloneArray(source.preview, Image::class.java)
        clone.productOptions = Copier.cloneObject(source.productOptions, ProductOptions::class.java)
        clone.promo_images = Copier.cloneArray(source.promo_images, PromoImage::class.java)
        clone.properties = Copier.cloneArray(source.properties, Property::class.java)
        clone.purchased = source.purchased
        clone.purchased_seasons_count = source.purchased_seasons_count
        clone.rating = Copier.cloneObject(source.rating, Rating::class.java)
        val replicas = source.replicas
        clone.replicas = if (replicas == null) null else Arrays.copyOf(replicas, replicas.size)
        clone.replicasProductOptions = Copier.cloneArray(source.replicasProductOptions, ProductOptions::class.java)
        // restrict is passed as Int::class.javaObjectType, that is java.lang.Integer, so the boxed
        // value travels through the generic object copier instead of a plain assignment, the same
        // way read and write treat it as an object rather than an int.
        clone.restrict = Copier.cloneObject(source.restrict, Int::class.javaObjectType)
        clone.season = source.season
        clone.seasonId = source.seasonId
        clone.season_title = source.season_title
        clone.seasons = Copier.cloneArray(source.seasons, SeasonExtraInfo::class.java)
        clone.share_link = source.share_link
        clone.shields = Copier.cloneArray(source.shields, ContentShield::class.java)
        clone.skipSplashScreen = source.skipSplashScreen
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
        clone.watchid = source.watchid
        clone.watermark = Copier.cloneArray(source.watermark, Watermark::class.java)
        clone.year = source.year
        val years = source.years
        clone.years = if (years == null) null else Arrays.copyOf(years, years.size)
        return clone
    }

    /**
     * Two descriptors are equal only when every field matches. Booleans, Ints and Floats are
     * compared with ==, strings and single nested models with the null-safe Objects.equals, and
     * arrays with Arrays.equals, which compares length and then each element in turn; two distinct
     * arrays with equal contents count as equal, and two null arrays count as equal. The && chain
     * stops at the first mismatch, so the order of checks affects only how much work is done.
     */
    override fun equals(obj1: AdditionalVideoDescriptor, obj2: AdditionalVideoDescriptor): Boolean {
        // Fields are checked in the same order hashCode combines them. Any field that feeds
        // hashCode must also be compared here; otherwise two descriptors that this method calls
        // equal could still get different hashes.
        return obj1.tech_3d_available == obj2.tech_3d_available &&
                obj1.tech_3d_available_all == obj2.tech_3d_available_all &&
                Arrays.equals(obj1.additional_data, obj2.additional_data) &&
                obj1.allow_download == obj2.allow_download &&
                Objects.equals(obj1.badgeName, obj2.badgeName) &&
                Objects.equals(obj1.best_watch_before, obj2.best_watch_before) &&
                Arrays.equals(obj1.categories, obj2.categories) &&
                Objects.equals(obj1.compilation, obj2.compilation) &&
                Objects.equals(obj1.content, obj2.content) &&
                Arrays.equals(obj1.content_paid_types, obj2.content_paid_types) &&
                Arrays.equals(obj1.cookieSyncUrls, obj2.cookieSyncUrls) &&
                obj1.country == obj2.country &&
                obj1.credits_begin_time == obj2.credits_begin_time &&
                Objects.equals(obj1.description, obj2.description) &&
                obj1.drmOnly == obj2.drmOnly &&
                Objects.equals(obj1.duration, obj2.duration) &&
                obj1.duration_minutes == obj2.duration_minutes &&
                obj1.tech_dv_available == obj2.tech_dv_available &&
                obj1.tech_dv_available_all == obj2.tech_dv_available_all &&
                obj1.episode == obj2.episode &&
                obj1.episode_count == obj2.episode_count &&
                Objects.equals(obj1.extra_properties, obj2.extra_properties) &&
                obj1.fake == obj2.fake &&
                obj1.finished == obj2.finished &&
                obj1.tech_full_hd_available == obj2.tech_full_hd_available &&
                obj1.tech_full_hd_available_all == obj2.tech_full_hd_available_all &&
                Arrays.equals(obj1.genres, obj2.genres) &&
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
                Objects.equals(obj1.hru, obj2.hru) &&
                obj1.id == obj2.id &&
                obj1.imdb_rating == obj2.imdb_rating &&
                obj1.is_mobile_package_available == obj2.is_mobile_package_available &&
                obj1.isVirtualSeason == obj2.isVirtualSeason &&
                Objects.equals(obj1.ivi_pseudo_release_date, obj2.ivi_pseudo_release_date) &&
                obj1.ivi_rating_10 == obj2.ivi_rating_10 &&
                Objects.equals(obj1.ivi_release_date, obj2.ivi_release_date) &&
                Objects.equals(obj1.ivi_release_info, obj2.ivi_release_info) &&
                obj1.kind == obj2.kind &&
                obj1.kp_rating == obj2.kp_rating &&
                Arrays.equals(obj1.localizations, obj2.localizations) &&
                Objects.equals(obj1.pele, obj2.pele) &&
                Arrays.equals(obj1.pixelAudits, obj2.pixelAudits) &&
                Arrays.equals(obj1.poster_originals, obj2.poster_originals) &&
                obj1.preorderable == obj2.preorderable &&
                Arrays.equals(obj1.preview, obj2.preview) &&
                Objects.equals(obj1.productOptions, obj2.productOptions) &&
                Arrays.equals(obj1.promo_images, obj2.promo_images) &&
                Arrays.equals(obj1.properties, obj2.properties) &&
                obj1.purchased == obj2.purchased &&
                obj1.purchased_seasons_count == obj2.purchased_seasons_count &&
                Objects.equals(obj1.rating, obj2.rating) &&
                Arrays.equals(obj1.replicas, obj2.replicas) &&
                Arrays.equals(obj1.replicasProductOptions, obj2.replicasProductOptions) &&
                Objects.equals(obj1.restrict, obj2.restrict) &&
                obj1.season == obj2.season &&
                obj1.seasonId == obj2.seasonId &&
                Objects.equals(obj1.season_title, obj2.season_title) &&
                Arrays.equals(obj1.seasons, obj2.seasons) &&
                Objects.equals(obj1.share_link, obj2.share_link) &&
                Arrays.equals(obj1.shields, obj2.shields) &&
                obj1.skipSplashScreen == obj2.skipSplashScreen &&
                Arrays.equals(obj1.subscription_names, obj2.subscription_names) &&
                Arrays.equals(obj1.subtitles, obj2.subtitles) &&
                Objects.equals(obj1.synopsis, obj2.synopsis) &&
                Arrays.equals(obj1.thumb_originals, obj2.thumb_originals) &&
                Objects.equals(obj1.title, obj2.title) &&
                obj1.tech_uhd_available == obj2.tech_uhd_available &&
                obj1.tech_uhd_available_all == obj2.tech_uhd_available_all &&
                obj1.unavailable_on_current_subsite == obj2.unavailable_on_current_subsite &&
                obj1.used_to_be_paid == obj2.used_to_be_paid &&
                obj1.watch_time == obj2.watch_time &&
                Objects.equals(obj1.watchid, obj2.watchid) &&
                Arrays.equals(obj1.watermark, obj2.watermark) &&
                obj1.year == obj2.year &&
                Arrays.equals(obj1.years, obj2.years)
    }

    /**
     * Folds every field compared by equals into one Int with the multiply-by-31-and-add scheme,
     * starting from 1. Int arithmetic wraps silently on overflow, which only changes the value and
     * never throws. Null strings, models and arrays contribute 0 through Objects.hashCode and
     * Arrays.hashCode, and arrays hash by their contents, matching the content comparison in
     * equals.
     */
    override fun hashCode(obj: AdditionalVideoDescriptor): Int {
        // Booleans hash as 1231/1237, floats are truncated to int
        var result = 1
        // Worked start: with tech_3d_available true and tech_3d_available_all false, result goes 1
        // to 1*31+1231 = 1262, then to 1262*31+1237 = 40359, before additional_data is added. The
        // 1231 and 1237 pair is what java.lang.Boolean.hashCode returns for true and false.
        result = result * 31 + (if (obj.tech_3d_available) 1231 else 1237)
        result = result * 31 + (if (obj.tech_3d_available_all) 1231 else 1237)
        // For an array of models Arrays.hashCode combines each element's own hashCode, with 0 for
        // a null element, so the result depends on those classes' hashCode.
        result = result * 31 + Arrays.hashCode(obj.additional_data)
        result = result * 31 + (if (obj.allow_download) 1231 else 1237)
        result = result * 31 + Objects.hashCode(obj.badgeName)
        result = result * 31 + Objects.hashCode(obj.best_watch_before)
        result = result * 31 + Arrays.hashCode(obj.categories)
        result = result * 31 + Objects.hashCode(obj.compilation)
        result = result * 31 + Objects.hashCode(obj.content)
        result = result * 31 + Arrays.hashCode(obj.content_paid_types)
        result = result * 31 + Arrays.hashCode(obj.cookieSyncUrls)
        // Int fields such as country are added unchanged, so the value itself serves as its hash.
        result = result * 31 + obj.country
        result = result * 31 + obj.credits_begin_time
        result = result * 31 + Objects.hashCode(obj.description)
        result = result * 31 + (if (obj.drmOnly) 1231 else 1237)
        result = result * 31 + Objects.hashCode(obj.duration)
        result = result * 31 + obj.duration_minutes
        result = result * 31 + (if (obj.tech_dv_available) 1231 else 1237)
        result = result * 31 + (if (obj.tech_dv_available_all) 1231 else 1237)
        result = result * 31 + obj.episode
        result = result * 31 + obj.episode_count
        result = result * 31 + Objects.hashCode(obj.extra_properties)
        result = result * 31 + (if (obj.fake) 1231 else 1237)
        result = result * 31 + (if (obj.finished) 1231 else 1237)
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
        // Truncation means ratings 7.2 and 7.9 both add 7; such descriptors may share a hash, but
        // equals still tells them apart by comparing the Floats themselves, and equal Floats
        // always truncate to the same Int, so the hash stays consistent with equals.
        result = result * 31 + obj.imdb_rating.toInt()
        result = result * 31 + (if (obj.is_mobile_package_available) 1231 else 1237)
        result = result * 31 + (if (obj.isVirtualSeason) 1231 else 1237)
        result = result * 31 + Objects.hashCode(obj.ivi_pseudo_release_date)
        result = result * 31 + obj.ivi_rating_10.toInt()
        result = result * 31 + Objects.hashCode(obj.ivi_release_date)
        result = result * 31 + Objects.hashCode(obj.ivi_release_info)
        result = result * 31 + obj.kind
        result = result * 31 + obj.kp_rating.toInt()
        result = result * 31 + Arrays.hashCode(obj.localizations)
        result = result * 31 + Objects.hashCode(obj.pele)
        result = result * 31 + Arrays.hashCode(obj.pixelAudits)
        result = result * 31 + Arrays.hashCode(obj.poster_originals)
        result = result * 31 + (if (obj.preorderable) 1231 else 1237)
        result = result * 31 + Arrays.hashCode(obj.preview)
        result = result * 31 + Objects.hashCode(obj.productOptions)
        result = result * 31 + Arrays.hashCode(obj.promo_images)
        result = result * 31 + Arrays.hashCode(obj.properties)
        result = result * 31 + (if (obj.purchased) 1231 else 1237)
        result = result * 31 + obj.purchased_seasons_count
        result = result * 31 + Objects.hashCode(obj.rating)
        result = result * 31 + Arrays.hashCode(obj.replicas)
        result = result * 31 + Arrays.hashCode(obj.replicasProductOptions)
        result = result * 31 + Objects.hashCode(obj.restrict)
        result = result * 31 + obj.season
        result = result * 31 + obj.seasonId
        result = result * 31 + Objects.hashCode(obj.season_title)
        result = result * 31 + Arrays.hashCode(obj.seasons)
        result = result * 31 + Objects.hashCode(obj.share_link)
        result = result * 31 + Arrays.hashCode(obj.shields)
        result = result * 31 + (if (obj.skipSplashScreen) 1231 else 1237)
        result = result * 31 + Arrays.hashCode(obj.subscription_names)
        result = result * 31 + Arrays.hashCode(obj.subtitles)
        result = result * 31 + Objects.hashCode(obj.synopsis)
        result = result * 31 + Arrays.hashCode(obj.thumb_originals)
        result = result * 31 + Objects.hashCode(obj.title)
        result = result * 31 + (if (obj.tech_uhd_available) 1231 else 1237)
        result = result * 31 + (if (obj.tech_uhd_available_all) 1231 else 1237)
        result = result * 31 + (if (obj.unavailable_on_current_subsite) 1231 else 1237)
        result = result * 31 + (if (obj.used_to_be_paid) 1231 else 1237)
        result = result * 31 + obj.watch_time
        result = result * 31 + Objects.hashCode(obj.watchid)
        result = result * 31 + Arrays.hashCode(obj.watermark)
        result = result * 31 + obj.year
        result = result * 31 + Arrays.hashCode(obj.years)
        return result
    }

    /**
     * Builds a one-line dump that starts with a _class_ entry naming the model, lists name=value
     * pairs in field order and closes with " }". Arrays are rendered with Arrays.toString so their
     * elements appear, for example categories holding 4 and 7 prints as categories=[4, 7], and a
     * null array or string prints as null. Nested models print through their own toString. Labels
     * are the Kotlin property names, such as poster_originals, not the JSON keys. The full
     * description and synopsis texts are included, so the output can be long.
     */
    override fun toString(obj: AdditionalVideoDescriptor): String {
        return "{ _class_=ru.valvonex.models.content.AdditionalVideoDescriptor" +
                ", tech_3d_available=" + obj.tech_3d_available +
                ", tech_3d_available_all=" + obj.tech_3d_available_all +
                ", additional_data=" + Arrays.toString(obj.additional_data) +
                ", allow_download=" + obj.allow_download +
                ", badgeName=" + obj.badgeName +
                ", best_watch_before=" + obj.best_watch_before +
                ", categories=" + Arrays.toString(obj.categories) +
                ", compilation=" + obj.compilation +
                ", content=" + obj.content +
                ", content_paid_types=" + Arrays.toString(obj.content_paid_types) +
                ", cookieSyncUrls=" + Arrays.toString(obj.cookieSyncUrls) +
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
                ", extra_properties=" + obj.extra_properties +
                ", fake=" + obj.fake +
                ", finished=" + obj.finished +
                ", tech_full_hd_available=" + obj.tech_full_hd_available +
                ", tech_full_hd_available_all=" + obj.tech_full_hd_available_all +
                ", genres=" + Arrays.toString(obj.genres) +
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
                ", ivi_release_info=" + obj.ivi_release_info +
                ", kind=" + obj.kind +
                ", kp_rating=" + obj.kp_rating +
                ", localizations=" + Arrays.toString(obj.localizations) +
                ", pele=" + obj.pele +
                ", pixelAudits=" + Arrays.toString(obj.pixelAudits) +
                ", poster_originals=" + Arrays.toString(obj.poster_originals) +
                ", preorderable=" + obj.preorderable +
                ", preview=" + Arrays.toString(obj.preview) +
                ", productOptions=" + obj.productOptions +
                ", promo_images=" + Arrays.toString(obj.promo_images) +
                ", properties=" + Arrays.toString(obj.properties) +
                ", purchased=" + obj.purchased +
                ", purchased_seasons_count=" + obj.purchased_seasons_count +
                ", rating=" + obj.rating +
                ", replicas=" + Arrays.toString(obj.replicas) +
                ", replicasProductOptions=" + Arrays.toString(obj.replicasProductOptions) +
                ", restrict=" + obj.restrict +
                ", season=" + obj.season +
                ", seasonId=" + obj.seasonId +
                ", season_title=" + obj.season_title +
                ", seasons=" + Arrays.toString(obj.seasons) +
                ", share_link=" + obj.share_link +
                ", shields=" + Arrays.toString(obj.shields) +
                ", skipSplashScreen=" + obj.skipSplashScreen +
                ", subscription_names=" + Arrays.toString(obj.subscription_names) +
                ", subtitles=" + Arrays.toString(obj.subtitles) +
                ", synopsis=" + obj.synopsis +
                ", thumb_originals=" + Arrays.toString(obj.thumb_originals) +
                ", title=" + obj.title +
                ", tech_uhd_available=" + obj.tech_uhd_available +
                ", tech_uhd_available_all=" + obj.tech_uhd_available_all +
                ", unavailable_on_current_subsite=" + obj.unavailable_on_current_subsite +
                ", used_to_be_paid=" + obj.used_to_be_paid +
                ", watch_time=" + obj.watch_time +
                ", watchid=" + obj.watchid +
                ", watermark=" + Arrays.toString(obj.watermark) +
                ", year=" + obj.year +
                ", years=" + Arrays.toString(obj.years) +
                " }"
    }

    /**
     * Fills an existing descriptor from a Parcel, overwriting each field. The Parcel carries no
     * field names, so values are taken strictly in sequence, and this list has to match write
     * entry for entry, both in order and in the kind of read. Adding, removing or swapping one
     * line on only one side shifts every later value, so each following field would be read from
     * the slot meant for its neighbour.
     */
    override fun read(obj: AdditionalVideoDescriptor, parcel: Parcel) {
        // Booleans go through Serializer.readBoolean rather than a Parcel method, and write uses
        // the matching Serializer.writeBoolean, so these two helpers together decide how a Boolean
        // is laid out.
        obj.tech_3d_available = Serializer.readBoolean(parcel)
        obj.tech_3d_available_all = Serializer.readBoolean(parcel)
        obj.additional_data = Serializer.readArray(parcel, AdditionalDataInfo::class.java)
        obj.allow_download = Serializer.readBoolean(parcel)
        // Strings are interned after reading so that repeated values, such as the same badge name
        // across many descriptors, share one instance; the ?. keeps a null string as null instead
        // of calling intern on it.
        obj.badgeName = parcel.readString()?.intern()
        obj.best_watch_before = parcel.readString()?.intern()
        // Int arrays use the dedicated readIntArray helper, paired with writeIntArray in write;
        // categories, genres, replicas and years all follow this path.
        obj.categories = Serializer.readIntArray(parcel)
        obj.compilation = Serializer.read(parcel, Compilation::class.java)
        obj.content = Serializer.read(parcel, ContentInfo::class.java)
        // content_paid_types is read with readEnumArray rather than readArray, matching
        // writeEnumArray on the write side; the two calls must stay a pair.
        obj.content_paid_types = Serializer.readEnumArray(parcel, ContentPaidType::class.java)
        obj.cookieSyncUrls = Serializer.readArray(parcel, CookieSyncUrl::class.java)
        obj.country = parcel.readInt()
        obj.credits_begin_time = parcel.readInt()
        obj.description = parcel.readString()?.intern()
        obj.drmOnly = Serializer.readBoolean(parcel)
        // duration is stored as a string while duration_minutes below is an Int, so the two take
        // different Parcel calls and must not be swapped.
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
        // Ratings are Floats and use readFloat, mirrored by writeFloat in write; imdb_rating,
        // ivi_rating_10 and kp_rating all follow this pattern.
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
        // restrict again goes through the generic Serializer.read with java.lang.Integer as its
        // class, the counterpart of Serializer.write with the same class in write, rather than
        // through readInt.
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
        // years is the last value in the sequence and write ends with writeIntArray for the same
        // field, so a new field has to be appended at the end of both methods or inserted at the
        // same position in each.
        obj.years = Serializer.readIntArray(parcel)
    }

    /**
     * Writes every field into the Parcel in the single order read expects, sending each Boolean,
     * Int, Float, string, Int array, enum array, nested model and model array through the writer
     * that mirrors its reader. Strings are written as they are; interning happens only on the read
     * side.
     */
    override fun write(obj: AdditionalVideoDescriptor, parcel: Parcel) {
        Serializer.writeBoolean(parcel, obj.tech_3d_available)
        Serializer.writeBoolean(parcel, obj.tech_3d_available_all)
        Serializer.writeArray(parcel, obj.additional_data, AdditionalDataInfo::class.java)
        Serializer.writeBoolean(parcel, obj.allow_download)
        // Nullable strings are passed straight to writeString; read gets them back through
        // readString, where the ?. treats the result as possibly null.
        parcel.writeString(obj.badgeName)
        parcel.writeString(obj.best_watch_before)
        Serializer.writeIntArray(parcel, obj.categories)
        Serializer.write(parcel, obj.compilation, Compilation::class.java)
        Serializer.write(parcel, obj.content, ContentInfo::class.java)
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
        // imdb_rating is written as a Float, so a reader using readInt at this position would
        // misread it and everything after it.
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
        // restrict is written as a boxed java.lang.Integer through Serializer.write, matching the
        // Serializer.read call at the same position in read.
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
        Serializer.writeIntArray(parcel, obj.years)
    }

    /**
     * Handles one JSON key: the caller supplies the key name and the parser, and the matching
     * branch reads the current value into obj. Scalars use the JacksonJsoner tryParse helpers or
     * getValueAsString, Int arrays use readIntArray, and nested models and arrays use readObject
     * or readArray with the optional source node passed along. The method returns true after a
     * branch has assigned the field and false for any name it does not know, in which case neither
     * obj nor the parser is touched. IOException is declared so Java callers must handle parser
     * failures.
     */
    @Throws(IOException::class)
    override fun read(fieldName: String, obj: AdditionalVideoDescriptor, json: JsonParser, source: JsonNode?): Boolean {
        // Keys use the JSON spelling, and several differ from the property they fill: 3d_available
        // sets tech_3d_available, has_5_1 sets tech_5_1_available, hdr10_available sets
        // tech_hdr_available, hdr10plus_available sets tech_hdr_plus_available, posters sets
        // poster_originals, thumbs sets thumb_originals, pixelaudit sets pixelAudits and
        // badge_name sets badgeName. getValueAsString gives null for JSON null, objects and
        // arrays, and the ?. then stores null rather than calling intern. Matching is exact and
        // case-sensitive, so productOptions, seasonId and replicasProductOptions must arrive in
        // that camel casing, unlike the snake_case keys around them.
        when (fieldName) {
            "3d_available" -> obj.tech_3d_available = JacksonJsoner.tryParseBoolean(json)
            "3d_available_all" -> obj.tech_3d_available_all = JacksonJsoner.tryParseBoolean(json)
            "additional_data" -> obj.additional_data = JacksonJsoner.readArray(json, source, AdditionalDataInfo::class.java)
            "allow_download" -> obj.allow_download = JacksonJsoner.tryParseBoolean(json)
            "badge_name" -> obj.badgeName = json.getValueAsString()?.intern()
            "best_watch_before" -> obj.best_watch_before = json.getValueAsString()?.intern()
            "categories" -> obj.categories = JacksonJsoner.readIntArray(json)
            "compilation" -> obj.compilation = JacksonJsoner.readObject(json, source, Compilation::class.java)
            "content" -> obj.content = JacksonJsoner.readObject(json, source, ContentInfo::class.java)
            "content_paid_types" -> obj.content_paid_types = JacksonJsoner.readEnumArray(json, ContentPaidType::class.java)
            "country" -> obj.country = JacksonJsoner.tryParseInteger(json)
            "credits_begin_time" -> obj.credits_begin_time = JacksonJsoner.tryParseInteger(json)
            "cookie_sync_urls" -> obj.cookieSyncUrls = JacksonJsoner.readArray(json, source, CookieSyncUrl::class.java)
            "description" -> obj.description = json.getValueAsString()?.intern()
            "drm_only" -> obj.drmOnly = JacksonJsoner.tryParseBoolean(json)
            "duration" -> obj.duration = json.getValueAsString()?.intern()
            "duration_minutes" -> obj.duration_minutes = JacksonJsoner.tryParseInteger(json)
            "dv_available" -> obj.tech_dv_available = JacksonJsoner.tryParseBoolean(json)
            "dv_available_all" -> obj.tech_dv_available_all = JacksonJsoner.tryParseBoolean(json)
            "episode" -> obj.episode = JacksonJsoner.tryParseInteger(json)
            "episode_count" -> obj.episode_count = JacksonJsoner.tryParseInteger(json)
            "extra_properties" -> obj.extra_properties = JacksonJsoner.readObject(json, source, ExtraProperties::class.java)
            "fake" -> obj.fake = JacksonJsoner.tryParseBoolean(json)
            "finished" -> obj.finished = JacksonJsoner.tryParseBoolean(json)
            "fullhd_available" -> obj.tech_full_hd_available = JacksonJsoner.tryParseBoolean(json)
            "fullhd_available_all" -> obj.tech_full_hd_available_all = JacksonJsoner.tryParseBoolean(json)
            "genres" -> obj.genres = JacksonJsoner.readIntArray(json)
            "has_5_1" -> obj.tech_5_1_available = JacksonJsoner.tryParseBoolean(json)
            "has_awards" -> obj.has_awards = JacksonJsoner.tryParseBoolean(json)
            "has_creators" -> obj.has_creators = JacksonJsoner.tryParseBoolean(json)
            "has_reviews" -> obj.has_reviews = JacksonJsoner.tryParseBoolean(json)
            "hd_available" -> obj.tech_hd_available = JacksonJsoner.tryParseBoolean(json)
            "hd_available_all" -> obj.tech_hd_available_all = JacksonJsoner.tryParseBoolean(json)
            "hdr10_available" -> obj.tech_hdr_available = JacksonJsoner.tryParseBoolean(json)
            "hdr10_available_all" -> obj.tech_hdr_available_all = JacksonJsoner.tryParseBoolean(json)
            "hdr10plus_available" -> obj.tech_hdr_plus_available = JacksonJsoner.tryParseBoolean(json)
            "hdr10plus_available_all" -> obj.tech_hdr_plus_available_all = JacksonJsoner.tryParseBoolean(json)
            "hru" -> obj.hru = json.getValueAsString()?.intern()
            "id" -> obj.id = JacksonJsoner.tryParseInteger(json)
            "imdb_rating" -> obj.imdb_rating = JacksonJsoner.tryParseFloat(json)
            "is_mobile_package_available" -> obj.is_mobile_package_available = JacksonJsoner.tryParseBoolean(json)
            "is_virtual_season" -> obj.isVirtualSeason = JacksonJsoner.tryParseBoolean(json)
            "ivi_pseudo_release_date" -> obj.ivi_pseudo_release_date = json.getValueAsString()?.intern()
            "ivi_rating_10" -> obj.ivi_rating_10 = JacksonJsoner.tryParseFloat(json)
            "ivi_release_date" -> obj.ivi_release_date = json.getValueAsString()?.intern()
            "ivi_release_info" -> obj.ivi_release_info = JacksonJsoner.readObject(json, source, ReleaseInfo::class.java)
            "kind" -> obj.kind = JacksonJsoner.tryParseInteger(json)
            "kp_rating" -> obj.kp_rating = JacksonJsoner.tryParseFloat(json)
            "localizations" -> obj.localizations = JacksonJsoner.readArray(json, source, DescriptorLocalization::class.java)
            "pele" -> obj.pele = JacksonJsoner.readObject(json, source, Pele::class.java)
            "pixelaudit" -> obj.pixelAudits = JacksonJsoner.readArray(json, source, PixelAudit::class.java)
            "posters" -> obj.poster_originals = JacksonJsoner.readArray(json, source, Image::class.java)
            "preorderable" -> obj.preorderable = JacksonJsoner.tryParseBoolean(json)
            "preview" -> obj.preview = JacksonJsoner.readArray(json, source, Image::class.java)
            "productOptions" -> obj.productOptions = JacksonJsoner.readObject(json, source, ProductOptions::class.java)
            "promo_images" -> obj.promo_images = JacksonJsoner.readArray(json, source, PromoImage::class.java)
            "properties" -> obj.properties = JacksonJsoner.readArray(json, source, Property::class.java)
            "purchased" -> obj.purchased = JacksonJsoner.tryParseBoolean(json)
            "purchased_seasons_count" -> obj.purchased_seasons_count = JacksonJsoner.tryParseInteger(json)
            "rating" -> obj.rating = JacksonJsoner.readObject(json, source, Rating::class.java)
            "replicas" -> obj.replicas = JacksonJsoner.readIntArray(json)
            "replicasProductOptions" -> obj.replicasProductOptions = JacksonJsoner.readArray(json, source, ProductOptions::class.java)
            "restrict" -> obj.restrict = JacksonJsoner.readObject(json, source, Int::class.javaObjectType)
            "season" -> obj.season = JacksonJsoner.tryParseInteger(json)
            "seasonId" -> obj.seasonId = JacksonJsoner.tryParseInteger(json)
            "season_title" -> obj.season_title = json.getValueAsString()?.intern()
            "seasons" -> obj.seasons = JacksonJsoner.readArray(json, source, SeasonExtraInfo::class.java)
            "share_link" -> obj.share_link = json.getValueAsString()?.intern()
            "shields" -> obj.shields = JacksonJsoner.readArray(json, source, ContentShield::class.java)
            "skip_splash_screen" -> obj.skipSplashScreen = JacksonJsoner.tryParseBoolean(json)
            "subscription_names" -> obj.subscription_names = JacksonJsoner.readArray(json, source, SubscriptionName::class.java)
            "subtitles" -> obj.subtitles = JacksonJsoner.readArray(json, source, Subtitle::class.java)
            "synopsis" -> obj.synopsis = json.getValueAsString()?.intern()
            "thumbs" -> obj.thumb_originals = JacksonJsoner.readArray(json, source, Image::class.java)
            "title" -> obj.title = json.getValueAsString()?.intern()
            "uhd_available" -> obj.tech_uhd_available = JacksonJsoner.tryParseBoolean(json)
            "uhd_available_all" -> obj.tech_uhd_available_all = JacksonJsoner.tryParseBoolean(json)
            "unavailable_on_current_subsite" -> obj.unavailable_on_current_subsite = JacksonJsoner.tryParseBoolean(json)
            "used_to_be_paid" -> obj.used_to_be_paid = JacksonJsoner.tryParseBoolean(json)
            "watch_time" -> obj.watch_time = JacksonJsoner.tryParseInteger(json)
            "watchid" -> obj.watchid = json.getValueAsString()?.intern()
            "watermark" -> obj.watermark = JacksonJsoner.readArray(json, source, Watermark::class.java)
            "year" -> obj.year = JacksonJsoner.tryParseInteger(json)
            "years" -> obj.years = JacksonJsoner.readIntArray(json)
            else -> return false
        }
        // Reached only after a recognised key has been handled, because the else branch has
        // already returned false; a true result therefore always means obj was assigned for that
        // key.
        return true
    }

}
