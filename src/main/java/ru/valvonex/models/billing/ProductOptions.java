/*
 * Holds billing data parsed from three JSON keys: the purchase options on offer, the purchases
 * already made and price ranges. It answers lookups over this data. Every method reads the two
 * arrays purchase_options and purchases directly, either through ArrayUtils search helpers with
 * predicates or through plain loops, and keeps no state of its own between calls. Equality and
 * hash code depend on those two arrays only.
 */
package ru.valvonex.models.billing;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.models.content.ContentPaidType;
import ru.valvonex.processor.Value;
import ru.valvonex.utils.ArrayUtils;

public final class ProductOptions extends BaseValue {

    private static final String PURCHASE_OPTIONS = "purchase_options";
    private static final String PRICE_RANGES = "price_ranges";
    private static final String PURCHASES = "purchases";
    @Value(jsonKey = PRICE_RANGES)
    public PriceRanges price_ranges;
    @Value(jsonKey = PURCHASE_OPTIONS)
    public PurchaseOption[] purchase_options;
    @Value(jsonKey = PURCHASES)
    public IviPurchase[] purchases;

    /**
     * Matches a subscription option that is not a trial, skipping null entries, and returns null
     * when none matches.
     */
    public PurchaseOption getSubscriptionNoTrialPurchaseOption() {
        PurchaseOption result = ArrayUtils.find(purchase_options, f -> f != null && f.isSubscription() && !f.isTrial());
        return result;
    }

    /**
     * Both searches always run. An introductory-offer subscription wins, and only when none exists
     * is a trial subscription that is not an introductory offer returned.
     */
    public PurchaseOption getTrialPurchaseOption() {
        PurchaseOption trialOption = ArrayUtils.find(purchase_options, f -> f != null && f.isSubscription()
                && f.isIntroductoryOffer());
        PurchaseOption legacyTrialOption = ArrayUtils.find(purchase_options, f -> f != null && f.isSubscription()
                && f.isTrial() && !f.isIntroductoryOffer());
        PurchaseOption result = trialOption != null ? trialOption : legacyTrialOption;
        return result;
    }

    /**
     * Same rule as the overload without arguments, narrowed to options whose object_id equals
     * objectId.
     */
    public PurchaseOption getSubscriptionNoTrialPurchaseOption(int objectId) {
        PurchaseOption result = ArrayUtils.find(purchase_options, f -> f != null && f.isSubscription() &&
                !f.isTrial() && f.object_id == objectId);
        return result;
    }

    /**
     * Same preference as the overload without arguments, with introductory offer first and then
     * plain trial, each restricted to objectId.
     */
    public PurchaseOption getTrialPurchaseOption(int objectId) {
        PurchaseOption trialOption = ArrayUtils.find(purchase_options, f -> f != null && f.isSubscription()
                && f.isIntroductoryOffer() && f.object_id == objectId);
        PurchaseOption legacyTrialOption = ArrayUtils.find(purchase_options, f -> f != null && f.isSubscription()
                && f.isTrial() && !f.isIntroductoryOffer() && f.object_id == objectId);
        PurchaseOption result = trialOption != null ? trialOption : legacyTrialOption;
        return result;
    }

    public PaymentOption findMinimumUserPrice() {
        // Subscription options are dropped first, so the result is the cheapest payment option
        // among the remaining purchase options.
        final List<PurchaseOption> purchaseOptionList = ArrayUtils.asModifiableList(ArrayUtils.filter(purchase_options,
                t -> t != null && t.object_type != ObjectType.SUBSCRIPTION));
        PaymentOption result = null;
        // The starting candidate comes only from the first remaining option. If that option has no
        // payment options, the result stays null and the scan below is skipped.
        if (!purchaseOptionList.isEmpty()) {
            final PurchaseOption purchaseOption = purchaseOptionList.get(0);
            if (purchaseOption != null && !ArrayUtils.isEmpty(purchaseOption.payment_options)) {
                result = purchaseOption.payment_options[0];
            }
        }
        if (result != null) {
            // Each user_price is parsed as a float on every comparison, so a null or non-numeric
            // price throws. The strict less-than keeps the earliest of equal prices; for example,
            // prices "199", "99.5" and "149" end with the "99.5" option.
            for (PurchaseOption purchaseOption : purchaseOptionList) {
                for (final PaymentOption paymentOption : purchaseOption.payment_options) {
                    if (Float.parseFloat(paymentOption.user_price) < Float.parseFloat(result.user_price)) {
                        result = paymentOption;
                    }
                }
            }
        }
        return result;
    }

    public PurchaseOption findPurchaseOption(ProductQuality productQuality, OwnershipType ownershipType) {
        // Returns the first option in array order that matches both quality and ownership type, or
        // null when nothing matches or the array is null.
        if (purchase_options != null) {
            for (PurchaseOption purchaseOption : purchase_options) {
                if (purchaseOption.getQuality() == productQuality &&
                        purchaseOption.ownership_type == ownershipType) {
                    return purchaseOption;
                }
            }
        }
        return null;
    }

    public PurchaseOption[] findPurchaseOptions(ContentPaidType... paidtypes) {
        // Returns null, not an empty array, when there are no options or no types. An empty array
        // means options exist but none matched.
        if (purchase_options != null && paidtypes != null && !ArrayUtils.isEmpty(paidtypes)) {
            final ArrayList<PurchaseOption> result = new ArrayList<>(purchase_options.length);
            for (final PurchaseOption purchaseOption : purchase_options) {
                final ContentPaidType purchaseOptionType = purchaseOption.getPaidType();
                // An option is added once for each matching entry in paidtypes, so passing the
                // same type twice adds each matching option twice. The order of purchase_options
                // is kept.
                for (final ContentPaidType type : paidtypes) {
                    if (purchaseOptionType == type) {
                        result.add(purchaseOption);
                    }
                }
            }
            return result.toArray(new PurchaseOption[result.size()]);
        }
        return null;
    }

    public IviPurchase getBundlePurchaseContainsObjectId(final int objectId) {
        // First collects bundle subscriptions whose child ids include objectId. It then looks for
        // a purchase whose object_id equals the object_id of one of those bundles, and returns
        // null if there is none.
        PurchaseOption[] bundleOptions = ArrayUtils.filter(purchase_options, t -> t != null
                && t.bundle_subscription && ArrayUtils.containsValue(t.objectChildIds, objectId));
        return ArrayUtils.find(purchases, t -> t != null
                && ArrayUtils.find(bundleOptions, t1 -> t1.object_id == t.object_id) != null);
    }

    public PurchaseOption getChangeCardPurchaseOption() {
        return ArrayUtils.find(purchase_options, t -> t != null && t.isChangeCard);
    }

    public PurchaseOption getCheapestProduct() {
        PurchaseOption mu = null;
        if (!ArrayUtils.isEmpty(purchase_options)) {
            // Starts from the first element, and the strict less-than keeps the earliest option on
            // equal prices; for example, prices 300, 100, 100 give the second option.
            mu = purchase_options[0];
            for (int i = 1; i < purchase_options.length; i++) {
                if (purchase_options[i].getPriceValue() < mu.getPriceValue()) {
                    mu = purchase_options[i];
                }
            }
        }
        return mu;
    }

    public PurchaseOption getCheapestProductExcludeSvod() {
        PurchaseOption mu = null;
        if (!ArrayUtils.isEmpty(purchase_options)) {
            // Subscriptions are skipped, and the null start lets the first non-subscription option
            // become the candidate. Null is returned when every option is a subscription.
            for (final PurchaseOption purchase_option : purchase_options) {
                if (!purchase_option.isSubscription()) {
                    if (mu == null || purchase_option.getPriceValue() < mu.getPriceValue()) {
                        mu = purchase_option;
                    }
                }
            }
        }
        return mu;
    }

    public PurchaseOption getCheapestProductExcludeTrialSvod() {
        PurchaseOption mu = null;
        if (!ArrayUtils.isEmpty(purchase_options)) {
            // A later option replaces the candidate only if it is strictly cheaper and is neither
            // a trial nor a subscription.
            mu = purchase_options[0];
            for (int i = 1; i < purchase_options.length; i++) {
                if (purchase_options[i].getPriceValue() < mu.getPriceValue()
                        && !purchase_options[i].isTrial() && !purchase_options[i].isSubscription()) {
                    mu = purchase_options[i];
                }
            }
        }
        return mu;
    }

    /**
     * Uses the object_title of the first subscription option, or null when there is none.
     */
    public String getCurrentSubscriptionTitle() {
        final PurchaseOption[] purchaseOptions = getSubscriptionPurchaseOptions();
        return ArrayUtils.notEmpty(purchaseOptions) ? purchaseOptions[0].object_title : null;
    }

    public IviPurchase getEstPurchase() {
        return ArrayUtils.find(purchases, purchase -> (purchase != null && purchase.isEst()));
    }

    public IviPurchase getFirstOrNullPurchase() {
        return ArrayUtils.first(purchases);
    }

    /**
     * Returns 0 when there are no purchases, so that case looks the same as a stored finish_time
     * of 0.
     */
    public long getFirstPurchaseOrZeroFinishTime() {
        final IviPurchase purchase = getFirstOrNullPurchase();
        return purchase != null ? purchase.finish_time : 0;
    }

    public IviPurchase getNotExpiredPurchaseByPsMethod(final PsMethod psMethod) {
        // Matches an unexpired purchase paid with the given payment method, and skips purchases
        // without paymentInfo.
        return ArrayUtils.find(purchases, (t) -> t != null
                && !t.isExpired()
                && t.paymentInfo != null && t.paymentInfo.ps_method == psMethod);
    }

    public IviPurchase getPurchaseById(final int purchaseId) {
        return ArrayUtils.find(purchases, t -> t != null && t.id == purchaseId);
    }

    public IviPurchase getPurchaseByObjectId(final int objectId) {
        return ArrayUtils.find(purchases, t -> t != null && t.object_id == objectId);
    }

    public IviPurchase getPurchaseBySubscriptionId(final int objectId) {
        return ArrayUtils.find(purchases, t -> t != null && t.isSvod() && t.object_id == objectId);
    }

    /**
     * @return subscription id or value < 0 is not subscription id.
     */
    public int getSubscriptionId() {
        // The id comes from the first element of the filtered subscription options.
        final PurchaseOption firstOption = ArrayUtils.first(getSubscriptionPurchaseOptions());
        return firstOption != null ? firstOption.object_id : -1;
    }

    public PurchaseOption[] getSubscriptionPurchaseOptions() {
        return ArrayUtils.filter(purchase_options, t -> t != null && t.isSubscription());
    }

    public IviPurchase getSvodPurchase() {
        return ArrayUtils.find(purchases, t -> t != null && t.isSvod());
    }

    public IviPurchase getTvodOrEstPurchase() {
        return ArrayUtils.find(purchases, t -> t.isTvod() || t.isEst());
    }

    public IviPurchase getTvodPurchase() {
        return ArrayUtils.find(purchases, t -> t != null && t.isTvod());
    }

    /**
     * Stops at the first option that reports an active card payment option, skipping null entries.
     */
    public boolean hasActiveSavedCards() {
        boolean result = false;
        if (ArrayUtils.notEmpty(purchase_options)) {
            for (PurchaseOption purchaseOption : purchase_options) {
                if (purchaseOption != null && purchaseOption.hasActivePaymentOptions(PsMethod.CARD)) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    public boolean hasDownloadablePurchase() {
        return ArrayUtils.any(purchases, purchase -> purchase.downloadable);
    }

    public boolean hasEstOrTvodPurchase() {
        // The TVOD lookup runs first, and the EST lookup runs only when it finds nothing.
        return getTvodPurchase() != null || getEstPurchase() != null;
    }

    public boolean hasEstPurchase() {
        return getEstPurchase() != null;
    }

    /**
     * Returns false for a missing or empty options array, and otherwise true at the first option
     * whose object type is the same constant.
     */
    public boolean hasObjectType(final ObjectType objectType) {
        if (!ArrayUtils.isEmpty(purchase_options)) {
            for (final PurchaseOption purchaseOption : purchase_options) {
                if (purchaseOption.getObjectType() == objectType) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True as soon as any option reports one of the given payment methods, and false for a missing
     * or empty options array.
     */
    public boolean hasPaymentOptions(final PsMethod[] paymentMethods) {
        if (!ArrayUtils.isEmpty(purchase_options)) {
            for (final PurchaseOption purchaseOption : purchase_options) {
                if (purchaseOption.hasPaymentOptions(paymentMethods)) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean hasPurchaseOption(final int objectId) {
        final PurchaseOption purchaseOption = ArrayUtils.find(purchase_options, purchaseOption1 -> purchaseOption1 != null && purchaseOption1.object_id == objectId);
        return purchaseOption != null;
    }

    public boolean hasSvodPurchase() {
        return getSvodPurchase() != null;
    }

    public boolean hasTvodPurchase() {
        return getTvodPurchase() != null;
    }

    public boolean haveNotExpiredPurchaseByCard() {
        return getNotExpiredPurchaseByPsMethod(PsMethod.CARD) != null;
    }

    /**
     * True whenever the purchases array is non-empty, whatever kind those purchases are.
     */
    public boolean isPurchased() {
        return ArrayUtils.notEmpty(purchases);
    }

    public boolean isSubscription() {
        boolean result = false;
        // Purchases are checked only when there are no purchase options. If the options array is
        // non-empty but holds no subscription, the result is false even when a SVOD purchase
        // exists.
        if (!ArrayUtils.isEmpty(purchase_options)) {
            for (final PurchaseOption purchaseOption : purchase_options) {
                if (purchaseOption.isSubscription()) {
                    result = true;
                    break;
                }
            }
        } else {
            if (!ArrayUtils.isEmpty(purchases)) {
                for (final IviPurchase purchase : purchases) {
                    if (purchase.isSvod()) {
                        result = true;
                        break;
                    }
                }
            }
        }
        return result;
    }

    @Override
    public int hashCode() {
        // Only purchases and purchase_options take part, the same fields equals compares, so
        // instances that differ only in price_ranges are equal and hash alike. Arrays.hashCode and
        // Arrays.equals work element by element, so the element classes decide equality.
        return Arrays.hashCode(purchases) + Arrays.hashCode(purchase_options);
    }

    @Override
    public boolean equals(Object o) {
        // instanceof also rejects null, so equals(null) returns false.
        if (!(o instanceof ProductOptions)) {
            return false;
        }
        ProductOptions po = (ProductOptions) o;
        return Arrays.equals(purchases, po.purchases) && Arrays.equals(purchase_options, po.purchase_options);
    }
}
