/*
 * Holds the binding of a settings row and resolves its selected and unselected text colours once
 * at creation, from the item view's context, so binds reuse them.
 */
package ru.telvolin.feature_smart_player_impl.feature.main.ui

import android.content.res.Resources
import androidx.recyclerview.widget.RecyclerView
import atv.version.mts.R
import ru.telvolin.feature_smart_player_impl.databinding.ItemViewVodSettingsBinding

internal class MovieStoriesSettingViewHolder(val binding: ItemViewVodSettingsBinding) :
    RecyclerView.ViewHolder(binding.rootView) {

    val resources: Resources = itemView.context.resources
    val selectedTextColor: Int = resources.getColor(R.color.selected_text, null)
    val unselectedTextColor: Int = resources.getColor(R.color.not_selected_text, null)
}
