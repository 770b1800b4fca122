/*
 * Tells the mapping layer how to build, copy, compare, hash, print and serialize PurchaseOption
 * instances, one property at a time, over the same 33 properties. JSON input arrives key by key
 * through read(fieldName, ...). That method maps each wire key to a property and reports whether
 * it knew the key, while getFieldsParameter supplies the key list as one string. Binary transport
 * goes through write and read(object, parcel), which walk the properties in one fixed order, so
 * any added, removed or reordered property must change in both at the same position. equals and
 * hashCode look at the same properties so that equal objects share a hash, and the class keeps no
 * state between calls.
 */
package ru.valvonex.processor

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException
import java.util.Arrays
import ru.valvonex.mapping.Copier
import ru.valvonex.mapping.JacksonJsoner
import ru.valvonex.mapping.ObjectMap
import ru.valvonex.mapping.Parcel
import ru.valvonex.mapping.Serializer
import ru.valvonex.models.billing.BillingPurchase
import ru.valvonex.models.billing.ObjectType
import ru.valvonex.models.billing.OwnershipType
import ru.valvonex.models.billing.PaymentOption
import ru.valvonex.models.billing.PriceRanges
import ru.valvonex.models.billing.ProductQuality
import ru.valvonex.models.billing.PurchaseOption
import ru.valvonex.models.billing.UpsalePurchase

/**
 * Has no fields, so one instance can serve every caller without setup or any required order of
 * calls.
 */
class PurchaseOptionObjectMap : ObjectMap<PurchaseOption> {
    /**
     * Returns a fresh PurchaseOption with its default values; clone starts from this object and
     * then overwrites every property.
     */
    override fun create(): PurchaseOption {
        return PurchaseOption()
    }

    /**
     * Every slot starts as null for the caller to fill; a negative count throws
     * NegativeArraySizeException.
     */
    override fun createArray(count: Int): Array<PurchaseOption?> {
        return arrayOfNulls(count)
    }

    /**
     * Produces a new object whose properties are copied in the same order that write uses.
     * Strings, enums, Ints and flags are plain assignments, while the nested objects and the
     * PaymentOption and UpsalePurchase arrays are passed to Copier with their class.
     */
    override fun clone(`object`: PurchaseOption): PurchaseOption {
        val clonedObject: PurchaseOption = create()
        // The nullable Boolean properties are passed with the boxed class,
        // Boolean::class.javaObjectType, rather than the primitive boolean class, because they can
        // hold null.
        clonedObject.affiliate_subscription = Copier.cloneObject(`object`.affiliate_subscription, Boolean::class.javaObjectType)
        clonedObject.billing_purchase = Copier.cloneObject(`object`.billing_purchase, BillingPurchase::class.java)
        // Sharing the String reference with the original is enough, because a String cannot be
        // changed through either object.
        clonedObject.bonus_info = `object`.bonus_info
        clonedObject.bundle_subscription = Copier.cloneObject(`object`.bundle_subscription, Boolean::class.javaObjectType)
        clonedObject.isChangeCard = `object`.isChangeCard
        clonedObject.currency = `object`.currency
        clonedObject.currency_symbol = `object`.currency_symbol
        clonedObject.downloadable = `object`.downloadable
        clonedObject.duration = `object`.duration
        clonedObject.introductory_offer = `object`.introductory_offer
        clonedObject.isLongSubscription = `object`.isLongSubscription
        // copyOf gives the clone its own array, so writing into one object's objectChildIds never
        // changes the other's; a null array stays null through the safe call.
        clonedObject.objectChildIds = `object`.objectChildIds?.let { it.copyOf() }
        clonedObject.object_id = `object`.object_id
        clonedObject.object_title = `object`.object_title
        clonedObject.object_type = `object`.object_type
        clonedObject.option_hash = `object`.option_hash
        clonedObject.ownership_type = `object`.ownership_type
        clonedObject.packageOptionObjectId = `object`.packageOptionObjectId
        clonedObject.packageOptionIdentifier = `object`.packageOptionIdentifier
        clonedObject.packageOptionObjectType = `object`.packageOptionObjectType
        clonedObject.packageOption = `object`.packageOption
        // objectChildIds is the only array copied directly in this method; payment_options and
        // upsale_purchases are handed to Copier.cloneArray with their element class.
        clonedObject.payment_options = Copier.cloneArray(`object`.payment_options, PaymentOption::class.java)
        clonedObject.preorder = `object`.preorder
        clonedObject.price = `object`.price
        // price_ranges, like billing_purchase, is a nested object and goes through
        // Copier.cloneObject.
        clonedObject.price_ranges = Copier.cloneObject(`object`.price_ranges, PriceRanges::class.java)
        clonedObject.product_identifier = `object`.product_identifier
        clonedObject.product_title = `object`.product_title
        clonedObject.quality = `object`.quality
        clonedObject.renew_period_seconds = `object`.renew_period_seconds
        clonedObject.renewal_initial_period = `object`.renewal_initial_period
        clonedObject.renewal_price = `object`.renewal_price
        clonedObject.trial = `object`.trial
        clonedObject.upsale_purchases = Copier.cloneArray(`object`.upsale_purchases, UpsalePurchase::class.java)
        return clonedObject
    }

    /**
     * Compares every property that clone copies. Kotlin == on nullable properties is the null-safe
     * equals, so two nulls match and a null never matches a value. The three arrays use
     * Arrays.equals, which compares element by element: two null arrays are equal, a null array
     * and an empty one are not, and separate arrays holding equal elements in the same order are
     * equal.
     */
    override fun equals(obj1: PurchaseOption, obj2: PurchaseOption): Boolean {
        return ((((obj1.affiliate_subscription == obj2.affiliate_subscription && obj1.billing_purchase == obj2.billing_purchase) && obj1.bonus_info == obj2.bonus_info) && obj1.bundle_subscription == obj2.bundle_subscription) && obj1.isChangeCard == obj2.isChangeCard) && obj1.currency == obj2.currency
                && obj1.currency_symbol == obj2.currency_symbol && obj1.downloadable == obj2.downloadable && obj1.duration == obj2.duration
                && obj1.introductory_offer == obj2.introductory_offer && obj1.isLongSubscription == obj2.isLongSubscription && Arrays.equals(obj1.objectChildIds, obj2.objectChildIds) &&
                obj1.object_id == obj2.object_id && obj1.object_title == obj2.object_title && obj1.object_type == obj2.object_type
                && obj1.option_hash == obj2.option_hash && obj1.ownership_type == obj2.ownership_type && obj1.packageOptionObjectId == obj2.packageOptionObjectId
                && obj1.packageOptionIdentifier == obj2.packageOptionIdentifier && obj1.packageOptionObjectType == obj2.packageOptionObjectType && obj1.packageOption == obj2.packageOption
                && Arrays.equals(obj1.payment_options, obj2.payment_options) && obj1.preorder == obj2.preorder && obj1.price == obj2.price
                && obj1.price_ranges == obj2.price_ranges && obj1.product_identifier == obj2.product_identifier && obj1.product_title == obj2.product_title
                && obj1.quality == obj2.quality && obj1.renew_period_seconds == obj2.renew_period_seconds && obj1.renewal_initial_period == obj2.renewal_initial_period
                && obj1.renewal_price == obj2.renewal_price && obj1.trial == obj2.trial && Arrays.equals(obj1.upsale_purchases, obj2.upsale_purchases)
    }

    /**
     * Folds every property that equals compares into one Int with the multiply-by-31 scheme, so
     * any two objects that equals accepts get the same result. Int overflow simply wraps. Example:
     * with affiliate_subscription and billing_purchase both null, hash goes from 1 to 31*1+0 = 31,
     * then to 31*31+0 = 961.
     */
    override fun hashCode(`object`: PurchaseOption): Int {
        var hash: Int = 1
        hash = 31 * hash + (`object`.affiliate_subscription?.hashCode() ?: 0)
        hash = 31 * hash + (`object`.billing_purchase?.hashCode() ?: 0)
        hash = 31 * hash + (`object`.bonus_info?.hashCode() ?: 0)
        hash = 31 * hash + (`object`.bundle_subscription?.hashCode() ?: 0)
        // 1231 and 1237 are the values java.lang.Boolean.hashCode gives for true and false, so a
        // flag adds what a boxed Boolean would.
        hash = 31 * hash + if (`object`.isChangeCard) 1231 else 1237
        hash = 31 * hash + (`object`.currency?.hashCode() ?: 0)
        hash = 31 * hash + (`object`.currency_symbol?.hashCode() ?:0 )
        hash = 31 * hash + if (`object`.downloadable) 1231 else 1237
        // Int properties are added as they are, since an Int's own hash is its value.
        hash = 31 * hash + `object`.duration
        hash = 31 * hash + if (`object`.introductory_offer) 1231 else 1237
        hash = 31 * hash + if (`object`.isLongSubscription) 1231 else 1237
        // Hashes the elements rather than the array identity, matching Arrays.equals in equals;
        // two separately read arrays with the same ids hash alike, and a null array adds 0.
        hash = 31 * hash + (`object`.objectChildIds?.contentHashCode() ?:0 )
        hash = 31 * hash + `object`.object_id
        hash = 31 * hash + (`object`.object_title?.hashCode() ?: 0)
        hash = 31 * hash + (`object`.object_type?.hashCode()?:0 )
        hash = 31 * hash + (`object`.option_hash?.hashCode() ?:0 )
        hash = 31 * hash + (`object`.ownership_type?.hashCode() ?:0 )
        hash = 31 * hash + `object`.packageOptionObjectId
        hash = 31 * hash + (`object`.packageOptionIdentifier?.hashCode() ?:0 )
        hash = 31 * hash + (`object`.packageOptionObjectType?.hashCode() ?:0 )
        hash = 31 * hash + if (`object`.packageOption) 1231 else 1237
        // The arrays of nested objects also use contentHashCode, which relies on each element's
        // own hashCode.
        hash = 31 * hash + (`object`.payment_options?.contentHashCode() ?:0 )
        hash = 31 * hash + if (`object`.preorder) 1231 else 1237
        hash = 31 * hash + (`object`.price?.hashCode()?:0 )
        hash = 31 * hash + (`object`.price_ranges?.hashCode() ?: 0 )
        hash = 31 * hash + (`object`.product_identifier?.hashCode() ?: 0)
        hash = 31 * hash + (`object`.product_title?.hashCode() ?:0 )
        hash = 31 * hash + (`object`.quality?.hashCode() ?:0 )
        hash = 31 * hash + `object`.renew_period_seconds
        hash = 31 * hash + `object`.renewal_initial_period
        hash = 31 * hash + (`object`.renewal_price?.hashCode() ?:0 )
        hash = 31 * hash + if (`object`.trial) 1231 else 1237
        hash = 31 * hash + (`object`.upsale_purchases?.contentHashCode() ?: 0)
        return hash
    }

    /**
     * Output starts with "{ _class_=ru.valvonex.models.billing.PurchaseOption" and lists each field as
     * ", name=value" in the same order as clone.
     */
    override fun toString(`object`: PurchaseOption): String {
        // A single builder collects all the pieces, so the text is assembled once at the end.
        val stringBuilder: StringBuilder = StringBuilder()
        stringBuilder.append("{ _class_=ru.valvonex.models.billing.PurchaseOption")
        stringBuilder.append(", affiliate_subscription=").append(`object`.affiliate_subscription)
        stringBuilder.append(", billing_purchase=").append(`object`.billing_purchase)
        stringBuilder.append(", bonus_info=").append(`object`.bonus_info)
        stringBuilder.append(", bundle_subscription=").append(`object`.bundle_subscription)
        stringBuilder.append(", isChangeCard=").append(`object`.isChangeCard)
        stringBuilder.append(", currency=").append(`object`.currency)
        stringBuilder.append(", currency_symbol=").append(`object`.currency_symbol)
        stringBuilder.append(", downloadable=").append(`object`.downloadable)
        stringBuilder.append(", duration=").append(`object`.duration)
        stringBuilder.append(", introductory_offer=").append(`object`.introductory_offer)
        stringBuilder.append(", isLongSubscription=").append(`object`.isLongSubscription)
        // Arrays.toString prints the elements in brackets, for example [3, 7], and prints null for
        // a null array.
        stringBuilder.append(", objectChildIds=").append(Arrays.toString(`object`.objectChildIds))
        stringBuilder.append(", object_id=").append(`object`.object_id)
        stringBuilder.append(", object_title=").append(`object`.object_title)
        stringBuilder.append(", object_type=").append(`object`.object_type)
        stringBuilder.append(", option_hash=").append(`object`.option_hash)
        stringBuilder.append(", ownership_type=").append(`object`.ownership_type)
        stringBuilder.append(", packageOptionObjectId=").append(`object`.packageOptionObjectId)
        stringBuilder.append(", packageOptionIdentifier=").append(`object`.packageOptionIdentifier)
        stringBuilder.append(", packageOptionObjectType=").append(`object`.packageOptionObjectType)
        stringBuilder.append(", packageOption=").append(`object`.packageOption)
        // Elements are printed through their own toString inside brackets; the null check writes
        // the text null when the array is missing.
        stringBuilder.append(", payment_options=").append(if(`object`.payment_options == null) "null" else Arrays.toString(`object`.payment_options))
        stringBuilder.append(", preorder=").append(`object`.preorder)
        stringBuilder.append(", price=").append(`object`.price)
        stringBuilder.append(", price_ranges=").append(`object`.price_ranges)
        stringBuilder.append(", product_identifier=").append(`object`.product_identifier)
        stringBuilder.append(", product_title=").append(`object`.product_title)
        stringBuilder.append(", quality=").append(`object`.quality)
        stringBuilder.append(", renew_period_seconds=").append(`object`.renew_period_seconds)
        stringBuilder.append(", renewal_initial_period=").append(`object`.renewal_initial_period)
        stringBuilder.append(", renewal_price=").append(`object`.renewal_price)
        stringBuilder.append(", trial=").append(`object`.trial)
        stringBuilder.append(", upsale_purchases=").append(if(`object`.upsale_purchases == null) "null" else Arrays.toString(`object`.upsale_purchases))
        // Closes the brace opened by the class marker, with a space before it to match the one
        // after the opening brace.
        stringBuilder.append(" }")
        return stringBuilder.toString()
    }

    /**
     * Returns the same fixed number on every call; nothing else in this class reads it.
     */
    override fun getCurrentVersion(): Int {
        return 1571420397
    }

    /**
     * Handles one JSON key whose value is the parser's current token. It stores that value and
     * returns true, or returns false for any key it does not know, without touching the parser.
     * Keys must match exactly, and several differ from the property names: change_card feeds
     * isChangeCard, long_subscription feeds isLongSubscription, upsale_from_purchases feeds
     * upsale_purchases, and the package_object_* keys feed packageOptionObjectId,
     * packageOptionIdentifier and packageOptionObjectType. A repeated key overwrites the earlier
     * value.
     */
    @Throws(IOException::class)
    override fun read(fieldName: String, `object`: PurchaseOption, parser: JsonParser, rootNode: JsonNode?): Boolean {
        when (fieldName) {
            "upsale_from_purchases" -> {
                // Arrays and nested objects are read with rootNode as well as the parser, while
                // scalar keys use the parser alone.
                `object`.upsale_purchases = JacksonJsoner.readArray(parser, rootNode, UpsalePurchase::class.java)
                return true
            }

            "package_object_type" -> {
                // getValueAsString gives null for a JSON null, and the safe call keeps that null
                // instead of calling intern on it. Interning makes equal texts across many options
                // share one String instance.
                `object`.packageOptionObjectType = parser.getValueAsString()?.intern()
                return true
            }

            "duration" -> {
                // Numbers go through JacksonJsoner.tryParseInteger into the Int properties, which
                // hashCode and write treat as never null.
                `object`.duration = JacksonJsoner.tryParseInteger(parser)
                return true
            }

            "affiliate_subscription" -> {
                // Nullable Boolean properties use readObject with the boxed class, unlike the
                // plain flags, which use tryParseBoolean.
                `object`.affiliate_subscription = JacksonJsoner.readObject(parser, rootNode, Boolean::class.javaObjectType)
                return true
            }

            "package_object_identifier" -> {
                `object`.packageOptionIdentifier = parser.getValueAsString()?.intern()
                return true
            }

            "price_ranges" -> {
                `object`.price_ranges = JacksonJsoner.readObject(parser, rootNode, PriceRanges::class.java)
                return true
            }

            "introductory_offer" -> {
                `object`.introductory_offer = JacksonJsoner.tryParseBoolean(parser)
                return true
            }

            "change_card" -> {
                `object`.isChangeCard = JacksonJsoner.tryParseBoolean(parser)
                return true
            }

            "object_id" -> {
                `object`.object_id = JacksonJsoner.tryParseInteger(parser)
                return true
            }

            "product_identifier" -> {
                `object`.product_identifier = parser.getValueAsString()?.intern()
                return true
            }

            "preorder" -> {
                `object`.preorder = JacksonJsoner.tryParseBoolean(parser)
                return true
            }

            "object_type" -> {
                // Enums are read from the value's text and resolved by JacksonJsoner.readEnum
                // against the enum class given; quality and ownership_type work the same way.
                `object`.object_type = JacksonJsoner.readEnum(parser.getValueAsString(), ObjectType::class.java)
                return true
            }

            "object_title" -> {
                `object`.object_title = parser.getValueAsString()?.intern()
                return true
            }

            "renewal_price" -> {
                `object`.renewal_price = parser.getValueAsString()?.intern()
                return true
            }

            "object_child_ids" -> {
                // object_child_ids is read as a whole int array in one call, not element by
                // element here.
                `object`.objectChildIds = JacksonJsoner.readIntArray(parser)
                return true
            }

            "ownership_type" -> {
                `object`.ownership_type = JacksonJsoner.readEnum(parser.getValueAsString(), OwnershipType::class.java)
                return true
            }

            "long_subscription" -> {
                `object`.isLongSubscription = JacksonJsoner.tryParseBoolean(parser)
                return true
            }

            "option_hash" -> {
                `object`.option_hash = parser.getValueAsString()?.intern()
                return true
            }

            "bundle_subscription" -> {
                `object`.bundle_subscription = JacksonJsoner.readObject(parser, rootNode, Boolean::class.javaObjectType)
                return true
            }

            "billing_purchase" -> {
                `object`.billing_purchase = JacksonJsoner.readObject(parser, rootNode, BillingPurchase::class.java)
                return true
            }

            "package_option" -> {
                `object`.packageOption = JacksonJsoner.tryParseBoolean(parser)
                return true
            }

            "price" -> {
                `object`.price = parser.getValueAsString()?.intern()
                return true
            }

            "trial" -> {
                `object`.trial = JacksonJsoner.tryParseBoolean(parser)
                return true
            }

            "renew_period_seconds" -> {
                `object`.renew_period_seconds = JacksonJsoner.tryParseInteger(parser)
                return true
            }

            "payment_options" -> {
                `object`.payment_options = JacksonJsoner.readArray(parser, rootNode, PaymentOption::class.java)
                return true
            }

            "currency" -> {
                `object`.currency = parser.getValueAsString()?.intern()
                return true
            }

            "quality" -> {
                `object`.quality = JacksonJsoner.readEnum(parser.getValueAsString(), ProductQuality::class.java)
                return true
            }

            "currency_symbol" -> {
                `object`.currency_symbol = parser.getValueAsString()?.intern()
                return true
            }

            "downloadable" -> {
                `object`.downloadable = JacksonJsoner.tryParseBoolean(parser)
                return true
            }

            "product_title" -> {
                `object`.product_title = parser.getValueAsString()?.intern()
                return true
            }

            "renewal_initial_period" -> {
                `object`.renewal_initial_period = JacksonJsoner.tryParseInteger(parser)
                return true
            }

            "bonus_info" -> {
                `object`.bonus_info = parser.getValueAsString()?.intern()
                return true
            }

            "package_object_id" -> {
                `object`.packageOptionObjectId = JacksonJsoner.tryParseInteger(parser)
                return true
            }
        }
        // Reached only when no branch matched, because every branch returns true itself.
        return false
    }

    /**
     * Gives the JSON keys as one comma-separated string, using the wire names, such as
     * upsale_from_purchases, rather than the property names. Entries with dots name keys inside
     * nested values, and a last segment joined by hyphens names several sibling keys, so
     * price_ranges.price.max-min stands for max and min under price_ranges.price.
     */
    override fun getFieldsParameter(): String {
        return "affiliate_subscription,bonus_info,bundle_subscription,change_card,currency,currency_symbol,downloadable,duration,introductory_offer,long_subscription,object_child_ids,object_id,object_title,object_type,option_hash,ownership_type,package_object_id,package_object_identifier,package_object_type,package_option,preorder,price,product_identifier,product_title,quality,renew_period_seconds,renewal_initial_period,renewal_price,trial,payment_options.currency-currency_symbol-discount_program_id-discount_program_title-personal_account_price-price-ps_display_name-ps_key-ps_method-purchase_params-user_price-user_renewal_price,payment_options.payment_system_account.bank_key-expires-expiring-id-last_successful_payment_time-ps_key-ps_title-ps_type-title,price_ranges.currency-discount_on_cheapest_price,price_ranges.price.max-min,price_ranges.user_price.max-min,upsale_from_purchases.id-object_id-object_title"
    }

    /**
     * Writes the 33 values in a fixed order, with no keys written here. read(object, parcel) must
     * therefore take them back in exactly this order with the matching call for each type, or
     * every later value shifts.
     */
    override fun write(`object`: PurchaseOption, parcel: Parcel) {
        // Nullable Booleans and nested objects go through Serializer.write with their class, while
        // strings and Ints are written straight to the parcel.
        Serializer.write(parcel, `object`.affiliate_subscription, Boolean::class.javaObjectType)
        Serializer.write(parcel, `object`.billing_purchase, BillingPurchase::class.java)
        parcel.writeString(`object`.bonus_info)
        Serializer.write(parcel, `object`.bundle_subscription, Boolean::class.javaObjectType)
        // Plain flags use Serializer.writeBoolean, which Serializer.readBoolean reads back at the
        // same position.
        Serializer.writeBoolean(parcel, `object`.isChangeCard)
        parcel.writeString(`object`.currency)
        parcel.writeString(`object`.currency_symbol)
        Serializer.writeBoolean(parcel, `object`.downloadable)
        parcel.writeInt(`object`.duration)
        Serializer.writeBoolean(parcel, `object`.introductory_offer)
        Serializer.writeBoolean(parcel, `object`.isLongSubscription)
        // Arrays and enums each have a dedicated Serializer call, paired with the matching
        // readIntArray, readArray or readEnum call in read(object, parcel).
        Serializer.writeIntArray(parcel, `object`.objectChildIds)
        parcel.writeInt(`object`.object_id)
        parcel.writeString(`object`.object_title)
        Serializer.writeEnum(parcel, `object`.object_type)
        parcel.writeString(`object`.option_hash)
        Serializer.writeEnum(parcel, `object`.ownership_type)
        parcel.writeInt(`object`.packageOptionObjectId)
        parcel.writeString(`object`.packageOptionIdentifier)
        parcel.writeString(`object`.packageOptionObjectType)
        Serializer.writeBoolean(parcel, `object`.packageOption)
        Serializer.writeArray(parcel, `object`.payment_options, PaymentOption::class.java)
        Serializer.writeBoolean(parcel, `object`.preorder)
        parcel.writeString(`object`.price)
        Serializer.write(parcel, `object`.price_ranges, PriceRanges::class.java)
        parcel.writeString(`object`.product_identifier)
        parcel.writeString(`object`.product_title)
        Serializer.writeEnum(parcel, `object`.quality)
        parcel.writeInt(`object`.renew_period_seconds)
        parcel.writeInt(`object`.renewal_initial_period)
        parcel.writeString(`object`.renewal_price)
        Serializer.writeBoolean(parcel, `object`.trial)
        // upsale_purchases is the last value written, so the parcel read must also end with it.
        Serializer.writeArray(parcel, `object`.upsale_purchases, UpsalePurchase::class.java)
    }

    /**
     * Fills an existing object, such as one from create, by reading values in the order write put
     * them down. Each line here pairs with the line at the same position in write.
     */
    override fun read(`object`: PurchaseOption, parcel: Parcel) {
        // The class passed must match the one given to Serializer.write for the same position.
        `object`.affiliate_subscription = Serializer.read(parcel, Boolean::class.javaObjectType)
        `object`.billing_purchase = Serializer.read(parcel, BillingPurchase::class.java)
        // Strings from the parcel are interned as in the JSON path, and a null string stays null.
        `object`.bonus_info = parcel.readString()?.intern()
        `object`.bundle_subscription = Serializer.read(parcel, Boolean::class.javaObjectType)
        `object`.isChangeCard = Serializer.readBoolean(parcel)
        `object`.currency = parcel.readString()?.intern()
        `object`.currency_symbol = parcel.readString()?.intern()
        `object`.downloadable = Serializer.readBoolean(parcel)
        // Ints are read raw, matching the parcel.writeInt calls in write.
        `object`.duration = parcel.readInt()
        `object`.introductory_offer = Serializer.readBoolean(parcel)
        `object`.isLongSubscription = Serializer.readBoolean(parcel)
        `object`.objectChildIds = Serializer.readIntArray(parcel)
        `object`.object_id = parcel.readInt()
        `object`.object_title = parcel.readString()?.intern()
        `object`.object_type = Serializer.readEnum(parcel, ObjectType::class.java)
        `object`.option_hash = parcel.readString()?.intern()
        `object`.ownership_type = Serializer.readEnum(parcel, OwnershipType::class.java)
        `object`.packageOptionObjectId = parcel.readInt()
        `object`.packageOptionIdentifier = parcel.readString()?.intern()
        `object`.packageOptionObjectType = parcel.readString()?.intern()
        `object`.packageOption = Serializer.readBoolean(parcel)
        // The element classes passed here must match the ones given to Serializer.writeArray.
        `object`.payment_options = Serializer.readArray(parcel, PaymentOption::class.java)
        `object`.preorder = Serializer.readBoolean(parcel)
        `object`.price = parcel.readString()?.intern()
        `object`.price_ranges = Serializer.read(parcel, PriceRanges::class.java)
        `object`.product_identifier = parcel.readString()?.intern()
        `object`.product_title = parcel.readString()?.intern()
        `object`.quality = Serializer.readEnum(parcel, ProductQuality::class.java)
        `object`.renew_period_seconds = parcel.readInt()
        `object`.renewal_initial_period = parcel.readInt()
        `object`.renewal_price = parcel.readString()?.intern()
        `object`.trial = Serializer.readBoolean(parcel)
        `object`.upsale_purchases = Serializer.readArray(parcel, UpsalePurchase::class.java)
    }
}
