/*
 * Binds season selector buttons. All button views share the SeasonPageHelper given to the
 * presenter, and each view reaches it through seasonPageHelper. A bind writes the season's name
 * into the button title and refreshes the view's UI state. Unbinding does nothing.
 */
package ru.telvolin.mtstv.common.posters2.presenter

import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import ru.telvolin.mtstv.common.posters2.model.IRowItemModel
import ru.telvolin.mtstv.common.posters2.model.SeasonButton
import ru.telvolin.mtstv.common.posters2.model.SeasonButtonsModel
import ru.telvolin.mtstv.common.posters2.model.SeasonButtonsRowModel
import ru.telvolin.mtstv.common.posters2.view.SeasonButtonCardView
import ru.telvolin.mtstv.common.posters2.view.helpers.SeasonPageHelper

class SeasonButtonPresenter(val seasonPageHelper: SeasonPageHelper) : Presenter() {
    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(SeasonButtonCardView(parent.context, seasonPageHelper = seasonPageHelper).apply {
            isFocusable = true
            isFocusableInTouchMode = true
        })
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any) {
        val view = viewHolder.view
        // A view or item of another type is ignored silently, leaving the view as it was.
        if (view is SeasonButtonCardView && item is SeasonButton) {
            val seasonButton = item
            val doubleRowPos: Int = seasonButton.doubleRowPos
            val seriesSelectorModel: SeasonButtonsRowModel? = view.seasonPageHelper.seriesSelectorModel
            val rowItemModel: IRowItemModel? =
                if (seriesSelectorModel != null) seriesSelectorModel.getSeason(doubleRowPos)
                    .getRowItemModel { it is SeasonButtonsModel }
                else null
            val seasonButtonsModel: SeasonButtonsModel? = rowItemModel as? SeasonButtonsModel
            val seasonNumberText: String = seasonButton.name
            // The title text comes straight from SeasonButton.name.
            view.binding.pageTitle.text = seasonNumberText
            // The UI state is refreshed after the text is set, so it reflects the new season.
            view.updateUiState()
        }
    }

    /**
     * Nothing is released on unbind, so a recycled view keeps its last title until it is bound
     * again.
     */
    override fun onUnbindViewHolder(viewHolder: ViewHolder) {}
}
