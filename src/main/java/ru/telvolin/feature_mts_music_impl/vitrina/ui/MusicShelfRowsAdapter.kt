/*
 * Adapts a list of music shelf rows, each shown by a RowView, in one of two modes chosen by
 * isShowingStubs: placeholder rows built from stubData, or real rows from data. Switching modes
 * swaps each row's inner adapter, title background and shimmer. Real rows also receive this
 * adapter's bind and click callbacks, and each bind is reported to the listener passed in.
 */
package ru.telvolin.feature_mts_music_impl.vitrina.ui

import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView
import atv.version.mts.R
import ru.telvolin.feature.music.domain.model.MusicShelf
import ru.telvolin.feature_mts_music_impl.vitrina.features.OnBindItemListener
import ru.telvolin.feature_mts_music_impl.vitrina.ui.model.MusicShelfItem
import ru.telvolin.feature_mts_music_impl.vitrina.ui.model.MusicShelfRow

internal class MusicShelfRowsAdapter(
    private val onMusicShelfItemBindListener: OnBindItemListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Placeholder drawable and number of placeholder items for one stub row.
     */
    data class StubData(
        @DrawableRes
        val resId: Int,
        val count: Int
    )

    /**
     * Assigning data does not notify, so the list redraws only after a separate notify or a stub
     * toggle.
     */
    var data: List<MusicShelfRow> = emptyList()

    var stubData: List<StubData> = emptyList()

    /**
     * Notifies the whole list because the item count switches between the stubData and data sizes.
     */
    var isShowingStubs = false
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var onItemClickListener: ((item: MusicShelfItem, position: Int, shelfType: MusicShelf.Type) -> Unit)? = null

    private class RowViewHolder(
        val adapter: MusicShelfRowsAdapter,
        val rowView: RowView
    ) : RecyclerView.ViewHolder(rowView)

    var onItemBind: ((item: MusicShelfItem, shelfType: MusicShelf.Type, position: Int, view: View) -> Unit)? = null

    override fun getItemCount(): Int = if (isShowingStubs) stubData.size else data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val rowView = RowView(parent.context)
        return RowViewHolder(this, rowView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holder = holder as RowViewHolder
        if (isShowingStubs) {
            val stubData = stubData[position]
            val resId = stubData.resId
            // A row already in stub mode is left as it is, so rebinding does not recreate its stub
            // adapter.
            if (!holder.rowView.isShowingStubs) {
                with(holder.rowView) {
                    // A run of spaces gives the title width so its stub-colored background shows
                    // as a placeholder bar.
                    rowTitle.text = "                 "
                    rowTitle.setBackgroundColor(
                        resources.getColor(R.color.poster_stub_color, context.theme)
                    )
                    titleShimmer.showShimmer(true)
                    rowContent.adapter = RowView.StubsAdapter(resId, stubData.count)
                    isShowingStubs = true
                }
            }
        } else {
            val data = data[position]
            if (holder.rowView.isShowingStubs) {
                with(holder.rowView) {
                    titleShimmer.hideShimmer()
                    rowTitle.setBackgroundColor(
                        resources.getColor(R.color.transparent, context.theme)
                    )
                    // Leaving stub mode replaces the stub adapter with a fresh ItemsAdapter before
                    // setData runs.
                    rowContent.adapter = ItemsAdapter()
                    isShowingStubs = false
                }
            }
            with(holder.rowView) {
                setData(data)
                with(holder.adapter) {
                    setOnItemBindListener(onItemBind)
                    setOnItemClickListener(onItemClickListener)
                }
            }
            // Reported on every real-row bind, including rebinds of the same position.
            onMusicShelfItemBindListener.onBindItem(data, position, holder.itemView)
        }
    }

}
