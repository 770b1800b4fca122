package ru.telvolin.music.profile.domain

/** The state of an operator product contract, by the status id the contracts carry. */
enum class ProductStatus(val id: Int) {
    INACTIVE(0),
    ACTIVE(1)
}
