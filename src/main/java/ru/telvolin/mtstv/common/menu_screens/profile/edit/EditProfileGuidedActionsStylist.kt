/*
 * Styles the guided actions of the profile editing screen and picks its layout by whether button
 * actions are shown. On each bind, a switch view found by tag is shown only for actions whose id
 * is in SWITCH_IDS, is inflated on first need, and takes the action's checked state. Action 66666
 * gets a filtered editable title, and fixed makes the grid align to both window edges.
 */
package ru.telvolin.mtstv.common.menu_screens.profile.edit

import android.text.InputFilter
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Switch
import androidx.leanback.widget.BaseGridView
import androidx.leanback.widget.GuidedAction
import androidx.leanback.widget.GuidedActionsStylist
import androidx.leanback.widget.VerticalGridView
import atv.version.mts.R
import ru.telvolin.mtstv.common.login.CommonGuidedActionStylist

class EditProfileGuidedActionsStylist : CommonGuidedActionStylist() {

    /**
     * While true, each call to getActionsGridView sets both-edge alignment; setting it back to
     * false does not undo an alignment already applied.
     */
    var fixed = false

    override fun onProvideLayoutId(): Int {
        return if (isButtonActions) R.layout.titled_lb_guidedbuttonactions
        else R.layout.titled_lb_guidedactions
    }

    override fun onBindViewHolder(vh: GuidedActionsStylist.ViewHolder, action: GuidedAction) {
        super.onBindViewHolder(vh, action)
        val id = action.id
        (vh.itemView as? ViewGroup)?.findViewWithTag<View>(SWITCH_VIEW_TAG)?.visibility =
            if (id in SWITCH_IDS) View.VISIBLE else View.GONE
        if (id in SWITCH_IDS) {
            var switchViewHolder = vh.itemView as? ViewGroup
            var child = switchViewHolder?.findViewWithTag<View>(SWITCH_VIEW_TAG)

            // The switch view is inflated once per view holder and found again by its tag on later
            // binds.
            if (child == null) {
                child = LayoutInflater.from(vh.itemView.context)
                    .inflate(R.layout.editprofilefragment_lb_guidedactions_item, null).also {
                        it.tag = SWITCH_VIEW_TAG
                        (vh.itemView as? ViewGroup)?.addView(it)
                    }
            }
            child.findViewById<Switch>(R.id.guidedactions_item_switch)?.isChecked =
                action.isChecked
        } else if (id == 66666L) {
            // Replaces any filters already on the title view and caps it at 40 characters.
            vh.editableTitleView.filters = arrayOf<InputFilter>(
                InputFilter.LengthFilter(40),
                InputFilter { s, start, end, dest, dstart, dend -> if (TextUtils.isEmpty(s)) s else null }
            )
        }
    }

    override fun getActionsGridView(): VerticalGridView {
        if (fixed) {
            super.getActionsGridView().windowAlignment = BaseGridView.WINDOW_ALIGN_BOTH_EDGE
        }
        return super.getActionsGridView()
    }

    companion object {
        // Ids of actions that are shown with a switch
        val SWITCH_IDS = listOf<Long>(
            11111,
            22222,
            99991,
            99993,
            99995,
            99994,
        )
        private const val SWITCH_VIEW_TAG = "SWITCH_VIEW_TAG"
    }
}
