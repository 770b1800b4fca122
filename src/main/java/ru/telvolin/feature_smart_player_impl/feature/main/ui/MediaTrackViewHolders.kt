package ru.telvolin.feature_smart_player_impl.feature.main.ui

import androidx.recyclerview.widget.RecyclerView
import ru.telvolin.mtstv.common.databinding.TrackLanguageItemViewBinding
import ru.telvolin.mtstv.common.databinding.TrackLanguageWithSubtitleItemViewBinding

/** A one-line track row (language and the check mark). */
internal class MediaTrackViewHolder(val binding: TrackLanguageItemViewBinding) :
    RecyclerView.ViewHolder(binding.root)

/** A two-line track row: language, its subtitle line and the check mark. */
internal class MediaTrackWithSubtitleViewHolder(val binding: TrackLanguageWithSubtitleItemViewBinding) :
    RecyclerView.ViewHolder(binding.root)
