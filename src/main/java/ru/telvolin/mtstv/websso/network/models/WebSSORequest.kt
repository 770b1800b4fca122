package ru.telvolin.mtstv.websso.network.models

data class WebSSORequest(
    val authId: String,
    val stage: String,
    val infoText: List<String>,
    val callbacks: List<Callback>
)
