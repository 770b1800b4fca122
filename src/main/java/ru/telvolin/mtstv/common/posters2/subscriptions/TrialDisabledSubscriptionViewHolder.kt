/*
 * Picks the short info line for a subscription card, taking the first case that matches, in this
 * order. An unsubscribed offer with a promo and an old price shows the discounted price. A
 * subscribed one shows its prolongation period. Otherwise, when no promo code applies, a non-blank
 * promo end time is shown as a date, and anything else gives an empty string.
 */
package ru.telvolin.mtstv.common.posters2.subscriptions

import android.content.res.Resources
import androidx.leanback.widget.BaseCardView
import atv.version.mts.R
import ru.telvolin.mtstv.common.utils.ProlongationDateFormatter
import ru.telvolin.mtstv.huawei.api.data.entity.my_content.SubscriptionForUi

class TrialDisabledSubscriptionViewHolder(
    itemView: BaseCardView,
    bottomInfoDelimiter: Regex?,
    hideExtraPurchasesFeedBackSign: Boolean,
) : SubscriptionViewHolder(itemView, bottomInfoDelimiter, hideExtraPurchasesFeedBackSign) {

    override fun composeShortInfo(
        res: Resources,
        subscription: SubscriptionForUi,
    ): CharSequence {

        val isFake = SubscriptionViewHolder.checkIsFakePromoSubscription(subscription)

        // True only when the subscription is neither a fake promo nor has a promo code, e.g.
        // isFake=false and hasPromocode=false give true.
        val promoCodeUnavailable = !(isFake || subscription.hasPromocode)

        return if (subscription.isSubscribed.not() && subscription.hasPromo && (subscription.featuredOldPrice != null)) {
            //Active promo exists for this offer
            discountPrice(res, subscription)
        } else if (subscription.isSubscribed) { // Already subscribed
            composeProlongationPeriod(subscription)
        } else if (promoCodeUnavailable && !subscription.promoEndTime.isNullOrBlank()) {
            // Promo without a promo code: show when it ends
            this.res.getString(R.string.promo_end_time,
                subscription.promoEndTime?.let { ProlongationDateFormatter.classicShortFormat(it) })
        } else {
            ""
        }
    }
}
