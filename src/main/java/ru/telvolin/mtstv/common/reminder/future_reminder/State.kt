package ru.telvolin.mtstv.common.reminder.future_reminder

/**
 * A title, description and URL for a reminder state (the Kotlin form of State.java, which stays out
 * of the build: Kotlin states override these as properties).
 */
interface State {
    val url: String
    val title: String
    val description: String
}
