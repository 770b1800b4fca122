/*
 * Defines three fixed constants whose ordinals follow their declaration order.
 */
package ru.telvolin.feature_content_screen_impl.features.main

enum class ContentScreenDetails {
    FULL_DESCRIPTION,
    SEE_MORE,
    SEASONS
}
