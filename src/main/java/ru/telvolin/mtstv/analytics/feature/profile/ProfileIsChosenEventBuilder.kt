/*
 * Builds the profile_is_chosen analytics event with the chosen profile's name and lowercased type
 * as parameters, sent only to AppMetrica with transliteration off.
 */
package ru.telvolin.mtstv.analytics.feature.profile

import ru.telvolin.mtstv.analytics.EventBuilder
import ru.telvolin.mtstv.analytics.EventSenderFactory
import ru.telvolin.mtstv.analytics.profile.UserProfileParentType

class ProfileIsChosenEventBuilder(profileName: String, userProfileType: UserProfileParentType) :
    EventBuilder("profile_is_chosen") {

    init {
        // Unlike the profile creation event, the name goes under the key "name", not
        // "profile_name".
        mapOf(
            "name" to profileName,
            "user_profile_type" to userProfileType.name.lowercase(),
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
