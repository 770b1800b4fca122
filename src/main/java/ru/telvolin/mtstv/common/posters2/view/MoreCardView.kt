/*
 * Shows a "more" card whose background bitmap depends on two flags: whether the card has focus and
 * whether its row is selected. Focus changes reach it through the card's own focus listener, and
 * row selection through setDimEffect. Both store their flag and then call updateUiState, which
 * picks one of the three bitmaps in backgroundImages.
 */
package ru.telvolin.mtstv.common.posters2.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.leanback.widget.BaseCardView

import ru.telvolin.mtstv.common.databinding.CardMoreNewBinding
import ru.telvolin.mtstv.common.posters2.PosterImages
import ru.telvolin.mtstv.common.posters2.view.helpers.PosterPlaceholderChannelHelper
import ru.telvolin.mtstv.common.posters2.view.helpers.PosterPlaceholderPlaybillHelper
import ru.telvolin.mtstv.common.posters2.view.helpers.PosterPlaceholderVodHelper
import ru.telvolin.mtstv.common.views.IDimmerView

class MoreCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    val posterVodHelper: PosterPlaceholderVodHelper,
    val posterPlaybillHelper: PosterPlaceholderPlaybillHelper,
    val posterChannelHelper: PosterPlaceholderChannelHelper
) : BaseCardView(context, attrs, defStyleAttr), IDimmerView, View.OnFocusChangeListener {

    /**
     * Starts as the VOD placeholder set. Assigning a new set does not repaint the card until
     * updateUiState is called.
     */
    var backgroundImages: PosterImages = posterVodHelper.morePlaceholder
    private var isCardFocused = false
    private var isRowSelected = false
    val binding = CardMoreNewBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        isFocusable = true
        isFocusableInTouchMode = true
        onFocusChangeListener = this
    }

    fun updateUiState() {
        // Focus alone is not enough: a focused card in an unselected row still gets the
        // notSelected bitmap, and focused only wins when the row is selected too.
        binding.moreBackground?.setImageBitmap(
            when {
                isCardFocused && isRowSelected -> backgroundImages.focused
                isRowSelected -> backgroundImages.selected
                else -> backgroundImages.notSelected
            }
        )
    }

    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        isCardFocused = hasFocus
        updateUiState()
    }

    override fun setDimEffect(isRowSelected: Boolean) {
        this.isRowSelected = isRowSelected
        updateUiState()
    }
}
