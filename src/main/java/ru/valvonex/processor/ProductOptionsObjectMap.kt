/*
 * Maps ProductOptions, which holds one nested price-range object and two arrays, for cloning,
 * equality, hashing, debug text, Parcel round trips and JSON parsing. Nested values are not built
 * here. They are handed to Copier, Serializer and JacksonJsoner together with their class. Arrays
 * are compared, hashed and printed element by element through java.util.Arrays rather than by
 * reference. The Parcel writer and reader must keep the order price_ranges, purchase_options,
 * purchases.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode

import java.io.IOException
import java.util.Arrays
import java.util.Objects

import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.billing.IviPurchase
import ru.valvonex.models.billing.PriceRanges
import ru.valvonex.models.billing.ProductOptions
import ru.valvonex.models.billing.PurchaseOption

class ProductOptionsObjectMap : ObjectMap<ProductOptions> {
    override fun clone(source: ProductOptions): ProductOptions {
        val dest = create()
        // Nested values are passed to Copier with their class rather than being assigned directly
        // from the source.
        dest.price_ranges = Copier.cloneObject(source.price_ranges, PriceRanges::class.java)
        dest.purchase_options = Copier.cloneArray(source.purchase_options, PurchaseOption::class.java)
        dest.purchases = Copier.cloneArray(source.purchases, IviPurchase::class.java)
        return dest
    }

    override fun create(): ProductOptions {
        return ProductOptions()
    }

    override fun createArray(count: Int): Array<ProductOptions?> {
        return arrayOfNulls<ProductOptions>(count)
    }

    override fun equals(obj1: ProductOptions, obj2: ProductOptions): Boolean {
        // Arrays.equals checks lengths and then compares elements pairwise with their equals. Two
        // null arrays count as equal, but a null array and an empty one do not.
        return (Objects.equals(obj1.price_ranges, obj2.price_ranges)
                && Arrays.equals(obj1.purchase_options, obj2.purchase_options)
                && Arrays.equals(obj1.purchases, obj2.purchases))
    }

    override fun hashCode(obj: ProductOptions): Int {
        // Objects.hashCode and Arrays.hashCode both give 0 for null. With all three fields null,
        // the hash is (0+31)*31 = 961, then 961*31 = 29791, then 29791 + 0.
        var hash = (Objects.hashCode(obj.price_ranges) + 31) * 31
        hash = (hash + Arrays.hashCode(obj.purchase_options)) * 31
        return hash + Arrays.hashCode(obj.purchases)
    }

    override fun read(obj: ProductOptions, parcel: Parcel) {
        // Reads in exactly the order that write emits. Swapping any two lines here would misalign
        // every later value in the Parcel.
        obj.price_ranges = Serializer.read(parcel, PriceRanges::class.java)
        obj.purchase_options = Serializer.readArray(parcel, PurchaseOption::class.java)
        obj.purchases = Serializer.readArray(parcel, IviPurchase::class.java)
    }

    override fun toString(obj: ProductOptions): String {
        val sb = StringBuilder()
        sb.append("{ _class_=ru.valvonex.models.billing.")
                .append("ProductOptions")

        sb.append(", price_ranges=")
        sb.append(Objects.toString(obj.price_ranges))
        sb.append(", purchase_options=")
        // Arrays.toString prints a bracketed list of the elements, or "null" for a null array.
        sb.append(Arrays.toString(obj.purchase_options))
        sb.append(", purchases=")
        sb.append(Arrays.toString(obj.purchases))
        sb.append(" }")
        return sb.toString()
    }

    override fun write(obj: ProductOptions, parcel: Parcel) {
        Serializer.write(parcel, obj.price_ranges, PriceRanges::class.java)
        Serializer.writeArray(parcel, obj.purchase_options, PurchaseOption::class.java)
        Serializer.writeArray(parcel, obj.purchases, IviPurchase::class.java)
    }

    @Throws(IOException::class)
    override fun read(fieldName: String, obj: ProductOptions, json: JsonParser, source: JsonNode?): Boolean {
        when (fieldName) {
            "price_ranges" -> obj.price_ranges = JacksonJsoner.readObject(json, source, PriceRanges::class.java)
            "purchase_options" -> obj.purchase_options = JacksonJsoner.readArray(json, source, PurchaseOption::class.java)
            "purchases" -> obj.purchases = JacksonJsoner.readArray(json, source, IviPurchase::class.java)
            else -> return false
        }
        return true
    }

    override fun getCurrentVersion(): Int {
        return 1774855910
    }

    override fun getFieldsParameter(): String {
        // Entries are separated by commas. Dots step into nested objects, and hyphens join sibling
        // leaf names, so "price_ranges.price.max-min" names max and min under price_ranges.price.
        // The paths go deeper than the three fields this map reads and also cover the fields of
        // the nested types.
        return "price_ranges.currency-discount_on_cheapest_price,price_ranges.price.max-min,price_ranges.user_price.max-min,purchase_options.affiliate_subscription-bonus_info-bundle_subscription-change_card-currency-currency_symbol-downloadable-duration-introductory_offer-long_subscription-object_child_ids-object_id-object_title-object_type-option_hash-ownership_type-package_object_id-package_object_identifier-package_object_type-package_option-preorder-price-product_identifier-product_title-quality-renew_period_seconds-renewal_initial_period-renewal_price-trial,purchase_options.payment_options.currency-currency_symbol-discount_program_id-discount_program_title-personal_account_price-price-ps_display_name-ps_key-ps_method-purchase_params-user_price-user_renewal_price,purchase_options.payment_options.payment_system_account.bank_key-expires-expiring-id-last_successful_payment_time-ps_key-ps_title-ps_type-title,purchase_options.price_ranges.currency-discount_on_cheapest_price,purchase_options.price_ranges.price.max-min,purchase_options.price_ranges.user_price.max-min,purchase_options.upsale_from_purchases.id-object_id-object_title,purchases.current_subscription_attributes.affiliate_subscription-bundle_subscription-title,purchases.downloadable-expired-finish_time-first_watch_time-id-is_confidence_period-is_overdue-is_preorder-is_trial_active-next_renewal_try_time-object_child_ids-object_id-object_title-object_type-options-ownership_type-product_id-purchase_time-renew_enabled-renew_period_seconds-renewal_initial_period-renewal_price-start_time-status-subscription_ids-trim_subscription_time-update_time-user_id,purchases.page_elements.element_type-text-text_type,purchases.payment_info.account_id-bank_key-currency-currency_symbol-expires-expiring-price-ps_display_name-ps_key-ps_method-ps_type-renewal_ps_key-renewal_ps_method-title-user_price,purchases.payment_info.ps_icons.32-64,purchases.previous_subscriptions.object_id-title"
    }

}
