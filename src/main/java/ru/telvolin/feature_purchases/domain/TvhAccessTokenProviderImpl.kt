package ru.telvolin.feature_purchases.domain

import ru.telvolin.mtstv.huawei.api.data.TvHouseTokenRepo
import ru.telvolin.mtstv.mtstv_mts_payment_common_tvh_adapter.providers.TvhAccessTokenProvider

/** The TV-house session token as the Authorization header of the payment adapter's requests. */
class TvhAccessTokenProviderImpl(
    private val tvHouseTokenRepo: TvHouseTokenRepo
) : TvhAccessTokenProvider {
    override suspend fun getAuthHeaderValue(): String = "Bearer ${tvHouseTokenRepo.token.orEmpty()}"
}
