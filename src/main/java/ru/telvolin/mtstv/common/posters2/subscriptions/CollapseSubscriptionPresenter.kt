/*
 * Binds SubscriptionForUi items into CollapseSubscriptionCardView cards in a Leanback row.
 * onCreateViewHolder picks one of two holder types once, from isTrialAllowed. onBindViewHolder
 * then loads a picture sized to the card, fills the name, description, age badge and state text,
 * and sets where up-focus goes. Finally it registers the card with the shared VisibilityTracker.
 * An optional LoadTrackerProvider is told when each picture finishes loading.
 */
package ru.telvolin.mtstv.common.posters2.subscriptions

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.doOnComplete
import androidx.leanback.widget.Presenter
import atv.version.mts.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import ru.telvolin.mtstv.common.ui.CardTrackingInfo
import ru.telvolin.mtstv.common.utils.ProductPriceFormatter
import ru.telvolin.mtstv.common.utils.kopeikasToRubCurrencyString
import ru.telvolin.mtstv.common.utils.priceIsNotFree
import ru.telvolin.mtstv.core.perf_metrics.api.helpers.load_tracker.LoadTrackerProvider
import ru.telvolin.mtstv.core.view_utils.GlideRequests
import ru.telvolin.mtstv.core.view_utils.ImageType
import ru.telvolin.mtstv.core.view_utils.VisibilityTracker
import ru.telvolin.mtstv.huawei.api.data.entity.my_content.SubscriptionForUi

class CollapseSubscriptionPresenter(
    val isTrialAllowed: Boolean,
    val visibilityTracker: VisibilityTracker,
    val hidePriceRegex: Regex?,
    val isSubscribedPriceVisible: Boolean,
    val imageLoadTrackerProvider: LoadTrackerProvider? = null
) : Presenter() {

    companion object {}

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val view = CollapseSubscriptionCardView(parent.context)
        return when {
            // Both holder types get the same hidePriceRegex and isSubscribedPriceVisible. These
            // reach the binding only through the holder's buildSubscribedDescription and
            // composeShortInfo calls.
            isTrialAllowed -> TrialEnabledSubscriptionViewHolder(view, hidePriceRegex, isSubscribedPriceVisible)
            else -> TrialDisabledSubscriptionViewHolder(view, hidePriceRegex, isSubscribedPriceVisible)
        }
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any) {
        // Both casts assume the row only holds SubscriptionForUi items and holders made by
        // onCreateViewHolder. Anything else throws ClassCastException.
        val vh = (viewHolder as SubscriptionViewHolder)
        val subscription = item as SubscriptionForUi

        val loadInfo = imageLoadTrackerProvider?.flowLoadTracker
        (vh.itemView as CollapseSubscriptionCardView).apply {
            val res = vh.res
            val width = res.getDimensionPixelSize(R.dimen.subscription_card_width)
            val height = res.getDimensionPixelSize(R.dimen.subscription_card_height)
            // The small picture is used unless it is empty or whitespace; only then does the full
            // picture serve as the fallback.
            val image = when {
                subscription.smallPicture.isNotBlank() -> subscription.smallPicture
                else -> subscription.picture
            }
            // The URL asks for the image at the card's exact pixel size, read from the two
            // dimension resources above.
            val smallPicUrl = ImageType.buildCustomSizeUrlFromPx(width, height, image)
            val subPicView = this.findViewById<ImageView>(R.id.logo)
            (Glide.with(context) as GlideRequests)
                .load(smallPicUrl)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.color.detail_view_background)
                .doOnComplete {
                    // This runs once Glide finishes the request. It reports nothing when no
                    // provider was given, because loadInfo is then null.
                    loadInfo?.onLoad(subscription)
                }.into(subPicView)

            setAgeRestriction(SubscriptionViewHolder.getImageResourceForAgeRestriction(subscription))
            setSubscribed(subscription.isSubscribed)
            setName(subscription.name)
            setDescription(subscription.description)

            val price = subscription.featuredPrice.kopeikasToRubCurrencyString()
            // The first matching branch wins. For example, price "0" with a promo and no
            // auto-prolongation shows the promo label even if the user is subscribed. A subscribed
            // card otherwise gets the holder's description. An unsubscribed paid card with two or
            // more products uses the "from" price string, followed by the charge mode and period.
            val subscriptionState = when {
                price == "0" && subscription.hasPromo && !subscription.isAutoProlonged ->
                    res.getString(R.string.purchase_promo)

                subscription.isSubscribed -> vh.buildSubscribedDescription(price, subscription)

                !subscription.isSubscribed && priceIsNotFree(price) -> res.getString(
                    if (subscription.products.size > 1) R.string.price_parameterized_from else R.string.price_parameterized,
                    price
                ) + " " + ProductPriceFormatter.composeChargeModeString(
                    res,
                    subscription.featuredChargeMode,
                    subscription.featuredChargePeriod
                )

                subscription.isSubscribed || priceIsNotFree(price) -> ""

                else -> res.getString(R.string.free)
            }
            val shortInfo = vh.composeShortInfo(res, subscription)
            // A collapsed card always shows the no-big-price layout and hides the big one.
            binding.bigPriceLayout.visibility = View.GONE
            binding.noBigPriceLayout.visibility = View.VISIBLE
            binding.stateText.text = subscriptionState
            binding.shortInfoText.text = shortInfo
        }
        // Holders are reused across items, so the up-focus target is reset to NO_ID whenever this
        // item does not point up to the top menu.
        if (subscription.nextFocusTab) {
            (vh.itemView as CollapseSubscriptionCardView).nextFocusUpId = R.id.topMenu
        } else {
            (vh.itemView as CollapseSubscriptionCardView).nextFocusUpId = View.NO_ID
        }
        // cardId falls back to subjectId when the item has no products. A null categoryName
        // becomes an empty shelf id and name.
        visibilityTracker.addView(
            viewHolder.view, CardTrackingInfo(
                cardId = subscription.products.firstOrNull()?.productId ?: subscription.subjectId,
                cardGlobalId = subscription.subjectId,
                cardName = subscription.name,
                shelfId = subscription.categoryName ?: "",
                shelfName = subscription.categoryName ?: "",
            )
        )
    }


    /**
     * Unbinding does no cleanup, so the image request and the visibility registration are left as
     * they are.
     */
    override fun onUnbindViewHolder(holder: ViewHolder) {}
}
