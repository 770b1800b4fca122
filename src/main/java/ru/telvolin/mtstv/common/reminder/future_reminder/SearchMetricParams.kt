/*
 * Search query, channel name and channel id, passed with the content id to the view model.
 */
package ru.telvolin.mtstv.common.reminder.future_reminder

data class SearchMetricParams(
    val searchQuery: String,
    val channelName: String,
    val channelGid: String
)
