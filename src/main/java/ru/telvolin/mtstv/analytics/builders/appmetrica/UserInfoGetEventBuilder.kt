package ru.telvolin.mtstv.analytics.builders.appmetrica

/**
 * Has no members or base class and only scopes the Cause enum.
 */
class UserInfoGetEventBuilder {

    enum class Cause {
        HUAWEI,
        ECOSYSTEM
    }
}
