/*
 * Renders a single product card for either TVOD/EST items or periodic products. setProduct first
 * builds the title from the consumption model and the first available quality. It then fills the
 * description, the cashback-adjusted price, the old price and the button text with the same rules
 * as the group subscription card. Finally it shows a long-form billing line only for products that
 * are neither TVOD nor EST. ProductViewBase gets the selected border and the purchase button from
 * the two overrides.
 */
package ru.telvolin.feature_purchases.ui.select_product.views.product

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.isVisible
import atv.version.mts.R
import ru.telvolin.feature_purchases.databinding.ViewPurchaseProductBinding
import ru.telvolin.feature_purchases.ui.select_product.views.models.PurchaseProduct
import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider
import ru.telvolin.mtstv.common.utils.ProductPriceFormatter
import ru.telvolin.mtstv.getProductOldPricePresentation
import ru.telvolin.mtstv.getProductPriceIncludingCashback
import ru.telvolin.mtstv.getPurchaseButtonText
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.ConsumptionModel
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.Quality
import ru.telvolin.mtstv.huawei.api.utils.Utils

internal class ProductView
@JvmOverloads
constructor(
    context: Context,
    configProvider: ConfigParameterProvider,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ProductViewBase(context, configProvider, attrs, defStyleAttr) {
    override fun getSelectedBorder(): View = binding.ivSelected

    override fun getPurchaseButton(): View = binding.btnPurchase

    private val binding = ViewPurchaseProductBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // The strike-through is applied once at construction, because later updates only change
        // the old price's text and visibility.
        binding.tvOldPrice.paintFlags = binding.tvOldPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
    }

    override fun setProduct(item: PurchaseProduct) {
        // Group items and any other kinds are ignored, so the card keeps whatever it showed
        // before.
        if (item !is PurchaseProduct.PurchaseProductItem) return

        val r = resources
        // TVOD and EST items get a prefix string plus a quality label, giving for example
        // "<prefix> HD". Every other model falls back to the product's name.
        binding.tvName.text = with(item.product) {
            when (consumptionModel) {
                ConsumptionModel.TVOD -> r.getString(R.string.feature_purchase_product_rent)
                ConsumptionModel.EST -> r.getString(R.string.feature_purchase_product_purchase)
                else -> null
            }?.let { prefix ->
                val qualityString = when (availableQualities.first()) {
                    Quality._SD -> "SD"
                    Quality._HD -> "HD"
                    Quality._4K -> "4K"
                    else -> ""
                }
                "$prefix $qualityString"
            } ?: name
        }

        binding.tvTips.text = getProductDescription(r, item.product, item.hasTrial)

        // Cashback is used only if it is enabled, above zero and the product has no trial, so a
        // trial item always shows its plain price.
        val showCashback = item.useCashback && item.cashbackAmount > 0 && !item.hasTrial
        val priceResult = item.product.getProductPriceIncludingCashback(
            showPriceWithCashback = showCashback,
            cashbackAmount = item.cashbackAmount
        )
        binding.tvPrice.text = Utils.roundPrice(priceResult)

        val oldPriceResult = item.product.getProductOldPricePresentation(showPriceWithCashback = showCashback)
        // The old price stays visible when cashback is shown, even if priceNoDiscount is blank.
        binding.tvOldPrice.isVisible = item.product.priceNoDiscount.isNotBlank() || showCashback
        binding.tvOldPrice.text = oldPriceResult

        binding.tvPurchase.text = getPurchaseButtonText(r, item.product, item.hasTrial)

        with(binding.tvCharge) {
            // TVOD and EST items always hide the charge line.
            if (item.product.consumptionModel == ConsumptionModel.TVOD ||
                item.product.consumptionModel == ConsumptionModel.EST
            ) {
                isVisible = false
            } else {
                // Unlike the group card, this uses the long text form.
                val chargePresentation = ProductPriceFormatter.getChargePresentation(
                    r,
                    item.product.periodLength,
                    item.product.chargeMode,
                    shortText = false
                )
                text = chargePresentation
                // A null charge presentation hides the line instead of leaving it blank.
                isVisible = chargePresentation != null
            }
        }
    }
}
