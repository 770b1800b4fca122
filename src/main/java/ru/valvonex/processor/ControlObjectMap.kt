/*
 * Maps Control between JSON, a Parcel and copies, and gives it field-wise equals, hashCode and
 * toString. action is an Action enum: it is read from its JSON string with JacksonJsoner.readEnum
 * and carried on the Parcel with the Serializer enum helpers. action_params is a nested
 * ActionParams object, handled through JacksonJsoner.readObject, Serializer.read/write and
 * Copier.cloneObject. The two strings, caption and groot_identifier, are interned on every read.
 * write and the Parcel read use the same field order: action, action_params, caption,
 * groot_identifier.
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
import ru.valvonex.models.Control

class ControlObjectMap : ObjectMap<Control> {
    override fun clone(input: Control): Control {
        val output = create()
        output.action = input.action
        // Only action_params goes through Copier.cloneObject; the enum and the strings are
        // assigned directly.
        output.action_params = Copier.cloneObject(input.action_params, ActionParams::class.java)
        output.caption = input.caption
        output.groot_identifier = input.groot_identifier
        return output
    }

    override fun create(): Control {
        return Control()
    }

    override fun createArray(size: Int): Array<Control?> {
        return arrayOfNulls(size)
    }

    override fun equals(obj1: Control, obj2: Control): Boolean {
        return obj1.action == obj2.action && obj1.action_params == obj2.action_params && obj1.caption == obj2.caption && obj1.groot_identifier == obj2.groot_identifier
    }

    override fun getCurrentVersion(): Int {
        return 241632852
    }

    override fun getFieldsParameter(): String {
        // Lists the top-level fields, then, after "action_params.", the nested field names joined
        // by hyphens instead of commas.
        return "action,caption,groot_identifier,action_params.auto-buy-certificate_key-code-e2e_auth-genre-id-is_trial-n_campaign-n_content-n_medium-n_source-ownership_type-page_id-paid_type-play-purchasable-purchase_options-quality-rate-resumeTime-season-season_id-sort-start_at-subscription_id-trailer-trailer_id-tvchannel_title-type-url-webview-without_limitation"
    }

    override fun hashCode(value: Control): Int {
        var result = 1
        // Objects.hashCode gives 0 for a null action and the enum's own hashCode otherwise.
        result = result * 31 + Objects.hashCode(value.action)
        // A null action_params contributes 0, the same as the null strings below.
        result = result * 31 + (if (value.action_params != null) value.action_params.hashCode() else 0)
        result = result * 31 + (value.caption?.hashCode() ?: 0)
        result = result * 31 + (value.groot_identifier?.hashCode() ?: 0)
        return result
    }

    /**
     * Returns false, leaving the container unchanged, for any name other than the four handled.
     * The enum is resolved from the field's string value.
     */
    override fun read(fieldName: String, container: Control, jp: JsonParser, jn: JsonNode?): Boolean {
        when (fieldName) {
            "action" -> container.action = JacksonJsoner.readEnum(jp.valueAsString, Action::class.java)
            "action_params" -> container.action_params = JacksonJsoner.readObject(jp, jn, ActionParams::class.java)
            "caption" -> container.caption = jp.valueAsString?.intern()
            "groot_identifier" -> container.groot_identifier = jp.valueAsString?.intern()
            else -> return false
        }
        return true
    }

    /**
     * Must read in the order write writes: the enum, the nested ActionParams, then the two
     * strings.
     */
    override fun read(output: Control, parcel: Parcel) {
        output.action = Serializer.readEnum(parcel, Action::class.java)
        output.action_params = Serializer.read(parcel, ActionParams::class.java)
        output.caption = parcel.readString()?.intern()
        output.groot_identifier = parcel.readString()?.intern()
    }

    override fun toString(value: Control): String {
        val builder = StringBuilder()
        builder.append("{ _class_=").append("ru.valvonex.models.Control").append(", ")
        builder.append("action=").append(value.action).append(", ")
        // A null action_params is printed as "null" through the safe call and append.
        builder.append("action_params=").append(value.action_params?.toString()).append(", ")
        builder.append("caption=").append(value.caption).append(", ")
        builder.append("groot_identifier=").append(value.groot_identifier)
        builder.append(" }")
        return builder.toString()
    }

    override fun write(value: Control, parcel: Parcel) {
        Serializer.writeEnum(parcel, value.action)
        Serializer.write(parcel, value.action_params, ActionParams::class.java)
        parcel.writeString(value.caption)
        parcel.writeString(value.groot_identifier)
    }
}
