/*
 * Binds the page buttons that split a season's episodes into ranges. Views share the constructor's
 * SeasonPageHelper. A bind stores the season and item positions on the view, then uses the
 * helper's selector model to find that season's SeasonPagesModel. It sets the title to the page's
 * episode range and refreshes the UI state.
 */
package ru.telvolin.mtstv.common.posters2.presenter

import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import ru.telvolin.mtstv.common.posters2.model.IRowItemModel
import ru.telvolin.mtstv.common.posters2.model.SeasonButtonsRowModel
import ru.telvolin.mtstv.common.posters2.model.SeasonPage
import ru.telvolin.mtstv.common.posters2.model.SeasonPagesModel
import ru.telvolin.mtstv.common.posters2.view.SeasonPageCardView
import ru.telvolin.mtstv.common.posters2.view.helpers.SeasonPageHelper

class SeasonPagePresenter(val seasonPageHelper: SeasonPageHelper) : Presenter() {
    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(SeasonPageCardView(parent.context, seasonPageHelper = seasonPageHelper).apply {
            isFocusable = true
            isFocusableInTouchMode = true
        })
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any) {
        val view = viewHolder.view
        if (view is SeasonPageCardView && item is SeasonPage) {
            val seasonPage = item
            // seasonPos is stored before the lookup, because getSeason below reads view.seasonPos.
            view.seasonPos = seasonPage.doubleRowPos
            view.itemPos = seasonPage.itemPos
            val seriesSelectorModel: SeasonButtonsRowModel? = view.seasonPageHelper.seriesSelectorModel
            // The result is null when the helper has no selector model yet. The as? cast also
            // gives null when the season holds no SeasonPagesModel.
            val rowItemModel: IRowItemModel? =
                if (seriesSelectorModel != null) seriesSelectorModel.getSeason(view.seasonPos)
                    .getRowItemModel { it is SeasonPagesModel }
                else null
            view.seasonButtonsModel = rowItemModel as? SeasonPagesModel
            // Episode positions are zero-based, while the title is one-based. For example,
            // firstEpisodePos 0 and lastEpisodePos 9 give "1 - 10".
            val title: String = (seasonPage.firstEpisodePos + 1).toString() +
                    " - " +
                    (seasonPage.lastEpisodePos + 1)
            view.binding.pageTitle.text = title
            // The UI state is refreshed last, after the positions, model and title are all in
            // place.
            view.updateUiState()
        }
    }

    /**
     * Unbinding leaves the positions and model on the view, and the next bind overwrites them.
     */
    override fun onUnbindViewHolder(viewHolder: ViewHolder) {}
}
