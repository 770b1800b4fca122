/*
 * Groups three timeouts in milliseconds; as a data class, two instances are equal when all three
 * values match.
 */
package ru.telvolin.mtstv.core.networking.api.clients.providers.models

data class ClientTimouts(
    val connectTimeoutMillis: Long,
    val requestTimeoutMillis: Long,
    val socketTimeoutMillis: Long,
)
