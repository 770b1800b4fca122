/*
 * Shows channel previews as small logo tiles, loading each preview's logoUrl with Glide into the
 * logo ImageView of the channel_preview_small layout. ListAdapter diffs each submitted list
 * through ItemCallback, so only changed tiles are rebound.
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

internal class ChannelLogoAdapter : ListAdapter<PackageDetailsGuidanceStylist.ChannelPreview, ChannelLogoAdapter.ViewHolder>(ItemCallback) {
		
		override fun onBindViewHolder(holder: ViewHolder, position: Int) {
				val item = getItem(position)
				// Glide's request is tied to the item view, and a new into() on the same ImageView
				// replaces the earlier load, so a recycled holder shows the new logo.
				with(Glide.with(holder.containerView)) {
						load(item.logoUrl).into(holder.containerView.findViewById<ImageView>(R.id.logo))
				}
		}
		
		override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
				return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.channel_preview_small, parent, false))
		}

		class ViewHolder(val containerView: View) : RecyclerView.ViewHolder(containerView)

		/** Logos are the same item when their urls match. */
		private object ItemCallback : DiffUtil.ItemCallback<PackageDetailsGuidanceStylist.ChannelPreview>() {
				override fun areItemsTheSame(
						oldItem: PackageDetailsGuidanceStylist.ChannelPreview,
						newItem: PackageDetailsGuidanceStylist.ChannelPreview
				) = oldItem.logoUrl == newItem.logoUrl

				/**
				 * Equality of the data class compares both logoUrl and id, so two previews with
				 * the same url but different ids count as the same item with changed contents, and
				 * that tile is rebound.
				 */
				override fun areContentsTheSame(
						oldItem: PackageDetailsGuidanceStylist.ChannelPreview,
						newItem: PackageDetailsGuidanceStylist.ChannelPreview
				) = oldItem == newItem
		}
}
