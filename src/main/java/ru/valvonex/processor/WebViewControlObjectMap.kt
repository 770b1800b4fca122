/*
 * Maps WebViewControl, made of an Action enum and a nested ActionParams object, for cloning,
 * equality, hashing, printing, Parcel transfer and JSON field reading. Each method handles action
 * first and actionParams second. The nested object is always handed to a helper with
 * ActionParams::class.java: Copier for cloning, Serializer for the parcel and JacksonJsoner for
 * JSON. The parcel read order must mirror write.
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
import ru.valvonex.models.Action
import ru.valvonex.models.ActionParams
import ru.valvonex.models.WebViewControl

class WebViewControlObjectMap : ObjectMap<WebViewControl> {
    override fun getCurrentVersion(): Int = -1497223532

    /**
     * action is a top-level name. action_params is followed by a dot and the hyphen-joined names
     * of its nested fields, and the post-message map repeats this list under a control prefix.
     */
    override fun getFieldsParameter(): String? = "action,action_params.auto-buy-certificate_key-code-e2e_auth-genre-id-is_trial-n_campaign-n_content-n_medium-n_source-ownership_type-page_id-paid_type-play-purchasable-purchase_options-quality-rate-resumeTime-season-season_id-sort-start_at-subscription_id-trailer-trailer_id-tvchannel_title-type-url-webview-without_limitation"

    override fun create() = WebViewControl()

    override fun clone(source: WebViewControl) = create().apply {
        action = source.action
        // Only the nested object goes through Copier, while the enum is assigned directly.
        actionParams = Copier.cloneObject(source.actionParams, ActionParams::class.java)
    }

    override fun hashCode(obj: WebViewControl) = obj.run {
        var result = 1
        // Objects.hashCode yields 0 for null, so a control with neither field set hashes to
        // 31*(31*1+0)+0 = 961.
        result = 31 * result + Objects.hashCode(action)
        result = 31 * result + Objects.hashCode(actionParams)
        result
    }

    override fun equals(obj1: WebViewControl, obj2: WebViewControl): Boolean {
        return obj1.run {
            // Kotlin == is null-safe and calls equals, so actionParams equality rests on
            // ActionParams' own equals.
            action == obj2.action
                && actionParams == obj2.actionParams
        }
    }

    override fun toString(obj: WebViewControl) = obj.run {
        "{ " +
            "_class_=ru.valvonex.models.WebViewControl" +
            ", action=$action" +
            ", actionParams=$actionParams" +
            " }"
    }

    override fun read(obj: WebViewControl, parcel: Parcel) {
        obj.action = Serializer.readEnum(parcel, Action::class.java)
        obj.actionParams = Serializer.read(parcel, ActionParams::class.java)
    }

    override fun write(obj: WebViewControl, parcel: Parcel) {
        // The enum is written before the nested object, and read takes them back in that same
        // order.
        Serializer.writeEnum(parcel, obj.action)
        Serializer.write(parcel, obj.actionParams, ActionParams::class.java)
    }

    override fun createArray(count: Int): Array<WebViewControl?> = arrayOfNulls(count)

    override fun read(fieldName: String, obj: WebViewControl, json: JsonParser, source: JsonNode?): Boolean {
        // Unknown names return false and leave obj unchanged.
        when (fieldName) {
            "action" -> {
                obj.action = JacksonJsoner.readEnum(json.valueAsString, Action::class.java)
                return true
            }

            "action_params" -> {
                obj.actionParams = JacksonJsoner.readObject(json, source, ActionParams::class.java)
                return true
            }

            else ->  return false
        }
    }
}
