/*
 * Binds the purchase-confirmation layout to the purchase store: button clicks become store events,
 * analytics calls or router navigation, and the renderer draws the store's relatedSubscriptions
 * state. The confirm and back handlers send a screen-close analytics event before acting, and back
 * also re-sends a popup_show for the previous screen before calling router.exit(). The renderer
 * skips UNKNOWN status, records a screen name for three statuses and sends popup_show, then sets
 * visibility, texts and focus. analyticsScreenName links the two parts: the click handlers read
 * whatever the latest render stored.
 */
package ru.telvolin.feature_purchases.features.purchase_product

import android.view.View
import android.widget.TextView
import atv.version.mts.R
import com.arkivanov.mvikotlin.core.utils.diff
import com.arkivanov.mvikotlin.core.view.BaseMviView
import com.arkivanov.mvikotlin.core.view.ViewRenderer
import java.text.DecimalFormat
import ru.telvolin.feature_navigation_api.commands.NavigationCommand
import ru.telvolin.feature_purchases.analytics.PurchaseAnalytics
import ru.telvolin.feature_purchases.analytics.PurchaseAnalyticsImpl
import ru.telvolin.feature_purchases.analytics.events.ShowPopupEventBuilder
import ru.telvolin.feature_purchases.analytics.models.ProductsAnalyticsData
import ru.telvolin.feature_purchases.analytics.models.PurchaseAnalyticsData
import ru.telvolin.feature_purchases.databinding.FragmentConfirmPurchaseBinding
import ru.telvolin.feature_purchases.features.purchase_product.models.PurchaseParams
import ru.telvolin.feature_purchases.features.purchase_product.models.SubscribeActionStatus
import ru.telvolin.feature_purchases.features.select_product.models.SeasonInitialParams
import ru.telvolin.feature_purchases.features.select_product.models.SeriesInitialParams
import ru.telvolin.feature_purchases.features.select_product.models.VodInitialParams
import ru.telvolin.feature_purchases.utils.isSubscription
import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider
import ru.telvolin.mtstv.common.abtests.ConfigParameterProviderImpl
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.ConsumptionModel
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.Quality
import ru.telvolin.mtstv.huawei.api.utils.Utils
import ru.telvolin.mtstv.huawei.api.utils.kopeikasToRubDouble
import ru.terrakok.cicerone.Router

/**
 * configParameterProvider is not kept as a property; it is only used once in init, where it must
 * be a ConfigParameterProviderImpl or the cast throws.
 */
internal class PurchaseProductViewImpl(
    internal val router: Router,
    internal val binding: FragmentConfirmPurchaseBinding,
    internal val purchaseParams: PurchaseParams,
    internal val analytics: PurchaseAnalytics,
    internal val analyticsData: PurchaseAnalyticsData,
    internal val navigationCommand: NavigationCommand?,
    configParameterProvider: ConfigParameterProvider
) : BaseMviView<PurchaseProductStore.State, PurchaseProductView.Event>() {

    /**
     * Written only by the renderer for ALLOWED, ALLOWED_WITH_AUTOCANCEL and REJECT_QUESTION; a
     * later render with another status keeps the old value, and a click before any such render
     * sends an empty name.
     */
    internal var analyticsScreenName: String = ""

    init {
        // Decline sends no analytics here; the store decides what the event leads to.
        binding.btnDecline.setOnClickListener {
            dispatch(PurchaseProductView.Event.OnDeclineClicked)
        }
        binding.btnConfirm.setOnClickListener {
            // Reports a close through the bottom button, including the confirm button's current
            // label and the "final" marker, before AcceptPurchase is dispatched, so the event is
            // sent even if handling the purchase moves away from the screen.
            analytics.sendPurchaseScreenClose(
                analyticsData, purchaseParams.product,
                analyticsScreenName,
                analyticsData.fromAnalytics.fromScreen,
                "кнопка внизу",
                binding.tvConfirm.text.toString(),
                "final",
                hasTrialPeriod = purchaseParams.product.hasTrials,
            )
            dispatch(PurchaseProductView.Event.AcceptPurchase)
        }
        // Back is handled entirely in the view: close analytics, then the previous screen's
        // popup_show, then router.exit(); the store is not told.
        binding.backBtn.setOnClickListener {
            analytics.sendPurchaseScreenClose(
                analyticsData, purchaseParams.product,
                analyticsScreenName,
                analyticsData.fromAnalytics.fromScreen,
                "крестик вверху",
                hasTrialPeriod = purchaseParams.product.hasTrials
            )
            sendShowPrevScreenAnalytics()
            router.exit()
        }
        // Gives D-pad navigation a focus target before the first state arrives; the renderer later
        // moves focus to confirm or decline.
        binding.backBtn.requestFocus()

        // Both buttons mirror their focus into the selected state of a TextView stored in their
        // tag; without such a tag the listener does nothing.
        binding.btnConfirm.setOnFocusChangeListener { v, _ ->
            if (v.tag !is TextView) return@setOnFocusChangeListener
            (v.tag as TextView).isSelected = v.isFocused
        }
        binding.btnDecline.setOnFocusChangeListener { v, _ ->
            if (v.tag !is TextView) return@setOnFocusChangeListener
            (v.tag as TextView).isSelected = v.isFocused
        }

        // The fake promo intervals are only read; the promo itself is not shown.
        (configParameterProvider as ConfigParameterProviderImpl).getFakePromoIntervals()
    }

    /**
     * Describes the screen the user returns to, so it uses the stored product list and the last
     * opened select-product screen name rather than this screen's values; analytics must be a
     * PurchaseAnalyticsImpl or the cast throws.
     */
    internal fun sendShowPrevScreenAnalytics() {
        (analytics as PurchaseAnalyticsImpl).maybeSendEvent(
            "popup_show",
            ShowPopupEventBuilder(
                analyticsData,
                analyticsData.productsAnalyticsData,
                analyticsData.analyticsLastOpenedSelectProductScreenName,
                analyticsData.fromAnalytics.fromScreen,
                purchaseParams.product.hasTrials
            )
        )
    }

    /**
     * Only one slice of state is watched, so changes to other State fields never redraw this
     * screen.
     */
    override val renderer: ViewRenderer<PurchaseProductStore.State> = diff {
        // set runs when relatedSubscriptions differs from the previously rendered value; UNKNOWN
        // status leaves the loader and buttons as they are.
        diff(
            get = PurchaseProductStore.State::relatedSubscriptions,
            set = { model ->
                if (model.status == SubscribeActionStatus.UNKNOWN) return@diff
                // The popup analytics are sent only for statuses that have a screen name
                if (
                    when (model.status) {
                        // For example, ALLOWED stores "pay_confirmation" and sends popup_show with
                        // a single-item product list built from purchaseParams.product.
                        SubscribeActionStatus.ALLOWED -> {
                            analyticsScreenName = "pay_confirmation"
                            true
                        }
                        SubscribeActionStatus.ALLOWED_WITH_AUTOCANCEL -> {
                            analyticsScreenName = "attempt_to_change_tariff"
                            true
                        }
                        SubscribeActionStatus.REJECT_QUESTION -> {
                            analyticsScreenName = "cross_subscription"
                            true
                        }
                        else -> {
                            // Other known statuses send no popup_show, but the layout below is
                            // still updated.
                            false
                        }
                    }
                ) {
                    (analytics as PurchaseAnalyticsImpl).maybeSendEvent(
                        "popup_show",
                        ShowPopupEventBuilder(
                            analyticsData,
                            ProductsAnalyticsData(
                                listOf(purchaseParams.product.id),
                                listOf(purchaseParams.product.name),
                                listOf(purchaseParams.product.priceKopeikas),
                            ),
                            analyticsScreenName,
                            analyticsData.fromAnalytics.fromScreen,
                            purchaseParams.product.hasTrials
                        )
                    )
                }
                binding.loader.visibility = View.GONE
                binding.btnConfirm.visibility =
                    if (model.status == SubscribeActionStatus.ALLOWED ||
                        model.status == SubscribeActionStatus.ALLOWED_WITH_AUTOCANCEL
                    ) View.VISIBLE else View.GONE
                binding.btnDecline.visibility = View.VISIBLE

                fun tryShowEstDescription() =
                    purchaseParams.product.isSubscription
                        .not()
                binding.apply {
                    // tryShowEstDescription is true for products that are not subscriptions;
                    // subscriptions take header, text and button label from the model, and a null
                    // relatedSubscriptionsText leaves those views empty.
                    if (!tryShowEstDescription()) {
                        binding.tvMessage.text = model.relatedSubscriptionsText?.text
                        tvTitle.text = model.relatedSubscriptionsText?.header
                        tvConfirm.text = model.relatedSubscriptionsText?.button
                    } else {
                        // Title and confirm label are picked from string resources by
                        // isSubscription instead of coming from the model.
                        tvTitle.setText(purchaseParams.product.isSubscription.let {
                            if (it)
                                R.string.feature_purchase_accept_subscribe_title
                            else R.string.feature_purchase_confirm_purchase
                        })
                        tvConfirm.setText(purchaseParams.product.isSubscription.let {
                            if (it)
                                R.string.feature_purchase_accept_subscribe
                            else R.string.feature_purchase_accept
                        })
                        // The status-based focus step further down runs after this, so it decides
                        // the final focus.
                        btnConfirm.requestFocus()
                        val resources = root.context.resources
                        // The content phrase depends on the initialParams type: movie, series, or
                        // season with the season number; an unknown type yields an empty phrase,
                        // and a null productDetails passes null into the format.
                        val contentName = if (!purchaseParams.product.isSubscription) {
                            when (purchaseParams.initialParams) {
                                is VodInitialParams -> {
                                    resources.getString(R.string.feature_purchase_movie, purchaseParams.productDetails?.contentName)
                                }
                                is SeriesInitialParams -> {
                                    resources.getString(R.string.feature_purchase_series, purchaseParams.productDetails?.contentName)
                                }
                                is SeasonInitialParams -> {
                                    resources.getString(R.string.feature_purchase_series_season, purchaseParams.seasonNumber, purchaseParams.productDetails?.contentName)
                                }
                                else -> ""
                            }
                        } else {
                            resources.getString(R.string.feature_purchase_subscription, purchaseParams.product.name)
                        }

                        // Builds "intro content [quality ]price[ 48-hour note]. [cashback
                        // ]question". A price of 199.0 after kopeikasToRubDouble prints as "199",
                        // and 199.5 prints as "199.5" through the "#.##" pattern.
                        tvMessage.text = "${resources.getString(R.string.feature_purchase_you_select_est_tvod)} $contentName " +
                                when (purchaseParams.product.availableQualities.firstOrNull()) {
                                    // Only the first available quality is named; an empty list or
                                    // another quality adds nothing, and the trailing space is
                                    // added only when a label exists.
                                    Quality._SD -> resources.getString(R.string.feature_purchase_sd)
                                    Quality._HD -> resources.getString(R.string.feature_purchase_hd)
                                    Quality._4K -> resources.getString(R.string.feature_purchase_4k)
                                    else -> ""
                                }.let {
                                    if (it.isNotBlank()) "$it " else ""
                                } +
                                resources.getString(
                                    R.string.feature_purchase_price,
                                    purchaseParams.product.priceKopeikas.toString().kopeikasToRubDouble().let { price ->
                                        if (price == Math.floor(price)) {
                                            price.toInt().toString()
                                        } else {
                                            DecimalFormat("#.##").format(price)
                                        }
                                    }
                                ) + when (purchaseParams.product.consumptionModel) {
                            // Used as an expression, this when lists every ConsumptionModel case,
                            // so adding an enum value stops compilation until it is handled here.
                            ConsumptionModel.TVOD -> resources.getString(R.string.feature_purchase_on_48_hours)
                            ConsumptionModel.EST,
                            ConsumptionModel.SVOD,
                            ConsumptionModel.CHANNEL,
                            ConsumptionModel.BVOD,
                            ConsumptionModel.UNDEFINED -> ""
                        }.let {
                            // Only TVOD yields text, which gets a leading space before the closing
                            // period.
                            if (it.isNotBlank()) " $it" else ""
                        } + "." +
                                (if (purchaseParams.useCashback && (purchaseParams.loyalty ?: 0) > 0) {
                                    resources.getString(
                                        R.string.feature_purchase_est_part_cashback_with_amount,
                                        Utils.roundPrice((purchaseParams.loyalty ?: 0).toDouble())
                                    ).let {
                                        " $it"
                                    }
                                } else "") +
                                " " + resources.getString(R.string.feature_purchase_continue_question)
                    }

                    // Confirm gets focus only for the statuses where it was made visible above;
                    // otherwise focus goes to decline, which is always visible.
                    when (model.status) {
                        SubscribeActionStatus.ALLOWED,
                        SubscribeActionStatus.ALLOWED_WITH_AUTOCANCEL -> {
                            btnConfirm.requestFocus()
                        }
                        else -> {
                            btnDecline.requestFocus()
                        }
                    }
                    // The message is shown only after its text is set, so it never appears with
                    // stale content from the layout.
                    binding.tvMessage.visibility = View.VISIBLE
                }
            }
        )
    }
}
