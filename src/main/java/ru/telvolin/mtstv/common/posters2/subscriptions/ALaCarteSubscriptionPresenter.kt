/*
 * Binds SubscriptionForUi items to ALaCarteCardView cards in a leanback list. Each bind loads a
 * sized, rounded poster through Glide, sets the name and formats the featured price with its
 * charge mode. It then matches the image scale to the card's current focus, so recycled cards look
 * right.
 */
package ru.telvolin.mtstv.common.posters2.subscriptions

import android.annotation.SuppressLint
import ru.telvolin.mtstv.common.utils.dp
import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import atv.version.mts.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import ru.telvolin.mtstv.common.utils.ProductPriceFormatter
import ru.telvolin.mtstv.core.view_utils.GlideRequests
import ru.telvolin.mtstv.core.view_utils.ImageType
import ru.telvolin.mtstv.huawei.api.data.entity.my_content.SubscriptionForUi

class ALaCarteSubscriptionPresenter() : Presenter() {

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val context = parent.context
        @SuppressLint("InflateParams")
        val view = ALaCarteCardView(context)

        return ViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any) {
        val view = viewHolder.view as ALaCarteCardView
        val subscription = item as SubscriptionForUi

        val glideRequest = Glide.with(view.context) as GlideRequests
        glideRequest.load(
            ImageType.buildCustomSizeUrlFromPx(
                192.dp(view.context).toInt(),
                115.dp(view.context).toInt(),
                subscription.smallPicture.takeIf { it.isNotBlank() } ?: subscription.picture
            )
        )
            .transform(
                RoundedCornersTransformation(
                    5.dp(view.context).toInt(), 0,
                    RoundedCornersTransformation.CornerType.ALL
                )
            )
            .placeholder(R.drawable.ic_playbill_placeholder_new)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(view.binding.mainImageView)

        view.binding.alacardTitle.text = subscription.name
        view.binding.alacardPrice?.let {
            // featuredPrice is read as an integer and divided by 100 with integer division, so
            // "29950" shows 299 and a non-numeric value shows 0. The charge mode and period text
            // follow after a slash.
            val price = view.context.getString(
                R.string.price_parameterized,
                (subscription.featuredPrice.toIntOrNull()?.div(100) ?: 0).toString()
            ).plus(
                "/" + ProductPriceFormatter.composeChargeModeString(
                    view.context.resources,
                    subscription.featuredChargeMode,
                    subscription.featuredChargePeriod,
                    true
                )
            )
            // For subscribed items the price is wrapped in the bought-state string instead of
            // being shown on its own.
            it.text =
                if (subscription.isSubscribed) view.context.getString(R.string.ala_carte_card_view_subscription_is_bought, price)
                else price
        }

        // A recycled card may already have focus, so the scale is set from hasFocus instead of
        // waiting for a focus change.
        view.setVisibleCardDescription(view.hasFocus())
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder) {

    }
}
