/*
 * Provides a focusable card for an à la carte subscription and inflates its binding into itself.
 * Focus changes go through onFocusChange to setVisibleCardDescription, which marks the main image
 * selected and enlarges it slightly. setDimEffect switches a dark overlay and the title and price
 * text.
 */
package ru.telvolin.mtstv.common.posters2.subscriptions

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.leanback.widget.BaseCardView
import atv.version.mts.R
import ru.telvolin.mtstv.common.databinding.CardAlacardSubscriptionBinding
import ru.telvolin.mtstv.common.views.IDimmerView
import ru.telvolin.mtstv.core.view_utils.hide
import ru.telvolin.mtstv.core.view_utils.show

class ALaCarteCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseCardView(context, attrs, defStyleAttr), View.OnFocusChangeListener, IDimmerView {

    /**
     * Public so the presenter can fill in the image, title and price directly.
     */
    val binding = CardAlacardSubscriptionBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        isFocusableInTouchMode = true
        isFocusable = true
        // The card registers itself as its own listener, so focus changes drive the image scaling.
        onFocusChangeListener = this
    }

    override fun setDimEffect(dim: Boolean) {
        // The overlay is looked up by id and may be missing; in that case only the title and price
        // change. Passing true hides the overlay and shows the text, and false does the reverse.
        val darkEffect: ImageView? = findViewById(R.id.dark)

        if (dim) {
            darkEffect?.visibility = View.GONE
            binding.alacardTitle.show()
            binding.alacardPrice.show()
        } else {
            darkEffect?.visibility = View.VISIBLE
            binding.alacardTitle.hide(true)
            binding.alacardPrice.hide(true)
        }
    }

    fun setVisibleCardDescription(isVisible: Boolean) {
        with(binding) {
            if (isVisible) {
                mainImageView.isSelected = true
                mainImageView.scaleX = 1.027f
                mainImageView.scaleY = 1.025f
            } else {
                mainImageView.isSelected = false
                mainImageView.scaleX = 1.0f
                mainImageView.scaleY = 1.0f
            }
        }
    }

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        setVisibleCardDescription(hasFocus)
    }
}
