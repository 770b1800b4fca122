/*
 * Connects one score row's focus and click events back to its adapter. Gaining focus selects the
 * title and recolours the chevrons from the row's position, and clicking reports the row's 1-based
 * score.
 */
package ru.telvolin.feature_content_screen_impl.features.rating

import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.RecyclerView

import ru.telvolin.feature_content_screen_impl.databinding.ContentScreenUserScoreItemBinding

class UserRatingViewImplScoresAdapterViewHolder(
    adapter: UserRatingViewImplScoresAdapter,
    val binding: ContentScreenUserScoreItemBinding,
) : RecyclerView.ViewHolder(binding.root) {

    val scoresAdapter = adapter

    init {
        binding.root.setOnFocusChangeListener { _, hasFocus ->
            binding.scoreTitle.isSelected = hasFocus
            // A chevron turns grey while the focused score sits at its end of the list
            if (hasFocus) {
                ImageViewCompat.setImageTintList(
                    adapter.leftChevron,
                    if (bindingAdapterPosition == 0) adapter.disabledTint else adapter.enabledTint
                )
                ImageViewCompat.setImageTintList(
                    adapter.rightChevron,
                    if (bindingAdapterPosition == adapter.itemCount - 1) adapter.disabledTint else adapter.enabledTint
                )
            }
        }

        binding.root.setOnClickListener {
            // Adds one to the position, so the third row (position 2) reports score 3.
            adapter.onClickListener.invoke(bindingAdapterPosition + 1)
        }
    }
}
