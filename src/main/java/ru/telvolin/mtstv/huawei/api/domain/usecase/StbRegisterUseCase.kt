package ru.telvolin.mtstv.huawei.api.domain.usecase

import io.reactivex.Completable
import ru.telvolin.mtstv.huawei.api.data.entity.StbRegisterCodes

/** IPTV set-top box registration of the account (IptvRegisterViewModel holds it). */
interface StbRegisterUseCase {
    /** Registers the box with the SMS code sent to the phone and the contract's activation code. */
    operator fun invoke(codes: StbRegisterCodes): Completable
}
