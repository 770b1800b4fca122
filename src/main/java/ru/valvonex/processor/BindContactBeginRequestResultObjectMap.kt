/*
 * Maps BindContactBeginRequestResult, whose only state is the Int smsLeft, to and from a Parcel
 * and JSON. It also gives the type clone, equals, hashCode and toString based on that one value.
 * The JSON key is sms_left, while the property is smsLeft.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.BindContactBeginRequestResult

class BindContactBeginRequestResultObjectMap : ObjectMap<BindContactBeginRequestResult> {
    override fun clone(source: BindContactBeginRequestResult): BindContactBeginRequestResult {
        val bindContactBeginRequestResult = create()
        // smsLeft is a non-null Int, so assigning it gives the copy its own independent value.
        bindContactBeginRequestResult.smsLeft = source.smsLeft
        return bindContactBeginRequestResult
    }

    override fun create(): BindContactBeginRequestResult {
        return BindContactBeginRequestResult()
    }

    override fun createArray(count: Int): Array<BindContactBeginRequestResult?> {
        return arrayOfNulls<BindContactBeginRequestResult>(count)
    }

    override fun equals(obj1: BindContactBeginRequestResult, obj2: BindContactBeginRequestResult): Boolean {
        if (obj1.smsLeft == obj2.smsLeft) {
            return true
        } else {
            return false
        }
    }

    override fun getCurrentVersion(): Int {
        return 104431
    }

    override fun getFieldsParameter(): String {
        return "sms_left"
    }

    override fun hashCode(obj: BindContactBeginRequestResult): Int {
        // With smsLeft = 5 the hash is 31 + 5 = 36. Under Int arithmetic, a smsLeft near
        // Int.MAX_VALUE wraps to a negative sum.
        return (31 + obj.smsLeft)
    }

    override fun read(obj: BindContactBeginRequestResult, parcel: Parcel) {
        // Reads one Int, matching the single writeInt in write below.
        obj.smsLeft = parcel.readInt()
    }

    override fun read(
        fieldName: String,
        obj: BindContactBeginRequestResult,
        json: JsonParser,
        source: JsonNode?,
    ): Boolean {
        // Only the sms_left key is accepted. Any other name returns false without touching obj.
        when (fieldName) {
            "sms_left" -> {
                obj.smsLeft = JacksonJsoner.tryParseInteger(json)
                return true
            }
        }
        return false
    }

    override fun toString(obj: BindContactBeginRequestResult): String {
        return "{ _class_=ru.valvonex.models.BindContactBeginRequestResult, smsLeft=" + obj.smsLeft + " }"
    }

    override fun write(obj: BindContactBeginRequestResult, parcel: Parcel) {
        parcel.writeInt(obj.smsLeft)
    }
}
