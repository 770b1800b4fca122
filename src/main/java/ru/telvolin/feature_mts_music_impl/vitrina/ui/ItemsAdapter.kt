/*
 * Shows MusicShelfItem entries as focusable MusicItemView cells, diffed with one shared
 * ItemDiffCallback. The shelfType, rowSelected and the two callbacks are mutable fields read when
 * views are created, bound or attached, so later changes reach only views passing through those
 * steps. Each bind reports the view to onItemBind, then fills it and sets a new click handler.
 */
package ru.telvolin.feature_mts_music_impl.vitrina.ui

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import ru.telvolin.feature.music.domain.model.MusicShelf
import ru.telvolin.feature_mts_music_impl.vitrina.ui.model.MusicShelfItem
import ru.telvolin.mtstv.core.perf_metrics.api.PerformancePointVisor
import ru.telvolin.mtstv.getOrNull

internal class ItemsAdapter : ListAdapter<Any, RecyclerView.ViewHolder>(ITEM_DIFF_CALLBACK) {

    var rowSelected: Boolean = false
    var onItemClickListener: ((item: MusicShelfItem, shelfType: MusicShelf.Type, position: Int) -> Unit)? = null
    var onItemBind: ((item: MusicShelfItem, shelfType: MusicShelf.Type, position: Int, view: View) -> Unit)? =
        null

    /**
     * Passed into each MusicItemView when it is created, so views built earlier keep the old type
     * while binds and clicks report the new one.
     */
    var shelfType: MusicShelf.Type = MusicShelf.Type.Unknown

    /**
     * Looked up once, on first view creation; it may be null.
     */
    private val pointVisor: PerformancePointVisor? by lazy { getOrNull(PerformancePointVisor::class.java, null, null) }

    companion object {
        val ITEM_DIFF_CALLBACK = ItemDiffCallback()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ItemViewHolder(
            MusicItemView(
                context = parent.context,
                shelfType = shelfType,
                pointVisor = pointVisor
            ).apply {
                isFocusable = true
                isFocusableInTouchMode = true
            }
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holder = holder as ItemViewHolder
        val item = getItem(position) as MusicShelfItem

        onItemBind?.invoke(
            /* item = */ item,
            /* shelfType = */ shelfType,
            /* position = */ position,
            /* view = */ holder.itemView
        )

        holder.musicItemView.setItemData(item)
        // Replaced on every bind; clicks report the item of the latest bind and its current position.
        holder.musicItemView.setOnClickListener {
            // NO_POSITION means the item is gone or not yet laid out, so the click is dropped.
            val currentPosition = holder.adapterPosition
            if (currentPosition != RecyclerView.NO_POSITION) {
                onItemClickListener?.invoke(item, shelfType, currentPosition)
            }
        }
    }

    /**
     * rowSelected is applied only on attach; changing it does not update views already on screen.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        val holder = holder as ItemViewHolder
        (holder.itemView as ItemInSelectableRow).onRowSelected(rowSelected)
    }

    inner class ItemViewHolder(
        val musicItemView: MusicItemView
    ) : RecyclerView.ViewHolder(musicItemView)
}
