/*
 * Presents a subscription-details list row that takes no focus itself: the row view, its grid and
 * its container view are all made non-focusable. Leanback's default select effect is turned off.
 * The header text is restyled once per holder: no caps, 24sp, a bundled font, and start and bottom
 * margins. When the row is selected, the grid gets an 8dp top padding, visible cards animate to
 * alpha 1 (or 0.5 when not selected), and the header switches between two color resources.
 */
package androidx.leanback.widget

import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import atv.version.mts.R

class SubscriptionDetailsRowPresenter : ListRowPresenter() {

    override fun createRowViewHolder(parent: ViewGroup): ViewHolder {
        val holder = super.createRowViewHolder(parent) as ViewHolder
        holder.view.apply {
            isFocusable = false
            isFocusableInTouchMode = false
        }
        holder.mGridView.apply {
            isFocusable = false
            isFocusableInTouchMode = false
        }
        return holder
    }

    /**
     * Returning false disables ListRowPresenter's default list select effect, so the alpha and
     * color changes below are the only selection feedback.
     */
    override fun isUsingDefaultListSelectEffect(): Boolean = false

    override fun initializeRowViewHolder(vh: RowPresenter.ViewHolder) {
        super.initializeRowViewHolder(vh)

        vh.mContainerViewHolder.view.isFocusable = false
        vh.mContainerViewHolder.view.isFocusableInTouchMode = false
        vh.mHeaderViewHolder?.view?.findViewById<RowHeaderView>(R.id.row_header)?.apply {
            isAllCaps = false
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 24.0f)
            typeface = ResourcesCompat.getFont(context, R.font.mts_sans_regular)
            setMarginsDp(
                startDp = 40, bottomDp = 14
            )
        }
    }

    override fun onRowViewSelected(vh: RowPresenter.ViewHolder, selected: Boolean) {
        super.onRowViewSelected(vh, selected)
        // Smart-casts to ListRowPresenter.ViewHolder so mGridView can be reached; a holder of
        // another type throws ClassCastException.
        vh as ViewHolder
        val ctx = vh.view.context
        vh.mGridView?.apply {
            setPadding(
                paddingLeft,
                ctx.dp(8).toInt(),
                paddingRight,
                paddingBottom,
            )
        }
        val applySelection: (View) -> Unit = { child ->
            if (selected) child.animate().alpha(1F) else child.animate().alpha(0.5F)
        }
        // Only children currently attached to the grid are updated. Cards laid out later keep
        // their existing alpha.
        val gridView = (vh.view as ListRowView).gridView
        for (i in 0 until gridView.childCount) {
            applySelection(gridView.getChildAt(i))
        }
        val textView = vh.mHeaderViewHolder?.view?.findViewById<RowHeaderView>(R.id.row_header)
        if (selected) {
            textView?.apply { setTextColor(ContextCompat.getColor(context, R.color.subscription_card_white)) }
        } else {
            textView?.apply { setTextColor(ContextCompat.getColor(context, R.color.subscription_card_faint_text)) }
        }
    }
}

/** Sets the view's margins in dp; the sides not given become 0. */
private fun View.setMarginsDp(startDp: Int = 0, topDp: Int = 0, endDp: Int = 0, bottomDp: Int = 0) {
    // Returns without change when the parent's params carry no margins. Example: startDp 40 at
    // density 2 gives 80px.
    val params = layoutParams as? ViewGroup.MarginLayoutParams ?: return
    val density = resources.displayMetrics.density
    params.setMargins((startDp * density).toInt(), (topDp * density).toInt(), (endDp * density).toInt(), (bottomDp * density).toInt())
    // Start and end are also set as relative margins, so they hold in right-to-left layouts.
    params.marginStart = (startDp * density).toInt()
    params.marginEnd = (endDp * density).toInt()
    layoutParams = params
}

/**
 * Example: 8 at density 1.5 gives 12f, which callers truncate with toInt.
 */
private fun android.content.Context.dp(value: Int): Float = value * resources.displayMetrics.density
