/*
 * A Leanback image card for a subscription. bind loads the picture through Glide, using a URL
 * built for the card's pixel dimensions, and sets the title and the price text. Where the price
 * goes depends on isSubscribed. The description view is shown only while the card has focus, and
 * both bind and onFocusChanged set it that way.
 */
package ru.telvolin.mtstv.common.cards

import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.leanback.widget.ImageCardView
import atv.version.mts.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import ru.telvolin.mtstv.common.databinding.ViewALaCarteCardBinding
import ru.telvolin.mtstv.common.utils.ProductPriceFormatter
import ru.telvolin.mtstv.core.view_utils.GlideRequests
import ru.telvolin.mtstv.core.view_utils.ImageType
import ru.telvolin.mtstv.huawei.api.data.entity.my_content.SubscriptionForUi
import ru.telvolin.mtstv.core.view_utils.hide
import ru.telvolin.mtstv.core.view_utils.show
import com.bumptech.glide.request.target.Target

class ALaCarteCardView(context: Context) : ImageCardView(context) {

    /**
     * The extra layout is inflated into Leanback's info_field container; its nullable binding
     * fields are skipped through ?. when a view is absent.
     */
    val binding = ViewALaCarteCardBinding.bind(inflate(context, R.layout.view_a_la_carte_card, findViewById<ViewGroup>(R.id.info_field)))
    private val cardDescription = findViewById<View>(R.id.subscriptionDescription)

    private fun setVisibleCardDescription(isVisible: Boolean) {
        if (isVisible) {
            cardDescription.show()
        } else {
            cardDescription.hide(true)
        }
    }

    fun bind(subscription: SubscriptionForUi) {
        (Glide.with(context) as GlideRequests).load(ImageType.buildCustomSizeUrlFromPx(
            context.resources.getDimensionPixelSize(R.dimen.a_la_carte_card_view_image_width),
            context.resources.getDimensionPixelSize(R.dimen.a_la_carte_card_view_image_height),
            subscription.picture
        )).apply(
            RequestOptions()
                .fitCenter()
                .format(DecodeFormat.PREFER_ARGB_8888)
                .override(Target.SIZE_ORIGINAL)
        )
            .placeholder(R.drawable.poster_placeholder)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(mainImageView)
        contentText = subscription.name
        // For a subscribed card the status line shows the "bought" text with the price; otherwise
        // the price field shows the price and the status line shows the genre.
        if (subscription.isSubscribed) {
            binding.genreOrPurchaseStatus?.text = getPrice(subscription)
        } else {
            binding.price?.text = getPrice(subscription)
            binding.genreOrPurchaseStatus?.text = subscription.genre
        }
        // Using the current focus keeps the description visible when a card that already has focus
        // is bound again.
        setVisibleCardDescription(hasFocus())
    }

    private fun getPrice(subscription: SubscriptionForUi) = context.run {
        // featuredPrice is divided by 100 with integer division: "29900" and "29950" both give
        // 299, and text that is not a number gives 0.
        val price = subscription.featuredPrice.toIntOrNull()?.div(100) ?: 0
        val priceStr = getString(R.string.price_parameterized, price.toString())
        val fullChargeMode = ProductPriceFormatter.composeChargeModeString(resources, subscription.featuredChargeMode, subscription.featuredChargePeriod, true)
        // The price text and the charge-mode text are joined with a slash.
        val priceWithPeriod = "$priceStr/$fullChargeMode"
        if (!subscription.isSubscribed) priceWithPeriod
        else getString(R.string.ala_carte_card_view_subscription_is_bought, priceWithPeriod)
    }

    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
        setVisibleCardDescription(gainFocus)
    }
}
