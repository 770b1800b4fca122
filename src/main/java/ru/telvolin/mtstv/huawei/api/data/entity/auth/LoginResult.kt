package ru.telvolin.mtstv.huawei.api.data.entity.auth

/** Outcome of one run of the login chain. */
sealed class LoginResult {

    data class LoginStatus(
        val userType: UserType,
        val isFirstLogin: Boolean,
    ) : LoginResult() {
        enum class UserType { GUEST, USER }
    }

    data class Error(val value: Throwable) : LoginResult()
}
