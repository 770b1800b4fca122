/*
 * Presents SuperShelfSquareItem values as SuperShelfSquareCardView cards. createCardView gives
 * each card the base presenter's shared executor. onBindViewHolder converts the item into a
 * SuperShelfModel for delayBind, then calls addViewTracking so the base presenter can report the
 * card's visibility.
 */
package ru.telvolin.mtstv.common.cards.presenters

import android.content.Context
import androidx.leanback.widget.BaseCardView
import java.util.concurrent.ThreadPoolExecutor
import ru.telvolin.mtstv.common.posters2.view.SuperShelfSquareCardView
import ru.telvolin.mtstv.core.view_utils.VisibilityTracker
import ru.telvolin.mtstv.huawei.api.data.entity.tv.SuperShelfModel
import ru.telvolin.mtstv.huawei.api.domain.model.SuperShelfSquareItem
import ru.telvolin.mtstv.huawei.api.mgw.domain.mapper.MgwDeeplinkMapper
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.ShapeType

class CardSuperShelfSquarePresenter(
    visibilityTracker: VisibilityTracker,
    mgwDeeplinkMapper: MgwDeeplinkMapper,
) : CardSuperShelfBasePresenter(visibilityTracker, mgwDeeplinkMapper) {

    override fun onBindViewHolder(viewHolder: ViewHolder?, item: Any?) {
        // The method stops early on a null holder or item, or on an item of any other type; such
        // items are left unbound and untracked.
        item ?: return
        viewHolder ?: return
        if (item !is SuperShelfSquareItem) return

        with(viewHolder.view as SuperShelfSquareCardView) {
            delayBind(
                SuperShelfModel(
                    gid = item.gid,
                    type = ShapeType.SQUARE,
                    iconUrl = item.imageUrl,
                    backgroundUrl = item.overlayUrl
                )
            )
            // This runs only after the model has been passed to delayBind; the matching removal
            // happens in the base onUnbindViewHolder.
            addViewTracking(this, item)
        }
    }

    override fun createCardView(
        context: Context,
        executorService: ThreadPoolExecutor
    ): BaseCardView {
        return SuperShelfSquareCardView(context, executorService = executorService).apply {
            // alwaysUseSelectListener is false on every card this presenter creates.
            alwaysUseSelectListener = false
        }
    }
}
