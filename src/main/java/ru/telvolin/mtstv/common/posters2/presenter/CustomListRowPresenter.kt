/*
 * Presents a leanback ListRow as a one-row HorizontalGridView and keeps each row's selected
 * position across rebinds. createRowViewHolder builds the ListRowView and zeroes its vertical
 * padding. initializeRowViewHolder gives each holder its own item bridge adapter and grid
 * listeners, and on first use builds one shadow helper that every row shares. onBindRowViewHolder
 * hands the row's data to recycleListRow, which restores the saved selection and picks a recycled
 * view pool. onUnbindRowViewHolder saves the selection in savedPositions, keyed by the row object,
 * and detaches the adapter. Select-level and item-selection changes from the base RowPresenter go
 * to applySelectLevelToChild and selectChildView, which dim items and notify the row's listeners.
 */
package ru.telvolin.mtstv.common.posters2.presenter

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup

import androidx.leanback.system.Settings
import androidx.leanback.widget.CustomItemBridgeAdapter
import androidx.leanback.widget.FocusHighlight
import androidx.leanback.widget.FocusHighlightHelper
import androidx.leanback.widget.HorizontalGridView
import androidx.leanback.widget.ItemBridgeAdapterShadowOverlayWrapper
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ListRowView
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter
import androidx.leanback.widget.ShadowOverlayContainer
import androidx.leanback.widget.ShadowOverlayHelper
import androidx.recyclerview.widget.RecyclerView

import atv.version.mts.R

import org.koin.core.component.KoinComponent

import atv.version.mts.R.styleable
import ru.telvolin.mtstv.common.fragment.TypedListRow
import ru.telvolin.mtstv.common.views.IDimmerForMetaView
import ru.telvolin.mtstv.common.views.IDimmerView
import ru.telvolin.mtstv.core.view_utils.heprers.RecyclerHelper

/**
 * The zoom factor must be one of FocusHighlight's five ZOOM_FACTOR constants or construction
 * fails; it and mUseFocusDimmer form each row's focus highlight in initializeRowViewHolder.
 */
open class CustomListRowPresenter @JvmOverloads constructor(private val mFocusZoomFactor: Int = FocusHighlight.ZOOM_FACTOR_MEDIUM,  private val mUseFocusDimmer: Boolean = false) :
    RowPresenter(), KoinComponent {

    /**
     * recycleListRow copies this into the holder's onKeyListener, which the grid's unhandled-key
     * hook calls; a change reaches a row only when it is next bound.
     */
    var rowKeyListener: View.OnKeyListener? = null
    private val mNumRows = 1
    /**
     * Pixel sizes read once by initStatics; they stay 0 until the first createRowViewHolder.
     */
    private var sExpandedSelectedRowTopPadding = 0
    private var sExpandedRowNoHovercardBottomPadding = 0
    /**
     * A negative value means the theme's fading edge length has not been read yet;
     * createRowViewHolder reads it once and reuses it for later rows.
     */
    private var mBrowseRowsFadingEdgeLength = -1
    /**
     * Applied to the grid on each recycleListRow and reset to false on unbind.
     */
    var hasFixedSize = false


    /**
     * Whether to allow row contents to have rounded corners.
     */
    private val mRoundedCornersEnabled = true

    /**
     * Whether to keep row items for foreground (for drawing rounded corners and
     * dimmer overlay).
     */
    private val mKeepChildForeground = true


    /*
     * Paddings in pixels of different types of rows.
     */
    private var sSelectedRowTopPadding = -1
    /**
     * Spacing in pixels, applied only when a row view is created; a negative value keeps the
     * grid's own spacing, and a change reaches only views created afterwards.
     */
    var horizontalSpacing = -1
    var verticalSpacing = -1
    /**
     * Because this is true, createRowViewHolder zeroes the grid's top and bottom padding and
     * setVerticalPadding returns at once.
     */
    private val disableDefaultVerticalPadding = true

    /**
     * The first initializeRowViewHolder builds this, and all rows and item adapters of this
     * presenter then share it; the wrapper exists only when the helper needsWrapper.
     */
    private var mShadowOverlayHelper: ShadowOverlayHelper? = null
    private var mShadowOverlayWrapper: ItemBridgeAdapterShadowOverlayWrapper? = null

    /**
     * Read only when the shared helper is built, so it must be set before the first row holder is
     * initialized.
     */
    private var mShadowEnabled = false

    /**
     * Positions are written and read back in recycleListRow under the row object itself.
     */
    protected val savedPositions: MutableMap<Any?, Any?> = linkedMapOf()
    /**
     * Called with the bound row; its result is the second setDimEffect argument for
     * IDimmerForMetaView items, and true is passed when this is null.
     */
    var isHideMetaCardData: ((item: Row) -> Boolean)? = null


    /**
     * Holds the view pools shared per row type; initializeRowViewHolder creates one if none was
     * assigned.
     */
    var recyclerHelper: RecyclerHelper? = null
    /**
     * createRowViewHolder builds the row view and zeroes the grid's vertical padding before
     * constructing this holder, so mPaddingTop and mPaddingBottom are 0 for holders made there.
     */
    class ViewHolder(
        view: View,
        val gridView: HorizontalGridView,
        val listRowPresenter: CustomListRowPresenter,
    ) : RowPresenter.ViewHolder(view) {
        /**
         * Created for each holder in initializeRowViewHolder; its data adapter is swapped on bind
         * and cleared on unbind.
         */
        var bridgeAdapter: CustomItemBridgeAdapter? = null
        /**
         * Set on unbind; onBindRowViewHolder compares its TypedListRow type with the new row's
         * type to choose the short rebind path.
         */
        var previousRow: Row? = null

        val mPaddingTop: Int
        val mPaddingBottom: Int
        val mPaddingLeft: Int
        val mPaddingRight: Int
        /**
         * Exposes the base holder's select-level dimmer; applySelectLevelToChild copies its paint
         * color onto items.
         */
        val colorDimmer get() = mColorDimmer

        init {
            mPaddingTop = gridView.paddingTop
            mPaddingBottom = gridView.paddingBottom
            mPaddingLeft = gridView.paddingLeft
            mPaddingRight = gridView.paddingRight


        }


        /**
         * Looks up the holder at the grid's selected position; the result is null when nothing is
         * laid out there or the holder comes from another adapter type.
         */
        override fun getSelectedItem(): Any? {
            val vh = gridView
                .findViewHolderForAdapterPosition(gridView.selectedPosition)
            return (vh as? CustomItemBridgeAdapter.ViewHolder)?.item
        }

        override fun getSelectedItemViewHolder(): Presenter.ViewHolder? {
            val vh = gridView
                .findViewHolderForAdapterPosition(gridView.selectedPosition)
            // Null when no item holder exists at the selected position, as getSelectedItem.
            return (vh as? CustomItemBridgeAdapter.ViewHolder)?.viewHolder
        }

    }

    /**
     * Throws IllegalArgumentException for any zoom factor other than NONE, SMALL, MEDIUM, LARGE or
     * XSMALL.
     */
    init {
        // Although zoom is not enabled by default, we use a setting
        // compatible with focus zoom for consistency with
        // FocusHighlight.ZOOM_FACTOR_MEDIUM.
        require(!(mFocusZoomFactor != FocusHighlight.ZOOM_FACTOR_NONE &&
                mFocusZoomFactor != FocusHighlight.ZOOM_FACTOR_SMALL &&
                mFocusZoomFactor != FocusHighlight.ZOOM_FACTOR_MEDIUM &&
                mFocusZoomFactor != FocusHighlight.ZOOM_FACTOR_LARGE &&
                mFocusZoomFactor != FocusHighlight.ZOOM_FACTOR_XSMALL)) { "Unhandled zoom factor" }
    }

    /**
     * sSelectedRowTopPadding at -1 means the dimensions are unread, so the three resources load
     * once per presenter and later calls do nothing.
     */
    fun initStatics(context: Context) {
        if (sSelectedRowTopPadding == -1) {
            sSelectedRowTopPadding = context.resources
                .getDimensionPixelSize(R.dimen.lb_browse_selected_row_top_padding)
            sExpandedSelectedRowTopPadding = context.resources
                .getDimensionPixelSize(
                    R.dimen.lb_browse_expanded_selected_row_top_padding
                )
            sExpandedRowNoHovercardBottomPadding = context.resources
                .getDimensionPixelSize(
                    R.dimen.lb_browse_expanded_row_no_hovercard_bottom_padding
                )
        }
    }


    /**
     * Being inner, this adapter uses the presenter's shared shadow helper and applies the row's
     * current dim state to every item it binds.
     */
    inner class ListRowPresenterItemBridgeAdapter(val mRowViewHolder: CustomListRowPresenter.ViewHolder) : CustomItemBridgeAdapter() {

        /**
         * The click listener is installed only if the row has a listener at bind time, and it
         * re-checks that listener on each click. Dim level and activated state are reapplied
         * because a recycled item view may still carry another row's state.
         */
        override fun onBind(itemViewHolder:  CustomItemBridgeAdapter.ViewHolder) {
            if (mRowViewHolder.onItemViewClickedListener != null) {
                itemViewHolder.viewHolder.view.setOnClickListener {
                    if (mRowViewHolder.onItemViewClickedListener != null) {
                        mRowViewHolder.onItemViewClickedListener.onItemClicked(
                            itemViewHolder.viewHolder, itemViewHolder.item,
                            mRowViewHolder, mRowViewHolder.row
                        )
                    }
                }
            }
            applySelectLevelToChild(mRowViewHolder, itemViewHolder.itemView)
            mRowViewHolder.syncActivatedStatus(itemViewHolder.itemView)

        }

        /**
         * Runs once for each new item view: a transition group animates as one unit, and the
         * shadow helper prepares the view for its shadow, overlay or rounded corners.
         */
        override fun onCreate(viewHolder:  CustomItemBridgeAdapter.ViewHolder) {
            if (viewHolder.itemView is ViewGroup) {
                (viewHolder.itemView as ViewGroup).setTransitionGroup(true)
            }
            mShadowOverlayHelper?.onViewCreated(viewHolder.itemView)
        }

        /**
         * Clears the click listener under the same condition onBind used to set it.
         */
        override fun onUnbind(viewHolder:  CustomItemBridgeAdapter.ViewHolder) {
            if (mRowViewHolder.onItemViewClickedListener != null) {
                viewHolder.viewHolder.view.setOnClickListener(null)
            }
        }
    }

    /**
     * Pushes the row's selection state onto one item view. Each dimmer interface receives the
     * selected flag, so an item implementing both gets both calls, and IDimmerForMetaView is
     * skipped while no row is bound. The overlay color goes through ShadowOverlayContainer when
     * the helper wraps items, otherwise into the view's foreground, reusing an existing
     * ColorDrawable rather than allocating a new one.
     */
    fun applySelectLevelToChild(rowViewHolder: ViewHolder, childView: View) {
        if (childView is IDimmerView) {
            childView.setDimEffect(rowViewHolder.isSelected)
        }
        if (childView is IDimmerForMetaView) {
            val row = rowViewHolder.row
            if (row != null) {
                isHideMetaCardData?.also {
                    childView.setDimEffect(rowViewHolder.isSelected, it.invoke(row))
                } ?: let {
                    childView.setDimEffect(rowViewHolder.isSelected, true)
                }
            }

        }

        // Skipped when no overlay is needed, or when wrapping is needed but this child is not a
        // wrapper container.
        if (mShadowOverlayHelper != null && mShadowOverlayHelper!!.needsOverlay() &&
            (!mShadowOverlayHelper!!.needsWrapper() || childView is ShadowOverlayContainer)
        ) {
            if (mShadowOverlayHelper!!.needsWrapper()) {
                (childView as ShadowOverlayContainer).setOverlayColor(rowViewHolder.colorDimmer.paint.color)
            } else {
                val foreground = childView.foreground
                if (foreground is ColorDrawable) {
                    foreground.color = rowViewHolder.colorDimmer.paint.color
                } else {
                    childView.foreground = ColorDrawable(rowViewHolder.colorDimmer.paint.color)
                }
            }
        }
    }


    /**
     * Points the grid at listRow's data and restores the row's state: content description, fixed
     * size, key listener, the selection saved under this row object, and a view pool.
     */
    fun recycleListRow(holder: ViewHolder, listRow: ListRow) {
        val gridView = holder.gridView
        gridView.contentDescription = listRow.contentDescription
        holder.bridgeAdapter?.setAdapter(listRow.adapter)


        gridView.setHasFixedSize(hasFixedSize)
        holder.onKeyListener = rowKeyListener

        // restore the previously saved selection of the row
        val savedScrollPos = savedPositions[listRow] as? Int
        // The selection moves only when a saved value exists and differs from the current one,
        // which avoids a redundant selection change.
        if (savedScrollPos != null && gridView.selectedPosition != savedScrollPos) {
            gridView.setSelectedPosition(savedScrollPos)
        }

        // shared pools by row type, a fresh pool for any other row
        recyclerHelper?.let { helper ->
            (listRow as? TypedListRow)?.rowType?.let {
                // Rows of these three types reuse item views through one shared pool per type; any
                // other type yields null.
                when (it) {
                    TypedListRow.Type.VOD -> {
                        helper.vodRecycledViewPool
                    }
                    TypedListRow.Type.CHANEL -> {
                        helper.channelRecycledViewPool
                    }
                    TypedListRow.Type.BANNER -> {
                        helper.bannerRecycledViewPool
                    }
                    else -> null
                }

            }
        }?.let {
            // An if without else still yields Unit, so the run fallback below is not reached when
            // the shared pool is already in place.
            if (it != gridView.recycledViewPool) {
                gridView.setRecycledViewPool(it)
            }
        } ?: run {
            // Reached when no shared pool applies (no helper, not a TypedListRow, or another
            // type); each such bind gets a new empty pool.
            gridView.setRecycledViewPool(RecyclerView.RecycledViewPool())
        }
    }


    /**
     * Saves current selected position of the [ViewHolder.gridView].
     *
     * @param rowViewHolder The row ViewHolder.
     */
    fun saveSelectedPosition(rowViewHolder: RowPresenter.ViewHolder) {
        (rowViewHolder as? ViewHolder)?.let {
            // Keyed by the row object, so only that same row instance gets this position back in
            // recycleListRow.
            savedPositions[it.row] = it.gridView.selectedPosition
        }
    }


    /**
     * Read only when the shared helper is first built.
     */
    open fun createShadowOverlayOptions(): ShadowOverlayHelper.Options {
        return ShadowOverlayHelper.Options.DEFAULT
    }

    /**
     * Returns true if uses default select effects in ListRowPresenter, false otherwise.
     * Subclass may override. By default, enable dimming effect.
     */
    open fun isUsingDefaultListSelectEffect(): Boolean {
        // Combined with selectEffectEnabled to decide whether the shared helper draws a color
        // overlay on items.
        return true
    }

    /**
     * Returns true if uses default shadow, false otherwise. Subclass may override.
     */
    open fun isUsingDefaultShadow(): Boolean {
        // Combined with setShadowEnabled to decide whether items get shadows.
        return true
    }

    /**
     * Returns true if enables dimming effect when item is not selected.
     */
    final override fun isUsingDefaultSelectEffect(): Boolean {
        // Fixed at false so the base presenter applies no default select effect of its own;
        // dimming is done per item in applySelectLevelToChild.
        return false
    }

    /**
     * super runs first so the holder's dimmer already reflects the new level when its color is
     * copied to each attached child; items bound later get it in the item adapter's onBind.
     */
    override fun onSelectLevelChanged(holder: RowPresenter.ViewHolder) {
        super.onSelectLevelChanged(holder)
        val vh = holder as ViewHolder
        val gridView: ViewGroup = vh.gridView
        for (i in 0 until gridView.childCount) {
            applySelectLevelToChild(vh, gridView.getChildAt(i))
        }
    }

    /**
     * Builds the ListRowView and configures its grid before wrapping it in a ViewHolder, which
     * records the grid's padding as it stands at that moment.
     */
    override fun createRowViewHolder(parent: ViewGroup): RowPresenter.ViewHolder {
        initStatics(parent.context)

        val rowView = ListRowView(parent.context)
        val gridView = rowView.gridView
        // The theme attribute is read only on the first call; the TypedArray is recycled right
        // after.
        if (mBrowseRowsFadingEdgeLength < 0) {
            val ta = gridView.context.obtainStyledAttributes(
                styleable.LeanbackTheme
            )
            // index of the fading edge length attribute in LeanbackTheme
            mBrowseRowsFadingEdgeLength = ta.getDimension(
                5,
                0f
            ).toInt()
            ta.recycle()
        }
        gridView.setFadingLeftEdgeLength(mBrowseRowsFadingEdgeLength)
        if (verticalSpacing >= 0) gridView.verticalSpacing = verticalSpacing
        if (horizontalSpacing >= 0) gridView.horizontalSpacing = horizontalSpacing

        // vertical padding is reset to 0, it is managed programmatically
        if (disableDefaultVerticalPadding) rowView.gridView.setPadding(
            gridView.paddingLeft, 0,
            gridView.paddingRight, 0
        )


        return ViewHolder(rowView, gridView, this)
    }

    /**
     * Notifies the row's item-selected listener about the item at the grid's selected position. If
     * no adapter item holder is there, the base implementation handles the call; otherwise a
     * deselect notifies no one.
     */
    final override fun dispatchItemSelectedListener(holder: RowPresenter.ViewHolder, selected: Boolean) {
        val rowViewHolder: ViewHolder = holder as ViewHolder
        val selectedViewHolder = rowViewHolder.gridView.findViewHolderForPosition(rowViewHolder.gridView.selectedPosition)
        if (selectedViewHolder !is CustomItemBridgeAdapter.ViewHolder) {
            super.dispatchItemSelectedListener(holder, selected)
            return
        }

        if (selected) {
            if (holder.onItemViewSelectedListener == null) return
            holder.onItemViewSelectedListener.onItemSelected(
                (selectedViewHolder as CustomItemBridgeAdapter.ViewHolder).viewHolder,
                selectedViewHolder.item, holder,
                holder.row
            )
        }
    }

    override fun onBindRowViewHolder(holder: RowPresenter.ViewHolder,item: Any) {
        val vh = holder as ViewHolder
        super.onBindRowViewHolder(holder,item)
        // Reset on every bind because a FillRow bind below can disable this reused view.
        vh.view.isEnabled = true
        val previousRow = vh.previousRow


         // The short path needs both rows to be TypedListRows of the same type and the grid to
         // still have an adapter; recycleListRow then swaps the new data into the existing bridge
         // adapter.
         if( item is TypedListRow && previousRow is TypedListRow && previousRow.rowType == item.rowType && vh.gridView.adapter !=null) {
                recycleListRow(vh,item as ListRow)

         }  else {if (item is ListRow) {
            val row = item as ListRow
            val gridView = vh.gridView
            // onUnbindRowViewHolder removes the bridge adapter from the grid, so it is attached
            // again before its data is set.
            gridView.adapter = vh.bridgeAdapter
            vh.bridgeAdapter?.setAdapter(row.adapter)
            recycleListRow(vh, row)
        } else if (item is FillRow) {
            ((item as FillRow).data as? HeaderPresenter.HeaderInfo)?.let {
                // A FillRow carrying HeaderInfo whose filter is not enabled leaves the row view
                // disabled.
                if(!it.showFilterEnabled) vh.view.isEnabled = false
            }
        }
            }
    }

    /**
     * The selection is also recorded when the row view leaves the window, not only on unbind.
     */
    final override fun onRowViewDetachedFromWindow(rowViewHolder: RowPresenter.ViewHolder) {
        super.onRowViewDetachedFromWindow(rowViewHolder)
        val vh = rowViewHolder as ViewHolder
        savedPositions[vh.row] = vh.gridView.selectedPosition
    }

    /**
     * Saves the selection first, while the grid still holds it, then records previousRow and
     * empties the bridge adapter's presenter mapping, selector and data before detaching it from
     * the grid. super runs last, after this holder's state is cleared.
     */
    override fun onUnbindRowViewHolder(holder: RowPresenter.ViewHolder) {
        val vh = holder as ViewHolder

        saveSelectedPosition(vh)
        vh.previousRow = vh.row
        vh.bridgeAdapter?.presenterMapper?.clear()
        vh.bridgeAdapter?.presenterSelector = null
        vh.bridgeAdapter?.notifyDataSetChanged()
        vh.bridgeAdapter?.setAdapter(null)
        (vh.gridView as HorizontalGridView).adapter = null
        vh.gridView.setHasFixedSize(false)
        super.onUnbindRowViewHolder(holder)
    }

    /**
     * While frozen, the grid neither scrolls nor animates child layout changes.
     */
    final override fun freeze(holder: RowPresenter.ViewHolder, freeze: Boolean) {
        val rowViewHolder: ViewHolder = holder as ViewHolder
        rowViewHolder.gridView.isScrollEnabled = !freeze
        rowViewHolder.gridView.setAnimateChildLayout(!freeze)
    }

    /**
     * Runs once for each created holder: builds the shared helpers on first use, then gives this
     * holder its own bridge adapter, focus highlight and grid listeners.
     */
    override fun initializeRowViewHolder(holder: RowPresenter.ViewHolder) {
        super.initializeRowViewHolder(holder)
        val vh = holder as ViewHolder
        val context = holder.view.context


        if (recyclerHelper == null) recyclerHelper = RecyclerHelper()

        // Built from the first holder's context and the settings in effect at that moment; later
        // holders reuse it, so shadow and effect settings must be fixed before then.
        if (mShadowOverlayHelper == null) {
            val builder = ShadowOverlayHelper.Builder()
                .needsOverlay(isUsingDefaultListSelectEffect() && selectEffectEnabled)
                .needsShadow(isUsingDefaultShadow() && mShadowEnabled)
                .needsRoundedCorner(
                    !Settings.getInstance(context)
                        .isOutlineClippingDisabled() && mRoundedCornersEnabled
                )
               .preferZOrder(
                    !Settings.getInstance(context)
                        .preferStaticShadows()
                )
                .keepForegroundDrawable(mKeepChildForeground)
                .options(
                    createShadowOverlayOptions()
                )
            mShadowOverlayHelper = builder.build(context)
            if (mShadowOverlayHelper!!.needsWrapper()) {
                mShadowOverlayWrapper = ItemBridgeAdapterShadowOverlayWrapper(
                    mShadowOverlayHelper!!
                )
            }
        }

        vh.bridgeAdapter = ListRowPresenterItemBridgeAdapter(vh)
        vh.bridgeAdapter?.wrapper = mShadowOverlayWrapper
        // With static shadows, the grid lays out its children by their optical bounds.
        mShadowOverlayHelper?.let { shadowSupportHelper ->
            if (shadowSupportHelper.shadowType ==
                ShadowOverlayHelper.SHADOW_STATIC
            ) {
                vh.gridView.layoutMode = ViewGroup.LAYOUT_MODE_OPTICAL_BOUNDS
            }
        }

        vh.bridgeAdapter?.setFocusHighlight(
            CustomItemBridgeAdapter.browseItemFocusHighlight(
                mFocusZoomFactor,
                mUseFocusDimmer
            )
        )
        // PREVENT_WHEN_EMPTY holds back restoring saved RecyclerView state until the adapter has
        // items.
        vh.bridgeAdapter?.stateRestorationPolicy =
            RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
        // The focused item draws over its neighbours unless shadows are dynamic.
        vh.gridView.setFocusDrawingOrderEnabled(
            mShadowOverlayHelper?.shadowType != ShadowOverlayHelper.SHADOW_DYNAMIC
        )

        // Every child selection in the grid goes through selectChildView with events enabled.
        vh.gridView.setOnChildSelectedListener { _, view, _, _ ->
            selectChildView(vh, view, true)
        }

        // Keys the grid does not handle go to the row's onKeyListener, which recycleListRow sets;
        // without one, the key is reported as unhandled.
        vh.gridView.setOnUnhandledKeyListener { keyEvent ->
            vh.onKeyListener?.onKey(vh.view, keyEvent.keyCode, keyEvent) ?: false
        }

        // mNumRows is 1, so items lay out in a single horizontal line.
        vh.gridView.setNumRows(mNumRows)
        // The measurement cache switch of leanback's GridLayoutManager is package-private; the grid keeps its default.
        // No item animator, so swapping adapters on rebind does not animate items.
        vh.gridView.setItemAnimator(null)
    }

    /**
     * Pass true to enable row content (AKA Card) shadow.  The default is false.  This
     * method can only be called before the Presenter creates any ViewHolder.
     */
    fun setShadowEnabled(enabled: Boolean) {
        mShadowEnabled = enabled
    }

    /**
     * Updates padding, which does nothing while default vertical padding is disabled, then passes
     * the selected item to selectChildView after the row's selection changes.
     */
    override fun onRowViewSelected(holder: RowPresenter.ViewHolder, selected: Boolean) {
        super.onRowViewSelected(holder, selected)
        setVerticalPadding(holder as ViewHolder)
        updateFooterViewSwitcher(holder)
    }

    /**
     * Handles a change in the row's expanded state the same way as a selection change.
     */
    final override fun onRowViewExpanded(holder: RowPresenter.ViewHolder, expanded: Boolean) {
        super.onRowViewExpanded(holder, expanded)
        setVerticalPadding(holder as ViewHolder)
        updateFooterViewSwitcher(holder)
    }

    /**
     * Notifies the listener only when fireEvent is true and a listener exists. For a view, it does
     * so only while the row itself is selected; a null view reports a null item whether or not the
     * row is selected. A view not created by a CustomItemBridgeAdapter makes the cast throw, and
     * calls with fireEvent false do nothing here unless overridden.
     */
    open fun selectChildView(
        rowViewHolder: ViewHolder,
        view: View?,
        fireEvent: Boolean
    ) {
        if (view != null) {
            if (rowViewHolder.isSelected) {
                val itemViewHolder =
                    rowViewHolder.gridView.getChildViewHolder(view) as CustomItemBridgeAdapter.ViewHolder
                if (fireEvent && rowViewHolder.onItemViewSelectedListener != null) {
                    rowViewHolder.onItemViewSelectedListener.onItemSelected(
                        itemViewHolder.viewHolder, itemViewHolder.item,
                        rowViewHolder, rowViewHolder.row
                    )
                }
            }
        } else {
            if (fireEvent && rowViewHolder.onItemViewSelectedListener != null) {
                rowViewHolder.onItemViewSelectedListener.onItemSelected(
                    null, null,
                    rowViewHolder, rowViewHolder.row
                )
            }
        }
    }

    /**
     * Returns at once while disableDefaultVerticalPadding is true. Otherwise, for a collapsed
     * selected row with sSelectedRowTopPadding 20 and mPaddingBottom 8, the padding is top 12 and
     * bottom 20; a collapsed unselected row gets top 0 and bottom mPaddingBottom.
     */
    fun setVerticalPadding(vh: ViewHolder) {
        if (disableDefaultVerticalPadding) return
        var paddingTop: Int
        var paddingBottom: Int
        if (vh.isExpanded) {
            // Expanded top padding is reduced by the header's space under its baseline, falling
            // back to the header's bottom padding, or by 0 when there is no header.
            val headerHeight: Int = vh.headerViewHolder?.let { headerViewHolder ->
                headerPresenter?.getSpaceUnderBaseline(headerViewHolder)
                    ?: headerViewHolder.view.paddingBottom
            } ?: 0
            paddingTop = (if (vh.isSelected) sExpandedSelectedRowTopPadding else vh.mPaddingTop) - headerHeight
            paddingBottom = sExpandedRowNoHovercardBottomPadding
        } else {
            paddingTop = 0
            paddingBottom = vh.mPaddingBottom
            if (vh.isSelected) {
                paddingBottom = sSelectedRowTopPadding
                paddingTop = paddingBottom - vh.mPaddingBottom
            }
        }
        vh.gridView.setPadding(
            vh.mPaddingLeft,
            paddingTop,
            vh.mPaddingRight,
            paddingBottom
        )
    }

    /**
     * Only for an expanded, selected row, passes the selected item view, or null if none is laid
     * out, to selectChildView without notifying listeners.
     */
    fun updateFooterViewSwitcher(vh: ViewHolder) {
        if (vh.isExpanded && vh.isSelected) {
            val gridView = vh.gridView
            val childView = gridView
                .findViewHolderForPosition(gridView.selectedPosition) as? CustomItemBridgeAdapter.ViewHolder?
            selectChildView(vh, childView?.itemView, false)
        }
    }



    /**
     * Grid children stay invisible until the entrance transition has finished.
     */
    final override fun setEntranceTransitionState(rowViewHolder: RowPresenter.ViewHolder, afterEntrance: Boolean) {
        super.setEntranceTransitionState(rowViewHolder, afterEntrance)
        (rowViewHolder as ViewHolder).gridView.setChildrenVisibility(
            if (afterEntrance) View.VISIBLE else View.INVISIBLE
        )

    }

    companion object
}
