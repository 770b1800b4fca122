/*
 * Supplies the ObjectMap operations for AdvTimeoutParams, which holds five Int fields: creating
 * instances and arrays, field-by-field equality, hashing, copying and text, a binary Parcel
 * format, and a JSON reader that handles one field per call. Every operation goes over the same
 * five fields. The two Parcel methods must keep the same field order, because a Parcel carries no
 * field names, only the sequence of ints.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.adv.AdvTimeoutParams

class AdvTimeoutParamsObjectMap : ObjectMap<AdvTimeoutParams> {
    override fun getCurrentVersion(): Int = -533873617
    override fun getFieldsParameter(): String? = null

    override fun create(): AdvTimeoutParams {
        return AdvTimeoutParams()
    }

    override fun createArray(count: Int): Array<AdvTimeoutParams?> {
        // Gives count null slots for the caller to fill. A negative count throws
        // NegativeArraySizeException.
        return arrayOfNulls(count)
    }

    /**
     * This is value equality over all five fields, so two distinct instances with equal numbers
     * compare equal. It agrees with hashCode, which mixes the same five fields.
     */
    override fun equals(obj1: AdvTimeoutParams, obj2: AdvTimeoutParams): Boolean {
        return obj1.adv_request_wait_time == obj2.adv_request_wait_time && obj1.adv_show_wait_time == obj2.adv_show_wait_time && obj1.adv_wait_time == obj2.adv_wait_time && obj1.number_of_attempts == obj2.number_of_attempts && obj1.player_next_adv_request_delay == obj2.player_next_adv_request_delay
    }

    override fun hashCode(obj: AdvTimeoutParams): Int {
        // Each step multiplies the running value by 31 and adds the next field, starting from 31
        // plus the first field. With all fields at 0 the result is 31, 961, 29791, 923521 and then
        // 28629151. Larger values wrap around silently on Int overflow.
        var result = 31 + obj.adv_request_wait_time
        result = 31 * result + obj.adv_show_wait_time
        result = 31 * result + obj.adv_wait_time
        result = 31 * result + obj.number_of_attempts
        result = 31 * result + obj.player_next_adv_request_delay
        return result
    }

    /**
     * The copy starts from a fresh instance from create(). Every field is a plain Int, so source
     * and copy share no state afterwards.
     */
    override fun clone(source: AdvTimeoutParams): AdvTimeoutParams {
        val dest = create()
        dest.adv_request_wait_time = source.adv_request_wait_time
        dest.adv_show_wait_time = source.adv_show_wait_time
        dest.adv_wait_time = source.adv_wait_time
        dest.number_of_attempts = source.number_of_attempts
        dest.player_next_adv_request_delay = source.player_next_adv_request_delay
        return dest
    }

    override fun toString(obj: AdvTimeoutParams): String {
        return "{ _class_=ru.valvonex.models.adv.AdvTimeoutParams, adv_request_wait_time=" + obj.adv_request_wait_time + ", adv_show_wait_time=" + obj.adv_show_wait_time + ", adv_wait_time=" + obj.adv_wait_time + ", number_of_attempts=" + obj.number_of_attempts + ", player_next_adv_request_delay=" + obj.player_next_adv_request_delay + " }"
    }

    /**
     * Reads five ints in the exact order write emits them. Adding, removing or reordering a field
     * in only one of the two methods shifts every later value in the Parcel.
     */
    override fun read(obj: AdvTimeoutParams, parcel: Parcel) {
        obj.adv_request_wait_time = parcel.readInt()
        obj.adv_show_wait_time = parcel.readInt()
        obj.adv_wait_time = parcel.readInt()
        obj.number_of_attempts = parcel.readInt()
        obj.player_next_adv_request_delay = parcel.readInt()
    }

    override fun write(obj: AdvTimeoutParams, parcel: Parcel) {
        parcel.writeInt(obj.adv_request_wait_time)
        parcel.writeInt(obj.adv_show_wait_time)
        parcel.writeInt(obj.adv_wait_time)
        parcel.writeInt(obj.number_of_attempts)
        parcel.writeInt(obj.player_next_adv_request_delay)
    }

    @Throws(IOException::class)
    override fun read(fieldName: String, obj: AdvTimeoutParams, json: JsonParser, source: JsonNode?): Boolean {
        // Sets only the field whose JSON name matches. It returns true when the name was handled
        // here and false for any other name, leaving obj untouched.
        when (fieldName) {
            "adv_request_wait_time" -> obj.adv_request_wait_time = JacksonJsoner.tryParseInteger(json)
            "adv_show_wait_time" -> obj.adv_show_wait_time = JacksonJsoner.tryParseInteger(json)
            "adv_wait_time" -> obj.adv_wait_time = JacksonJsoner.tryParseInteger(json)
            "number_of_attempts" -> obj.number_of_attempts = JacksonJsoner.tryParseInteger(json)
            "player_next_adv_request_delay" -> obj.player_next_adv_request_delay = JacksonJsoner.tryParseInteger(json)
            else -> {
                return false
            }
        }
        return true
    }
}
