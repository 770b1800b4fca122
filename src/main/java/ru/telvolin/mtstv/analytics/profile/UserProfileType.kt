/*
 * Profile kind with string keys; ECO's key is "ecosystem", not its constant name.
 */
package ru.telvolin.mtstv.analytics.profile

enum class UserProfileType(val key: String) {
    PLATFORM("platform"),
    ECO("ecosystem")
}
