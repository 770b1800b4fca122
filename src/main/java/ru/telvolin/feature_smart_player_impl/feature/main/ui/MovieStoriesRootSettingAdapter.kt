/*
 * Shows a one-layout list of settings rows, each with a title, a subtitle and an optional bulb
 * marker, and highlights the focused row. Rows are bound from currentItems, using text colours
 * already resolved by MovieStoriesRootSettingViewHolder.
 */
package ru.telvolin.feature_smart_player_impl.feature.main.ui

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import atv.version.mts.R
import ru.telvolin.feature_smart_player_impl.databinding.ItemViewVodSettingsRootBinding
import ru.telvolin.feature_smart_player_impl.feature.main.view.MovieStoriesRootSettingViewState

internal class MovieStoriesRootSettingAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Read on each count and bind call; reassigning it does not notify RecyclerView from this
     * class.
     */
    var currentItems: List<MovieStoriesRootSettingViewState> = emptyList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return MovieStoriesRootSettingViewHolder(
            ItemViewVodSettingsRootBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int = currentItems.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates this holder type.
        with(holder as MovieStoriesRootSettingViewHolder) {
            val item = currentItems[position]
            binding.title.setText(item.title)
            binding.subtitle.setText(item.subtitle)
            binding.bulb.isVisible = item.bulbVisible

            // Both branches set the text colours and the background, so a reused holder loses the
            // previous row's highlight. The selected background colour is looked up on every bind,
            // unlike the text colours.
            if (item.focused) {
                binding.title.setTextColor(selectedTextColor)
                binding.subtitle.setTextColor(selectedTextColor)
                binding.rootView.setBackgroundColor(resources.getColor(R.color.color_background_selected, null))
            } else {
                binding.title.setTextColor(unselectedTextColor)
                binding.subtitle.setTextColor(unselectedTextColor)
                binding.rootView.setBackgroundColor(Color.TRANSPARENT)
            }
        }
    }
}
