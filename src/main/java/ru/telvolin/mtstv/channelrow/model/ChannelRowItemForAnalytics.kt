/*
 * Plain record of a card's identity and shelf position; @Keep keeps its names through code
 * shrinking.
 */
package ru.telvolin.mtstv.channelrow.model

import androidx.annotation.Keep

@Keep
data class ChannelRowItemForAnalytics(
    val hid: String,
    val gid: String,
    val title: String,
    val cardIndex: Int, 
    val shelfId: String, 
    val shelfName: String
)
