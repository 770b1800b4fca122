/*
 * Screen state in which the activity offers a button to add a reminder.
 */
package ru.telvolin.mtstv.common.reminder.future_reminder

data class PreviewState(
    val about: String,
    override val url: String,
    override val title: String,
    override val description: String
) : State
