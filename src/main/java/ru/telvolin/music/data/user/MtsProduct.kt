package ru.telvolin.music.data.user

/** An operator music product, known by the unit id its contracts are bound to. */
data class MtsProduct(val unitID: Int)
