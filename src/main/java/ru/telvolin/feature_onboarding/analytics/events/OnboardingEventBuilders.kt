/*
 * Builds the onboarding_show and onboarding_close analytics events on top of EventBuilder. The
 * constructor arguments become event parameters, under snake_case keys fixed in this file. The
 * shared base passes the event name up and appends the five common fields in its init block. The
 * close event then appends its own nine fields in a second init block, which runs after the base
 * one.
 */
package ru.telvolin.feature_onboarding.analytics.events

import ru.telvolin.mtstv.analytics.EventBuilder

/**
 * Onboarding screen events. The screens report different sets of fields, so every field is optional
 * and only the given ones are sent.
 */
@Suppress("LocalVariableName", "FunctionParameterNaming")
abstract class OnboardingEventBuilder(
    eventName: String,
    onboarding_type: String?,
    screen_name: String?,
    eventCategory: String?,
    screenId: String?,
    eventContent: String?,
) : EventBuilder(eventName) {
    override val doNeedTransliteration: Boolean = false

    init {
        // Keys are fixed strings, so a camelCase parameter such as eventCategory is sent as
        // event_category, and a null value is skipped. For example,
        // OnboardingShowEventBuilder(screenId = "x") appends only screen_id.
        appendIfNotNull(
            mapOf(
                "onboarding_type" to onboarding_type,
                "screen_name" to screen_name,
                "event_category" to eventCategory,
                "screen_id" to screenId,
                "event_content" to eventContent,
            )
        )
    }
}

/**
 * Takes only the common fields, all defaulting to null.
 */
@Suppress("FunctionParameterNaming")
class OnboardingShowEventBuilder(
    onboarding_type: String? = null,
    screen_name: String? = null,
    eventCategory: String? = null,
    screenId: String? = null,
    eventContent: String? = null,
) : OnboardingEventBuilder("onboarding_show", onboarding_type, screen_name, eventCategory, screenId, eventContent)

/**
 * Adds details of how the screen was closed: price and subscription fields, the action, the
 * button, label, location and dynamic screen id.
 */
@Suppress("FunctionParameterNaming")
class OnboardingCloseEventBuilder(
    onboarding_type: String? = null,
    screen_name: String? = null,
    eventCategory: String? = null,
    screenId: String? = null,
    eventContent: String? = null,
    common_price: String? = null,
    common_sub_name: String? = null,
    common_sub_value: String? = null,
    action: String? = null,
    button_number: String? = null,
    screen: String? = null,
    eventLabel: String? = null,
    eventLocation: String? = null,
    dynScreenId: String? = null,
) : OnboardingEventBuilder("onboarding_close", onboarding_type, screen_name, eventCategory, screenId, eventContent) {
    init {
        appendIfNotNull(
            mapOf(
                "common_price" to common_price,
                "common_sub_name" to common_sub_name,
                "common_sub_value" to common_sub_value,
                "action" to action,
                "button_number" to button_number,
                "screen" to screen,
                "event_label" to eventLabel,
                "event_location" to eventLocation,
                "dyn_screen_id" to dynScreenId,
            )
        )
    }
}
