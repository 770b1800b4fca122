/*
 * Binds a list of VodStateful items to ButtonVodCardView cards, loads posters on a three-thread
 * pool that the adapter owns, and registers each bound card with a VisibilityTracker. The pool
 * lives while the adapter is attached to a RecyclerView: it is shut down on detach and rebuilt on
 * the next attach. Row selection is kept apart from each item's own selection. When the row is
 * unselected every card shows NONE, and setRowSelected redraws only the position last seen holding
 * a selection.
 */
package ru.telvolin.feature_smart_player_impl.feature.additional_info.ui

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import ru.telvolin.feature_smart_player_impl.feature.additional_info.actor_frames.store.VodStateful
import ru.telvolin.mtstv.common.posters2.utils.LoadPosterThreadFactory
import ru.telvolin.mtstv.common.posters2.view.ButtonVodCardSelectionState
import ru.telvolin.mtstv.common.posters2.view.ButtonVodCardView
import ru.telvolin.mtstv.common.posters2.view.viewmodel.PurchaseTypeLabelsColorScheme
import ru.telvolin.mtstv.common.ui.CardTrackingInfo
import ru.telvolin.mtstv.core.view_utils.VisibilityTracker
import ru.telvolin.mtstv.huawei.api.data.entity.ParentControlRating
import ru.elsavo.common_api.entity.CardType

internal class VodCardAdapter(
    private val colorScheme: PurchaseTypeLabelsColorScheme,
    private val parentControlRating: ParentControlRating,
    private val visibilityTracker: VisibilityTracker
) : ListAdapter<VodStateful, RecyclerView.ViewHolder>(VodStatefulDiffCallback()) {

    /**
     * Handed to every card's bindData. It is a var so that onAttachedToRecyclerView can replace
     * it, because a ThreadPoolExecutor that has been shut down rejects new tasks.
     */
    private var postersGlideExecutor = createPostersExecutor()

    /**
     * Fixed at three threads with an unbounded queue, so extra poster loads wait in line instead
     * of starting more threads.
     */
    private fun createPostersExecutor() = ThreadPoolExecutor(
        3, // corePoolSize
        3, // maximumPoolSize
        0, TimeUnit.MILLISECONDS,
        LinkedBlockingQueue(),
        LoadPosterThreadFactory("VodPool")
    )

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Needed when the adapter is attached again after an earlier detach has shut the pool
        // down.
        if (postersGlideExecutor.isShutdown) postersGlideExecutor = createPostersExecutor()
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // shutdown lets poster loads already queued finish but refuses new ones until the next
        // attach.
        postersGlideExecutor.shutdown()
    }

    /**
     * Starts true, so cards show their own selection until setRowSelected(false) is called.
     */
    private var isRowSelected = true
    /**
     * Not cleared when an item loses its selection, so it keeps the last bound position whose
     * state was not NONE.
     */
    private var selectedItemPosition = RecyclerView.NO_POSITION

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return VodCardViewHolder(
            ButtonVodCardView(parent.context, labelsColorScheme = colorScheme)
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        with(holder as VodCardViewHolder) {
            val stateful = getItem(position)
            with(itemView as ButtonVodCardView) {
                if (stateful.selection != ButtonVodCardSelectionState.NONE) {
                    this@VodCardAdapter.selectedItemPosition = bindingAdapterPosition
                }
                // Example: item 2 holds a selection while the row is unselected, so card 2 is
                // drawn as NONE until setRowSelected(true) rebinds it.
                setState(if (this@VodCardAdapter.isRowSelected) {
                    stateful.selection
                } else {
                    // In case the row is unselected
                    // then set NONE state for any item
                    ButtonVodCardSelectionState.NONE
                })
                bindData(
                    stateful.vodData,
                    this@VodCardAdapter.parentControlRating,
                    this@VodCardAdapter.postersGlideExecutor
                )
                setDimEffect(true, false)
                // Register the card for visibility tracking
                val trackingInfo = CardTrackingInfo(
                    cardId = stateful.vodData.id,
                    cardGlobalId = stateful.vodData.gid.orEmpty(),
                    cardName = stateful.vodData.title,
                    shelfId = stateful.vodData.shelfId,
                    shelfName = stateful.vodData.shelfName,
                    cardType = CardType.STATIC
                )
                // Each bind adds the card, and onViewDetachedFromWindow removes it when the view
                // leaves the window.
                this@VodCardAdapter.visibilityTracker.addView(itemView, trackingInfo)
            }
        }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        with(holder as VodCardViewHolder) {
            visibilityTracker.removeView(itemView)
        }
    }

    fun setRowSelected(isRowSelected: Boolean) {
        // An unchanged flag returns early, so it causes no rebind.
        if (isRowSelected != this@VodCardAdapter.isRowSelected) {
            this@VodCardAdapter.isRowSelected = isRowSelected
            // Only the remembered position is rebound, and onBindViewHolder then picks its state
            // from the new flag. Other cards keep the state they were last bound with.
            notifyItemChanged(selectedItemPosition)
        }
    }

    inner class VodCardViewHolder(
        view: View
    ) : RecyclerView.ViewHolder(view)

}
