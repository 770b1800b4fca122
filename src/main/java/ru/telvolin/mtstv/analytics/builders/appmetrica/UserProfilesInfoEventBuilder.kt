/*
 * Builds user_profiles_info from a list of Profile values, sending the profile count and each
 * profile flattened to a map of id, avatar, name and admin flag.
 */
package ru.telvolin.mtstv.analytics.builders.appmetrica

import ru.telvolin.mtstv.analytics.EventBuilder

/** "user_profiles_info": the account's profiles, sent after a user login. */
class UserProfilesInfoEventBuilder(profiles: List<Profile>) : EventBuilder("user_profiles_info") {

    init {
        // An empty list gives profiles_count 0 and an empty profiles list.
        appendIfNotNull(
            mapOf(
                "profiles_count" to profiles.size,
                "profiles" to profiles.map {
                    mapOf(
                        "profile_id" to it.profileId,
                        "avatar" to it.avatar,
                        "name" to it.name,
                        "is_admin" to it.isAdmin,
                    )
                },
            )
        )
    }

    data class Profile(
        val profileId: String,
        val avatar: String,
        val name: String,
        val isAdmin: Boolean
    )
}
