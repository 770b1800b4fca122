/*
 * Presents SuperShelfRectItem values as SuperShelfRectCardView cards. Each card is built with the
 * base presenter's shared pool. On bind, a SuperShelfModel made from the item's gid, image URL and
 * overlay URL goes to delayBind, and then the card is added to visibility tracking.
 */
package ru.telvolin.mtstv.common.cards.presenters

import android.content.Context
import androidx.leanback.widget.BaseCardView
import java.util.concurrent.ThreadPoolExecutor
import ru.telvolin.mtstv.common.posters2.view.SuperShelfRectCardView
import ru.telvolin.mtstv.core.view_utils.VisibilityTracker
import ru.telvolin.mtstv.huawei.api.data.entity.tv.SuperShelfModel
import ru.telvolin.mtstv.huawei.api.domain.model.SuperShelfRectItem
import ru.telvolin.mtstv.huawei.api.mgw.domain.mapper.MgwDeeplinkMapper
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.ShapeType

class CardSuperShelfRectPresenter(
    visibilityTracker: VisibilityTracker,
    mgwDeeplinkMapper: MgwDeeplinkMapper,
) : CardSuperShelfBasePresenter(visibilityTracker, mgwDeeplinkMapper) {

    override fun onBindViewHolder(viewHolder: ViewHolder?, item: Any?) {
        // A null argument or an item other than SuperShelfRectItem ends the call early; nothing on
        // the view is changed or cleared in that case.
        item ?: return
        viewHolder ?: return
        if (item !is SuperShelfRectItem) return

        with(viewHolder.view as SuperShelfRectCardView) {
            delayBind(
                SuperShelfModel(
                    gid = item.gid,
                    type = ShapeType.SQUARE,
                    iconUrl = item.imageUrl,
                    backgroundUrl = item.overlayUrl
                )
            )
            // Tracking is registered after delayBind, with the same item; the base
            // onUnbindViewHolder removes it again.
            addViewTracking(this, item)
        }
    }

    override fun createCardView(
        context: Context,
        executorService: ThreadPoolExecutor
    ): BaseCardView {
        return SuperShelfRectCardView(context, executorService = executorService).apply {
            alwaysUseSelectListener = false
        }
    }
}
