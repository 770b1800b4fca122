/*
 * A focusable Leanback card for one season page title, drawn as highlighted, last-selected or
 * plain. When a SeasonPagesModel is set, the highlighted card is the one whose itemPos matches the
 * model's selected position; without a model it is the focused card. setDimEffect updates an
 * observed row flag and onFocusChange updates focus, and both redraw through updateUiState.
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
import kotlin.properties.Delegates
import ru.telvolin.mtstv.common.databinding.CardEpisodePageBinding
import ru.telvolin.mtstv.common.posters2.model.SeasonPagesModel
import ru.telvolin.mtstv.common.posters2.view.helpers.SeasonPageHelper
import ru.telvolin.mtstv.common.views.IDimmerView

class SeasonPageCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    val seasonPageHelper: SeasonPageHelper,
) : BaseCardView(context, attrs, defStyleAttr), View.OnFocusChangeListener, IDimmerView {

    val binding = CardEpisodePageBinding.inflate(LayoutInflater.from(getContext()), this, true)

    var isCardFocused = false
    var itemPos: Int = 0
    var seasonPos: Int = 0
    var seasonButtonsModel: SeasonPagesModel? = null

    /**
     * Starts true, and redraws only on a real change, so repeating the same setDimEffect value
     * does nothing.
     */
    private var isRowSelected by Delegates.observable(true) { _, old, new ->
        if (old != new) updateUiState(getActiveInModel())
    }

    init {
        onFocusChangeListener = View.OnFocusChangeListener { view, isFocused ->
            onFocusChange(view, isFocused)
        }
        isFocusable = true
        isFocusableInTouchMode = true

        // The model is still null and the card unfocused here, so this draws the plain look.
        // Assigning the model or itemPos later does not redraw on its own.
        updateUiState(getActiveInModel())
    }

    private fun getActiveInModel(): Boolean {
        // An inactive row never shows the highlighted look.
        if (!isRowSelected) return false
        val sbm = seasonButtonsModel
        return if (sbm != null) {
            sbm.firstRowSelectedItemPos == itemPos
        } else {
            isCardFocused
        }
    }

    fun updateUiState(becomesFocused: Boolean = getActiveInModel()) {
        val sbm = seasonButtonsModel
        val isLastSelected = sbm != null && sbm.firstRowLastSelectedItemPos == itemPos
        binding.pageTitle.apply {
            if (becomesFocused) {
                setTextColor(seasonPageHelper.focusedTextColor)
                fontStyle(Typeface.BOLD)
                setBackgroundResource(R.drawable.background_card_season_page_focused)
            } else {
                fontStyle(Typeface.NORMAL)
                // The last-selected card keeps its selected background, and its text uses the
                // selected colour only while the row is active.
                if (isLastSelected) {
                    setTextColor(
                        if (isRowSelected) seasonPageHelper.selectedTextColor else seasonPageHelper.notSelectedTextColor
                    )
                    setBackgroundResource(R.drawable.background_card_season_page_selected)
                } else {
                    setTextColor(seasonPageHelper.notSelectedTextColor)
                    setBackgroundResource(R.drawable.background_card_season_page)
                }
            }
        }
    }

    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        isCardFocused = hasFocus
        // Uses hasFocus directly, so a focused card is highlighted even if the model points to
        // another position.
        updateUiState(hasFocus)
    }

    override fun setDimEffect(rowFocused: Boolean) {
        isRowSelected = rowFocused
    }
}
