/*
 * Maps EmailConfirmation, whose only state is the integer confirmed, through the ObjectMap
 * contract. It creates and clones instances, compares and hashes them, round-trips them through a
 * Parcel, prints them, and fills the field from a JSON token by name. Every operation touches that
 * single field, so the parcel layout is one int that write produces and read consumes.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode

import java.io.IOException

import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.user.EmailConfirmation

class EmailConfirmationObjectMap : ObjectMap<EmailConfirmation> {
    override fun getCurrentVersion(): Int = 104431

    /**
     * Names the fields this map handles; here only confirmed.
     */
    override fun getFieldsParameter(): String? = "confirmed"

    override fun clone(source: EmailConfirmation): EmailConfirmation {
        val object_ = create()
        object_.confirmed = source.confirmed
        return object_
    }

    override fun create(): EmailConfirmation = EmailConfirmation()

    override fun createArray(count: Int): Array<EmailConfirmation?> = arrayOfNulls(count)

    override fun equals(obj1: EmailConfirmation, obj2: EmailConfirmation) = obj1.confirmed == obj2.confirmed

    /**
     * Starts at 1 and folds in confirmed with factor 31, so confirmed 1 hashes to 32 and objects
     * that are equal hash alike.
     */
    override fun hashCode(obj: EmailConfirmation): Int {
        var result = 1
        run { result = 31 * result + obj.confirmed }
        return result
    }

    override fun read(obj: EmailConfirmation, parcel: Parcel) {
        obj.confirmed = parcel.readInt()
    }

    /**
     * Example: confirmed 1 prints as { _class_=ru.valvonex.models.user.EmailConfirmation,
     * confirmed=1 }.
     */
    override fun toString(obj: EmailConfirmation): String = StringBuilder().also {
        it.append("{ _class_=ru.valvonex.models.user.EmailConfirmation")
        it.append(", confirmed=")
        it.append(obj.confirmed)
        it.append(" }")
    }.toString()

    override fun write(obj: EmailConfirmation, parcel: Parcel) {
        parcel.writeInt(obj.confirmed)
    }

    @Throws(IOException::class)
    override fun read(fieldName: String, obj: EmailConfirmation, json: JsonParser, source: JsonNode?): Boolean {
        return when (fieldName) {
            "confirmed" -> {
                obj.confirmed = JacksonJsoner.tryParseInteger(json)
                true
            }

            else -> false
        }
    }
}
