/*
 * Shows one channel row of a program guide. The constructor inflates the item binding into this
 * layout, shifts the card by a start margin that depends on the mode, and makes the view
 * focusable. Focus changes go through onFocusChanged into changeRowState. That call marks the row
 * and its description as selected, then recolors the number and description texts from the focus
 * state and contentModel.
 */
package ru.telvolin.mtstv.common.views

import ru.telvolin.mtstv.common.ui.picker_dialogs.dp
import ru.telvolin.mtstv.core.view_utils.getInflateMethod
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import atv.version.mts.R
import com.bumptech.glide.Glide
import ru.telvolin.mtstv.common.databinding.ItemEpgChannelBinding
import ru.telvolin.mtstv.core.view_utils.GlideRequests
import ru.elsavo.common_api.entity.channel.ChannelForUi

class EpgChannelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    private val isFullMode: Boolean
) : ConstraintLayout(context, attrs, defStyleAttr) {

    internal val textStubSize = 11

    internal val logoWidth = resources.getDimensionPixelSize(R.dimen.channel_poster_focused_width_new)
    internal val logoHeight = resources.getDimensionPixelSize(R.dimen.channel_poster_focused_height_new)
    /**
     * Built while the constructor runs, so the inflated children exist before init adjusts the
     * card's margin.
     */
    internal val binding: ItemEpgChannelBinding = run {
        val inflater = LayoutInflater.from(context)
        val inflateMethod = getInflateMethod(ItemEpgChannelBinding::class.java)
        // Bindings of <merge> layouts have no attachToParent parameter
        val inflated = if (inflateMethod.parameterTypes.size == 3) {
            // The binding method is static, so the receiver is null; true attaches the inflated
            // views to this view at once.
            inflateMethod.invoke(null, inflater, this, true)
        } else {
            inflateMethod.invoke(null, inflater, this)
        }
        inflated as ItemEpgChannelBinding
    }
    internal val glide: GlideRequests = Glide.with(context) as GlideRequests
    /**
     * Must be assigned before the row loses focus or changeRowState(false) runs, because
     * setTextColors reads it in the unfocused case and an unset lateinit throws.
     */
    lateinit var contentModel: ChannelForUi

    init {
        binding.cardView.updateLayoutParams<LayoutParams> {
            // Full mode uses 18 dp, the compact mode 35 dp.
            marginStart = dp(if (isFullMode) 18 else 35, context)
        }
        isFocusable = true
        isFocusableInTouchMode = true
    }

    /**
     * Focus wins over playing state. A focused row gets the selected color on both texts, an
     * unfocused playing row gets one accent on both, and only an idle row uses two different
     * colors.
     */
    private fun setTextColors(isFocused: Boolean) {
        val descriptionColor: Int
        val titleColor: Int
        if (isFocused) {
            descriptionColor = R.color.mini_epg_text_color_selected
            titleColor = descriptionColor
        } else if (contentModel.isPlayingNow) {
            descriptionColor = R.color.MTS_TV_SUMMER_SKY
            titleColor = descriptionColor
        } else {
            descriptionColor = R.color.channel_detail_subdescription_color
            titleColor = R.color.mini_epg_channel_title_color_unselected
        }
        with(binding) {
            tvChannelNumber.setTextColor(context.getColor(titleColor))
            tvChannelDesc.setTextColor(context.getColor(descriptionColor))
        }

    }

    fun changeRowState(isSelected: Boolean) {
        this.isSelected = isSelected
        binding.tvChannelDesc.isSelected = isSelected
        setTextColors(isSelected)
    }


    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
        changeRowState(gainFocus)
    }
}
