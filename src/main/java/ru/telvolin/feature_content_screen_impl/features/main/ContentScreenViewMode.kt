/*
 * The three views the content screen can switch between.
 */
package ru.telvolin.feature_content_screen_impl.features.main

enum class ContentScreenViewMode {
    MAIN, DETAILS, TRAILER
}
