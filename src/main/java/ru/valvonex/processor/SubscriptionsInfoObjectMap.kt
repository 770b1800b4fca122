/*
 * Converts SubscriptionsInfo objects to and from a binary Parcel and a JSON stream, and also
 * provides deep-copy, equality, hashing and text output for them. Every method works on the same
 * three fields: general, promoted_subscription_id and subscriptions. The binary read and write
 * methods must visit these fields in the same order, because the Parcel has no field names. The
 * JSON read is different: it sets one field at a time, chosen by the key the caller passes in.
 */
package ru.valvonex.processor

import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.models.billing.IviPurchase
import ru.valvonex.models.billing.subscription.General
import ru.valvonex.models.billing.subscription.SubscriptionsInfo

class SubscriptionsInfoObjectMap() : ObjectMap<SubscriptionsInfo> {
    
    override fun clone(source: SubscriptionsInfo): SubscriptionsInfo {
        val result: SubscriptionsInfo = create()
        // The int is assigned directly, while the nested object and the array go to Copier along
        // with their element class.
        result.general = Copier.cloneObject(source.general, General::class.java)
        result.promoted_subscription_id = source.promoted_subscription_id
        result.subscriptions = Copier.cloneArray(source.subscriptions, IviPurchase::class.java)
        return result
    }
    
    override fun create(): SubscriptionsInfo {
        return SubscriptionsInfo()
    }
    
    override fun createArray(count: Int): Array<SubscriptionsInfo?> = arrayOfNulls(count)
    
    /**
     * Arrays.equals compares the subscriptions element by element using each element's equals, and
     * Objects.equals treats two null general values as equal.
     */
    override fun equals(obj1: SubscriptionsInfo, obj2: SubscriptionsInfo): Boolean {
        return (java.util.Objects.equals(obj1.general, obj2.general) && obj1.promoted_subscription_id == obj2.promoted_subscription_id
                    && java.util.Arrays.equals(obj1.subscriptions, obj2.subscriptions))
    }
    
    override fun getCurrentVersion(): Int {
        return -1327146555
    }
    
    /**
     * This folds the same three fields that equals compares, so equal objects get equal hashes,
     * and the Int arithmetic wraps silently on overflow. For example, with general and
     * subscriptions both null and promoted_subscription_id 5, the steps are 1, then 31, then 966,
     * then 29946.
     */
    override fun hashCode(obj: SubscriptionsInfo): Int {
        var result: Int = 1
        result = 31 * result + (java.util.Objects.hashCode(obj.general))
        result = 31 * result + obj.promoted_subscription_id
        result = 31 * result + (java.util.Arrays.hashCode(obj.subscriptions))
        return result
    }
    
    /**
     * This consumes values in exactly the order write produced them, so reordering either method
     * without the other misaligns every field after the change.
     */
    override fun read(obj: SubscriptionsInfo, parcel: Parcel) {
        obj.general = ru.valvonex.mapping.Serializer.read(parcel, General::class.java)
        obj.promoted_subscription_id = parcel.readInt()
        obj.subscriptions = ru.valvonex.mapping.Serializer.readArray(parcel, IviPurchase::class.java)
    }
    
    override fun toString(obj: SubscriptionsInfo): String {
        val result: StringBuilder = StringBuilder()
        // Objects.toString and Arrays.toString print "null" when general or subscriptions is
        // missing.
        result.append("{ _class_=ru.valvonex.models.billing.subscription.SubscriptionsInfo, general=")
        result.append(java.util.Objects.toString(obj.general))
        result.append(", promoted_subscription_id=")
        result.append(obj.promoted_subscription_id)
        result.append(", subscriptions=")
        result.append(java.util.Arrays.toString(obj.subscriptions))
        result.append(" }")
        return result.toString()
    }
    
    /**
     * Keep this order identical to the binary read above.
     */
    override fun write(obj: SubscriptionsInfo, parcel: Parcel) {
        ru.valvonex.mapping.Serializer.write(parcel, obj.general, General::class.java)
        parcel.writeInt(obj.promoted_subscription_id)
        ru.valvonex.mapping.Serializer.writeArray(parcel, obj.subscriptions, IviPurchase::class.java)
    }
    
    @Throws(java.io.IOException::class)
    override fun read(fieldName: String, obj: SubscriptionsInfo, json: com.fasterxml.jackson.core.JsonParser, source: com.fasterxml.jackson.databind.JsonNode?): Boolean {
        when (fieldName) {
            "general" -> {
                obj.general = ru.valvonex.mapping.JacksonJsoner.readObject(json, source, General::class.java)
                return true
            }

            "promoted_subscription_id" -> {
                obj.promoted_subscription_id = ru.valvonex.mapping.JacksonJsoner.tryParseInteger(json)
                return true
            }

            "subscriptions" -> {
                obj.subscriptions = ru.valvonex.mapping.JacksonJsoner.readArray(json, source, IviPurchase::class.java)
                return true
            }

            else -> return false;
        }
    }
    
    override fun getFieldsParameter(): String {
        // The string is a comma-separated list of paths. A dot steps into a nested object, and
        // hyphens join sibling keys under the same prefix, so
        // "subscriptions.payment_info.ps_icons.32-64" selects two keys under ps_icons.
        return "promoted_subscription_id,general.page_elements.element_type-text-text_type,subscriptions.current_subscription_attributes.affiliate_subscription-bundle_subscription-title,subscriptions.downloadable-expired-finish_time-first_watch_time-id-is_confidence_period-is_overdue-is_preorder-is_trial_active-next_renewal_try_time-object_child_ids-object_id-object_title-object_type-options-ownership_type-product_id-purchase_time-renew_enabled-renew_period_seconds-renewal_initial_period-renewal_price-start_time-status-subscription_ids-trim_subscription_time-update_time-user_id,subscriptions.page_elements.element_type-text-text_type,subscriptions.payment_info.account_id-bank_key-currency-currency_symbol-expires-expiring-price-ps_display_name-ps_key-ps_method-ps_type-renewal_ps_key-renewal_ps_method-title-user_price,subscriptions.payment_info.ps_icons.32-64,subscriptions.previous_subscriptions.object_id-title"
    }
}
