/*
 * Immutable value holding an error's code, message, domain, server address and URI as strings.
 */
package ru.drateza.drateza_player.analytics.statistics.events.entity

data class CoreErrorData(
    val errorCode: String,
    val errorMessage: String,
    val serverAddress: String,
    val errorDomain: String,
    val uri: String
)
