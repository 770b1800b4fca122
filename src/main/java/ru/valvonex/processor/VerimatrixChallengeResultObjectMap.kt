/*
 * Maps VerimatrixChallengeResult, whose only field is session, to and from JSON and Parcel form,
 * and gives value equality, hashing, copying and a text form based on that one string. JSON is
 * handled per field, with unknown names left to the caller, and strings from both sources are
 * interned.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode

import java.io.IOException

import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.user.VerimatrixChallengeResult

class VerimatrixChallengeResultObjectMap : ObjectMap<VerimatrixChallengeResult> {

    override fun getCurrentVersion(): Int {
        return 366142910
    }

    override fun getFieldsParameter(): String? {
        return "session"
    }

    override fun createArray(count: Int): Array<VerimatrixChallengeResult?> {
        return arrayOfNulls(count)
    }

    override fun create(): VerimatrixChallengeResult {
        return VerimatrixChallengeResult()
    }

    override fun equals(obj1: VerimatrixChallengeResult, obj2: VerimatrixChallengeResult): Boolean {
        return obj1.session == obj2.session
    }

    /**
     * Uses the same 31-based scheme as the other mappers here, so a null session hashes to 31 and
     * any other session to 31 plus its string hash.
     */
    override fun hashCode(obj: VerimatrixChallengeResult): Int {
        return 31 +
                (if (obj.session == null)
                    0 else obj.session!!.hashCode())
    }

    @Throws(IOException::class)
    override fun read(fieldName: String, obj: VerimatrixChallengeResult, json: JsonParser, source: JsonNode?): Boolean {
        when (fieldName) {
            "session" -> {
                obj.session = json.valueAsString?.intern()
                return true
            }
            else -> {
                return false
            }
        }
    }

    override fun clone(source: VerimatrixChallengeResult): VerimatrixChallengeResult {
        val cloneInstance = create()
        cloneInstance.session = source.session
        return cloneInstance
    }

    /**
     * Must stay the mirror of write(): one string, possibly null, is read back from the Parcel.
     */
    override fun read(obj: VerimatrixChallengeResult, parcel: Parcel) {
        obj.session = parcel.readString()?.intern()
    }

    override fun write(obj: VerimatrixChallengeResult, parcel: Parcel) {
        parcel.writeString(obj.session)
    }

    override fun toString(obj: VerimatrixChallengeResult): String {
        return (StringBuilder("{ _class_=ru.valvonex.models.user.VerimatrixChallengeResult")
                .append(", session=")
                .append(obj.session)
                .toString() + " }")
    }
}
