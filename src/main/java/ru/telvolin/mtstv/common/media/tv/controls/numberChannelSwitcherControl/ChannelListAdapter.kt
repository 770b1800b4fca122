/*
 * Lists channels for switching by number. Each row shows a three-character number column, a logo,
 * the channel name and a background. The number column is built from the channel's number and the
 * digits typed so far in enteredNumber. Stub entries get a transparent background. Focus and
 * clicks are passed to the caller's listeners.
 */
package ru.telvolin.mtstv.common.media.tv.controls.numberChannelSwitcherControl

import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import ru.telvolin.mtstv.common.posters2.utils.with
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import atv.version.mts.R
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import ru.telvolin.mtstv.common.databinding.ItemChannelNumberSwitcherBinding
import ru.elsavo.common_api.entity.channel.ChannelForUi
import ru.elsavo.common_api.entity.channel.ChannelForUiStub

class ChannelListAdapter(
    private val clickListener: (ChannelForUi) -> Unit,
    private val elementFocusedListener: (ChannelForUi) -> Unit,
) : ListAdapter<ChannelForUi, ChannelListAdapter.ChannelViewHolder>(DIFF_CALLBACK) {

    companion object {
        /**
         * Rows are identified by channel number, so two entries with the same number count as the
         * same item.
         */
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<ChannelForUi>() {
            override fun areItemsTheSame(oldItem: ChannelForUi, newItem: ChannelForUi): Boolean =
                oldItem.number == newItem.number

            override fun areContentsTheSame(oldItem: ChannelForUi, newItem: ChannelForUi): Boolean =
                oldItem == newItem
        }
    }

    /**
     * Read only during binding, so changing it does not by itself redraw rows that are already
     * bound.
     */
    var enteredNumber = ""

    inner class ChannelViewHolder(
        view: View,
        val clickListener: (ChannelForUi) -> Unit,
    ) : RecyclerView.ViewHolder(view) {

        val binding = ItemChannelNumberSwitcherBinding.bind(view)
    }

    override fun onBindViewHolder(holder: ChannelViewHolder, position: Int) {
        val channel = getItem(position)
        // A purely numeric value is passed to the image loader as an Int instead of a String.
        val img = channel.bwIconUrl.toIntOrNull() ?: channel.bwIconUrl

        val channelNumber = channel.number

        // A number of -1 shows the typed digits; otherwise the real number keeps the typed leading
        // zeros. Channel 5 with "005" typed gives "005". Channel 12 with "1" typed gives "12". A
        // -1 entry with "7" typed gives "7", and with three digits typed gives "___".
        val number = if (channelNumber != -1) {
            when {
                // "00" must be checked before "0", because any text starting with "00" also starts
                // with "0".
                enteredNumber.startsWith("00") -> "00$channelNumber"
                enteredNumber.startsWith("0") -> "0$channelNumber"
                else -> channelNumber.toString()
            }
        } else {
            if (enteredNumber.length == 3) "___"
            else enteredNumber
        }

        // padEnd only lengthens the text, so "12" becomes "12_" while four-digit text such as
        // "1234" stays as it is.
        val filledNumber = number.padEnd(3, '_')

        holder.binding.apply {

            llChannelSwitcherRoot.background = if (channel is ChannelForUiStub) {
                ColorDrawable(ResourcesCompat.getColor(holder.binding.root.resources, R.color.transparent, null))
            } else {
                ContextCompat.getDrawable(holder.binding.root.context, R.drawable.channel_number_switcher_background_selector)
            }

            channelLogo.with()
                .load(img)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.IMMEDIATE)
                .into(channelLogo)

            this.channelNumber.text = filledNumber
            channelName.text = channel.name
        }

        // Each bind replaces the row's listener, so the callback always refers to the channel
        // bound last.
        holder.binding.root.setOnFocusChangeListener { _, hasFocus ->
            // The row's background and texts follow its focus through their selected state.
            holder.binding.llChannelSwitcherRoot.isSelected = hasFocus
            holder.binding.channelNumber.isSelected = hasFocus
            holder.binding.channelName.isSelected = hasFocus
            if (hasFocus) elementFocusedListener(channel)
        }
        // Calls the listener stored in the holder, which onCreateViewHolder sets to the adapter's
        // clickListener.
        holder.binding.root.setOnClickListener { holder.clickListener(channel) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChannelViewHolder {
        return ChannelViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_channel_number_switcher, parent, false),
            clickListener
        )
    }
}
