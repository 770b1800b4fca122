/*
 * Shows a RecyclerView row for each channel, with its number padded to three characters and a logo
 * loaded from item.bwIconUrl. Lists are submitted through ListAdapter, which uses DIFF_CALLBACK to
 * find which rows were moved or changed, so only those rows are bound again. Each bind builds the
 * image URL from the logo view's current pixel size.
 */
package ru.telvolin.mtstv.common.media.tv.controls.onChannelSwitchControl

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import atv.version.mts.R
import ru.telvolin.mtstv.core.view_utils.ImageType
import ru.telvolin.mtstv.core.view_utils.clearGlide
import ru.elsavo.common_api.entity.channel.ChannelForUi

class ChannelLogoListAdapter :
    ListAdapter<ChannelForUi, ChannelLogoViewHolder>(DIFF_CALLBACK) {

    /**
     * The holder may be reused from another channel, so the logo is cleared before the new number
     * and image are set.
     */
    override fun onBindViewHolder(holder: ChannelLogoViewHolder, position: Int) {
        val item = getItem(position)
        holder.channelLogo.clearGlide()
        // padStart adds spaces on the left and never cuts text, so 7 becomes "  7", 42 becomes "
        // 42" and 1234 stays "1234".
        holder.channelNumber.text = StringBuilder(item.number.toString()).padStart(3).toString()
        // Width and height are the view's laid-out pixel size, and both are 0 if the row has not
        // been laid out yet.
        val url = ImageType.buildCustomSizeUrlFromPx(
            holder.channelLogo.width,
            holder.channelLogo.height,
            item.bwIconUrl,
        )
        holder.channelLogo.setImage(
            url,
            item.name,
            R.color.transparent,
            R.color.transparent,
            holder.textStubSize,
            null,
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChannelLogoViewHolder {
        return ChannelLogoViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_channel_logo_switcher, parent, false)
        )
    }

    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<ChannelForUi>() {
            // Rows are matched by id alone, so a channel whose number or icon changes keeps its
            // row and is bound again.
            override fun areItemsTheSame(oldItem: ChannelForUi, newItem: ChannelForUi): Boolean =
                oldItem.id == newItem.id

            // The programme on air, number, name and icon are compared, so a change to any of them
            // under the same id rebinds the row.
            override fun areContentsTheSame(oldItem: ChannelForUi, newItem: ChannelForUi): Boolean =
                oldItem.playbill == newItem.playbill &&
                    oldItem.number == newItem.number &&
                    oldItem.name == newItem.name &&
                    oldItem.bwIconUrl == newItem.bwIconUrl
        }
    }
}
