package ru.telvolin.mtstv.common.posters2.view.helpers

import android.content.Context
import androidx.core.content.ContextCompat
import atv.version.mts.R
import ru.telvolin.mtstv.common.posters2.model.SeasonButtonsRowModel

/**
 * Shared by the season row presenters and cards: the text colours of the season cards and the
 * model of the series screen now shown (SeasonRows sets it, and clears it on dispose).
 */
class SeasonPageHelper(context: Context) {
    val focusedTextColor: Int = ContextCompat.getColor(context, R.color.season_page_text_focused)
    val selectedTextColor: Int = ContextCompat.getColor(context, R.color.season_page_text_selected)
    val notSelectedTextColor: Int = ContextCompat.getColor(context, R.color.season_page_text_not_selected)

    @Volatile
    var seriesSelectorModel: SeasonButtonsRowModel? = null
}
