/*
 * Builds Leanback card views for trailer-row items. On each bind it sets the card image and
 * registers the view with the shared visibility tracker, together with its card and shelf details,
 * tagged as a trailer card.
 */
package ru.telvolin.mtstv.trailerrow.ui.presenter

import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import ru.telvolin.mtstv.common.ui.CardTrackingInfo
import ru.telvolin.mtstv.core.view_utils.VisibilityTracker
import ru.telvolin.mtstv.trailerrow.ui.CardWithTrailerItem
import ru.telvolin.mtstv.trailerrow.ui.view.CardWithTrailerView
import ru.elsavo.common_api.entity.CardType

class CardWithTrailerPresenter(
    private val visibilityTracker: VisibilityTracker
) : Presenter() {

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val cardView = CardWithTrailerView(parent.context)
        // Focusable in both modes, so the card can take focus from remote navigation and from
        // touch.
        cardView.isFocusable = true
        cardView.isFocusableInTouchMode = true
        return ViewHolder(cardView)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any) {
        // Items must be CardWithTrailerItem; any other type makes this cast throw
        // ClassCastException.
        val cardItem = item as CardWithTrailerItem
        val cardView = viewHolder.view as CardWithTrailerView
        cardView.setImage(cardItem.card.imageUrl)
        // A null vodCode is passed as an empty string.
        visibilityTracker.addView(viewHolder.view, CardTrackingInfo(cardItem.card.id, cardItem.card.vodCode.orEmpty(), cardItem.card.title, cardItem.shelfId, cardItem.shelfName, CardType.TRAILER))
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder) {
    }
}
