/*
 * Marks a span of playback by start and end time, with an optional kind.
 */
package ru.telvolin.mgw_content_api.models

data class SkippingFragment(val startTime: Long, val endTime: Long, val type: Type?) {
    /**
     * Possible kinds; the type field itself may be null.
     */
    enum class Type {
        HEAD_CREDITS,
        MIDDLE_CREDITS,
        PREVIEW,
        PREV_CREDITS,
        SKIPPING_FRAGMENT,
        SPLASH,
        TAIL_CREDITS,
        TEXT_CREDITS,
    }
}
