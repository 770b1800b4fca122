/*
 * Converts Video objects between a positional Parcel stream, JSON fields keyed by the remote API's
 * names, and in-memory copies, and gives them value-style equality, hashing and debug text. write
 * and read(obj, parcel) walk the same properties in the same fixed order, so bytes written by one
 * can be decoded by the other only while both lists stay aligned. read(fieldName, ...) is called
 * once per JSON key and maps each API name onto a Kotlin property, which is sometimes named
 * differently. The class keeps no state of its own, and every method works only on the Video
 * instances, parcel or parser passed to it.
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
import ru.valvonex.models.content.Video
import ru.valvonex.models.promo.PromoImage

/**
 * Declares no fields, so one instance can serve any number of Video objects, and each method
 * touches only its arguments. Nested model types are not handled here. Copier, Serializer and
 * JacksonJsoner receive them together with their class objects.
 */
public class VideoObjectMap : ObjectMap<Video> {
    /**
     * Returns one fixed string naming the JSON fields for a Video. Entries are separated by
     * commas. A plain entry such as year names one field. A dotted entry groups hyphen-joined
     * names under a path, so rating.ready.actors-director-main-pretty-story lists five names under
     * rating.ready. Some keys that read(fieldName, ...) accepts are absent here, such as duration,
     * finished, seasonId and productOptions. Editing the switch and editing this list are
     * therefore separate changes.
     */
    override fun getFieldsParameter(): String = "3d_available,3d_available_all,allow_download,badge_name,best_watch_before,categories,content_paid_types,country,credits_begin_time,description,drm_only,dv_available,dv_available_all,episode,episode_count,fake,fullhd_available,fullhd_available_all,genres,has_5_1,has_awards,has_creators,has_reviews,hd_available,hd_available_all,hdr10_available,hdr10_available_all,hdr10plus_available,hdr10plus_available_all,hru,id,imdb_rating,is_mobile_package_available,is_virtual_season,ivi_pseudo_release_date,ivi_rating_10,ivi_release_date,kind,kp_rating,preorderable,purchased,replicas,restrict,season,season_title,share_link,synopsis,title,uhd_available,uhd_available_all,unavailable_on_current_subsite,used_to_be_paid,watch_time,year,years,additional_data.additional_data_id-data_type-date_insert-is_paid-priority-title-use_for_background,additional_data.localizations.audio_type-available-comment-credits_begin_time-default_big_screen_quality_key-default_small_screen_quality_key-duration-restricted,additional_data.localizations.localization_type.description-id-short_title-title,additional_data.localizations.localization_type.lang.id-name-selfname-title,additional_data.localizations.markers.finish-start-type,additional_data.localizations.qualities.available-dynamic_range_type-is_3d-modification_title-quality-quality_key-resolution_group-resolution_title-restricted-size_in_bytes-title,additional_data.localizations.qualities.files.content_format-drm_asset_id-id-is_adaptive-licence_server_url-mdrm_asset_id-size_in_bytes-url,additional_data.localizations.storyboard.content_format-height-id-url-width,additional_data.localizations.subtitles.available-comment-force-id-restricted-url,additional_data.localizations.subtitles.localization_type.description-id-short_title-title,additional_data.localizations.subtitles.localization_type.lang.id-name-selfname-title,additional_data.localizations.subtitles.subtitle_type.description-id-short_title-title,additional_data.localizations.subtitles.subtitle_type.lang.id-name-selfname-title,additional_data.preview.content_format-url,compilation.episode_count-hru-id-title,compilation.seasons.allow_download-content_paid_types-downloadable-episode_count-fake-isDrmOnly-max_episode-min_episode-number-purchasable-purchased-season_id-title-used_to_be_paid,compilation.seasons.ivi_release_info.date_interval_max-date_interval_min,extra_properties.creative_background_left-creative_background_right-creative_logo-fading_series-fading_series_creative_description-fading_series_creative_title-fading_thumbnail_overlay-future_avod-future_est-future_svod-soon_ivi,ivi_release_info.date_interval_max-date_interval_min,localizations.audio_type-available-comment-credits_begin_time-default_big_screen_quality_key-default_small_screen_quality_key-duration-restricted,localizations.localization_type.description-id-short_title-title,localizations.localization_type.lang.id-name-selfname-title,localizations.markers.finish-start-type,localizations.qualities.available-dynamic_range_type-is_3d-modification_title-quality-quality_key-resolution_group-resolution_title-restricted-size_in_bytes-title,localizations.qualities.files.content_format-drm_asset_id-id-is_adaptive-licence_server_url-mdrm_asset_id-size_in_bytes-url,localizations.storyboard.content_format-height-id-url-width,localizations.subtitles.available-comment-force-id-restricted-url,localizations.subtitles.localization_type.description-id-short_title-title,localizations.subtitles.localization_type.lang.id-name-selfname-title,localizations.subtitles.subtitle_type.description-id-short_title-title,localizations.subtitles.subtitle_type.lang.id-name-selfname-title,posters.content_format-id-path-type-url,preview.content_format-id-path-type-url,promo_images.content_format-url,properties.property-property_id-value-value_id,rating.ready.actors-director-main-pretty-story,seasons.allow_download-content_paid_types-downloadable-episode_count-fake-isDrmOnly-max_episode-min_episode-number-purchasable-purchased-season_id-title-used_to_be_paid,seasons.ivi_release_info.date_interval_max-date_interval_min,shields.ds_style-id-short_name-type,subscription_names.brand-id-name-style,subtitles.available-comment-force-id-restricted-url,subtitles.localization_type.description-id-short_title-title,subtitles.localization_type.lang.id-name-selfname-title,subtitles.subtitle_type.description-id-short_title-title,subtitles.subtitle_type.lang.id-name-selfname-title,thumbs.content_format-id-path-type-url"

    /**
     * Returns an array of the requested size with every slot null, for the caller to fill. A count
     * of 0 gives an empty array, and a negative count makes arrayOfNulls throw
     * NegativeArraySizeException.
     */
    public override fun createArray(count: Int): Array<Video?> = arrayOfNulls(count)

    /**
     * Returns a new Video holding whatever defaults its constructor sets; clone starts from this,
     * and read(obj, parcel) fills an instance the caller passes in.
     */
    public override fun create(): Video = Video()

    /**
     * Handles the same properties as read and write, in the same order, and puts them on a fresh
     * instance. Scalars and strings are assigned directly, primitive int arrays are duplicated
     * with clone(), and nested objects and object arrays go through Copier with their element
     * class.
     */
    public override fun clone(source: Video): Video {
        // Starting from create() makes the copy a distinct Video, so later assignments on it do
        // not alter source.
        val that = create()
        that.tech_3d_available = source.tech_3d_available
        that.tech_3d_available_all = source.tech_3d_available_all
        // Object arrays are passed to Copier.cloneArray along with the element class; how elements
        // are copied and what happens to a null array is decided inside Copier.
        that.additional_data = Copier.cloneArray(source.additional_data, AdditionalDataInfo::class.java)
        that.allow_download = source.allow_download
        that.badgeName = source.badgeName
        that.best_watch_before = source.best_watch_before
        // IntArray.clone() makes a new array holding the same ints, so later writes into
        // source.categories do not show through the copy. The ?. operator keeps a null array null
        // instead of calling clone on it.
        that.categories = source.categories?.clone()
        // A single nested object is passed to Copier.cloneObject with its class. How deep that
        // copy goes is decided there, not in this method.
        that.compilation = Copier.cloneObject(source.compilation, Compilation::class.java)
        that.content_paid_types = Copier.cloneArray(source.content_paid_types, ContentPaidType::class.java)
        that.country = source.country
        that.credits_begin_time = source.credits_begin_time
        that.description = source.description
        that.drmOnly = source.drmOnly
        that.duration = source.duration
        that.duration_minutes = source.duration_minutes
        that.tech_dv_available = source.tech_dv_available
        that.tech_dv_available_all = source.tech_dv_available_all
        that.episode = source.episode
        that.episode_count = source.episode_count
        that.extra_properties = Copier.cloneObject(source.extra_properties, ExtraProperties::class.java)
        that.fake = source.fake
        that.finished = source.finished
        that.tech_full_hd_available = source.tech_full_hd_available
        that.tech_full_hd_available_all = source.tech_full_hd_available_all
        that.genres = source.genres?.clone()
        that.tech_5_1_available = source.tech_5_1_available
        that.has_awards = source.has_awards
        that.has_creators = source.has_creators
        that.has_reviews = source.has_reviews
        that.tech_hd_available = source.tech_hd_available
        that.tech_hd_available_all = source.tech_hd_available_all
        that.tech_hdr_available = source.tech_hdr_available
        that.tech_hdr_available_all = source.tech_hdr_available_all
        that.tech_hdr_plus_available = source.tech_hdr_plus_available
        that.tech_hdr_plus_available_all = source.tech_hdr_plus_available_all
        that.hru = source.hru
        that.id = source.id
        that.imdb_rating = source.imdb_rating
        that.is_mobile_package_available = source.is_mobile_package_available
        that.isVirtualSeason = source.isVirtualSeason
        that.ivi_pseudo_release_date = source.ivi_pseudo_release_date
        that.ivi_rating_10 = source.ivi_rating_10
        that.ivi_release_date = source.ivi_release_date
        that.ivi_release_info = Copier.cloneObject(source.ivi_release_info, ReleaseInfo::class.java)
        that.kind = source.kind
        that.kp_rating = source.kp_rating
        that.localizations = Copier.cloneArray(source.localizations, DescriptorLocalization::class.java)
        that.poster_originals = Copier.cloneArray(source.poster_originals, Image::class.java)
        that.preorderable = source.preorderable
        that.preview = Copier.cloneArray(source.preview, Image::class.java)
        that.productOptions = Copier.cloneObject(source.productOptions, ProductOptions::class.java)
        that.promo_images = Copier.cloneArray(source.promo_images, PromoImage::class.java)
        that.properties = Copier.cloneArray(source.properties, Property::class.java)
        that.purchased = source.purchased
        that.purchased_seasons_count = source.purchased_seasons_count
        that.rating = Copier.cloneObject(source.rating, Rating::class.java)
        that.replicas = source.replicas?.clone()
        that.replicasProductOptions = Copier.cloneArray(source.replicasProductOptions, ProductOptions::class.java)
        // restrict is copied through the boxed Integer class, Int::class.javaObjectType, so it
        // follows the same generic object path as the nested model types rather than a plain int
        // assignment.
        that.restrict = Copier.cloneObject(source.restrict, Int::class.javaObjectType)
        that.season = source.season
        that.seasonId = source.seasonId
        that.season_title = source.season_title
        that.seasons = Copier.cloneArray(source.seasons, SeasonExtraInfo::class.java)
        that.share_link = source.share_link
        that.shields = Copier.cloneArray(source.shields, ContentShield::class.java)
        that.subscription_names = Copier.cloneArray(source.subscription_names, SubscriptionName::class.java)
        that.subtitles = Copier.cloneArray(source.subtitles, Subtitle::class.java)
        that.synopsis = source.synopsis
        that.thumb_originals = Copier.cloneArray(source.thumb_originals, Image::class.java)
        that.title = source.title
        that.tech_uhd_available = source.tech_uhd_available
        that.tech_uhd_available_all = source.tech_uhd_available_all
        that.unavailable_on_current_subsite = source.unavailable_on_current_subsite
        that.used_to_be_paid = source.used_to_be_paid
        that.watch_time = source.watch_time
        that.year = source.year
        // years is the last int array and is handled like categories, genres and replicas: a new
        // array with the same contents, or null if source had none.
        that.years = source.years?.clone()

        return that
    }

    /**
     * Decodes properties in exactly the order write emits them. The stream carries no field names,
     * so the layout is purely positional. If a step is added, removed or reordered on only one
     * side, every later property reads the wrong value. For example, if this method dropped the
     * country step, credits_begin_time would receive the int that write stored for country.
     */
    public override fun read(obj: Video, parcel: Parcel) {
        // Booleans go through Serializer instead of the parcel directly, so they must be read with
        // Serializer.readBoolean to match the Serializer.writeBoolean call at the same position in
        // write.
        obj.tech_3d_available = Serializer.readBoolean(parcel)
        obj.tech_3d_available_all = Serializer.readBoolean(parcel)
        obj.additional_data = Serializer.readArray(parcel, AdditionalDataInfo::class.java)
        obj.allow_download = Serializer.readBoolean(parcel)
        // A null string stays null. A non-null string is interned, so equal strings repeated
        // across many Video objects share one instance.
        obj.badgeName = parcel.readString()?.intern()
        obj.best_watch_before = parcel.readString()?.intern()
        // Int arrays have a dedicated Serializer pair and must line up with writeIntArray at the
        // same position in write.
        obj.categories = Serializer.readIntArray(parcel)
        obj.compilation = Serializer.read(parcel, Compilation::class.java)
        // Enum arrays use their own Serializer pair and match writeEnumArray in write, with the
        // ContentPaidType class passed on both sides.
        obj.content_paid_types = Serializer.readEnumArray(parcel, ContentPaidType::class.java)
        obj.country = parcel.readInt()
        obj.credits_begin_time = parcel.readInt()
        obj.description = parcel.readString()?.intern()
        obj.drmOnly = Serializer.readBoolean(parcel)
        obj.duration = parcel.readString()?.intern()
        // duration is stored as a string and duration_minutes as an int. Both are read here,
        // though neither name appears in getFieldsParameter.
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
        // Ratings travel as floats and must line up with parcel.writeFloat at the same position in
        // write.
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
        // restrict is read back through the boxed Integer class, mirroring the Serializer.write
        // call in write, rather than with parcel.readInt.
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
        obj.watch_time = parcel.readInt()
        obj.year = parcel.readInt()
        // years is the last value this method consumes, so the parcel is left just past what write
        // produced for this Video.
        obj.years = Serializer.readIntArray(parcel)
    }

    /**
     * Emits each property in a fixed order that read(obj, parcel) mirrors step for step. When a
     * property is added or removed, change both methods together and keep its type and position
     * the same on each side.
     */
    public override fun write(obj: Video, parcel: Parcel) {
        // Serializer.writeBoolean here pairs with Serializer.readBoolean at the same position in
        // read.
        Serializer.writeBoolean(parcel, obj.tech_3d_available)
        Serializer.writeBoolean(parcel, obj.tech_3d_available_all)
        Serializer.writeArray(parcel, obj.additional_data, AdditionalDataInfo::class.java)
        Serializer.writeBoolean(parcel, obj.allow_download)
        // Strings go straight to the parcel and pair with parcel.readString() in read. No
        // interning or null check happens on this side.
        parcel.writeString(obj.badgeName)
        parcel.writeString(obj.best_watch_before)
        Serializer.writeIntArray(parcel, obj.categories)
        Serializer.write(parcel, obj.compilation, Compilation::class.java)
        // Pairs with Serializer.readEnumArray in read, and the element class passed here must be
        // the same one passed there.
        Serializer.writeEnumArray(parcel, obj.content_paid_types, ContentPaidType::class.java)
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
        // A single nested object is written through Serializer.write with its class, matching
        // Serializer.read of the same class at this position in read.
        Serializer.write(parcel, obj.productOptions, ProductOptions::class.java)
        Serializer.writeArray(parcel, obj.promo_images, PromoImage::class.java)
        Serializer.writeArray(parcel, obj.properties, Property::class.java)
        Serializer.writeBoolean(parcel, obj.purchased)
        parcel.writeInt(obj.purchased_seasons_count)
        Serializer.write(parcel, obj.rating, Rating::class.java)
        Serializer.writeIntArray(parcel, obj.replicas)
        Serializer.writeArray(parcel, obj.replicasProductOptions, ProductOptions::class.java)
        // restrict is written through the boxed Integer class so read can restore it with
        // Serializer.read of that same class.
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
        parcel.writeInt(obj.watch_time)
        parcel.writeInt(obj.year)
        Serializer.writeIntArray(parcel, obj.years)
    }

    /**
     * Compares every property with short-circuit &&, stopping at the first mismatch. Arrays use
     * contentEquals, so distinct arrays holding the same elements in the same order match, and two
     * null arrays match. Single nested objects use ==, which calls their own equals. Float ratings
     * use ==, so NaN never equals NaN while 0.0f equals -0.0f. hashCode must draw only on
     * properties compared here, or two equal Videos could hash differently.
     */
    public override fun equals(obj1: Video, obj2: Video): Boolean = obj1.tech_3d_available == obj2.tech_3d_available
            && obj1.tech_3d_available_all == obj2.tech_3d_available_all
            && obj1.additional_data.contentEquals(obj2.additional_data)
            && obj1.allow_download == obj2.allow_download
            && obj1.badgeName == obj2.badgeName
            && obj1.best_watch_before == obj2.best_watch_before
            && obj1.categories.contentEquals(obj2.categories)
            && obj1.compilation == obj2.compilation
            && obj1.content_paid_types.contentEquals(obj2.content_paid_types)
            && obj1.country == obj2.country
            && obj1.credits_begin_time == obj2.credits_begin_time
            && obj1.description == obj2.description
            && obj1.drmOnly == obj2.drmOnly
            && obj1.duration == obj2.duration
            && obj1.duration_minutes == obj2.duration_minutes
            && obj1.tech_dv_available == obj2.tech_dv_available
            && obj1.tech_dv_available_all == obj2.tech_dv_available_all
            && obj1.episode == obj2.episode
            && obj1.episode_count == obj2.episode_count
            && obj1.extra_properties == obj2.extra_properties
            && obj1.fake == obj2.fake
            && obj1.finished == obj2.finished
            && obj1.tech_full_hd_available == obj2.tech_full_hd_available
            && obj1.tech_full_hd_available_all == obj2.tech_full_hd_available_all
            && obj1.genres.contentEquals(obj2.genres)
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
            && obj1.isVirtualSeason == obj2.isVirtualSeason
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
            && obj1.purchased == obj2.purchased
            && obj1.purchased_seasons_count == obj2.purchased_seasons_count
            && obj1.rating == obj2.rating
            && obj1.replicas.contentEquals(obj2.replicas)
            && obj1.replicasProductOptions.contentEquals(obj2.replicasProductOptions)
            && obj1.restrict == obj2.restrict
            && obj1.season == obj2.season
            && obj1.seasonId == obj2.seasonId
            && obj1.season_title == obj2.season_title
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
            && obj1.years.contentEquals(obj2.years)

    // Float ratings contribute only their truncated integer part.
    public override fun hashCode(obj: Video): Int {
        // Starts at 1, then for each property multiplies by 31 and adds that property's hash, the
        // scheme java.util.Arrays.hashCode uses. Int arithmetic wraps on overflow without error.
        // For example, with tech_3d_available true, the first step gives 31 * 1 + 1231 = 1262,
        // since Boolean.hashCode is 1231 for true and 1237 for false.
        var _h = 1
        _h = 31 * _h + obj.tech_3d_available.hashCode()
        // Continuing the example, a false tech_3d_available_all gives 31 * 1262 + 1237 = 40359
        // before the next property is mixed in.
        _h = 31 * _h + obj.tech_3d_available_all.hashCode()
        // contentHashCode hashes the elements, so arrays that contentEquals treats as equal also
        // hash alike. A null array contributes 0.
        _h = 31 * _h + obj.additional_data.contentHashCode()
        _h = 31 * _h + obj.allow_download.hashCode()
        // For a nullable String, hashCode() is Kotlin's Any?.hashCode, which gives 0 for null
        // instead of throwing.
        _h = 31 * _h + obj.badgeName.hashCode()
        _h = 31 * _h + obj.best_watch_before.hashCode()
        _h = 31 * _h + obj.categories.contentHashCode()
        _h = 31 * _h + obj.compilation.hashCode()
        _h = 31 * _h + obj.content_paid_types.contentHashCode()
        // Int properties are added as their own value, so a country of 5 adds exactly 5 after the
        // multiply by 31.
        _h = 31 * _h + obj.country
        _h = 31 * _h + obj.credits_begin_time
        _h = 31 * _h + obj.description.hashCode()
        _h = 31 * _h + obj.drmOnly.hashCode()
        _h = 31 * _h + obj.duration.hashCode()
        _h = 31 * _h + obj.duration_minutes
        _h = 31 * _h + obj.tech_dv_available.hashCode()
        _h = 31 * _h + obj.tech_dv_available_all.hashCode()
        _h = 31 * _h + obj.episode
        _h = 31 * _h + obj.episode_count
        _h = 31 * _h + obj.extra_properties.hashCode()
        _h = 31 * _h + obj.fake.hashCode()
        _h = 31 * _h + obj.finished.hashCode()
        _h = 31 * _h + obj.tech_full_hd_available.hashCode()
        _h = 31 * _h + obj.tech_full_hd_available_all.hashCode()
        _h = 31 * _h + obj.genres.contentHashCode()
        _h = 31 * _h + obj.tech_5_1_available.hashCode()
        _h = 31 * _h + obj.has_awards.hashCode()
        _h = 31 * _h + obj.has_creators.hashCode()
        _h = 31 * _h + obj.has_reviews.hashCode()
        _h = 31 * _h + obj.tech_hd_available.hashCode()
        _h = 31 * _h + obj.tech_hd_available_all.hashCode()
        _h = 31 * _h + obj.tech_hdr_available.hashCode()
        _h = 31 * _h + obj.tech_hdr_available_all.hashCode()
        _h = 31 * _h + obj.tech_hdr_plus_available.hashCode()
        _h = 31 * _h + obj.tech_hdr_plus_available_all.hashCode()
        _h = 31 * _h + obj.hru.hashCode()
        _h = 31 * _h + obj.id
        // For example, imdb_rating values 7.9f and 7.2f both add 7, so they hash alike even though
        // equals tells them apart. NaN also truncates to 0.
        _h = 31 * _h + obj.imdb_rating.toInt()
        _h = 31 * _h + obj.is_mobile_package_available.hashCode()
        _h = 31 * _h + obj.isVirtualSeason.hashCode()
        _h = 31 * _h + obj.ivi_pseudo_release_date.hashCode()
        _h = 31 * _h + obj.ivi_rating_10.toInt()
        _h = 31 * _h + obj.ivi_release_date.hashCode()
        _h = 31 * _h + obj.ivi_release_info.hashCode()
        _h = 31 * _h + obj.kind
        _h = 31 * _h + obj.kp_rating.toInt()
        _h = 31 * _h + obj.localizations.contentHashCode()
        _h = 31 * _h + obj.poster_originals.contentHashCode()
        _h = 31 * _h + obj.preorderable.hashCode()
        _h = 31 * _h + obj.preview.contentHashCode()
        _h = 31 * _h + obj.productOptions.hashCode()
        _h = 31 * _h + obj.promo_images.contentHashCode()
        _h = 31 * _h + obj.properties.contentHashCode()
        _h = 31 * _h + obj.purchased.hashCode()
        _h = 31 * _h + obj.purchased_seasons_count
        _h = 31 * _h + obj.rating.hashCode()
        _h = 31 * _h + obj.replicas.contentHashCode()
        _h = 31 * _h + obj.replicasProductOptions.contentHashCode()
        // restrict is hashed as an object, so it contributes its int value when present and 0 when
        // null.
        _h = 31 * _h + obj.restrict.hashCode()
        _h = 31 * _h + obj.season
        _h = 31 * _h + obj.seasonId
        _h = 31 * _h + obj.season_title.hashCode()
        _h = 31 * _h + obj.seasons.contentHashCode()
        _h = 31 * _h + obj.share_link.hashCode()
        _h = 31 * _h + obj.shields.contentHashCode()
        _h = 31 * _h + obj.subscription_names.contentHashCode()
        _h = 31 * _h + obj.subtitles.contentHashCode()
        _h = 31 * _h + obj.synopsis.hashCode()
        _h = 31 * _h + obj.thumb_originals.contentHashCode()
        _h = 31 * _h + obj.title.hashCode()
        _h = 31 * _h + obj.tech_uhd_available.hashCode()
        _h = 31 * _h + obj.tech_uhd_available_all.hashCode()
        _h = 31 * _h + obj.unavailable_on_current_subsite.hashCode()
        _h = 31 * _h + obj.used_to_be_paid.hashCode()
        _h = 31 * _h + obj.watch_time
        _h = 31 * _h + obj.year
        _h = 31 * _h + obj.years.contentHashCode()

        // The result depends on the order of the steps, so reordering them changes every hash even
        // when the same data goes in.
        return _h
    }

    /**
     * Builds debug text shaped like "{ _class_=ru.valvonex.models.content.Video,
     * tech_3d_available=true, ... }". Strings are appended unquoted, and a null string prints as
     * "null". Arrays print through contentToString, for example "[1, 2]". The result is not JSON.
     */
    public override fun toString(obj: Video): String {
        // Labels are the Kotlin property names, not the JSON keys, so for example badgeName and
        // thumb_originals appear here where the API uses badge_name and thumbs.
        val _out = StringBuilder()
        _out.append("{ _class_=")
        // The class name is a fixed literal, so renaming or moving Video does not change this
        // text.
        _out.append("ru.valvonex.models.content.Video")
        _out.append(", tech_3d_available=")
        _out.append(obj.tech_3d_available.toString())
        _out.append(", tech_3d_available_all=")
        _out.append(obj.tech_3d_available_all.toString())
        _out.append(", additional_data=")
        _out.append(obj.additional_data.contentToString())
        _out.append(", allow_download=")
        _out.append(obj.allow_download.toString())
        _out.append(", badgeName=")
        _out.append(obj.badgeName)
        _out.append(", best_watch_before=")
        _out.append(obj.best_watch_before)
        _out.append(", categories=")
        _out.append(obj.categories.contentToString())
        _out.append(", compilation=")
        // Nested objects print through their own toString. If compilation is null, Kotlin's
        // Any?.toString() appends "null" instead of throwing.
        _out.append(obj.compilation.toString())
        _out.append(", content_paid_types=")
        _out.append(obj.content_paid_types.contentToString())
        _out.append(", country=")
        _out.append(obj.country.toString())
        _out.append(", credits_begin_time=")
        _out.append(obj.credits_begin_time.toString())
        _out.append(", description=")
        _out.append(obj.description)
        _out.append(", drmOnly=")
        _out.append(obj.drmOnly.toString())
        _out.append(", duration=")
        _out.append(obj.duration)
        _out.append(", duration_minutes=")
        _out.append(obj.duration_minutes.toString())
        _out.append(", tech_dv_available=")
        _out.append(obj.tech_dv_available.toString())
        _out.append(", tech_dv_available_all=")
        _out.append(obj.tech_dv_available_all.toString())
        _out.append(", episode=")
        _out.append(obj.episode.toString())
        _out.append(", episode_count=")
        _out.append(obj.episode_count.toString())
        _out.append(", extra_properties=")
        _out.append(obj.extra_properties.toString())
        _out.append(", fake=")
        _out.append(obj.fake.toString())
        _out.append(", finished=")
        _out.append(obj.finished.toString())
        _out.append(", tech_full_hd_available=")
        _out.append(obj.tech_full_hd_available.toString())
        _out.append(", tech_full_hd_available_all=")
        _out.append(obj.tech_full_hd_available_all.toString())
        _out.append(", genres=")
        _out.append(obj.genres.contentToString())
        _out.append(", tech_5_1_available=")
        _out.append(obj.tech_5_1_available.toString())
        _out.append(", has_awards=")
        _out.append(obj.has_awards.toString())
        _out.append(", has_creators=")
        _out.append(obj.has_creators.toString())
        _out.append(", has_reviews=")
        _out.append(obj.has_reviews.toString())
        _out.append(", tech_hd_available=")
        _out.append(obj.tech_hd_available.toString())
        _out.append(", tech_hd_available_all=")
        _out.append(obj.tech_hd_available_all.toString())
        _out.append(", tech_hdr_available=")
        _out.append(obj.tech_hdr_available.toString())
        _out.append(", tech_hdr_available_all=")
        _out.append(obj.tech_hdr_available_all.toString())
        _out.append(", tech_hdr_plus_available=")
        _out.append(obj.tech_hdr_plus_available.toString())
        _out.append(", tech_hdr_plus_available_all=")
        _out.append(obj.tech_hdr_plus_available_all.toString())
        _out.append(", hru=")
        _out.append(obj.hru)
        _out.append(", id=")
        _out.append(obj.id.toString())
        _out.append(", imdb_rating=")
        _out.append(obj.imdb_rating.toString())
        _out.append(", is_mobile_package_available=")
        _out.append(obj.is_mobile_package_available.toString())
        _out.append(", isVirtualSeason=")
        _out.append(obj.isVirtualSeason.toString())
        _out.append(", ivi_pseudo_release_date=")
        _out.append(obj.ivi_pseudo_release_date)
        _out.append(", ivi_rating_10=")
        _out.append(obj.ivi_rating_10.toString())
        _out.append(", ivi_release_date=")
        _out.append(obj.ivi_release_date)
        _out.append(", ivi_release_info=")
        _out.append(obj.ivi_release_info.toString())
        _out.append(", kind=")
        _out.append(obj.kind.toString())
        _out.append(", kp_rating=")
        _out.append(obj.kp_rating.toString())
        _out.append(", localizations=")
        _out.append(obj.localizations.contentToString())
        _out.append(", poster_originals=")
        _out.append(obj.poster_originals.contentToString())
        _out.append(", preorderable=")
        _out.append(obj.preorderable.toString())
        _out.append(", preview=")
        _out.append(obj.preview.contentToString())
        _out.append(", productOptions=")
        _out.append(obj.productOptions.toString())
        _out.append(", promo_images=")
        _out.append(obj.promo_images.contentToString())
        _out.append(", properties=")
        _out.append(obj.properties.contentToString())
        _out.append(", purchased=")
        _out.append(obj.purchased.toString())
        _out.append(", purchased_seasons_count=")
        _out.append(obj.purchased_seasons_count.toString())
        _out.append(", rating=")
        _out.append(obj.rating.toString())
        _out.append(", replicas=")
        _out.append(obj.replicas.contentToString())
        _out.append(", replicasProductOptions=")
        _out.append(obj.replicasProductOptions.contentToString())
        _out.append(", restrict=")
        // restrict is a boxed value, so a missing one prints as "null" rather than a number.
        _out.append(obj.restrict.toString())
        _out.append(", season=")
        _out.append(obj.season.toString())
        _out.append(", seasonId=")
        _out.append(obj.seasonId.toString())
        _out.append(", season_title=")
        _out.append(obj.season_title)
        _out.append(", seasons=")
        _out.append(obj.seasons.contentToString())
        _out.append(", share_link=")
        _out.append(obj.share_link)
        _out.append(", shields=")
        _out.append(obj.shields.contentToString())
        _out.append(", subscription_names=")
        _out.append(obj.subscription_names.contentToString())
        _out.append(", subtitles=")
        _out.append(obj.subtitles.contentToString())
        _out.append(", synopsis=")
        _out.append(obj.synopsis)
        _out.append(", thumb_originals=")
        _out.append(obj.thumb_originals.contentToString())
        _out.append(", title=")
        _out.append(obj.title)
        _out.append(", tech_uhd_available=")
        _out.append(obj.tech_uhd_available.toString())
        _out.append(", tech_uhd_available_all=")
        _out.append(obj.tech_uhd_available_all.toString())
        _out.append(", unavailable_on_current_subsite=")
        _out.append(obj.unavailable_on_current_subsite.toString())
        _out.append(", used_to_be_paid=")
        _out.append(obj.used_to_be_paid.toString())
        _out.append(", watch_time=")
        _out.append(obj.watch_time.toString())
        _out.append(", year=")
        _out.append(obj.year.toString())
        _out.append(", years=")
        _out.append(obj.years.contentToString())
        _out.append(" }")

        return _out.toString()
    }

    /**
     * Returns the same constant on every call. Nothing here derives it from the property layout,
     * so changing read or write leaves it unchanged unless it is edited here by hand.
     */
    public override fun getCurrentVersion(): Int = -1483626813

    /**
     * Reads the JSON field [fieldName] into [obj]; returns false for unknown fields.
     */
    @Throws(IOException::class)
    public override fun read(fieldName: String, obj: Video, json: JsonParser, source: JsonNode?): Boolean {
        // Matches the key exactly, including case. Several API keys fill properties with other
        // names: hdr10_available fills tech_hdr_available, hdr10plus_available fills
        // tech_hdr_plus_available, is_virtual_season fills isVirtualSeason and drm_only fills
        // drmOnly. All keys are distinct, so the order of the branches does not matter.
        when (fieldName) {
            "compilation" -> {
                // Nested objects are handed to JacksonJsoner.readObject together with the source
                // node, which the scalar branches never pass on.
                obj.compilation = JacksonJsoner.readObject(json, source, Compilation::class.java)
                return true
            }
            "hdr10_available_all" -> {
                // Booleans, integers and floats are parsed through JacksonJsoner's tryParse
                // helpers rather than read straight from the token.
                obj.tech_hdr_available_all = JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "duration" -> {
                // getValueAsString returns the text of a scalar token, giving its text form for a
                // number. It returns null for a JSON null, object or array. Non-null text is then
                // interned, as in read(obj, parcel).
                obj.duration = json.getValueAsString()?.intern()
                return true
            }
            "purchased" -> {
                obj.purchased = JacksonJsoner.tryParseBoolean(json)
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
            "best_watch_before" -> {
                obj.best_watch_before = json.getValueAsString()?.intern()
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
                // Object arrays use JacksonJsoner.readArray with the element class and the source
                // node, the same pattern used for localizations, subtitles and the image arrays.
                obj.subscription_names = JacksonJsoner.readArray(json, source, SubscriptionName::class.java)
                return true
            }
            "productOptions" -> {
                obj.productOptions = JacksonJsoner.readObject(json, source, ProductOptions::class.java)
                return true
            }
            "genres" -> {
                // Int arrays are read with the parser alone, without the source node that object
                // arrays receive.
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
                // The API key thumbs fills thumb_originals, an Image array. The posters branch
                // fills poster_originals with the same element type.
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
            "finished" -> {
                obj.finished = JacksonJsoner.tryParseBoolean(json)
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
                // posters fills poster_originals, and getFieldsParameter requests it as
                // posters.content_format-id-path-type-url.
                obj.poster_originals = JacksonJsoner.readArray(json, source, Image::class.java)
                return true
            }
            "allow_download" -> {
                obj.allow_download = JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "restrict" -> {
                // restrict is read as a boxed Integer through readObject, consistent with clone,
                // read and write, which all treat it as an object rather than a plain int.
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
                // Enum arrays are parsed from the parser and the enum class alone, without the
                // source node.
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
                // id is a plain Int compared and hashed like every other property, so two Videos
                // sharing an id but differing elsewhere are not equal.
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
                // has_5_1 fills tech_5_1_available, so searching the model for has_5_1 finds
                // nothing.
                obj.tech_5_1_available = JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "ivi_rating_10" -> {
                obj.ivi_rating_10 = JacksonJsoner.tryParseFloat(json)
                return true
            }
            "3d_available" -> {
                // The key begins with a digit, which a Kotlin property name cannot, and it fills
                // tech_3d_available.
                obj.tech_3d_available = JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "imdb_rating" -> {
                obj.imdb_rating = JacksonJsoner.tryParseFloat(json)
                return true
            }
            "seasonId" -> {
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
                // badge_name fills badgeName, and toString prints it under the label badgeName.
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

        // Reached only when no branch matched, and obj has not been modified at this point.
        return false
    }
}
