package ru.telvolin.mgw_content_api.models

/**
 * A person of the cast or crew of a title; hid opens the person's card.
 */
data class ContentPerson(
    val hid: String,
    val name: String,
    val avatarUrl: String,
    val role: Type,
) {
    enum class Type { Actor, Director, Unknown }
}
