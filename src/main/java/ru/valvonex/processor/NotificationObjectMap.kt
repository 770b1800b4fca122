/*
 * Maps Notification objects for the shared ObjectMap machinery: it creates empty instances and
 * arrays, copies objects field by field, renders, hashes and compares them, moves them through a
 * Parcel, and fills them from JSON one key at a time. The parcel methods write and read must visit
 * the same fields in the same order, because the parcel carries values by position only. The JSON
 * reader matches wire names, which differ from property names in one case (notify_id fills
 * notifyId). getFieldsParameter lists those same wire names.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.Action
import ru.valvonex.models.ActionParams
import ru.valvonex.models.notifications.Notification
import java.io.IOException

class NotificationObjectMap : ObjectMap<Notification> {
    override fun createArray(count: Int) = arrayOfNulls<Notification>(count)
    override fun create() = Notification()
    override fun getCurrentVersion() = 122725789

    /**
     * action_params is the only field handed to Copier.cloneObject together with its class; every
     * other field is assigned directly, so strings and the enum are shared with the source and the
     * numbers and boolean are copied as values.
     */
    override fun clone(source: Notification) = create().apply {
        action = source.action
        action_params = Copier.cloneObject(source.action_params, ActionParams::class.java)
        delivery_type = source.delivery_type
        id = source.id
        img = source.img
        message_type = source.message_type
        notifyId = source.notifyId
        read = source.read
        start_datetime = source.start_datetime
        text = source.text
        title = source.title
        url = source.url
        valid_until = source.valid_until
    }

    override fun toString(obj: Notification): String {
        // Fields are printed in the same alphabetical order used by clone, hashCode and write,
        // after a _class_ entry naming the model; null fields print as "null".
        return StringBuilder("{ _class_=ru.valvonex.models.notifications.Notification, action=")
            .append(obj.action).append(", action_params=").append(obj.action_params)
            .append(", delivery_type=").append(obj.delivery_type).append(", id=")
            .append(obj.id).append(", img=").append(obj.img).append(", message_type=")
            .append(obj.message_type).append(", notifyId=").append(obj.notifyId)
            .append(", read=").append(obj.read).append(", start_datetime=")
            .append(obj.start_datetime).append(", text=").append(obj.text).append(", title=")
            .append(obj.title).append(", url=").append(obj.url).append(", valid_until=")
            .append(obj.valid_until).append(" }")
            .toString()
    }

    /**
     * Folds each field with the usual multiply-by-31 scheme, starting from 31 plus the first
     * field. Null references add 0, and the arithmetic wraps silently on overflow. Every field
     * compared in equals is folded in here, so objects that equals treats as equal also get equal
     * hashes.
     */
    override fun hashCode(obj: Notification): Int {
        var hash = 31 + (obj.action?.hashCode() ?: 0)
        hash = 31 * hash + (obj.action_params?.hashCode() ?: 0)
        hash = 31 * hash + obj.delivery_type
        hash = 31 * hash + (obj.id?.hashCode() ?: 0)
        hash = 31 * hash + (obj.img?.hashCode() ?: 0)
        hash = 31 * hash + obj.message_type
        hash = 31 * hash + obj.notifyId
        // 1231 and 1237 are the values java.lang.Boolean.hashCode returns for true and false.
        hash = 31 * hash + (if (obj.read) 1231 else 1237)
        // toInt keeps only the low 32 bits of the long, so timestamps that differ only in their
        // high bits add the same term. equals still tells such timestamps apart.
        hash = 31 * hash + obj.start_datetime.toInt()
        hash = 31 * hash + (obj.text?.hashCode() ?: 0)
        hash = 31 * hash + (obj.title?.hashCode() ?: 0)
        hash = 31 * hash + (obj.url?.hashCode() ?: 0)
        hash = 31 * hash + obj.valid_until.toInt()
        return hash
    }

    /**
     * Uses Kotlin ==, so nullable strings, the enum and action_params are compared through their
     * own equals, and null equals only null.
     */
    override fun equals(obj1: Notification, obj2: Notification) = obj1.action == obj2.action && obj1.action_params == obj2.action_params
                && obj1.delivery_type == obj2.delivery_type && obj1.id == obj2.id && obj1.img == obj2.img
                && obj1.message_type == obj2.message_type && obj1.notifyId == obj2.notifyId && obj1.read == obj2.read
                && obj1.start_datetime == obj2.start_datetime && obj1.text == obj2.text && obj1.title == obj2.title
                && obj1.url == obj2.url && obj1.valid_until == obj2.valid_until


    /**
     * Lists the top-level JSON names separated by commas. The nested fields of action_params come
     * after "action_params." and are joined by dashes instead of commas.
     */
    override fun getFieldsParameter() =
        "action,delivery_type,id,img,message_type,notify_id,read,start_datetime,text,title,url,valid_until,action_params.auto-buy-certificate_key-code-e2e_auth-genre-id-is_trial-n_campaign-n_content-n_medium-n_source-ownership_type-page_id-paid_type-play-purchasable-purchase_options-quality-rate-resumeTime-season-season_id-sort-start_at-subscription_id-trailer-trailer_id-tvchannel_title-type-url-webview-without_limitation"

    /**
     * This sequence is the parcel layout. read below must take the same thirteen values in the
     * same order, because adding, removing or moving a field in only one of the two methods shifts
     * every value after it.
     */
    override fun write(obj: Notification, parcel: Parcel) {
        Serializer.writeEnum(parcel, obj.action)
        Serializer.write(parcel, obj.action_params, ActionParams::class.java)
        parcel.writeInt(obj.delivery_type)
        parcel.writeString(obj.id)
        parcel.writeString(obj.img)
        parcel.writeInt(obj.message_type)
        parcel.writeInt(obj.notifyId)
        Serializer.writeBoolean(parcel, obj.read)
        parcel.writeLong(obj.start_datetime)
        parcel.writeString(obj.text)
        parcel.writeString(obj.title)
        parcel.writeString(obj.url)
        parcel.writeLong(obj.valid_until)
    }

    /**
     * Overwrites every field of an existing object in the order used by write. Strings are
     * interned, so equal texts read from many notifications share one instance, and a null string
     * stays null through the safe call.
     */
    override fun read(obj: Notification, parcel: Parcel) {
        obj.action = Serializer.readEnum(parcel, Action::class.java)
        obj.action_params = Serializer.read(parcel, ActionParams::class.java)
        obj.delivery_type = parcel.readInt()
        obj.id = parcel.readString()?.intern()
        obj.img = parcel.readString()?.intern()
        obj.message_type = parcel.readInt()
        obj.notifyId = parcel.readInt()
        obj.read = Serializer.readBoolean(parcel)
        obj.start_datetime = parcel.readLong()
        obj.text = parcel.readString()?.intern()
        obj.title = parcel.readString()?.intern()
        obj.url = parcel.readString()?.intern()
        obj.valid_until = parcel.readLong()
    }

    @Throws(IOException::class)
    override fun read(fieldName: String, obj: Notification, json: JsonParser, source: JsonNode?): Boolean {
        when (fieldName) {
            "action" -> {
                // The enum is resolved from the raw string value by JacksonJsoner.readEnum.
                obj.action = JacksonJsoner.readEnum(json.valueAsString, Action::class.java)
                return true
            }
            "action_params" -> {
                // action_params is the only field that also passes the source node on, because it
                // reads a nested object instead of a scalar.
                obj.action_params = JacksonJsoner.readObject(json, source, ActionParams::class.java)
                return true
            }
            "delivery_type" -> {
                obj.delivery_type = JacksonJsoner.tryParseInteger(json)
                return true
            }
            "id" -> {
                obj.id = json.valueAsString?.intern()
                return true
            }
            "img" -> {
                obj.img = json.valueAsString?.intern()
                return true
            }
            "message_type" -> {
                obj.message_type = JacksonJsoner.tryParseInteger(json)
                return true
            }
            "notify_id" -> {
                // The JSON key notify_id is stored in the notifyId property, the one place in this
                // map where the two spellings differ.
                obj.notifyId = JacksonJsoner.tryParseInteger(json)
                return true
            }
            "read" -> {
                obj.read = JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "start_datetime" -> {
                obj.start_datetime = JacksonJsoner.tryParseLong(json)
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
            "url" -> {
                obj.url = json.valueAsString?.intern()
                return true
            }
            "valid_until" -> {
                obj.valid_until = JacksonJsoner.tryParseLong(json)
                return true
            }
            else -> return false
        }
    }
}
