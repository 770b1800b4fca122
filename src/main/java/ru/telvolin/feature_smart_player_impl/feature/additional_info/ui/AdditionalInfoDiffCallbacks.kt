package ru.telvolin.feature_smart_player_impl.feature.additional_info.ui

import androidx.recyclerview.widget.DiffUtil
import ru.telvolin.feature_smart_player_impl.feature.additional_info.actor_frames.store.VodStateful
import ru.telvolin.feature_smart_player_impl.feature.additional_info.actor_frames.view.ActorForUi

/** Actors are the same item when their ids match; a changed selection rebinds the card. */
internal class ActorFrameDiffCallback : DiffUtil.ItemCallback<ActorForUi>() {
    override fun areItemsTheSame(oldItem: ActorForUi, newItem: ActorForUi) = oldItem.id == newItem.id
    override fun areContentsTheSame(oldItem: ActorForUi, newItem: ActorForUi) = oldItem == newItem
}

/** Titles are the same item when their ids match; selection and favourite mark are contents. */
internal class VodStatefulDiffCallback : DiffUtil.ItemCallback<VodStateful>() {
    override fun areItemsTheSame(oldItem: VodStateful, newItem: VodStateful) = oldItem.vodData.id == newItem.vodData.id
    override fun areContentsTheSame(oldItem: VodStateful, newItem: VodStateful) = oldItem == newItem
}
