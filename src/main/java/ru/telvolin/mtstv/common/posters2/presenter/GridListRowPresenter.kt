/*
 * Lays leanback list rows out as a flat grid. The presenter turns off zoom on focus, shadows and
 * the select effect. Each new row view gets zero item spacing and optional padding overrides. The
 * four constructor values are dimension resource ids, read when a view holder is created; any left
 * null keeps the grid view's own padding on that side.
 */
package ru.telvolin.mtstv.common.posters2.presenter

import android.view.ViewGroup

import androidx.leanback.widget.FocusHighlight
import androidx.leanback.widget.ListRowView
import androidx.leanback.widget.RowPresenter

class GridListRowPresenter(
    val rowPaddingTop: Int? = null,
    val rowPaddingBottom: Int? = null,
    val rowPaddingLeft: Int? = null,
    val rowPaddingRight: Int? = null,
) : CustomListRowPresenter(FocusHighlight.ZOOM_FACTOR_NONE, false) {
    init {
        setShadowEnabled(false)
        setSelectEffectEnabled(false)
    }

    override fun createRowViewHolder(parent: ViewGroup): RowPresenter.ViewHolder {
        val rowView = ListRowView(parent.context)
        val gridView = rowView.gridView
        val res = gridView.context.resources
        // Zero spacing puts the cards edge to edge, so only the padding set below separates the
        // grid from its surroundings.
        gridView.verticalSpacing = 0
        gridView.horizontalSpacing = 0

        // Paddings are dimension resource ids; fall back to the grid's own padding when not set
        val topPadding = (rowPaddingTop?.let { res.getDimensionPixelSize(it) } ?: gridView.paddingTop)
        val bottomPadding = (rowPaddingBottom?.let { res.getDimensionPixelSize(it) } ?: gridView.paddingBottom)
        val leftPadding = (rowPaddingLeft?.let { res.getDimensionPixelSize(it) } ?: gridView.paddingLeft)
        val rightPadding = (rowPaddingRight?.let { res.getDimensionPixelSize(it) } ?: gridView.paddingRight)

        gridView.setPadding(
            leftPadding,
            topPadding,
            rightPadding,
            bottomPadding
        )
        return CustomListRowPresenter.ViewHolder(rowView, gridView, this)
    }
}
