package ru.telvolin.mtstv.mtsmoney.interaction.qr

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.rx2.await
import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider
import ru.telvolin.mtstv.common.abtests.ConfigParameterProviderImpl
import ru.telvolin.mtstv.mtsmoney.WebSsoTvhTokensRepo
import ru.telvolin.mtstv.mtstv_mts_payment_common_domain.repositories.TvhMoneyAdapterRepository
import ru.telvolin.mtstv.mtstv_mts_payment_common_tvh_adapter.api.repositories.seamless_transition.SeamlessTransitionRepository

/**
 * The link of the QR code for paying with a new card on the phone: the payments page of a session
 * opened for the product, signed in through a seamless transition when one can be made.
 */
class GetAddCardLink(
    val tvhMoneyAdapterRepository: TvhMoneyAdapterRepository,
    val seamlessTransitionRepository: SeamlessTransitionRepository,
    val tvhTokensRepo: WebSsoTvhTokensRepo,
    val configParameterProvider: ConfigParameterProvider,
) {
    /** Prices in kopeikas. */
    data class Params(
        val productId: String,
        val programId: String?,
        val price: Int,
        val discountPrice: Int?,
        val promocode: String?,
        val loyalty: Int?,
        val useCashback: Boolean,
    )

    suspend operator fun invoke(params: Params): String = coroutineScope { buildAddCardLink(this@GetAddCardLink, params) }

    /** The payments page of a new session; its own query separators are encoded ("%26"). */
    suspend fun redirectUri(params: Params): String {
        val sessionId = tvhMoneyAdapterRepository.createSession(
            price = params.price,
            discountPrice = params.discountPrice,
            productId = params.productId,
            programId = params.programId.orEmpty(),
            promocode = params.promocode,
            support3ds = true,
        )
        val loyalty = params.loyalty?.takeIf { params.useCashback }?.let { "%26loyalty=$it" }.orEmpty()
        return "${config("moneta_qrcard_url", DEFAULT_ADD_CARD_URL)}?session_id=$sessionId$loyalty"
    }

    fun fallbackUri(): String = config("moneta_qrcard_fallback_url", DEFAULT_FALLBACK_URL)

    suspend fun accessToken(): String = tvhTokensRepo.getWebSSOAccessToken().await()

    private fun config(key: String, default: String) =
        (configParameterProvider as ConfigParameterProviderImpl).getConfigParameter(key, default)

    private companion object {
        const val DEFAULT_ADD_CARD_URL = "https://payments.example/add-card"
        const val DEFAULT_FALLBACK_URL = "https://payments.example"
    }
}
