/*
 * Adapts the TV-house network client to VpsTokenRepo, so billing code can get VPS access and
 * payment tokens; both calls return the client's Single unchanged.
 */
package ru.elsavo.huawei_api.data.repo

import io.reactivex.Single
import ru.telvolin.mtstv.vpsbilling.domain.VpsTokenRepo
import ru.telvolin.mtstv.vpsbilling.network.models.PaymentDetails
import ru.elsavo.huawei_api.data.api.TvHouseNetworkClient
import ru.elsavo.huawei_api.data.api.entity.vps.GetPaymentTokenRequest

class TvhPaymentTokenRepo(val api: TvHouseNetworkClient) : VpsTokenRepo {

    override fun getAccessToken(): Single<String> = api.getVpsAccessToken()

    /**
     * The request's arguments come from the details in this order: product, program, price, client
     * terminal, promo code.
     */
    override fun getPaymentToken(paymentDetails: PaymentDetails): Single<String> = api.getVpsPaymentToken(
        GetPaymentTokenRequest(
            paymentDetails.productId,
            paymentDetails.programId,
            paymentDetails.price,
            paymentDetails.clientTerminalId,
            paymentDetails.promoCode,
        )
    )
}
