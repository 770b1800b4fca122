package ru.telvolin.mtstv.common.cards.presenters

import android.view.ViewGroup
import android.widget.TextView

import androidx.leanback.widget.Presenter

import atv.version.mts.R

import ru.telvolin.mtstv.common.models.MenuItemModel
import ru.telvolin.mtstv.common.posters2.view.ChannelCategorySmallCardView

/**
 * The TV tab's menu row: one text tab per MenuItemModel, the chosen one kept selected while focus
 * is elsewhere.
 */
class TvMenuItemsPresenter : Presenter() {

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder =
        ViewHolder(ChannelCategorySmallCardView(parent.context).apply { isFocusable = true })

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any?) {
        val menuItem = item as MenuItemModel
        with(viewHolder.view as ChannelCategorySmallCardView) {
            findViewById<TextView>(R.id.categoryName).text = menuItem.text
            setStaySelected(menuItem.isSelected)
        }
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder) {}
}
