package ru.telvolin.mtstv.common.series.details

import android.view.View
import android.view.ViewGroup

import androidx.leanback.widget.DetailsOverviewLogoPresenter
import androidx.leanback.widget.FullWidthDetailsOverviewRowPresenter
import androidx.leanback.widget.Presenter

import atv.version.mts.R

import ru.telvolin.mtstv.common.posters2.utils.getPx
import ru.telvolin.mtstv.core.view_utils.hide
import ru.telvolin.mtstv.core.view_utils.show

class CustomFullWidthDetailsOverviewRowPresenter(rowPresenter: Presenter?, logoPresenter: DetailsOverviewLogoPresenter) :
    FullWidthDetailsOverviewRowPresenter(rowPresenter, logoPresenter) {

    /**
     * -1 means no layout has run yet, so the first layout places the logo directly instead of
     * animating it.
     */
    var previousState = -1

    init {
        // The row starts in STATE_FULL, the same state in which onStateChanged hides the actions.
        initialState = STATE_FULL
    }

    override fun onLayoutLogo(viewHolder: ViewHolder, oldState: Int, logoChanged: Boolean) {
        val logoView = viewHolder.logoViewHolder.view
        val resources = logoView.resources
        val logoViewParams = logoView.layoutParams as ViewGroup.MarginLayoutParams

        logoViewParams.marginStart = resources.getPx(R.dimen.lb_details_v2_logo_margin_start)
        // In STATE_HALF the logo sits below the actions and description gap; in any other state it is
        // pulled up by the logo offset.
        val topMargin = if (viewHolder.state == STATE_HALF) {
            resources.getPx(R.dimen.lb_details_v2_actions_height) +
                    resources.getPx(R.dimen.lb_details_v2_description_margin_top)
        } else {
            -resources.getPx(R.dimen.lb_details_v2_logo_offset_y)
        }

        when {
            previousState == -1 -> {
                logoViewParams.topMargin = topMargin
            }
            // Only a state change animates; further layouts in the same state leave the logo where
            // it is.
            previousState != viewHolder.state -> {
                logoView
                    .animate()
                    .y(topMargin.toFloat())
            }
        }
        previousState = viewHolder.state
        logoView.layoutParams = logoViewParams
    }

    override fun onStateChanged(viewHolder: ViewHolder, newState: Int) {
        super.onStateChanged(viewHolder, newState)
        val overviewFrame = viewHolder.overviewView
        val actionsView = overviewFrame.findViewById<View>(R.id.details_overlay_actions)
        // Actions are hidden only in STATE_FULL and shown in every other state.
        if (viewHolder.state == STATE_FULL) {
            actionsView.hide()
        } else {
            actionsView.show()
        }
    }
}
