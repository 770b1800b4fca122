/*
 * Binds each SubscriptionForUi item into an ExpandSubscriptionCardView card. onCreateViewHolder
 * picks the trial-enabled or trial-disabled holder subclass, and onBindViewHolder fills the card
 * in a fixed order: rounded preview image, age badge, name, description, price or state text, and
 * short info. It then registers the card with the VisibilityTracker. The holder subclass supplies
 * buildSubscribedDescription and composeShortInfo, and the optional load tracker is told when the
 * preview image completes. Unbinding does nothing.
 */
package ru.telvolin.mtstv.common.posters2.subscriptions

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.view.doOnComplete
import androidx.core.view.isVisible
import androidx.leanback.widget.Presenter

import atv.version.mts.R

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import jp.wasabeef.glide.transformations.RoundedCornersTransformation

import ru.telvolin.mtstv.utils.TuplesKt

import ru.telvolin.mtstv.UtilKt
import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider
import ru.telvolin.mtstv.common.abtests.ConfigParameterProviderImpl
import ru.telvolin.mtstv.common.ui.CardTrackingInfo
import ru.telvolin.mtstv.common.utils.ProductPriceFormatter
import ru.telvolin.mtstv.common.utils.UiUtils
import ru.telvolin.mtstv.core.perf_metrics.api.helpers.load_tracker.LoadTrackerProvider
import ru.telvolin.mtstv.core.view_utils.GlideRequests
import ru.telvolin.mtstv.core.view_utils.ImageType
import ru.telvolin.mtstv.core.view_utils.VisibilityTracker
import ru.telvolin.mtstv.huawei.api.data.entity.billing.Promotion
import ru.telvolin.mtstv.huawei.api.data.entity.my_content.SubscriptionForUi
import ru.telvolin.mtstv.common.utils.priceIsNotFree
import ru.telvolin.mtstv.common.utils.kopeikasToRubCurrencyString

class ExpandSubscriptionPresenter(
    private val isTrialAllowed: Boolean,
    private val visibilityTracker: VisibilityTracker,
    private val hidePriceRegex: Regex?,
    private val isSubscribedPriceVisible: Boolean,
    private val imageLoadTrackerProvider: LoadTrackerProvider? = null,
) : Presenter() {

    /**
     * The subclass depends only on isTrialAllowed, which is fixed at construction, so every card
     * from one presenter uses the same holder type; both types receive the same regex and
     * subscribed-price flag.
     */
    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder = ExpandSubscriptionCardView(parent.context).run {
        if (isTrialAllowed) {
            TrialEnabledSubscriptionViewHolder(this, hidePriceRegex, isSubscribedPriceVisible)
        } else {
            TrialDisabledSubscriptionViewHolder(this, hidePriceRegex, isSubscribedPriceVisible)
        }
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any) {
        // Null when no provider was passed, in which case image completion is reported to nobody.
        val imagePlaceholder = imageLoadTrackerProvider?.flowLoadTracker
        (viewHolder as SubscriptionViewHolder).run {
            val subscription = item as SubscriptionForUi

            (itemView as ExpandSubscriptionCardView).run {
                // The URL asks for the picture at the selected-card pixel size, so the server-side
                // size matches the view it is cropped into.
                val picWidthPx =
                    res.getDimensionPixelSize(R.dimen.subscription_expand_selected_card_width)
                val picHeightPx =
                    res.getDimensionPixelSize(R.dimen.subscription_expand_selected_card_height)
                val preview = findViewById<ImageView>(R.id.preview)

                val pictureUrl = ImageType.buildCustomSizeUrlFromPx(
                    picWidthPx,
                    picHeightPx,
                    subscription.picture
                )
                // DiskCacheStrategy.ALL keeps both the original and the transformed image on disk;
                // the background colour shows until loading ends, and corners are rounded by 5 dp
                // with no margin.
                val request = (Glide.with(context) as GlideRequests).load(pictureUrl)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.color.detail_view_background)
                    .transform(
                        RoundedCornersTransformation(
                            TuplesKt.dp(5, context),
                            0,
                            RoundedCornersTransformation.CornerType.ALL
                        )
                    )
                // Once the request completes, the tracker, if one exists, receives this
                // subscription as the loaded item.
                request.doOnComplete {
                    imagePlaceholder?.onLoad(subscription)
                }.into(preview)

                setAgeRestriction(SubscriptionViewHolder.getImageResourceForAgeRestriction(subscription))
                setSubscribed(subscription.isSubscribed)
                setName(subscription.name)
                setDescription(subscription.description)

                // The featured price is in kopecks and is formatted into a ruble string, and every
                // branch below compares that string, including the exact match against "0".
                val price = subscription.featuredPrice.kopeikasToRubCurrencyString()
                // The first matching branch wins. For example, price "0" with a promo and no
                // auto-prolongation shows the promo text even when subscribed. The two
                // not-subscribed branches split on paid or free, and the last branch covers every
                // subscribed card.
                when {
                    price == "0" && subscription.hasPromo && !subscription.isAutoProlonged -> setStateText(res.getString(R.string.purchase_promo))

                    !subscription.isSubscribed && priceIsNotFree(price) -> {
                        val chargeMode = ProductPriceFormatter.composeChargeModeString(
                            res,
                            chargeMode = subscription.featuredChargeMode,
                            period = subscription.featuredChargePeriod
                        )
                        // The "from" label appears only when the subscription holds more than one
                        // product.
                        val isManyProducts = subscription.products.size > 1
                        // The intervals are read from the config provider on every bind; the cast
                        // requires that provider to be ConfigParameterProviderImpl.
                        val fakePromoIntervals = (UtilKt.get<ConfigParameterProvider>(
                            ConfigParameterProvider::class.java,
                            null,
                            null
                        ) as ConfigParameterProviderImpl).getFakePromoIntervals()
                        val oldPrice = subscription.featuredOldPrice.kopeikasToRubCurrencyString()
                        // A promotion counts as fake when its time-to-live value is in the
                        // configured list; with no promotion the lookup is for null.
                        val isFakePromoSubscription =
                            fakePromoIntervals.contains(subscription.promotion?.timeToLiveValue)
                        // Date when the promotion ends and the regular price applies
                        val thenPriceDate = subscription.promotion?.let { promotion ->
                            val timeToLive = Promotion.TimeToLive.fromString(promotion.timeToLiveType)
                            // The end date is computed from the device's current time. For
                            // example, a DAYS promotion with value 14 gives today plus 14 days,
                            // formatted as dd.MM.yy.
                            val format: DateFormat = SimpleDateFormat("dd.MM.yy", Locale.US)
                            val calendar = Calendar.getInstance()
                            // Any other time-to-live type yields null, which hides the
                            // prolongation line.
                            when (timeToLive) {
                                Promotion.TimeToLive.MONTHS -> {
                                    calendar.add(Calendar.MONTH, promotion.timeToLiveValue)
                                    format.format(calendar.time)
                                }

                                Promotion.TimeToLive.DAYS -> {
                                    calendar.add(Calendar.DATE, promotion.timeToLiveValue)
                                    format.format(calendar.time)
                                }

                                else -> null
                            }
                        }
                        // The "then price" note appears only for a non-fake promotion whose price
                        // differs from the old price and which has an end date. It uses the charge
                        // mode of the first platform product, so platformProducts must not be
                        // empty here.
                        val priceMark =
                            if (!isFakePromoSubscription && price != oldPrice && thenPriceDate != null) {
                                res.getString(
                                    R.string.subscription_price_after_free_card,
                                    thenPriceDate,
                                    oldPrice,
                                    UiUtils.getChargeModeString(
                                        res,
                                        subscription.platformProducts.first()
                                    )
                                )
                            } else {
                                null
                            }
                        // For price "299", bigPriceText shows "299" and stateText shows "₽ "
                        // followed by the charge mode.
                        binding.run {
                            tvFrom.isVisible = isManyProducts
                            bigPriceText.isVisible = true
                            bigPriceText.text = price
                            stateText.text = "₽ $chargeMode"
                            tvProlongation.isVisible = priceMark != null
                            tvProlongation.text = priceMark
                        }
                    }

                    !subscription.isSubscribed && !priceIsNotFree(price) -> setStateText(res.getString(R.string.free))
                    subscription.isSubscribed -> setStateText(buildSubscribedDescription(price, subscription))
                }

                setShortInfo(composeShortInfo(res, subscription))

                // Pressing up moves focus to the top menu only for cards flagged nextFocusTab;
                // other cards keep default focus search.
                setNextFocusUpId(if (subscription.nextFocusTab) R.id.topMenu else View.NO_ID)
            }
            // The card ID is the first product's ID, falling back to subjectId; shelf ID and name
            // are both the category name, or empty when it is null.
            visibilityTracker.addView(
                view = viewHolder.view,
                trackingInfo = CardTrackingInfo(
                    cardId = subscription.products.firstOrNull()?.productId
                        ?: subscription.subjectId,
                    cardName = subscription.name,
                    shelfId = subscription.categoryName ?: "",
                    shelfName = subscription.categoryName ?: "",
                    cardGlobalId = subscription.subjectId
                )
            )
        }
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder) = Unit
}
