/*
 * Renders one subscription product inside a group as a card showing its description, its price
 * after optional cashback, a struck-through old price, the purchase button label, the billing
 * period and, when it can be worked out, a price per month. ProductViewBase gets the selected
 * border and the purchase button from the two overrides, both of which point into the inflated
 * binding. setProduct fills every field from one PurchaseProductItem and ignores all other
 * PurchaseProduct kinds. The cashback flag decides both the shown price and whether the old price
 * is visible.
 */
package ru.telvolin.feature_purchases.ui.select_product.views.product

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.isVisible
import atv.version.mts.R
import kotlin.math.roundToInt
import ru.telvolin.feature_purchases.databinding.ViewPurchaseGroupSubscriptionProductBinding
import ru.telvolin.feature_purchases.ui.select_product.views.models.PurchaseProduct
import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider
import ru.telvolin.mtstv.common.utils.ProductPriceFormatter
import ru.telvolin.mtstv.getProductOldPricePresentation
import ru.telvolin.mtstv.getProductPriceIncludingCashback
import ru.telvolin.mtstv.getPurchaseButtonText
import ru.telvolin.mtstv.huawei.api.data.entity.ChargeMode
import ru.telvolin.mtstv.huawei.api.utils.Utils

internal class GroupSubscriptionProductView
@JvmOverloads
constructor(
    context: Context,
    configProvider: ConfigParameterProvider,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ProductViewBase(context, configProvider, attrs, defStyleAttr) {
    override fun getSelectedBorder(): View = binding.ivSelected

    override fun getPurchaseButton(): View = binding.btnPurchase

    private val binding = ViewPurchaseGroupSubscriptionProductBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    init {
        // The strike-through is set once here, because setProduct only changes the old price's
        // text and visibility.
        binding.tvOldPrice.paintFlags = binding.tvOldPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
    }

    override fun setProduct(item: PurchaseProduct) {
        // Any other PurchaseProduct kind leaves the card's current content unchanged.
        if (item !is PurchaseProduct.PurchaseProductItem) return

        val r = resources
        binding.tvTips.text = getProductDescription(r, item.product, item.hasTrial)

        // Cashback applies only when it is enabled, positive and the product has no trial. For
        // example, cashbackAmount 0 or hasTrial true shows the plain price.
        val showCashback = item.useCashback && item.cashbackAmount > 0 && !item.hasTrial
        val priceResult = item.product.getProductPriceIncludingCashback(
            showPriceWithCashback = showCashback,
            cashbackAmount = item.cashbackAmount
        )
        binding.tvPrice.text = Utils.roundPrice(priceResult)

        val oldPriceResult = item.product.getProductOldPricePresentation(showPriceWithCashback = showCashback)
        // The old price also appears whenever cashback is shown, even with a blank
        // priceNoDiscount.
        binding.tvOldPrice.isVisible = item.product.priceNoDiscount.isNotBlank() || showCashback
        binding.tvOldPrice.text = oldPriceResult

        binding.tvPurchase.text = getPurchaseButtonText(r, item.product, item.hasTrial)

        binding.tvSubsPeriod.text = ProductPriceFormatter.getChargePresentation(
            r,
            item.product.periodLength,
            item.product.chargeMode,
            shortText = true
        )

        // Price per month, or null when it can't be derived from the charge mode
        val priceMonthly: Double? = when (item.product.chargeMode) {
            null -> null
            // Divides by periodLength. For example, priceResult 900 with periodLength 3 gives 300.
            ChargeMode.MONTHLY, ChargeMode.MULTIMONTH -> priceResult / item.product.periodLength
            // periodLength is multiplied by 12 before dividing. For example, 2400 with
            // periodLength 1 gives 200.
            ChargeMode.YEARLY -> priceResult / (item.product.periodLength * 12)
            // Only a 30-day period counts as a month, and its whole price is used. Any other day
            // count gives no per-month price.
            ChargeMode.DAILY, ChargeMode.MULTIDAY -> if (item.product.periodLength == 30) priceResult else null
            // Week-based periods never get a per-month price.
            ChargeMode.WEEKLY, ChargeMode.MULTIWEEK -> null
        }
        // The monthly value is rounded to a whole number before formatting, so 299.67 becomes 300.
        // A null value sets the text to null.
        binding.tvSubsPeriodPrice.text =
            priceMonthly?.let { r.getString(R.string.feature_purchase_per_month_price, Utils.roundPrice(it.roundToInt().toDouble())) }
    }
}
