package ru.telvolin.feature_content_screen_impl.features.main

import kotlinx.coroutines.delay

// Switches the details to the focused child button once the focus has been kept for a second
    internal suspend fun handleChildButtonFocusChanged(getState: () -> ContentScreenState, executor: ContentScreenExecutor, button: ContentScreenDetails) {
        delay(1000L)
        // State is read after the delay, so the switch checks against the screen as it is at that
        // moment.
        val state = getState()
        executor.switchDetailsWithCheck(button, state, true)
    }
