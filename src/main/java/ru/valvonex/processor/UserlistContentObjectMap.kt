/*
 * Converts UserlistContent objects between JSON read one field at a time, a flat Parcel stream,
 * and in-memory copies, and also builds their text, equality and hash values. JSON arrives key by
 * key through read(fieldName, obj, json, source), which sets the matching property and reports
 * whether it knew the key. getFieldsParameter returns a fixed selection string naming the JSON
 * fields. write and read(obj, parcel) are a pair that must visit the same properties in the same
 * order, because the parcel carries values without names. clone, toString, equals and hashCode
 * walk the same properties in that order, so a new property has to be added to every method.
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
import ru.valvonex.models.content.DescriptorLocalization
import ru.valvonex.models.content.ExtraProperties
import ru.valvonex.models.content.Image
import ru.valvonex.models.content.Rating
import ru.valvonex.models.content.ReleaseInfo
import ru.valvonex.models.content.SeasonExtraInfo
import ru.valvonex.models.content.Subtitle
import ru.valvonex.models.content.UserlistContent
import ru.valvonex.models.promo.PromoImage

/**
 * Holds no fields of its own, so each method's result depends only on its arguments.
 */
class UserlistContentObjectMap : ObjectMap<UserlistContent> {
    /**
     * Returns one constant string naming the JSON fields to request; nothing here parses or checks
     * it.
     */
    override fun getFieldsParameter(): String {
        // Entries are separated by commas. A dotted entry reaches into nested objects, and hyphens
        // join sibling leaf names, so rating.ready.actors-director-main-pretty-story names five
        // fields of rating.ready. read(json) also accepts keys that are not listed here, such as
        // duration_minutes, productOptions, replicasProductOptions and purchased_seasons_count.
        // Listing a key here does not make read(json) handle it, and read(json) handling a key
        // does not put it here. Editing this string changes which fields are named, not how any of
        // them is parsed.
        return "3d_available,3d_available_all,allow_download,badge_name,categories,compilation_title,content_paid_types,country,description,drm_only,dv_available,dv_available_all,episode,episode_count,fake,fullhd_available,fullhd_available_all,genres,has_5_1,has_awards,has_creators,has_reviews,hd_available,hd_available_all,hdr10_available,hdr10_available_all,hdr10plus_available,hdr10plus_available_all,hru,id,imdb_rating,is_mobile_package_available,is_virtual_season,ivi_pseudo_release_date,ivi_rating_10,ivi_release_date,kind,kp_rating,preorderable,replicas,restrict,season,season_title,share_link,synopsis,title,uhd_available,uhd_available_all,unavailable_on_current_subsite,used_to_be_paid,watch_time,year,years,additional_data.additional_data_id-data_type-date_insert-is_paid-priority-title-use_for_background,additional_data.localizations.audio_type-available-comment-credits_begin_time-default_big_screen_quality_key-default_small_screen_quality_key-duration-restricted,additional_data.localizations.localization_type.description-id-short_title-title,additional_data.localizations.localization_type.lang.id-name-selfname-title,additional_data.localizations.markers.finish-start-type,additional_data.localizations.qualities.available-dynamic_range_type-is_3d-modification_title-quality-quality_key-resolution_group-resolution_title-restricted-size_in_bytes-title,additional_data.localizations.qualities.files.content_format-drm_asset_id-id-is_adaptive-licence_server_url-mdrm_asset_id-size_in_bytes-url,additional_data.localizations.storyboard.content_format-height-id-url-width,additional_data.localizations.subtitles.available-comment-force-id-restricted-url,additional_data.localizations.subtitles.localization_type.description-id-short_title-title,additional_data.localizations.subtitles.localization_type.lang.id-name-selfname-title,additional_data.localizations.subtitles.subtitle_type.description-id-short_title-title,additional_data.localizations.subtitles.subtitle_type.lang.id-name-selfname-title,additional_data.preview.content_format-url,compilation.episode_count-hru-id-title,compilation.seasons.allow_download-content_paid_types-downloadable-episode_count-fake-isDrmOnly-max_episode-min_episode-number-purchasable-purchased-season_id-title-used_to_be_paid,compilation.seasons.ivi_release_info.date_interval_max-date_interval_min,extra_properties.creative_background_left-creative_background_right-creative_logo-fading_series-fading_series_creative_description-fading_series_creative_title-fading_thumbnail_overlay-future_avod-future_est-future_svod-soon_ivi,ivi_release_info.date_interval_max-date_interval_min,localizations.audio_type-available-comment-credits_begin_time-default_big_screen_quality_key-default_small_screen_quality_key-duration-restricted,localizations.localization_type.description-id-short_title-title,localizations.localization_type.lang.id-name-selfname-title,localizations.markers.finish-start-type,localizations.qualities.available-dynamic_range_type-is_3d-modification_title-quality-quality_key-resolution_group-resolution_title-restricted-size_in_bytes-title,localizations.qualities.files.content_format-drm_asset_id-id-is_adaptive-licence_server_url-mdrm_asset_id-size_in_bytes-url,localizations.storyboard.content_format-height-id-url-width,localizations.subtitles.available-comment-force-id-restricted-url,localizations.subtitles.localization_type.description-id-short_title-title,localizations.subtitles.localization_type.lang.id-name-selfname-title,localizations.subtitles.subtitle_type.description-id-short_title-title,localizations.subtitles.subtitle_type.lang.id-name-selfname-title,posters.content_format-id-path-type-url,preview.content_format-id-path-type-url,promo_images.content_format-url,properties.property-property_id-value-value_id,rating.ready.actors-director-main-pretty-story,seasons.allow_download-content_paid_types-downloadable-episode_count-fake-isDrmOnly-max_episode-min_episode-number-purchasable-purchased-season_id-title-used_to_be_paid,seasons.ivi_release_info.date_interval_max-date_interval_min,shields.ds_style-id-short_name-type,subscription_names.brand-id-name-style,subtitles.available-comment-force-id-restricted-url,subtitles.localization_type.description-id-short_title-title,subtitles.localization_type.lang.id-name-selfname-title,subtitles.subtitle_type.description-id-short_title-title,subtitles.subtitle_type.lang.id-name-selfname-title,thumbs.content_format-id-path-type-url"
    }

    /**
     * Returns the same constant on every call, whatever object is being mapped; nothing in this
     * class compares or changes it.
     */
    override fun getCurrentVersion(): Int {
        return 2102818297
    }

    /**
     * Handles one JSON key for obj, taking the value at the parser's current token. Scalars are
     * read directly from json. Nested objects and arrays go through JacksonJsoner together with
     * source. Each recognised key overwrites its property, so if the same key appears twice the
     * last value wins. Unknown keys fall to the else branch, which returns false without touching
     * the parser and leaves the value for the caller to handle.
     */
    @Throws(IOException::class)
    override fun read(
        fieldName: String,
        obj: UserlistContent,
        json: JsonParser,
        source: JsonNode?
    ): Boolean {
        // Several JSON keys fill properties with other names: thumbs fills thumb_originals,
        // posters fills poster_originals, badge_name fills badgeName, drm_only fills drmOnly and
        // is_virtual_season fills isVirtualSeason. The *_available keys fill tech_* properties, so
        // hdr10plus_available goes to tech_hdr_plus_available and has_5_1 to tech_5_1_available.
        // String values are interned, so equal texts from many items share one instance, and a
        // JSON null string stays null through the safe call. restrict is read through readObject
        // as a boxed Integer object, not with tryParseInteger.
        when (fieldName) {
            "compilation_title" -> obj.compilation_title = json.valueAsString?.intern()
            "compilation" -> obj.compilation =
                JacksonJsoner.readObject(json, source, Compilation::class.java)

            "hdr10_available_all" -> obj.tech_hdr_available_all = JacksonJsoner.tryParseBoolean(json)
            "duration" -> obj.duration = json.valueAsString?.intern()
            "share_link" -> obj.share_link = json.valueAsString?.intern()
            "description" -> obj.description = json.valueAsString?.intern()
            "hdr10plus_available" -> obj.tech_hdr_plus_available = JacksonJsoner.tryParseBoolean(json)
            "fullhd_available" -> obj.tech_full_hd_available = JacksonJsoner.tryParseBoolean(json)
            "extra_properties" -> obj.extra_properties =
                JacksonJsoner.readObject(json, source, ExtraProperties::class.java)

            "ivi_release_date" -> obj.ivi_release_date = json.valueAsString?.intern()
            "ivi_release_info" -> obj.ivi_release_info =
                JacksonJsoner.readObject(json, source, ReleaseInfo::class.java)

            "episode" -> obj.episode = JacksonJsoner.tryParseInteger(json)
            "is_virtual_season" -> obj.isVirtualSeason = JacksonJsoner.tryParseBoolean(json)
            "episode_count" -> obj.episode_count = JacksonJsoner.tryParseInteger(json)
            "subscription_names" -> obj.subscription_names =
                JacksonJsoner.readArray(json, source, SubscriptionName::class.java)

            "productOptions" -> obj.productOptions = JacksonJsoner.readObject(
                json,
                source,
                ProductOptions::class.java
            )

            "genres" -> obj.genres = JacksonJsoner.readIntArray(json)
            "has_creators" -> obj.has_creators = JacksonJsoner.tryParseBoolean(json)
            "hd_available" -> obj.tech_hd_available = JacksonJsoner.tryParseBoolean(json)
            "uhd_available" -> obj.tech_uhd_available = JacksonJsoner.tryParseBoolean(json)
            "rating" -> obj.rating = JacksonJsoner.readObject(json, source, Rating::class.java)
            "properties" -> obj.properties = JacksonJsoner.readArray(json, source, Property::class.java)
            "dv_available_all" -> obj.tech_dv_available_all = JacksonJsoner.tryParseBoolean(json)
            "season" -> obj.season = JacksonJsoner.tryParseInteger(json)
            "season_title" -> obj.season_title = json.valueAsString?.intern()
            "thumbs" -> obj.thumb_originals =
                JacksonJsoner.readArray(json, source, Image::class.java)

            "unavailable_on_current_subsite" -> obj.unavailable_on_current_subsite =
                JacksonJsoner.tryParseBoolean(json)

            "hdr10_available" -> obj.tech_hdr_available = JacksonJsoner.tryParseBoolean(json)
            "kp_rating" -> obj.kp_rating = JacksonJsoner.tryParseFloat(json)
            "ivi_pseudo_release_date" -> obj.ivi_pseudo_release_date = json.valueAsString?.intern()
            "uhd_available_all" -> obj.tech_uhd_available_all = JacksonJsoner.tryParseBoolean(json)
            "drm_only" -> obj.drmOnly = JacksonJsoner.tryParseBoolean(json)
            "replicas" -> obj.replicas = JacksonJsoner.readIntArray(json)
            "posters" -> obj.poster_originals =
                JacksonJsoner.readArray(json, source, Image::class.java)

            "allow_download" -> obj.allow_download = JacksonJsoner.tryParseBoolean(json)
            "restrict" -> obj.restrict = JacksonJsoner.readObject(json, source, Int::class.javaObjectType)
            "preview" -> obj.preview =
                JacksonJsoner.readArray(json, source, Image::class.java)

            "hdr10plus_available_all" -> obj.tech_hdr_plus_available_all =
                JacksonJsoner.tryParseBoolean(json)

            "is_mobile_package_available" -> obj.is_mobile_package_available =
                JacksonJsoner.tryParseBoolean(json)

            "content_paid_types" -> obj.content_paid_types =
                JacksonJsoner.readEnumArray(json, ContentPaidType::class.java)

            "preorderable" -> obj.preorderable = JacksonJsoner.tryParseBoolean(json)
            "additional_data" -> obj.additional_data =
                JacksonJsoner.readArray(json, source, AdditionalDataInfo::class.java)

            "watch_time" -> obj.watch_time = JacksonJsoner.tryParseInteger(json)
            "purchased_seasons_count" -> obj.purchased_seasons_count =
                JacksonJsoner.tryParseInteger(json)

            "hd_available_all" -> obj.tech_hd_available_all = JacksonJsoner.tryParseBoolean(json)
            "id" -> obj.id = JacksonJsoner.tryParseInteger(json)
            "hru" -> obj.hru = json.valueAsString?.intern()
            "fake" -> obj.fake = JacksonJsoner.tryParseBoolean(json)
            "kind" -> obj.kind = JacksonJsoner.tryParseInteger(json)
            "year" -> obj.year = JacksonJsoner.tryParseInteger(json)
            "title" -> obj.title = json.valueAsString?.intern()
            "years" -> obj.years = JacksonJsoner.readIntArray(json)
            "replicasProductOptions" -> obj.replicasProductOptions =
                JacksonJsoner.readArray(json, source, ProductOptions::class.java)

            "promo_images" -> obj.promo_images =
                JacksonJsoner.readArray(json, source, PromoImage::class.java)

            "duration_minutes" -> obj.duration_minutes = JacksonJsoner.tryParseInteger(json)
            "dv_available" -> obj.tech_dv_available = JacksonJsoner.tryParseBoolean(json)
            "subtitles" -> obj.subtitles =
                JacksonJsoner.readArray(json, source, Subtitle::class.java)

            "localizations" -> obj.localizations =
                JacksonJsoner.readArray(json, source, DescriptorLocalization::class.java)

            "has_5_1" -> obj.tech_5_1_available = JacksonJsoner.tryParseBoolean(json)
            "ivi_rating_10" -> obj.ivi_rating_10 = JacksonJsoner.tryParseFloat(json)
            "3d_available" -> obj.tech_3d_available = JacksonJsoner.tryParseBoolean(json)
            "imdb_rating" -> obj.imdb_rating = JacksonJsoner.tryParseFloat(json)
            "country" -> obj.country = JacksonJsoner.tryParseInteger(json)
            "fullhd_available_all" -> obj.tech_full_hd_available_all =
                JacksonJsoner.tryParseBoolean(json)

            "badge_name" -> obj.badgeName = json.valueAsString?.intern()
            "3d_available_all" -> obj.tech_3d_available_all = JacksonJsoner.tryParseBoolean(json)
            "categories" -> obj.categories = JacksonJsoner.readIntArray(json)
            "used_to_be_paid" -> obj.used_to_be_paid = JacksonJsoner.tryParseBoolean(json)
            "has_awards" -> obj.has_awards = JacksonJsoner.tryParseBoolean(json)
            "synopsis" -> obj.synopsis = json.valueAsString?.intern()
            "seasons" -> obj.seasons =
                JacksonJsoner.readArray(json, source, SeasonExtraInfo::class.java)

            "has_reviews" -> obj.has_reviews = JacksonJsoner.tryParseBoolean(json)
            "shields" -> obj.shields =
                JacksonJsoner.readArray(json, source, ContentShield::class.java)

            else -> return false
        }
        // Only reached after a matching branch has run, and tells the caller that the key was
        // consumed.
        return true
    }

    // The field order here must match read(obj, parcel).
    override fun write(obj: UserlistContent, parcel: Parcel) {
        // Values follow the alphabetical order of their JSON keys, not of the property names. That
        // is why tech_dv_available (dv_available) sits between duration_minutes and episode, and
        // tech_5_1_available (has_5_1) comes right after genres. No value carries a name or tag,
        // so a new property must go at the same position here and in read(obj, parcel), using the
        // matching writer and reader.
        Serializer.writeBoolean(parcel, obj.tech_3d_available)
        Serializer.writeBoolean(parcel, obj.tech_3d_available_all)
        // Object arrays go through Serializer.writeArray with their element class, and read(obj,
        // parcel) must use readArray with the same class at the same position.
        Serializer.writeArray(parcel, obj.additional_data, AdditionalDataInfo::class.java)
        Serializer.writeBoolean(parcel, obj.allow_download)
        // Strings are written directly with writeString. The read side treats readString as
        // nullable and interns only non-null results.
        parcel.writeString(obj.badgeName)
        Serializer.writeIntArray(parcel, obj.categories)
        // Single nested objects go through Serializer.write with their class, mirrored by
        // Serializer.read with the same class in read(obj, parcel).
        Serializer.write(parcel, obj.compilation, Compilation::class.java)
        parcel.writeString(obj.compilation_title)
        // content_paid_types uses the enum-specific writer, paired with readEnumArray on the read
        // side.
        Serializer.writeEnumArray(parcel, obj.content_paid_types, ContentPaidType::class.java)
        // Int properties are written as plain primitives, so each one always takes exactly one int
        // slot in the stream.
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
        // imdb_rating is one of only three float slots, with ivi_rating_10 and kp_rating; each is
        // paired with readFloat in read(obj, parcel).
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
        // productOptions is a single ProductOptions object, while replicasProductOptions further
        // down holds an array of the same class, so the two use write and writeArray respectively.
        Serializer.write(parcel, obj.productOptions, ProductOptions::class.java)
        Serializer.writeArray(parcel, obj.promo_images, PromoImage::class.java)
        Serializer.writeArray(parcel, obj.properties, Property::class.java)
        parcel.writeInt(obj.purchased_seasons_count)
        Serializer.write(parcel, obj.rating, Rating::class.java)
        Serializer.writeIntArray(parcel, obj.replicas)
        Serializer.writeArray(parcel, obj.replicasProductOptions, ProductOptions::class.java)
        // restrict is written as an object of the boxed Integer class rather than with writeInt,
        // matching how read(json) builds it and how read(obj, parcel) restores it.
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
        // years is the final value. Anything appended after it must also be read last in read(obj,
        // parcel).
        Serializer.writeIntArray(parcel, obj.years)
    }

    /**
     * Restores obj from values produced by write, reading them in exactly the same order and with
     * the matching reader for each one. Every property that write stores is overwritten here. The
     * parcel must be positioned at the first value write produced for this object, because nothing
     * in the stream marks where an object starts.
     */
    override fun read(obj: UserlistContent, parcel: Parcel) {
        // The first read matches the first write. Reading one value too few or too many shifts
        // every later property onto data meant for another property.
        obj.tech_3d_available = Serializer.readBoolean(parcel)
        obj.tech_3d_available_all = Serializer.readBoolean(parcel)
        obj.additional_data =
            Serializer.readArray(parcel, AdditionalDataInfo::class.java)
        obj.allow_download = Serializer.readBoolean(parcel)
        // Strings are interned again after reading, as in read(json), and a null string stays
        // null.
        obj.badgeName = parcel.readString()?.intern()
        obj.categories = Serializer.readIntArray(parcel)
        obj.compilation = Serializer.read(parcel, Compilation::class.java)
        obj.compilation_title = parcel.readString()?.intern()
        // Reads with the enum-specific reader because write used writeEnumArray at this position.
        obj.content_paid_types =
            Serializer.readEnumArray(parcel, ContentPaidType::class.java)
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
        // Reads one of the three float slots. imdb_rating, ivi_rating_10 and kp_rating are the
        // only properties write stores with writeFloat.
        obj.imdb_rating = parcel.readFloat()
        obj.is_mobile_package_available = Serializer.readBoolean(parcel)
        obj.isVirtualSeason = Serializer.readBoolean(parcel)
        obj.ivi_pseudo_release_date = parcel.readString()?.intern()
        obj.ivi_rating_10 = parcel.readFloat()
        obj.ivi_release_date = parcel.readString()?.intern()
        obj.ivi_release_info = Serializer.read(parcel, ReleaseInfo::class.java)
        obj.kind = parcel.readInt()
        obj.kp_rating = parcel.readFloat()
        obj.localizations =
            Serializer.readArray(parcel, DescriptorLocalization::class.java)
        obj.poster_originals = Serializer.readArray(parcel, Image::class.java)
        obj.preorderable = Serializer.readBoolean(parcel)
        obj.preview = Serializer.readArray(parcel, Image::class.java)
        // Reads a single ProductOptions object here; the array form comes later at
        // replicasProductOptions.
        obj.productOptions = Serializer.read(parcel, ProductOptions::class.java)
        obj.promo_images = Serializer.readArray(parcel, PromoImage::class.java)
        obj.properties = Serializer.readArray(parcel, Property::class.java)
        obj.purchased_seasons_count = parcel.readInt()
        obj.rating = Serializer.read(parcel, Rating::class.java)
        obj.replicas = Serializer.readIntArray(parcel)
        obj.replicasProductOptions =
            Serializer.readArray(parcel, ProductOptions::class.java)
        // restrict comes back through Serializer.read with the boxed Integer class, mirroring the
        // Serializer.write call in write.
        obj.restrict = Serializer.read(parcel, Int::class.javaObjectType)
        obj.season = parcel.readInt()
        obj.season_title = parcel.readString()?.intern()
        obj.seasons = Serializer.readArray(parcel, SeasonExtraInfo::class.java)
        obj.share_link = parcel.readString()?.intern()
        obj.shields = Serializer.readArray(parcel, ContentShield::class.java)
        obj.subscription_names =
            Serializer.readArray(parcel, SubscriptionName::class.java)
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
        // Reads years last, matching the end of write, so the parcel ends up past every value
        // write stored for this object.
        obj.years = Serializer.readIntArray(parcel)
    }

    /**
     * Returns an array of count slots that all hold null. A negative count throws
     * NegativeArraySizeException.
     */
    override fun createArray(count: Int): Array<UserlistContent?> = arrayOfNulls(count)

    /**
     * Builds an empty UserlistContent with its default property values; clone starts from one of
     * these.
     */
    override fun create(): UserlistContent {
        return UserlistContent()
    }

    /**
     * Copies source into a new object from create. Booleans, numbers and strings are assigned
     * directly, so both objects share the same immutable string instances. Int arrays get new
     * array instances. Object arrays and nested objects are passed to Copier together with their
     * class.
     */
    override fun clone(source: UserlistContent): UserlistContent {
        val dst = create()
        dst.tech_3d_available = source.tech_3d_available
        dst.tech_3d_available_all = source.tech_3d_available_all

        // Object arrays go through Copier.cloneArray with the same element class that write and
        // read(obj, parcel) use for this property.
        dst.additional_data = Copier.cloneArray(source.additional_data, AdditionalDataInfo::class.java)
        dst.allow_download = source.allow_download
        dst.badgeName = source.badgeName
        // Copies the int array with clone(), so changing dst.categories afterwards leaves source
        // unchanged. A null array stays null through the safe call. genres, replicas and years are
        // copied the same way.
        dst.categories = source.categories?.clone()
        // Nested objects go through Copier.cloneObject with their class, as the parcel path uses
        // Serializer.write and Serializer.read.
        dst.compilation = Copier.cloneObject(source.compilation, Compilation::class.java)
        dst.compilation_title = source.compilation_title
        // The enum array goes through the generic cloneArray, although the parcel path uses the
        // enum-specific writer and reader for it.
        dst.content_paid_types =
            Copier.cloneArray(source.content_paid_types, ContentPaidType::class.java)
        dst.country = source.country
        dst.description = source.description
        dst.drmOnly = source.drmOnly
        dst.duration = source.duration
        dst.duration_minutes = source.duration_minutes
        dst.tech_dv_available = source.tech_dv_available
        dst.tech_dv_available_all = source.tech_dv_available_all
        dst.episode = source.episode
        dst.episode_count = source.episode_count
        dst.extra_properties = Copier.cloneObject(source.extra_properties, ExtraProperties::class.java)
        dst.fake = source.fake
        dst.tech_full_hd_available = source.tech_full_hd_available
        dst.tech_full_hd_available_all = source.tech_full_hd_available_all
        dst.genres = source.genres?.clone()
        dst.tech_5_1_available = source.tech_5_1_available
        dst.has_awards = source.has_awards
        dst.has_creators = source.has_creators
        dst.has_reviews = source.has_reviews
        dst.tech_hd_available = source.tech_hd_available
        dst.tech_hd_available_all = source.tech_hd_available_all
        dst.tech_hdr_available = source.tech_hdr_available
        dst.tech_hdr_available_all = source.tech_hdr_available_all
        dst.tech_hdr_plus_available = source.tech_hdr_plus_available
        dst.tech_hdr_plus_available_all = source.tech_hdr_plus_available_all
        dst.hru = source.hru
        dst.id = source.id
        dst.imdb_rating = source.imdb_rating
        dst.is_mobile_package_available = source.is_mobile_package_available
        dst.isVirtualSeason = source.isVirtualSeason
        dst.ivi_pseudo_release_date = source.ivi_pseudo_release_date
        dst.ivi_rating_10 = source.ivi_rating_10
        dst.ivi_release_date = source.ivi_release_date
        dst.ivi_release_info = Copier.cloneObject(source.ivi_release_info, ReleaseInfo::class.java)
        dst.kind = source.kind
        dst.kp_rating = source.kp_rating
        dst.localizations =
            Copier.cloneArray(source.localizations, DescriptorLocalization::class.java)
        dst.poster_originals = Copier.cloneArray(source.poster_originals, Image::class.java)
        dst.preorderable = source.preorderable
        dst.preview = Copier.cloneArray(source.preview, Image::class.java)
        dst.productOptions = Copier.cloneObject(source.productOptions, ProductOptions::class.java)
        dst.promo_images = Copier.cloneArray(source.promo_images, PromoImage::class.java)
        dst.properties = Copier.cloneArray(source.properties, Property::class.java)
        dst.purchased_seasons_count = source.purchased_seasons_count
        dst.rating = Copier.cloneObject(source.rating, Rating::class.java)
        dst.replicas = source.replicas?.clone()
        dst.replicasProductOptions =
            Copier.cloneArray(source.replicasProductOptions, ProductOptions::class.java)
        // restrict goes through Copier.cloneObject with the boxed Integer class, like the other
        // object-typed properties.
        dst.restrict = Copier.cloneObject(source.restrict, Int::class.javaObjectType)
        dst.season = source.season
        dst.season_title = source.season_title
        dst.seasons = Copier.cloneArray(source.seasons, SeasonExtraInfo::class.java)
        dst.share_link = source.share_link
        dst.shields = Copier.cloneArray(source.shields, ContentShield::class.java)
        dst.subscription_names =
            Copier.cloneArray(source.subscription_names, SubscriptionName::class.java)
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
        dst.years = source.years?.clone()
        // dst has now had every property that write stores set, in the same order as write.
        return dst
    }

    /**
     * Builds a one-line text form that starts with a fixed class name and then lists every
     * property in parcel order. Arrays print element by element through contentToString, using
     * each element's own toString. Kotlin's contentToString and toString both accept nullable
     * receivers, so a null array or null nested object prints as null instead of throwing.
     */
    override fun toString(obj: UserlistContent): String {
        val sb = StringBuilder()
        sb.append("{ ")
        sb.append("_class_=")
        // The class name is a literal string, so renaming or moving UserlistContent does not
        // change this text.
        sb.append("ru.valvonex.models.content.UserlistContent")
        sb.append(", tech_3d_available=").append(obj.tech_3d_available)
        sb.append(", tech_3d_available_all=").append(obj.tech_3d_available_all)
        // For example, an additional_data array holding two items prints as additional_data=[x,
        // y], where x and y are the items' own toString results.
        sb.append(", additional_data=").append(obj.additional_data.contentToString())
        sb.append(", allow_download=").append(obj.allow_download)
        sb.append(", badgeName=")
            .append(obj.badgeName)
        sb.append(", categories=")
            .append(obj.categories.contentToString())
        // Nested objects print through their own toString. A null value gives the word null.
        sb.append(", compilation=")
            .append(obj.compilation.toString())
        sb.append(", compilation_title=")
            .append(obj.compilation_title)
        sb.append(", content_paid_types=").append(obj.content_paid_types.contentToString())
        sb.append(", country=").append(obj.country)
        sb.append(", description=")
            .append(obj.description)
        sb.append(", drmOnly=").append(obj.drmOnly)
        sb.append(", duration=")
            .append(obj.duration)
        sb.append(", duration_minutes=").append(obj.duration_minutes)
        sb.append(", tech_dv_available=").append(obj.tech_dv_available)
        sb.append(", tech_dv_available_all=").append(obj.tech_dv_available_all)
        sb.append(", episode=").append(obj.episode)
        sb.append(", episode_count=").append(obj.episode_count)
        sb.append(", extra_properties=")
            .append(obj.extra_properties.toString())
        sb.append(", fake=").append(obj.fake)
        sb.append(", tech_full_hd_available=").append(obj.tech_full_hd_available)
        sb.append(", tech_full_hd_available_all=").append(obj.tech_full_hd_available_all)
        sb.append(", genres=")
            .append(obj.genres.contentToString())
        sb.append(", tech_5_1_available=").append(obj.tech_5_1_available)
        sb.append(", has_awards=").append(obj.has_awards)
        sb.append(", has_creators=").append(obj.has_creators)
        sb.append(", has_reviews=").append(obj.has_reviews)
        sb.append(", tech_hd_available=").append(obj.tech_hd_available)
        sb.append(", tech_hd_available_all=").append(obj.tech_hd_available_all)
        sb.append(", tech_hdr_available=").append(obj.tech_hdr_available)
        sb.append(", tech_hdr_available_all=").append(obj.tech_hdr_available_all)
        sb.append(", tech_hdr_plus_available=").append(obj.tech_hdr_plus_available)
        sb.append(", tech_hdr_plus_available_all=").append(obj.tech_hdr_plus_available_all)
        sb.append(", hru=")
            .append(obj.hru)
        sb.append(", id=").append(obj.id)
        sb.append(", imdb_rating=").append(obj.imdb_rating)
        sb.append(", is_mobile_package_available=").append(obj.is_mobile_package_available)
        sb.append(", isVirtualSeason=").append(obj.isVirtualSeason)
        sb.append(", ivi_pseudo_release_date=")
            .append(obj.ivi_pseudo_release_date)
        sb.append(", ivi_rating_10=").append(obj.ivi_rating_10)
        sb.append(", ivi_release_date=")
            .append(obj.ivi_release_date)
        sb.append(", ivi_release_info=")
            .append(obj.ivi_release_info.toString())
        sb.append(", kind=").append(obj.kind)
        sb.append(", kp_rating=").append(obj.kp_rating)
        sb.append(", localizations=")
            .append(obj.localizations.contentToString())
        sb.append(", poster_originals=").append(obj.poster_originals.contentToString())
        sb.append(", preorderable=").append(obj.preorderable)
        sb.append(", preview=").append(obj.preview.contentToString())
        sb.append(", productOptions=")
            .append(obj.productOptions.toString())
        sb.append(", promo_images=").append(obj.promo_images.contentToString())
        sb.append(", properties=")
            .append(obj.properties.contentToString())
        sb.append(", purchased_seasons_count=").append(obj.purchased_seasons_count)
        sb.append(", rating=")
            .append(obj.rating.toString())
        sb.append(", replicas=")
            .append(obj.replicas.contentToString())
        sb.append(", replicasProductOptions=").append(obj.replicasProductOptions.contentToString())
        // restrict is appended as an object, so it prints as its number, or as null when it holds
        // no value.
        sb.append(", restrict=")
            .append(obj.restrict)
        sb.append(", season=").append(obj.season)
        sb.append(", season_title=")
            .append(obj.season_title)
        sb.append(", seasons=").append(obj.seasons.contentToString())
        sb.append(", share_link=")
            .append(obj.share_link)
        sb.append(", shields=").append(obj.shields.contentToString())
        sb.append(", subscription_names=").append(obj.subscription_names.contentToString())
        sb.append(", subtitles=").append(obj.subtitles.contentToString())
        sb.append(", synopsis=")
            .append(obj.synopsis)
        sb.append(", thumb_originals=").append(obj.thumb_originals.contentToString())
        sb.append(", title=")
            .append(obj.title)
        sb.append(", tech_uhd_available=").append(obj.tech_uhd_available)
        sb.append(", tech_uhd_available_all=").append(obj.tech_uhd_available_all)
        sb.append(", unavailable_on_current_subsite=").append(obj.unavailable_on_current_subsite)
        sb.append(", used_to_be_paid=").append(obj.used_to_be_paid)
        sb.append(", watch_time=").append(obj.watch_time)
        sb.append(", year=").append(obj.year)
        sb.append(", years=")
            .append(obj.years.contentToString())
        // Closes the text opened with "{ ", so the whole result reads { _class_=...,
        // tech_3d_available=..., ... }.
        sb.append(" }")
        return sb.toString()
    }

    /**
     * Two objects are equal only when every property checked here matches. The checks run in
     * parcel order and stop at the first mismatch. Object and int arrays use Arrays.equals, which
     * treats two null arrays as equal, but a null array and an empty array as different. Strings
     * and nested objects use Kotlin ==, which handles null and otherwise calls equals.
     */
    override fun equals(obj1: UserlistContent, obj2: UserlistContent): Boolean {
        // Floats are compared with == here, while hashCode adds their truncated Int values. Equal
        // floats always truncate to the same Int, so objects that are equal here still hash alike.
        return (obj1.tech_3d_available == obj2.tech_3d_available &&
                obj1.tech_3d_available_all == obj2.tech_3d_available_all &&
                Arrays.equals(obj1.additional_data, obj2.additional_data) &&
                obj1.allow_download == obj2.allow_download &&
                obj1.badgeName == obj2.badgeName &&
                Arrays.equals(obj1.categories, obj2.categories) &&
                obj1.compilation == obj2.compilation &&
                obj1.compilation_title == obj2.compilation_title &&
                Arrays.equals(obj1.content_paid_types, obj2.content_paid_types) &&
                obj1.country == obj2.country &&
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
                Arrays.equals(obj1.localizations, obj2.localizations) &&
                Arrays.equals(obj1.poster_originals, obj2.poster_originals) &&
                obj1.preorderable == obj2.preorderable &&
                Arrays.equals(obj1.preview, obj2.preview) &&
                obj1.productOptions == obj2.productOptions &&
                Arrays.equals(obj1.promo_images, obj2.promo_images) &&
                Arrays.equals(obj1.properties, obj2.properties) &&
                obj1.purchased_seasons_count == obj2.purchased_seasons_count &&
                obj1.rating == obj2.rating &&
                Arrays.equals(obj1.replicas, obj2.replicas) &&
                Arrays.equals(obj1.replicasProductOptions, obj2.replicasProductOptions) &&
                obj1.restrict == obj2.restrict &&
                obj1.season == obj2.season &&
                obj1.season_title == obj2.season_title &&
                Arrays.equals(obj1.seasons, obj2.seasons) &&
                obj1.share_link == obj2.share_link &&
                Arrays.equals(obj1.shields, obj2.shields) &&
                Arrays.equals(obj1.subscription_names, obj2.subscription_names) &&
                Arrays.equals(obj1.subtitles, obj2.subtitles) &&
                obj1.synopsis == obj2.synopsis &&
                Arrays.equals(obj1.thumb_originals, obj2.thumb_originals) &&
                obj1.title == obj2.title &&
                obj1.tech_uhd_available == obj2.tech_uhd_available &&
                obj1.tech_uhd_available_all == obj2.tech_uhd_available_all &&
                obj1.unavailable_on_current_subsite == obj2.unavailable_on_current_subsite &&
                obj1.used_to_be_paid == obj2.used_to_be_paid &&
                obj1.watch_time == obj2.watch_time &&
                obj1.year == obj2.year &&
                Arrays.equals(obj1.years, obj2.years))
    }

    // Booleans hash as 1231/1237, like java.lang.Boolean.hashCode().
    override fun hashCode(obj: UserlistContent): Int {
        // Starts at 1 and folds in each property, in the same order as equals, by multiplying by
        // 31 and adding that property's term. Int overflow wraps around without raising an error.
        var hash = 1
        // Worked example: with the first flag true, hash becomes 1*31+1231 = 1262. If the next
        // flag is false, it becomes 1262*31+1237 = 40359.
        hash = (hash * 31) + (if (obj.tech_3d_available) 1231 else 1237)
        hash = (hash * 31) + (if (obj.tech_3d_available_all) 1231 else 1237)
        // Object arrays add Arrays.hashCode, which is 0 for a null array and otherwise combines
        // the element hashes. This matches the Arrays.equals checks in equals.
        hash = (hash * 31) + Arrays.hashCode(obj.additional_data)
        hash = (hash * 31) + (if (obj.allow_download) 1231 else 1237)
        hash = (hash * 31) + Objects.hashCode(obj.badgeName)
        hash = (hash * 31) + Arrays.hashCode(obj.categories)
        // Nested objects add 0 when null and their own hashCode otherwise, the same rule
        // Objects.hashCode applies to the strings around it.
        hash = (hash * 31) + if (obj.compilation == null) 0 else obj.compilation.hashCode()
        hash = (hash * 31) + Objects.hashCode(obj.compilation_title)
        hash = (hash * 31) + Arrays.hashCode(obj.content_paid_types)
        // Int properties are added as their raw value, so a country of 3 adds 3 after the
        // multiply.
        hash = (hash * 31) + obj.country
        hash = (hash * 31) + Objects.hashCode(obj.description)
        hash = (hash * 31) + (if (obj.drmOnly) 1231 else 1237)
        hash = (hash * 31) + Objects.hashCode(obj.duration)
        hash = (hash * 31) + obj.duration_minutes
        hash = (hash * 31) + (if (obj.tech_dv_available) 1231 else 1237)
        hash = (hash * 31) + (if (obj.tech_dv_available_all) 1231 else 1237)
        hash = (hash * 31) + obj.episode
        hash = (hash * 31) + obj.episode_count
        hash = (hash * 31) + if (obj.extra_properties == null) 0 else obj.extra_properties.hashCode()
        hash = (hash * 31) + (if (obj.fake) 1231 else 1237)
        hash = (hash * 31) + (if (obj.tech_full_hd_available) 1231 else 1237)
        hash = (hash * 31) + (if (obj.tech_full_hd_available_all) 1231 else 1237)
        hash = (hash * 31) + Arrays.hashCode(obj.genres)
        hash = (hash * 31) + (if (obj.tech_5_1_available) 1231 else 1237)
        hash = (hash * 31) + (if (obj.has_awards) 1231 else 1237)
        hash = (hash * 31) + (if (obj.has_creators) 1231 else 1237)
        hash = (hash * 31) + (if (obj.has_reviews) 1231 else 1237)
        hash = (hash * 31) + (if (obj.tech_hd_available) 1231 else 1237)
        hash = (hash * 31) + (if (obj.tech_hd_available_all) 1231 else 1237)
        hash = (hash * 31) + (if (obj.tech_hdr_available) 1231 else 1237)
        hash = (hash * 31) + (if (obj.tech_hdr_available_all) 1231 else 1237)
        hash = (hash * 31) + (if (obj.tech_hdr_plus_available) 1231 else 1237)
        hash = (hash * 31) + (if (obj.tech_hdr_plus_available_all) 1231 else 1237)
        hash = (hash * 31) + Objects.hashCode(obj.hru)
        hash = (hash * 31) + obj.id
        // Floats are truncated toward zero before mixing. An imdb_rating of 7.9 and one of 7.2
        // both add 7, and -0.5 adds 0, so such objects get the same term here even though equals
        // tells them apart.
        hash = (hash * 31) + obj.imdb_rating.toInt()
        hash = (hash * 31) + (if (obj.is_mobile_package_available) 1231 else 1237)
        hash = (hash * 31) + (if (obj.isVirtualSeason) 1231 else 1237)
        hash = (hash * 31) + Objects.hashCode(obj.ivi_pseudo_release_date)
        hash = (hash * 31) + obj.ivi_rating_10.toInt()
        hash = (hash * 31) + Objects.hashCode(obj.ivi_release_date)
        hash = (hash * 31) + if (obj.ivi_release_info == null) 0 else obj.ivi_release_info.hashCode()
        hash = (hash * 31) + obj.kind
        hash = (hash * 31) + obj.kp_rating.toInt()
        hash = (hash * 31) + Arrays.hashCode(obj.localizations)
        hash = (hash * 31) + Arrays.hashCode(obj.poster_originals)
        hash = (hash * 31) + (if (obj.preorderable) 1231 else 1237)
        hash = (hash * 31) + Arrays.hashCode(obj.preview)
        hash = (hash * 31) + if (obj.productOptions == null) 0 else obj.productOptions.hashCode()
        hash = (hash * 31) + Arrays.hashCode(obj.promo_images)
        hash = (hash * 31) + Arrays.hashCode(obj.properties)
        hash = (hash * 31) + obj.purchased_seasons_count
        hash = (hash * 31) + if (obj.rating == null) 0 else obj.rating.hashCode()
        hash = (hash * 31) + Arrays.hashCode(obj.replicas)
        hash = (hash * 31) + Arrays.hashCode(obj.replicasProductOptions)
        // restrict is hashed with Objects.hashCode, which gives 0 for null and the Integer's own
        // value otherwise.
        hash = (hash * 31) + Objects.hashCode(obj.restrict)
        hash = (hash * 31) + obj.season
        hash = (hash * 31) + Objects.hashCode(obj.season_title)
        hash = (hash * 31) + Arrays.hashCode(obj.seasons)
        hash = (hash * 31) + Objects.hashCode(obj.share_link)
        hash = (hash * 31) + Arrays.hashCode(obj.shields)
        hash = (hash * 31) + Arrays.hashCode(obj.subscription_names)
        hash = (hash * 31) + Arrays.hashCode(obj.subtitles)
        hash = (hash * 31) + Objects.hashCode(obj.synopsis)
        hash = (hash * 31) + Arrays.hashCode(obj.thumb_originals)
        hash = (hash * 31) + Objects.hashCode(obj.title)
        hash = (hash * 31) + (if (obj.tech_uhd_available) 1231 else 1237)
        hash = (hash * 31) + (if (obj.tech_uhd_available_all) 1231 else 1237)
        hash = (hash * 31) + (if (obj.unavailable_on_current_subsite) 1231 else 1237)
        hash = (hash * 31) + (if (obj.used_to_be_paid) 1231 else 1237)
        hash = (hash * 31) + obj.watch_time
        hash = (hash * 31) + obj.year
        hash = (hash * 31) + Arrays.hashCode(obj.years)
        // Every term comes from a property that equals also checks, so any two objects that equals
        // reports as equal get the same result.
        return hash
    }
}
