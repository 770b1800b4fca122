/*
 * Shows a leanback list row of subscription cards with no gaps between items, styles its header,
 * and keeps the row and its grid from taking focus themselves. createRowViewHolder gets the holder
 * from the parent presenter and turns off focus on the row view and grid. initializeRowViewHolder
 * then does the same for the container and restyles the header text. After each bind, an empty
 * title hides the header. Selection changes go to every attached card and switch the header
 * between two colours.
 */
package androidx.leanback.widget

import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import atv.version.mts.R

import ru.telvolin.mtstv.common.utils.setMarginsDp

import ru.telvolin.mtstv.common.cards.presenters.CustomPaddingRowPresenter
import ru.telvolin.mtstv.common.posters2.presenter.CustomListRowPresenter
import ru.telvolin.mtstv.core.view_utils.VisibilityTracker

class SubscriptionsListRowPresenter(
    visibilityTracker: VisibilityTracker
) : CustomPaddingRowPresenter(0, false, visibilityTracker) {

    /**
     * Runs in the constructor, so both spacings are already zero before any row view holder is
     * created.
     */
    init {
        horizontalSpacing = 0
        verticalSpacing = 0
    }

    override fun initializeRowViewHolder(holder: RowPresenter.ViewHolder) {
        super.initializeRowViewHolder(holder)
        // The wrapper around the row is made non-focusable so it cannot hold focus itself.
        holder.mContainerViewHolder.view.apply {
            isFocusable = false
            isFocusableInTouchMode = false
        }
        // The safe-call chain skips all styling when the row has no header view holder or its view
        // has no element with this id.
        val headerView = holder.headerViewHolder?.view?.findViewById<RowHeaderView>(R.id.row_header)
        headerView?.apply {
            isAllCaps = false
            // Sizing in sp makes the 24 follow the user's system font scale.
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 24f)
            typeface = ResourcesCompat.getFont(context, R.font.mts_sans_regular)
            setMarginsDp(8, 8)
        }
    }

    override fun onBindRowViewHolder(holder: RowPresenter.ViewHolder, item: Any) {
        super.onBindRowViewHolder(holder, item)
        val headerTextView: TextView? =
            holder.mHeaderViewHolder?.view?.findViewById(R.id.row_header)
        // Runs after the parent bind so the header text already shows the bound row's title; an
        // empty title sets the header to GONE so it takes no space.
        headerTextView?.text?.let {
            if (it.isEmpty()) holder.mHeaderViewHolder.view.visibility =
                View.GONE
        }
    }

    override fun onRowViewSelected(holder: RowPresenter.ViewHolder, selected: Boolean) {
        super.onRowViewSelected(holder, selected)
        // Let every card in the row react to the row's selection state
        val updateChild = ChildViewUpdater(selected)
        // The cast assumes the row view is a ListRowView; any other view type throws
        // ClassCastException here.
        val gridView = (holder.view as ListRowView).gridView
        for (i in 0 until gridView.childCount) {
            updateChild(gridView.getChildAt(i))
        }
        val headerTextView: RowHeaderView? =
            holder.mHeaderViewHolder?.view?.findViewById(R.id.row_header)
        // A selected row gets the white header colour and an unselected row gets the faint text
        // colour, each read from the header's own context.
        if (selected) {
            headerTextView?.setTextColor(
                ContextCompat.getColor(headerTextView.context, R.color.subscription_card_white)
            )
        } else {
            headerTextView?.setTextColor(
                ContextCompat.getColor(headerTextView.context, R.color.subscription_card_faint_text)
            )
        }
    }

    override fun createRowViewHolder(parent: ViewGroup): RowPresenter.ViewHolder {
        // The cast exposes gridView and throws ClassCastException if the parent presenter returns
        // another holder type.
        val holder = super.createRowViewHolder(parent) as CustomListRowPresenter.ViewHolder
        holder.view.isFocusable = false
        holder.view.isFocusableInTouchMode = false
        holder.gridView.isFocusable = false
        holder.gridView.isFocusableInTouchMode = false
        return holder
    }
}
