/*
 * A shelf row inflated into itself and laid out vertically, with a horizontal card list backed by
 * ItemsAdapter. setData fills the title and submits the cards, and the listener setters hand
 * callbacks to the adapter. Each of these finds the adapter by cast, so it does nothing once
 * rowContent holds another adapter, such as StubsAdapter.
 */
package ru.telvolin.feature_mts_music_impl.vitrina.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import atv.version.mts.R
import com.facebook.shimmer.ShimmerFrameLayout
import ru.telvolin.feature.music.domain.model.MusicShelf
import ru.telvolin.feature_mts_music_impl.vitrina.ui.model.MusicShelfItem
import ru.telvolin.feature_mts_music_impl.vitrina.ui.model.MusicShelfRow

/** One shelf of the vitrina: its title over a horizontal list of cards. */
internal class RowView(context: Context) : LinearLayout(context) {

    /**
     * Assigned in init after inflation, so they can be used as soon as the row is constructed.
     */
    val titleShimmer: ShimmerFrameLayout
    val rowTitle: TextView
    val rowContent: RecyclerView

    /** Whether the row shows placeholder cards (StubsAdapter) rather than a shelf. */
    var isShowingStubs = false

    init {
        // Must run before the findViewById calls; passing this as the root makes the layout's
        // views children of this row.
        inflate(context, R.layout.view_music_shelf_row, this)
        orientation = VERTICAL
        // Full width and the height of its content, set so the row brings its own params.
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        titleShimmer = findViewById(R.id.titleShimmer)
        rowTitle = findViewById(R.id.rowTitle)
        rowContent = findViewById(R.id.rowContent)
        rowContent.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        rowContent.adapter = ItemsAdapter()
    }

    /**
     * A getter, so it reflects the current adapter; it is null while another adapter is set.
     */
    private val itemsAdapter: ItemsAdapter?
        get() = rowContent.adapter as? ItemsAdapter

    fun setData(row: MusicShelfRow) {
        // A null title shows as empty text.
        rowTitle.text = row.title.orEmpty()
        itemsAdapter?.apply {
            shelfType = row.type
            submitList(row.items)
        }
    }

    fun setOnItemBindListener(listener: ((MusicShelfItem, MusicShelf.Type, Int, View) -> Unit)?) {
        itemsAdapter?.onItemBind = listener
    }

    fun setOnItemClickListener(listener: ((MusicShelfItem, Int, MusicShelf.Type) -> Unit)?) {
        // The adapter calls back with (item, shelfType, position), and this lambda reorders the
        // arguments to the caller's (item, position, shelfType); a null listener clears it.
        itemsAdapter?.onItemClickListener = listener?.let { { item, shelfType, position -> it(item, position, shelfType) } }
    }

    /** [count] placeholder cards of the layout [layoutId]. */
    class StubsAdapter(private val layoutId: Int, private val count: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * The count is fixed when the adapter is made.
         */
        override fun getItemCount(): Int = count

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(layoutId, parent, false)) {}

        /**
         * Nothing to bind: each placeholder shows its inflated layout as it is.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = Unit
    }
}
