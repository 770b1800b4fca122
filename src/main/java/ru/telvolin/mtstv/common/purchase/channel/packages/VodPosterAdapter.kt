/*
 * Shows channel previews as small logo tiles in a RecyclerView. Lists passed to ListAdapter are
 * diffed with ItemCallback, so only changed positions are rebound. Each bind loads the preview's
 * logoUrl into the tile's logo ImageView with Glide.
 */
package ru.telvolin.mtstv.common.purchase.channel.packages

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import atv.version.mts.R
import com.bumptech.glide.Glide
import ru.telvolin.mtstv.common.purchase.channel.packages.PackageDetailsGuidanceStylist.ChannelPreview

class VodPosterAdapter :
    ListAdapter<ChannelPreview, VodPosterAdapter.ViewHolder>(ItemCallback) {

    class ViewHolder(val containerView: View) : RecyclerView.ViewHolder(containerView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.vod_preview_small, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        getItem(position).also { package_ ->
            with(holder.containerView) {
                // Glide ties the request to the tile view. Loading into a recycled ImageView
                // replaces any earlier request for that view.
                Glide.with(this).load(package_.logoUrl).into(findViewById<ImageView>(R.id.logo))
            }
        }
    }

    private object ItemCallback : DiffUtil.ItemCallback<ChannelPreview>() {
        /**
         * Items are matched by id alone. A preview that keeps its id but changes its logo is
         * rebound in place instead of being removed and reinserted.
         */
        override fun areItemsTheSame(oldItem: ChannelPreview, newItem: ChannelPreview): Boolean =
            oldItem.id == newItem.id

        /**
         * Relies on ChannelPreview's equals. With identity equality, every new instance would
         * count as changed.
         */
        override fun areContentsTheSame(oldItem: ChannelPreview, newItem: ChannelPreview): Boolean =
            oldItem == newItem
    }
}
