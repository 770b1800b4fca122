/*
 * Leanback presenter that renders subscriptions as SubscriptionCardView cards. The constructor
 * flag fixes, for the presenter's whole lifetime, whether holders are trial-enabled or
 * trial-disabled. Binding assumes the holder is a SubscriptionViewHolder and the item a
 * SubscriptionForUi. It first starts a sized background image load, which can report to a load
 * tracker, then copies flags and texts onto the card. Last, it picks one price line from the
 * subscription and trial state. Unbinding does nothing.
 */
package ru.telvolin.mtstv.common.menu_screens.subscriptions.presenters

import android.view.ViewGroup
import androidx.core.view.doOnComplete
import androidx.leanback.widget.Presenter
import atv.version.mts.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import ru.telvolin.mtstv.common.utils.kopeikasToRubCurrencyString
import ru.telvolin.mtstv.common.utils.priceIsNotFree
import ru.telvolin.mtstv.common.menu_screens.subscriptions.SubscriptionCardView
import ru.telvolin.mtstv.common.posters2.subscriptions.SubscriptionViewHolder
import ru.telvolin.mtstv.common.posters2.subscriptions.TrialDisabledSubscriptionViewHolder
import ru.telvolin.mtstv.common.menu_screens.subscriptions.view_holders.TrialEnabledSubscriptionViewHolder
import ru.telvolin.mtstv.common.utils.ProductPriceFormatter
import ru.telvolin.mtstv.core.perf_metrics.api.helpers.load_tracker.LoadTrackerProvider
import ru.telvolin.mtstv.core.view_utils.GlideRequests
import ru.telvolin.mtstv.core.view_utils.ImageType
import ru.telvolin.mtstv.huawei.api.data.entity.my_content.SubscriptionForUi

class SubscriptionPresenter(
    val isTrialAllowed: Boolean = false,
    val imageLoaderTrackerProvider: LoadTrackerProvider? = null
) : Presenter() {
    companion object;

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val cardView = SubscriptionCardView(parent.context)
        // The holder kind is chosen at each creation from the same constructor flag, so every card
        // from one presenter instance uses the same kind.
        return if (isTrialAllowed) {
            TrialEnabledSubscriptionViewHolder(cardView)
        } else {
            TrialDisabledSubscriptionViewHolder(cardView, null, true)
        }
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any) {
        val holder = viewHolder as SubscriptionViewHolder
        val subscription = item as SubscriptionForUi
        // This is null when no provider was passed, and the completion callback below then reports
        // nothing.
        val respondMetricTracker = imageLoaderTrackerProvider?.flowLoadTracker

        with(holder.res){
            // The card's pixel dimensions go into the requested image URL, and centerCrop fills
            // the card background with the result. DiskCacheStrategy.ALL keeps both the fetched
            // and the transformed image on disk.
            val width = getDimensionPixelSize(R.dimen.subscription_card_width)
            val height = getDimensionPixelSize(R.dimen.subscription_card_height)
            (Glide.with(holder.view.context) as GlideRequests)
                .load(ImageType.buildCustomSizeUrlFromPx(width, height, subscription.picture))
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.color.detail_view_background)
                .doOnComplete { respondMetricTracker?.onLoad(subscription) }
                .into((holder.itemView as SubscriptionCardView).backgroundImageView)

            with(holder.itemView as SubscriptionCardView) {
                isSubscribed = subscription.isSubscribed
                isBase = subscription.isBase
                name = subscription.name
                description = subscription.description
                shortInfo = holder.composeShortInfo(holder.res, subscription)

                // The struck-through old price is written only when one exists. It is the
                // formatted rubles followed by the charge mode text for the featured mode and
                // period.
                if (subscription.featuredOldPrice != null) {
                    crossedOldPrice = (
                        "${getString(R.string.price_parameterized, subscription.featuredOldPrice.kopeikasToRubCurrencyString())} ${ProductPriceFormatter.composeChargeModeString(holder.res, subscription.featuredChargeMode, subscription.featuredChargePeriod)}"
                    )
                }
                // featuredPrice is in kopecks, and the branches below test the converted string
                // rather than the number.
                var priceString =
                    subscription.featuredPrice.kopeikasToRubCurrencyString()
                // Branches are tried in order, so the trial check wins over the paid ones. A
                // subscribed item whose first subscribed product has trial true shows
                // purchased_free even with a nonzero price. If no product is subscribed,
                // firstOrNull yields null, the comparison with true is false, and the price
                // branches decide.
                priceString = when {
                    // A subscription bought on trial is shown as purchased for free
                    subscription.isSubscribed && subscription.products.firstOrNull { it.isSubscribed }?.trial == true -> {
                        getString(R.string.purchased_free)
                    }
                    // When subscribed with priceIsNotFree true, the line reads purchased_for, then
                    // the parameterized price, then the charge mode text.
                    subscription.isSubscribed && priceIsNotFree(priceString) -> {
                        "${getString(R.string.purchased_for)} ${
                            getString(
                                R.string.price_parameterized,
                                priceString
                            )
                        } ${
                            ProductPriceFormatter.composeChargeModeString(
                                holder.res,
                                subscription.featuredChargeMode,
                                subscription.featuredChargePeriod
                            )
                        }"
                    }
                    // When not subscribed with priceIsNotFree true, the line shows the
                    // parameterized price and charge mode, with no purchase wording.
                    !subscription.isSubscribed && priceIsNotFree(priceString) -> {
                        "${getString(R.string.price_parameterized, priceString)} ${
                            ProductPriceFormatter.composeChargeModeString(
                                holder.res,
                                subscription.featuredChargeMode,
                                subscription.featuredChargePeriod
                            )
                        }"
                    }
                    // The last two branches give the free wording: free for items not yet
                    // subscribed, and purchased_free for owned ones.
                    !subscription.isSubscribed && !priceIsNotFree(priceString) -> {
                        getString(R.string.free)
                    }
                    subscription.isSubscribed && !priceIsNotFree(priceString) -> {
                        getString(R.string.purchased_free)
                    }
                    else -> {
                        ""
                    }
                }

                price = priceString
            }
        }
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder?) {
    }

}
