/*
 * Maps VideoPersonBlock between JSON, a Parcel and plain objects, and gives it value-style clone,
 * equals, hashCode and toString built from the same four fields: catalogue, description, id and
 * title. JSON input arrives one field name per call through read(fieldName, ...), which fills only
 * the matching property. write and read(obj, parcel) stream the fields by position with no names,
 * so those two must keep one order. Strings from either source are interned, and the catalogue
 * array goes through Copier, JacksonJsoner or Serializer with CardlistContent as the element
 * class.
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
import ru.valvonex.models.content.CardlistContent
import ru.valvonex.models.content.VideoPersonBlock

public class VideoPersonBlockObjectMap : ObjectMap<VideoPersonBlock> {
    override fun getCurrentVersion(): Int = 793611818
    override fun create(): VideoPersonBlock = VideoPersonBlock()
    /**
     * Every slot starts as null, matching the nullable element type, so entries must be filled
     * before they are used as VideoPersonBlock values.
     */
    override fun createArray(count: Int): Array<VideoPersonBlock?> = arrayOfNulls(count)
    /**
     * Starts from a fresh create() result and fills it field by field: catalogue goes through
     * Copier.cloneArray with CardlistContent as the element class, while description, title and id
     * are assigned directly, which is enough because strings are immutable and id is an Int.
     */
    override fun clone(source: VideoPersonBlock): VideoPersonBlock = create().also { toObject ->
        toObject.catalogue = Copier.cloneArray(source.catalogue, CardlistContent::class.java)
        toObject.description = source.description
        toObject.id = source.id
        toObject.title = source.title
    }
    /**
     * Compares the four fields the hash uses: Arrays.equals treats two null catalogues as equal
     * and otherwise compares length and each element with its equals, and Objects.equals lets
     * either string be null.
     */
    override fun equals(obj1: VideoPersonBlock, obj2: VideoPersonBlock): Boolean =
        (Arrays.equals(obj1.catalogue, obj2.catalogue)
         && Objects.equals(obj1.description, obj2.description)
         && obj1.id == obj2.id
         && Objects.equals(obj1.title, obj2.title))
    /**
     * Folds the four field hashes with multiplier 31, and null fields count as 0, so it stays
     * consistent with equals. For all nulls and id 0: (0 + 31) * 31 = 961, then 961 * 31 = 29791,
     * then 29791 * 31 = 923521, and adding 0 for title gives 923521; large values wrap silently on
     * Int overflow.
     */
    override fun hashCode(obj: VideoPersonBlock): Int = ((((Arrays.hashCode(obj.catalogue) + 31) * 31 + Objects.hashCode(obj.description)) * 31 + obj.id) * 31 + Objects.hashCode(obj.title))
    /**
     * The literal is made of comma-separated groups: the first names the block's own fields, and
     * each later group is a dotted path under catalogue followed by hyphen-joined child names. It
     * is a fixed string, not derived from read(), so the two are kept in step by hand.
     */
    override fun getFieldsParameter(): String = "description,id,title,catalogue.3d_available-3d_available_all-allow_download-badge_name-categories-content_paid_types-country-description-drm_only-dv_available-dv_available_all-episode_count-fake-fullhd_available-fullhd_available_all-genres-has_5_1-has_awards-has_creators-has_reviews-hd_available-hd_available_all-hdr10_available-hdr10_available_all-hdr10plus_available-hdr10plus_available_all-hru-id-imdb_rating-is_mobile_package_available-ivi_pseudo_release_date-ivi_rating_10-ivi_release_date-kind-kp_rating-preorderable-replicas-restrict-share_link-synopsis-title-uhd_available-uhd_available_all-unavailable_on_current_subsite-used_to_be_paid-watch_time-year-years,catalogue.additional_data.additional_data_id-data_type-date_insert-is_paid-priority-title-use_for_background,catalogue.additional_data.localizations.audio_type-available-comment-credits_begin_time-default_big_screen_quality_key-default_small_screen_quality_key-duration-restricted,catalogue.additional_data.localizations.localization_type.description-id-short_title-title,catalogue.additional_data.localizations.localization_type.lang.id-name-selfname-title,catalogue.additional_data.localizations.markers.finish-start-type,catalogue.additional_data.localizations.qualities.available-dynamic_range_type-is_3d-modification_title-quality-quality_key-resolution_group-resolution_title-restricted-size_in_bytes-title,catalogue.additional_data.localizations.qualities.files.content_format-drm_asset_id-id-is_adaptive-licence_server_url-mdrm_asset_id-size_in_bytes-url,catalogue.additional_data.localizations.storyboard.content_format-height-id-url-width,catalogue.additional_data.localizations.subtitles.available-comment-force-id-restricted-url,catalogue.additional_data.localizations.subtitles.localization_type.description-id-short_title-title,catalogue.additional_data.localizations.subtitles.localization_type.lang.id-name-selfname-title,catalogue.additional_data.localizations.subtitles.subtitle_type.description-id-short_title-title,catalogue.additional_data.localizations.subtitles.subtitle_type.lang.id-name-selfname-title,catalogue.additional_data.preview.content_format-url,catalogue.extra_properties.creative_background_left-creative_background_right-creative_logo-fading_series-fading_series_creative_description-fading_series_creative_title-fading_thumbnail_overlay-future_avod-future_est-future_svod-soon_ivi,catalogue.ivi_release_info.date_interval_max-date_interval_min,catalogue.localizations.audio_type-available-comment-credits_begin_time-default_big_screen_quality_key-default_small_screen_quality_key-duration-restricted,catalogue.localizations.localization_type.description-id-short_title-title,catalogue.localizations.localization_type.lang.id-name-selfname-title,catalogue.localizations.markers.finish-start-type,catalogue.localizations.qualities.available-dynamic_range_type-is_3d-modification_title-quality-quality_key-resolution_group-resolution_title-restricted-size_in_bytes-title,catalogue.localizations.qualities.files.content_format-drm_asset_id-id-is_adaptive-licence_server_url-mdrm_asset_id-size_in_bytes-url,catalogue.localizations.storyboard.content_format-height-id-url-width,catalogue.localizations.subtitles.available-comment-force-id-restricted-url,catalogue.localizations.subtitles.localization_type.description-id-short_title-title,catalogue.localizations.subtitles.localization_type.lang.id-name-selfname-title,catalogue.localizations.subtitles.subtitle_type.description-id-short_title-title,catalogue.localizations.subtitles.subtitle_type.lang.id-name-selfname-title,catalogue.posters.content_format-id-path-type-url,catalogue.preview.content_format-id-path-type-url,catalogue.promo_images.content_format-url,catalogue.properties.property-property_id-value-value_id,catalogue.rating.ready.actors-director-main-pretty-story,catalogue.seasons.allow_download-content_paid_types-downloadable-episode_count-fake-isDrmOnly-max_episode-min_episode-number-purchasable-purchased-season_id-title-used_to_be_paid,catalogue.seasons.ivi_release_info.date_interval_max-date_interval_min,catalogue.shields.ds_style-id-short_name-type,catalogue.subscription_names.brand-id-name-style,catalogue.subtitles.available-comment-force-id-restricted-url,catalogue.subtitles.localization_type.description-id-short_title-title,catalogue.subtitles.localization_type.lang.id-name-selfname-title,catalogue.subtitles.subtitle_type.description-id-short_title-title,catalogue.subtitles.subtitle_type.lang.id-name-selfname-title,catalogue.thumbs.content_format-id-path-type-url"

    /**
     * Handles one JSON field per call with the parser on that field's value; it returns true when
     * the name matched one of the four fields, and false otherwise, leaving obj untouched so the
     * caller can deal with the unknown name.
     */
    @Throws(IOException::class)
    override fun read(fieldName: String, obj: VideoPersonBlock, json: JsonParser, source: JsonNode?): Boolean = when(fieldName) {
        "description" -> {
            // valueAsString yields null for JSON null, and the safe call keeps that null; intern()
            // makes equal descriptions share one String instance.
            obj.description = json.valueAsString?.intern()
            true
        }
        "id" -> {
            obj.id = JacksonJsoner.tryParseInteger(json)
            true
        }
        "title" -> {
            obj.title = json.valueAsString?.intern()
            true
        }
        "catalogue" -> {
            obj.catalogue = JacksonJsoner.readArray(json, source, CardlistContent::class.java)
            true
        }
        else -> false
    }
    /**
     * Writes by position in the order catalogue, description, id, title; read(obj, parcel) below
     * must consume exactly that order, or every later field is read from the wrong bytes.
     */
    override fun write(obj: VideoPersonBlock, parcel: Parcel): Unit = parcel.run {
        Serializer.writeArray(this, obj.catalogue, CardlistContent::class.java)
        writeString(obj.description)
        writeInt(obj.id)
        writeString(obj.title)
    }
    /**
     * Mirrors write, so reordering either method alone shifts every value after the change;
     * strings are interned here as in the JSON path.
     */
    override fun read(obj: VideoPersonBlock, parcel: Parcel): Unit = parcel.run {
        obj.catalogue = Serializer.readArray(this, CardlistContent::class.java)
        obj.description = readString()?.intern()
        obj.id = readInt()
        obj.title = readString()?.intern()
    }
    /**
     * The nested apply blocks only group the appends, and the output is one flat line such as "{
     * _class_=ru.valvonex.models.content.VideoPersonBlock, catalogue=null, description=null, id=0,
     * title=null }".
     */
    override fun toString(obj: VideoPersonBlock): String = StringBuilder("{ _class_=ru.valvonex.models.content.VideoPersonBlock, ").run {
        append("catalogue=")
        append(Arrays.toString(obj.catalogue))
        append(", ").apply {
            append("description=")
            append(obj.description)
            append(", ").apply {
                append("id=")
                append(obj.id)
            }
        }.apply {
            append(", ")
            append("title=")
            append(obj.title)
        }
        append(" }")
    }.toString()
}
