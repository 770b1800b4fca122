/*
 * Maps ErrorObject through the ObjectMap contract: an integer code, a nested Controls object and
 * four strings, message, short_user_message, title and user_message. The nested Controls is never
 * handled field by field here. Clone hands it to Copier, the parcel methods to Serializer and JSON
 * reading to JacksonJsoner, each given Controls::class.java. The parcel methods share one field
 * order, code, controls, message, short_user_message, title, user_message, so adding or moving a
 * field means changing read and write together.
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
import ru.valvonex.models.Controls
import ru.valvonex.models.response.ErrorObject

class ErrorObjectObjectMap : ObjectMap<ErrorObject> {
    override fun getCurrentVersion(): Int = -227187840

    /**
     * Comma-separated entries: first the plain fields, then dotted paths into controls whose last
     * segment joins several names with hyphens.
     */
    override fun getFieldsParameter(): String? = "code,message,short_user_message,title,user_message,controls.cancel.action-caption-groot_identifier,controls.cancel.action_params.auto-buy-certificate_key-code-e2e_auth-genre-id-is_trial-n_campaign-n_content-n_medium-n_source-ownership_type-page_id-paid_type-play-purchasable-purchase_options-quality-rate-resumeTime-season-season_id-sort-start_at-subscription_id-trailer-trailer_id-tvchannel_title-type-url-webview-without_limitation,controls.main.action-caption-groot_identifier,controls.main.action_params.auto-buy-certificate_key-code-e2e_auth-genre-id-is_trial-n_campaign-n_content-n_medium-n_source-ownership_type-page_id-paid_type-play-purchasable-purchase_options-quality-rate-resumeTime-season-season_id-sort-start_at-subscription_id-trailer-trailer_id-tvchannel_title-type-url-webview-without_limitation"

    override fun clone(source: ErrorObject): ErrorObject {
        val object_ = create()
        object_.code = source.code
        // Controls gets its own copy, while the strings are shared as they are, being immutable.
        object_.controls = Copier.cloneObject(source.controls, Controls::class.java)
        object_.message = source.message
        object_.short_user_message = source.short_user_message
        object_.title = source.title
        object_.user_message = source.user_message
        return object_
    }

    override fun create(): ErrorObject = ErrorObject()

    override fun createArray(count: Int): Array<ErrorObject?> = arrayOfNulls(count)

    /**
     * For each field, two nulls match; otherwise obj1's value must be non-null and equal to
     * obj2's, and controls is compared with its own equals.
     */
    override fun equals(obj1: ErrorObject, obj2: ErrorObject) =
         (obj1.code == obj2.code)
                && (obj1.controls == null && obj2.controls == null || obj1.controls != null && obj1.controls == obj2.controls)
                && (obj1.message == null && obj2.message == null || obj1.message != null && obj1.message == obj2.message)
                && (obj1.short_user_message == null && obj2.short_user_message == null || obj1.short_user_message != null && obj1.short_user_message == obj2.short_user_message)
                && (obj1.title == null && obj2.title == null || obj1.title != null && obj1.title == obj2.title)
                && (obj1.user_message == null && obj2.user_message == null || obj1.user_message != null && obj1.user_message == obj2.user_message)

    /**
     * Folds the fields in the same order as equals with factor 31, and a null adds 0. Example:
     * code 5 with every other field null gives 36 after code, then 36 multiplied by 31 five times,
     * which is 1030649436.
     */
    override fun hashCode(obj: ErrorObject): Int {
        var result = 1
        run { result = 31 * result + obj.code }
        run {
            val c = obj.controls
            result = 31 * result + (c?.hashCode() ?: 0)
        }
        run {
            val c = obj.message
            result = 31 * result + (c?.hashCode() ?: 0)
        }
        run {
            val c = obj.short_user_message
            result = 31 * result + (c?.hashCode() ?: 0)
        }
        run {
            val c = obj.title
            result = 31 * result + (c?.hashCode() ?: 0)
        }
        run {
            val c = obj.user_message
            result = 31 * result + (c?.hashCode() ?: 0)
        }
        return result
    }

    /**
     * Reads in write's order; interning makes equal strings from many parcels share one instance,
     * and a null string stays null.
     */
    override fun read(obj: ErrorObject, parcel: Parcel) {
        obj.code = parcel.readInt()
        obj.controls = Serializer.read(parcel, Controls::class.java)
        obj.message = parcel.readString()?.intern()
        obj.short_user_message = parcel.readString()?.intern()
        obj.title = parcel.readString()?.intern()
        obj.user_message = parcel.readString()?.intern()
    }

    override fun toString(obj: ErrorObject): String = StringBuilder().also {
        it.append("{ _class_=ru.valvonex.models.response.ErrorObject")
        it.append(", code=")
        it.append(obj.code)
        it.append(", controls=")
        it.append(obj.controls)
        it.append(", message=")
        it.append(obj.message)
        it.append(", short_user_message=")
        it.append(obj.short_user_message)
        it.append(", title=")
        it.append(obj.title)
        it.append(", user_message=")
        it.append(obj.user_message)
        it.append(" }")
    }.toString()

    override fun write(obj: ErrorObject, parcel: Parcel) {
        parcel.writeInt(obj.code)
        // Controls goes through Serializer with its class, and read passes the same class to get
        // it back.
        Serializer.write(parcel, obj.controls, Controls::class.java)
        parcel.writeString(obj.message)
        parcel.writeString(obj.short_user_message)
        parcel.writeString(obj.title)
        parcel.writeString(obj.user_message)
    }

    @Throws(IOException::class)
    override fun read(fieldName: String, obj: ErrorObject, json: JsonParser, source: JsonNode?): Boolean {
        // Each known name stores its value and returns true, and an unknown name returns false
        // with obj untouched. String fields take the token's text through valueAsString and intern
        // it, so a null result leaves the field null.
        return when (fieldName) {
            "user_message" -> {
                obj.user_message = json.valueAsString?.intern()
                true
            }

            "controls" -> {
                obj.controls = JacksonJsoner.readObject(json, source, Controls::class.java)
                true
            }

            "code" -> {
                obj.code = JacksonJsoner.tryParseInteger(json)
                true
            }

            "title" -> {
                obj.title = json.valueAsString?.intern()
                true
            }

            "message" -> {
                obj.message = json.valueAsString?.intern()
                true
            }

            "short_user_message" -> {
                obj.short_user_message = json.valueAsString?.intern()
                true
            }

            else -> false
        }
    }
}
