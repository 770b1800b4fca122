package ru.elsavo.huawei_api.dom.interaction.dvb_register

import io.reactivex.Completable
import ru.elsavo.common_api.dom.BaseUseCase
import ru.elsavo.huawei_api.data.api.entity.auth.DvbAuthenticateRequest
import ru.elsavo.huawei_api.dom.repository.TvHouseDvbAuthRepo
import ru.telvolin.mtstv.huawei.api.data.TvHouseAuthRepo
import ru.telvolin.mtstv.huawei.api.data.TvHouseTokenRepo

/**
 * DVB login: the SMS code sent for the account number [authParameter] is exchanged for an access
 * token, which is stored with the code.
 */
class DvbAuthUseCaseImpl(
    val dvbAuthRepo: TvHouseDvbAuthRepo,
    val localAuthRepo: TvHouseAuthRepo,
    val tokenLocalRepo: TvHouseTokenRepo,
) : BaseUseCase() {

    /** The account number the code was requested for; set once the code is sent. */
    var authParameter: String? = null

    operator fun invoke(code: String): Completable =
        dvbAuthRepo.dvbAuthenticate(DvbAuthenticateRequest(accountNumber = authParameter.orEmpty(), code = code, deviceId = null))
            .doOnSuccess { result ->
                tokenLocalRepo.saveToken(result.accessToken)
                localAuthRepo.saveConfirmationCode(code)
            }
            .ignoreElement()
            .compose(applySchedulersIoToMainForCompletable())
}
