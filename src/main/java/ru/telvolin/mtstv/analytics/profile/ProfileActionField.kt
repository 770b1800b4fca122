/*
 * Lists the profile settings an analytics event can refer to, each with its string key.
 */
package ru.telvolin.mtstv.analytics.profile

enum class ProfileActionField(val key: String) {
    AVATAR("avatar"),
    PIN("pin"),
    AGE_CONTROL("age_control"),
    USERNAME("username"),
    PIN_FOR_PAY_ON("pin_for_pay_on"),
    PIN_FOR_PAY_OFF("pin_for_pay_off"),
    FAMILY_ROLE("family_role"),
    SAVE("save")
}
