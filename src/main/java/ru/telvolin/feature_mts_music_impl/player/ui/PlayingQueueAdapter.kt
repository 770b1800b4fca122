/*
 * Shows a playing queue of tracks and albums as RecyclerView tiles, with ListAdapter diffing
 * through MusicItemDiffCallback. Each tile is inflated once and gets its favorite icon tint at
 * that point. On every bind the tile loads its cover through Glide with rounded corners, shows the
 * playing marks only for a playing track, sets favorite visibility and focus-driven title
 * selection, and passes clicks on to the listener.
 */
package ru.telvolin.feature_mts_music_impl.player.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import atv.version.mts.R
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import ru.telvolin.feature.music.domain.model.Album
import ru.telvolin.feature.music.domain.model.QueueItem
import ru.telvolin.feature.music.domain.model.Track
import ru.telvolin.feature_mts_music_impl.databinding.ItemQueueBinding
import ru.telvolin.mtstv.core.view_utils.GlideApp

class PlayingQueueAdapter(private val clickListener: OnQueueItemClickListener) :
    ListAdapter<QueueItem, RecyclerView.ViewHolder>(MusicItemDiffCallback()) {

    inner class MusicItemViewHolder(
        val viewBinding: ItemQueueBinding
    ) : RecyclerView.ViewHolder(viewBinding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = ItemQueueBinding.inflate(layoutInflater, parent, false)
        /**
         * The tint is set once per holder, not on every bind; a color state list lets the icon
         * color follow the view's state.
         */
        ImageViewCompat.setImageTintList(
            binding.favoriteIcon,
            ContextCompat.getColorStateList(
                binding.root.context, R.color.item_queue_favorite_color
            )
        )
        return MusicItemViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder builds only MusicItemViewHolder, whatever the
        // viewType.
        val viewItem = holder as MusicItemViewHolder
        val item = this.currentList[position]

        item.apply {
            // Albums never count as playing, so their playing marks and cover inset stay off.
            val playing = if (this is Track) isPlaying else false

            val coverUrl = rawCoverUrl

            coverUrl?.let {
                val imageView = viewItem.viewBinding.queueItemImage

                val radiusInDP  = imageView.context.resources.getDimensionPixelSize(R.dimen.music_queue_item_corner_round_internal)

                // A playing item's cover is inset by the margin dimension, while other covers use
                // 0 and keep the full size.
                val cornerMargin = if (playing) imageView.context.resources.getDimensionPixelSize(R.dimen.music_queue_item_corner_margin) else 0

                // The cover URL comes without a scheme and with a "%%" size placeholder
                GlideApp.with(imageView)
                    .load("https://${it.replace("%%", "150x150")}")
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .apply(
                        RequestOptions().transform(
                            RoundedCornersTransformation(
                                radiusInDP,
                                cornerMargin
                            )
                        )
                    )
                    .into(imageView)
            } ?: run {
                // Clearing cancels any pending load on this recycled view, so an earlier item's
                // cover cannot arrive late.
                val imageView = viewItem.viewBinding.queueItemImage
                GlideApp.with(imageView).clear(imageView)
                imageView.setImageDrawable(null)
            }

            viewItem.viewBinding.queueItemTitle.text = title
            viewItem.viewBinding.queueItemSubtitle.text = subtitle
            // These three views are shown or hidden together, only for a playing track.
            viewItem.viewBinding.equalizerIcon.isVisible = playing
            viewItem.viewBinding.playingIconDim.isVisible = playing
            viewItem.viewBinding.playingItemFrame.isVisible = playing

            // The when has no else, so Track and Album are the only queue item kinds. isInvisible
            // keeps the icon's space, so an album or a non-favorite track leaves a gap.
            viewItem.viewBinding.favoriteIcon.isInvisible = when (this) {
                is Track -> !isFavorite
                is Album -> true
            }

            val bindingCurrentPos = viewItem.viewBinding

            // Both listeners are replaced on each bind, so a recycled tile acts on its current
            // item. The title is selected only while the tile has focus.
            viewItem.viewBinding.root.setOnFocusChangeListener { _, hasFocus ->
                bindingCurrentPos.queueItemTitle.isSelected = hasFocus
            }

            viewItem.viewBinding.root.setOnClickListener {
                // Here this is the bound QueueItem, captured when the tile was bound.
                clickListener.onItemClick(this)
            }
        }
    }
}
