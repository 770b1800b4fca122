/*
 * Feeds a RecyclerView with a mixed list of programme rows and stub rows for the bottom programme
 * guide. The isFullMode flag, fixed at construction, chooses between a full and a simple programme
 * view. Submitted lists are diffed with PlayBillDiffCallback through the ListAdapter. Programme
 * holders pass the adapter's click and close lambdas into each row. On focus, they report the
 * focused programme and can fire the before or after pagination callback with the first or last
 * programme of the current list. Stub holders only receive the close listener, once, when they are
 * created.
 */
package ru.telvolin.mtstv.common.media.tv.controls.tvPlayer

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.telvolin.mtstv.common.views.epgBottomProgramView.EpgBottomProgramView
import ru.telvolin.mtstv.common.views.epgBottomProgramView.full.EpgBottomProgramFullView
import ru.telvolin.mtstv.common.views.epgBottomProgramView.full.EpgBottomProgramStubFullView
import ru.telvolin.mtstv.common.views.epgBottomProgramView.simple.EpgBottomProgramSimpleView
import ru.elsavo.common_api.entity.channel.ElementForBottomEpgForUi
import ru.elsavo.common_api.entity.channel.EpgBottomProgramForUI

class ProgramsAdapter(
    val isRadioMode: Boolean,
    val isFullMode: Boolean,
    val onCloseEpgListener: () -> Unit,
    val onDetailsClickListener: (data: EpgBottomProgramForUI) -> Unit,
    val onProgramClickListener: (data: EpgBottomProgramForUI) -> Unit,
    val paginationAfterTrigger: (data: EpgBottomProgramForUI) -> Unit,
    val paginationBeforeTrigger: (data: EpgBottomProgramForUI) -> Unit,
    val elementFocusedListener: (program: EpgBottomProgramForUI, view: EpgBottomProgramView) -> Unit,
) : ListAdapter<ElementForBottomEpgForUi, RecyclerView.ViewHolder>(
    AsyncDifferConfig.Builder(PlayBillDiffCallback).build()
) {

    /**
     * Programmes are matched by id and stub rows by identity; contents are the same when all fields
     * are equal.
     */
    object PlayBillDiffCallback : DiffUtil.ItemCallback<ElementForBottomEpgForUi>() {
        /**
         * Relies on the element types' own equals; for a type that does not override it, ==
         * compares references, so every new instance counts as changed content.
         */
        @SuppressLint("DiffUtilEquals")
        override fun areContentsTheSame(
            oldItem: ElementForBottomEpgForUi,
            newItem: ElementForBottomEpgForUi
        ): Boolean = (oldItem == newItem)

        override fun areItemsTheSame(
            oldItem: ElementForBottomEpgForUi,
            newItem: ElementForBottomEpgForUi
        ): Boolean = if (oldItem is EpgBottomProgramForUI && newItem is EpgBottomProgramForUI) {
            // Keeping the id match even when other fields differ lets DiffUtil report a change to
            // the same row rather than a removal plus an insertion.
            oldItem.id == newItem.id
        } else {
            // Anything else, including a programme compared with a stub, matches only the very
            // same instance, so a stub recreated in a new list is treated as removed and
            // re-inserted.
            oldItem === newItem
        }
    }

    companion object {
        private const val VIEW_TYPE_PROGRAM = 0
        const val VIEW_TYPE_STUB = 1
    }

    /**
     * Only two view types exist: any element that is not an EpgBottomProgramForUI maps to the stub
     * type.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is EpgBottomProgramForUI -> VIEW_TYPE_PROGRAM
            else -> VIEW_TYPE_STUB
        }
    }

    /**
     * Because isFullMode is a val, all programme holders of one adapter share one class, and the
     * casts in onBindViewHolder depend on that.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when {
            viewType == VIEW_TYPE_PROGRAM && isFullMode ->
                ProgramFullHolder(this, EpgBottomProgramFullView(parent.context))
            viewType == VIEW_TYPE_PROGRAM && !isFullMode ->
                ProgramSimpleHolder(this, EpgBottomProgramSimpleView(parent.context))
            else -> StubHolder(this, EpgBottomProgramStubFullView(parent.context, isRadioMode = isRadioMode))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // Stub rows get nothing here; their only setup, the close listener, is done in
        // StubHolder's init.
        if (item is EpgBottomProgramForUI) {
            when {
                // The cast holds because onCreateViewHolder builds a full holder for every
                // programme row whenever isFullMode is true.
                isFullMode -> (holder as ProgramFullHolder).bind(item as EpgBottomProgramForUI, position)
                else -> (holder as ProgramSimpleHolder).bind(item as EpgBottomProgramForUI, position)
            }
        }
    }

    class ProgramFullHolder(
        private val adapter: ProgramsAdapter,
        view: EpgBottomProgramFullView
    ) : RecyclerView.ViewHolder(view) {
        fun bind(program: EpgBottomProgramForUI, position: Int) {
            (itemView as EpgBottomProgramFullView).apply {
                bind(
                    program = program,
                    onDetailsClickListener = adapter.onDetailsClickListener,
                    onProgramClickListener = adapter.onProgramClickListener,
                    onCloseEpgListener = adapter.onCloseEpgListener
                )
                // The listener is replaced on every bind, so it captures this program; the
                // position is read when focus changes.
                setOnFocusChangeListener { v, hasFocus ->
                    val position = bindingAdapterPosition
                    // The focused callback runs before the pagination checks, so the caller sees
                    // the focus even when a page is also requested.
                    if (hasFocus) {
                        adapter.elementFocusedListener(program, v as EpgBottomProgramFullView)
                    }
                    // Request more programs when focus gets 15 items away from either end of the list
                    if (hasFocus && position == adapter.itemCount - 15) {
                        // Example: with 40 items, focus on position 25 fires this check, and the
                        // predicate skips trailing stubs so the last programme is passed.
                        adapter.paginationAfterTrigger(adapter.currentList.last { it is EpgBottomProgramForUI } as EpgBottomProgramForUI)
                    }
                    // Fires only on exactly position 15, not on every row before it; with 30
                    // items, both this check and the after check match position 15.
                    if (hasFocus && position == 15) {
                        // The first programme in the current list, skipping leading stubs, is
                        // passed as the anchor for the earlier page.
                        adapter.paginationBeforeTrigger(adapter.currentList.first { it is EpgBottomProgramForUI } as EpgBottomProgramForUI)
                    }
                }
            }
        }
    }

    class ProgramSimpleHolder(
        private val adapter: ProgramsAdapter,
        view: EpgBottomProgramSimpleView
    ) : RecyclerView.ViewHolder(view) {
        /**
         * Same wiring as ProgramFullHolder.bind, differing only in the view class used for the
         * focused callback.
         */
        fun bind(program: EpgBottomProgramForUI, position: Int) {
            (itemView as EpgBottomProgramSimpleView).apply {
                bind(
                    program = program,
                    onDetailsClickListener = adapter.onDetailsClickListener,
                    onProgramClickListener = adapter.onProgramClickListener,
                    onCloseEpgListener = adapter.onCloseEpgListener
                )
                // Replaced on each bind, so a recycled view reports the programme it was most
                // recently bound to.
                setOnFocusChangeListener { v, hasFocus ->
                    val position = bindingAdapterPosition
                    if (hasFocus) {
                        adapter.elementFocusedListener(program, v as EpgBottomProgramSimpleView)
                    }
                    // Request more programs when focus gets 15 items away from either end of the list
                    if (hasFocus && position == adapter.itemCount - 15) {
                        // itemCount is read at focus time, so the trigger row moves further down
                        // as pages are appended.
                        adapter.paginationAfterTrigger(adapter.currentList.last { it is EpgBottomProgramForUI } as EpgBottomProgramForUI)
                    }
                    if (hasFocus && position == 15) {
                        adapter.paginationBeforeTrigger(adapter.currentList.first { it is EpgBottomProgramForUI } as EpgBottomProgramForUI)
                    }
                }
            }
        }
    }

    /**
     * Runs once per created stub view; since stubs are never bound, this is all a stub row
     * receives, and the cast expects the view built in onCreateViewHolder.
     */
    class StubHolder(adapter: ProgramsAdapter, view: View) : RecyclerView.ViewHolder(view) {
        init {
            (itemView as EpgBottomProgramStubFullView).onCloseEpgListener = adapter.onCloseEpgListener
        }
    }
}
