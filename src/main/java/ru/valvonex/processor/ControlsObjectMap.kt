/*
 * Maps Controls objects, each holding a cancel and a main Control, to and from parcels and JSON,
 * and gives them copy, equality, hash and text forms. Every operation handles cancel first and
 * main second. The parcel read must keep that order, because write puts the two values back to
 * back with no names between them. Nested Control values are never handled field by field here;
 * each one goes to Copier, Serializer or JacksonJsoner together with Control::class.java.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode

import java.io.IOException
import java.util.Objects

import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.Control
import ru.valvonex.models.Controls

class ControlsObjectMap : ObjectMap<Controls> {
    override fun clone(source: Controls): Controls {
        // The copy starts from create(), so any Controls field not assigned below keeps its
        // constructor default instead of taking the source value.
        val dest: Controls = create()
        dest.cancel = Copier.cloneObject(source.cancel, Control::class.java)
        dest.main = Copier.cloneObject(source.main, Control::class.java)
        return dest
    }

    override fun create(): Controls {
        return Controls()
    }

    override fun createArray(count: Int): Array<Controls?> {
        return arrayOfNulls<Controls>(count) as Array<Controls?>
    }

    /**
     * Objects.equals treats two null controls as equal and a null against a non-null as different;
     * otherwise it defers to Control's own equals.
     */
    override fun equals(obj1: Controls, obj2: Controls): Boolean {
        return ((Objects.equals(obj1.cancel, obj2.cancel)
                && Objects.equals(obj1.main, obj2.main)))
    }

    override fun hashCode(obj: Controls): Int {
        // This is a 31-multiplier fold starting at 1, and a null control adds 0; with both
        // controls absent the result is 1*31 = 31, then 31*31 = 961.
        var result: Int = 1
        result = result * 31 + Objects.hashCode(obj.cancel)
        result = result * 31 + Objects.hashCode(obj.main)
        return result
    }

    /**
     * Reads in the same cancel-then-main order that write uses, so changing the order on only one
     * side would put each value into the other field.
     */
    override fun read(obj: Controls, parcel: Parcel) {
        obj.cancel = Serializer.read(parcel, Control::class.java)
        obj.main = Serializer.read(parcel, Control::class.java)
    }

    override fun write(obj: Controls, parcel: Parcel) {
        Serializer.write(parcel, obj.cancel, Control::class.java)
        Serializer.write(parcel, obj.main, Control::class.java)
    }

    override fun toString(obj: Controls): String {
        // This builds "{ _class_=ru.valvonex.models.Controls, cancel=..., main=... }", where
        // Objects.toString prints "null" for an absent control.
        val sb: StringBuilder = java.lang.StringBuilder("{ ")
        sb.append("_class_").append('=').append("ru.valvonex.models.Controls").append(", ")
        sb.append("cancel").append('=').append(java.util.Objects.toString(obj.cancel))
        sb.append(", ")
        sb.append("main").append('=').append(java.util.Objects.toString(obj.main))
        sb.append(" ")
        sb.append('}')
        return sb.toString()
    }

    @Throws(IOException::class)
    override fun read(fieldName: String, obj: Controls, json: JsonParser, source: JsonNode?): Boolean {
        var result: Boolean = true
        // Only the keys cancel and main are taken; any other name leaves obj untouched and makes
        // the method return false, so the caller knows the field was not consumed here.
        when (fieldName) {
            "cancel" -> {
                // readObject may yield null, and the field is set even then, so a JSON key that is
                // present always replaces any earlier value.
                val tempObject: Control? = JacksonJsoner.readObject(json, source, Control::class.java)
                obj.cancel = tempObject
            }
            "main" -> {
                val tempObject: Control? = JacksonJsoner.readObject(json, source, Control::class.java)
                obj.main = tempObject
            }
            else -> result = false
        }
        return result
    }

    /**
     * The cancel and main entries list the same subfields, matching the two fields that the JSON
     * reader above accepts.
     */
    override fun getFieldsParameter(): String? = "cancel.action-caption-groot_identifier,cancel.action_params.auto-buy-certificate_key-code-e2e_auth-genre-id-is_trial-n_campaign-n_content-n_medium-n_source-ownership_type-page_id-paid_type-play-purchasable-purchase_options-quality-rate-resumeTime-season-season_id-sort-start_at-subscription_id-trailer-trailer_id-tvchannel_title-type-url-webview-without_limitation,main.action-caption-groot_identifier,main.action_params.auto-buy-certificate_key-code-e2e_auth-genre-id-is_trial-n_campaign-n_content-n_medium-n_source-ownership_type-page_id-paid_type-play-purchasable-purchase_options-quality-rate-resumeTime-season-season_id-sort-start_at-subscription_id-trailer-trailer_id-tvchannel_title-type-url-webview-without_limitation"

    override fun getCurrentVersion(): Int = 2109907532
}
