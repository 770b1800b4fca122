/*
 * Focusable card holding one button layout. When the card gains or loses focus, its text view's
 * selected state follows.
 */
package ru.telvolin.mtstv.common.views

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.leanback.widget.BaseCardView
import ru.telvolin.mtstv.common.databinding.EpgButtonBinding

internal class EpgButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : BaseCardView(context, attrs, defStyle) {

    /**
     * Inflated straight into this card, since attachToRoot is true.
     */
    internal val binding = EpgButtonBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        isFocusable = true
        // Needed so the card can take focus in touch mode as well as by key navigation.
        isFocusableInTouchMode = true
    }

    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
        binding.apply {
            tvEpgButton.isSelected = gainFocus
        }
    }
}
