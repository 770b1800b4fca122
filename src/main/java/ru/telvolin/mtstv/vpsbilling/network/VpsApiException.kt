package ru.telvolin.mtstv.vpsbilling.network

/** An error answer of the card payments backend: its numeric [errorCode] and text. */
class VpsApiException(
    val errorCode: Int,
    val errorMessage: String,
) : RuntimeException(errorMessage)
