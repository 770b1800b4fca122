/*
 * Builds the profile_create_finished analytics event, putting the profile name and type into its
 * parameters at construction and overriding the base class to send it only to AppMetrica with
 * transliteration off.
 */
package ru.telvolin.mtstv.analytics.feature.profile

import ru.telvolin.mtstv.analytics.EventBuilder
import ru.telvolin.mtstv.analytics.EventSenderFactory
import ru.telvolin.mtstv.analytics.profile.UserProfileParentType

class ProfileCreateFinishedEventBuilder(
    userProfileType: UserProfileParentType,
    profileName: String
) : EventBuilder("profile_create_finished") {
    init {
        // The enum name is lowercased, so CHILD is sent as "child".
        mapOf(
            "profile_name" to profileName,
            "user_profile_type" to userProfileType.name.lowercase()
        ).appendIfNotNull()
    }

    /**
     * The event goes only to the AppMetrica sender.
     */
    override fun getSenders(factory: EventSenderFactory) =
        listOf(factory.appMetricaAnalyticSender)

    override val doNeedTransliteration: Boolean
        get() = false
}
