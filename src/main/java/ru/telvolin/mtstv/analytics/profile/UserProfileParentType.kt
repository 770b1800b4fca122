/*
 * Adult or child profile kind; the profile event builders send its lowercased name.
 */
package ru.telvolin.mtstv.analytics.profile

enum class UserProfileParentType {
    ADULT,
    CHILD
}
