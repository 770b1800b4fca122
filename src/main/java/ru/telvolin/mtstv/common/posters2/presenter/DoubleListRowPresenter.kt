/*
 * A Leanback row presenter that shows one or two horizontal grids stacked in a single row view and
 * forwards their selection, click and key events to the row's listeners. createRowViewHolder
 * builds the view and applies spacing and padding. initializeRowViewHolder wires a bridge adapter,
 * shadow overlay, focus highlight and listeners into each grid. onBindRowViewHolder fills the
 * grids from a ListRow or a DoubleListRow and registers the row with the optional visibility
 * tracker. The shadow helper, wrapper, cached dimensions and fading edge length are stored on the
 * presenter and shared by every holder it creates.
 */
package ru.telvolin.mtstv.common.posters2.presenter

import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.drawable.ColorDrawable
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.res.ResourcesCompat
import androidx.leanback.graphics.ColorOverlayDimmer
import androidx.leanback.system.Settings
import androidx.leanback.widget.BaseGridView
import androidx.leanback.widget.DoubleListRowView
import androidx.leanback.widget.FocusHighlight
import androidx.leanback.widget.FocusHighlightHelper
import androidx.leanback.widget.HorizontalGridView
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.ItemBridgeAdapterShadowOverlayWrapper
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.OnChildSelectedListener
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter
import androidx.leanback.widget.ShadowOverlayContainer
import androidx.leanback.widget.ShadowOverlayHelper
import atv.version.mts.R
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import atv.version.mts.R.styleable
import ru.telvolin.mtstv.common.posters2.model.SubDoubleListRow
import ru.telvolin.mtstv.common.ui.DoubleRowsTrackingInfo
import ru.telvolin.mtstv.common.ui.ShelfTrackingInfo
import ru.telvolin.mtstv.common.views.IDimmerForMetaView
import ru.telvolin.mtstv.common.views.IDimmerView
import ru.telvolin.mtstv.core.view_utils.VisibilityTracker
import ru.telvolin.mtstv.common.posters2.utils.getPx
import ru.telvolin.mtstv.core.view_utils.hide
import ru.telvolin.mtstv.core.view_utils.show

/**
 * Presents a ListRow in the first grid only, or a DoubleListRow in one or both grids, and restyles
 * the header and row padding when selection changes. The padding arguments pass through
 * Resources.getPx before use, and a null one leaves the current padding as it is. The header text
 * colors replace the resource colors when given. Each optional padding is applied only where the
 * code below reads it.
 */
class DoubleListRowPresenter constructor(
    zoomFactor: Int = FocusHighlight.ZOOM_FACTOR_NONE,
    useFocusDimmer: Boolean = false,
    private val visibilityTracker: VisibilityTracker? = null,
    private val rowPaddingLeft: Int? = null,
    private val rowPaddingRight: Int? = null,
    private val rowPaddingTop: Int? = null,
    private val rowPaddingBottom: Int? = null,
    private val rowSelectedPaddingTop: Int? = null,
    private val rowSelectedPaddingBottom: Int? = null,
    private val headerPaddingTop: Int? = null,
    headerTextPaddingStart: Int? = null,
    headerTextPaddingEnd: Int? = null,
    headerPaddingBottom: Int? = null,
    private val headerSelectedPaddingTop: Int? = null,
    private val headerSelectedTextColor: Int? = null,
    private val headerNotSelectedTextColor: Int? = null,
    selectEffectEnabled: Boolean = false,
) : RowPresenter(), KoinComponent {

    /**
     * Built on the first initializeRowViewHolder call and then reused by every holder, so the
     * overlay, shadow and rounded corner choices are fixed by the first context seen.
     */
    private var mShadowOverlayHelper: ShadowOverlayHelper? = null
    /**
     * Non-null only when the helper needs wrapper views around items; both bridge adapters of
     * every holder get this same wrapper.
     */
    private var mShadowOverlayWrapper: ItemBridgeAdapterShadowOverlayWrapper? = null
    /**
     * This value and the next are read from resources in createRowViewHolder together with
     * sSelectedRowTopPadding.
     */
    private var sExpandedSelectedRowTopPadding = 0
    private var sExpandedRowNoHovercardBottomPadding = 0
    private val mFirstRowNumRows = 1
    private val mSecondRowNumRows = 1
    private val mFocusZoomFactor: Int
    private val mUseFocusDimmer: Boolean
    /**
     * Negative until setupFadingEffect first reads the theme; after that the cached value is used
     * for every grid.
     */
    private var mBrowseRowsFadingEdgeLength = -1
    private val mRoundedCornersEnabled = true
    private val mKeepChildForeground = true
    /**
     * -1 marks the three row paddings as not yet loaded, so resources are read only once per
     * presenter.
     */
    private var sSelectedRowTopPadding = -1
    /**
     * A value below zero keeps the grid's own spacing. Set these public spacings before rows are
     * created, because they are only read in createRowViewHolder.
     */
    var firstRowHorizontalSpacing = -1
    private val firstRowVerticalSpacing = -1
    var secondRowHorizontalSpacing = -1
    var secondRowVerticalSpacing = -1
    /**
     * While true, createRowViewHolder zeroes the frame's vertical padding and setVerticalPadding
     * returns at once, so vertical padding comes only from onRowViewSelected.
     */
    private val disableDefaultVerticalPadding = true

    init {
        // Accepts only the five FocusHighlight zoom constants; any other value fails construction
        // with IllegalArgumentException.
        val focusZoomFactor: Int = when (zoomFactor) {
            FocusHighlight.ZOOM_FACTOR_NONE,
            FocusHighlight.ZOOM_FACTOR_SMALL,
            FocusHighlight.ZOOM_FACTOR_MEDIUM,
            FocusHighlight.ZOOM_FACTOR_LARGE,
            FocusHighlight.ZOOM_FACTOR_XSMALL -> zoomFactor
            else -> throw IllegalArgumentException("Unhandled zoom factor")
        }
        mFocusZoomFactor = focusZoomFactor
        mUseFocusDimmer = useFocusDimmer
        // Replaces the default header presenter; onRowViewSelected casts the header holder to
        // DefaultHeaderRowPresenter.ViewHolder, so this assignment has to stay.
        headerPresenter =
            DefaultHeaderRowPresenter(
                headerTextPaddingStart,
                headerTextPaddingEnd,
                headerPaddingBottom,
            )
        // Turns on RowPresenter's select-level dimming and also decides whether the shadow helper
        // builds an overlay.
        this.selectEffectEnabled = selectEffectEnabled
    }

    /**
     * Applies the row's current dim state to one item view. Dimmer views are told whether the row
     * is selected, and the overlay color is taken from the row's color dimmer. It runs for every
     * attached child on a select-level change and for each newly attached child, so recycled items
     * match the row.
     */
    private fun applySelectLevelToChild(
        rowViewHolder: ViewHolder,
        view: View,
    ) {
        val dimmedChild = view is IDimmerView
        if (dimmedChild) {
            (view as IDimmerView).setDimEffect(rowViewHolder.isSelected)
        }
        val isDimmedWithMetaData = view is IDimmerForMetaView
        if (isDimmedWithMetaData) {
            (view as IDimmerForMetaView).setDimEffect(rowViewHolder.isSelected, true)
        }
        if (mShadowOverlayHelper?.needsOverlay() == true) {
            val needsWrapper =
                mShadowOverlayHelper?.needsWrapper() ?: false
            // The color goes onto the container when items are wrapped, or onto the view itself
            // when no wrapper is used; a wrapped setup whose view is not a container is left
            // alone.
            if (needsWrapper == false || view is ShadowOverlayContainer) {
                val dimmer: Int = rowViewHolder.getColorDimmer().paint.color
                if (mShadowOverlayHelper?.needsWrapper() == true) {
                    (view as ShadowOverlayContainer).setOverlayColor(dimmer)
                } else {
                    // An existing ColorDrawable foreground is recolored in place rather than
                    // replaced, so repeated level changes do not allocate a new drawable each
                    // time.
                    val foreground = view.foreground
                    if (foreground is ColorDrawable) {
                        foreground.color = dimmer
                    } else {
                        view.foreground = ColorDrawable(dimmer)
                    }
                }
            }
        }
    }

    override fun createRowViewHolder(parent: ViewGroup): RowPresenter.ViewHolder {
        val context = parent.context
        if (sSelectedRowTopPadding == -1) {
            val res = context.resources
            sSelectedRowTopPadding = res.getDimensionPixelSize(R.dimen.lb_browse_selected_row_top_padding)
            sExpandedSelectedRowTopPadding = res.getDimensionPixelSize(R.dimen.lb_browse_expanded_selected_row_top_padding)
            sExpandedRowNoHovercardBottomPadding = res.getDimensionPixelSize(R.dimen.lb_browse_expanded_row_no_hovercard_bottom_padding)
        }
        // The view supplies the content frame and the two grids; the holder keeps references to
        // all of them.
        val rowView = DoubleListRowView(parent.context)
        val frame: LinearLayout = rowView.contentFrame
        val horizontalGridView: HorizontalGridView = rowView.firstGirdRow
        val secondHorizontalGridView: HorizontalGridView = rowView.secondGirdRow
        val res: Resources = parent.context.resources
        setupFadingEffect(horizontalGridView)
        if (firstRowVerticalSpacing >= 0) {
            horizontalGridView.setVerticalSpacing(firstRowVerticalSpacing)
        }
        if (firstRowHorizontalSpacing >= 0) {
            horizontalGridView.setHorizontalSpacing(firstRowHorizontalSpacing)
        }
        setupFadingEffect(secondHorizontalGridView)
        if (secondRowVerticalSpacing >= 0) {
            secondHorizontalGridView.setVerticalSpacing(secondRowVerticalSpacing)
        }
        if (secondRowHorizontalSpacing >= 0) {
            secondHorizontalGridView.setHorizontalSpacing(secondRowHorizontalSpacing)
        }
        // Each non-null padding is converted with getPx, and a null one keeps the frame's current
        // value. For example, rowPaddingLeft = 16 with the others null changes only the left edge.
        frame.setPadding(
            rowPaddingLeft?.let { res.getPx(it) } ?: frame.paddingLeft,
            rowPaddingTop?.let { res.getPx(it) } ?: frame.paddingTop,
            rowPaddingRight?.let { res.getPx(it) } ?: frame.paddingRight,
            rowPaddingBottom?.let { res.getPx(it) } ?: frame.paddingBottom,
        )
        // Vertical padding is zeroed after the custom values are applied, so rowPaddingTop and
        // rowPaddingBottom take effect only later, in onRowViewSelected.
        if (disableDefaultVerticalPadding) {
            frame.setPadding(frame.paddingLeft, 0, frame.paddingRight, 0)
        }
        // The holder records the frame padding at this moment, so with vertical padding disabled
        // its stored top and bottom are both 0.
        return ViewHolder(rowView, frame, horizontalGridView, secondHorizontalGridView, this)
    }

    override fun dispatchItemSelectedListener(
        holder: RowPresenter.ViewHolder,
        selected: Boolean,
    ) {
        // Every holder this presenter sees was created by createRowViewHolder, so the cast holds.
        holder as ViewHolder
        val gridViewHolder: ItemBridgeAdapter.ViewHolder? =
            holder.getSelectedItemBridgeAdapterViewHolder()
        // Without a selected item in the focused grid, the base class reports the row itself. A
        // deselect while an item exists reports nothing.
        if (gridViewHolder == null) {
            super.dispatchItemSelectedListener(holder, selected)
        } else if (selected) {
            if (holder.onItemViewSelectedListener != null) {
                holder.onItemViewSelectedListener.onItemSelected(
                    gridViewHolder.getViewHolder(),
                    gridViewHolder.getItem(),
                    holder,
                    holder.getRow(),
                )
            }
        }
    }

    override fun freeze(holder: RowPresenter.ViewHolder, frozen: Boolean) {
        holder as ViewHolder
        // Freezing turns off scrolling and child layout animation in both grids, and unfreezing
        // turns them back on.
        val firstFrozen: Boolean = !frozen
        holder.firstGridView.setScrollEnabled(firstFrozen)
        holder.firstGridView.setAnimateChildLayout(firstFrozen)
        val secondFrozen: Boolean = !frozen
        holder.secondGridView.setScrollEnabled(secondFrozen)
        holder.secondGridView.setAnimateChildLayout(secondFrozen)
    }

    override fun initializeRowViewHolder(rowViewHolder: RowPresenter.ViewHolder) {
        super.initializeRowViewHolder(rowViewHolder)
        val vh = rowViewHolder as ViewHolder
        val context = rowViewHolder.view.context

        if (mShadowOverlayHelper == null) {
            mShadowOverlayHelper =
                ShadowOverlayHelper.Builder()
                    .needsOverlay(selectEffectEnabled)
                    .needsShadow(false)
                    .needsRoundedCorner(
                        !Settings.getInstance(context)
                            .isOutlineClippingDisabled() && mRoundedCornersEnabled,
                    )
                    .preferZOrder(!Settings.getInstance(context).preferStaticShadows())
                    .keepForegroundDrawable(mKeepChildForeground)
                    .options(ShadowOverlayHelper.Options.DEFAULT)
                    .build(context)
            if (mShadowOverlayHelper?.needsWrapper() == true) {
                mShadowOverlayWrapper =
                    ItemBridgeAdapterShadowOverlayWrapper(mShadowOverlayHelper)
            }
        }

        // Each grid gets its own bridge adapter bound to this holder, so clicks and attach events
        // report this row.
        vh.firstRowBridgeAdapter = ListRowPresenterItemBridgeAdapter(vh)
        vh.firstRowBridgeAdapter?.setWrapper(mShadowOverlayWrapper)
        mShadowOverlayHelper?.prepareParentForShadow(vh.firstGridView)
        FocusHighlightHelper.setupBrowseItemFocusHighlight(
            vh.firstRowBridgeAdapter,
            mFocusZoomFactor,
            mUseFocusDimmer,
        )

        // With dynamic shadows the grid's focus drawing order is turned off; otherwise the focused
        // child is drawn last.
        vh.firstGridView.setFocusDrawingOrderEnabled(
            mShadowOverlayHelper?.shadowType != ShadowOverlayHelper.SHADOW_DYNAMIC,
        )
        // Selecting a child reports it to the row's item selection listener through
        // selectChildView with notify set to true.
        vh.firstGridView.setOnChildSelectedListener(
            OnChildSelectedListener { _, view, _, _ ->
                selectChildView(vh.firstGridView, vh, view, true)
            },
        )
        vh.firstGridView.setOnUnhandledKeyListener(
            object :
                BaseGridView.OnUnhandledKeyListener {
                // Keys the grid does not handle are passed to the row's key listener; with no
                // listener the method returns false and the key goes on unhandled.
                override fun onUnhandledKey(event: KeyEvent): Boolean {
                    return if (vh.getOnKeyListener() != null) {
                        vh.getOnKeyListener().onKey(vh.view, event.keyCode, event)
                    } else {
                        false
                    }
                }
            },
        )
        vh.firstGridView.setNumRows(mFirstRowNumRows)

        // The second grid is wired the same way as the first, sharing the presenter's wrapper and
        // zoom settings.
        vh.secondRowBridgeAdapter = ListRowPresenterItemBridgeAdapter(vh)
        vh.secondRowBridgeAdapter?.setWrapper(mShadowOverlayWrapper)
        FocusHighlightHelper.setupBrowseItemFocusHighlight(
            vh.secondRowBridgeAdapter,
            mFocusZoomFactor,
            mUseFocusDimmer,
        )
        mShadowOverlayHelper?.prepareParentForShadow(vh.secondGridView)
        vh.secondGridView.isFocusDrawingOrderEnabled =
            mShadowOverlayHelper?.shadowType != ShadowOverlayHelper.SHADOW_DYNAMIC
        vh.secondGridView.setOnChildSelectedListener(
            OnChildSelectedListener { _, view, _, _ ->
                selectChildView(vh.secondGridView, vh, view, true)
            },
        )
        vh.secondGridView.setOnUnhandledKeyListener(
            object :
                BaseGridView.OnUnhandledKeyListener {
                override fun onUnhandledKey(event: KeyEvent): Boolean {
                    return if (vh.getOnKeyListener() != null) {
                        vh.getOnKeyListener().onKey(vh.view, event.keyCode, event)
                    } else {
                        false
                    }
                }
            },
        )
        vh.secondGridView.setNumRows(mSecondRowNumRows)
    }

    override fun onBindRowViewHolder(holder: RowPresenter.ViewHolder, item: Any) {
        holder as ViewHolder

        super.onBindRowViewHolder(holder, item)

        // A plain ListRow fills only the first grid. The second grid is hidden but keeps whatever
        // bridge adapter contents it had.
        if (item is ListRow) {
            val row = item as ListRow
            holder.secondGridView.hide(true)
            holder.firstGridView.show()
            holder.firstGridView.adapter = holder.firstRowBridgeAdapter
            holder.firstRowBridgeAdapter?.setAdapter(row.adapter)
            holder.firstGridView.contentDescription = row.contentDescription
            holder.firstGridView.setOnChildLaidOutListener(null)
            holder.setOnKeyListener(null)
            // The row is stored as the grid's tag in both branches, so code holding only the grid
            // view can reach its row.
            holder.firstGridView.tag = row
        } else if (item is DoubleListRow) {
            val row = item as DoubleListRow
            // Each grid is shown only when the row has an adapter for it. A null adapter makes
            // that grid GONE, leaving its bridge adapter untouched until unbind clears it.
            with(holder.firstGridView) {
                val visibility = if (row.firstAdapter != null) {
                    adapter = holder.firstRowBridgeAdapter
                    holder.firstRowBridgeAdapter?.setAdapter(row.firstAdapter)
                    // The header name serves as the accessibility description for both grids.
                    contentDescription = row.headerItem?.name
                    setOnChildLaidOutListener(null)
                    holder.setOnKeyListener(null)
                    this.tag = row
                    View.VISIBLE
                } else View.GONE
                this.visibility = visibility
            }
            with(holder.secondGridView) {
                val visibility = if (row.secondAdapter != null) {
                    adapter = holder.secondRowBridgeAdapter
                    holder.secondRowBridgeAdapter?.setAdapter(row.secondAdapter)
                    contentDescription = row.headerItem?.name
                    setOnChildLaidOutListener(null)
                    holder.setOnKeyListener(null)
                    this.tag = row
                    View.VISIBLE
                } else View.GONE
                this.visibility = visibility
            }
        }
        // A SubDoubleListRow passes both type checks here, so addTracker is reached from each of
        // them for such rows.
        if (item is Row) {
            addTracker(item, holder)
        }
        if (item is SubDoubleListRow) {
            addTracker(item, holder)
        }
    }

    override fun onRowViewSelected(holder: RowPresenter.ViewHolder, selected: Boolean) {
        super.onRowViewSelected(holder, selected)
        holder as ViewHolder
        // Both calls run on every selection change: the first returns at once while default
        // vertical padding is disabled, and the second acts only for expanded selected rows.
        setVerticalPadding(holder)
        updateFooterViewSwitcher(holder)
        val contentView = holder.contentView

        val res = contentView.context.resources
        // Top and bottom padding switch between the selected and unselected values. A null value
        // keeps the frame's current padding, so with rowSelectedPaddingTop = 8 and rowPaddingTop
        // null, the top stays at getPx(8) after deselection.
        contentView.setPadding(
            contentView.paddingLeft,
            if (holder.isSelected) {
                rowSelectedPaddingTop?.let { res.getPx(it) } ?: contentView.paddingTop
            } else {
                rowPaddingTop?.let { res.getPx(it) } ?: contentView.paddingTop
            },
            contentView.paddingRight,
            if (holder.isSelected) {
                rowSelectedPaddingBottom?.let { res.getPx(it) }
                    ?: contentView.paddingBottom
            } else {
                rowPaddingBottom?.let { res.getPx(it) } ?: contentView.paddingBottom
            },
        )
        val isSelected = holder.isSelected
        val headerViewHolder = holder.headerViewHolder
        // The cast relies on the header presenter set in the constructor.
        val textView = (headerViewHolder as DefaultHeaderRowPresenter.ViewHolder).title
        with(textView) {
            val resources = context.resources
            // Text color always switches with selection, falling back to the theme resource
            // colors. The header top padding changes only when the matching header padding
            // argument is non-null.
            val topPadding = if (isSelected) {
                setTextColor(headerSelectedTextColor ?: ResourcesCompat.getColor(resources, R.color.new_design_title_focused_text_color, null))
                headerSelectedPaddingTop
            } else {
                setTextColor(headerNotSelectedTextColor ?: ResourcesCompat.getColor(resources, R.color.new_design_title_not_focused_text_color, null))
                headerPaddingTop
            }
            topPadding?.let { resources.getPx(it) }?.let {
                setPadding(
                    paddingLeft,
                    it,
                    paddingRight,
                    paddingBottom,
                )
            }
        }
    }

    override fun onSelectLevelChanged(holder: RowPresenter.ViewHolder) {
        super.onSelectLevelChanged(holder)
        holder as ViewHolder
        // Children that are not attached yet get the same treatment later from the bridge
        // adapter's onAttachedToWindow.
        for (i in 0 until holder.firstGridView.childCount) {
            applySelectLevelToChild(holder, holder.firstGridView.getChildAt(i))
        }
        for (i in 0 until holder.secondGridView.childCount) {
            applySelectLevelToChild(holder, holder.secondGridView.getChildAt(i))
        }
    }

    /**
     * Detaches and clears both bridge adapters and drops the row view from the visibility tracker
     * before the base class unbinds.
     */
    override fun onUnbindRowViewHolder(holder: RowPresenter.ViewHolder) {
        holder as ViewHolder
        holder.firstGridView.adapter = null
        holder.secondGridView.adapter = null
        holder.firstRowBridgeAdapter?.clear()
        holder.secondRowBridgeAdapter?.clear()

        visibilityTracker?.removeView(holder.view)
        super.onUnbindRowViewHolder(holder)
    }

    /**
     * Computes padding from the expanded and selected state and the padding stored in the holder.
     */
    fun setVerticalPadding(holder: ViewHolder) {
        if (disableDefaultVerticalPadding) {
            return
        }

        var paddingTop: Int
        val paddingBottom: Int
        if (holder.isExpanded) {
            var headerSpaceUnderBaseline = 0
            if (holder.headerViewHolder != null) {
                if (headerPresenter != null) {
                    headerSpaceUnderBaseline =
                        headerPresenter.getSpaceUnderBaseline(holder.headerViewHolder)
                } else {
                    headerSpaceUnderBaseline =
                        holder.headerViewHolder.view.paddingBottom
                }
            }
            // Expanded rows start from the expanded selected padding or the stored top, minus the
            // header's space under its baseline. For example, 30 with 6 under the baseline gives a
            // top padding of 24.
            paddingTop =
                if (holder.isSelected) sExpandedSelectedRowTopPadding else holder.mPaddingTop
            paddingTop -= headerSpaceUnderBaseline
            paddingBottom = sExpandedRowNoHovercardBottomPadding
        } else {
            paddingTop = 0
            if (holder.isSelected) {
                // keep same amount of whitespace at top, even for removed header text,
                // to avoid the focussed item jumping up and down.
                paddingTop = sSelectedRowTopPadding - holder.mPaddingBottom
                paddingBottom = sSelectedRowTopPadding
            } else {
                paddingBottom = holder.mPaddingBottom
            }
        }
        holder.contentView.setPadding(
            holder.mPaddingLeft, paddingTop, holder.mPaddingRight,
            paddingBottom,
        )
    }

    /**
     * Shelf headers are tracked with their id, name and type, and paged headers are tracked with
     * both row adapters. Rows with any other header are not tracked.
     */
    private fun addTracker(item: Row, holder: RowPresenter.ViewHolder) {
        val isShelf = item.headerItem is ShelfHeaderItem
        if (isShelf) {
            val header = item.headerItem as ShelfHeaderItem
            visibilityTracker?.addView(
                holder.view,
                ShelfTrackingInfo(
                    shelfId = header.shelfId,
                    shelfName = header.name,
                    shelfType = header.shelfType,
                ),
            )
        } else {
            if (item.headerItem is PagedHeaderItem) {
                val header = item.headerItem as PagedHeaderItem
                // A PagedHeaderItem header is taken to belong to a SubDoubleListRow; for any other
                // row type this cast throws ClassCastException.
                val dlRow: DoubleListRow = item as SubDoubleListRow
                visibilityTracker?.addView(
                    holder.view,
                    DoubleRowsTrackingInfo(
                        shelfId = header.shelfId,
                        shelfName = header.name,
                        firstAdapter = dlRow.firstAdapter,
                        secondAdapter = dlRow.secondAdapter,
                    ),
                )
            }
        }
    }

    /**
     * Expanding or collapsing reruns the same padding and footer steps that selection changes run.
     */
    override fun onRowViewExpanded(holder: RowPresenter.ViewHolder, expanded: Boolean) {
        super.onRowViewExpanded(holder, expanded)
        holder as ViewHolder
        setVerticalPadding(holder)
        updateFooterViewSwitcher(holder)
    }

    override fun setEntranceTransitionState(
        holder: RowPresenter.ViewHolder,
        afterTransition: Boolean,
    ) {
        super.setEntranceTransitionState(holder, afterTransition)
        holder as ViewHolder
        // Grid children stay invisible until the entrance transition ends, then are shown.
        holder.firstGridView.setChildrenVisibility(
            if (afterTransition) View.VISIBLE else View.INVISIBLE,
        )
        holder.secondGridView.setChildrenVisibility(
            if (afterTransition) View.VISIBLE else View.INVISIBLE,
        )
    }

    private fun setupFadingEffect(horizontalGridView: HorizontalGridView) {
        if (mBrowseRowsFadingEdgeLength < 0) {
            val ta: TypedArray =
                horizontalGridView.context.obtainStyledAttributes(styleable.LeanbackTheme)
            // index of browseRowsFadingEdgeLength in LeanbackTheme
            mBrowseRowsFadingEdgeLength = ta.getDimension(
                5,
                0f,
            )
                .toInt()
            ta.recycle()
        }
        // Only the left edge fades; the length comes from the theme attribute cached above.
        horizontalGridView.setFadingLeftEdgeLength(mBrowseRowsFadingEdgeLength)
    }

    /**
     * Inner class, so it shares the presenter's shadow helper and its item-level logic. It also
     * ties each grid item to this row's holder for clicks, dimming and activation state.
     */
    private inner class ListRowPresenterItemBridgeAdapter(
        private val mRowViewHolder: DoubleListRowPresenter.ViewHolder,
    ) : ItemBridgeAdapter() {
        override fun onCreate(viewHolder: ItemBridgeAdapter.ViewHolder) {
            // Each item view group is marked as a transition group, so it animates as one unit in
            // activity transitions.
            if (viewHolder.itemView is ViewGroup) {
                (viewHolder.itemView as ViewGroup).setTransitionGroup(true)
            }
            if (mShadowOverlayHelper != null) {
                mShadowOverlayHelper?.onViewCreated(viewHolder.itemView)
            }
        }

        override fun onBind(viewHolder: ItemBridgeAdapter.ViewHolder) {
            // A click handler is installed only if the row has a click listener at bind time; the
            // handler reads the listener again when clicked.
            if (mRowViewHolder.getOnItemViewClickedListener() != null) {
                viewHolder.getViewHolder().view.setOnClickListener {
                    mRowViewHolder.getOnItemViewClickedListener()?.onItemClicked(
                        viewHolder.getViewHolder(),
                        viewHolder.getItem(),
                        mRowViewHolder,
                        mRowViewHolder.getRow(),
                    )
                }
            }
        }

        /**
         * Clears the click handler under the same condition used to install it in onBind.
         */
        override fun onUnbind(viewHolder: ItemBridgeAdapter.ViewHolder) {
            if (mRowViewHolder.getOnItemViewClickedListener() != null) {
                viewHolder.getViewHolder().view
                    .setOnClickListener(null)
            }
        }

        override fun onAttachedToWindow(vh: ItemBridgeAdapter.ViewHolder) {
            // Recycled or newly attached views take the row's current dim level and activated
            // state straight away.
            applySelectLevelToChild(mRowViewHolder, vh.itemView)
            mRowViewHolder.syncActivatedStatus(vh.itemView)
        }
    }

    /**
     * The row holder of two grids in one content frame; the padding fields copy the frame's padding
     * at construction.
     */
    class ViewHolder(
        rootView: View,
        val contentView: LinearLayout,
        val firstGridView: HorizontalGridView,
        val secondGridView: HorizontalGridView,
        val doubleListRowPresenter: DoubleListRowPresenter,
    ) : RowPresenter.ViewHolder(rootView) {
        /**
         * Set in initializeRowViewHolder, cleared in onUnbindRowViewHolder and loaded in
         * onBindRowViewHolder.
         */
        var firstRowBridgeAdapter: ItemBridgeAdapter? = null
        var secondRowBridgeAdapter: ItemBridgeAdapter? = null
        /**
         * With default vertical padding disabled, mPaddingTop and mPaddingBottom are captured as
         * 0.
         */
        val mPaddingTop: Int = contentView.paddingTop
        val mPaddingBottom: Int = contentView.paddingBottom
        val mPaddingLeft: Int = contentView.paddingLeft
        val mPaddingRight: Int = contentView.paddingRight

        /**
         * Exposes the base holder's color dimmer so applySelectLevelToChild can read its paint
         * color.
         */
        fun getColorDimmer(): ColorOverlayDimmer = mColorDimmer

        /** The holder of the selected item in the grid holding focus (the first grid when neither does). */
        fun getSelectedItemBridgeAdapterViewHolder(): ItemBridgeAdapter.ViewHolder? {
            // Returns null when the selected position has no laid-out holder, or when the holder
            // is not an ItemBridgeAdapter.ViewHolder.
            val grid = if (getFocusedView(secondGridView) != null) secondGridView else firstGridView
            return grid.findViewHolderForAdapterPosition(grid.selectedPosition) as? ItemBridgeAdapter.ViewHolder
        }

        /**
         * The next two overrides both resolve through the focused grid, so the base class sees the
         * item in whichever grid holds focus.
         */
        override fun getSelectedItemViewHolder(): Presenter.ViewHolder? = getSelectedItemBridgeAdapterViewHolder()?.viewHolder

        override fun getSelectedItem(): Any? = getSelectedItemBridgeAdapterViewHolder()?.item

        companion object {
            /** The child of [gridView] that holds focus, or null when focus is elsewhere. */
            fun getFocusedView(gridView: HorizontalGridView): View? = gridView.focusedChild
        }
    }

    override fun getKoin(): Koin {
        // Koin is taken from the platform's default global context instead of a scoped one.
        return org.koin.mp.KoinPlatformTools.defaultContext().get()
    }

    companion object {
        /**
         * Reports a grid child to the row's item selection listener. A null view reports a null
         * item. A non-null view is resolved to its bridge holder only while the row is selected,
         * so in an unselected row nothing is reported.
         */
        fun selectChildView(
            selectedGridView: HorizontalGridView,
            rowViewHolder: ViewHolder,
            view: View?,
            notify: Boolean,
        ) {
            var gridViewHolder: ItemBridgeAdapter.ViewHolder? = null
            if (view != null) {
                if (rowViewHolder.isSelected) {
                    gridViewHolder = selectedGridView.getChildViewHolder(view) as ItemBridgeAdapter.ViewHolder
                }
            }
            if (notify) {
                if (view == null) {
                    if (rowViewHolder.getOnItemViewSelectedListener() != null) {
                        rowViewHolder.getOnItemViewSelectedListener().onItemSelected(
                            null,
                            null,
                            rowViewHolder,
                            rowViewHolder.getRow(),
                        )
                    }
                } else {
                    if (gridViewHolder != null && rowViewHolder.getOnItemViewSelectedListener() != null) {
                        rowViewHolder.getOnItemViewSelectedListener().onItemSelected(
                            gridViewHolder.getViewHolder(),
                            gridViewHolder.getItem(),
                            rowViewHolder,
                            rowViewHolder.getRow(),
                        )
                    }
                }
            }
        }

        /**
         * Acts only for an expanded, selected row. The first grid is checked for focus before the
         * second, and when neither grid holds focus nothing happens.
         */
        private fun updateFooterViewSwitcher(holder: ViewHolder) {
            if (holder.isExpanded) {
                if (holder.isSelected) {
                    val selectedItemViewHolder: ItemBridgeAdapter.ViewHolder? =
                        holder.getSelectedItemBridgeAdapterViewHolder()
                    val grid: HorizontalGridView? = if (ViewHolder.getFocusedView(holder.firstGridView) != null) {
                        holder.firstGridView
                    } else {
                        if (ViewHolder.getFocusedView(holder.secondGridView) != null) holder.secondGridView else null
                    }

                    if (grid != null) {
                        // notify is false here, so selectChildView calls no selection listener
                        // from this path.
                        selectChildView(grid, holder, selectedItemViewHolder?.itemView, false)
                    }
                }
            }
        }
    }
}
