package ru.telvolin.mtstv.huawei.api.domain.usecase.promo

class GetPromoSubscriptionUseCase() {
    suspend operator fun invoke(params: Params): String? {
        // Any Exception raised inside is swallowed and reported as a null result.
        return try {
            if (params.partnerPromocode == null)
                return null

            return null
        } catch (e: Exception) {
            return null
        }
    }

    data class Params(
        val partnerPromocode: String?,
    )
}
