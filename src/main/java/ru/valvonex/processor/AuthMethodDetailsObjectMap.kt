/*
 * Converts AuthMethodDetails, which holds an IviPurchase subscription and an ExternalTokenDetails
 * token, between object, Parcel and JSON forms, and provides copy, equality, hash and text form
 * through ObjectMap. Both nested values are handed to shared helpers with their class given
 * explicitly: Copier for cloning, Serializer for the Parcel and JacksonJsoner for JSON. The Parcel
 * write and read process subscription before token and must keep that order.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.auth.AuthMethodDetails
import ru.valvonex.models.auth.ExternalTokenDetails
import ru.valvonex.models.billing.IviPurchase
import java.io.IOException
import java.util.Objects

class AuthMethodDetailsObjectMap : ObjectMap<AuthMethodDetails> {
    /**
     * Neither nested reference is reused directly; both pass through Copier.cloneObject with their
     * class.
     */
    override fun clone(source: AuthMethodDetails): AuthMethodDetails {
        val result = AuthMethodDetails()
        result.subscription = Copier.cloneObject(source.subscription, IviPurchase::class.java)
        result.token = Copier.cloneObject(source.token, ExternalTokenDetails::class.java)
        return result
    }

    override fun create(): AuthMethodDetails {
        return AuthMethodDetails()
    }

    override fun createArray(count: Int): Array<AuthMethodDetails?> {
        return arrayOfNulls(count)
    }

    override fun equals(obj1: AuthMethodDetails, obj2: AuthMethodDetails): Boolean {
        return Objects.equals(obj1.subscription, obj2.subscription) &&
                Objects.equals(obj1.token, obj2.token)
    }

    /**
     * With both fields null the result is 31 * 31 = 961. Otherwise the hash rests on the nested
     * objects' own hashCode, so those types must hash consistently with their equals.
     */
    override fun hashCode(obj: AuthMethodDetails): Int {
        var hash = 1
        hash = 31 * hash + Objects.hashCode(obj.subscription)
        hash = 31 * hash + Objects.hashCode(obj.token)
        return hash
    }

    override fun read(obj: AuthMethodDetails, parcel: Parcel) {
        obj.subscription = Serializer.read(parcel, IviPurchase::class.java)
        obj.token = Serializer.read(parcel, ExternalTokenDetails::class.java)
    }

    override fun getFieldsParameter(): String? {
        // A comma-separated list of dotted paths rooted at subscription and token, the same two
        // keys the JSON read accepts. Several names are grouped under one dotted prefix by joining
        // them with hyphens, as in subscription.payment_info.ps_icons.32-64.
        return "subscription.current_subscription_attributes.affiliate_subscription-bundle_subscription-title,subscription.downloadable-expired-finish_time-first_watch_time-id-is_confidence_period-is_overdue-is_preorder-is_trial_active-next_renewal_try_time-object_child_ids-object_id-object_title-object_type-options-ownership_type-product_id-purchase_time-renew_enabled-renew_period_seconds-renewal_initial_period-renewal_price-start_time-status-subscription_ids-trim_subscription_time-update_time-user_id,subscription.page_elements.element_type-text-text_type,subscription.payment_info.account_id-bank_key-currency-currency_symbol-expires-expiring-price-ps_display_name-ps_key-ps_method-ps_type-renewal_ps_key-renewal_ps_method-title-user_price,subscription.payment_info.ps_icons.32-64,subscription.previous_subscriptions.object_id-title,token.type-value"
    }

    override fun getCurrentVersion(): Int {
        return -1563038756
    }

    @Throws(IOException::class)
    override fun read(fieldName: String, obj: AuthMethodDetails, json: JsonParser, source: JsonNode?): Boolean {
        // readObject gets both the parser and the optional source node along with the target
        // class. Any name other than subscription or token returns false and leaves obj unchanged.
        when (fieldName) {
            "subscription" -> obj.subscription = JacksonJsoner.readObject(json, source, IviPurchase::class.java)
            "token" -> obj.token = JacksonJsoner.readObject(json, source, ExternalTokenDetails::class.java)
            else -> return false
        }
        return true
    }

    override fun toString(obj: AuthMethodDetails): String {
        return "{ _class_=ru.valvonex.models.auth.AuthMethodDetails, subscription=${obj.subscription}, token=${obj.token} }"
    }

    override fun write(obj: AuthMethodDetails, parcel: Parcel) {
        Serializer.write(parcel, obj.subscription, IviPurchase::class.java)
        Serializer.write(parcel, obj.token, ExternalTokenDetails::class.java)
    }
}
