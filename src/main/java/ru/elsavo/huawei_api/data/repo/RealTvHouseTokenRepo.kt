package ru.elsavo.huawei_api.data.repo

import ru.telvolin.mtstv.huawei.api.data.TvHouseTokenRepo
import ru.elsavo.huawei_api.data.storage.tvhouse.TvHouseAuthLocalStorage

/** TVH session credentials kept in the TVH preferences. */
class RealTvHouseTokenRepo(
    private val storage: TvHouseAuthLocalStorage,
) : TvHouseTokenRepo {

    override fun getToken(): String = storage.getToken()

    override fun getRefreshToken(): String = storage.getRefreshToken()

    override fun saveToken(token: String) = storage.saveToken(token)

    override fun saveRefreshToken(refreshToken: String) = storage.saveRefreshToken(refreshToken)

    override fun saveUsername(username: String) = storage.saveUsername(username)

    override fun savePassword(password: String) = storage.savePassword(password)

    /** Whether a set-top box was registered and the backend has not been told yet. */
    override fun isStbDeviceAdded(): Boolean = storage.getStbNotifyFlag()

    override fun resetStbDeviceAdded() = storage.saveStbNotifyFlag(false)
}
