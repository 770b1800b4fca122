/*
 * Maps NextVideo objects to and from a Parcel and JSON, and supplies copy, equality, hash and text
 * forms for them. Every per-field method handles the same four fields: controls, objectInfo, timer
 * and type. The Parcel pair write and read must visit those fields in one fixed order so that a
 * written stream reads back into the same fields. The JSON reader is fed one field name at a time
 * and returns whether it consumed that field.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.Controls
import ru.valvonex.models.content.NextVideo
import ru.valvonex.models.content.Video
import java.io.IOException
import java.util.Objects

public class NextVideoObjectMap : ObjectMap<NextVideo> {
    /**
     * Builds a fresh instance through create() and then fills it. The nested controls and
     * objectInfo objects go through Copier.cloneObject with their classes, while the Int timer and
     * the String type are assigned directly.
     */
    public override fun clone(source: NextVideo): NextVideo {
        val video = this.create()
        video.controls = Copier.cloneObject(source.controls, Controls::class.java)
        video.objectInfo = Copier.cloneObject(source.objectInfo, Video::class.java)
        video.timer = source.timer
        video.type = source.type
        return video
    }

    public override fun create(): NextVideo {
        return NextVideo()
    }

    public override fun createArray(count: Int): Array<NextVideo?> {
        return arrayOfNulls(count)
    }

    /**
     * Objects.equals treats two nulls as equal and a single null as unequal, so any field may be
     * null. These are the same four fields that hashCode mixes, which keeps equal objects hashing
     * alike.
     */
    public override fun equals(obj1: NextVideo, obj2: NextVideo): Boolean {
        return Objects.equals(obj1.controls, obj2.controls) &&
                Objects.equals(obj1.objectInfo, obj2.objectInfo) &&
                obj1.timer == obj2.timer &&
                Objects.equals(obj1.type, obj2.type)
    }

    /**
     * Starts at 31 and, for each field, multiplies by 31 and adds that field's hash, with null
     * hashing to 0. With every reference null and timer 0 the steps are 31, 961, 29791 and then
     * 923521.
     */
    public override fun hashCode(obj: NextVideo): Int {
        var result = 31 + Objects.hashCode(obj.controls)
        result = 31 * result + Objects.hashCode(obj.objectInfo)
        result = 31 * result + obj.timer
        return 31 * result + Objects.hashCode(obj.type)
    }

    /**
     * Reads in exactly the order write uses: controls, objectInfo, timer, type. Changing the order
     * on one side only would shift every later value into the wrong field.
     */
    public override fun read(obj: NextVideo, parcel: Parcel): Unit {
        obj.controls = Serializer.read(parcel, Controls::class.java)
        obj.objectInfo = Serializer.read(parcel, Video::class.java)
        obj.timer = parcel.readInt()
        // A null string read from the parcel stays null, and a non-null one is interned so equal
        // type strings share one instance.
        obj.type = parcel.readString()?.intern()
    }

    /**
     * Gives a form like "{ _class_=ru.valvonex.models.content.NextVideo, controls=...,
     * objectInfo=..., timer=5, type=... }". Objects.toString writes "null" for a missing nested
     * object.
     */
    public override fun toString(obj: NextVideo): String {
        val builder = StringBuilder().append("{ _class_=ru.valvonex.models.content.NextVideo,")
            .append(" controls")
            .append("=")
            .append(Objects.toString(obj.controls))
            .append(",")
            .append(" objectInfo")
            .append("=")
            .append(Objects.toString(obj.objectInfo))
            .append(",")
            .append(" timer")
            .append("=")
            .append(obj.timer)
            .append(",")
            .append(" type")
            .append("=")
        val type = obj.type
        // Appending a null String to StringBuilder adds the text "null", so a missing type still
        // produces a well-formed string.
        return builder.append(type).append(" }").toString()
    }

    /**
     * The field order here is the wire layout that read(obj, parcel) depends on.
     */
    public override fun write(obj: NextVideo, parcel: Parcel): Unit {
        Serializer.write(parcel, obj.controls, Controls::class.java)
        Serializer.write(parcel, obj.objectInfo, Video::class.java)
        parcel.writeInt(obj.timer)
        parcel.writeString(obj.type)
    }

    /**
     * Routes one JSON field name to its property, using the JSON name object_info for objectInfo.
     * Any other name returns false and leaves obj unchanged.
     */
    @Throws(IOException::class)
    public override fun read(
        fieldName: String,
        obj: NextVideo,
        json: JsonParser,
        source: JsonNode?,
    ): Boolean {
        when (fieldName) {
            "controls" -> {
                // The parser and the optional source node are both passed on, so the nested
                // Controls object is built by JacksonJsoner.readObject.
                obj.controls = JacksonJsoner.readObject(json, source, Controls::class.java)
                return true
            }

            "object_info" -> {
                obj.objectInfo = JacksonJsoner.readObject(json, source, Video::class.java)
                return true
            }

            "timer" -> {
                // tryParseInteger reads the current token as an Int for timer.
                obj.timer = JacksonJsoner.tryParseInteger(json)
                return true
            }

            "type" -> {
                // valueAsString can give null, for example on a JSON null, which leaves type null;
                // otherwise the text is interned.
                obj.type = json.valueAsString?.intern()
                return true
            }
        }
        return false
    }

    /**
     * A fixed value returned for this mapping's current version.
     */
    override fun getCurrentVersion(): Int = -653109699

    /**
     * Comma-separated groups, each made of a dotted path followed by dash-separated field names
     * under that path. For example, the group "controls.main.action-caption-groot_identifier"
     * lists action, caption and groot_identifier under controls.main. The top-level names come
     * first, then deeper paths under controls and object_info.
     */
    override fun getFieldsParameter(): String? = "timer,type,controls.cancel.action-caption-groot_identifier,controls.cancel.action_params.auto-buy-certificate_key-code-e2e_auth-genre-id-is_trial-n_campaign-n_content-n_medium-n_source-ownership_type-page_id-paid_type-play-purchasable-purchase_options-quality-rate-resumeTime-season-season_id-sort-start_at-subscription_id-trailer-trailer_id-tvchannel_title-type-url-webview-without_limitation,controls.main.action-caption-groot_identifier,controls.main.action_params.auto-buy-certificate_key-code-e2e_auth-genre-id-is_trial-n_campaign-n_content-n_medium-n_source-ownership_type-page_id-paid_type-play-purchasable-purchase_options-quality-rate-resumeTime-season-season_id-sort-start_at-subscription_id-trailer-trailer_id-tvchannel_title-type-url-webview-without_limitation,object_info.3d_available-3d_available_all-allow_download-badge_name-best_watch_before-categories-content_paid_types-country-credits_begin_time-description-drm_only-dv_available-dv_available_all-episode-episode_count-fake-fullhd_available-fullhd_available_all-genres-has_5_1-has_awards-has_creators-has_reviews-hd_available-hd_available_all-hdr10_available-hdr10_available_all-hdr10plus_available-hdr10plus_available_all-hru-id-imdb_rating-is_mobile_package_available-is_virtual_season-ivi_pseudo_release_date-ivi_rating_10-ivi_release_date-kind-kp_rating-preorderable-purchased-replicas-restrict-season-season_title-share_link-synopsis-title-uhd_available-uhd_available_all-unavailable_on_current_subsite-used_to_be_paid-watch_time-year-years,object_info.additional_data.additional_data_id-data_type-date_insert-is_paid-priority-title-use_for_background,object_info.additional_data.localizations.audio_type-available-comment-credits_begin_time-default_big_screen_quality_key-default_small_screen_quality_key-duration-restricted,object_info.additional_data.localizations.localization_type.description-id-short_title-title,object_info.additional_data.localizations.localization_type.lang.id-name-selfname-title,object_info.additional_data.localizations.markers.finish-start-type,object_info.additional_data.localizations.qualities.available-dynamic_range_type-is_3d-modification_title-quality-quality_key-resolution_group-resolution_title-restricted-size_in_bytes-title,object_info.additional_data.localizations.qualities.files.content_format-drm_asset_id-id-is_adaptive-licence_server_url-mdrm_asset_id-size_in_bytes-url,object_info.additional_data.localizations.storyboard.content_format-height-id-url-width,object_info.additional_data.localizations.subtitles.available-comment-force-id-restricted-url,object_info.additional_data.localizations.subtitles.localization_type.description-id-short_title-title,object_info.additional_data.localizations.subtitles.localization_type.lang.id-name-selfname-title,object_info.additional_data.localizations.subtitles.subtitle_type.description-id-short_title-title,object_info.additional_data.localizations.subtitles.subtitle_type.lang.id-name-selfname-title,object_info.additional_data.preview.content_format-url,object_info.compilation.episode_count-hru-id-title,object_info.compilation.seasons.allow_download-content_paid_types-downloadable-episode_count-fake-isDrmOnly-max_episode-min_episode-number-purchasable-purchased-season_id-title-used_to_be_paid,object_info.compilation.seasons.ivi_release_info.date_interval_max-date_interval_min,object_info.extra_properties.creative_background_left-creative_background_right-creative_logo-fading_series-fading_series_creative_description-fading_series_creative_title-fading_thumbnail_overlay-future_avod-future_est-future_svod-soon_ivi,object_info.ivi_release_info.date_interval_max-date_interval_min,object_info.localizations.audio_type-available-comment-credits_begin_time-default_big_screen_quality_key-default_small_screen_quality_key-duration-restricted,object_info.localizations.localization_type.description-id-short_title-title,object_info.localizations.localization_type.lang.id-name-selfname-title,object_info.localizations.markers.finish-start-type,object_info.localizations.qualities.available-dynamic_range_type-is_3d-modification_title-quality-quality_key-resolution_group-resolution_title-restricted-size_in_bytes-title,object_info.localizations.qualities.files.content_format-drm_asset_id-id-is_adaptive-licence_server_url-mdrm_asset_id-size_in_bytes-url,object_info.localizations.storyboard.content_format-height-id-url-width,object_info.localizations.subtitles.available-comment-force-id-restricted-url,object_info.localizations.subtitles.localization_type.description-id-short_title-title,object_info.localizations.subtitles.localization_type.lang.id-name-selfname-title,object_info.localizations.subtitles.subtitle_type.description-id-short_title-title,object_info.localizations.subtitles.subtitle_type.lang.id-name-selfname-title,object_info.posters.content_format-id-path-type-url,object_info.preview.content_format-id-path-type-url,object_info.promo_images.content_format-url,object_info.properties.property-property_id-value-value_id,object_info.rating.ready.actors-director-main-pretty-story,object_info.seasons.allow_download-content_paid_types-downloadable-episode_count-fake-isDrmOnly-max_episode-min_episode-number-purchasable-purchased-season_id-title-used_to_be_paid,object_info.seasons.ivi_release_info.date_interval_max-date_interval_min,object_info.shields.ds_style-id-short_name-type,object_info.subscription_names.brand-id-name-style,object_info.subtitles.available-comment-force-id-restricted-url,object_info.subtitles.localization_type.description-id-short_title-title,object_info.subtitles.localization_type.lang.id-name-selfname-title,object_info.subtitles.subtitle_type.description-id-short_title-title,object_info.subtitles.subtitle_type.lang.id-name-selfname-title,object_info.thumbs.content_format-id-path-type-url"
}
