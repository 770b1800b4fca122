/*
 * Plain State implementation carrying an image URL, title and description.
 */
package ru.telvolin.mtstv.common.reminder.future_reminder

data class IdleState(
    override val url: String,
    override val title: String,
    override val description: String,
) : State
