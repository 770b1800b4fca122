package ru.telvolin.mtstv.common.cards.presenters

import android.content.Context
import android.view.ViewGroup
import androidx.leanback.widget.BaseCardView
import androidx.leanback.widget.Presenter
import ru.telvolin.mtstv.common.models.Card

/**
 * A presenter of [Card] items drawn by one card view type [T]: subclasses make the view and fill it
 * from the card.
 */
abstract class AbstractCardPresenter<T : BaseCardView>(protected val mContext: Context) : Presenter() {

    final override fun onCreateViewHolder(parent: ViewGroup): ViewHolder = ViewHolder(onCreateView())

    @Suppress("UNCHECKED_CAST")
    final override fun onBindViewHolder(viewHolder: ViewHolder, item: Any?) {
        onBindViewHolder(item as Card, viewHolder.view as T)
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder) {}

    protected abstract fun onCreateView(): T

    abstract fun onBindViewHolder(card: Card, cardView: T)
}
