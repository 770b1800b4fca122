package ru.telvolin.mtstv.huawei.api.domain.exceptions

/** The promo code was refused; [msg] is the backend's reason when it gave one. */
class IncorrectPromoException(val msg: String? = null) : Exception(msg)

/** The promo code is valid, but no product on offer matches it. */
class NoMatchingPromoProductsException : Exception()
