/*
 * Defines how TV House authentication state is stored: getters return stored values, each save
 * method overwrites one value, and each clear method removes one.
 */
package ru.elsavo.huawei_api.data.storage.tvhouse

interface TvHouseAuthLocalStorage {

    fun getRefreshToken(): String

    fun getNetworkType(): String

    fun getToken(): String

    fun getPhone(): String

    fun getConfirmationCode(): String

    fun isFirstLogin(): Boolean

    fun getAccountNumber(): String

    fun getLeaseType(): String

    fun getStbNotifyFlag(): Boolean

    fun saveRefreshToken(token: String)

    fun saveNetworkType(value: String)

    /**
     * In RealTvHouseAuthLocalStorage this is the only save that writes synchronously; the other
     * saves return before the disk write.
     */
    fun saveToken(token: String)

    fun saveUsername(username: String)

    fun savePassword(password: String)

    fun savePhone(phone: String)

    fun saveConfirmationCode(confirmationCode: String)

    fun saveFirstLogin(firstLogin: Boolean)

    fun saveAccountNumber(accountNumber: String)

    fun saveLeaseType(value: String)

    fun saveStbNotifyFlag(notify: Boolean)

    fun clearConfirmationCode()

    fun clearToken()

    fun clearPassword()

    fun clearUsername()
}
