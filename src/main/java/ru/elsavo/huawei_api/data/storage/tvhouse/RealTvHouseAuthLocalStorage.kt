/*
 * Reads and writes TV House login state in one SharedPreferences instance, with each value under
 * its own fixed key. That state covers tokens, phone, confirmation code, account and lease data,
 * network type and two flags. Getters fall back to an empty string or false when a key is absent.
 * The clear methods remove keys, so later reads return those defaults.
 */
package ru.elsavo.huawei_api.data.storage.tvhouse

import android.annotation.SuppressLint
import android.content.SharedPreferences
import ru.telvolin.mtstv.huawei.api.data.entity.stb.NetworkType

class RealTvHouseAuthLocalStorage(val prefs: SharedPreferences) : TvHouseAuthLocalStorage {

    override fun getRefreshToken(): String = prefs.getString("tvh_refresh_token", "") ?: ""

    /**
     * Unlike the other string getters, an absent key yields NetworkType.UNDEFINED.value rather
     * than an empty string; the empty-string fallback only covers a null result.
     */
    override fun getNetworkType(): String = prefs.getString("tvh_network_type", NetworkType.UNDEFINED.value) ?: ""

    override fun getToken(): String = prefs.getString("tvh_token", "") ?: ""

    override fun getPhone(): String = prefs.getString("tvh_phone", "") ?: ""

    override fun getConfirmationCode(): String = prefs.getString("tvh_confirmation_code", "") ?: ""

    override fun isFirstLogin(): Boolean = prefs.getBoolean("is_first_login", false)

    override fun getAccountNumber(): String = prefs.getString("tvh_account_number", "") ?: ""

    override fun getLeaseType(): String = prefs.getString("tvh_lease_type", "") ?: ""

    override fun getStbNotifyFlag(): Boolean = prefs.getBoolean("stb_notify_flag", false)

    override fun saveRefreshToken(token: String) {
        prefs.edit().putString("tvh_refresh_token", token).apply()
    }

    override fun saveNetworkType(value: String) {
        prefs.edit().putString("tvh_network_type", value).apply()
    }

    /**
     * commit writes synchronously and returns only after the disk write, unlike the apply that
     * every other setter here uses. The annotation silences the lint check that prefers apply.
     */
    @SuppressLint("ApplySharedPref")
    override fun saveToken(token: String) {
        prefs.edit().putString("tvh_token", token).commit()
    }

    /**
     * Username and password use "platform_" keys rather than the "tvh_" prefix, and this class
     * only writes and removes them, with no getter.
     */
    override fun saveUsername(username: String) {
        prefs.edit().putString("platform_username", username).apply()
    }

    override fun savePassword(password: String) {
        prefs.edit().putString("platform_password", password).apply()
    }

    override fun savePhone(phone: String) {
        prefs.edit().putString("tvh_phone", phone).apply()
    }

    override fun saveConfirmationCode(confirmationCode: String) {
        prefs.edit().putString("tvh_confirmation_code", confirmationCode).apply()
    }

    override fun saveFirstLogin(firstLogin: Boolean) {
        prefs.edit().putBoolean("is_first_login", firstLogin).apply()
    }

    override fun saveAccountNumber(accountNumber: String) {
        prefs.edit().putString("tvh_account_number", accountNumber).apply()
    }

    override fun saveLeaseType(value: String) {
        prefs.edit().putString("tvh_lease_type", value).apply()
    }

    override fun saveStbNotifyFlag(notify: Boolean) {
        prefs.edit().putBoolean("stb_notify_flag", notify).apply()
    }

    override fun clearConfirmationCode() {
        prefs.edit().remove("tvh_confirmation_code").apply()
    }

    override fun clearToken() {
        prefs.edit().remove("tvh_token").apply()
    }

    override fun clearPassword() {
        prefs.edit().remove("platform_password").apply()
    }

    override fun clearUsername() {
        prefs.edit().remove("platform_username").apply()
    }
}
