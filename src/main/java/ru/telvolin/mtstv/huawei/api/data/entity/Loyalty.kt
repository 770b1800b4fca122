package ru.telvolin.mtstv.huawei.api.data.entity

/** The subscriber's cashback programme: [value] is the cashback at hand, [ratio] the share of a price it may cover. */
data class Loyalty(
    val title: String?,
    val isUserRegistered: Boolean,
    val value: Double,
    val ratio: Double,
)
