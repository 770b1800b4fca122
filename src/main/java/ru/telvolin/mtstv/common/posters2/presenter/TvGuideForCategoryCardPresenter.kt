/*
 * Presents TV guide cards for a category row. The bound item is never read, and binding only
 * queues a fresh layout pass. Unbinding clears the card.
 */
package ru.telvolin.mtstv.common.posters2.presenter

import android.content.Context
import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import org.koin.java.KoinJavaComponent
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import ru.telvolin.mtstv.common.posters2.view.TvGuideCardForCategoryRowLayoutView

class TvGuideForCategoryCardPresenter : Presenter(), KoinComponent {

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val context: Context = parent.context
        return ViewHolder(
            TvGuideCardForCategoryRowLayoutView(context)
        )
    }

    override fun getKoin(): Koin = KoinJavaComponent.getKoin()

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any) {
        val cardView = (viewHolder.view as TvGuideCardForCategoryRowLayoutView)

        // Posting defers requestLayout to a later turn of the view's message queue, so the layout
        // request is made after the current bind returns instead of during it.
        cardView.post {
            cardView.requestLayout()
        }
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder) {
        val cardViewHolder: TvGuideCardForCategoryRowLayoutView = viewHolder.view as TvGuideCardForCategoryRowLayoutView
        // Clears the card's content so a recycled view shows nothing from its previous use.
        cardViewHolder.clearViews()
    }
}
