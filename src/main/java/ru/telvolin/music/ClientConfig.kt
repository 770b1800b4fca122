/*
 * Immutable value holding a client secret plus public and proxy domains.
 */
package ru.telvolin.music

data class ClientConfig(
    val clientSecret: String,
    val publicDomain: String,
    val proxyDomain: String
)
