package ru.telvolin.feature_purchases.domain

class GetProductsByIdsUseCase {
    /**
     * Lookup input: product ids, plus an optional promocode and promo flag.
     */
    data class Params(
        val productIds: List<String>,
        val promocode: String?,
        val isPromo: Boolean
    )
}
