/*
 * Presenter that creates focusable TvGuideCardLayoutView cards. It fills each card with the
 * tv_program_card drawable on a transparent background and then shows the card's first view.
 * Unbinding clears the card's views before the base presenter's own unbind.
 */
package ru.telvolin.mtstv.common.cards.presenters

import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import atv.version.mts.R
import org.koin.core.component.KoinComponent
import ru.telvolin.mtstv.common.posters2.view.TvGuideCardLayoutView

/**
 * Класс обеспечивает отображение данных в TvGuideCardLayoutView для каждого объекта элемента данных в строке.
 */
class TvGuideCardPresenter : BaseTvPresenter(), KoinComponent {

    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
        val context = parent.context
        val view = TvGuideCardLayoutView(context)
        view.isFocusable = true
        view.isFocusableInTouchMode = true
        return Presenter.ViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any) {
        val layoutView = viewHolder.view as TvGuideCardLayoutView
        with(layoutView) {
            image.setImageDrawable(res.getDrawable(R.drawable.tv_program_card))
            // post queues showFirstView on the view's message queue, so it runs after this bind
            // call returns rather than inside it.
            post { showFirstView() }
            image.setBackgroundColor(res.getColor(R.color.transparent))
        }
    }

    override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder) {
        with(viewHolder.view as TvGuideCardLayoutView) {
            clearViews()
        }
        super.onUnbindViewHolder(viewHolder)
    }
}
