/*
 * Feeds a RecyclerView list that mixes channel rows with button rows. getItemViewType picks a view
 * type from the item's class, onCreateViewHolder builds the matching view and onBindViewHolder
 * fills it and wires clicks and focus to the lambdas given to the constructor. The DiffUtil
 * callback decides which rows ListAdapter rebinds after a new list is submitted. isFullMode is
 * used both when channel views are created and when their status icon is chosen.
 */
package ru.telvolin.mtstv.common.media.tv.controls.epg.adapters

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import androidx.core.view.compareForTVRow
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import atv.version.mts.R
import ru.telvolin.mtstv.common.views.EpgButtonView
import ru.telvolin.mtstv.common.views.EpgChannelView
import ru.telvolin.mtstv.core.view_utils.ImageType
import ru.elsavo.common_api.entity.channel.ChannelForUi
import ru.elsavo.common_api.entity.channel.ElementForChannelsListForUi
import ru.elsavo.common_api.entity.channel.EpgButtonForUi
import ru.telvolin.mtstv.core.view_utils.setSaturation
import ru.telvolin.mtstv.common.posters2.utils.dp

/**
 * The two focus listeners are optional; when one is null, focus changes are not reported for that
 * kind of row.
 */
class ChannelsAdapter(
    val isFullMode : Boolean,
    private val channelClickListener: (ChannelForUi) -> Unit,
    private val favouriteButtonClickListener: () -> Unit,
    private val focusedListener: ((ChannelForUi) -> Unit)? = null,
    private val favouriteButtonFocusedListener: ((Boolean) -> Unit)? = null,
) : ListAdapter<ElementForChannelsListForUi, RecyclerView.ViewHolder>(ChannelsAdapterCallback()) {

    /**
     * Each holder keeps a reference to its adapter so the listeners set during binding can reach
     * the adapter's private lambdas.
     */
    class ChannelsHolder(val adapter: ChannelsAdapter, view: EpgChannelView) : RecyclerView.ViewHolder(view)
    class FavouriteButtonHolder(val adapter: ChannelsAdapter, view: View) : RecyclerView.ViewHolder(view)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = getItem(position)) {
            is ChannelForUi -> {
                // If the holder is not of the type matching the item, binding is skipped and the
                // row keeps its old content.
                holder as? ChannelsHolder ?: return
                with(holder.itemView as EpgChannelView) {
                    // Layout params are replaced on every bind, giving each channel row full width
                    // and a fixed 89 dp height.
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        dp(89)
                    )
                    contentModel = item
                    // A passively focused channel gets a flat colour background; any other channel
                    // gets a state-dependent selector drawable.
                    background = if (contentModel.isPassiveFocus) {
                        ColorDrawable(resources.getColor(R.color.background_channel_active_not_focused))
                    } else {
                        resources.getDrawable(R.drawable.mini_epg_channel_background_selector)
                    }
                    // padStart(3) pads the number with leading spaces to width 3, so 7 becomes "
                    // 7"; numbers with three or more digits are left unchanged.
                    binding.tvNumber.text = contentModel.number.toString().padStart(3)
                    // Only the first matching branch sets an icon, in this order: not subscribed,
                    // favourite, blocked, 18+. A favourite channel that is also blocked therefore
                    // shows the favourite icon. When isFullMode is false, the icon is always
                    // hidden.
                    when {
                        !contentModel.isSubscribed && isFullMode -> {
                            binding.ivIcon.isVisible = true
                            binding.ivIcon.setImageResource(R.drawable.ic_not_subscribed)
                        }

                        contentModel.isFavorite && isFullMode -> {
                            binding.ivIcon.isVisible = true
                            binding.ivIcon.setImageResource(R.drawable.is_favorite_channel)
                        }

                        contentModel.isBlocked && isFullMode -> {
                            binding.ivIcon.isVisible = true
                            binding.ivIcon.setImageResource(R.drawable.ic_blocked)
                        }

                        contentModel.ratingName == "18+" && isFullMode -> {
                            binding.ivIcon.isVisible = true
                            binding.ivIcon.setImageResource(R.drawable.ic_adult)
                        }

                        else -> {
                            binding.ivIcon.isVisible = false
                        }
                    }
                    val logoUrl = contentModel.bgIconUrl
                    // Blocked channels get a logo saturation of 0, which makes it greyscale; all
                    // others get full saturation.
                    binding.ivChannelLogo.setSaturation(if (contentModel.isBlocked) 0f else 1f)
                    // The URL is built for the view's logo size. The channel name, two stub
                    // colours and a text size are also passed to setImage, with no callback.
                    binding.ivChannelLogo.setImage(
                        url = ImageType.buildCustomSizeUrlFromPx(logoWidth, logoHeight, logoUrl),
                        text = contentModel.name,
                        color0 = R.color.background_channel_stub_color_0,
                        color1 = R.color.background_channel_stub_color_1,
                        textSize = textStubSize,
                        callback = null
                    )

                    // The channel name always goes into tvChannelNumber. The description shows the
                    // playbill name only when a playbill exists and its name is not empty. In
                    // every other case it is cleared, so a recycled row does not keep another
                    // channel's text.
                    item.playbill?.let {
                        if (it.name.isNotEmpty()) {
                            binding.tvChannelNumber.text = contentModel.name
                            binding.tvChannelDesc.text = it.name
                        } else {
                            binding.tvChannelNumber.text = contentModel.name
                            binding.tvChannelDesc.text = ""
                        }
                    } ?: run {
                        binding.tvChannelNumber.text = contentModel.name
                        binding.tvChannelDesc.text = ""
                    }
                    // Matches the row's look to its current focus, because a recycled view can
                    // already be focused when it is bound.
                    changeRowState(hasFocus())

                    val adapter = holder.adapter
                    // Listeners are set again on every bind so they capture this item rather than
                    // one bound earlier to the same recycled view.
                    setOnClickListener {
                        adapter.channelClickListener(item)
                    }
                    // activated follows focus, but focusedListener is called only when focus is
                    // gained.
                    setOnFocusChangeListener { v, hasFocus ->
                        v.isActivated = hasFocus
                        if (hasFocus) {
                            adapter.focusedListener?.invoke(item)
                        }
                    }
                }
            }
            is EpgButtonForUi -> {
                holder as? FavouriteButtonHolder ?: return
                with(holder.itemView as EpgButtonView) {
                    // item.text is a string resource id, resolved here.
                    binding.tvEpgButton.text = resources.getString(item.text)
                    isVisible = item.visibility
                    binding.tvEpgButton.isSelected = hasFocus()
                    val adapter = holder.adapter
                    setOnClickListener {
                        adapter.favouriteButtonClickListener()
                    }
                    // Unlike the channel rows, this listener reports both gaining and losing
                    // focus.
                    setOnFocusChangeListener { _, hasFocus ->
                        adapter.favouriteButtonFocusedListener?.invoke(hasFocus)
                    }
                }
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        ELEMENT_TYPE_CHANNEL -> {
            ChannelsHolder(this, EpgChannelView(parent.context, isFullMode = isFullMode))
        }
        else -> FavouriteButtonHolder(this, EpgButtonView(parent.context))
    }

    /**
     * Any element that is not a ChannelForUi is given the button view type.
     */
    override fun getItemViewType(position: Int): Int = when (getItem(position)) {
        is ChannelForUi -> ELEMENT_TYPE_CHANNEL
        else -> ELEMENT_TYPE_BUTTON
    }

    class ChannelsAdapterCallback : DiffUtil.ItemCallback<ElementForChannelsListForUi>() {
        override fun areItemsTheSame(oldItem: ElementForChannelsListForUi, newItem: ElementForChannelsListForUi): Boolean {
            return when {
                oldItem is ChannelForUi && newItem is ChannelForUi -> oldItem.id == newItem.id
                // Any two buttons count as the same item, so a change to the button shows as an
                // update of one slot.
                oldItem is EpgButtonForUi && newItem is EpgButtonForUi -> true
                else -> false
            }
        }

        override fun areContentsTheSame(oldItem: ElementForChannelsListForUi, newItem: ElementForChannelsListForUi): Boolean {
            return when {
                // Two channels have the same content when compareForTVRow agrees and their
                // playbill ids match; two null playbills count as equal.
                oldItem is ChannelForUi && newItem is ChannelForUi -> oldItem.compareForTVRow(newItem) && oldItem.playbill?.id == newItem.playbill?.id
                oldItem is EpgButtonForUi && newItem is EpgButtonForUi -> oldItem.text == newItem.text && oldItem.visibility == newItem.visibility
                else -> false
            }
        }
    }

    /**
     * These ids link getItemViewType to onCreateViewHolder; any value other than the channel id
     * creates a button holder.
     */
    companion object {
        private const val ELEMENT_TYPE_CHANNEL = 0
        private const val ELEMENT_TYPE_BUTTON = 1
    }
}
