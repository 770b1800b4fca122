/*
 * Declares the Rx calls for DVB sign-in by account, the SMS code request and cable registration;
 * the transport is left to implementations.
 */
package ru.elsavo.huawei_api.dom.repository

import io.reactivex.Completable
import io.reactivex.Single
import ru.telvolin.mtstv.huawei.api.data.entity.auth.DvbAuthenticateResponse
import ru.elsavo.huawei_api.data.api.entity.auth.DvbAuthenticateRequest
import ru.elsavo.huawei_api.data.api.entity.dvb.DvbCRegisterRequest
import ru.elsavo.huawei_api.data.api.entity.dvb.DvbRegisterResponse

/** Sign-in of DVB (cable/satellite) subscribers by contract number and SMS code. */
interface TvHouseDvbAuthRepo {
    fun getPhoneForAccount(accountNumber: String): Single<String>

    fun getSmsCode(account: String): Completable

    fun dvbAuthenticate(request: DvbAuthenticateRequest): Single<DvbAuthenticateResponse>

    /**
     * Takes the cable (DVB-C) registration data and emits the server's registration response.
     */
    fun register(registrationData: DvbCRegisterRequest): Single<DvbRegisterResponse>
}
