/*
 * A focusable Leanback card showing a season page title that is highlighted only while its row is
 * active and the card itself holds focus. Focus changes come through onFocusChange and row
 * activity through setDimEffect. Each handler stores its own flag and calls updateUiState, which
 * recomputes the font weight, text colour and background from both flags together.
 */
package ru.telvolin.mtstv.common.posters2.view

import android.content.Context
import ru.telvolin.mtstv.common.utils.fontStyle
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.leanback.widget.BaseCardView
import atv.version.mts.R
import ru.telvolin.mtstv.common.databinding.CardEpisodePageBinding
import ru.telvolin.mtstv.common.posters2.view.helpers.SeasonPageHelper
import ru.telvolin.mtstv.common.views.IDimmerView

class SeasonButtonCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    val seasonPageHelper: SeasonPageHelper,
) : BaseCardView(context, attrs, defStyleAttr), View.OnFocusChangeListener, IDimmerView {

    /**
     * Both flags start false, so any highlight needs both setDimEffect(true) and a focus gain.
     */
    private var isRowSelected = false
    private var isCardFocused = false

    val binding = CardEpisodePageBinding.inflate(LayoutInflater.from(getContext()), this, true)

    init {
        // Forwards the view's focus events into onFocusChange, so focus updates the shared state.
        onFocusChangeListener = View.OnFocusChangeListener { view, isFocused ->
            onFocusChange(view, isFocused)
        }
        isFocusable = true
        isFocusableInTouchMode = true
    }

    fun updateUiState() {
        // Example: a focused card in an inactive row stays normal weight with the plain
        // background.
        val becomesFocused = isRowSelected && isCardFocused
        binding.pageTitle.apply {
            fontStyle(if (becomesFocused) Typeface.BOLD else Typeface.NORMAL)
            setTextColor(if (becomesFocused) seasonPageHelper.focusedTextColor else seasonPageHelper.notSelectedTextColor)
            setBackgroundResource(if (becomesFocused) R.drawable.background_card_season_page_focused else R.drawable.background_card_season_page)
        }
    }

    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        isCardFocused = hasFocus
        updateUiState()
    }

    override fun setDimEffect(rowFocused: Boolean) {
        isRowSelected = rowFocused
        updateUiState()
    }
}
