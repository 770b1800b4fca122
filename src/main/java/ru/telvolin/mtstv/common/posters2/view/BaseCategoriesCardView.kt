package ru.telvolin.mtstv.common.posters2.view

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.annotation.CallSuper
import androidx.core.content.ContextCompat
import androidx.leanback.widget.BaseCardView

import atv.version.mts.R

import ru.telvolin.mtstv.common.cards.ClearViewCard
import ru.telvolin.mtstv.common.databinding.CardPlaybillCategoryVariantABinding
import ru.telvolin.mtstv.common.views.IDimmerView
import ru.telvolin.mtstv.core.view_utils.scale

open class BaseCategoriesCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseCardView(context, attrs, defStyleAttr), View.OnFocusChangeListener, ClearViewCard, IDimmerView {

    /**
     * Built during property initialization, so it already exists when the init block below uses
     * it.
     */
    val binding = inflateBinding()
    var alwaysUseSelectListener: Boolean = false
    var imageFutures: List<Any>? = null

    init {
        setOnFocusChangeListener { view, hasFocus -> onFocusChange(view, hasFocus) }
        isFocusable = true
        isFocusableInTouchMode = true
        binding.playbillCategoryPicture.setImageResource(R.drawable.ic_playbill_category_placeholder_new)
    }

    private fun inflateBinding(): CardPlaybillCategoryVariantABinding {
        val inflater = LayoutInflater.from(context)
        // Generated bindings expose either inflate(inflater, parent, attachToParent) or, for merge
        // layouts, inflate(inflater, parent). Both forms attach the layout to this card.
        val inflateMethod = CardPlaybillCategoryVariantABinding::class.java.getInflateMethod()

        return if (inflateMethod.parameterTypes.size == 3) {
            inflateMethod.invoke(null, inflater, this, true) as CardPlaybillCategoryVariantABinding
        } else {
            inflateMethod.invoke(null, inflater, this) as CardPlaybillCategoryVariantABinding
        }
    }

    /**
     * Returns a reused card to its empty state: placeholder image, blank name and no pending image
     * futures.
     */
    override fun clearViews() {
        resetState()
        binding.playbillCategoryPicture.setImageResource(R.drawable.ic_playbill_category_placeholder_new)
        binding.playbillCategoryName.text = ""
        imageFutures = null
    }

    @CallSuper
    open fun resetState() {
    }

    /**
     * Focus enlarges the frame by 8.6% and marks it selected. Losing focus restores scale 1.
     */
    override fun onFocusChange(view: View?, focused: Boolean) {
        if (focused) {
            binding.scaleFrame.isSelected = true
            binding.scaleFrame.scale(1.086f)
        } else {
            binding.scaleFrame.isSelected = false
            binding.scaleFrame.scale(1f)
        }
    }

    /**
     * Passing true removes the tint and uses white text. Passing false darkens the picture with
     * alpha_dark over its pixels (SRC_ATOP) and uses the unfocused text color.
     */
    override fun setDimEffect(setDim: Boolean) {
        if (setDim) {
            binding.playbillCategoryPicture.clearColorFilter()
            binding.playbillCategoryName.setTextColor(ContextCompat.getColor(context, R.color.MTS_TV_WHITE))
        } else {
            binding.playbillCategoryPicture.setColorFilter(
                ContextCompat.getColor(binding.playbillCategoryPicture.context, R.color.alpha_dark),
                PorterDuff.Mode.SRC_ATOP
            )
            binding.playbillCategoryName.setTextColor(ContextCompat.getColor(context, R.color.new_design_title_not_focused_text_color))
        }
    }

    /**
     * Unless alwaysUseSelectListener is set, deselecting leaves the dim state unchanged, and only
     * selection removes the tint.
     */
    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        when {
            alwaysUseSelectListener -> {
                setDimEffect(selected)
            }
            selected -> {
                setDimEffect(true)
            }
            else -> {
            }
        }
    }
}
