/*
 * Dims some parental-rating rows of a Leanback guided-step screen for child profiles. Each bound
 * action's id is looked up in a map from rating string resources to ParentControlRating. When
 * isChild is true, the rows mapped to _18 or DISABLED are drawn at half opacity.
 */
package ru.telvolin.mtstv.common.menu_screens.profile.edit

import android.view.ViewGroup
import androidx.leanback.widget.BaseGridView
import androidx.leanback.widget.GuidedAction
import androidx.leanback.widget.GuidedActionsStylist
import androidx.leanback.widget.VerticalGridView
import atv.version.mts.R
import ru.telvolin.mtstv.common.login.CommonGuidedActionStylist
import ru.telvolin.mtstv.huawei.api.data.entity.ParentControlRating

class ParentRatingGuidedActionsStylist(private val isChild:Boolean): CommonGuidedActionStylist(){

    // Guided action ids (the string resources of ParentsControlFragment's actions) mapped to the rating each action selects
    private val actionIdToParentRatingMap = mapOf(
        R.string.rating_6.toLong() to ParentControlRating._0,
        R.string.rating_12.toLong() to ParentControlRating._6,
        R.string.rating_16.toLong() to ParentControlRating._12,
        R.string.rating_18.toLong() to ParentControlRating._16,
        R.string.besides_adult_content.toLong() to ParentControlRating._18,
        R.string.control_disable.toLong() to ParentControlRating.DISABLED
    )

    override fun getActionsGridView(): VerticalGridView {
        // The alignment is set on the grid that super returns, and that grid is then returned, so
        // every call applies it again.
        super.getActionsGridView().windowAlignment = BaseGridView.WINDOW_ALIGN_BOTH_EDGE
        return super.getActionsGridView()
    }

    override fun onProvideLayoutId(): Int {
        return R.layout.titled_lb_guidedactions
    }

    override fun onBindViewHolder(vh: GuidedActionsStylist.ViewHolder, action: GuidedAction) {
        super.onBindViewHolder(vh, action)
        // Actions whose id is not in the map keep whatever alpha their views already have.
        val parentRating = actionIdToParentRatingMap[action.id] ?: return
        // For example, with isChild true, the besides_adult_content row maps to _18 and gets 0.5,
        // while the rating_12 row gets 1.
        val alpha = if (isChild && (parentRating == ParentControlRating._18 || parentRating == ParentControlRating.DISABLED)) 0.5f else 1f
        val mainView = vh.itemView as? ViewGroup ?: return
        // Alpha is set on each direct child of the item view, not on the item view itself.
        for (i in 0 until mainView.childCount){
            mainView.getChildAt(i).alpha = alpha
        }
    }
}
