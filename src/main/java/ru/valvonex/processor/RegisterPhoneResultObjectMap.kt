/*
 * Converts RegisterPhoneResult objects to and from a Parcel and JSON, and gives them copying,
 * value equality, hashing and a text form, each over the same fourteen fields. The Parcel write
 * and read are a matched pair: both walk the fields in one fixed order, so what one side writes
 * the other reads back in place. The JSON read is driven from outside, one key per call, and fills
 * a single field each time. Arrays and enums go through the Serializer, Copier and JacksonJsoner
 * helpers, while plain strings and ints use the parcel or parser directly.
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
import ru.valvonex.models.phone.AdditionalMethod
import ru.valvonex.models.phone.DeliveryMethod
import ru.valvonex.models.phone.RegisterPhoneResult

class RegisterPhoneResultObjectMap : ObjectMap<RegisterPhoneResult> {
    override fun create(): RegisterPhoneResult = RegisterPhoneResult()

    override fun createArray(count: Int): Array<RegisterPhoneResult?> = arrayOfNulls(count)

    override fun getCurrentVersion(): Int = 767044311

    /**
     * The keys here are JSON names such as calls_left and sms_left, not the Kotlin property names;
     * this class only returns the string and never parses it.
     */
    override fun getFieldsParameter(): String = "auth_req_id,calls_left,code_length,message,name,show_next_time,sms_left,success,text,title,tries_left,try_button,try_seconds,additional_methods.name-next_button"

    override fun clone(source: RegisterPhoneResult): RegisterPhoneResult {
        val clone = create()
        // Only the array goes through a helper; the other fields are strings, ints, a boolean and
        // an enum, so assigning them directly leaves the clone nothing mutable to share with
        // source.
        clone.additional_methods = Copier.cloneArray(source.additional_methods, AdditionalMethod::class.java)
        clone.auth_req_id = source.auth_req_id
        clone.callsLeft = source.callsLeft
        clone.code_length = source.code_length
        clone.message = source.message
        clone.name = source.name
        clone.show_next_time = source.show_next_time
        clone.smsLeft = source.smsLeft
        clone.success = source.success
        clone.text = source.text
        clone.title = source.title
        clone.tries_left = source.tries_left
        clone.try_button = source.try_button
        clone.try_seconds = source.try_seconds
        return clone
    }

    /**
     * Reads fields in exactly the order write puts them; moving, adding or dropping a field on one
     * side only shifts every later value, e.g. swapping the callsLeft and code_length lines here
     * would swap those two values after a round trip.
     */
    override fun read(obj: RegisterPhoneResult, parcel: Parcel) {
        obj.additional_methods = Serializer.readArray(parcel, AdditionalMethod::class.java)
        // ?.intern() keeps a null string null and otherwise returns one shared instance per
        // distinct text, which is repeated for every string field below.
        obj.auth_req_id = parcel.readString()?.intern()
        obj.callsLeft = parcel.readInt()
        obj.code_length = parcel.readInt()
        obj.message = parcel.readString()?.intern()
        obj.name = Serializer.readEnum(parcel, DeliveryMethod::class.java)
        obj.show_next_time = parcel.readInt()
        obj.smsLeft = parcel.readInt()
        // The boolean uses Serializer helpers instead of a raw parcel call, so readBoolean here
        // must stay paired with writeBoolean in write.
        obj.success = Serializer.readBoolean(parcel)
        obj.text = parcel.readString()?.intern()
        obj.title = parcel.readString()?.intern()
        obj.tries_left = parcel.readInt()
        obj.try_button = parcel.readString()?.intern()
        obj.try_seconds = parcel.readInt()
    }

    /**
     * Field order here defines the parcel layout that read depends on.
     */
    override fun write(obj: RegisterPhoneResult, parcel: Parcel) {
        Serializer.writeArray(parcel, obj.additional_methods, AdditionalMethod::class.java)
        parcel.writeString(obj.auth_req_id)
        parcel.writeInt(obj.callsLeft)
        parcel.writeInt(obj.code_length)
        parcel.writeString(obj.message)
        Serializer.writeEnum(parcel, obj.name)
        parcel.writeInt(obj.show_next_time)
        parcel.writeInt(obj.smsLeft)
        Serializer.writeBoolean(parcel, obj.success)
        parcel.writeString(obj.text)
        parcel.writeString(obj.title)
        parcel.writeInt(obj.tries_left)
        parcel.writeString(obj.try_button)
        parcel.writeInt(obj.try_seconds)
    }

    override fun equals(obj1: RegisterPhoneResult, obj2: RegisterPhoneResult): Boolean {
        // contentEquals compares the arrays element by element with each element's equals, so two
        // distinct arrays holding equal items count as equal.
        if (!obj1.additional_methods.contentEquals(obj2.additional_methods)) return false
        if (obj1.auth_req_id != obj2.auth_req_id) return false
        if (obj1.callsLeft != obj2.callsLeft) return false
        if (obj1.code_length != obj2.code_length) return false
        if (obj1.message != obj2.message) return false
        if (obj1.name != obj2.name) return false
        if (obj1.show_next_time != obj2.show_next_time) return false
        if (obj1.smsLeft != obj2.smsLeft) return false
        if (obj1.success != obj2.success) return false
        if (obj1.text != obj2.text) return false
        if (obj1.title != obj2.title) return false
        if (obj1.tries_left != obj2.tries_left) return false
        if (obj1.try_button != obj2.try_button) return false
        if (obj1.try_seconds != obj2.try_seconds) return false
        return true
    }

    /**
     * Mirrors equals field for field so equal objects hash alike: each step multiplies the running
     * value by 31 and adds the next field's hash, using 0 for a null reference, e.g. starting at 1
     * with an array hash of 0 gives 31 after the first step.
     */
    override fun hashCode(obj: RegisterPhoneResult): Int {
        var result = 1
        // contentHashCode matches the element-wise contentEquals used in equals, keeping the two
        // consistent for arrays.
        result = 31 * result + obj.additional_methods.contentHashCode()
        result = 31 * result + (obj.auth_req_id?.hashCode() ?: 0)
        result = 31 * result + obj.callsLeft
        result = 31 * result + obj.code_length
        result = 31 * result + (obj.message?.hashCode() ?: 0)
        result = 31 * result + (obj.name?.hashCode() ?: 0)
        result = 31 * result + obj.show_next_time
        result = 31 * result + obj.smsLeft
        result = 31 * result + obj.success.hashCode()
        result = 31 * result + (obj.text?.hashCode() ?: 0)
        result = 31 * result + (obj.title?.hashCode() ?: 0)
        result = 31 * result + obj.tries_left
        result = 31 * result + (obj.try_button?.hashCode() ?: 0)
        result = 31 * result + obj.try_seconds
        return result
    }

    override fun toString(obj: RegisterPhoneResult): String {
        val sb = StringBuilder()
        sb.append("{")
        sb.append(" _class_=")
        sb.append("ru.valvonex.models.phone.RegisterPhoneResult")
        sb.append(", additional_methods=")
        sb.append(obj.additional_methods.contentToString())
        sb.append(", auth_req_id=")
        sb.append(obj.auth_req_id)
        sb.append(", callsLeft=")
        sb.append(obj.callsLeft)
        sb.append(", code_length=")
        sb.append(obj.code_length)
        sb.append(", message=")
        sb.append(obj.message)
        sb.append(", name=")
        // name is nullable, and Kotlin's toString on a nullable receiver yields the text null
        // instead of throwing.
        sb.append(obj.name.toString())
        sb.append(", show_next_time=")
        sb.append(obj.show_next_time)
        sb.append(", smsLeft=")
        sb.append(obj.smsLeft)
        sb.append(", success=")
        sb.append(obj.success)
        sb.append(", text=")
        sb.append(obj.text)
        sb.append(", title=")
        sb.append(obj.title)
        sb.append(", tries_left=")
        sb.append(obj.tries_left)
        sb.append(", try_button=")
        sb.append(obj.try_button)
        sb.append(", try_seconds=")
        sb.append(obj.try_seconds)
        sb.append(" }")
        return sb.toString()
    }

    /**
     * Called once per JSON key; returns true when the key is one of the fourteen handled names and
     * the field was set, and false for any other key so the caller decides what to do with it.
     */
    @Throws(IOException::class)
    override fun read(fieldName: String, obj: RegisterPhoneResult, json: JsonParser, source: JsonNode?): Boolean {
        when (fieldName) {
            "additional_methods" -> {
                obj.additional_methods = JacksonJsoner.readArray(json, source, AdditionalMethod::class.java)
                return true
            }
            "auth_req_id" -> {
                obj.auth_req_id = json.valueAsString?.intern()
                return true
            }
            "calls_left" -> {
                // The keys calls_left and sms_left fill callsLeft and smsLeft; every other key
                // matches its property name.
                obj.callsLeft = JacksonJsoner.tryParseInteger(json)
                return true
            }
            "code_length" -> {
                obj.code_length = JacksonJsoner.tryParseInteger(json)
                return true
            }
            "message" -> {
                obj.message = json.valueAsString?.intern()
                return true
            }
            "name" -> {
                // The enum is resolved from the value's text through JacksonJsoner.readEnum rather
                // than through a direct parser call.
                obj.name = JacksonJsoner.readEnum(json.valueAsString, DeliveryMethod::class.java)
                return true
            }
            "show_next_time" -> {
                obj.show_next_time = JacksonJsoner.tryParseInteger(json)
                return true
            }
            "sms_left" -> {
                obj.smsLeft = JacksonJsoner.tryParseInteger(json)
                return true
            }
            "success" -> {
                obj.success = JacksonJsoner.tryParseBoolean(json)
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
            "tries_left" -> {
                obj.tries_left = JacksonJsoner.tryParseInteger(json)
                return true
            }
            "try_button" -> {
                obj.try_button = json.valueAsString?.intern()
                return true
            }
            "try_seconds" -> {
                obj.try_seconds = JacksonJsoner.tryParseInteger(json)
                return true
            }
            else -> return false
        }
    }
}
