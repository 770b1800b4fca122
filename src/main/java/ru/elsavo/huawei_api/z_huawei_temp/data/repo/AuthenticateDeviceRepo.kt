package ru.elsavo.huawei_api.z_huawei_temp.data.repo

import io.reactivex.Single
import ru.telvolin.mtstv.huawei.api.data.entity.auth.AuthenticateDevice

/** The device description sent with the Huawei authentication; each app flavour builds its own. */
interface AuthenticateDeviceRepo {
    /** A description built at call time. */
    fun getAuthenticateDevice(): Single<AuthenticateDevice>

    /** The description built when the repo was created. */
    fun getUnsafeDeviceType(): AuthenticateDevice
}
