package ru.telvolin.mtstv.common.menu_screens.subscriptions.presenters

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bumptech.glide.Glide
import androidx.leanback.widget.Presenter
import atv.version.mts.R
import ru.telvolin.mtstv.core.view_utils.hide
import ru.telvolin.mtstv.common.menu_screens.subscriptions.view_holders.ChannelViewHolder
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.PackageContentItem

class ChannelPresenter : Presenter() {
    companion object

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        // Passing false for attachToRoot lets the adapter attach the view itself. The parent
        // supplies the layout params.
        return ChannelViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.channel_preview, parent, false)
        )
    }

    override fun onBindViewHolder(viewHolder: ViewHolder?, item: Any?) {
        // The casts throw ClassCastException unless the row holds PackageContentItem and the
        // holder is a ChannelViewHolder.
        val itemHolder = viewHolder as ChannelViewHolder
        val channel = item as PackageContentItem
        with(itemHolder.binding) {
            Glide.with(rootView).load(channel.pictureUrl).into(logo)
            title.setText(channel.name)
            dark.hide(true)
        }
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder?) {}
}
