/*
 * Shows a series' items in a RecyclerView with two holders: Episode, Kinostory and Trailer items
 * share one card layout, and EstBuy items get a button layout. getItemViewType returns 1 for
 * EstBuy and 0 for all other items, and onCreateViewHolder inflates the matching binding for that
 * value. onBindViewHolder sets the upward focus link and then calls the holder's bind. Both
 * holders add horizontal padding while focused and pass the bound item to clickListener on click.
 * ListAdapter diffs each submitted list with DIFF_CALLBACK.
 */
package ru.telvolin.feature_content_screen_impl.features.series

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import atv.version.mts.R
import com.bumptech.glide.Glide
import kotlin.NoWhenBranchMatchedException
import ru.telvolin.feature_content_screen_impl.databinding.EpisodeItemBinding
import ru.telvolin.feature_content_screen_impl.databinding.EstSeasonBuyItemBinding
import ru.telvolin.feature_content_screen_impl.utils.makeDurationString
import ru.telvolin.mtstv.core.view_utils.ImageType

/**
 * clickListener receives the exact item bound to the clicked view. nextFocusUpView, when non-null,
 * becomes the focus-up target of the item at position 0 only.
 */
internal class EpisodeItemAdapter(
    val clickListener: (SeriesDetailsStore.ItemData) -> Unit,
    val nextFocusUpView: View?,
) : ListAdapter<SeriesDetailsStore.ItemData, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    /**
     * Common base type, so onBindViewHolder can cast any holder and call bind without knowing
     * which layout it holds.
     */
    abstract class ItemViewHolder(rootView: View) : RecyclerView.ViewHolder(rootView) {
        abstract fun bind(item: SeriesDetailsStore.ItemData)
    }

    inner class EpisodeViewHolder(val binding: EpisodeItemBinding) : ItemViewHolder(binding.rootView) {

        /**
         * Both sizes are read once per holder and passed to ImageType.buildCustomSizeUrlFromPx, so
         * the requested image matches the card's poster size.
         */
        private val posterWidth =
            itemView.resources.getDimensionPixelSize(R.dimen.content_screen_episode_card_poster_width)
        private val posterHeight =
            itemView.resources.getDimensionPixelSize(R.dimen.content_screen_episode_card_poster_height)

        init {
            // On focus the card gets fading_edge_length_default padding on the left and right, and
            // loses it on blur. Top and bottom are always set to 0, so any padding from the layout
            // is overwritten.
            itemView.setOnFocusChangeListener { _, hasFocus ->
                with(binding) {
                    val fadingEdgePx =
                        itemView.context.resources.getDimensionPixelSize(R.dimen.fading_edge_length_default)
                    if (hasFocus) {
                        itemView.setPadding(fadingEdgePx, 0, fadingEdgePx, 0)
                    } else {
                        itemView.setPadding(0, 0, 0, 0)
                    }
                }
            }
        }

        /**
         * Every branch sets the visibility of each element it uses, because a recycled holder
         * keeps whatever the previous item showed.
         */
        override fun bind(item: SeriesDetailsStore.ItemData) {
            val isEstBuySection = item is SeriesDetailsStore.ItemData.EstBuy

            if (isEstBuySection) {
                return  // not possible since it's a different viewholder
            }

            val isEpisode = item is SeriesDetailsStore.ItemData.Episode
            val isKinostory = item is SeriesDetailsStore.ItemData.Kinostory
            val isTrailer = item is SeriesDetailsStore.ItemData.Trailer


            with(binding) {
                when {
                    isEpisode -> {
                        name.text = (item as SeriesDetailsStore.ItemData.Episode).meta.title
                        tags.isVisible = true
                        // With episodeNumber 3 this gives the label string, a space, 3, a bullet
                        // between double spaces, and then the text from makeDurationString.
                        tags.text = buildString {
                            append(
                                "${itemView.resources.getString(R.string.content_screen_episode_tag_label)} ${item.meta.episodeNumber}",
                            )
                            append("  •  ")
                            append(makeDurationString(item.meta.duration))
                        }
                        description.text = item.meta.description
                        // An empty description hides the view, so it takes no space.
                        description.isVisible = item.meta.description.isNotEmpty()
                        freeLabel.isVisible = item.meta.isFree
                        // The bar shows only when progress is above 0, so an unwatched episode
                        // shows none.
                        episodeProgress.isVisible = item.meta.progress > 0
                        episodeProgress.progress = item.meta.progress
                        // A null window hides the label, and any non-null string shows it, even an
                        // empty one.
                        item.meta.availabilityWindow.also { availabilityWindow ->
                            if (availabilityWindow == null) {
                                binding.availabilityWindow.isVisible = false
                            } else {
                                binding.availabilityWindow.isVisible = true
                                binding.availabilityWindow.text = item.meta.availabilityWindow
                            }
                        }
                    }
                    // Kinostory has no episode number. Its name comes from the season label format
                    // filled with seasonNumber, and its tag line is only the uppercased duration.
                    isKinostory -> {
                        item as SeriesDetailsStore.ItemData.Kinostory
                        name.text = itemView.resources.getString(
                            R.string.content_screen_kinostory_season_label,
                            item.meta.seasonNumber,
                        )
                        tags.isVisible = true
                        tags.text = makeDurationString(item.meta.duration).uppercase()
                        description.text = item.meta.description
                        description.isVisible = item.meta.description.isNotEmpty()
                        freeLabel.isVisible = item.meta.isFree
                        episodeProgress.isVisible = item.meta.progress > 0
                        episodeProgress.progress = item.meta.progress

                        item.meta.availabilityWindow.also { availabilityWindow ->
                            if (availabilityWindow == null) {
                                binding.availabilityWindow.isVisible = false
                            } else {
                                binding.availabilityWindow.isVisible = true
                                binding.availabilityWindow.text = item.meta.availabilityWindow
                            }
                        }
                    }
                    // Trailers use only a title and an image. Tags, the free label, progress and
                    // the window are hidden, and progress is reset to 0 to clear state left from a
                    // recycled card.
                    isTrailer -> {
                        name.text = (item as SeriesDetailsStore.ItemData.Trailer).data.title
                        tags.isVisible = false
                        description.text = ""
                        freeLabel.isVisible = false
                        episodeProgress.isVisible = false
                        episodeProgress.progress = 0
                        availabilityWindow.isVisible = false
                    }
                }
            }

            // Picks the image source for each type. Trailer takes data.imageUrl instead of a meta
            // posterUrl.
            val posterUrl = when {
                isEpisode -> (item as SeriesDetailsStore.ItemData.Episode).meta.posterUrl
                isKinostory -> (item as SeriesDetailsStore.ItemData.Kinostory).meta.posterUrl
                isTrailer -> (item as SeriesDetailsStore.ItemData.Trailer).data.imageUrl
                isEstBuySection -> ""
                else -> throw NoWhenBranchMatchedException()
            }

            // Glide ties the request to the poster view, so a load into a recycled holder replaces
            // that view's earlier request.
            Glide.with(binding.poster)
                .load(ImageType.buildCustomSizeUrlFromPx(posterWidth, posterHeight, posterUrl))
                .into(binding.poster)

            // The listener is set again on every bind, so it captures the item now shown, not one
            // from an earlier binding.
            itemView.setOnClickListener {
                // call click listener only pass the data item
                clickListener(item)
            }
        }
    }

    /**
     * Holder for EstBuy items: a button whose text comes from the item, with the same focus
     * padding as the episode cards.
     */
    inner class EstBuyViewHolder(val binding: EstSeasonBuyItemBinding) : ItemViewHolder(binding.rootView) {

        init {
            itemView.setOnFocusChangeListener { _, hasFocus ->
                with(binding) {
                    val fadingEdgePx =
                        itemView.context.resources.getDimensionPixelSize(R.dimen.fading_edge_length_default)
                    if (hasFocus) {
                        itemView.setPadding(fadingEdgePx, 0, fadingEdgePx, 0)
                    } else {
                        itemView.setPadding(0, 0, 0, 0)
                    }
                }
            }
        }

        override fun bind(item: SeriesDetailsStore.ItemData) {
            // Items of any other type leave the view unchanged. getItemViewType routes only EstBuy
            // items to this holder.
            if (item !is SeriesDetailsStore.ItemData.EstBuy) return

            binding.estBuyButton.setText(item.text)

            // The qualified this reaches the adapter's clickListener, because the local val has
            // the same name.
            val clickListener = View.OnClickListener { this@EpisodeItemAdapter.clickListener(item) }
            itemView.setOnClickListener(clickListener)
        }
    }

    /**
     * viewType 0 builds an episode card and any other value builds an EstBuy card. Both roots are
     * made focusable, in touch mode too, so D-pad focus and the focus padding apply.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 0) {
            val binding = EpisodeItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            binding.rootView.isFocusable = true
            binding.rootView.isFocusableInTouchMode = true
            EpisodeViewHolder(binding)
        } else {
            val binding = EstSeasonBuyItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            binding.rootView.isFocusable = true
            binding.rootView.isFocusableInTouchMode = true
            EstBuyViewHolder(binding)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Must agree with onCreateViewHolder: 1 only for EstBuy, 0 for every other item.
        return if (getItem(position) is SeriesDetailsStore.ItemData.EstBuy) 1 else 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ItemViewHolder).apply {
            // Only position 0 points up to nextFocusUpView. Other positions get NO_ID, so default
            // focus search applies. The value is set again on each bind because holders move
            // between positions. If nextFocusUpView is null, the holder keeps its previous value.
            nextFocusUpView?.id?.let {
                val focusId = if (position == 0) it else View.NO_ID
                itemView.nextFocusUpId = focusId
            }
            bind(getItem(position))
        }
    }

    companion object {
        /**
         * Both checks use equals, so an item whose content changes counts as a different item.
         * DiffUtil then removes and inserts it instead of rebinding it in place.
         */
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<SeriesDetailsStore.ItemData>() {
            override fun areItemsTheSame(
                oldItem: SeriesDetailsStore.ItemData,
                newItem: SeriesDetailsStore.ItemData,
            ): Boolean = oldItem == newItem

            override fun areContentsTheSame(
                oldItem: SeriesDetailsStore.ItemData,
                newItem: SeriesDetailsStore.ItemData,
            ): Boolean = oldItem == newItem
        }
    }
}
