/*
 * Presents SuperShelfSquareTitledItem values as SuperShelfSquareTitledCardView cards built on the
 * base presenter's shared pool. Unlike the other super-shelf presenters, binding also writes the
 * item's title into the card's category_name text view. This happens after the model goes to
 * delayBind and before the card is registered for visibility tracking.
 */
package ru.telvolin.mtstv.common.cards.presenters

import android.content.Context
import android.widget.TextView
import androidx.leanback.widget.BaseCardView
import atv.version.mts.R
import java.util.concurrent.ThreadPoolExecutor
import ru.telvolin.mtstv.common.posters2.view.SuperShelfSquareTitledCardView
import ru.telvolin.mtstv.core.view_utils.VisibilityTracker
import ru.telvolin.mtstv.huawei.api.data.entity.tv.SuperShelfModel
import ru.telvolin.mtstv.huawei.api.domain.model.SuperShelfSquareTitledItem
import ru.telvolin.mtstv.huawei.api.mgw.domain.mapper.MgwDeeplinkMapper
import ru.telvolin.mtstv.huawei.api.mgw.domain.model.ShapeType

class CardSuperShelfSquareTitledPresenter(
    visibilityTracker: VisibilityTracker,
    mgwDeeplinkMapper: MgwDeeplinkMapper,
) : CardSuperShelfBasePresenter(visibilityTracker, mgwDeeplinkMapper) {

    override fun onBindViewHolder(viewHolder: ViewHolder?, item: Any?) {
        // A null argument or an item that is not a SuperShelfSquareTitledItem returns at once, so
        // the title and tracking are not touched.
        item ?: return
        viewHolder ?: return
        if (item !is SuperShelfSquareTitledItem) return

        with(viewHolder.view as SuperShelfSquareTitledCardView) {
            delayBind(
                SuperShelfModel(
                    gid = item.gid,
                    type = ShapeType.SQUARE,
                    iconUrl = item.imageUrl,
                    backgroundUrl = item.overlayUrl
                )
            )
            // The lookup runs on every bind; if the card has no TextView with id category_name,
            // setting text on the null result throws NullPointerException.
            findViewById<TextView>(R.id.category_name).text = item.title
            // The same title is also sent to the tracker as cardName inside addViewTracking.
            addViewTracking(this, item)
        }
    }

    override fun createCardView(
        context: Context,
        executorService: ThreadPoolExecutor
    ): BaseCardView {
        return SuperShelfSquareTitledCardView(context, executorService = executorService).apply {
            alwaysUseSelectListener = false
        }
    }
}
