package ru.telvolin.mtstv.huawei.api.domain.usecase

import io.reactivex.Completable
import ru.telvolin.mtstv.huawei.api.data.entity.StbRegisterCodes

/** Satellite (DVB-S) set-top box registration of the account (DvbsRegisterViewModel holds it). */
interface DvbSRegisterUseCase {
    /** Registers the box with the SMS code sent to the phone (no activation code for DVB-S). */
    operator fun invoke(codes: StbRegisterCodes): Completable
}
