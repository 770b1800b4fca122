/*
 * Gives BillingCredits, which carries one boolean named credits, equality, hashing, text, copying,
 * a Parcel form holding only that flag, and a JSON reader for that one field.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.billing.BillingCredits

class BillingCreditsObjectMap : ObjectMap<BillingCredits> {
    /**
     * The same constant BaseSuccessResultObjectMap returns; nothing here ties it to the field
     * list.
     */
    override fun getCurrentVersion(): Int = 64711720
    override fun getFieldsParameter(): String? = "credits"

    override fun create(): BillingCredits {
        return BillingCredits()
    }

    override fun createArray(count: Int): Array<BillingCredits?> {
        return arrayOfNulls(count)
    }

    override fun equals(obj1: BillingCredits, obj2: BillingCredits): Boolean {
        return obj1.credits == obj2.credits
    }

    override fun hashCode(obj: BillingCredits): Int {
        // 31 plus the Boolean hash constant, which is 1262 when credits is true and 1268 when it
        // is false.
        return 31 + if (obj.credits) 1231 else 1237
    }

    override fun toString(obj: BillingCredits): String {
        val builder = StringBuilder("{ ")
        builder.append("_class_=").append("ru.valvonex.models.billing.BillingCredits")
            .append(", ")
        builder.append("credits").append('=').append(obj.credits).append(" }")
        return builder.toString()
    }

    /**
     * Copies the flag into a fresh instance from create(), so the result is a separate object
     * equal to the source.
     */
    override fun clone(source: BillingCredits): BillingCredits {
        val clone = create()
        clone.credits = source.credits
        return clone
    }

    override fun write(obj: BillingCredits, parcel: Parcel) {
        // The flag is the whole Parcel form, and read must take it back with
        // Serializer.readBoolean.
        Serializer.writeBoolean(parcel, obj.credits)
    }

    override fun read(obj: BillingCredits, parcel: Parcel) {
        obj.credits = Serializer.readBoolean(parcel)
    }

    @Throws(IOException::class)
    override fun read(fieldName: String,
                      obj: BillingCredits, json: JsonParser,
                      source: JsonNode?): Boolean {
        // Matches "credits" exactly and case-sensitively; any other name leaves obj alone and
        // reports false.
        when (fieldName) {
            "credits" -> {
                obj.credits = JacksonJsoner.tryParseBoolean(json)
                return true
            }
        }
        return false
    }
}
