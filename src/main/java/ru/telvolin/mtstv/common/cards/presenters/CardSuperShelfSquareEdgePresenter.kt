/*
 * Presents SuperShelfSquareEdgeItem values as SuperShelfSquareEdgeCardView cards. Cards are
 * created on the base presenter's shared thread pool. Binding builds a SuperShelfModel from the
 * item's gid and URLs, passes it to delayBind, and then registers the card with the visibility
 * tracker through addViewTracking.
 */
package ru.telvolin.mtstv.common.cards.presenters

import android.content.Context
import androidx.leanback.widget.BaseCardView
import java.util.concurrent.ThreadPoolExecutor
import ru.telvolin.mtstv.common.posters2.view.SuperShelfSquareEdgeCardView
import ru.telvolin.mtstv.core.view_utils.VisibilityTracker
import ru.telvolin.mtstv.huawei.api.data.entity.tv.SuperShelfModel
import ru.telvolin.mtstv.huawei.api.domain.model.SuperShelfSquareEdgeItem
import ru.telvolin.mtstv.huawei.api.mgw.domain.mapper.MgwDeeplinkMapper
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.ShapeType

class CardSuperShelfSquareEdgePresenter(
    visibilityTracker: VisibilityTracker,
    mgwDeeplinkMapper: MgwDeeplinkMapper,
) : CardSuperShelfBasePresenter(visibilityTracker, mgwDeeplinkMapper) {

    override fun onBindViewHolder(viewHolder: ViewHolder?, item: Any?) {
        // Null arguments and items that are not SuperShelfSquareEdgeItem are ignored, so the card
        // is neither bound nor tracked.
        item ?: return
        viewHolder ?: return
        if (item !is SuperShelfSquareEdgeItem) return

        with(viewHolder.view as SuperShelfSquareEdgeCardView) {
            delayBind(
                SuperShelfModel(
                    gid = item.gid,
                    type = ShapeType.SQUARE,
                    iconUrl = item.imageUrl,
                    backgroundUrl = item.overlayUrl
                )
            )
            addViewTracking(this, item)
        }
    }

    override fun createCardView(
        context: Context,
        executorService: ThreadPoolExecutor
    ): BaseCardView {
        // executorService is the base presenter's glideExecutor, shared with every other card this
        // presenter creates.
        return SuperShelfSquareEdgeCardView(
            context,
            executorService = executorService
        ).apply {
            // The flag is set once at creation, before the view holder wraps the card.
            alwaysUseSelectListener = false
        }
    }
}
