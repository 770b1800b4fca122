/*
 * Actions on a profile field, each carrying a lowercase string key.
 */
package ru.telvolin.mtstv.analytics.profile

enum class ProfileActionType(val key: String) {
    SET("set"),
    CHANGE("change"),
    DELETE("delete")
}
