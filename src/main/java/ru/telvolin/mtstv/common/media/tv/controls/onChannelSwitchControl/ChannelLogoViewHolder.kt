/*
 * Holds the views of one channel-logo row, found once when the holder is created, and a fixed
 * text-stub size of 19 that is passed on each bind.
 */
package ru.telvolin.mtstv.common.media.tv.controls.onChannelSwitchControl

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import atv.version.mts.R
import ru.telvolin.mtstv.common.view.TextStubChannelImageView

class ChannelLogoViewHolder(containerView: View) : RecyclerView.ViewHolder(containerView) {
    val textStubSize: Int = 19

    val channelLogo: TextStubChannelImageView = containerView.findViewById(R.id.channelLogo)
    val channelNumber: TextView = containerView.findViewById(R.id.channelNumber)
}
