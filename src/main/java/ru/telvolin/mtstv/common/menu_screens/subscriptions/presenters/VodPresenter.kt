/*
 * Leanback presenter for VOD tiles. A MoreCardItem renders as a fixed show-more icon with an empty
 * title. A PackageContentItem renders as its Glide-loaded picture and its name. Items of any other
 * type leave the reused view as it was last bound, and unbinding does nothing.
 */
package ru.telvolin.mtstv.common.menu_screens.subscriptions.presenters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import androidx.leanback.widget.Presenter
import atv.version.mts.R
import ru.telvolin.mtstv.common.cards.presenters.MoreCardItem
import ru.telvolin.mtstv.common.databinding.VodPreviewBinding
import ru.telvolin.mtstv.common.menu_screens.subscriptions.view_holders.VodViewHolder
import ru.telvolin.mtstv.huawei.api.data.entity.purchase.PackageContentItem

class VodPresenter : Presenter() {
    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        // Each holder creation hides the view with id progress under the parent's root view. If no
        // such view is found, the safe calls skip this step.
        parent.rootView?.findViewById<View>(R.id.progress)?.visibility = View.GONE
        return VodViewHolder(VodPreviewBinding.inflate(LayoutInflater.from(parent.context),parent,false))
    }

    override fun onBindViewHolder(viewHolder: ViewHolder?, item: Any?) {
        val itemHolder = viewHolder as VodViewHolder
        val isMoreCard = item is MoreCardItem
        with(itemHolder.binding) {
            if(isMoreCard){
                // Clearing cancels any picture load still pending on a reused logo, so that load
                // cannot replace the show-more icon when it finishes.
                Glide.with(rootView).clear(logo)
                logo.setImageResource(R.drawable.ic_vod_show_more)
                dark.visibility = View.GONE
                title.setText("")
            }else if(item is PackageContentItem){
                val channel = item
                Glide.with(rootView).load(channel.pictureUrl).into(logo)
                dark.visibility = View.GONE
                title.setText(channel.name)
            }

        }
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder?) {}

    companion object
}
