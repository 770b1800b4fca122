/*
 * Describes one purchasable offer: its object, ownership, quality, prices and the payment options
 * a buyer can pick from. Lookups by PsMethod and by PsKey filter payment_options once and keep the
 * result in two EnumMap caches, so every later query for the same method or key returns the same
 * list. Sorting reads the price through price_ranges, while per-method and cheapest-option choices
 * read each PaymentOption's user_price. Equality and hashing prefer option_hash and fall back to
 * the type, ownership and quality fields.
 */
package ru.valvonex.models.billing;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.models.content.ContentPaidType;
import ru.valvonex.processor.Value;
import ru.valvonex.utils.ArrayUtils;
import ru.valvonex.utils.ParseUtils;

public final class PurchaseOption extends BaseValue implements IPurchaseItem, Comparable<PurchaseOption> {

    private static final String OBJECT_ID = "object_id";
    private static final String OBJECT_TYPE = "object_type";
    private static final String OWNERSHIP_TYPE = "ownership_type";
    private static final String PRODUCT_IDENTIFIER = "product_identifier";
    private static final String QUALITY = "quality";
    private static final String PAYMENT_OPTIONS = "payment_options";
    private static final String DURATION = "duration";
    private static final String RENEWAL_PRICE = "renewal_price";
    private static final String BONUS_INFO = "bonus_info";
    private static final String CURRENCY = "currency";
    private static final String PRICE = "price";
    private static final String CURRENCY_SYMBOL = "currency_symbol";
    private static final String OPTION_HASH = "option_hash";
    private static final String PREORDER = "preorder";
    private static final String INTRODUCTORY_OFFER = "introductory_offer";
    private static final String RENEWAL_INITIAL_PERIOD = "renewal_initial_period";
    private static final String UPSALE_FROM_PURCHASES = "upsale_from_purchases";
    private static final String CHANGE_CARD = "change_card";
    private static final String LONG_SUBSCRIPTION = "long_subscription";
    private static final String TRIAL = "trial";
    private static final String DOWNLOADABLE = "downloadable";
    private static final String OBJECT_CHILD_IDS = "object_child_ids";
    private static final String PACKAGE_OPTION = "package_option";
    private static final String PACKAGE_OPTION_OBJECT_TYPE = "package_object_type";
    private static final String PACKAGE_OPTION_OBJECT_ID = "package_object_id";
    private static final String PACKAGE_OPTION_IDENTIFIER = "package_object_identifier";
    private static final String OBJECT_TITLE = "object_title";
    private static final String PRODUCT_TITLE = "product_title";
    private static final String PRICE_RANGES = "price_ranges";
    private static final String BUNDLE_SUBSCRIPTION = "bundle_subscription";
    private static final String AFFILIATE_SUBSCRIPTION = "affiliate_subscription";
    private static final String RENEW_PERIOD_SECONDS = "renew_period_seconds";

    @Value(jsonKey = OBJECT_ID)
    public int object_id;

    @Value(jsonKey = OBJECT_TYPE)
    public ObjectType object_type;

    @Value(jsonKey = OWNERSHIP_TYPE)
    public OwnershipType ownership_type;

    @Value(jsonKey = PRODUCT_IDENTIFIER)
    public String product_identifier;

    @Value(jsonKey = QUALITY)
    public ProductQuality quality;

    /**
     * Варианты способа оплаты
     */
    @Value(jsonKey = PAYMENT_OPTIONS)
    public PaymentOption[] payment_options;

    @Value(jsonKey = DURATION)
    public int duration;

    @Value(jsonKey = RENEWAL_PRICE)
    public String renewal_price;

    @Value(jsonKey = BONUS_INFO)
    public String bonus_info;

    @Value(jsonKey = CURRENCY)
    public String currency;

    @Value(jsonKey = PRICE)
    public String price;

    @Value(jsonKey = CURRENCY_SYMBOL)
    public String currency_symbol;

    /**
     * String to be able to compare options for equality
     */
    @Value(jsonKey = OPTION_HASH)
    public String option_hash;

    @Value(jsonKey = PREORDER)
    public boolean preorder;

    @Value(jsonKey = INTRODUCTORY_OFFER)
    public boolean introductory_offer;

    /**
     * время до списания в секундах
     */
    @Value(jsonKey = RENEWAL_INITIAL_PERIOD)
    public int renewal_initial_period;

    @Value(jsonKey = UPSALE_FROM_PURCHASES)
    public UpsalePurchase[] upsale_purchases;

    @Value(jsonKey = CHANGE_CARD)
    public boolean isChangeCard;

    @Value(jsonKey = LONG_SUBSCRIPTION)
    public boolean isLongSubscription;

    @Value(jsonKey = TRIAL)
    public boolean trial;

    @Value(jsonKey = DOWNLOADABLE)
    public boolean downloadable;

    @Value(jsonKey = OBJECT_CHILD_IDS)
    public int[] objectChildIds;

    @Value(jsonKey = PACKAGE_OPTION)
    public boolean packageOption;

    @Value(jsonKey = PACKAGE_OPTION_OBJECT_TYPE)
    public String packageOptionObjectType;

    @Value(jsonKey = PACKAGE_OPTION_OBJECT_ID)
    public int packageOptionObjectId;

    @Value(jsonKey = PACKAGE_OPTION_IDENTIFIER)
    public String packageOptionIdentifier;

    @Value(jsonKey = OBJECT_TITLE)
    public String object_title;

    @Value(jsonKey = PRODUCT_TITLE)
    public String product_title;

    @Value(jsonKey = PRICE_RANGES)
    public PriceRanges price_ranges;

    /**
     * Boxed, so it can also be null, which the primitive boolean flags above cannot.
     */
    @Value(jsonKey = BUNDLE_SUBSCRIPTION)
    public Boolean bundle_subscription;

    @Value(jsonKey = AFFILIATE_SUBSCRIPTION)
    public Boolean affiliate_subscription;

    /**
     * Carries no JSON key here; setPurchase assigns it and getPurchase returns it.
     */
    @Value
    public BillingPurchase billing_purchase;

    //for package option;
    public PurchaseOption packagePurchaseOption;

    /**
     * Интервал между списаниями в секундах
     */
    @Value(jsonKey = RENEW_PERIOD_SECONDS)
    public int renew_period_seconds;

    /**
     * Cache of payment_options split by ps_method. Each entry is filled on the first lookup for
     * that method and never rebuilt, so payment_options must be final before that lookup.
     */
    private final EnumMap<PsMethod, List<PaymentOption>> mPsMethodListEnumMap = new EnumMap<>(PsMethod.class);
    /**
     * Same kind of cache keyed by PsKey, holding only options whose method is EXTERNAL.
     */
    private final EnumMap<PsKey, List<PaymentOption>> mPsKeyListEnumMap = new EnumMap<>(PsKey.class);

    /**
     * Custom purchase parameters come from the first ANDROID payment option, or are null when
     * there is none.
     */
    @Override
    public Map<String, String> getCustomParams() {
        return getCustomParams(PsMethod.ANDROID);
    }

    /**
     * Returns the first cached EXTERNAL option for this key, or null when that list is empty.
     */
    public PaymentOption getPaymentOption(PsKey psKey) {
        final List<PaymentOption> options = getPaymentOptions(psKey);
        return options.isEmpty() ? null : options.get(0);
    }

    /**
     * A null payment_options still stores an empty list, so a later assignment to payment_options
     * is not seen for keys already looked up. Callers get the cached list itself, so changing it
     * changes what later calls return.
     */
    public List<PaymentOption> getPaymentOptions(PsKey psKey) {
        List<PaymentOption> options = mPsKeyListEnumMap.get(psKey);
        if (options == null) {
            options = new ArrayList<>();
            if (payment_options != null) {
                for (PaymentOption option : payment_options) {
                    // An option must match both the EXTERNAL method and the key; an external
                    // option for another system is skipped.
                    if (option.ps_method == PsMethod.EXTERNAL && option.ps_key == psKey) {
                        options.add(option);
                    }
                }
            }
            mPsKeyListEnumMap.put(psKey, options);
        }
        return options;
    }

    /**
     * Returns purchase_params of the first option with that method, or null if none exists.
     */
    private Map<String, String> getCustomParams(PsMethod method) {
        final PaymentOption option = getPaymentOption(method);
        return option != null ? option.purchase_params : null;
    }

    /**
     * Keeps the order of payment_options, so "first" in the callers means first in the source
     * array with that method.
     */
    private List<PaymentOption> getPaymentOptions(PsMethod psMethod) {
        List<PaymentOption> options = mPsMethodListEnumMap.get(psMethod);
        if (options == null) {
            options = new ArrayList<>();
            if (payment_options != null) {
                for (PaymentOption option : payment_options) {
                    if (option.ps_method == psMethod) {
                        options.add(option);
                    }
                }
            }
            mPsMethodListEnumMap.put(psMethod, options);
        }
        return options;
    }

    /**
     * Orders by getPriceValue, highest first: an option priced 299 sorts before one priced 199.
     * Two options without price_ranges both count as 0 and compare equal.
     */
    @Override
    public int compareTo(@NonNull PurchaseOption another) {
        if (another == null) return 1;
        if (another == this) return 0;
        //descending
        return Float.compare(another.getPriceValue(), getPriceValue());
    }

    public PaymentOption getPaymentOption(PsMethod psMethod) {
        final List<PaymentOption> options = getPaymentOptions(psMethod);
        return options.isEmpty() ? null : options.get(0);
    }

    /**
     * Compares user_price with price as floats, so "149" against "199" gives true. A missing or
     * unparsable value makes parsing throw; the method then prints the stack trace and returns
     * false.
     */
    public static boolean hasDiscount(PaymentOption option) {
        boolean isDiscount = false;
        try {
            isDiscount = Float.parseFloat(option.user_price) < Float.parseFloat(option.price);
        } catch (RuntimeException rex) {
            rex.printStackTrace();
        }
        return isDiscount;
    }

    /**
     * When both options carry an option_hash, they are equal exactly when the hashes match. If
     * either lacks one, the object type, ownership type, quality and trial flag must all match.
     */
    public boolean equals(Object o) {
        if (!(o instanceof PurchaseOption)) return false;
        final PurchaseOption po = (PurchaseOption) o;
        final String hash = option_hash;
        if ((hash != null) && (po.option_hash != null)) {
            return hash.equals(po.option_hash);
        }
        return (object_type == po.object_type)
                && (ownership_type == po.ownership_type)
                && (this.quality == po.quality)
                && (trial == po.trial);
    }

    /**
     * Active means the option has a payment_system_account. The result is a fresh list, unlike
     * getPaymentOptions.
     */
    public List<PaymentOption> getActivePaymentOptions(PsMethod psMethod) {
        final List<PaymentOption> activeAccounts = new ArrayList<>();
        for (PaymentOption option : getPaymentOptions(psMethod)) {
            if (option.payment_system_account != null) {
                activeAccounts.add(option);
            }
        }
        return activeAccounts;
    }

    /**
     * Picks the first non-null CARD option that has no payment_system_account yet.
     */
    public PaymentOption getBindCardPaymentOption() {
        return ArrayUtils.find(payment_options, paymentOption -> paymentOption != null
                && paymentOption.ps_method == PsMethod.CARD
                && paymentOption.payment_system_account == null);
    }

    /**
     * Scans payment_options for the lowest user_price and keeps the earlier option on ties, so
     * prices 299, 149, 149 return the second option. If a price fails to parse, the scan stops
     * there and the lowest option found so far is returned. When ArrayUtils.notEmpty rejects the
     * array, the result is null.
     */
    public PaymentOption getCheapestPrice() {
        if (ArrayUtils.notEmpty(payment_options)) {
            PaymentOption minPaymentOption = payment_options[0];
            try {
                for (PaymentOption option : payment_options) {
                    if (Float.parseFloat(option.user_price) < Float.parseFloat(minPaymentOption.user_price)) {
                        minPaymentOption = option;
                    }
                }
            } catch (RuntimeException rex) {
                rex.printStackTrace();
            }
            return minPaymentOption;
        } else {
            return null;
        }
    }

    @Override
    public int getContentId() {
        return object_id;
    }

    @Override
    public ObjectType getObjectType() {
        return object_type;
    }

    /**
     * A subscription object is always SVOD. Otherwise TEMPORAL ownership means TVOD, and any other
     * ownership, including null, means EST.
     */
    public ContentPaidType getPaidType() {
        if (object_type == ObjectType.SUBSCRIPTION) { // если сами подписка (не контент)
            return ContentPaidType.SVOD;
        } else if (ownership_type != OwnershipType.TEMPORAL) { // если покупка
            return ContentPaidType.EST;
        } else { // для аренды
            return ContentPaidType.TVOD;
        }
    }

    @Override
    public float getPrice() {
        return ParseUtils.tryParseFloat(price);
    }

    /**
     * Uses the minimum of price_ranges.user_price, parsed with a 0 fallback. With no ranges or no
     * user price range, the value stays 0.
     */
    @Override
    public float getPriceValue() {
        float priceValue = 0;
        if (price_ranges != null) {
            final Price userPriceRange = price_ranges.user_price;
            if (userPriceRange != null) {
                priceValue = ParseUtils.tryParseFloat(userPriceRange.min, 0.0F);
            }
        }
        return priceValue;
    }

    /**
     * Expects an option for psMethod to exist, since its user_price is read without a null check.
     * When parsing that price yields null, the price-range minimum from getPriceValue is used
     * instead.
     */
    @Override
    public float getPriceValueForPsMethod(PsMethod psMethod) {
        final Float psPrice = ParseUtils.tryParseFloat(getPaymentOption(psMethod).user_price);
        if (psPrice == null) {
            return getPriceValue();
        }
        return psPrice;
    }

    @Override
    public String getProductId() {
        return product_identifier;
    }

    @Override
    public ProductQuality getQuality() {
        return quality;
    }

    /**
     * Whole days, rounded down and at least 1: 259200 seconds gives 3, and 0 or anything under a
     * day gives 1.
     */
    @Override
    public int getRenewalInitialPeriodInDay() {
        return Math.max(renewal_initial_period / (24 * 3600), 1);
    }

    @Override
    public int getRenewalInitialPeriodInMonth() {
        // Counts 30-day months, rounded down and at least 1: 3888000 seconds (45 days) gives 1,
        // and 5184000 gives 2.
        return Math.max(renewal_initial_period / (30 * 24 * 3600), 1);
    }

    @Override
    public BillingPurchase getPurchase() {
        return billing_purchase;
    }

    /**
     * When option_hash is present, it alone decides the hash. Otherwise the result is the sum of
     * the type, ownership and quality hashes, with null fields counted as 0; trial is not
     * included.
     */
    @Override
    public int hashCode() {
        final String hash = option_hash;
        if (hash != null) {
            return hash.hashCode();
        }
        final int x2 = object_type == null ? 0 : object_type.hashCode();
        final int x3 = ownership_type == null ? 0 : ownership_type.hashCode();
        final int x4 = quality == null ? 0 : quality.hashCode();
        return x2 + x3 + x4;
    }

    /**
     * Same test as getActivePaymentOptions, but it stops at the first match without building a
     * list.
     */
    public boolean hasActivePaymentOptions(PsMethod psMethod) {
        for (PaymentOption option : getPaymentOptions(psMethod)) {
            if (option.payment_system_account != null) {
                return true;
            }
        }
        return false;
    }

    public boolean hasAndroidPaymentOption() {
        final PaymentOption paymentOption = getPaymentOption(PsMethod.ANDROID);
        return paymentOption != null;
    }

    /**
     * True for an introductory offer, or when any payment option has a nonzero
     * discount_program_id.
     */
    public boolean hasAnyDiscount() {
        return isIntroductoryOffer() || (ArrayUtils.find(payment_options, paymentOption -> paymentOption.discount_program_id != 0) != null);
    }

    /**
     * Needs at least two options, and returns true as soon as one differs in ps_method from the
     * first, so CARD, CARD, ANDROID gives true.
     */
    public boolean hasDifferentPsMethods() {
        if (payment_options != null) {
            if (payment_options.length > 1) {
                final PsMethod firstPsMethod = payment_options[0].ps_method;
                for (int i = 1; i < payment_options.length; i++) {
                    final PaymentOption paymentOption = payment_options[i];
                    if (paymentOption.ps_method != firstPsMethod) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * True if any listed method has at least one payment option; an empty array gives false.
     */
    public boolean hasPaymentOptions(PsMethod[] psMethods) {
        if (!ArrayUtils.isEmpty(psMethods)) {
            for (PsMethod psMethod : psMethods) {
                if (getPaymentOption(psMethod) != null) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isBroadcast() {
        return object_type == ObjectType.BROADCAST;
    }

    public boolean isCollection() {
        return object_type == ObjectType.COLLECTION;
    }

    public boolean isContent() {
        return object_type == ObjectType.CONTENT;
    }

    public boolean isIntroductoryOffer() {
        return introductory_offer;
    }

    public boolean isPreorder() {
        return preorder;
    }

    public boolean isSeason() {
        return object_type == ObjectType.SEASON;
    }

    public boolean isSubscription() {
        return object_type == ObjectType.SUBSCRIPTION;
    }

    public boolean isTemporal() {
        return ownership_type == OwnershipType.TEMPORAL;
    }

    @Override
    public boolean isTrial() {
        return trial;
    }

    /**
     * Current time plus renewal_initial_period seconds, in the default time zone and locale of
     * Calendar.getInstance.
     */
    public Calendar getNextPayDay() {
        final Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.SECOND, renewal_initial_period);
        return calendar;
    }

    /**
     * Counterpart of getActivePaymentOptions for the same method: options with no
     * payment_system_account, in a new list.
     */
    public List<PaymentOption> getNotActivePaymentOptions(PsMethod psMethod) {
        final List<PaymentOption> notActivePaymentOptions = new ArrayList<>();
        for (PaymentOption option : getPaymentOptions(psMethod)) {
            if (option.payment_system_account == null) {
                notActivePaymentOptions.add(option);
            }
        }
        return notActivePaymentOptions;
    }

    public String getCurrency() {
        return currency;
    }

    /**
     * Same day rounding as getRenewalInitialPeriodInDay, applied to renew_period_seconds, so
     * 604800 gives 7.
     */
    public int getRenewPeriodInDay() {
        return Math.max(renew_period_seconds / (24 * 3600), 1);
    }

    /**
     * 30-day months, at least 1: 2592000 gives 1, and 7776000 gives 3.
     */
    public int getRenewPeriodInMonth() {
        return Math.max(renew_period_seconds / (30 * 24 * 3600), 1);
    }

    @Override
    public void setPurchase(BillingPurchase purchase) {
        billing_purchase = purchase;
    }

}
