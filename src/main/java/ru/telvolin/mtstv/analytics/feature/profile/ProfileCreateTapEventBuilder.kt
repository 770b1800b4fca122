/*
 * Builds the "profile_create_tap" event. Its single parameter is the profile type as its
 * lowercased enum name, and it is sent without transliteration.
 */
package ru.telvolin.mtstv.analytics.feature.profile

import ru.telvolin.mtstv.analytics.EventBuilder
import ru.telvolin.mtstv.analytics.profile.UserProfileParentType

/** "profile_create_tap": adding a profile of [userProfileType] was started. */
class ProfileCreateTapEventBuilder(userProfileType: UserProfileParentType) :
    EventBuilder("profile_create_tap") {

    init {
        mapOf("user_profile_type" to userProfileType.name.lowercase()).appendIfNotNull()
    }

    override val doNeedTransliteration: Boolean
        get() = false
}
