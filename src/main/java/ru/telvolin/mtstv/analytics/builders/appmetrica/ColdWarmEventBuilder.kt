package ru.telvolin.mtstv.analytics.builders.appmetrica

import ru.telvolin.mtstv.analytics.EventBuilder
import com.google.gson.Gson

/** "warm_start": the start screen got its cold/warm data: the profile it was built for and the device profile (JSON). */
class ColdWarmEventBuilder(
    profileId: String?,
    isDefault: Boolean,
    deviceProfile: ColdWarmProfileType,
) : EventBuilder("warm_start") {
    override val doNeedTransliteration: Boolean = false

    init {
        appendIfNotNull(
            mapOf(
                "profile_id" to profileId,
                "is_default" to isDefault,
                "device_profile" to Gson().toJson(deviceProfile),
            )
        )
    }
}
