/*
 * Maps CompilationContent objects to and from JSON and a Parcel, and gives them field-by-field
 * copying, comparison, hashing and debug text. JSON is read one key at a time. A caller passes
 * each key, with the parser on its value, to read(jsonName, ...), which sets one field and reports
 * whether it knew the key. The Parcel pair read(object, parcel) and write(object, parcel) walk a
 * fixed field sequence, and clone, equals, hashCode and toString walk the same one. A new field
 * therefore has to be added to each of them, and at the same position in both Parcel methods.
 * Nested models are handed to JacksonJsoner, Copier and Serializer together with their class
 * objects, while strings, int arrays and primitive fields are handled inline.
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
import ru.valvonex.models.content.CompilationContent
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
 * The mapper declares no fields and keeps no state between calls. Every method takes the object it
 * works on, or the parser or parcel it reads from, as an argument, so one instance can serve any
 * number of CompilationContent objects.
 */
class CompilationContentObjectMap : ObjectMap<CompilationContent> {
    /**
     * Returns the JSON fields to request for this model as one comma-separated string. A top-level
     * field stands alone. A nested object is named by a dotted path, and the leaves wanted under
     * that path are joined by hyphens, so localizations.markers.finish-start-type asks for three
     * leaves of each marker. Some keys that read(jsonName, ...) accepts are not in this list, such
     * as duration_minutes, productOptions and purchased_seasons_count; read still fills them when
     * a payload carries them.
     */
    override fun getFieldsParameter(): String {
        return "3d_available,3d_available_all,allow_download,badge_name,categories,content_paid_types,country,description,drm_only,dv_available,dv_available_all,episode_count,fake,fullhd_available,fullhd_available_all,genres,has_5_1,has_awards,has_creators,has_reviews,hd_available,hd_available_all,hdr10_available,hdr10_available_all,hdr10plus_available,hdr10plus_available_all,hru,id,imdb_rating,is_mobile_package_available,ivi_pseudo_release_date,ivi_rating_10,ivi_release_date,kind,kp_rating,preorderable,replicas,restrict,share_link,synopsis,title,uhd_available,uhd_available_all,unavailable_on_current_subsite,used_to_be_paid,year,years,additional_data.additional_data_id-data_type-date_insert-is_paid-priority-title-use_for_background,additional_data.localizations.audio_type-available-comment-credits_begin_time-default_big_screen_quality_key-default_small_screen_quality_key-duration-restricted,additional_data.localizations.localization_type.description-id-short_title-title,additional_data.localizations.localization_type.lang.id-name-selfname-title,additional_data.localizations.markers.finish-start-type,additional_data.localizations.qualities.available-dynamic_range_type-is_3d-modification_title-quality-quality_key-resolution_group-resolution_title-restricted-size_in_bytes-title,additional_data.localizations.qualities.files.content_format-drm_asset_id-id-is_adaptive-licence_server_url-mdrm_asset_id-size_in_bytes-url,additional_data.localizations.storyboard.content_format-height-id-url-width,additional_data.localizations.subtitles.available-comment-force-id-restricted-url,additional_data.localizations.subtitles.localization_type.description-id-short_title-title,additional_data.localizations.subtitles.localization_type.lang.id-name-selfname-title,additional_data.localizations.subtitles.subtitle_type.description-id-short_title-title,additional_data.localizations.subtitles.subtitle_type.lang.id-name-selfname-title,additional_data.preview.content_format-url,extra_properties.creative_background_left-creative_background_right-creative_logo-fading_series-fading_series_creative_description-fading_series_creative_title-fading_thumbnail_overlay-future_avod-future_est-future_svod-soon_ivi,ivi_release_info.date_interval_max-date_interval_min,localizations.audio_type-available-comment-credits_begin_time-default_big_screen_quality_key-default_small_screen_quality_key-duration-restricted,localizations.localization_type.description-id-short_title-title,localizations.localization_type.lang.id-name-selfname-title,localizations.markers.finish-start-type,localizations.qualities.available-dynamic_range_type-is_3d-modification_title-quality-quality_key-resolution_group-resolution_title-restricted-size_in_bytes-title,localizations.qualities.files.content_format-drm_asset_id-id-is_adaptive-licence_server_url-mdrm_asset_id-size_in_bytes-url,localizations.storyboard.content_format-height-id-url-width,localizations.subtitles.available-comment-force-id-restricted-url,localizations.subtitles.localization_type.description-id-short_title-title,localizations.subtitles.localization_type.lang.id-name-selfname-title,localizations.subtitles.subtitle_type.description-id-short_title-title,localizations.subtitles.subtitle_type.lang.id-name-selfname-title,posters.content_format-id-path-type-url,preview.content_format-id-path-type-url,promo_images.content_format-url,properties.property-property_id-value-value_id,rating.ready.actors-director-main-pretty-story,seasons.allow_download-content_paid_types-downloadable-episode_count-fake-isDrmOnly-max_episode-min_episode-number-purchasable-purchased-season_id-title-used_to_be_paid,seasons.ivi_release_info.date_interval_max-date_interval_min,shields.ds_style-id-short_name-type,subscription_names.brand-id-name-style,subtitles.available-comment-force-id-restricted-url,subtitles.localization_type.description-id-short_title-title,subtitles.localization_type.lang.id-name-selfname-title,subtitles.subtitle_type.description-id-short_title-title,subtitles.subtitle_type.lang.id-name-selfname-title,thumbs.content_format-id-path-type-url"
    }

    /**
     * Returns the same constant on every call. It depends on no object and no field value.
     */
    override fun getCurrentVersion(): Int {
        return 722366041
    }

    /**
     * Sets the single field that matches jsonName from the value under the parser and returns
     * true. For an unknown key it returns false, leaves the object untouched and leaves that value
     * for the caller to deal with. It runs once per key, so the object fills up across calls, and
     * a key that arrives twice overwrites the earlier value. Text values come from valueAsString
     * followed by ?.intern(): a null value stays null, and equal strings across many objects share
     * one instance. Nested objects and arrays get root as well as the parser; scalar parsers get
     * only the parser.
     */
    @Throws(IOException::class)
    override fun read(jsonName: String, `object`: CompilationContent, jCareful: JsonParser, root: JsonNode?): Boolean {
        // JSON keys do not always match field names. "thumbs" fills thumb_originals, "posters"
        // fills poster_originals, "badge_name" fills badgeName, "drm_only" fills drmOnly,
        // "has_5_1" fills tech_5_1_available, and each *_available key fills a tech_ field; for
        // example "hdr10plus_available_all" lands in tech_hdr_plus_available_all. Renaming a key
        // or a field means editing this table. genres, categories, replicas and years go through
        // readIntArray, and content_paid_types goes through readEnumArray. restrict is read as a
        // java.lang.Integer object through readObject, not through tryParseInteger.
        when (jsonName) {
            "hdr10_available_all" -> `object`.tech_hdr_available_all = JacksonJsoner.tryParseBoolean(jCareful)
            "duration" -> `object`.duration = jCareful.valueAsString?.intern()
            "share_link" -> `object`.share_link = jCareful.valueAsString?.intern()
            "description" -> `object`.description = jCareful.valueAsString?.intern()
            "hdr10plus_available" -> `object`.tech_hdr_plus_available = JacksonJsoner.tryParseBoolean(jCareful)
            "fullhd_available" -> `object`.tech_full_hd_available = JacksonJsoner.tryParseBoolean(jCareful)
            "extra_properties" -> `object`.extra_properties = JacksonJsoner.readObject(jCareful, root, ExtraProperties::class.java)
            "ivi_release_date" -> `object`.ivi_release_date = jCareful.valueAsString?.intern()
            "ivi_release_info" -> `object`.ivi_release_info = JacksonJsoner.readObject(jCareful, root, ReleaseInfo::class.java)
            "episode_count" -> `object`.episode_count = JacksonJsoner.tryParseInteger(jCareful)
            "subscription_names" -> `object`.subscription_names = JacksonJsoner.readArray(jCareful, root, SubscriptionName::class.java)
            "productOptions" -> `object`.productOptions = JacksonJsoner.readObject(jCareful, root, ProductOptions::class.java)
            "genres" -> `object`.genres = JacksonJsoner.readIntArray(jCareful)
            "has_creators" -> `object`.has_creators = JacksonJsoner.tryParseBoolean(jCareful)
            "hd_available" -> `object`.tech_hd_available = JacksonJsoner.tryParseBoolean(jCareful)
            "uhd_available" -> `object`.tech_uhd_available = JacksonJsoner.tryParseBoolean(jCareful)
            "rating" -> `object`.rating = JacksonJsoner.readObject(jCareful, root, Rating::class.java)
            "properties" -> `object`.properties = JacksonJsoner.readArray(jCareful, root, Property::class.java)
            "dv_available_all" -> `object`.tech_dv_available_all = JacksonJsoner.tryParseBoolean(jCareful)
            "thumbs" -> `object`.thumb_originals = JacksonJsoner.readArray(jCareful, root, Image::class.java)
            "unavailable_on_current_subsite" -> `object`.unavailable_on_current_subsite = JacksonJsoner.tryParseBoolean(jCareful)
            "hdr10_available" -> `object`.tech_hdr_available = JacksonJsoner.tryParseBoolean(jCareful)
            "kp_rating" -> `object`.kp_rating = JacksonJsoner.tryParseFloat(jCareful)
            "ivi_pseudo_release_date" -> `object`.ivi_pseudo_release_date = jCareful.valueAsString?.intern()
            "uhd_available_all" -> `object`.tech_uhd_available_all = JacksonJsoner.tryParseBoolean(jCareful)
            "drm_only" -> `object`.drmOnly = JacksonJsoner.tryParseBoolean(jCareful)
            "replicas" -> `object`.replicas = JacksonJsoner.readIntArray(jCareful)
            "posters" -> `object`.poster_originals = JacksonJsoner.readArray(jCareful, root, Image::class.java)
            "allow_download" -> `object`.allow_download = JacksonJsoner.tryParseBoolean(jCareful)
            "restrict" -> `object`.restrict = JacksonJsoner.readObject(jCareful, root, Int::class.javaObjectType)
            "preview" -> `object`.preview = JacksonJsoner.readArray(jCareful, root, Image::class.java)
            "hdr10plus_available_all" -> `object`.tech_hdr_plus_available_all = JacksonJsoner.tryParseBoolean(jCareful)
            "is_mobile_package_available" -> `object`.is_mobile_package_available = JacksonJsoner.tryParseBoolean(jCareful)
            "content_paid_types" -> `object`.content_paid_types = JacksonJsoner.readEnumArray(jCareful, ContentPaidType::class.java)
            "preorderable" -> `object`.preorderable = JacksonJsoner.tryParseBoolean(jCareful)
            "additional_data" -> `object`.additional_data = JacksonJsoner.readArray(jCareful, root, AdditionalDataInfo::class.java)
            "purchased_seasons_count" -> `object`.purchased_seasons_count = JacksonJsoner.tryParseInteger(jCareful)
            "hd_available_all" -> `object`.tech_hd_available_all = JacksonJsoner.tryParseBoolean(jCareful)
            "id" -> `object`.id = JacksonJsoner.tryParseInteger(jCareful)
            "hru" -> `object`.hru = jCareful.valueAsString?.intern()
            "fake" -> `object`.fake = JacksonJsoner.tryParseBoolean(jCareful)
            "kind" -> `object`.kind = JacksonJsoner.tryParseInteger(jCareful)
            "year" -> `object`.year = JacksonJsoner.tryParseInteger(jCareful)
            "title" -> `object`.title = jCareful.valueAsString?.intern()
            "years" -> `object`.years = JacksonJsoner.readIntArray(jCareful)
            "replicasProductOptions" -> `object`.replicasProductOptions =
                JacksonJsoner.readArray(jCareful, root, ProductOptions::class.java)
            "promo_images" -> `object`.promo_images = JacksonJsoner.readArray(jCareful, root, PromoImage::class.java)
            "duration_minutes" -> `object`.duration_minutes = JacksonJsoner.tryParseInteger(jCareful)
            "dv_available" -> `object`.tech_dv_available = JacksonJsoner.tryParseBoolean(jCareful)
            "subtitles" -> `object`.subtitles = JacksonJsoner.readArray(jCareful, root, Subtitle::class.java)
            "localizations" -> `object`.localizations = JacksonJsoner.readArray(jCareful, root, DescriptorLocalization::class.java)
            "has_5_1" -> `object`.tech_5_1_available = JacksonJsoner.tryParseBoolean(jCareful)
            "ivi_rating_10" -> `object`.ivi_rating_10 = JacksonJsoner.tryParseFloat(jCareful)
            "3d_available" -> `object`.tech_3d_available = JacksonJsoner.tryParseBoolean(jCareful)
            "imdb_rating" -> `object`.imdb_rating = JacksonJsoner.tryParseFloat(jCareful)
            "country" -> `object`.country = JacksonJsoner.tryParseInteger(jCareful)
            "fullhd_available_all" -> `object`.tech_full_hd_available_all = JacksonJsoner.tryParseBoolean(jCareful)
            "badge_name" -> `object`.badgeName = jCareful.valueAsString?.intern()
            "3d_available_all" -> `object`.tech_3d_available_all = JacksonJsoner.tryParseBoolean(jCareful)
            "categories" -> `object`.categories = JacksonJsoner.readIntArray(jCareful)
            "used_to_be_paid" -> `object`.used_to_be_paid = JacksonJsoner.tryParseBoolean(jCareful)
            "has_awards" -> `object`.has_awards = JacksonJsoner.tryParseBoolean(jCareful)
            "synopsis" -> `object`.synopsis = jCareful.valueAsString?.intern()
            "seasons" -> `object`.seasons = JacksonJsoner.readArray(jCareful, root, SeasonExtraInfo::class.java)
            "has_reviews" -> `object`.has_reviews = JacksonJsoner.tryParseBoolean(jCareful)
            "shields" -> `object`.shields = JacksonJsoner.readArray(jCareful, root, ContentShield::class.java)
            else -> return false
        }
        // Reached only after a branch above has assigned a field. Unknown keys have already left
        // through the else branch with false.
        return true
    }

    /**
     * Returns an array of the requested length with every slot null, and size 0 gives an empty
     * array. The element type is nullable because no CompilationContent is created here.
     */
    override fun createArray(size: Int): Array<CompilationContent?> {
        return arrayOfNulls(size)
    }

    /**
     * Returns a new instance holding the class's own default field values. clone starts from one
     * of these and then overwrites every field it lists.
     */
    override fun create(): CompilationContent {
        return CompilationContent()
    }

    /**
     * Builds a new instance and copies into it each field that equals compares, in the same order,
     * so comparing the two lists shows at once whether a field is missing. Primitive and String
     * fields are assigned directly. Strings cannot be changed, so the copy and the source may
     * share them. The source object is only read, never changed.
     */
    override fun clone(`object`: CompilationContent): CompilationContent {
        val result = create()
        result.tech_3d_available = `object`.tech_3d_available
        result.tech_3d_available_all = `object`.tech_3d_available_all
        // Arrays and single objects of model types go to Copier.cloneArray or Copier.cloneObject
        // together with their element class. How deep that copy reaches is decided inside Copier,
        // not here.
        result.additional_data = Copier.cloneArray(`object`.additional_data, AdditionalDataInfo::class.java)
        result.allow_download = `object`.allow_download
        result.badgeName = `object`.badgeName
        // Int arrays get a new array of the same length through Arrays.copyOf, so [4, 9] becomes a
        // separate [4, 9], and writing into the clone's array leaves the source unchanged. A null
        // array stays null. The !! is needed because a mutable property cannot be smart-cast after
        // the null test, and it runs only on the non-null branch.
        result.categories = if (`object`.categories == null) null else Arrays.copyOf(`object`.categories, `object`.categories!!.size)
        result.content_paid_types = Copier.cloneArray(`object`.content_paid_types, ContentPaidType::class.java)
        result.country = `object`.country
        result.description = `object`.description
        result.drmOnly = `object`.drmOnly
        result.duration = `object`.duration
        result.duration_minutes = `object`.duration_minutes
        result.tech_dv_available = `object`.tech_dv_available
        result.tech_dv_available_all = `object`.tech_dv_available_all
        result.episode_count = `object`.episode_count
        // extra_properties is one nested object, not an array, so it takes the cloneObject path.
        // ivi_release_info, productOptions and rating further down take the same path.
        result.extra_properties = Copier.cloneObject(`object`.extra_properties, ExtraProperties::class.java)
        result.fake = `object`.fake
        result.tech_full_hd_available = `object`.tech_full_hd_available
        result.tech_full_hd_available_all = `object`.tech_full_hd_available_all
        // genres follows the same null test and Arrays.copyOf pattern as categories, as replicas
        // and years do below.
        result.genres = if (`object`.genres == null) null else Arrays.copyOf(`object`.genres, `object`.genres!!.size)
        result.tech_5_1_available = `object`.tech_5_1_available
        result.has_awards = `object`.has_awards
        result.has_creators = `object`.has_creators
        result.has_reviews = `object`.has_reviews
        result.tech_hd_available = `object`.tech_hd_available
        result.tech_hd_available_all = `object`.tech_hd_available_all
        result.tech_hdr_available = `object`.tech_hdr_available
        result.tech_hdr_available_all = `object`.tech_hdr_available_all
        result.tech_hdr_plus_available = `object`.tech_hdr_plus_available
        result.tech_hdr_plus_available_all = `object`.tech_hdr_plus_available_all
        result.hru = `object`.hru
        result.id = `object`.id
        result.imdb_rating = `object`.imdb_rating
        result.is_mobile_package_available = `object`.is_mobile_package_available
        result.ivi_pseudo_release_date = `object`.ivi_pseudo_release_date
        result.ivi_rating_10 = `object`.ivi_rating_10
        result.ivi_release_date = `object`.ivi_release_date
        result.ivi_release_info = Copier.cloneObject(`object`.ivi_release_info, ReleaseInfo::class.java)
        result.kind = `object`.kind
        result.kp_rating = `object`.kp_rating
        result.localizations = Copier.cloneArray(`object`.localizations, DescriptorLocalization::class.java)
        result.poster_originals = Copier.cloneArray(`object`.poster_originals, Image::class.java)
        result.preorderable = `object`.preorderable
        result.preview = Copier.cloneArray(`object`.preview, Image::class.java)
        result.productOptions = Copier.cloneObject(`object`.productOptions, ProductOptions::class.java)
        result.promo_images = Copier.cloneArray(`object`.promo_images, PromoImage::class.java)
        result.properties = Copier.cloneArray(`object`.properties, Property::class.java)
        result.purchased_seasons_count = `object`.purchased_seasons_count
        result.rating = Copier.cloneObject(`object`.rating, Rating::class.java)
        result.replicas = if (`object`.replicas == null) null else Arrays.copyOf(`object`.replicas, `object`.replicas!!.size)
        result.replicasProductOptions =
            Copier.cloneArray(`object`.replicasProductOptions, ProductOptions::class.java)
        // restrict is passed to cloneObject with the boxed Integer class. This is the same class
        // used for it in the JSON read and in both Parcel methods, so all four treat it the same
        // way.
        result.restrict = Copier.cloneObject(`object`.restrict, Int::class.javaObjectType)
        result.seasons = Copier.cloneArray(`object`.seasons, SeasonExtraInfo::class.java)
        result.share_link = `object`.share_link
        result.shields = Copier.cloneArray(`object`.shields, ContentShield::class.java)
        result.subscription_names = Copier.cloneArray(`object`.subscription_names, SubscriptionName::class.java)
        result.subtitles = Copier.cloneArray(`object`.subtitles, Subtitle::class.java)
        result.synopsis = `object`.synopsis
        result.thumb_originals = Copier.cloneArray(`object`.thumb_originals, Image::class.java)
        result.title = `object`.title
        result.tech_uhd_available = `object`.tech_uhd_available
        result.tech_uhd_available_all = `object`.tech_uhd_available_all
        result.unavailable_on_current_subsite = `object`.unavailable_on_current_subsite
        result.used_to_be_paid = `object`.used_to_be_paid
        result.year = `object`.year
        // years is the last field here, just as it is last in equals, hashCode, toString and both
        // Parcel methods.
        result.years = if (`object`.years == null) null else Arrays.copyOf(`object`.years, `object`.years!!.size)
        return result
    }

    /**
     * Compares the two objects field by field in the clone order and stops at the first mismatch.
     * Scalars use ==. Strings and single nested objects use Objects.equals, where two nulls count
     * as equal. Arrays use Arrays.equals, which checks the length and then each element with its
     * own equals. Two null arrays therefore match, but a null array and an empty one do not.
     * Swapping obj1 and obj2 gives the same answer, because each of these tests is symmetric.
     */
    override fun equals(obj1: CompilationContent, obj2: CompilationContent): Boolean {
        // The three Float rating fields are compared with == on the exact stored value, so 7.2f
        // and 7.20001f count as different even though they print almost alike.
        return obj2.tech_3d_available == obj1.tech_3d_available &&
                obj2.tech_3d_available_all == obj1.tech_3d_available_all &&
                Arrays.equals(
                    obj2.additional_data,
                    obj1.additional_data
                ) &&
                obj2.allow_download == obj1.allow_download &&
                Objects.equals(
                    obj2.badgeName,
                    obj1.badgeName
                ) &&
                Arrays.equals(
                    obj2.categories,
                    obj1.categories
                ) &&
                Arrays.equals(
                    obj2.content_paid_types,
                    obj1.content_paid_types
                ) &&
                obj2.country == obj1.country &&
                Objects.equals(
                    obj2.description,
                    obj1.description
                ) &&
                obj2.drmOnly == obj1.drmOnly &&
                Objects.equals(
                    obj2.duration,
                    obj1.duration
                ) &&
                obj2.duration_minutes == obj1.duration_minutes &&
                obj2.tech_dv_available == obj1.tech_dv_available &&
                obj2.tech_dv_available_all == obj1.tech_dv_available_all &&
                obj2.episode_count == obj1.episode_count &&
                Objects.equals(
                    obj2.extra_properties,
                    obj1.extra_properties
                ) &&
                obj2.fake == obj1.fake &&
                obj2.tech_full_hd_available == obj1.tech_full_hd_available &&
                obj2.tech_full_hd_available_all == obj1.tech_full_hd_available_all &&
                Arrays.equals(
                    obj2.genres,
                    obj1.genres
                ) &&
                obj2.tech_5_1_available == obj1.tech_5_1_available &&
                obj2.has_awards == obj1.has_awards &&
                obj2.has_creators == obj1.has_creators &&
                obj2.has_reviews == obj1.has_reviews &&
                obj2.tech_hd_available == obj1.tech_hd_available &&
                obj2.tech_hd_available_all == obj1.tech_hd_available_all &&
                obj2.tech_hdr_available == obj1.tech_hdr_available &&
                obj2.tech_hdr_available_all == obj1.tech_hdr_available_all &&
                obj2.tech_hdr_plus_available == obj1.tech_hdr_plus_available &&
                obj2.tech_hdr_plus_available_all == obj1.tech_hdr_plus_available_all &&
                Objects.equals(
                    obj2.hru,
                    obj1.hru
                ) &&
                obj2.id == obj1.id &&
                obj2.imdb_rating == obj1.imdb_rating &&
                obj2.is_mobile_package_available == obj1.is_mobile_package_available &&
                Objects.equals(
                    obj2.ivi_pseudo_release_date,
                    obj1.ivi_pseudo_release_date
                ) &&
                obj2.ivi_rating_10 == obj1.ivi_rating_10 &&
                Objects.equals(
                    obj2.ivi_release_date,
                    obj1.ivi_release_date
                ) &&
                Objects.equals(
                    obj2.ivi_release_info,
                    obj1.ivi_release_info
                ) &&
                obj2.kind == obj1.kind &&
                obj2.kp_rating == obj1.kp_rating &&
                Arrays.equals(
                    obj2.localizations,
                    obj1.localizations
                ) &&
                Arrays.equals(
                    obj2.poster_originals,
                    obj1.poster_originals
                ) &&
                obj2.preorderable == obj1.preorderable &&
                Arrays.equals(
                    obj2.preview,
                    obj1.preview
                ) &&
                Objects.equals(
                    obj2.productOptions,
                    obj1.productOptions
                ) &&
                Arrays.equals(
                    obj2.promo_images,
                    obj1.promo_images
                ) &&
                Arrays.equals(
                    obj2.properties,
                    obj1.properties
                ) &&
                obj2.purchased_seasons_count == obj1.purchased_seasons_count &&
                Objects.equals(
                    obj2.rating,
                    obj1.rating
                ) &&
                Arrays.equals(
                    obj2.replicas,
                    obj1.replicas
                ) &&
                Arrays.equals(
                    obj2.replicasProductOptions,
                    obj1.replicasProductOptions
                ) &&
                Objects.equals(
                    obj2.restrict,
                    obj1.restrict
                ) &&
                Arrays.equals(
                    obj2.seasons,
                    obj1.seasons
                ) &&
                Objects.equals(
                    obj2.share_link,
                    obj1.share_link
                ) &&
                Arrays.equals(
                    obj2.shields,
                    obj1.shields
                ) &&
                Arrays.equals(
                    obj2.subscription_names,
                    obj1.subscription_names
                ) &&
                Arrays.equals(
                    obj2.subtitles,
                    obj1.subtitles
                ) &&
                Objects.equals(
                    obj2.synopsis,
                    obj1.synopsis
                ) &&
                Arrays.equals(
                    obj2.thumb_originals,
                    obj1.thumb_originals
                ) &&
                Objects.equals(
                    obj2.title,
                    obj1.title
                ) &&
                obj2.tech_uhd_available == obj1.tech_uhd_available &&
                obj2.tech_uhd_available_all == obj1.tech_uhd_available_all &&
                obj2.unavailable_on_current_subsite == obj1.unavailable_on_current_subsite &&
                obj2.used_to_be_paid == obj1.used_to_be_paid &&
                obj2.year == obj1.year &&
                Arrays.equals(
                    obj2.years,
                    obj1.years
                )
    }

    // Booleans hash as 1231 / 1237, the same values as java.lang.Boolean.hashCode
    override fun hashCode(`object`: CompilationContent): Int {
        // Uses the same recipe as java.util.Arrays.hashCode: start at 1, then for each field
        // multiply by 31 and add that field's hash. It walks exactly the fields that equals
        // compares, so objects equal under equals get the same hash. Int arithmetic wraps on
        // overflow, so the result can be negative. Traced: tech_3d_available true gives 1*31+1231
        // = 1262, and then tech_3d_available_all false gives 1262*31+1237 = 40359.
        var result = 1
        result = result * 31 + if (`object`.tech_3d_available) 1231 else 1237
        result = result * 31 + if (`object`.tech_3d_available_all) 1231 else 1237
        // Arrays.hashCode returns 0 for a null array and otherwise combines the elements' own hash
        // codes. This pairs with the Arrays.equals test used for the same field in equals.
        result = result * 31 + Arrays.hashCode(`object`.additional_data)
        result = result * 31 + if (`object`.allow_download) 1231 else 1237
        // A null string or nested object adds 0 through the elvis operator, so absent values still
        // give a defined hash. restrict reaches the same result through Objects.hashCode.
        result = result * 31 + (`object`.badgeName?.hashCode() ?: 0)
        result = result * 31 + Arrays.hashCode(`object`.categories)
        result = result * 31 + Arrays.hashCode(`object`.content_paid_types)
        // Int fields add their value unchanged after the multiply; country 12, for example, adds
        // 12.
        result = result * 31 + `object`.country
        result = result * 31 + (`object`.description?.hashCode() ?: 0)
        result = result * 31 + if (`object`.drmOnly) 1231 else 1237
        result = result * 31 + (`object`.duration?.hashCode() ?: 0)
        result = result * 31 + `object`.duration_minutes
        result = result * 31 + if (`object`.tech_dv_available) 1231 else 1237
        result = result * 31 + if (`object`.tech_dv_available_all) 1231 else 1237
        result = result * 31 + `object`.episode_count
        result = result * 31 + (`object`.extra_properties?.hashCode() ?: 0)
        result = result * 31 + if (`object`.fake) 1231 else 1237
        result = result * 31 + if (`object`.tech_full_hd_available) 1231 else 1237
        result = result * 31 + if (`object`.tech_full_hd_available_all) 1231 else 1237
        result = result * 31 + Arrays.hashCode(`object`.genres)
        result = result * 31 + if (`object`.tech_5_1_available) 1231 else 1237
        result = result * 31 + if (`object`.has_awards) 1231 else 1237
        result = result * 31 + if (`object`.has_creators) 1231 else 1237
        result = result * 31 + if (`object`.has_reviews) 1231 else 1237
        result = result * 31 + if (`object`.tech_hd_available) 1231 else 1237
        result = result * 31 + if (`object`.tech_hd_available_all) 1231 else 1237
        result = result * 31 + if (`object`.tech_hdr_available) 1231 else 1237
        result = result * 31 + if (`object`.tech_hdr_available_all) 1231 else 1237
        result = result * 31 + if (`object`.tech_hdr_plus_available) 1231 else 1237
        result = result * 31 + if (`object`.tech_hdr_plus_available_all) 1231 else 1237
        result = result * 31 + (`object`.hru?.hashCode() ?: 0)
        result = result * 31 + `object`.id
        // The Float ratings are truncated toward zero before they are added. 7.2f and 7.9f both
        // add 7, and -0.5f adds 0. Equal ratings still hash alike, while ratings that differ only
        // in the fraction collide here and are told apart by equals.
        result = result * 31 + `object`.imdb_rating.toInt()
        result = result * 31 + if (`object`.is_mobile_package_available) 1231 else 1237
        result = result * 31 + (`object`.ivi_pseudo_release_date?.hashCode() ?: 0)
        result = result * 31 + `object`.ivi_rating_10.toInt()
        result = result * 31 + (`object`.ivi_release_date?.hashCode() ?: 0)
        result = result * 31 + (`object`.ivi_release_info?.hashCode() ?: 0)
        result = result * 31 + `object`.kind
        result = result * 31 + `object`.kp_rating.toInt()
        result = result * 31 + Arrays.hashCode(`object`.localizations)
        result = result * 31 + Arrays.hashCode(`object`.poster_originals)
        result = result * 31 + if (`object`.preorderable) 1231 else 1237
        result = result * 31 + Arrays.hashCode(`object`.preview)
        result = result * 31 + (`object`.productOptions?.hashCode() ?: 0)
        result = result * 31 + Arrays.hashCode(`object`.promo_images)
        result = result * 31 + Arrays.hashCode(`object`.properties)
        result = result * 31 + `object`.purchased_seasons_count
        result = result * 31 + (`object`.rating?.hashCode() ?: 0)
        result = result * 31 + Arrays.hashCode(`object`.replicas)
        result = result * 31 + Arrays.hashCode(`object`.replicasProductOptions)
        result = result * 31 + Objects.hashCode(`object`.restrict)
        result = result * 31 + Arrays.hashCode(`object`.seasons)
        result = result * 31 + (`object`.share_link?.hashCode() ?: 0)
        result = result * 31 + Arrays.hashCode(`object`.shields)
        result = result * 31 + Arrays.hashCode(`object`.subscription_names)
        result = result * 31 + Arrays.hashCode(`object`.subtitles)
        result = result * 31 + (`object`.synopsis?.hashCode() ?: 0)
        result = result * 31 + Arrays.hashCode(`object`.thumb_originals)
        result = result * 31 + (`object`.title?.hashCode() ?: 0)
        result = result * 31 + if (`object`.tech_uhd_available) 1231 else 1237
        result = result * 31 + if (`object`.tech_uhd_available_all) 1231 else 1237
        result = result * 31 + if (`object`.unavailable_on_current_subsite) 1231 else 1237
        result = result * 31 + if (`object`.used_to_be_paid) 1231 else 1237
        result = result * 31 + `object`.year
        result = result * 31 + Arrays.hashCode(`object`.years)
        return result
    }

    /**
     * Produces debug text such as "{ _class_=ru.valvonex.models.content.CompilationContent,
     * tech_3d_available=true, ... }". A null string, nested object or array prints as "null".
     * Arrays print their elements, so genres [3, 7] shows as "[3, 7]". Fields appear in the same
     * order as in equals() and clone().
     */
    override fun toString(`object`: CompilationContent): String {
        // A single StringBuilder collects every field. Booleans, ints and floats are appended
        // directly, strings through append, single nested objects through Objects.toString, and
        // arrays through Arrays.toString, which uses each element's own toString.
        val result = StringBuilder()
        // The class name is a fixed literal, not taken from the object, so the text always reads
        // CompilationContent whatever the runtime class of the argument.
        result.append("{ _class_=").append("ru.valvonex.models.content.CompilationContent")
        result.append(", tech_3d_available=").append(`object`.tech_3d_available)
        result.append(", tech_3d_available_all=").append(`object`.tech_3d_available_all)
        result.append(", additional_data=").append(Arrays.toString(`object`.additional_data))
        result.append(", allow_download=").append(`object`.allow_download)
        result.append(", badgeName=")
        result.append(`object`.badgeName)
        result.append(", categories=")
        result.append(Arrays.toString(`object`.categories))
        result.append(", content_paid_types=").append(Arrays.toString(`object`.content_paid_types))
        result.append(", country=").append(`object`.country)
        result.append(", description=")
        result.append(`object`.description)
        result.append(", drmOnly=").append(`object`.drmOnly)
        result.append(", duration=")
        result.append(`object`.duration)
        result.append(", duration_minutes=").append(`object`.duration_minutes)
        result.append(", tech_dv_available=").append(`object`.tech_dv_available)
        result.append(", tech_dv_available_all=").append(`object`.tech_dv_available_all)
        result.append(", episode_count=").append(`object`.episode_count)
        result.append(", extra_properties=").append(
            Objects.toString(`object`.extra_properties)
        )
        result.append(", fake=").append(`object`.fake)
        result.append(", tech_full_hd_available=").append(`object`.tech_full_hd_available)
        result.append(", tech_full_hd_available_all=")
            .append(`object`.tech_full_hd_available_all)
        result.append(", genres=")
        result.append(Arrays.toString(`object`.genres))
        result.append(", tech_5_1_available=").append(`object`.tech_5_1_available)
        result.append(", has_awards=").append(`object`.has_awards)
        result.append(", has_creators=").append(`object`.has_creators)
        result.append(", has_reviews=").append(`object`.has_reviews)
        result.append(", tech_hd_available=").append(`object`.tech_hd_available)
        result.append(", tech_hd_available_all=").append(`object`.tech_hd_available_all)
        result.append(", tech_hdr_available=").append(`object`.tech_hdr_available)
        result.append(", tech_hdr_available_all=").append(`object`.tech_hdr_available_all)
        result.append(", tech_hdr_plus_available=").append(`object`.tech_hdr_plus_available)
        result.append(", tech_hdr_plus_available_all=")
            .append(`object`.tech_hdr_plus_available_all)
        result.append(", hru=")
        result.append(`object`.hru)
        result.append(", id=").append(`object`.id)
        // Float fields print in Kotlin's default float text, so 7.5f appears as 7.5 and a whole 8f
        // appears as 8.0.
        result.append(", imdb_rating=").append(`object`.imdb_rating)
        result.append(", is_mobile_package_available=")
            .append(`object`.is_mobile_package_available)
        result.append(", ivi_pseudo_release_date=")
        result.append(`object`.ivi_pseudo_release_date)
        result.append(", ivi_rating_10=").append(`object`.ivi_rating_10)
        result.append(", ivi_release_date=")
        result.append(`object`.ivi_release_date)
        result.append(", ivi_release_info=").append(Objects.toString(`object`.ivi_release_info))
        result.append(", kind=").append(`object`.kind)
        result.append(", kp_rating=").append(`object`.kp_rating)
        result.append(", localizations=").append(Arrays.toString(`object`.localizations))
        result.append(", poster_originals=")
        result.append(Arrays.toString(`object`.poster_originals))
        result.append(", preorderable=").append(`object`.preorderable)
        result.append(", preview=")
        result.append(Arrays.toString(`object`.preview))
        result.append(", productOptions=").append(
            Objects.toString(
                `object`.productOptions
            )
        )
        result.append(", promo_images=").append(Arrays.toString(`object`.promo_images))
        result.append(", properties=").append(Arrays.toString(`object`.properties))
        result.append(", purchased_seasons_count=").append(`object`.purchased_seasons_count)
        result.append(", rating=").append(Objects.toString(`object`.rating))
        result.append(", replicas=")
        result.append(Arrays.toString(`object`.replicas))
        result.append(", replicasProductOptions=")
            .append(Arrays.toString(`object`.replicasProductOptions))
        result.append(", restrict=")
        // restrict is appended as an object rather than through Objects.toString, which gives the
        // same text: its number, or null.
        result.append(`object`.restrict)
        result.append(", seasons=").append(Arrays.toString(`object`.seasons))
        result.append(", share_link=")
        result.append(`object`.share_link)
        result.append(", shields=").append(Arrays.toString(`object`.shields))
        result.append(", subscription_names=")
        result.append(Arrays.toString(`object`.subscription_names))
        result.append(", subtitles=").append(Arrays.toString(`object`.subtitles))
        result.append(", synopsis=")
        result.append(`object`.synopsis)
        result.append(", thumb_originals=")
        result.append(Arrays.toString(`object`.thumb_originals))
        result.append(", title=")
        result.append(`object`.title)
        result.append(", tech_uhd_available=").append(`object`.tech_uhd_available)
        result.append(", tech_uhd_available_all=").append(`object`.tech_uhd_available_all)
        result.append(", unavailable_on_current_subsite=")
            .append(`object`.unavailable_on_current_subsite)
        result.append(", used_to_be_paid=").append(`object`.used_to_be_paid)
        result.append(", year=").append(`object`.year)
        result.append(", years=").append(Arrays.toString(`object`.years))
        // The space before the closing brace mirrors the "{ " that opens the text.
        result.append(" }")
        return result.toString()
    }

    /**
     * Fills an existing object from the parcel by reading fields in exactly the order write emits
     * them. The parcel carries no field names, so each call simply takes the next value. Data laid
     * out in a different sequence would shift every later field onto a value of the wrong kind.
     * Every field is assigned, so any values the object held before are replaced.
     */
    override fun read(`object`: CompilationContent, parcel: Parcel) {
        // Booleans are read through Serializer.readBoolean, never parcel directly, to match
        // Serializer.writeBoolean at the same position in write.
        `object`.tech_3d_available = Serializer.readBoolean(parcel)
        `object`.tech_3d_available_all = Serializer.readBoolean(parcel)
        `object`.additional_data = Serializer.readArray(parcel, AdditionalDataInfo::class.java)
        `object`.allow_download = Serializer.readBoolean(parcel)
        // readString returns null for a string written as null, and ?.intern() keeps it null. A
        // non-null string is interned, as on the JSON path.
        `object`.badgeName = parcel.readString()?.intern()
        `object`.categories = Serializer.readIntArray(parcel)
        `object`.content_paid_types = Serializer.readEnumArray(parcel, ContentPaidType::class.java)
        // Ints and floats come straight from parcel.readInt and readFloat, each paired with
        // writeInt or writeFloat at the same position in write.
        `object`.country = parcel.readInt()
        `object`.description = parcel.readString()?.intern()
        `object`.drmOnly = Serializer.readBoolean(parcel)
        `object`.duration = parcel.readString()?.intern()
        `object`.duration_minutes = parcel.readInt()
        `object`.tech_dv_available = Serializer.readBoolean(parcel)
        `object`.tech_dv_available_all = Serializer.readBoolean(parcel)
        `object`.episode_count = parcel.readInt()
        // Nested models are read with Serializer.read and their class, matching the
        // Serializer.write call at the same position in write. Arrays of models use the readArray
        // and writeArray pair in the same way.
        `object`.extra_properties = Serializer.read(parcel, ExtraProperties::class.java)
        `object`.fake = Serializer.readBoolean(parcel)
        `object`.tech_full_hd_available = Serializer.readBoolean(parcel)
        `object`.tech_full_hd_available_all = Serializer.readBoolean(parcel)
        `object`.genres = Serializer.readIntArray(parcel)
        `object`.tech_5_1_available = Serializer.readBoolean(parcel)
        `object`.has_awards = Serializer.readBoolean(parcel)
        `object`.has_creators = Serializer.readBoolean(parcel)
        `object`.has_reviews = Serializer.readBoolean(parcel)
        `object`.tech_hd_available = Serializer.readBoolean(parcel)
        `object`.tech_hd_available_all = Serializer.readBoolean(parcel)
        `object`.tech_hdr_available = Serializer.readBoolean(parcel)
        `object`.tech_hdr_available_all = Serializer.readBoolean(parcel)
        `object`.tech_hdr_plus_available = Serializer.readBoolean(parcel)
        `object`.tech_hdr_plus_available_all = Serializer.readBoolean(parcel)
        `object`.hru = parcel.readString()?.intern()
        `object`.id = parcel.readInt()
        // The first of three Float reads. The other two Float ratings follow a few fields later,
        // each paired with writeFloat at the same place in write.
        `object`.imdb_rating = parcel.readFloat()
        `object`.is_mobile_package_available = Serializer.readBoolean(parcel)
        `object`.ivi_pseudo_release_date = parcel.readString()?.intern()
        `object`.ivi_rating_10 = parcel.readFloat()
        `object`.ivi_release_date = parcel.readString()?.intern()
        `object`.ivi_release_info = Serializer.read(parcel, ReleaseInfo::class.java)
        `object`.kind = parcel.readInt()
        `object`.kp_rating = parcel.readFloat()
        `object`.localizations =
            Serializer.readArray(parcel, DescriptorLocalization::class.java)
        `object`.poster_originals = Serializer.readArray(parcel, Image::class.java)
        `object`.preorderable = Serializer.readBoolean(parcel)
        `object`.preview = Serializer.readArray(parcel, Image::class.java)
        `object`.productOptions = Serializer.read(parcel, ProductOptions::class.java)
        `object`.promo_images = Serializer.readArray(parcel, PromoImage::class.java)
        `object`.properties = Serializer.readArray(parcel, Property::class.java)
        `object`.purchased_seasons_count = parcel.readInt()
        `object`.rating = Serializer.read(parcel, Rating::class.java)
        `object`.replicas = Serializer.readIntArray(parcel)
        `object`.replicasProductOptions =
            Serializer.readArray(parcel, ProductOptions::class.java)
        // restrict goes through Serializer.read with the boxed Integer class, not through
        // parcel.readInt as id and year do, because write stores it through Serializer.write.
        `object`.restrict = Serializer.read(parcel, Int::class.javaObjectType)
        `object`.seasons = Serializer.readArray(parcel, SeasonExtraInfo::class.java)
        `object`.share_link = parcel.readString()?.intern()
        `object`.shields = Serializer.readArray(parcel, ContentShield::class.java)
        `object`.subscription_names =
            Serializer.readArray(parcel, SubscriptionName::class.java)
        `object`.subtitles = Serializer.readArray(parcel, Subtitle::class.java)
        `object`.synopsis = parcel.readString()?.intern()
        `object`.thumb_originals = Serializer.readArray(parcel, Image::class.java)
        `object`.title = parcel.readString()?.intern()
        `object`.tech_uhd_available = Serializer.readBoolean(parcel)
        `object`.tech_uhd_available_all = Serializer.readBoolean(parcel)
        `object`.unavailable_on_current_subsite = Serializer.readBoolean(parcel)
        `object`.used_to_be_paid = Serializer.readBoolean(parcel)
        `object`.year = parcel.readInt()
        // years is the last value read. After this call the parcel has moved past the whole
        // object.
        `object`.years = Serializer.readIntArray(parcel)
    }

    /**
     * Emits every field in the fixed sequence that read(object, parcel) consumes. Any change here
     * needs the matching line at the same position there. Strings go to parcel.writeString, ints
     * and floats to writeInt and writeFloat, and booleans, int and enum arrays and nested models
     * go through Serializer with their class. The object is only read.
     */
    override fun write(`object`: CompilationContent, parcel: Parcel) {
        // The two tech_3d booleans come first, matching the first two reads in read(object,
        // parcel).
        Serializer.writeBoolean(parcel, `object`.tech_3d_available)
        Serializer.writeBoolean(parcel, `object`.tech_3d_available_all)
        Serializer.writeArray(parcel, `object`.additional_data, AdditionalDataInfo::class.java)
        Serializer.writeBoolean(parcel, `object`.allow_download)
        // badgeName may be null. writeString pairs with readString in read, which hands back null
        // for it.
        parcel.writeString(`object`.badgeName)
        Serializer.writeIntArray(parcel, `object`.categories)
        Serializer.writeEnumArray(parcel, `object`.content_paid_types, ContentPaidType::class.java)
        parcel.writeInt(`object`.country)
        parcel.writeString(`object`.description)
        Serializer.writeBoolean(parcel, `object`.drmOnly)
        parcel.writeString(`object`.duration)
        parcel.writeInt(`object`.duration_minutes)
        Serializer.writeBoolean(parcel, `object`.tech_dv_available)
        Serializer.writeBoolean(parcel, `object`.tech_dv_available_all)
        parcel.writeInt(`object`.episode_count)
        // extra_properties is written as one nested object with its class. The reader expects the
        // same kind of value at this position.
        Serializer.write(parcel, `object`.extra_properties, ExtraProperties::class.java)
        Serializer.writeBoolean(parcel, `object`.fake)
        Serializer.writeBoolean(parcel, `object`.tech_full_hd_available)
        Serializer.writeBoolean(parcel, `object`.tech_full_hd_available_all)
        Serializer.writeIntArray(parcel, `object`.genres)
        Serializer.writeBoolean(parcel, `object`.tech_5_1_available)
        Serializer.writeBoolean(parcel, `object`.has_awards)
        Serializer.writeBoolean(parcel, `object`.has_creators)
        Serializer.writeBoolean(parcel, `object`.has_reviews)
        Serializer.writeBoolean(parcel, `object`.tech_hd_available)
        Serializer.writeBoolean(parcel, `object`.tech_hd_available_all)
        Serializer.writeBoolean(parcel, `object`.tech_hdr_available)
        Serializer.writeBoolean(parcel, `object`.tech_hdr_available_all)
        Serializer.writeBoolean(parcel, `object`.tech_hdr_plus_available)
        Serializer.writeBoolean(parcel, `object`.tech_hdr_plus_available_all)
        parcel.writeString(`object`.hru)
        parcel.writeInt(`object`.id)
        parcel.writeFloat(`object`.imdb_rating)
        Serializer.writeBoolean(parcel, `object`.is_mobile_package_available)
        parcel.writeString(`object`.ivi_pseudo_release_date)
        parcel.writeFloat(`object`.ivi_rating_10)
        parcel.writeString(`object`.ivi_release_date)
        Serializer.write(parcel, `object`.ivi_release_info, ReleaseInfo::class.java)
        parcel.writeInt(`object`.kind)
        parcel.writeFloat(`object`.kp_rating)
        Serializer.writeArray(
            parcel,
            `object`.localizations,
            DescriptorLocalization::class.java
        )
        Serializer.writeArray(parcel, `object`.poster_originals, Image::class.java)
        Serializer.writeBoolean(parcel, `object`.preorderable)
        Serializer.writeArray(parcel, `object`.preview, Image::class.java)
        Serializer.write(parcel, `object`.productOptions, ProductOptions::class.java)
        Serializer.writeArray(parcel, `object`.promo_images, PromoImage::class.java)
        Serializer.writeArray(parcel, `object`.properties, Property::class.java)
        parcel.writeInt(`object`.purchased_seasons_count)
        Serializer.write(parcel, `object`.rating, Rating::class.java)
        Serializer.writeIntArray(parcel, `object`.replicas)
        Serializer.writeArray(parcel, `object`.replicasProductOptions, ProductOptions::class.java)
        // restrict is written as a boxed Integer through Serializer, not writeInt, matching the
        // Serializer.read at the same position in read.
        Serializer.write(parcel, `object`.restrict, Int::class.javaObjectType)
        Serializer.writeArray(parcel, `object`.seasons, SeasonExtraInfo::class.java)
        parcel.writeString(`object`.share_link)
        Serializer.writeArray(parcel, `object`.shields, ContentShield::class.java)
        Serializer.writeArray(parcel, `object`.subscription_names, SubscriptionName::class.java)
        Serializer.writeArray(parcel, `object`.subtitles, Subtitle::class.java)
        parcel.writeString(`object`.synopsis)
        Serializer.writeArray(parcel, `object`.thumb_originals, Image::class.java)
        parcel.writeString(`object`.title)
        Serializer.writeBoolean(parcel, `object`.tech_uhd_available)
        Serializer.writeBoolean(parcel, `object`.tech_uhd_available_all)
        Serializer.writeBoolean(parcel, `object`.unavailable_on_current_subsite)
        Serializer.writeBoolean(parcel, `object`.used_to_be_paid)
        parcel.writeInt(`object`.year)
        // years is the last value written, matching the last read in read(object, parcel).
        Serializer.writeIntArray(parcel, `object`.years)
    }
}
