/*
 * Shows a description panel next to the focused card in a leanback row, for channel items and for
 * the add-more card. onUpdateItem accepts those item types and pushes a Data snapshot of the
 * selected row into updateObservable, returning false for any other item. onDebounceUpdate first
 * hides every other hover layout in the row. It then passes channel items on to CardHover, or
 * shows the add panel itself.
 */
package ru.telvolin.mtstv.common.posters2

import android.content.Context
import android.view.View
import androidx.core.view.children
import androidx.leanback.widget.ListRowView
import androidx.leanback.widget.ObjectAdapter
import androidx.leanback.widget.VerticalGridView
import androidx.lifecycle.Lifecycle
import atv.version.mts.R
import ru.telvolin.epg_domain.model.FavoriteTvModel
import ru.telvolin.mtstv.common.posters2.presenter.AddMoreCardItem
import ru.telvolin.mtstv.common.posters2.view.AddItemDescriptionView
import ru.telvolin.mtstv.common.posters2.view.VariantAChannelDescriptionView
import ru.telvolin.mtstv.common.utils.CardHover
import ru.telvolin.mtstv.huawei.api.domain.model.ShelfItemChannel
import ru.elsavo.common_api.entity.channel.ChannelForPlaying
import ru.elsavo.common_api.entity.channel.ChannelForUi

class VariantACardHover(lifecycle: Lifecycle, verticalGridView: VerticalGridView, rowsAdapter: ObjectAdapter) :
    CardHover(lifecycle, verticalGridView, rowsAdapter) {

    override fun initDescriptionView(context: Context): VariantAChannelDescriptionView {
        return VariantAChannelDescriptionView(context)
    }

    override fun onDebounceUpdate(data: Data) {
        val holderView = data.view
        // The grid's parent is cast to ListRowView below, so the grid is expected to sit directly
        // inside a list row view.
        val parent = getHorizontalGridViewByHolderView(holderView)?.parent

        // Hover views already attached to the row
        val views = if (parent != null) {
            val parentViewGroup = parent as ListRowView
            // Only HoverLayout children count; the sequence is lazy, so the filter runs again on
            // each forEach.
            parentViewGroup.children.filter { it is HoverLayout }
        } else {
            null
        }

        when(data.item) {
            is FavoriteTvModel,
            is ChannelForPlaying,
            is ChannelForUi,
            is ShelfItemChannel -> {
                // Every hover layout except the channel description is hidden before the base
                // handling runs, so an add panel shown earlier goes away.
                views?.forEach {
                    if (it.id != R.id.cover_fav_channel_desc) {
                        it.visibility = View.GONE
                    }
                }
                super.onDebounceUpdate(data)
            }
            is AddMoreCardItem -> {
                views?.forEach {
                    if (it.id != R.id.cover_fav_channel_add) {
                        it.visibility = View.GONE
                    }
                }
                // Only a card view that still has a parent gets the add panel.
                if (holderView.parent != null) {
                    getHorizontalGridViewByHolderView(holderView)?.let { gridView ->
                        val listRowView = gridView.parent as ListRowView
                        // The add panel is looked up in the row by its id and created only when
                        // missing, getting that id before it is added, so repeated focus never
                        // stacks copies.
                        val view = listRowView.findViewById<View>(R.id.cover_fav_channel_add) as? AddItemDescriptionView
                            ?: AddItemDescriptionView(holderView.context).apply {
                                id = R.id.cover_fav_channel_add
                                listRowView.addView(this)
                            }
                        view.setWidthView()
                        show(view)
                    }
                }
            }
        }
    }

    override fun onUpdateItem(holderView: View, item: Any?): Boolean {
        return when (item) {
            is FavoriteTvModel,
            is AddMoreCardItem,
            is ChannelForPlaying,
            is ChannelForUi,
            is ShelfItemChannel,
            -> {
                // With no selected row nothing is queued, but the item still counts as handled.
                val currentListRow = adapterSelectedListRow
                if (currentListRow != null) {
                    val data = Data(currentListRow, holderView, item)
                    updateObservable.onNext(data)
                }
                true
            }
            else -> false
        }
    }

    override fun hide(hover: HoverLayout) {
        // Views that are already gone are left alone; otherwise any running animation is cleared
        // before hiding.
        if (hover.visibility != View.GONE) {
            hover.clearAnimation()
            hover.visibility = View.GONE
        }
    }

    override fun show(hover: HoverLayout) {
        hover.visibility = View.VISIBLE
    }

}
