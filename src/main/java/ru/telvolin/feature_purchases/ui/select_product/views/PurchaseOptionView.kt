package ru.telvolin.feature_purchases.ui.select_product.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import ru.telvolin.feature_purchases.databinding.ViewPurchaseOptionBinding

/** One option under the product list (payment method, promocode, cashback): a name, a value and an icon. */
class PurchaseOptionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = ViewPurchaseOptionBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        isFocusable = true
    }

    var title: String?
        get() = binding.tvOptionName.text?.toString()
        set(value) {
            binding.tvOptionName.text = value
        }

    var info: String?
        get() = binding.tvOptionInfo.text?.toString()
        set(value) {
            binding.tvOptionInfo.text = value
            binding.tvOptionInfo.isVisible = !value.isNullOrEmpty()
        }

    @DrawableRes
    var icon: Int = 0
        set(value) {
            field = value
            binding.ivIcon.setImageResource(value)
            binding.ivIcon.isVisible = value != 0
        }

    /** An unavailable option can't be chosen; a switch option shows it as switched off. */
    var available: Boolean = true
        set(value) {
            field = value
            isEnabled = value
            isFocusable = value
            binding.switchOption.isChecked = value && binding.switchOption.isChecked
            alpha = if (value) 1f else 0.5f
        }

    /** The switch of an on/off option, such as paying part of the price with cashback. */
    var checked: Boolean
        get() = binding.switchOption.isChecked
        set(value) {
            binding.switchOption.isChecked = value
        }

    /** While the option's data loads, a shimmer stands in for its content. */
    var loading: Boolean = false
        set(value) {
            field = value
            binding.shimmer.isVisible = value
            binding.contentGroup.isVisible = !value
            if (value) binding.shimmer.startShimmer() else binding.shimmer.stopShimmer()
        }
}
