package androidx.leanback.widget

/**
 * Passes the changes of the leanback [ObjectAdapter] on to the RecyclerView adapter that shows it,
 * item by item where the object adapter says which items changed.
 */
internal class ItemBridgeAdapterObserver(
    private val adapter: CustomItemBridgeAdapter,
) : ObjectAdapter.DataObserver() {

    override fun onChanged() = adapter.notifyDataSetChanged()

    override fun onItemRangeChanged(positionStart: Int, itemCount: Int) =
        adapter.notifyItemRangeChanged(positionStart, itemCount)

    override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) =
        adapter.notifyItemRangeChanged(positionStart, itemCount, payload)

    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) =
        adapter.notifyItemRangeInserted(positionStart, itemCount)

    override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) =
        adapter.notifyItemRangeRemoved(positionStart, itemCount)

    override fun onItemMoved(fromPosition: Int, toPosition: Int) =
        adapter.notifyItemMoved(fromPosition, toPosition)
}
