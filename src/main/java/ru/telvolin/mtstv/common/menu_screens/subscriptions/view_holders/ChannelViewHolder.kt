/*
 * Holds a channel preview card for a Leanback presenter, binding its layout once and making the
 * root focusable for remote-control navigation.
 */
package ru.telvolin.mtstv.common.menu_screens.subscriptions.view_holders

import android.view.View
import androidx.leanback.widget.Presenter
import ru.telvolin.mtstv.common.databinding.ChannelPreviewBinding

class ChannelViewHolder(containerView: View) : Presenter.ViewHolder(containerView) {
    val binding = ChannelPreviewBinding.bind(containerView)

    init {
        containerView.isFocusable = true
        containerView.isFocusableInTouchMode = true
    }
}
