/*
 * Maps LightPromo objects to and from a binary Parcel and a streamed JSON parser, and supplies the
 * cloning, equality, hashing and string rendering that the generic ObjectMap contract asks for.
 * Binary read and write handle the eight fields in one fixed order, so a parcel written here is
 * only readable by this same read. JSON reading works one field at a time: the caller passes each
 * field name, and the boolean result reports whether it was consumed. Array fields and nested
 * objects go through Copier, Serializer or JacksonJsoner helpers, while id and the two strings are
 * handled directly.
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
import ru.valvonex.models.Control
import ru.valvonex.models.promo.LightPromo
import ru.valvonex.models.promo.PromoImage
import ru.valvonex.models.promo.PromoObjectInfo

class LightPromoObjectMap : ObjectMap<LightPromo> {
    /**
     * Builds a fresh instance through create, then routes the arrays and the nested Control and
     * PromoObjectInfo through Copier. The id and the two strings are assigned from the source as
     * they are.
     */
    override fun clone(source: LightPromo): LightPromo {
        val promo = create()
        promo.click_audit = Copier.cloneArray(source.click_audit, String::class.java)
        promo.id = source.id
        promo.images = Copier.cloneArray(source.images, PromoImage::class.java)
        promo.main_action = Copier.cloneObject(source.main_action, Control::class.java)
        promo.object_info = Copier.cloneObject(source.object_info, PromoObjectInfo::class.java)
        promo.px_audit = Copier.cloneArray(source.px_audit, String::class.java)
        promo.synopsis = source.synopsis
        promo.title = source.title
        return promo
    }

    override fun create(): LightPromo = LightPromo()

    override fun createArray(count: Int): Array<LightPromo?> = kotlin.arrayOfNulls<LightPromo>(count)

    /**
     * Array fields are compared element by element with contentEquals, so two separately read
     * arrays with equal items still match. Nested objects and strings are compared with ==, which
     * delegates to their equals.
     */
    override fun equals(obj1: LightPromo, obj2: LightPromo): Boolean {
        if (!obj1.click_audit.contentEquals(obj2.click_audit)) return false
        if (obj1.id != obj2.id) return false
        if (!obj1.images.contentEquals(obj2.images)) return false
        if (obj1.main_action != obj2.main_action) return false
        if (obj1.object_info != obj2.object_info) return false
        if (!obj1.px_audit.contentEquals(obj2.px_audit)) return false
        if (obj1.synopsis != obj2.synopsis) return false
        if (obj1.title != obj2.title) return false
        return true
    }

    /**
     * Follows the usual 31-multiplier scheme in the same field order as equals, so objects that
     * are equal here hash alike. Null nested objects and strings add 0. For example, with
     * click_audit hashing to h, the value is 31 + h after the first step. Overflow simply wraps.
     */
    override fun hashCode(obj: LightPromo): Int {
        var result = 1
        result = 31 * result + obj.click_audit.contentHashCode()
        result = 31 * result + obj.id
        result = 31 * result + obj.images.contentHashCode()
        result = 31 * result + (obj.main_action?.hashCode() ?: 0)
        result = 31 * result + (obj.object_info?.hashCode() ?: 0)
        result = 31 * result + obj.px_audit.contentHashCode()
        result = 31 * result + (obj.synopsis?.hashCode() ?: 0)
        result = 31 * result + (obj.title?.hashCode() ?: 0)
        return result
    }

    /**
     * The read order here must stay identical to write below. Reordering or inserting a field in
     * only one of them would shift every later value.
     */
    override fun read(obj: LightPromo, parcel: Parcel) {
        obj.click_audit = Serializer.readStringArray(parcel)
        obj.id = parcel.readInt()
        obj.images = Serializer.readArray(parcel, PromoImage::class.java)
        obj.main_action = Serializer.read(parcel, Control::class.java)
        obj.object_info = Serializer.read(parcel, PromoObjectInfo::class.java)
        obj.px_audit = Serializer.readStringArray(parcel)
        // Interning makes equal synopsis and title values share one instance across many promos. A
        // null read stays null.
        obj.synopsis = parcel.readString()?.intern()
        obj.title = parcel.readString()?.intern()
    }

    /**
     * Arrays are rendered through contentToString, so their items show rather than array
     * identities. A null nested object prints as "null".
     */
    override fun toString(obj: LightPromo): String {
        val builder = StringBuilder()
        builder.append("{ _class_=ru.valvonex.models.promo.LightPromo")
        builder.append(", click_audit=").append(obj.click_audit.contentToString())
        builder.append(", id=").append(obj.id)
        builder.append(", images=").append(obj.images.contentToString())
        builder.append(", main_action=").append(obj.main_action.toString())
        builder.append(", object_info=").append(obj.object_info.toString())
        builder.append(", px_audit=").append(obj.px_audit.contentToString())
        builder.append(", synopsis=").append(obj.synopsis)
        builder.append(", title=").append(obj.title)
        builder.append(" }")
        return builder.toString()
    }

    /**
     * Mirror of the parcel read above. Any new field must be added at the same position in both
     * methods.
     */
    override fun write(obj: LightPromo, parcel: Parcel) {
        Serializer.writeStringArray(parcel, obj.click_audit)
        parcel.writeInt(obj.id)
        Serializer.writeArray(parcel, obj.images, PromoImage::class.java)
        Serializer.write(parcel, obj.main_action, Control::class.java)
        Serializer.write(parcel, obj.object_info, PromoObjectInfo::class.java)
        Serializer.writeStringArray(parcel, obj.px_audit)
        parcel.writeString(obj.synopsis)
        parcel.writeString(obj.title)
    }

    /**
     * Returns false for any name other than the eight fields below, leaving the object unchanged
     * for that name.
     */
    @Throws(IOException::class)
    override fun read(fieldName: String, obj: LightPromo, json: JsonParser, source: JsonNode?): Boolean {
        when (fieldName) {
            "object_info" -> {
                obj.object_info = JacksonJsoner.readObject(json, source, PromoObjectInfo::class.java)
                return true
            }
            "main_action" -> {
                obj.main_action = JacksonJsoner.readObject(json, source, Control::class.java)
                return true
            }
            "images" -> {
                obj.images = JacksonJsoner.readArray(json, source, PromoImage::class.java)
                return true
            }
            "px_audit" -> {
                obj.px_audit = JacksonJsoner.readArray(json, source, String::class.java)
                return true
            }
            "id" -> {
                // The id comes from tryParseInteger rather than a plain int read.
                obj.id = JacksonJsoner.tryParseInteger(json)
                return true
            }
            "title" -> {
                // Interned like the parcel path, so JSON-read and parcel-read titles share
                // storage.
                obj.title = json.valueAsString?.intern()
                return true
            }
            "click_audit" -> {
                obj.click_audit = JacksonJsoner.readArray(json, source, String::class.java)
                return true
            }
            "synopsis" -> {
                obj.synopsis = json.valueAsString?.intern()
                return true
            }
        }
        return false
    }

    /**
     * Commas separate the dotted paths in this string, and hyphens join several leaf names under
     * one path. For example, images.content_format-url names content_format and url under images.
     */
    override fun getFieldsParameter(): String? = "click_audit,id,object_info.title_image.url,px_audit,synopsis,title,images.content_format-url,main_action.action-caption-groot_identifier,main_action.action_params.auto-buy-certificate_key-code-e2e_auth-genre-id-is_trial-n_campaign-n_content-n_medium-n_source-ownership_type-page_id-paid_type-play-purchasable-purchase_options-quality-rate-resumeTime-season-season_id-sort-start_at-subscription_id-trailer-trailer_id-tvchannel_title-type-url-webview-without_limitation,object_info.extra_properties.creative_background_left-creative_background_right-creative_logo-fading_series-fading_series_creative_description-fading_series_creative_title-fading_thumbnail_overlay-future_avod-future_est-future_svod-soon_ivi,object_info.fake-genres-id-kind-restrict,object_info.shields.ds_style-id-short_name-type"

    /**
     * Fixed constant returned on every call.
     */
    override fun getCurrentVersion(): Int = -1961235961
}
