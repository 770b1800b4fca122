/*
 * Binds SuperShelfRectEdgeItem values to SuperShelfRectEdgeCardView cards. createCardView builds
 * each card on the base presenter's shared executor. onBindViewHolder passes the item's gid and
 * image URLs to delayBind, then registers the card for visibility tracking.
 */
package ru.telvolin.mtstv.common.cards.presenters

import android.content.Context
import androidx.leanback.widget.BaseCardView
import java.util.concurrent.ThreadPoolExecutor
import ru.telvolin.mtstv.common.posters2.view.SuperShelfRectEdgeCardView
import ru.telvolin.mtstv.core.view_utils.VisibilityTracker
import ru.telvolin.mtstv.huawei.api.data.entity.tv.SuperShelfModel
import ru.telvolin.mtstv.huawei.api.domain.model.SuperShelfRectEdgeItem
import ru.telvolin.mtstv.huawei.api.mgw.domain.mapper.MgwDeeplinkMapper
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.ShapeType

class CardSuperShelfRectEdgePresenter(
    visibilityTracker: VisibilityTracker,
    mgwDeeplinkMapper: MgwDeeplinkMapper,
) : CardSuperShelfBasePresenter(visibilityTracker, mgwDeeplinkMapper) {

    override fun onBindViewHolder(viewHolder: ViewHolder?, item: Any?) {
        // The call returns without binding or tracking when either argument is null or the item is
        // of another type, so foreign items in a row are skipped silently.
        item ?: return
        viewHolder ?: return
        if (item !is SuperShelfRectEdgeItem) return

        // This cast holds because createCardView only ever returns SuperShelfRectEdgeCardView.
        with(viewHolder.view as SuperShelfRectEdgeCardView) {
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
        return SuperShelfRectEdgeCardView(context, executorService = executorService).apply {
            alwaysUseSelectListener = false
        }
    }
}
