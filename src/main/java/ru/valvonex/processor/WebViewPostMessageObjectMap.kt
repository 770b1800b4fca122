/*
 * Maps WebViewPostMessage, whose single field is a nested WebViewControl, for cloning, equality,
 * hashing, printing, Parcel transfer and JSON reading. Every method delegates the control object
 * to a helper with WebViewControl::class.java or to that object's own equals, hashCode and
 * toString. As a result, the handling of the nested data follows from the WebViewControl mapping.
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
import ru.valvonex.models.WebViewControl
import ru.valvonex.models.WebViewPostMessage

class WebViewPostMessageObjectMap : ObjectMap<WebViewPostMessage> {
    override fun getCurrentVersion(): Int = 1522367403

    /**
     * Same field list as the control map, with each entry prefixed by control. because those
     * fields sit one level deeper here.
     */
    override fun getFieldsParameter(): String? = "control.action,control.action_params.auto-buy-certificate_key-code-e2e_auth-genre-id-is_trial-n_campaign-n_content-n_medium-n_source-ownership_type-page_id-paid_type-play-purchasable-purchase_options-quality-rate-resumeTime-season-season_id-sort-start_at-subscription_id-trailer-trailer_id-tvchannel_title-type-url-webview-without_limitation"

    override fun create() = WebViewPostMessage()

    override fun clone(source: WebViewPostMessage) = create().apply {
        control = Copier.cloneObject(source.control, WebViewControl::class.java)
    }

    override fun hashCode(obj: WebViewPostMessage) = obj.run {
        var result = 1
        // With a null control, Objects.hashCode gives 0 and the result is 31. Otherwise the result
        // is 31 plus the control's hash.
        result = 31 * result + Objects.hashCode(control)
        result
    }

    override fun equals(obj1: WebViewPostMessage, obj2: WebViewPostMessage): Boolean {
        return obj1.run {
            // == is null-safe, so two messages that both lack a control are equal.
            control == obj2.control
        }
    }

    override fun toString(obj: WebViewPostMessage) = obj.run {
        "{ " +
            "_class_=ru.valvonex.models.WebViewPostMessage" +
            ", control=$control" +
            " }"
    }

    override fun read(obj: WebViewPostMessage, parcel: Parcel) {
        obj.control = Serializer.read(parcel, WebViewControl::class.java)
    }

    override fun write(obj: WebViewPostMessage, parcel: Parcel) {
        // This is the only value in the parcel, so read consumes exactly what is written here.
        Serializer.write(parcel, obj.control, WebViewControl::class.java)
    }

    override fun createArray(count: Int): Array<WebViewPostMessage?> = arrayOfNulls(count)

    override fun read(fieldName: String, obj: WebViewPostMessage, json: JsonParser, source: JsonNode?): Boolean {
        // Only "control" is recognised, and any other name returns false and leaves obj as it was.
        when (fieldName) {
            "control" -> {
                obj.control = JacksonJsoner.readObject(json, source, WebViewControl::class.java)
                return true
            }

            else ->  return false
        }
    }
}
