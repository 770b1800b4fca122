/*
 * Holds a leanback adapter's items in a list and reports every change through ObjectAdapter's
 * range notifications. Single add and remove each notify one position. setItems copies the current
 * list into mOldItems, lets DiffUtil compare it with the new list through the caller's
 * DiffCallback, replaces the contents, then sends the computed inserts, removals, moves and
 * changes to a ListUpdateCallback that forwards them to the notify methods.
 */
package ru.telvolin.mtstv.common.adapters

import androidx.leanback.widget.DiffCallback
import androidx.leanback.widget.ObjectAdapter
import androidx.leanback.widget.PresenterSelector
import androidx.leanback.widget.Row
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback

class CustomArrayObjectAdapter<T : Any> : ObjectAdapter {

    /**
     * Public and mutable, but writing to it directly sends no notification; only add, remove and
     * setItems keep observers in step.
     */
    val mItems = ArrayList<T>()
    private var mListUpdateCallback: ListUpdateCallback? = null
    /**
     * Filled only while setItems runs, because mItems is replaced before the diff is dispatched;
     * it is cleared at the end.
     */
    private val mOldItems = ArrayList<T>()

    constructor(initPresenterSelector: PresenterSelector) : super(initPresenterSelector)

    fun remove(item: T) {
        val position = mItems.indexOf(item)
        // Only the first equal item is removed, and an item that is not present changes nothing
        // and notifies nothing.
        if (position >= 0) {
            mItems.removeAt(position)
            notifyItemRangeRemoved(position, 1)
        }
    }

    fun add(position: Int, item: T) {
        // Position must be within 0..size, otherwise ArrayList throws IndexOutOfBoundsException
        // before any notification.
        mItems.add(position, item)
        notifyItemRangeInserted(position, 1)
    }

    override fun size(): Int {
        return mItems.size
    }

    override fun get(position: Int): Any {
        return mItems[position]
    }

    override fun getId(position: Int): Long {
        val item = mItems[position]
        // Rows keep their own id; other items use hashCode, so two equal non-Row items get the
        // same id.
        return if (item is Row) item.id else item.hashCode().toLong()
    }

    fun getRowByIdOrNull(id: Long): Row? {
        // Items that are not Rows are skipped, and the first matching Row wins; null when no Row
        // has this id.
        return mItems.firstOrNull { it is Row && it.id == id } as? Row
    }

    /**
     * Set new items via diff util callback
     * New items which <<equals>> with previous ones are ignored
     */
    fun setItems(itemList: List<T>, callback: DiffCallback<T>) {
        mOldItems.clear()
        mOldItems.addAll(mItems)

        val result = DiffUtil.calculateDiff(
            object : DiffUtil.Callback() {
                override fun getOldListSize(): Int = mOldItems.size

                override fun getNewListSize(): Int = itemList.size

                override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
                    callback.areItemsTheSame(mOldItems[oldItemPosition], itemList[newItemPosition])

                override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
                    callback.areContentsTheSame(mOldItems[oldItemPosition], itemList[newItemPosition])

                override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? =
                    callback.getChangePayload(mOldItems[oldItemPosition], itemList[newItemPosition])
            }
        )
        // The new items are in place before dispatch, so observers that call size or get during
        // the notifications see the new list.
        mItems.clear()
        mItems.addAll(itemList)

        // Created on the first setItems call and reused by later ones.
        if (this.mListUpdateCallback == null) {
            this.mListUpdateCallback = object : ListUpdateCallback {
                override fun onInserted(position: Int, count: Int) {
                    notifyItemRangeInserted(position, count)
                }

                override fun onRemoved(position: Int, count: Int) {
                    notifyItemRangeRemoved(position, count)
                }

                override fun onMoved(fromPosition: Int, toPosition: Int) {
                    notifyItemMoved(fromPosition, toPosition)
                }

                override fun onChanged(position: Int, count: Int, payload: Any?) {
                    notifyItemRangeChanged(position, count, payload)
                }
            }
        }

        result.dispatchUpdatesTo(mListUpdateCallback!!)
        mOldItems.clear()
    }
}
