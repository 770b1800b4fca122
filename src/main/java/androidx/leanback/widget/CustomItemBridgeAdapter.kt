/*
 * Bridges a leanback ObjectAdapter to RecyclerView. Item count, ids and items come from the
 * ObjectAdapter, and each item's Presenter gets a view type equal to its index in presenterMapper;
 * the Presenter is chosen by presenterSelector or else by the ObjectAdapter's own selector.
 * onCreateViewHolder looks that presenter up again by view type and can wrap its view with
 * wrapper. It also installs a focus listener that calls mFocusHighlight before the view's earlier
 * listener. Binding records item and presenter on the holder and delegates to the presenter,
 * recycling undoes that, and subclasses hook in through onCreate, onBind and onUnbind.
 */
package androidx.leanback.widget

import android.os.Trace
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import java.io.InvalidObjectException

open class CustomItemBridgeAdapter @JvmOverloads constructor(
    adapter: ObjectAdapter? = null,
    var presenterSelector: PresenterSelector? = null
) : RecyclerView.Adapter<CustomItemBridgeAdapter.ViewHolder>(), FacetProviderAdapter {

    /**
     * Calls the highlight handler first and then the listener the view had before, so installing
     * this one does not drop the earlier listener.
     */
    class OnFocusChangeListener(val adapter: CustomItemBridgeAdapter) :
        View.OnFocusChangeListener {
        override fun onFocusChange(view: View, hasFocus: Boolean) {
            if (adapter.mFocusHighlight != null) {
                adapter.mFocusHighlight?.onItemFocused(view, hasFocus)
            }
            if (mChainedListener != null) {
                mChainedListener!!.onFocusChange(view, hasFocus)
            }
        }

        /**
         * The view's previous focus listener, saved in onCreateViewHolder; null when it had none.
         */
        var mChainedListener: View.OnFocusChangeListener? = null
    }

    /**
     * view is what RecyclerView holds: the wrapper view when a wrapper is set, otherwise the
     * presenter's view. Facet lookups go to the presenter's holder.
     */
    class ViewHolder(
        adapter: CustomItemBridgeAdapter, view: View, val viewHolder: Presenter.ViewHolder
    ) : RecyclerView.ViewHolder(view), FacetProvider {
        val mFocusChangeListener = OnFocusChangeListener(adapter)

        override fun getFacet(facetClass: Class<*>): Any? = viewHolder.getFacet(facetClass)

        /**
         * presenter and item are set in onBind and cleared when the holder is recycled or fails to
         * recycle, so null means the holder is not bound.
         */
        var presenter: Presenter? = null
        var item: Any? = null
    }

    private var objectAdapter: ObjectAdapter? = null
    var wrapper: ItemBridgeAdapter.Wrapper? = null
    private var mFocusHighlight: FocusHighlightHandler? = null
    /**
     * A presenter's index in this list is its view type. This class only appends entries, so a
     * type keeps pointing at the same presenter.
     */
    val presenterMapper = ArrayList<Any>()
    /**
     * Forwards change notifications from the current ObjectAdapter; setAdapter moves it from the
     * old adapter to the new one.
     */
    private val mDataObserver = ItemBridgeAdapterObserver(this)

    /**
     * Runs after the fields above are initialized, so mDataObserver exists when setAdapter
     * registers it. A null adapter returns early there, because objectAdapter is still null.
     */
    init {
        setAdapter(adapter)
    }

    /** [listener] is a leanback FocusHighlightHandler, a type visible in this package only. */
    fun setFocusHighlight(listener: Any?) {
        mFocusHighlight = listener as FocusHighlightHandler?
    }

    fun setAdapter(adapter: ObjectAdapter?) {
        // Same instance: returning here avoids registering the observer twice.
        if (adapter === this.objectAdapter) return
        // Detach from the old adapter first, so its changes stop reaching this one.
        if (this.objectAdapter != null) {
            objectAdapter!!.unregisterObserver(mDataObserver)
        }

        this.objectAdapter = adapter

        if (objectAdapter == null) {
            notifyDataSetChanged()
            return
        }
        objectAdapter!!.registerObserver(mDataObserver)

        // setHasStableIds is called only when the value actually differs from the new adapter's.
        if (hasStableIds() != objectAdapter!!.hasStableIds()) {
            setHasStableIds(objectAdapter!!.hasStableIds())
        }

        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return objectAdapter?.size() ?: 0
    }

    override fun getItemId(position: Int): Long {
        // Returns -1, RecyclerView's NO_ID, when there is no adapter.
        return objectAdapter?.getId(position) ?: -1
    }

    /**
     * Example: items whose presenters are P1, P2 and P1 get types 0, 1 and 0. A selector that
     * returns no presenter makes this throw InvalidObjectException.
     */
    override fun getItemViewType(position: Int): Int {
        val selector = presenterSelector ?: objectAdapter!!.presenterSelector
        val item = objectAdapter!![position]
        val presenter = selector.getPresenter(item)
            ?: throw InvalidObjectException("Cant found presenter for class ${item::class.simpleName} for adapter ${objectAdapter!!::class.simpleName}")
        // indexOf compares with equals, so presenters that are equal share one view type.
        var index = presenterMapper.indexOf(presenter)
        if (index < 0) {
            presenterMapper.add(presenter)
            index = presenterMapper.indexOf(presenter)
        }
        return index
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // viewType is a presenterMapper index produced by getItemViewType, so this finds the
        // presenter that item was typed with.
        val presenter = presenterMapper[viewType] as Presenter
        Trace.beginSection("onCreate view presenter ${(presenter)::class.simpleName}")
        val viewHolder: Presenter.ViewHolder
        var view: View
        // With a wrapper, the presenter's view is placed inside the wrapper view, and the wrapper
        // becomes the RecyclerView item. If createWrapper returns null, this throws.
        if (wrapper != null) {
            Trace.beginSection("wrap for ${presenter::class.simpleName}")
            view = wrapper!!.createWrapper(parent)!!
            viewHolder = presenter.onCreateViewHolder(parent)
            if (wrapper != null) {
                wrapper!!.wrap(view, viewHolder.view)
            }
            Trace.endSection()
        } else {
            viewHolder = presenter.onCreateViewHolder(parent)
            view = viewHolder.view!!
        }
        Trace.beginSection("create holder ${(presenter)::class.simpleName}")
        val vh = ViewHolder(this, view, viewHolder)
        Trace.endSection()
        Trace.beginSection("onCreate ${(presenter)::class.simpleName}")
        onCreate(vh)
        Trace.endSection()

        Trace.beginSection("onInitializeView ${(presenter)::class.simpleName}")
        // The focus listener goes on the presenter's view, not on the wrapper. The view's former
        // listener is chained so it still fires.
        vh.viewHolder.view?.let { view ->
            vh.mFocusChangeListener.mChainedListener = view.onFocusChangeListener
            view.onFocusChangeListener = vh.mFocusChangeListener
        }

        // The highlight handler sets up the presenter's view only after the chained listener is in
        // place.
        vh.viewHolder.view?.let { mFocusHighlight?.onInitializeView(it) }
        Trace.endSection()
        // Ends the per-presenter section begun at the top of the method. Trace sections must end
        // in the reverse order they began.
        Trace.endSection()

        return vh
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        onBind(viewHolder, position, null)
    }

    override fun onBindViewHolder(
        viewHolder: ViewHolder, position: Int, payloads: MutableList<Any>
    ) {
        onBind(viewHolder, position, payloads)
    }

    /**
     * Does the same cleanup as onViewRecycled. Returning false tells RecyclerView not to reuse
     * this holder.
     */
    override fun onFailedToRecycleView(holder: ViewHolder): Boolean {
        if (holder.presenter != null) {
            holder.presenter!!.onUnbindViewHolder(holder.viewHolder)
        }
        onUnbind(holder)
        holder.item = null
        holder.presenter = null
        return false
    }

    /**
     * Forwarded only for bound holders, since presenter is null otherwise.
     */
    override fun onViewAttachedToWindow(holder: ViewHolder) {
        if (holder.presenter != null) {
            holder.presenter!!.onViewAttachedToWindow(holder.viewHolder)
        }
    }

    override fun onViewDetachedFromWindow(holder: ViewHolder) {
        if (holder.presenter != null) {
            holder.presenter!!.onViewDetachedFromWindow(holder.viewHolder)
        }
    }

    override fun onViewRecycled(holder: ViewHolder) {
        if (holder.presenter != null) {
            holder.presenter!!.onUnbindViewHolder(holder.viewHolder)
        }
        onUnbind(holder)
        holder.item = null
        holder.presenter = null
    }

    /**
     * onCreate runs once per new holder, before the focus listener is installed.
     */
    open fun onCreate(viewHolder: ViewHolder) {

    }

    /**
     * Runs after the presenter has bound the item.
     */
    open fun onBind(viewHolder: ViewHolder) {

    }

    /**
     * Runs after the presenter unbinds, while item and presenter are still set on the holder.
     */
    open fun onUnbind(viewHolder: ViewHolder) {

    }

    /**
     * Both RecyclerView bind overloads end here. The presenter comes from the holder's view type,
     * so it matches the one that created the view. item is null when there is no adapter.
     */
    fun onBind(viewHolder: ViewHolder, position: Int, payloads: List<Any>?) {
        val item = if (objectAdapter != null) objectAdapter!![position] else null
        viewHolder.item = item
        val presenter = presenterMapper[viewHolder.itemViewType] as Presenter
        viewHolder.presenter = presenter
        Trace.beginSection("onBind view presenter ${(presenter)::class.simpleName}")
        if (viewHolder.presenter != null) {
            viewHolder.presenter!!.onBindViewHolder(viewHolder.viewHolder, viewHolder.item)
        }
        onBind(viewHolder)
        Trace.endSection()
    }

    override fun getFacetProvider(position: Int): FacetProvider? {
        return presenterMapper[position] as FacetProvider
    }

    companion object {
        /** Leanback's browse-row zoom/dim highlight; its constructor is visible in this package only. */
        fun browseItemFocusHighlight(zoomIndex: Int, useDimmer: Boolean): Any =
            FocusHighlightHelper.BrowseItemFocusHighlight(zoomIndex, useDimmer)
    }
}
