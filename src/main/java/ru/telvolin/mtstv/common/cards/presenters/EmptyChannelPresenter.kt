/*
 * Shows a fixed empty-channels card: each holder gets a new EmptyChannelsCard built from the
 * parent's context, and binding never changes it.
 */
package ru.telvolin.mtstv.common.cards.presenters

import android.view.ViewGroup

import androidx.leanback.widget.Presenter

import org.koin.core.component.KoinComponent

import ru.telvolin.mtstv.common.posters2.EmptyChannelsCard

class EmptyChannelPresenter : Presenter(), KoinComponent {

    /**
     * A card is built only when the parent group is present.
     */
    override fun onCreateViewHolder(group: ViewGroup?): ViewHolder = ViewHolder(group?.context?.let { EmptyChannelsCard(it) })

    /**
     * Every bound item shows the same card, whatever the item is.
     */
    override fun onBindViewHolder(viewHolder: ViewHolder?, item: Any?) {
        // No action needed
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder?) {
        val card = viewHolder?.view as EmptyChannelsCard
    }

}
