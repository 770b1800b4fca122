package ru.telvolin.mtstv.common.views

import androidx.leanback.widget.GuidedAction
import androidx.leanback.widget.GuidedActionsStylist

/** Guided action rows without the start and end padding of the leanback theme. */
open class GuidedActionsStylistNoPadding : GuidedActionsStylist() {
    override fun onBindViewHolder(vh: ViewHolder, action: GuidedAction) {
        super.onBindViewHolder(vh, action)
        vh.itemView.setPaddingRelative(0, vh.itemView.paddingTop, 0, vh.itemView.paddingBottom)
    }
}
