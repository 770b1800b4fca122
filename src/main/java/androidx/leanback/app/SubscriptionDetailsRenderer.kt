package androidx.leanback.app

import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import atv.version.mts.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlin.comparisons.reverseOrder
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.AdaptedFunctionReference
import ru.telvolin.mtstv.common.menu_screens.subscriptions.buttons.ButtonRowItem
import ru.telvolin.mtstv.common.menu_screens.subscriptions.buttons.ButtonsRow
import ru.telvolin.mtstv.common.menu_screens.subscriptions.buttons.SubscriptionStatus
import ru.telvolin.mtstv.common.menu_screens.subscriptions.buttons.SubscriptionToRowMapper
import ru.telvolin.mtstv.common.utils.ProductPriceFormatter
import ru.telvolin.mtstv.common.utils.ProlongationDateFormatter
import ru.telvolin.mtstv.common.utils.UiUtils
import ru.telvolin.mtstv.huawei.api.data.entity.my_content.SubscriptionDetailsForUI

/**
 * Function reference bound to a [SubscriptionDetailsFragment] that renders the received
 * subscription details into the fragment's action adapter.
 */
class SubscriptionDetailsRenderer(
    arity: Int,
    boundReceiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : AdaptedFunctionReference(arity, boundReceiver, owner, name, signature, flags),
    Function2<SubscriptionDetailsForUI, Continuation<Unit>, Any?> {

    /**
     * Matches the suspend-function shape through the Continuation parameter, but it finishes
     * synchronously and always returns Unit without suspending.
     */
    override fun invoke(details: SubscriptionDetailsForUI, continuation: Continuation<Unit>): Any? {
        // The bound receiver must be a SubscriptionDetailsFragment, otherwise this cast throws
        // ClassCastException.
        val fragment = receiver as SubscriptionDetailsFragment
        val subscription = details.subscriptionForUi
        // Stored on the fragment before rendering, so later fragment actions see the subscription
        // currently displayed.
        fragment.subscription = subscription

        val hidePriceRegex = getHideSubscriptionPriceRegex(fragment.configParameterProvider)
        val mapper = SubscriptionToRowMapper(
            fragment.resources,
            details.isTrialAllowed ?: false,
            hidePriceRegex,
            fragment.configParameterProvider.isNewCJMEnabled
        )
        val fakePromoIntervals = fragment.configParameterProvider.getFakePromoIntervals()
        val description = SpannableStringBuilder().apply {
            val infoText =
                mapper.res.getString(
                    when (subscription.isSubscribed) {
                        // The heading reads as a call to subscribe for unsubscribed items and as a
                        // status label otherwise.
                        false -> R.string.subscribe_colon
                        true -> R.string.subscription_status
                    }
                )

            append(infoText)
        }

        val freeTrialTitle: Spannable = if (subscription.isSubscribed) {
            SpannableStringBuilder().apply {
                val hideSubscribedPrice = hidePriceRegex?.let { regex ->
                    subscription.products.any { regex.containsMatchIn(it.productId) }
                } == true
                // The price is hidden when the regex matches any product id, or when the policy
                // says the user cannot cancel. A null regex or null policy counts as not hidden.
                val showNothing = hideSubscribedPrice || (subscription.cancellationPolicy?.cancelableByUser?.not() ?: false)
                // Retailer subscriptions, hidden prices and non-auto-prolonged subscriptions all
                // leave this title empty.
                if (!subscription.retailer && !showNothing) {
                    // A subscribed subscription must have at least one product flagged
                    // isSubscribed, or this throws NullPointerException.
                    val product = subscription.products.firstOrNull { it.isSubscribed }!!
                    // Promo means the closed discount's lifetime is one of the configured fake
                    // promo intervals. In that case the featured price also serves as the product
                    // price.
                    val promo = fakePromoIntervals.contains(product.closedDiscount?.timeToLiveValue)
                    val finalPrice = kopeikasToRubCurrencyString(subscription.featuredPrice)
                    val productPrice = if (promo) finalPrice else kopeikasToRubCurrencyString(product.price.toString())
                    val date = ProlongationDateFormatter.classicFormat(subscription.prolongationDate)
                    val endDate = subscription.promoEndTime?.let { ProlongationDateFormatter.classicFormat(it) }

                    if (subscription.isAutoProlonged) {
                        if (subscription.trialDays == 0 && subscription.freeDays == 0) {
                            // With promo, productPrice equals finalPrice, so this two-line
                            // current-then-prolongation layout appears only for a non-promo price
                            // that differs from the featured one.
                            if (!promo && productPrice != finalPrice) {
                                append(
                                    mapper.res.getString(
                                        R.string.subscription_current_price,
                                        finalPrice,
                                        UiUtils.getPromoChargeString(
                                            mapper.res,
                                            product.chargeMode,
                                            product.chargePeriod
                                        )
                                    )
                                )
                                appendLine()
                                // Uses the promo end time when one is known, otherwise the regular
                                // prolongation date.
                                append(
                                    mapper.res.getString(
                                        R.string.subscription_prolongation_price,
                                        productPrice,
                                        UiUtils.getPromoChargeString(
                                            mapper.res,
                                            product.chargeMode,
                                            product.chargePeriod
                                        ),
                                        endDate ?: date
                                    )
                                )
                            } else if (subscription.isAutoProlonged) {
                                // Reached for promo or equal prices: shows the prolongation date
                                // first, then the single current price.
                                append(
                                    mapper.res.getString(
                                        R.string.subscription_prolongation_date,
                                        date
                                    )
                                )
                                appendLine()
                                append(
                                    mapper.res.getString(
                                        R.string.subscription_current_price,
                                        productPrice,
                                        UiUtils.getPromoChargeString(
                                            mapper.res,
                                            product.chargeMode,
                                            product.chargePeriod
                                        )
                                    )
                                )
                            }
                        } else {
                            // Only entered when trialDays or freeDays is non-zero, yet the count
                            // shown is freeDays. It can be 0 when only trial days are set.
                            append(
                                SpannableString(
                                    mapper.res.getQuantityString(
                                        R.plurals.subscription_free_days_left,
                                        subscription.freeDays,
                                        subscription.freeDays
                                    )
                                ).apply {
                                    // Covers the whole free-days text. EXCLUSIVE_EXCLUSIVE keeps
                                    // the colour from spreading onto the lines appended after it.
                                    setSpan(
                                        ForegroundColorSpan(
                                            mapper.res.getColor(
                                                R.color.MTS_TV_SUMMER_SKY,
                                                null
                                            )
                                        ),
                                        0,
                                        length,
                                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                    )
                                }
                            )
                            appendLine()
                            // first() throws NoSuchElementException when platformProducts is
                            // empty.
                            append(
                                mapper.res.getString(
                                    R.string.subscription_price_after_free,
                                    date,
                                    productPrice,
                                    UiUtils.getChargeModeString(
                                        mapper.res,
                                        subscription.platformProducts.first()
                                    )
                                )
                            )
                        }
                    }
                }
            }
        } else {
            SpannableString(
                when (subscription.isSubscribed) {
                    false -> {
                        // The unsubscribed path reads the products from details, not from
                        // subscription.
                        val products = details.products
                        val chargeInfoInterval = products
                            .filter { it.trialDays != 0 }
                            .maxByOrNull { it.trialDays }
                        // The cheapest product can differ from the one with the longest trial. Its
                        // price is used for both amounts in the text.
                        val chargeInfoProduct = products.minByOrNull { it.price }
                        val nonSubscribed = products.none { it.isSubscribed }
                        if (chargeInfoInterval != null && chargeInfoInterval.trialDays > 0 && chargeInfoProduct != null
                            && mapper.isMtsMoneyEnabled && nonSubscribed
                        ) {
                            // Integer division truncates kopecks: 29950 becomes "299".
                            val priceText = mapper.res.getString(
                                R.string.price_parameterized,
                                (chargeInfoProduct.price / 100).toString()
                            )

                            // Falls back to today plus trialDays when no trial end time is
                            // supplied. With 7 trial days, that is one week from now.
                            val endOfFreePeriod = chargeInfoProduct.trialEndTime
                                ?: Calendar.getInstance().run {
                                    add(Calendar.DAY_OF_YEAR, chargeInfoProduct.trialDays)
                                    time
                                }
                            StringBuilder(priceText)
                                .append(
                                    mapper.res.getString(
                                        R.string.first_n_days_free,
                                        mapper.res.getQuantityString(
                                            ru.valvonex.adv.R.plurals.days,
                                            chargeInfoInterval.trialDays,
                                            chargeInfoInterval.trialDays
                                        )
                                    )
                                )
                                .append(", ")
                                .append(
                                    mapper.res.getString(
                                        R.string.prolongation_and_price_after,
                                        SimpleDateFormat(
                                            "d MMMM",
                                            Locale.getDefault()
                                        ).format(endOfFreePeriod.time),
                                        priceText,
                                        UiUtils.getPromoChargeString(
                                            mapper.res,
                                            chargeInfoProduct.chargeMode,
                                            chargeInfoProduct.chargePeriod
                                        )
                                    )
                                )
                                .append(". ")
                                .append(mapper.res.getString(R.string.subscription_cancel_period))
                                .toString()

                        } else {
                            // Any unmet condition, such as no positive trial, money disabled or
                            // something already subscribed, yields an empty title.
                            String()
                        }
                    }
                    true -> {
                        val product = subscription.products.firstOrNull { it.isSubscribed }!!
                        val finalPrice = kopeikasToRubCurrencyString((if(subscription.hasPromo) product.promoPrice else product.price).toString())
                        val realPrice = kopeikasToRubCurrencyString(subscription.featuredPrice)
                        val hideSubscribedPrice = hidePriceRegex?.let { regex ->
                            subscription.products.any { regex.containsMatchIn(it.productId) }
                        } == true
                        // Order matters. A hidden price wins over the promo and trial texts, and
                        // the promo text wins over the trial text.
                        when {
                            hideSubscribedPrice -> {
                                mapper.res.getString(R.string.subscribed)
                            }
                            // Compares the formatted string, so this relies on a zero price
                            // formatting exactly as "0".
                            subscription.hasPromo && finalPrice == "0" && !subscription.isAutoProlonged -> {
                                mapper.res.getString(R.string.purchase_promo)
                            }
                            subscription.trialDays > 0 -> {
                                val freeDays = mapper.res.getString(
                                    R.string.free_days,
                                    mapper.res.getQuantityString(
                                        ru.valvonex.adv.R.plurals.days,
                                        subscription.trialDays,
                                        subscription.trialDays
                                    )
                                )
                                val priceAfter =
                                    mapper.res.getString(R.string.price_after, finalPrice)
                                        .lowercase()
                                val price = mapper.res.getString(R.string.price)
                                val chargeMode = ProductPriceFormatter.composeChargeModeString(
                                    mapper.res,
                                    product.chargeMode,
                                    product.chargePeriod.toString()
                                )
                                "$freeDays, $priceAfter $price $chargeMode"
                            }
                            else -> {
                                val connected = mapper.res.getString(R.string.connected_for)
                                val paymentMethod = mapper.res.getString(
                                    R.string.price_parameterized,
                                    realPrice
                                )
                                val chargeMode = ProductPriceFormatter.composeChargeModeString(
                                    mapper.res,
                                    product.chargeMode,
                                    product.chargePeriod.toString()
                                )
                                "$connected $paymentMethod $chargeMode"
                            }
                        }.let { trialStr ->
                            val activeUntilStr = mapper.res.getString(
                                if (subscription.isAutoProlonged) R.string.auto_renewal else R.string.active_until
                            )
                            val prolongationDateStr =
                                ProlongationDateFormatter.classicFormat(subscription.prolongationDate)
                            // Two spaces on each side of the bar separate the price part from the
                            // renewal part.
                            val firstPart = "$trialStr  |  $activeUntilStr $prolongationDateStr"
                            firstPart
                        }
                    }
                }
            )
        }

        val buttons = ArrayList<ButtonRowItem>()
        when (mapper.isNewCjmEnabled) {
            true -> {
                // Base and non-auto-prolonged subscriptions get no cancel button.
                if (subscription.isSubscribed && subscription.isAutoProlonged && subscription.isBase.not()) {
                    buttons += mapper.toCancel(subscription)
                }

                // Offer the longest trial if there is one, otherwise the cheapest product
                subscription.products
                    .filter { it.isSubscribed.not() }
                    .maxByOrNull { it.trialDays.or(0) }
                    ?.takeIf { it.trialDays > 0 }
                    ?.also { chargeInfoProduct ->
                        subscription.platformProducts
                            .firstOrNull { it.id == chargeInfoProduct.productId }
                            ?.let { freeTrialProduct ->
                                buttons.add(mapper.toTrialGroup(chargeInfoProduct.trialDays, listOf(freeTrialProduct)))
                            }
                    }
                    ?: subscription.products
                        .filter { it.isSubscribed.not() }
                        .minByOrNull { it.price }
                        ?.let { chargeInfoProduct ->
                            subscription.platformProducts
                                .firstOrNull { it.id == chargeInfoProduct.productId }
                                ?.let { product ->
                                    buttons.add(
                                        if (subscription.platformProducts.filter { it.isSubscribed.not() }.size > 1) {
                                            // Any non-zero promoPrice makes the charge-mode text
                                            // use its promo form.
                                            val hasPromo = chargeInfoProduct.promoPrice != 0
                                            // When several unsubscribed platform products exist,
                                            // one "from" price button stands for all of them,
                                            // instead of the plain product button.
                                            ButtonRowItem.Product(
                                                "${mapper.res.getString(R.string.price_from_parameterized, toRubles(product.price))} " +
                                                        ProductPriceFormatter.composeChargeModeString(mapper.res, product.chargeMode, product.periodLength.toString(), hasPromo = hasPromo),
                                                product
                                            )
                                        } else {
                                            mapper.toProduct(product)
                                        }
                                    )
                                }
                        }
            }
            false -> {
                if (subscription.isSubscribed && subscription.isAutoProlonged && subscription.isBase.not()) {
                    buttons += mapper.toCancel(subscription)
                }

                // Trial groups come first, longest trial first. The no-trial group (key 0) comes
                // last, most expensive product first. Negative keys also go to the non-trial
                // branch.
                subscription.products
                    .filter { !it.isSubscribed }
                    .groupBy { it.trialDays }
                    .toSortedMap(reverseOrder())
                    .forEach { (interval, products) ->
                        if (interval > 0) {
                            // Every trial product must have a matching platform product id, or !!
                            // throws.
                            buttons.add(
                                mapper.toTrialGroup(interval, products.map { product ->
                                    subscription.platformProducts.firstOrNull { it.id == product.productId }!!
                                })
                            )
                        } else {
                            // first throws NoSuchElementException when a product has no matching
                            // platform product.
                            buttons += products.asSequence()
                                .sortedByDescending { it.price }
                                .map { product -> subscription.platformProducts.first { it.id == product.productId } }
                                .map { mapper.toProduct(it) }
                        }
                    }
            }
        }
        // Null when the bonus list is null or has no entry for this content provider.
        val mtsBonuses = subscription.subscriptionBonuses?.find {
            it.contentProvider == "MTS_PREMIUM"
        }

        // The status chip exists only for subscribed items. Auto-prolonged subscriptions show
        // "on", others show the short end date.
        val status = if(subscription.isSubscribed) {
            val statusStr = mapper.res.run {
                if(subscription.isAutoProlonged) {
                    getString(R.string.subscription_prolongation_on)
                } else {
                    getString(
                        R.string.active_till,
                        ProlongationDateFormatter.classicShortFormat(subscription.prolongationDate)
                    )
                }
            }
            SubscriptionStatus(statusStr, subscription.isAutoProlonged)
        } else {
            null
        }

        ButtonsRow(
            details.name,
            details.introduce,
            description,
            freeTrialTitle,
            buttons,
            mtsBonuses,
            status
        ).apply {
            // Clearing first keeps the adapter at exactly one row across repeated emissions.
            fragment.actionAdapter.clear()
            fragment.actionAdapter.add(this)
        }
        return Unit
    }
}
