/*
 * Maps BroadcastInfo objects for the ru.valvonex.mapping framework: it creates, copies, compares,
 * hashes and prints them, writes and reads them with a Parcel, and fills them from JSON one field
 * at a time. Twenty fields are handled. Nested model objects and arrays are handed to Copier,
 * Serializer or JacksonJsoner together with their class. Strings, the Int id, the status enum and
 * the Boolean are handled inline. The clone, equals, hashCode, toString and both Parcel methods
 * visit the fields in alphabetical order by name. The Parcel write and read methods must keep
 * exactly the same field order to stay compatible.
 */
package ru.valvonex.processor

import java.util.Arrays
import java.util.Objects

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode

import java.io.IOException

import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.Control
import ru.valvonex.models.billing.ProductOptions
import ru.valvonex.models.billing.subscription.SubscriptionName
import ru.valvonex.models.broadcast.BroadcastInfo
import ru.valvonex.models.broadcast.BroadcastStatus
import ru.valvonex.models.broadcast.Place
import ru.valvonex.models.broadcast.Sport
import ru.valvonex.models.broadcast.Stage
import ru.valvonex.models.broadcast.Tournament
import ru.valvonex.models.content.AdditionalDataInfo
import ru.valvonex.models.content.ContentPaidType
import ru.valvonex.models.content.Person
import ru.valvonex.models.promo.PromoImage

/**
 * The class holds no state of its own, so a single instance can serve any number of BroadcastInfo
 * objects. Each method works only on the arguments it is given.
 */
class BroadcastInfoObjectMap : ObjectMap<BroadcastInfo> {
    override fun clone(source: BroadcastInfo): BroadcastInfo {
        // The copy starts from a fresh instance from create(), so the source object is never
        // written to.
        val result = create()
        // Nested objects and arrays pass through Copier with their class. Strings, id, status and
        // videostream_status are assigned directly, so the copy holds the same values as the
        // source.
        result.additional_data = Copier.cloneArray(source.additional_data, AdditionalDataInfo::class.java)
        result.broadcast_start_time = source.broadcast_start_time
        result.description = source.description
        result.game_start_time = source.game_start_time
        result.id = source.id
        result.main_action = Copier.cloneObject(source.main_action, Control::class.java)
        result.name = source.name
        result.paid_types = Copier.cloneArray(source.paid_types, ContentPaidType::class.java)
        result.place = Copier.cloneObject(source.place, Place::class.java)
        result.product_options = Copier.cloneObject(source.product_options, ProductOptions::class.java)
        result.referee = Copier.cloneObject(source.referee, Person::class.java)
        result.share_link = source.share_link
        result.sport = Copier.cloneObject(source.sport, Sport::class.java)
        result.stage = Copier.cloneObject(source.stage, Stage::class.java)
        result.status = source.status
        result.subscription_names = Copier.cloneArray(source.subscription_names, SubscriptionName::class.java)
        result.teams_logo_images = Copier.cloneArray(source.teams_logo_images, PromoImage::class.java)
        result.thumb_images = Copier.cloneArray(source.thumb_images, PromoImage::class.java)
        result.tournament = Copier.cloneObject(source.tournament, Tournament::class.java)
        result.videostream_status = source.videostream_status
        return result
    }

    override fun getCurrentVersion(): Int {
        // This constant is returned as is on every call and does not depend on any field of the
        // object.
        return 622203849
    }

    override fun getFieldsParameter(): String {
        // This is a comma-separated list of field paths. Plain names such as id are top-level
        // fields, dots step into nested objects, and hyphens join several leaf fields under one
        // path. For example, additional_data.localizations.markers.finish-start-type names finish,
        // start and type under markers. Steps such as 0x0 and 298x357 under referee.images are
        // taken as literal path keys.
        return "broadcast_start_time,description,game_start_time,id,name,paid_types,share_link,status,videostream_status,additional_data.additional_data_id-data_type-date_insert-is_paid-priority-title-use_for_background,additional_data.localizations.audio_type-available-comment-credits_begin_time-default_big_screen_quality_key-default_small_screen_quality_key-duration-restricted,additional_data.localizations.localization_type.description-id-short_title-title,additional_data.localizations.localization_type.lang.id-name-selfname-title,additional_data.localizations.markers.finish-start-type,additional_data.localizations.qualities.available-dynamic_range_type-is_3d-modification_title-quality-quality_key-resolution_group-resolution_title-restricted-size_in_bytes-title,additional_data.localizations.qualities.files.content_format-drm_asset_id-id-is_adaptive-licence_server_url-mdrm_asset_id-size_in_bytes-url,additional_data.localizations.storyboard.content_format-height-id-url-width,additional_data.localizations.subtitles.available-comment-force-id-restricted-url,additional_data.localizations.subtitles.localization_type.description-id-short_title-title,additional_data.localizations.subtitles.localization_type.lang.id-name-selfname-title,additional_data.localizations.subtitles.subtitle_type.description-id-short_title-title,additional_data.localizations.subtitles.subtitle_type.lang.id-name-selfname-title,additional_data.preview.content_format-url,main_action.action-caption-groot_identifier,main_action.action_params.auto-buy-certificate_key-code-e2e_auth-genre-id-is_trial-n_campaign-n_content-n_medium-n_source-ownership_type-page_id-paid_type-play-purchasable-purchase_options-quality-rate-resumeTime-season-season_id-sort-start_at-subscription_id-trailer-trailer_id-tvchannel_title-type-url-webview-without_limitation,place.id-name,referee.id-name,referee.images.0x0.content_format-id-path-type-url,referee.images.298x357.content_format-id-path-type-url,referee.person_types.id-title,sport.id-name,stage.id-name,subscription_names.brand-id-name-style,teams_logo_images.content_format-url,thumb_images.content_format-url,tournament.background_images.content_format-url,tournament.hru-id-name,tournament.logo_images.content_format-url,tournament.promo_images.content_format-url"
    }

    override fun create(): BroadcastInfo {
        return BroadcastInfo()
    }

    override fun createArray(count: Int): Array<BroadcastInfo?> {
        // Every slot of the returned array starts as null until the caller fills it.
        return arrayOfNulls<BroadcastInfo>(count)
    }

    override fun equals(obj1: BroadcastInfo, obj2: BroadcastInfo): Boolean {
        // Arrays are compared element by element with Arrays.equals, which treats two null arrays
        // as equal. All other fields use Kotlin ==, which is null-safe and calls equals on nested
        // objects. hashCode uses the same twenty fields, so objects that are equal here also get
        // equal hashes, as long as the nested types follow the same rule.
        return Arrays.equals(obj1.additional_data, obj2.additional_data) && obj1.broadcast_start_time == obj2.broadcast_start_time && obj1.description == obj2.description && obj1.game_start_time == obj2.game_start_time && obj1.id == obj2.id && obj1.main_action == obj2.main_action && obj1.name == obj2.name && Arrays.equals(obj1.paid_types, obj2.paid_types) && obj1.place == obj2.place && obj1.product_options == obj2.product_options && obj1.referee == obj2.referee && obj1.share_link == obj2.share_link && obj1.sport == obj2.sport && obj1.stage == obj2.stage && obj1.status == obj2.status && Arrays.equals(obj1.subscription_names, obj2.subscription_names) && Arrays.equals(obj1.teams_logo_images, obj2.teams_logo_images) && Arrays.equals(obj1.thumb_images, obj2.thumb_images) && obj1.tournament == obj2.tournament && obj1.videostream_status == obj2.videostream_status
    }

    override fun hashCode(obj: BroadcastInfo): Int {
        // This is a 31-multiplier fold over the same fields as equals, and null objects or arrays
        // add 0. For example, with additional_data null the fold starts at 31 + 0 = 31. A null
        // broadcast_start_time then gives 31 * 31 + 0 = 961.
        var result = 31 + Arrays.hashCode(obj.additional_data)
        result = 31 * result + (obj.broadcast_start_time?.hashCode() ?: 0)
        result = 31 * result + (obj.description?.hashCode() ?: 0)
        result = 31 * result + (obj.game_start_time?.hashCode() ?: 0)
        // id is a plain Int and is added unchanged. Any Int overflow in the fold just wraps
        // around.
        result = 31 * result + obj.id
        result = 31 * result + (obj.main_action?.hashCode() ?: 0)
        result = 31 * result + (obj.name?.hashCode() ?: 0)
        result = 31 * result + Arrays.hashCode(obj.paid_types)
        result = 31 * result + (obj.place?.hashCode() ?: 0)
        result = 31 * result + (obj.product_options?.hashCode() ?: 0)
        result = 31 * result + (obj.referee?.hashCode() ?: 0)
        result = 31 * result + (obj.share_link?.hashCode() ?: 0)
        result = 31 * result + (obj.sport?.hashCode() ?: 0)
        result = 31 * result + (obj.stage?.hashCode() ?: 0)
        result = 31 * result + (obj.status?.hashCode() ?: 0)
        result = 31 * result + Arrays.hashCode(obj.subscription_names)
        result = 31 * result + Arrays.hashCode(obj.teams_logo_images)
        result = 31 * result + Arrays.hashCode(obj.thumb_images)
        result = 31 * result + (obj.tournament?.hashCode() ?: 0)
        // videostream_status is a non-null Boolean, so hashCode is called on it directly, giving
        // 1231 for true and 1237 for false.
        result = 31 * result + obj.videostream_status.hashCode()
        return result
    }

    /**
     * Fields are read in exactly the order write() puts them, from additional_data first to
     * videostream_status last. Adding, removing or moving a step on only one side shifts every
     * later value into the wrong field.
     */
    override fun read(obj: BroadcastInfo, parcel: Parcel) {
        obj.additional_data = Serializer.readArray(parcel, AdditionalDataInfo::class.java)
        // Each string read back is interned, so equal values share one String instance. A null
        // string stays null because of the ?. call.
        obj.broadcast_start_time = parcel.readString()?.intern()
        obj.description = parcel.readString()?.intern()
        obj.game_start_time = parcel.readString()?.intern()
        obj.id = parcel.readInt()
        obj.main_action = Serializer.read(parcel, Control::class.java)
        obj.name = parcel.readString()?.intern()
        // paid_types and status are enums, so they use the enum variants of Serializer and get the
        // enum class here. The write side passes that class for the array but only the value for
        // status.
        obj.paid_types = Serializer.readEnumArray(parcel, ContentPaidType::class.java)
        obj.place = Serializer.read(parcel, Place::class.java)
        obj.product_options = Serializer.read(parcel, ProductOptions::class.java)
        obj.referee = Serializer.read(parcel, Person::class.java)
        obj.share_link = parcel.readString()?.intern()
        obj.sport = Serializer.read(parcel, Sport::class.java)
        obj.stage = Serializer.read(parcel, Stage::class.java)
        obj.status = Serializer.readEnum(parcel, BroadcastStatus::class.java)
        obj.subscription_names = Serializer.readArray(parcel, SubscriptionName::class.java)
        obj.teams_logo_images = Serializer.readArray(parcel, PromoImage::class.java)
        obj.thumb_images = Serializer.readArray(parcel, PromoImage::class.java)
        obj.tournament = Serializer.read(parcel, Tournament::class.java)
        obj.videostream_status = Serializer.readBoolean(parcel)
    }

    override fun toString(obj: BroadcastInfo): String {
        // Nested objects go through Objects.toString and arrays through Arrays.toString, and both
        // print "null" for a missing value. StringBuilder.append does the same for a null String.
        // The output looks like "{ _class_=ru.valvonex.models.broadcast.BroadcastInfo,
        // additional_data=null, ... }".
        val StringBuilder = StringBuilder()
        StringBuilder.append("{ _class_=ru.valvonex.models.broadcast.BroadcastInfo")
        StringBuilder.append(", additional_data=").append(Arrays.toString(obj.additional_data))
        StringBuilder.append(", broadcast_start_time=")
        StringBuilder.append(obj.broadcast_start_time).append(", description=")
        StringBuilder.append(obj.description).append(", game_start_time=")
        StringBuilder.append(obj.game_start_time).append(", id=").append(obj.id)
        StringBuilder.append(", main_action=").append(Objects.toString(obj.main_action))
        StringBuilder.append(", name=")
        StringBuilder.append(obj.name).append(", paid_types=").append(Arrays.toString(obj.paid_types))
        StringBuilder.append(", place=").append(Objects.toString(obj.place))
        StringBuilder.append(", product_options=").append(Objects.toString(obj.product_options))
        StringBuilder.append(", referee=").append(Objects.toString(obj.referee))
        StringBuilder.append(", share_link=")
        StringBuilder.append(obj.share_link).append(", sport=").append(Objects.toString(obj.sport))
        StringBuilder.append(", stage=").append(Objects.toString(obj.stage))
        StringBuilder.append(", status=").append(Objects.toString(obj.status))
        StringBuilder.append(", subscription_names=")
        StringBuilder.append(Arrays.toString(obj.subscription_names)).append(", teams_logo_images=")
        StringBuilder.append(Arrays.toString(obj.teams_logo_images))
        StringBuilder.append(", thumb_images=").append(Arrays.toString(obj.thumb_images))
        StringBuilder.append(", tournament=").append(Objects.toString(obj.tournament))
        StringBuilder.append(", videostream_status=").append(obj.videostream_status)
        StringBuilder.append(" }")
        return StringBuilder.toString()
    }

    override fun write(obj: BroadcastInfo, parcel: Parcel) {
        // This writes fields in the same alphabetical order that read(obj, parcel) takes them in,
        // so the two methods must always change together.
        Serializer.writeArray(parcel, obj.additional_data, AdditionalDataInfo::class.java)
        parcel.writeString(obj.broadcast_start_time)
        parcel.writeString(obj.description)
        parcel.writeString(obj.game_start_time)
        parcel.writeInt(obj.id)
        Serializer.write(parcel, obj.main_action, Control::class.java)
        parcel.writeString(obj.name)
        Serializer.writeEnumArray(parcel, obj.paid_types, ContentPaidType::class.java)
        Serializer.write(parcel, obj.place, Place::class.java)
        Serializer.write(parcel, obj.product_options, ProductOptions::class.java)
        Serializer.write(parcel, obj.referee, Person::class.java)
        parcel.writeString(obj.share_link)
        Serializer.write(parcel, obj.sport, Sport::class.java)
        Serializer.write(parcel, obj.stage, Stage::class.java)
        // Only the enum value is written here. read() supplies BroadcastStatus to turn it back
        // into a constant.
        Serializer.writeEnum(parcel, obj.status)
        Serializer.writeArray(parcel, obj.subscription_names, SubscriptionName::class.java)
        Serializer.writeArray(parcel, obj.teams_logo_images, PromoImage::class.java)
        Serializer.writeArray(parcel, obj.thumb_images, PromoImage::class.java)
        Serializer.write(parcel, obj.tournament, Tournament::class.java)
        Serializer.writeBoolean(parcel, obj.videostream_status)
    }

    /**
     * This is called with one JSON field name at a time. If the name matches one of the twenty
     * cases, it fills that field from the parser's current value and returns true. For any other
     * name it returns false and leaves obj unchanged. The order of the cases does not matter
     * because each one matches a single exact name.
     */
    @Throws(IOException::class)
    override fun read(fieldName: String, obj: BroadcastInfo, json: JsonParser, source: JsonNode?): Boolean {
        when (fieldName) {
            "teams_logo_images" -> {
                obj.teams_logo_images = JacksonJsoner.readArray(json, source, PromoImage::class.java)
                return true
            }
            "share_link" -> {
                // Jackson's valueAsString gives null for a JSON null and for objects or arrays.
                // The ?. call keeps that null instead of interning it.
                obj.share_link = json.valueAsString?.intern()
                return true
            }
            "description" -> {
                obj.description = json.valueAsString?.intern()
                return true
            }
            "subscription_names" -> {
                obj.subscription_names = JacksonJsoner.readArray(json, source, SubscriptionName::class.java)
                return true
            }
            "main_action" -> {
                obj.main_action = JacksonJsoner.readObject(json, source, Control::class.java)
                return true
            }
            "tournament" -> {
                obj.tournament = JacksonJsoner.readObject(json, source, Tournament::class.java)
                return true
            }
            "status" -> {
                // status is looked up by passing the value's text and the BroadcastStatus class to
                // JacksonJsoner.readEnum.
                obj.status = JacksonJsoner.readEnum(json.valueAsString, BroadcastStatus::class.java)
                return true
            }
            "thumb_images" -> {
                obj.thumb_images = JacksonJsoner.readArray(json, source, PromoImage::class.java)
                return true
            }
            "additional_data" -> {
                obj.additional_data = JacksonJsoner.readArray(json, source, AdditionalDataInfo::class.java)
                return true
            }
            "paid_types" -> {
                // Unlike the object arrays, paid_types gets no source node and is read straight
                // from the parser.
                obj.paid_types = JacksonJsoner.readEnumArray(json, ContentPaidType::class.java)
                return true
            }
            "id" -> {
                // id and videostream_status go through the tryParse helpers instead of typed
                // parser accessors, so the stored value is whatever those helpers return for the
                // token.
                obj.id = JacksonJsoner.tryParseInteger(json)
                return true
            }
            "name" -> {
                obj.name = json.valueAsString?.intern()
                return true
            }
            "broadcast_start_time" -> {
                obj.broadcast_start_time = json.valueAsString?.intern()
                return true
            }
            "place" -> {
                obj.place = JacksonJsoner.readObject(json, source, Place::class.java)
                return true
            }
            "sport" -> {
                obj.sport = JacksonJsoner.readObject(json, source, Sport::class.java)
                return true
            }
            "stage" -> {
                obj.stage = JacksonJsoner.readObject(json, source, Stage::class.java)
                return true
            }
            "game_start_time" -> {
                obj.game_start_time = json.valueAsString?.intern()
                return true
            }
            "referee" -> {
                obj.referee = JacksonJsoner.readObject(json, source, Person::class.java)
                return true
            }
            "product_options" -> {
                obj.product_options = JacksonJsoner.readObject(json, source, ProductOptions::class.java)
                return true
            }
            "videostream_status" -> {
                obj.videostream_status = JacksonJsoner.tryParseBoolean(json)
                return true
            }
        }
        return false
    }
}
