/*
 * Holds a program's texts, URL, start time, and channel and content identifiers.
 */
package ru.telvolin.mtstv.common.reminder.future_reminder

data class ProgramInfo(
    val title: String,
    val description: String,
    val about: String,
    val url: String,
    val programStartTime: Long,
    val channelId: String,
    val contentId: String
)
