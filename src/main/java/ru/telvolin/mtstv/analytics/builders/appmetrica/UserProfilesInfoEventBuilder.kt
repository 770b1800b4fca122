package ru.telvolin.mtstv.analytics.builders.appmetrica

class UserProfilesInfoEventBuilder {

    /**
     * As a data class, its equality and hashCode cover all four fields, avatar included.
     */
    data class Profile(
        val profileId: String,
        val avatar: String,
        val name: String,
        val isAdmin: Boolean
    )
}
