package ru.telvolin.mtstv.huawei.api.data

import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.Response
import ru.elsavo.huawei_api.data.api.entity.stb.DmsTokenResponse
import ru.telvolin.mtstv.huawei.api.data.entity.AccountResponse
import ru.telvolin.mtstv.huawei.api.data.entity.ResetPinResponse
import ru.telvolin.mtstv.huawei.api.data.entity.stb.UserAgreement

/** TVH account: stored phone/first-login flags plus the account calls of the TVH backend. */
interface TvHouseAuthRepo {

    val isFirstLogin: Boolean

    fun getPhone(): String

    fun savePhone(phone: String)

    fun savePhoneNumber(phone: String)

    fun getAccountNumber(): String

    fun saveFirstLogin(isFirstLogin: Boolean)

    fun saveConfirmationCode(code: String)

    fun clearConfirmationCode()

    /** Exchanges the stored refresh token for a new access token and stores both; returns the access token. */
    suspend fun refreshTokens(): String

    suspend fun getUserAgreement(): UserAgreement

    suspend fun getAccountInfo(): AccountResponse

    suspend fun sendSmsCodeForPinReset(phone: String): Response<ResetPinResponse>

    /** Checks the SMS code sent for [phone]; a non-2xx response means a wrong code. */
    suspend fun checkCode(phone: String, code: String): Response<Unit>

    /** Asks for the login SMS code to be sent to [phone]. */
    fun sendSmsCode(phone: String): Completable

    /** Sends the user's advertising consent to the account. */
    suspend fun allowAdvertising(isAllowed: Boolean)

    fun refreshDmsToken(): Single<DmsTokenResponse>

    fun notifyLogoutWebSSO(token: String): Single<Unit>

    /** Deletes the account of [userId] on the TV house; a non-2xx response means it stays. */
    suspend fun deleteAccount(userId: String): Response<Unit>

    /** Moves the account to the phone [msisdn] once its SMS [code] is confirmed; answers the HTTP status. */
    suspend fun changeRegistrationNumber(code: String, msisdn: String): Int
}

val TvHouseAuthRepo.phone: String
    get() = getPhone()
