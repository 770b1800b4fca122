/*
 * Chooses the titled leanback layout, the button variant when isButtonActions is true, and sets
 * the action grid to align to both window edges.
 */
package ru.telvolin.mtstv.common.purchase.channel.packages

import androidx.leanback.widget.BaseGridView
import androidx.leanback.widget.VerticalGridView
import atv.version.mts.R
import ru.telvolin.mtstv.common.login.CommonGuidedActionStylist

class TitledActionStylist : CommonGuidedActionStylist() {

    override fun onProvideLayoutId(): Int = if (isButtonActions) {
        R.layout.titled_lb_guidedbuttonactions
    } else {
        R.layout.titled_lb_guidedactions
    }

    override fun getActionsGridView(): VerticalGridView {
        // The alignment is reapplied on every fetch of the grid.
        super.getActionsGridView().windowAlignment = BaseGridView.WINDOW_ALIGN_BOTH_EDGE
        return super.getActionsGridView()
    }
}
