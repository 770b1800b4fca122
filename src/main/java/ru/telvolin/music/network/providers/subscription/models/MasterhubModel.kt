package ru.telvolin.music.network.providers.subscription.models

/** What the operator's subscription hub knows of the account: its active subscriptions. */
data class MasterhubModel(
    val activeSubscriptions: List<String> = emptyList()
)
