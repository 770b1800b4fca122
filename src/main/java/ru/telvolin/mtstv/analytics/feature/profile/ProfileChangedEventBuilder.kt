/*
 * Builds the "user_profile_change" event for a saved profile field. The field's own key is set to
 * "success", and the profile type is sent as its lowercased enum name.
 */
package ru.telvolin.mtstv.analytics.feature.profile

import ru.telvolin.mtstv.analytics.EventBuilder
import ru.telvolin.mtstv.analytics.profile.ProfileActionField
import ru.telvolin.mtstv.analytics.profile.UserProfileParentType

/** "user_profile_change": [field] of a profile of [userProfileType] was changed and saved. */
class ProfileChangedEventBuilder(field: ProfileActionField, userProfileType: UserProfileParentType) :
    EventBuilder("user_profile_change") {

    init {
        mapOf(
            field.key to "success",
            "user_profile_type" to userProfileType.name.lowercase(),
        ).appendIfNotNull()
    }

    /**
     * Turned off, so the field key and the lowercased type name go out without transliteration.
     */
    override val doNeedTransliteration: Boolean
        get() = false
}
