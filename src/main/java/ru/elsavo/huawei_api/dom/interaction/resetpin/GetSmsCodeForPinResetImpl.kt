/*
 * Requests an SMS code for PIN reset to the stored phone number and reports success as a Boolean.
 */
package ru.elsavo.huawei_api.dom.interaction.resetpin

import ru.telvolin.mtstv.huawei.api.data.TvHouseAuthRepo
import ru.telvolin.mtstv.huawei.api.domain.usecase.resetpin.GetSmsCodeForPinReset

class GetSmsCodeForPinResetImpl(val authRepo: TvHouseAuthRepo) : GetSmsCodeForPinReset() {
    override suspend fun run(param: Unit): Boolean {
        val phone = authRepo.getPhone()
        val result = authRepo.sendSmsCodeForPinReset(phone)
        // A missing body, or a sended flag that is false or null, gives false.
        if (result.body()?.sended != true) {
            return false
        }
        return true
    }
}
