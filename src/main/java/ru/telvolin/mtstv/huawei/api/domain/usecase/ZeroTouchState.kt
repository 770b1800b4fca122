package ru.telvolin.mtstv.huawei.api.domain.usecase

/** Result of the zero-touch (box-identity) login: logged in, or a manual login is needed. */
enum class ZeroTouchState {
    LoggedIn,
    NeedsLogin
}
