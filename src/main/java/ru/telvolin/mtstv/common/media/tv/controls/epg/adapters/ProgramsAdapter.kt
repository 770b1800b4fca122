/*
 * Shows electronic program guide entries as EpgProgramView rows built in code, with every row
 * using the same isFullMode. Each bind sets the row's click listener to programClickListener and
 * its focus listener to the two optional focus callbacks. When a row at either end of the list
 * gains focus, the matching pagination callback runs so the caller can load earlier or later
 * programs.
 */
package ru.telvolin.mtstv.common.media.tv.controls.epg.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.telvolin.mtstv.common.views.EpgProgramView
import ru.elsavo.common_api.entity.channel.PlaybillDetailsForUI

class ProgramsAdapter(
    private val isFullMode: Boolean,
    private val programClickListener: (PlaybillDetailsForUI) -> Unit,
    private val paginationAfterTrigger: (PlaybillDetailsForUI) -> Unit,
    private val paginationBeforeTrigger: (PlaybillDetailsForUI) -> Unit,
    private val focusChangedListener: (() -> Unit)? = null,
    private val focusedListener: ((PlaybillDetailsForUI, Int) -> Unit)? = null,
) : ListAdapter<PlaybillDetailsForUI, RecyclerView.ViewHolder>(
    AsyncDifferConfig.Builder(PlayBillDiffCallback).build()
) {

    /**
     * Items are matched by id and compared by equality, so a program whose id stays but whose
     * fields change is rebound where it is, not removed and reinserted.
     */
    object PlayBillDiffCallback : DiffUtil.ItemCallback<PlaybillDetailsForUI>() {
        override fun areContentsTheSame(
            oldItem: PlaybillDetailsForUI,
            newItem: PlaybillDetailsForUI
        ): Boolean = (oldItem == newItem)

        override fun areItemsTheSame(
            oldItem: PlaybillDetailsForUI,
            newItem: PlaybillDetailsForUI
        ): Boolean = oldItem.id == newItem.id
    }

    inner class ProgramHolder(view: EpgProgramView) :
        RecyclerView.ViewHolder(view)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ProgramHolder).let { holder ->

            getItem(position)?.let { playBill ->
                (holder.itemView as EpgProgramView).bind(playBill)
                holder.itemView.setOnClickListener { programClickListener(playBill) }
                // focusChangedListener runs when focus is gained and when it is lost; only gaining
                // focus goes on to the position lookup.
                holder.itemView.setOnFocusChangeListener { _, hasFocus ->
                    focusChangedListener?.invoke()
                    if (hasFocus) {
                        // adapterPosition follows list changes made after the bind. For example, a
                        // row bound at 5 reports 7 once two items are prepended. The captured
                        // bind-time position is used only when the holder has no position.
                        val currentPosition = holder.adapterPosition
                            .takeIf { it != RecyclerView.NO_POSITION } ?: position
                        focusedListener?.invoke(playBill, currentPosition)
                        // Load more programs when the focus reaches either end of the list
                        when (currentPosition) {
                            0 -> paginationBeforeTrigger(playBill)
                            // `currentPosition` and `itemCount` are both read when focus
                            // arrives. With a single item, position 0 matches the
                            // first branch only, so only the before-trigger fires.
                            itemCount - 1 -> paginationAfterTrigger(playBill)
                        }
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType is ignored because every row uses the same view type.
        return ProgramHolder(EpgProgramView(parent.context, isFullMode = isFullMode))
    }

}
