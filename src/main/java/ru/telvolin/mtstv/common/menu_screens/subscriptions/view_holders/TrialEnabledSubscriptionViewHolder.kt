/*
 * Builds the short info line on a subscription card by priority: promo text, a free-trial offer,
 * the trial end date, or the prolongation period from the base holder, else empty.
 */
package ru.telvolin.mtstv.common.menu_screens.subscriptions.view_holders

import android.content.res.Resources
import android.icu.text.SimpleDateFormat
import atv.version.mts.R
import ru.telvolin.mtstv.common.menu_screens.subscriptions.SubscriptionCardView
import ru.telvolin.mtstv.huawei.api.data.entity.my_content.SubscriptionForUi
import ru.telvolin.mtstv.common.posters2.subscriptions.SubscriptionViewHolder

class TrialEnabledSubscriptionViewHolder(
    itemView: SubscriptionCardView
) : SubscriptionViewHolder(itemView, null, true) {

    /**
     * Checks run in order, so non-blank promoInfo wins even when subscribed; for example, blank
     * promo, trialDays 7 and not subscribed yields the first-days-free string with the plural of 7
     * days.
     */
    override fun composeShortInfo(res: Resources, subscription: SubscriptionForUi): CharSequence {
        return when {
            subscription.promoInfo.isNotBlank() -> subscription.promoInfo
            subscription.trialDays > 0 && !subscription.isSubscribed -> res.getString(
                R.string.first_n_days_free,
                res.getQuantityString(
                    ru.valvonex.adv.R.plurals.days,
                    subscription.trialDays,
                    subscription.trialDays
                )
            )
            subscription.isSubscribed -> {
                // Only the first subscribed product decides between the trial end date and the
                // prolongation period.
                val activeProduct = subscription.products.firstOrNull { it.isSubscribed }!!
                if (activeProduct.trial)
                    res.getString(
                        R.string.active_till,
                        SimpleDateFormat("dd.MM.yyyy").format(activeProduct.trialEndTime)
                    )
                else this.composeProlongationPeriod(subscription)
            }
            else -> ""
        }
    }
}
