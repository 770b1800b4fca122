/*
 * Reads the screensaver display duration in milliseconds from a remote config parameter and falls
 * back to a fixed default.
 */
package ru.telvolin.mtstv.screensaver.impl.model.data.config

import okhttp3.internal.toLongOrDefault
import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider
import ru.telvolin.mtstv.common.abtests.ConfigParameterProviderImpl

class ScreensaverConfig(private val configParameterProvider: ConfigParameterProvider) {

    /**
     * Recomputed on every read by casting the provider to ConfigParameterProviderImpl; a value
     * that does not parse as a Long gives 15000.
     */
    val showScreensaverDuration: Long
        get() = (configParameterProvider as ConfigParameterProviderImpl).getConfigParameter(
            CONFIG_SHOW_DURATION_KEY,
        ).toLongOrDefault(CONFIG_SHOW_DURATION_DEFAULT_VALUE)

    /** How long each screensaver picture stays on screen (ms); the same setting as the show duration. */
    val pictureDelayMillis: Long
        get() = showScreensaverDuration

    companion object {
        private const val CONFIG_SHOW_DURATION_KEY = "OriginalScreensaverDuration"
        private const val CONFIG_SHOW_DURATION_DEFAULT_VALUE = 15_000L
    }
}
