/*
 * Converts PurchaseItem objects to and from a binary Parcel and a streamed Jackson JSON form, and
 * provides copying, equality, hashing and text output for them under the ObjectMap contract. Every
 * operation covers the same five properties: is_hidden, objectInfoContent, object_info, title and
 * purchases. The Parcel reader takes values in exactly the order the writer emits them, so the two
 * methods must change together. The JSON reader is called once per field name and fills only the
 * property that the name matches. A long selector string lists the nested JSON fields that belong
 * to this type.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode

import java.util.Objects

import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.billing.IviPurchase
import ru.valvonex.models.billing.PurchaseItem
import ru.valvonex.models.content.IContent

/**
 * Keeps no state of its own, since every method works only on the PurchaseItem or Parcel it is
 * given, so one instance can serve any number of objects.
 */
class PurchaseItemObjectMap() : ObjectMap<PurchaseItem> {
    /**
     * The selector is one string of comma-separated groups, where each group is a dotted path
     * followed by dash-joined field names at that level. For example,
     * ",object_info.posters.content_format-id-path-type-url" names five fields under
     * object_info.posters. The first two groups, is_hidden and object_title, have no path and
     * match names the JSON reader below handles directly.
     */
    override fun getFieldsParameter(): String =
        "is_hidden,object_title,object_info.3d_available-3d_available_all-allow_download-badge_name" +
                "-categories-compilation_title-content_paid_types-country-description" +
                "-drm_only-dv_available-dv_available_all-episode-episode_count-fake-fullhd_available-fullhd_available_all-genres-has_5_1-has_awards-has_creators-has_reviews" +
                "-hd_available-hd_available_all-hdr10_available-hdr10_available_all-hdr10plus_available-hdr10plus_available_all" +
                "-hru-id-imdb_rating-is_mobile_package_available-is_virtual_season-ivi_pseudo_release_date" +
                "-ivi_rating_10-ivi_release_date-kind-kp_rating-preorderable-replicas" +
                "-restrict-season-season_title-share_link-synopsis" +
                "-title-uhd_available-uhd_available_all-unavailable_on_current_subsite-used_to_be_paid" +
                "-watch_time-year-years" +
                ",object_info.additional_data.additional_data_id-data_type-date_insert-is_paid-priority-title" +
                "-use_for_background" +
                ",object_info.additional_data.localizations.audio_type-available-comment-credits_begin_time" +
                "-default_big_screen_quality_key-default_small_screen_quality_key" +
                "-duration-restricted" +
                ",object_info.additional_data.localizations.localization_type.description-id-short_title-title" +
                ",object_info.additional_data.localizations.localization_type.lang.id-name-selfname-title" +
                ",object_info.additional_data.localizations.markers.finish-start-type" +
                ",object_info.additional_data.localizations.qualities.available-dynamic_range_type-is_3d-modification_title" +
                "-quality-quality_key-resolution_group" +
                "-resolution_title-restricted-size_in_bytes-title" +
                ",object_info.additional_data.localizations.qualities.files.content_format-drm_asset_id-id-is_adaptive" +
                "-licence_server_url-mdrm_asset_id-size_in_bytes" +
                "-url" +
                ",object_info.additional_data.localizations.storyboard.content_format-height-id-url-width" +
                ",object_info.additional_data.localizations.subtitles.available-comment-force" +
                "-id-restricted-url" +
                ",object_info.additional_data.localizations.subtitles.localization_type.description" +
                "-id-short_title-title" +
                ",object_info.additional_data.localizations.subtitles.localization_type.lang.id" +
                "-name-selfname-title" +
                ",object_info.additional_data.localizations.subtitles.subtitle_type.description" +
                "-id-short_title-title" +
                ",object_info.additional_data.localizations.subtitles.subtitle_type.lang.id" +
                "-name-selfname-title" +
                ",object_info.additional_data.preview.content_format-url" +
                ",object_info.compilation.episode_count-hru-id-title" +
                ",object_info.compilation.seasons.allow_download-content_paid_types-downloadable" +
                "-episode_count-fake-isDrmOnly-max_episode-min_episode-number-purchasable-purchased-season_id" +
                "-title-used_to_be_paid" +
                ",object_info.compilation.seasons.ivi_release_info.date_interval_max-date_interval_min" +
                ",object_info.extra_properties.creative_background_left" +
                "-creative_background_right-creative_logo-fading_series-fading_series_creative_description" +
                "-fading_series_creative_title-fading_thumbnail_overlay-future_avod-future_est-future_svod-soon_ivi" +
                ",object_info.ivi_release_info.date_interval_max-date_interval_min" +
                ",object_info.localizations.audio_type-available-comment-credits_begin_time" +
                "-default_big_screen_quality_key-default_small_screen_quality_key" +
                "-duration-restricted" +
                ",object_info.localizations.localization_type.description-id-short_title-title" +
                ",object_info.localizations.localization_type.lang.id-name-selfname-title" +
                ",object_info.localizations.markers.finish-start-type" +
                ",object_info.localizations.qualities.available-dynamic_range_type-is_3d-modification_title" +
                "-quality-quality_key-resolution_group" +
                "-resolution_title-restricted-size_in_bytes-title" +
                ",object_info.localizations.qualities.files.content_format-drm_asset_id-id-is_adaptive" +
                "-licence_server_url-mdrm_asset_id-size_in_bytes" +
                "-url" +
                ",object_info.localizations.storyboard.content_format-height-id-url-width" +
                ",object_info.localizations.subtitles.available-comment-force" +
                "-id-restricted-url" +
                ",object_info.localizations.subtitles.localization_type.description" +
                "-id-short_title-title" +
                ",object_info.localizations.subtitles.localization_type.lang.id" +
                "-name-selfname-title" +
                ",object_info.localizations.subtitles.subtitle_type.description" +
                "-id-short_title-title" +
                ",object_info.localizations.subtitles.subtitle_type.lang.id" +
                "-name-selfname-title" +
                ",object_info.posters.content_format-id-path-type-url" +
                ",object_info.preview.content_format-id-path-type-url" +
                ",object_info.promo_images.content_format-url" +
                ",object_info.properties.property-property_id-value-value_id" +
                ",object_info.rating.ready.actors-director-main-pretty-story" +
                ",object_info.seasons.allow_download-content_paid_types-downloadable-episode_count" +
                "-fake-isDrmOnly-max_episode-min_episode-number-purchasable-purchased-season_id" +
                "-title-used_to_be_paid" +
                ",object_info.seasons.ivi_release_info.date_interval_max-date_interval_min" +
                ",object_info.shields.ds_style-id-short_name-type" +
                ",object_info.subscription_names.brand-id-name-style" +
                ",object_info.subtitles.available-comment-force-id-restricted-url" +
                ",object_info.subtitles.localization_type.description-id-short_title-title" +
                ",object_info.subtitles.localization_type.lang.id-name-selfname-title" +
                ",object_info.subtitles.subtitle_type.description-id-short_title-title" +
                ",object_info.subtitles.subtitle_type.lang.id-name-selfname-title" +
                ",object_info.thumbs.content_format-id-path-type-url" +
                ",object_info.poster.content_format-id-path-type-url" +
                ",purchases.current_subscription_attributes.affiliate_subscription" +
                "-bundle_subscription-title" +
                ",purchases.downloadable-expired" +
                "-finish_time-first_watch_time-id-is_confidence_period-is_overdue-is_preorder" +
                "-is_trial_active-next_renewal_try_time" +
                "-object_child_ids-object_id-object_title-object_type-options-ownership_type" +
                "-product_id-purchase_time-renew_enabled-renew_period_seconds" +
                "-renewal_initial_period-renewal_price-start_time-status" +
                "-subscription_ids-trim_subscription_time-update_time-user_id" +
                ",purchases.page_elements.element_type-text-text_type" +
                ",purchases.payment_info.account_id-bank_key-currency-currency_symbol" +
                "-expires-expiring-price-ps_display_name" +
                "-ps_key-ps_method-ps_type-renewal_ps_key" +
                "-renewal_ps_method-title-user_price" +
                ",purchases.payment_info.ps_icons.32-64" +
                ",purchases.previous_subscriptions.object_id-title"

    /**
     * Builds a fresh PurchaseItem through create() and then assigns each property. is_hidden and
     * title are assigned directly. The two object properties and the purchases array go through
     * Copier with the same class tokens that the Parcel and JSON code use for them.
     */
    override fun clone(source: PurchaseItem): PurchaseItem =
        create().apply {
            this.is_hidden = source.is_hidden
            this.objectInfoContent = Copier.cloneObject(source.objectInfoContent, IContent::class.java)
            this.object_info = Copier.cloneObject(source.object_info, Any::class.java)
            this.title = source.title
            this.purchases = Copier.cloneArray(source.purchases, IviPurchase::class.java)
        }

    override fun getCurrentVersion(): Int = -1726152448

    /**
     * Reads the five properties in the fixed order write() emits them: a boolean, an IContent
     * object, an untyped object, a string and an IviPurchase array. Reading in any other order
     * would take one property's bytes as another's.
     */
    override fun read(obj: PurchaseItem, parcel: Parcel) {
        obj.is_hidden = Serializer.readBoolean(parcel)
        obj.objectInfoContent = Serializer.read(
            parcel,
            IContent::class.java
        )
        obj.object_info = Serializer.read(
            parcel,
            Any::class.java
        )
        // intern() replaces the read string with the JVM's pooled instance, so equal titles across
        // many items share one object. The safe call leaves title null when readString returns
        // null.
        obj.title = parcel.readString()?.intern()
        obj.purchases = Serializer.readArray(
            parcel,
            IviPurchase::class.java
        )
    }

    /**
     * Mirrors the Parcel read above. Any property added, removed or reordered here must change in
     * the same position there.
     */
    override fun write(obj: PurchaseItem, parcel: Parcel) {
        Serializer.writeBoolean(parcel, obj.is_hidden)
        Serializer.write(parcel, obj.objectInfoContent, IContent::class.java)
        Serializer.write(parcel, obj.object_info, Any::class.java)
        parcel.writeString(obj.title)
        Serializer.writeArray(parcel, obj.purchases, IviPurchase::class.java)
    }

    /**
     * Handles one JSON field per call. It matches fieldName, stores the parsed value on obj and
     * returns true, or returns false for any other name and leaves obj untouched. source is passed
     * through, possibly null, to the JacksonJsoner readers.
     */
    override fun read(
        fieldName: String,
        obj: PurchaseItem,
        json: JsonParser,
        source: JsonNode?
    ): Boolean =
        when (fieldName) {
            "is_hidden" -> {
                obj.is_hidden = JacksonJsoner.tryParseBoolean(json)
                true
            }

            "object_title" -> {
                // The JSON key object_title fills the title property, and the Parcel, equals and
                // toString code use that same value. valueAsString can be null, in which case
                // title becomes null instead of an interned string.
                obj.title = json.valueAsString?.intern()
                true
            }

            "object_info" -> {
                obj.object_info =
                    JacksonJsoner.readObject(json, source, Any::class.java)
                true
            }

            "objectInfoContent" -> {
                obj.objectInfoContent =
                    JacksonJsoner.readObject(json, source, IContent::class.java)
                true
            }

            "purchases" -> {
                obj.purchases = JacksonJsoner.readArray(
                    json,
                    source,
                    IviPurchase::class.java
                )
                true
            }

            else -> false
        }

    override fun create(): PurchaseItem {
        return PurchaseItem()
    }

    /**
     * Returns an array of count null slots for the caller to fill. A negative count makes
     * arrayOfNulls throw NegativeArraySizeException.
     */
    override fun createArray(count: Int): Array<PurchaseItem?> {
        return arrayOfNulls(count)
    }

    /**
     * Compares the same five properties as hashCode, so items that are equal here also hash alike.
     * Objects.equals treats two nulls as equal. contentEquals compares the purchases arrays
     * element by element using each IviPurchase's equals, not by array identity.
     */
    override fun equals(obj1: PurchaseItem, obj2: PurchaseItem): Boolean {
        return ((obj1.is_hidden == obj2.is_hidden)
                && Objects.equals(obj1.objectInfoContent, obj2.objectInfoContent)
                && Objects.equals(obj1.object_info, obj2.object_info)
                && Objects.equals(obj1.title, obj2.title)
                && obj1.purchases.contentEquals(obj2.purchases))
    }

    override fun hashCode(obj: PurchaseItem): Int {
        var result = 1
        // 1231 and 1237 are the values java.lang.Boolean.hashCode uses for true and false.
        // Example: with is_hidden true and the three object properties null (Objects.hashCode
        // gives 0), the running value goes 1262, 39122, 1212782, 37596242. The last step adds the
        // purchases hash to 31 × 37596242 = 1165483502, and Int overflow wraps silently.
        result = 31 * result + (if (obj.is_hidden) 1231 else 1237)
        result = 31 * result + Objects.hashCode(obj.objectInfoContent)
        result = 31 * result + Objects.hashCode(obj.object_info)
        result = 31 * result + Objects.hashCode(obj.title)
        result = 31 * result + obj.purchases.contentHashCode()
        return result
    }

    /**
     * Kotlin's toString on a nullable receiver yields "null" for a null title or object.
     * contentToString lists the purchases elements instead of the array's identity.
     */
    override fun toString(obj: PurchaseItem): String {
        return "{ _class_=ru.valvonex.models.billing.PurchaseItem" +
                ", is_hidden=" + obj.is_hidden +
                ", objectInfoContent=" + obj.objectInfoContent.toString() +
                ", object_info=" + obj.object_info.toString() +
                ", title=" + obj.title.toString() +
                ", purchases=" + obj.purchases.contentToString() +
                " }"
    }
}
