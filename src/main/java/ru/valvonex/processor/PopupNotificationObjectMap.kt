/*
 * Maps PopupNotification objects for the shared mapping layer: copying, field-by-field equality
 * and hashing, a debug string, binary Parcel transfer and JSON field dispatch. Nested model
 * objects and the buttons and places arrays are passed to Copier, Serializer or JacksonJsoner
 * together with their class. The action enum, strings and primitives are handled inline. The
 * Parcel write and read methods visit the nineteen properties in one fixed order, and the binary
 * layout depends on that order matching. The JSON reader is called once per field name and reports
 * whether it took the value.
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
import ru.valvonex.models.Action
import ru.valvonex.models.ActionParams
import ru.valvonex.models.Control
import ru.valvonex.models.SimpleImageUrl
import ru.valvonex.models.popupnotification.PopupNotification
import ru.valvonex.models.popupnotification.PopupNotificationIcon
import ru.valvonex.models.popupnotification.PopupNotificationPlace
import ru.valvonex.models.popupnotification.VpkBody

/**
 * Holds no fields of its own; every method works only on the objects and streams passed in.
 */
class PopupNotificationObjectMap : ObjectMap<PopupNotification> {
    /**
     * Starts from create(). Nested objects and the two arrays go through Copier with their element
     * class. action, strings and primitives are assigned directly, so those references are shared
     * with source.
     */
    override fun clone(source: PopupNotification): PopupNotification {
        val res = create()
        res.action = source.action
        res.actionParams = Copier.cloneObject(source.actionParams, ActionParams::class.java)
        res.backgroundImage = Copier.cloneObject(source.backgroundImage, SimpleImageUrl::class.java)
        res.body = Copier.cloneObject(source.body, VpkBody::class.java)
        res.buttons = Copier.cloneArray(source.buttons, Control::class.java)
        res.campaignId = source.campaignId
        res.communicationType = source.communicationType
        res.deliveryType = source.deliveryType
        res.grootIdentificator = source.grootIdentificator
        res.icon = Copier.cloneObject(source.icon, PopupNotificationIcon::class.java)
        res.id = source.id
        res.messageType = source.messageType
        res.notifyId = source.notifyId
        res.places = Copier.cloneArray(source.places, PopupNotificationPlace::class.java)
        res.read = source.read
        res.startDatetime = source.startDatetime
        res.text = source.text
        res.title = source.title
        res.validUntil = source.validUntil
        return res
    }

    override fun create(): PopupNotification {
        return PopupNotification()
    }

    /**
     * Returns count empty slots for the caller to fill; createArray(3) gives [null, null, null].
     */
    override fun createArray(count: Int): Array<PopupNotification?> {
        return arrayOfNulls(count)
    }

    /**
     * Checks all nineteen properties and stops at the first mismatch. Arrays use Arrays.equals, so
     * two buttons arrays match when they have the same length and pairwise-equal elements, or are
     * both null, not only when they are the same array. Int, Long and Boolean properties use ==.
     */
    override fun equals(obj1: PopupNotification, obj2: PopupNotification): Boolean {
        return java.util.Objects.equals(obj1.action, obj2.action)
                && java.util.Objects.equals(obj1.actionParams, obj2.actionParams)
                && java.util.Objects.equals(obj1.backgroundImage, obj2.backgroundImage)
                && java.util.Objects.equals(obj1.body, obj2.body)
                && java.util.Arrays.equals(obj1.buttons, obj2.buttons)
                && java.util.Objects.equals(obj1.campaignId, obj2.campaignId)
                && java.util.Objects.equals(obj1.communicationType, obj2.communicationType)
                && obj1.deliveryType == obj2.deliveryType
                && java.util.Objects.equals(obj1.grootIdentificator, obj2.grootIdentificator)
                && java.util.Objects.equals(obj1.icon, obj2.icon)
                && java.util.Objects.equals(obj1.id, obj2.id)
                && obj1.messageType == obj2.messageType
                && obj1.notifyId == obj2.notifyId
                && java.util.Arrays.equals(obj1.places, obj2.places)
                && obj1.read == obj2.read
                && obj1.startDatetime == obj2.startDatetime
                && java.util.Objects.equals(obj1.text, obj2.text)
                && java.util.Objects.equals(obj1.title, obj2.title)
                && obj1.validUntil == obj2.validUntil
    }

    /**
     * Folds each property into a running value with the multiplier 31, using the same properties
     * as equals, so objects that equals accepts get the same code; Int overflow simply wraps
     * around.
     */
    override fun hashCode(obj: PopupNotification): Int {
        var code = 1
        code = 31 * code + java.util.Objects.hashCode(obj.action)
        code = 31 * code + java.util.Objects.hashCode(obj.actionParams)
        code = 31 * code + java.util.Objects.hashCode(obj.backgroundImage)
        code = 31 * code + java.util.Objects.hashCode(obj.body)
        code = 31 * code + java.util.Arrays.hashCode(obj.buttons)
        code = 31 * code + java.util.Objects.hashCode(obj.campaignId)
        code = 31 * code + java.util.Objects.hashCode(obj.communicationType)
        code = 31 * code + obj.deliveryType
        code = 31 * code + java.util.Objects.hashCode(obj.grootIdentificator)
        code = 31 * code + java.util.Objects.hashCode(obj.icon)
        code = 31 * code + java.util.Objects.hashCode(obj.id)
        code = 31 * code + obj.messageType
        code = 31 * code + obj.notifyId
        code = 31 * code + java.util.Arrays.hashCode(obj.places)
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false.
        code = 31 * code + if (obj.read) 1231 else 1237
        // toInt keeps only the low 32 bits of the Long: a startDatetime of 4294967297 (2^32 + 1)
        // contributes 1, the same as a startDatetime of 1.
        code = 31 * code + obj.startDatetime.toInt()
        code = 31 * code + java.util.Objects.hashCode(obj.text)
        code = 31 * code + java.util.Objects.hashCode(obj.title)
        code = 31 * code + obj.validUntil.toInt()
        return code
    }

    /**
     * Reads properties in exactly the order write emits them. Reordering or adding a property in
     * one method without the other shifts every later read. Strings are interned, so equal texts
     * read from many notifications share one instance, and a null string stays null through
     * ?.intern().
     */
    override fun read(obj: PopupNotification, parcel: Parcel) {
        obj.action = Serializer.readEnum(parcel, Action::class.java)
        obj.actionParams = Serializer.read(parcel, ActionParams::class.java)
        obj.backgroundImage = Serializer.read(parcel, SimpleImageUrl::class.java)
        obj.body = Serializer.read(parcel, VpkBody::class.java)
        obj.buttons = Serializer.readArray(parcel, Control::class.java)
        obj.campaignId = parcel.readString()?.intern()
        obj.communicationType = parcel.readString()?.intern()
        obj.deliveryType = parcel.readInt()
        obj.grootIdentificator = parcel.readString()?.intern()
        obj.icon = Serializer.read(parcel, PopupNotificationIcon::class.java)
        obj.id = parcel.readString()?.intern()
        obj.messageType = parcel.readInt()
        obj.notifyId = parcel.readInt()
        obj.places = Serializer.readArray(parcel, PopupNotificationPlace::class.java)
        obj.read = Serializer.readBoolean(parcel)
        obj.startDatetime = parcel.readLong()
        obj.text = parcel.readString()?.intern()
        obj.title = parcel.readString()?.intern()
        obj.validUntil = parcel.readLong()
    }

    /**
     * Builds text of the form "{ _class_=..., action=..., ... }". Objects.toString and
     * StringBuilder.append print "null" for missing values. Arrays.toString lists the array
     * elements rather than the array identity.
     */
    override fun toString(obj: PopupNotification): String {
        val sb = StringBuilder("{")
        sb.append(" _class_=ru.valvonex.models.popupnotification.PopupNotification")
        sb.append(", action=").append(java.util.Objects.toString(obj.action))
        sb.append(", actionParams=").append(java.util.Objects.toString(obj.actionParams))
        sb.append(", backgroundImage=").append(java.util.Objects.toString(obj.backgroundImage))
        sb.append(", body=").append(java.util.Objects.toString(obj.body))
        sb.append(", buttons=").append(java.util.Arrays.toString(obj.buttons))
        sb.append(", campaignId=")
        sb.append(obj.campaignId)
        sb.append(", communicationType=")
        sb.append(obj.communicationType)
        sb.append(", deliveryType=").append(obj.deliveryType)
        sb.append(", grootIdentificator=")
        sb.append(obj.grootIdentificator)
        sb.append(", icon=").append(java.util.Objects.toString(obj.icon))
        sb.append(", id=")
        sb.append(obj.id)
        sb.append(", messageType=").append(obj.messageType)
        sb.append(", notifyId=").append(obj.notifyId)
        sb.append(", places=").append(java.util.Arrays.toString(obj.places))
        sb.append(", read=").append(obj.read)
        sb.append(", startDatetime=").append(obj.startDatetime)
        sb.append(", text=")
        sb.append(obj.text)
        sb.append(", title=")
        sb.append(obj.title)
        sb.append(", validUntil=").append(obj.validUntil)
        sb.append(" }")
        return sb.toString()
    }

    /**
     * Writes properties in the order that read(obj, parcel) consumes them. Nested objects and
     * arrays pass their class to Serializer together with the value.
     */
    override fun write(obj: PopupNotification, parcel: Parcel) {
        Serializer.writeEnum(parcel, obj.action)
        Serializer.write(parcel, obj.actionParams, ActionParams::class.java)
        Serializer.write(parcel, obj.backgroundImage, SimpleImageUrl::class.java)
        Serializer.write(parcel, obj.body, VpkBody::class.java)
        Serializer.writeArray(parcel, obj.buttons, Control::class.java)
        parcel.writeString(obj.campaignId)
        parcel.writeString(obj.communicationType)
        parcel.writeInt(obj.deliveryType)
        parcel.writeString(obj.grootIdentificator)
        Serializer.write(parcel, obj.icon, PopupNotificationIcon::class.java)
        parcel.writeString(obj.id)
        parcel.writeInt(obj.messageType)
        parcel.writeInt(obj.notifyId)
        Serializer.writeArray(parcel, obj.places, PopupNotificationPlace::class.java)
        Serializer.writeBoolean(parcel, obj.read)
        parcel.writeLong(obj.startDatetime)
        parcel.writeString(obj.text)
        parcel.writeString(obj.title)
        parcel.writeLong(obj.validUntil)
    }

    /**
     * Handles one JSON field, reading its value from json. true means the value was stored.
     * Unknown names return false and leave obj unchanged. JSON names are snake_case, and some
     * differ from the property, such as background_img for backgroundImage and groot_identifier
     * for grootIdentificator.
     */
    @Throws(IOException::class)
    override fun read(fieldName: String, obj: PopupNotification, json: JsonParser, source: JsonNode?): Boolean {
        when (fieldName) {
            "action" -> {
                // The enum constant is looked up from the value's text.
                obj.action = JacksonJsoner.readEnum(json.valueAsString, Action::class.java)
                return true
            }
            "valid_until" -> {
                obj.validUntil = JacksonJsoner.tryParseLong(json)
                return true
            }
            "message_type" -> {
                obj.messageType = JacksonJsoner.tryParseInteger(json)
                return true
            }
            "places" -> {
                // Nested arrays and objects get source as well as the parser, unlike the scalar
                // cases.
                obj.places = JacksonJsoner.readArray(json, source, PopupNotificationPlace::class.java)
                return true
            }
            "communication_type" -> {
                // Jackson's valueAsString gives null for a JSON null, and ?.intern() keeps it
                // null.
                obj.communicationType = json.valueAsString?.intern()
                return true
            }
            "start_datetime" -> {
                obj.startDatetime = JacksonJsoner.tryParseLong(json)
                return true
            }
            "delivery_type" -> {
                obj.deliveryType = JacksonJsoner.tryParseInteger(json)
                return true
            }
            "id" -> {
                obj.id = json.valueAsString?.intern()
                return true
            }
            "body" -> {
                obj.body = JacksonJsoner.readObject(json, source, VpkBody::class.java)
                return true
            }
            "icon" -> {
                obj.icon = JacksonJsoner.readObject(json, source, PopupNotificationIcon::class.java)
                return true
            }
            "read" -> {
                obj.read = JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "text" -> {
                obj.text = json.valueAsString?.intern()
                return true
            }
            "title" -> {
                obj.title = json.valueAsString?.intern()
                return true
            }
            "buttons" -> {
                obj.buttons = JacksonJsoner.readArray(json, source, Control::class.java)
                return true
            }
            "background_img" -> {
                obj.backgroundImage = JacksonJsoner.readObject(json, source, SimpleImageUrl::class.java)
                return true
            }
            "action_params" -> {
                obj.actionParams = JacksonJsoner.readObject(json, source, ActionParams::class.java)
                return true
            }
            "notify_id" -> {
                obj.notifyId = JacksonJsoner.tryParseInteger(json)
                return true
            }
            "campaign_id" -> {
                obj.campaignId = json.valueAsString?.intern()
                return true
            }
            "groot_identifier" -> {
                obj.grootIdentificator = json.valueAsString?.intern()
                return true
            }
        }
        // Reached for any field name not matched above.
        return false
    }

    override fun getCurrentVersion(): Int {
        return 79292929
    }

    /**
     * Returns one comma-separated list of JSON field names. A dotted entry names fields inside a
     * nested object, as in background_img.url. Hyphens join sibling fields under one parent, so
     * icon.name-name_without_size covers icon's name and name_without_size.
     */
    override fun getFieldsParameter(): String? {
        return "action,background_img.url,body.texts.text,campaign_id,communication_type,delivery_type,groot_identifier,id,message_type,notify_id,places.ui_type,read,start_datetime,text,title,valid_until,action_params.auto-buy-certificate_key-code-e2e_auth-genre-id-is_trial-n_campaign-n_content-n_medium-n_source-ownership_type-page_id-paid_type-play-purchasable-purchase_options-quality-rate-resumeTime-season-season_id-sort-start_at-subscription_id-trailer-trailer_id-tvchannel_title-type-url-webview-without_limitation,body.bullets.icon-text,body.cashback.percent-text,buttons.action-caption-groot_identifier,buttons.action_params.auto-buy-certificate_key-code-e2e_auth-genre-id-is_trial-n_campaign-n_content-n_medium-n_source-ownership_type-page_id-paid_type-play-purchasable-purchase_options-quality-rate-resumeTime-season-season_id-sort-start_at-subscription_id-trailer-trailer_id-tvchannel_title-type-url-webview-without_limitation,icon.name-name_without_size"
    }
}
