/*
 * Base holder for subscription cards, with text helpers shared by its subclasses: the
 * subscribed-state description, the prolongation line, the age-badge lookup, the struck-through
 * old price and the fake-promo check. Subclasses supply composeShortInfo, and res is taken from
 * the card's context once, at construction.
 */
package ru.telvolin.mtstv.common.posters2.subscriptions

import android.content.res.Resources
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.StrikethroughSpan

import androidx.leanback.widget.BaseCardView
import androidx.leanback.widget.Presenter

import atv.version.mts.R


import ru.telvolin.mtstv.UtilKt
import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider
import ru.telvolin.mtstv.common.abtests.ConfigParameterProviderImpl
import ru.telvolin.mtstv.common.utils.ProductPriceFormatter
import ru.telvolin.mtstv.common.utils.ProlongationDateFormatter
import ru.telvolin.mtstv.huawei.api.data.entity.my_content.SubscriptionForUi
import ru.telvolin.mtstv.common.utils.priceIsNotFree
import ru.telvolin.mtstv.common.utils.kopeikasToRubCurrencyString

abstract class SubscriptionViewHolder(
    val itemView: BaseCardView,
    val hidePriceRegex: Regex?,
    val isSubscribedPriceVisible: Boolean,
) : Presenter.ViewHolder(itemView) {

    val res: Resources = itemView.context.resources

    abstract fun composeShortInfo(res: Resources, subscription: SubscriptionForUi): CharSequence

    /**
     * The checks run in order. A card that is not auto-prolonged shows the cancel text. A product
     * ID matching the regex shows plain "subscribed". When the price is visible, the text is free
     * or paid; otherwise it is "subscribed". For example, an auto-prolonged, non-matching,
     * non-trial card at "299" gives the purchased-for text, the formatted price and the charge
     * mode.
     */
    fun buildSubscribedDescription(price: String, subscription: SubscriptionForUi): String {
        return when {
            subscription.isAutoProlonged.not() -> res.getString(R.string.purchase_cancel)
            // Products matching the regex never show their price
            hidePriceRegex?.run { subscription.products.any { containsMatchIn(it.productId) } } == true -> res.getString(
                R.string.subscribed
            )

            isSubscribedPriceVisible -> when {
                // A trial on the subscribed product, or a free price, takes precedence, so a trial
                // shows the free text even when the price is non-zero.
                subscription.products.find { it.isSubscribed }?.trial == true || priceIsNotFree(price)
                    .not() -> res.getString(R.string.purchased_free)
                priceIsNotFree(price) -> {
                    "${res.getString(R.string.purchased_for)} ${
                        res.getString(
                            R.string.price_parameterized,
                            price
                        )
                    } ${
                        ProductPriceFormatter.composeChargeModeString(
                            res = res,
                            chargeMode = subscription.featuredChargeMode,
                            period = subscription.featuredChargePeriod
                        )
                    }"
                }
                else -> ""
            }
            else -> res.getString(R.string.subscribed)
        }
    }

    fun composeProlongationPeriod(subscription: SubscriptionForUi): String {
        // A blank date yields an empty string, so no prefix appears without a date.
        if (subscription.prolongationDate.isBlank()) return ""

        return buildString {
            // The prefix depends on auto-prolongation, and the short-formatted date follows it.
            append(if (subscription.isAutoProlonged) "Автопродление " else "Действует до ")
            append(ProlongationDateFormatter.classicShortFormat(subscription.prolongationDate))
        }
    }

    companion object {
        /**
         * The 21+ rating reuses the 18+ badge; any other or missing rating returns -1, which the
         * presenter passes straight to setAgeRestriction.
         */
        fun getImageResourceForAgeRestriction(subscription: SubscriptionForUi): Int {
            return when (subscription.ageRating) {
                "0+" -> R.drawable.age_0
                "6+" -> R.drawable.age_6
                "12+" -> R.drawable.age_12
                "16+" -> R.drawable.age_16
                "18+" -> R.drawable.age_18
                "21+" -> R.drawable.age_18
                else -> -1
            }
        }

        /**
         * The old price and the charge mode are struck through together; SPAN_EXCLUSIVE_EXCLUSIVE
         * keeps text added at either edge unstruck, and SpannedString returns an immutable copy.
         */
        fun discountPrice(res: Resources, subscription: SubscriptionForUi): SpannedString {
            val amountWithoutDiscount = SpannableStringBuilder()
            amountWithoutDiscount.append(
                "${
                    res.getString(
                        R.string.price_parameterized,
                        subscription.featuredOldPrice?.kopeikasToRubCurrencyString()
                    )
                } ${
                    ProductPriceFormatter.composeChargeModeString(
                        res = res,
                        chargeMode = subscription.featuredChargeMode,
                        period = subscription.featuredChargePeriod
                    )
                }",
                StrikethroughSpan(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            return SpannedString(amountWithoutDiscount)
        }

        /**
         * Unlike the presenter, this checks the closed discount on the subscribed product rather
         * than the subscription's promotion. It returns false when no product is subscribed, and
         * looks up null when that product has no discount.
         */
        fun checkIsFakePromoSubscription(subscription: SubscriptionForUi): Boolean {
            val fakePromoIntervals = (UtilKt.get<ConfigParameterProvider>(
                ConfigParameterProvider::class.java,
                null,
                null
            ) as ConfigParameterProviderImpl).getFakePromoIntervals()
            val subscribedProduct = subscription.products.find { it.isSubscribed }
            val isFakePromoSubscription = subscribedProduct?.let {
                fakePromoIntervals.contains(it.closedDiscount?.timeToLiveValue)
            } ?: false
            return isFakePromoSubscription
        }
    }
}
