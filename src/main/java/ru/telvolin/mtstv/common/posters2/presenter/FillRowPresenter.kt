/*
 * Row presenter for FillRow. It shows the row's single-item adapter with no zoom, shadow, default
 * select effect or horizontal spacing, and sends the row's key events to the item presenter's
 * keyListener.
 */
package ru.telvolin.mtstv.common.posters2.presenter

import androidx.leanback.widget.FocusHighlight
import androidx.leanback.widget.RowPresenter

class FillRowPresenter : CustomListRowPresenter(FocusHighlight.ZOOM_FACTOR_NONE, false) {

    override fun isUsingDefaultListSelectEffect(): Boolean = false

    override fun isUsingDefaultShadow(): Boolean = false

    override fun onBindRowViewHolder(holder: RowPresenter.ViewHolder, item: Any) {
        super.onBindRowViewHolder(holder, item)
        val viewHolder = holder as CustomListRowPresenter.ViewHolder
        // Both casts throw for any other holder or item type, so this presenter may only be bound
        // to FillRow rows.
        val row = item as FillRow
        viewHolder.bridgeAdapter?.setAdapter(row.singleViewAdapter)
        viewHolder.onKeyListener = row.presenter.keyListener
        viewHolder.gridView.adapter = viewHolder.bridgeAdapter
    }

    init {
        horizontalSpacing = 0
        setShadowEnabled(false)
    }
}
