/*
 * Shows a one-layout list of settings rows: a title, a subtitle and an icon visible only on the
 * selected row, with the focused row highlighted. Text and icon colours come from
 * MovieStoriesSettingViewHolder.
 */
package ru.telvolin.feature_smart_player_impl.feature.main.ui

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import atv.version.mts.R
import ru.telvolin.feature_smart_player_impl.databinding.ItemViewVodSettingsBinding
import ru.telvolin.feature_smart_player_impl.feature.main.view.MovieStoriesSettingViewState

internal class MovieStoriesSettingsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Read on each count and bind call; reassigning it does not notify RecyclerView from this
     * class.
     */
    var currentItems: List<MovieStoriesSettingViewState> = emptyList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return MovieStoriesSettingViewHolder(ItemViewVodSettingsBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun getItemCount(): Int = currentItems.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder creates only this holder type.
        with(holder as MovieStoriesSettingViewHolder) {
            val item = currentItems[position]
            binding.title.setText(item.title)
            binding.subtitle.setText(item.subtitle)
            // Selection controls only the icon's visibility, while focus alone decides the colours
            // below. So a selected but unfocused row shows the icon tinted with the unselected
            // colour.
            binding.icon.isVisible = item.selected

            if (item.focused) {
                binding.title.setTextColor(selectedTextColor)
                binding.subtitle.setTextColor(selectedTextColor)
                binding.icon.setColorFilter(selectedTextColor)
                binding.rootView.setBackgroundColor(resources.getColor(R.color.color_background_selected, null))
            } else {
                binding.title.setTextColor(unselectedTextColor)
                binding.subtitle.setTextColor(unselectedTextColor)
                binding.icon.setColorFilter(unselectedTextColor)
                binding.rootView.setBackgroundColor(Color.TRANSPARENT)
            }
        }
    }
}
