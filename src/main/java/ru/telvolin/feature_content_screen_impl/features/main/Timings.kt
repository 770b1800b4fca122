package ru.telvolin.feature_content_screen_impl.features.main

/** Delays of the title page, in milliseconds. */
internal object Timings {
    /** The loading cover stays at least this long, so a quick reload does not flicker. */
    const val UI_MINIMUM_REFRESH_MS = 500L

    /** From the page being shown to the poster appearing. */
    const val TRAILER_VISIBILITY_DELAY = 2_000L

    /** From the poster to the inline trailer being allowed to start. */
    const val MIN_TRAILER_DELAY = 3_000L
}
