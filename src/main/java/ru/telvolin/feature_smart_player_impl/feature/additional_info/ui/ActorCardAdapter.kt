/*
 * Shows actors as cards with a name and a round avatar, and reports each bound card to a
 * visibility tracker. ListAdapter diffs submitted lists with ActorFrameDiffCallback. Binding reads
 * currentList, sets the selected state and avatar scale, then registers the item view with the
 * tracker. Detaching a view unregisters it, so a card leaving the window stops being tracked.
 */
package ru.telvolin.feature_smart_player_impl.feature.additional_info.ui

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import atv.version.mts.R

import ru.telvolin.feature_smart_player_impl.databinding.ItemActorCardBinding
import ru.telvolin.feature_smart_player_impl.feature.additional_info.actor_frames.view.ActorForUi
import ru.telvolin.mtstv.common.ui.CardTrackingInfo
import ru.telvolin.mtstv.common.utils.UiUtils
import ru.telvolin.mtstv.core.view_utils.VisibilityTracker
import ru.elsavo.common_api.entity.CardType

internal class ActorCardAdapter(
    private val visibilityTracker: VisibilityTracker
) : ListAdapter<ActorForUi, ActorCardAdapter.ActorItemViewHolder>(ActorFrameDiffCallback()) {
    override fun onBindViewHolder(holder: ActorItemViewHolder, position: Int) {
        val actorForUi = currentList[position]
        // Both branches are needed because holders are recycled, and a true left over from an
        // earlier item would otherwise remain.
        if (actorForUi.isSelected) {
            holder.itemView.isSelected = true
        } else {
            holder.itemView.isSelected = false
        }

        with(holder.viewBinding) {
            actorNameText.text = actorForUi.name

            // Every avatar is loaded at the selected diameter. A selected avatar is then scaled to
            // 1.086, so a 100 px avatar draws about 109 px wide without changing the layout size.
            UiUtils.loadRoundImage(
                holder.itemView.context,
                actorForUi.imageUrl,
                actorAvatar,
                R.dimen.actor_avatar_diameter_selected,
                R.drawable.select_avatar_stub,
            )
            (if (actorForUi.isSelected) 1.086f else 1f).let { actorAvatar.scaleX = it; actorAvatar.scaleY = it }
        }
        // Runs on every bind, including rebinds of the same view; shelf id and name are left empty
        // for actor cards.
        visibilityTracker.addView(
            holder.itemView, CardTrackingInfo(
                cardId = actorForUi.id,
                cardGlobalId = actorForUi.gid,
                cardName = actorForUi.name,
                shelfId = "",
                shelfName = "",
                cardType = CardType.PERSON_FACE
            )
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActorItemViewHolder {
        val binding =
            ItemActorCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ActorItemViewHolder(binding)
    }

    override fun onViewDetachedFromWindow(holder: ActorItemViewHolder) {
        visibilityTracker.removeView(holder.itemView)
    }

    inner class ActorItemViewHolder(
        val viewBinding: ItemActorCardBinding
    ) : RecyclerView.ViewHolder(viewBinding.rootView)
}
