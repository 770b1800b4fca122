/*
 * Splits the account between two sources. Getters and savers go straight to
 * TvHouseAuthLocalStorage on every call, with nothing cached here, and remote calls are forwarded
 * to TvHouseNetworkClient. Only refreshTokens uses both: it reads the refresh token from storage,
 * calls the backend and writes the new pair back.
 */
package ru.elsavo.huawei_api.data.repo

import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.Response
import ru.telvolin.mtstv.huawei.api.data.TvHouseAuthRepo
import ru.telvolin.mtstv.huawei.api.data.entity.AccountResponse
import ru.telvolin.mtstv.huawei.api.data.entity.AllowAdvertisingRequest
import ru.telvolin.mtstv.huawei.api.data.entity.ResetPinResponse
import ru.telvolin.mtstv.huawei.api.data.entity.stb.UserAgreement
import ru.elsavo.huawei_api.data.api.TvHouseNetworkClient
import ru.elsavo.huawei_api.data.api.entity.stb.DmsTokenResponse
import ru.elsavo.huawei_api.data.storage.tvhouse.TvHouseAuthLocalStorage

/** The TVH account: what the TVH preferences hold about it plus the account calls of the backend. */
class RealTvHouseAuthRepo(
    private val storage: TvHouseAuthLocalStorage,
    private val api: TvHouseNetworkClient,
) : TvHouseAuthRepo {

    /**
     * A getter rather than a stored field: each access asks storage again.
     */
    override val isFirstLogin: Boolean
        get() = storage.isFirstLogin()

    override fun getPhone(): String = storage.getPhone()

    override fun savePhone(phone: String) = storage.savePhone(phone)

    /**
     * Same storage write as savePhone; both interface methods set the one stored phone.
     */
    override fun savePhoneNumber(phone: String) = storage.savePhone(phone)

    override fun getAccountNumber(): String = storage.getAccountNumber()

    override fun saveFirstLogin(isFirstLogin: Boolean) = storage.saveFirstLogin(isFirstLogin)

    override fun saveConfirmationCode(code: String) = storage.saveConfirmationCode(code)

    override fun clearConfirmationCode() = storage.clearConfirmationCode()

    /**
     * The saves come after the call, so if it throws, neither stored token changes. The access
     * token is saved before the refresh token, and the new access token is also returned for the
     * caller to use.
     */
    override suspend fun refreshTokens(): String {
        val response = api.refreshTokens(storage.getRefreshToken())
        storage.saveToken(response.tvhAccessToken)
        storage.saveRefreshToken(response.tvhRefreshToken)
        return response.tvhAccessToken
    }

    override suspend fun getUserAgreement(): UserAgreement = api.getUserAgreement()

    override suspend fun getAccountInfo(): AccountResponse = api.getMe()

    override suspend fun checkCode(phone: String, code: String): Response<Unit> = api.checkCode(phone, code)

    override suspend fun sendSmsCodeForPinReset(phone: String): Response<ResetPinResponse> =
        api.sendSmsCodeForPinReset(phone)

    override fun sendSmsCode(phone: String): Completable = api.sendSmsCode(phone)

    /**
     * Wraps the flag in an AllowAdvertisingRequest before sending it.
     */
    override suspend fun allowAdvertising(isAllowed: Boolean) = api.allowAdvertising(AllowAdvertisingRequest(isAllowed))

    override suspend fun deleteAccount(userId: String): Response<Unit> = api.deleteAccount(userId)

    /**
     * The client takes code first, then msisdn, in the same order as ChangeNumberRequest.
     */
    override suspend fun changeRegistrationNumber(code: String, msisdn: String): Int =
        api.changeRegistrationNumberForIptv(code, msisdn)

    override fun refreshDmsToken(): Single<DmsTokenResponse> = api.refreshDmsToken()

    /** The backend identifies the session by the TVH token the client adds; [token] is the WebSSO one being closed. */
    override fun notifyLogoutWebSSO(token: String): Single<Unit> =
        api.notifyLogoutWebSSO().toSingleDefault(Unit)
}
