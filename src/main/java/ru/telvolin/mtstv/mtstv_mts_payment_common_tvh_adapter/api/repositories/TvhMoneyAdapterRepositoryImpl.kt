/*
 * Implements the payment repository over the Retrofit API. createSession builds a session request
 * from product and price data and returns the session id from the response. getWebSSOIdToken
 * returns only the id token from the token response. During session creation, an HTTP 409 becomes
 * a BlockedProductException that carries the product id, and every other failure is rethrown
 * unchanged.
 */
package ru.telvolin.mtstv.mtstv_mts_payment_common_tvh_adapter.api.repositories

import java.net.HttpURLConnection.HTTP_CONFLICT

import retrofit2.HttpException

import ru.telvolin.mtstv.mtstv_mts_payment_common_domain.repositories.TvhMoneyAdapterRepository
import ru.telvolin.mtstv.mtstv_mts_payment_common_tvh_adapter.api.TvhMoneyAdapterApi
import ru.telvolin.mtstv.mtstv_mts_payment_common_tvh_adapter.api.entities.exceptions.BlockedProductException
import ru.telvolin.mtstv.mtstv_mts_payment_common_tvh_adapter.api.entities.requests.CreateSessionRequest

class TvhMoneyAdapterRepositoryImpl(val api: TvhMoneyAdapterApi) : TvhMoneyAdapterRepository {
    override suspend fun createSession(
        price: Int,
        discountPrice: Int?,
        productId: String,
        programId: String,
        promocode: String?,
        support3ds: Boolean,
    ): String = runCatching {
        // productId is sent as billingId and programId as branchId. confirmationType is
        // CONFIRMATION only when support3ds is true, otherwise null.
        api.createSession(
            body = CreateSessionRequest(
                price = price,
                discountPrice = discountPrice,
                billingId = productId,
                branchId = programId,
                promocode = promocode,
                support3ds = support3ds,
                confirmationType = if (support3ds) "CONFIRMATION" else null,
            ),
        ).sessionId
    }
        .recoverCatching { throwable ->
            if (throwable is HttpException) {
                when (throwable.code()) {
                    // Example: a 409 for product "p1" is rethrown as BlockedProductException with
                    // productId "p1" and code 409.
                    HTTP_CONFLICT -> {
                        throw BlockedProductException(
                            productId = productId,
                            code = throwable.code(),
                            message = throwable.message(),
                        )
                    }
                    else -> throw throwable
                }
            } else throw throwable
        }.getOrThrow()

    override suspend fun getWebSSOIdToken(): String = api.getWebssoIdToken().idToken
}
