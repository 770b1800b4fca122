/*
 * Picks the short info line for a subscription card whose offer may include free trial days,
 * taking the first case that matches. The cases, in order, are discounted price, promo end date,
 * free-days text, prolongation period, and then an empty string. Because of this order, an
 * unsubscribed offer with a real promo code and trial days shows the promo end date, not the
 * trial.
 */
package ru.telvolin.mtstv.common.posters2.subscriptions

import android.content.res.Resources
import androidx.leanback.widget.BaseCardView
import atv.version.mts.R
import ru.valvonex.adv.R as AdvR
import ru.telvolin.mtstv.common.utils.ProlongationDateFormatter
import ru.telvolin.mtstv.huawei.api.data.entity.my_content.SubscriptionForUi

class TrialEnabledSubscriptionViewHolder(
    itemView: BaseCardView,
    bottomInfoDelimiter: Regex?,
    hideExtraPurchasesFeedBackSign: Boolean,
) : SubscriptionViewHolder(itemView, bottomInfoDelimiter, hideExtraPurchasesFeedBackSign) {
    override fun composeShortInfo(
        res: Resources,
        subscription: SubscriptionForUi,
    ): CharSequence {

        val isFake = SubscriptionViewHolder.checkIsFakePromoSubscription(subscription)

        return if (subscription.isSubscribed.not()
            && subscription.hasPromo
            && (subscription.featuredOldPrice != null)
        ) {
            //Active promo offer exists for subscription
            discountPrice(res, subscription)
        } else if (subscription.hasPromocode && (isFake.not()) && !subscription.promoEndTime.isNullOrBlank()) {
            // Reached only for a real promo code that is not a fake promo and has a non-blank end
            // time.
            this.res.getString(R.string.promo_end_time,
                subscription.promoEndTime?.let { ProlongationDateFormatter.classicShortFormat(it) })
        } else if ((subscription.trialDays > 0) && (!subscription.isSubscribed)) {
            // With trialDays = 7, the plural days form for 7 is put into the free-days text.
            res.getString(R.string.first_n_days_free, res.getQuantityString(AdvR.plurals.days, subscription.trialDays, subscription.trialDays))
        } else if (subscription.isSubscribed && !subscription.retailer && !subscription.tariffForming){
            composeProlongationPeriod(subscription)
        } else {
            ""
        }
    }
}
