/*
 * Fetches the phone number tied to the stored account number and saves it locally.
 */
package ru.elsavo.huawei_api.dom.interaction.dvb_register

import io.reactivex.Single
import ru.telvolin.mtstv.huawei.api.data.TvHouseAuthRepo
import ru.telvolin.mtstv.huawei.api.domain.usecase.DvbSubscriberPhoneUseCase
import ru.elsavo.huawei_api.dom.repository.TvHouseDvbAuthRepo

internal class DvbSubscriberPhoneUseCaseImpl(
    private val authRepo: TvHouseAuthRepo,
    private val stbRepo: TvHouseDvbAuthRepo
) : DvbSubscriberPhoneUseCase() {

    override fun buildUseCaseObservable(void: Void?): Single<String> {
        // The account number is read when the Single is built, not on subscription, and the save
        // runs only after the phone has been delivered downstream.
        return stbRepo.getPhoneForAccount(
            authRepo.getAccountNumber()
        ).doAfterSuccess { phone ->
            authRepo.savePhoneNumber(phone)
        }
    }
}
