/*
 * Implements the DVB authentication repository by passing each call to the network client and
 * returning the client's Single or Completable as is. The phone lookup is the one exception: it
 * maps the account response down to the customer's msisdn.
 */
package ru.elsavo.huawei_api.data.repo.dvb

import io.reactivex.Completable
import io.reactivex.Single
import ru.telvolin.mtstv.huawei.api.data.entity.auth.DvbAuthenticateResponse
import ru.elsavo.huawei_api.data.api.TvHouseNetworkClient
import ru.elsavo.huawei_api.data.api.entity.auth.DvbAuthenticateRequest
import ru.elsavo.huawei_api.data.api.entity.dvb.DvbCRegisterRequest
import ru.elsavo.huawei_api.data.api.entity.dvb.DvbRegisterResponse
import ru.elsavo.huawei_api.dom.repository.TvHouseDvbAuthRepo

class RealDvbAuthRepo(private val api: TvHouseNetworkClient) : TvHouseDvbAuthRepo {

    override fun getPhoneForAccount(accountNumber: String): Single<String> {
        // Keeps only the customer's msisdn from the response and drops all other fields.
        return api.getPhonesForAccount(accountNumber).map { it.customer.msisdn }
    }

    override fun register(registrationData: DvbCRegisterRequest): Single<DvbRegisterResponse> {
        return api.registerDvbC(registrationData)
    }

    override fun getSmsCode(account: String): Completable {
        // Completes without a value, and any error from the client reaches the subscriber
        // unchanged.
        return api.getDvbSmsCode(account)
    }

    override fun dvbAuthenticate(request: DvbAuthenticateRequest): Single<DvbAuthenticateResponse> {
        return api.dvbAuthenticate(request)
    }
}
