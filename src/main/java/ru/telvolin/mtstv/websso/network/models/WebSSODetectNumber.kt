package ru.telvolin.mtstv.websso.network.models

/** The id of a phone-number detection; sent back as a bearer token to start the chain. */
data class WebSSODetectNumber(
    val uuid: String
)
