/*
 * Lays out a flat list of items as a Leanback grid of rows: addDynamicRows cuts the input into
 * chunks of getNumberOfColumns(), and addDynamicRow first tops up a short last row, then appends
 * new rows, keeping an optional header at index 0 and an optional footer at the end. rowsAdapter
 * exists only between onViewCreated and onDestroyView, so every public method returns early
 * outside that window. lastRowCount and totalElements track how full the last row is and how many
 * grid items were placed, and clearRows resets them. Changes to the row list synchronize on
 * rowsAdapter.
 */
package ru.telvolin.mtstv.common.posters2

import ru.elsavo.huawei_api.z_huawei_temp.dom.interaction.parent_control.CommonParentControlUseCase
import android.os.Bundle
import android.view.View

import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ClassPresenterSelector
import androidx.leanback.widget.DiffCallback
import androidx.leanback.widget.ListRow

import atv.version.mts.R

import java.util.LinkedList

import org.koin.android.ext.android.inject

import ru.telvolin.feature_navigation.BaseCiceroneActivity
import ru.telvolin.feature_navigation.SelectionListeningRowSupportFragment
import ru.telvolin.mtstv.common.fragment.TypedListRow
import ru.telvolin.mtstv.common.fragment.TypedListRowType
import ru.telvolin.mtstv.common.posters2.presenter.FillRow
import ru.telvolin.mtstv.common.posters2.presenter.FillRowPresenter
import ru.telvolin.mtstv.common.posters2.presenter.GridListRowPresenter
import ru.telvolin.mtstv.core.view_utils.heprers.RecyclerHelper
import ru.telvolin.mtstv.huawei.api.domain.model.video.vod.VodItem
import ru.telvolin.mtstv.huawei.api.domain.usecase.ParentControlUseCase
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.ShelfItemContent

abstract class CustomGridSupportFragment : SelectionListeningRowSupportFragment() {
    var rowsAdapter: ArrayObjectAdapter? = null
    var isHeaderAdded = false
    var isFooterAdded = false
    var totalElements: Int = 0

    /**
     * Worked example with 5 columns, a last row of 3 and 4 new items: firstRowList holds all 4,
     * the first 2 fill the last row (lastRowCount 5), and the recursive call puts the other 2 in a
     * new row.
     */
    fun addDynamicRow(elems: LinkedList<Any?>, presenterSelector: ClassPresenterSelector) {
        val mAdapter = rowsAdapter ?: return
        if (elems.isNotEmpty()) {
            var mCategoryRowAdapter: ListRow?
            val footer: Any? =
                if (isFooterAdded) mAdapter[lastRowIndex()] else null
            if (footer != null) {
                synchronized(mAdapter) {
                    if (isFooterAdded) {
                        mAdapter.removeItems(lastRowIndex(), 1)
                        isFooterAdded = false
                    }
                }
            }
            val firstRowList = LinkedList(elems.take(getNumberOfColumns()))
            var lastItem: Any?
            lastItem = if (mAdapter.size() > 0) mAdapter[lastRowIndex()] else
                    null

            // lastRowCount starts at getNumberOfColumns(), so on an empty adapter this goes to the
            // else branch and opens the first row.
            if (lastRowCount != getNumberOfColumns() && lastItem !is FillRow)
                mCategoryRowAdapter = lastItem as ListRow
            else
                mCategoryRowAdapter = null

            if (mCategoryRowAdapter != null) {
                val rowAdapter = mCategoryRowAdapter.adapter as ArrayObjectAdapter
                val differenceList =
                    firstRowList.take(getNumberOfColumns() - rowAdapter.size())
                rowAdapter.addAll(rowAdapter.size(), differenceList)
                lastRowCount = rowAdapter.size()
                totalElements += differenceList.size
                firstRowList.removeAll(differenceList)
                addDynamicRow(firstRowList, presenterSelector)
            } else {

                val listRowAdapter = ArrayObjectAdapter(presenterSelector)
                listRowAdapter.addAll(0, firstRowList)
                // The row type is decided by the first element only; a VOD type gets a
                // TypedListRow whose last argument is the row's index at insertion.
                val type =
                    when (elems.first()) {
                        is ShelfItemContent -> TypedListRowType.VOD
                        is VodItem -> TypedListRowType.VOD
                        else -> TypedListRowType.UNKNOWN
                    }
                val listRow =
                    if (type == TypedListRowType.VOD) {
                        TypedListRow(
                            null,
                            listRowAdapter,
                            type,
                            mAdapter.size().toLong()
                        )
                    } else {
                        ListRow(listRowAdapter)
                    }
                synchronized(mAdapter) { mAdapter.add(listRow) }
                lastRowCount = listRowAdapter.size()
                totalElements += lastRowCount
            }
            // Removes the placed items from the caller's list.
            elems.removeAll(firstRowList)
            if (footer != null) {
                isFooterAdded = true
                synchronized(mAdapter) { mAdapter.add(footer) }
            }
        }
    }

    open fun getNumberOfColumns(): Int {
        return numberOfColumns
    }

    /**
     * Removes every row after the optional header, footer included, and resets the counters; does
     * nothing while the fragment is not added.
     */
    fun clearRows() {
        val mAdapter = rowsAdapter ?: return
        if (isAdded) {
            synchronized(mAdapter) {
                val rowAdapters = ArrayList<ArrayObjectAdapter>()
                for (i in 0 until mAdapter.size()) {
                    if (i == 0 && isHeaderAdded) continue
                    val item = mAdapter[i]
                    if (item is ListRow && item.adapter is ArrayObjectAdapter) {
                        rowAdapters.add(item.adapter as ArrayObjectAdapter)
                    }
                }
                val isFromIndex = if (isHeaderAdded) 1 else 0
                val count = mAdapter.size() - isFromIndex
                mAdapter.removeItems(isFromIndex, count)
                isFooterAdded = false
                totalElements = 0
                lastRowCount = getNumberOfColumns()
            }
        }
    }

    /**
     * For example, 12 items with 5 columns give chunks of 5, 5 and 2, and each chunk may first top
     * up a short last row.
     */
    fun addDynamicRows(
        collection: Collection<Any?>,
        presenterSelector: ClassPresenterSelector,
        clearRows: Boolean
    ) {
        val mAdapter = rowsAdapter ?: return
        synchronized(mAdapter) {
            if (clearRows) {
                clearRows()
            }
            if (collection.isEmpty()) return
            collection.chunked(getNumberOfColumns()).forEach {
                val subGroupRow = ArrayList(it)
                addDynamicRow(LinkedList(subGroupRow), presenterSelector)
            }
        }
    }

    /**
     * Shifts rows down: the row at position is replaced and the displaced one is reinserted at
     * position + 1 recursively until it is appended at the end. For a size of 2 and a position of
     * 4, empty ListRows fill indexes 2 and 3 before row lands at 4.
     */
    fun insertRow(position: Int, row: Any) {
        val mAdapter = rowsAdapter ?: return
        synchronized(mAdapter) {
            if (position < mAdapter.size()) {
                val leftItem = mAdapter[position]
                mAdapter.replace(position, row)
                insertRow(position + 1, leftItem)
            } else if (position >= mAdapter.size()) {
                while (mAdapter.size() - 1 < position) {
                    mAdapter.add(if (position == mAdapter.size()) row else ListRow(ArrayObjectAdapter()))
                }
            }
        }
    }

    internal val numberOfColumns = 5

    /**
     * Starts as a full row, so the first addDynamicRow creates a row instead of extending one.
     */
    var lastRowCount = getNumberOfColumns()

    val parentControlUseCase: ParentControlUseCase by inject()

    /**
     * Returns 0 both for an empty or missing adapter and for a single row, so callers check size()
     * separately.
     */
    fun lastRowIndex(): Int {
        return Integer.max((rowsAdapter?.size() ?: 0) - 1, 0)
    }

    val gridKeyMover = GridFocusKeyListener(this, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val selector = ClassPresenterSelector()
        selector.addClassPresenter(FillRow::class.java, FillRowPresenter())
        val rowPresenter = GridListRowPresenter(
            R.dimen.grid_padding_top,
            R.dimen.grid_padding_bottom,
            R.dimen.grid_padding_left_main,
            R.dimen.grid_padding_left_main
        )
        // Evaluated on each call, so a change to parental control takes effect without rebuilding
        // the presenter.
        rowPresenter.isHideMetaCardData = {
            (parentControlUseCase as CommonParentControlUseCase).isParentControlEnabled()
        }
        rowPresenter.rowKeyListener = gridKeyMover
        // Requires the host activity to be a BaseCiceroneActivity.
        rowPresenter.recyclerHelper =
            (requireActivity() as BaseCiceroneActivity).activityRecyclerHelperDelegate.value as RecyclerHelper
        selector.addClassPresenter(ListRow::class.java, rowPresenter)
        rowsAdapter = ArrayObjectAdapter(selector)
        adapter = rowsAdapter
    }

    // Replaces the items of the existing grid rows chunk by chunk, skipping the header and stopping at the footer.
    fun updateRowsBy(
        collection: Collection<Any?>,
        diffCallback: DiffCallback<Any?>
    ) {
        val mAdapter = rowsAdapter ?: return
        synchronized(mAdapter) {
            if (collection.isEmpty()) return
            // With a header, the first chunk updates row 1; rows past the last chunk keep their
            // items.
            var rowIndex = if (isHeaderAdded) 1 else 0
            val lastRowIndex = lastRowIndex()
            collection.chunked(getNumberOfColumns()).forEach {
                // This return leaves updateRowsBy itself, so reaching the footer or the end of the
                // adapter drops all remaining chunks.
                if (rowIndex == lastRowIndex && isFooterAdded || mAdapter.size() <= rowIndex) return
                val rowAdapter = (mAdapter[rowIndex] as? ListRow)?.adapter as? ArrayObjectAdapter
                rowAdapter?.setItems(it, diffCallback)
                rowIndex++
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the adapter here turns the public methods into no-ops until the view is created
        // again.
        rowsAdapter = null
    }
}
