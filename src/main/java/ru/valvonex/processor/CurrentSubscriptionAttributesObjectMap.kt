/*
 * Maps CurrentSubscriptionAttributes to and from a Parcel, single JSON fields and a text form, and
 * gives value equality, hashing and copying over its three fields: affiliate_subscription,
 * bundle_subscription and title. Values go into the parcel without names, so write and read(obj,
 * parcel) must keep the same field order. A new field has to be added to equals, hashCode, write,
 * both reads, toString, clone and getFieldsParameter together.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode

import java.io.IOException
import java.util.Objects

import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.billing.subscription.CurrentSubscriptionAttributes

class CurrentSubscriptionAttributesObjectMap() : ObjectMap<CurrentSubscriptionAttributes> {
    /**
     * The constant is not computed from the field list, so it stays the same when fields change
     * unless edited by hand.
     */
    override fun getCurrentVersion(): Int {
        return 2009548350
    }

    override fun create(): CurrentSubscriptionAttributes {
        return CurrentSubscriptionAttributes()
    }

    override fun createArray(count: Int): Array<CurrentSubscriptionAttributes?> {
        return arrayOfNulls(count)
    }

    /**
     * The booleans compare by value and title through Objects.equals, so two null titles are equal
     * while null against a non-null title is not.
     */
    override fun equals(obj1: CurrentSubscriptionAttributes, obj2: CurrentSubscriptionAttributes): Boolean {
        return obj1.affiliate_subscription == obj2.affiliate_subscription
                && obj1.bundle_subscription == obj2.bundle_subscription
                && Objects.equals(obj1.title, obj2.title)
    }

    /**
     * Folds the same fields as equals with the 31 multiplier, so equal objects hash alike;
     * example: affiliate true, bundle false, title null gives 1, then 31+1231=1262, then
     * 1262*31+1237=40359, then 40359*31+0=1251129.
     */
    override fun hashCode(obj: CurrentSubscriptionAttributes): Int {
        var result = 1
        result = result * 31 + obj.affiliate_subscription.hashCode()
        result = result * 31 + obj.bundle_subscription.hashCode()
        return result * 31 + Objects.hashCode(obj.title)
    }

    override fun write(obj: CurrentSubscriptionAttributes, parcel: Parcel) {
        Serializer.writeBoolean(parcel, obj.affiliate_subscription)
        Serializer.writeBoolean(parcel, obj.bundle_subscription)
        parcel.writeString(obj.title)
    }

    /**
     * Reads in exactly the order write uses; swapping lines here or in write would mix up the two
     * booleans or misalign the title read. A null title stays null; a non-null one is interned.
     */
    override fun read(obj: CurrentSubscriptionAttributes, parcel: Parcel) {
        obj.affiliate_subscription = Serializer.readBoolean(parcel)
        obj.bundle_subscription = Serializer.readBoolean(parcel)
        obj.title = parcel.readString()?.intern()
    }

    override fun toString(obj: CurrentSubscriptionAttributes): String {
        return "{ _class_=ru.valvonex.models.billing.subscription.CurrentSubscriptionAttributes, affiliate_subscription=" +
                "${obj.affiliate_subscription}, bundle_subscription=${obj.bundle_subscription}, title=${obj.title} }"
    }

    /**
     * Returns true only for the three known names after assigning the parsed value; any other name
     * returns false and leaves obj unchanged.
     */
    @Throws(IOException::class)
    override fun read(fieldName: String, obj: CurrentSubscriptionAttributes, json: JsonParser, source: JsonNode?): Boolean {
        when (fieldName) {
            "affiliate_subscription" -> {
                obj.affiliate_subscription = JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "bundle_subscription" -> {
                obj.bundle_subscription = JacksonJsoner.tryParseBoolean(json)
                return true
            }
            "title" -> {
                obj.title = json.valueAsString?.intern()
                return true
            }
        }
        return false
    }

    /**
     * Starts from a fresh instance from create() and copies each field; title is shared by
     * reference, not duplicated.
     */
    override fun clone(source: CurrentSubscriptionAttributes): CurrentSubscriptionAttributes {
        val cloned = create()
        cloned.affiliate_subscription = source.affiliate_subscription
        cloned.bundle_subscription = source.bundle_subscription
        cloned.title = source.title
        return cloned
    }

    /**
     * Lists the three field names comma-separated, in the same order that write and read use.
     */
    override fun getFieldsParameter(): String {
        return "affiliate_subscription,bundle_subscription,title"
    }
}
