package ru.telvolin.mtstv.common.utils

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.HorizontalGridView
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ListRowView
import androidx.leanback.widget.ObjectAdapter
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.VerticalGridView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import atv.version.mts.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ru.telvolin.epg_domain.EpgFacade
import ru.telvolin.epg_domain.model.FavoriteTvModel
import ru.telvolin.mtstv.common.views.ChannelDescriptionView
import ru.elsavo.common_api.entity.channel.ChannelForPlaying
import ru.elsavo.common_api.entity.channel.ChannelForUi
import ru.elsavo.common_api.entity.channel.PlaybillDetailsForUI
import timber.log.Timber

/**
 * The description under a row of channel cards: while a card of a row that has a hover is
 * selected, the row shows what is on that channel now. Selections are debounced, so scrolling
 * along a row loads only the card where the focus stops.
 */
abstract class CardHover(
    lifecycle: Lifecycle,
    private val verticalGridView: VerticalGridView,
    private val rowsAdapter: ObjectAdapter,
) : KoinComponent {

    /** The selected card: its row, its view and its item. */
    data class Data(val listRow: ListRow, val view: View, val item: Any?)

    private val epgFacade: EpgFacade by inject()

    /** The item adapters of the rows that have a hover, with the row's number of columns. */
    private val hoverRows = mutableMapOf<ObjectAdapter, Int>()

    private val disposables = CompositeDisposable()

    /** The card of the latest debounced update. */
    private var lastData: Data? = null

    val updateObservable: PublishSubject<Data> = PublishSubject.create()

    /** The row of the selected card, when that row has a hover. */
    var adapterSelectedListRow: ListRow? = null
        private set

    init {
        disposables.add(
            updateObservable
                .debounce(DEBOUNCE_MS, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ lastData = it; onDebounceUpdate(it) }, { Timber.e(it) })
        )
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                disposables.clear()
            }
        })
    }

    abstract fun initDescriptionView(context: Context): ChannelDescriptionView<*>

    /** Gives the row of [adapter] a hover; [isFirstShelf] shows it at once for the row's selected card. */
    fun addHover(adapter: ArrayObjectAdapter, columns: Number, isFirstShelf: Boolean = false) {
        hoverRows[adapter] = columns.toInt()
        if (isFirstShelf) {
            val row = findListRow(adapter) ?: return
            val rowView = verticalGridView.findViewHolderForAdapterPosition(indexOfRow(row))?.itemView as? ListRowView
            val selected = rowView?.gridView?.let { grid -> grid.findViewHolderForAdapterPosition(grid.selectedPosition) }
            if (selected != null) {
                val position = rowView?.gridView?.selectedPosition ?: return
                if (position in 0 until adapter.size()) {
                    adapterSelectedListRow = row
                    onUpdateItem(selected.itemView, adapter.get(position))
                }
            }
        }
    }

    /** Takes the hover off the row of [adapter] and hides its description. */
    fun removeHover(adapter: ObjectAdapter) {
        hoverRows.remove(adapter)
        val row = findListRow(adapter) ?: return
        val rowView = verticalGridView.findViewHolderForAdapterPosition(indexOfRow(row))?.itemView as? ViewGroup ?: return
        for (index in 0 until rowView.childCount) {
            (rowView.getChildAt(index) as? HoverLayout)?.let { hide(it) }
        }
        if (adapterSelectedListRow == row) adapterSelectedListRow = null
    }

    /** Follows the selection: [viewHolder] is the selected card, [item] its item. */
    fun update(viewHolder: Presenter.ViewHolder?, item: Any?) {
        val row = item?.let { findRowOfItem(it) }
        adapterSelectedListRow = row
        if (viewHolder == null || row == null || !onUpdateItem(viewHolder.view, item)) {
            hideAll()
        }
    }

    /**
     * Sends the selected card on to the debounced update when this hover shows its item; false
     * when it doesn't.
     */
    open fun onUpdateItem(holderView: View, item: Any?): Boolean {
        val row = adapterSelectedListRow ?: return false
        updateObservable.onNext(Data(row, holderView, item))
        return true
    }

    /** Shows the channel's current programme under the row of the selected card. */
    open fun onDebounceUpdate(data: Data) {
        val listRowView = getHorizontalGridViewByHolderView(data.view)?.parent as? ListRowView ?: return
        val descriptionView = listRowView.findViewById<View>(R.id.cover_fav_channel_desc) as? ChannelDescriptionView<*>
            ?: initDescriptionView(listRowView.context).apply {
                id = R.id.cover_fav_channel_desc
                listRowView.addView(this)
            }
        descriptionView.setWidthView()
        val image = data.view.findChildImage()
        val channel = channelOf(data.item)
        if (channel == null) {
            descriptionView.update(Pair(null, image))
            show(descriptionView)
            return
        }
        disposables.add(
            epgFacade.getChannelsWithCurrentPrograms(listOf(channel))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ channels ->
                    // A later selection may have moved the focus to another row or card meanwhile.
                    if (adapterSelectedListRow == data.listRow && lastData === data) {
                        descriptionView.update(Pair(channels.firstOrNull()?.playbill, image))
                        show(descriptionView)
                    }
                }, { Timber.e(it) })
        )
    }

    open fun hide(hover: HoverLayout) {
        hover.visibility = View.GONE
    }

    open fun show(hover: HoverLayout) {
        hover.visibility = View.VISIBLE
    }

    /** The row's card grid that holds [holderView], or null when the view is not in a row. */
    fun getHorizontalGridViewByHolderView(holderView: View): HorizontalGridView? {
        var parent = holderView.parent
        while (parent != null && parent !is HorizontalGridView) {
            parent = parent.parent
        }
        return parent as? HorizontalGridView
    }

    private fun hideAll() {
        for (index in 0 until verticalGridView.childCount) {
            val rowView = verticalGridView.getChildAt(index) as? ViewGroup ?: continue
            for (child in 0 until rowView.childCount) {
                (rowView.getChildAt(child) as? HoverLayout)?.let { hide(it) }
            }
        }
    }

    private fun indexOfRow(row: ListRow): Int = (0 until rowsAdapter.size()).firstOrNull { rowsAdapter.get(it) === row } ?: -1

    private fun findListRow(adapter: ObjectAdapter): ListRow? =
        (0 until rowsAdapter.size()).map { rowsAdapter.get(it) }.filterIsInstance<ListRow>().firstOrNull { it.adapter === adapter }

    private fun findRowOfItem(item: Any): ListRow? =
        hoverRows.keys.firstOrNull { adapter -> (0 until adapter.size()).any { adapter.get(it) == item } }
            ?.let { findListRow(it) }

    private fun channelOf(item: Any?): ChannelForUi? = when (item) {
        is ChannelForUi -> item
        is ChannelForPlaying -> epgFacade.getChannelByPlatformId(item.platormId)
        is FavoriteTvModel -> epgFacade.getChannelByPlatformId(item.channel.platormId)
        else -> null
    }

    private fun View.findChildImage(): Drawable? {
        if (this is ImageView) return drawable
        if (this is ViewGroup) {
            for (index in 0 until childCount) {
                getChildAt(index).findChildImage()?.let { return it }
            }
        }
        return null
    }

    /** A view a hover shows under a row; it lays itself out under the cards by [setWidthView]. */
    abstract class HoverLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0,
    ) : LinearLayout(context, attrs, defStyle) {

        /** The layout params of the description, as wide as the row. */
        open val widthLayoutParams: ViewGroup.MarginLayoutParams
            get() = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        open fun setWidthView() {
            layoutParams = widthLayoutParams
        }
    }

    companion object {
        private const val DEBOUNCE_MS = 300L
    }
}
