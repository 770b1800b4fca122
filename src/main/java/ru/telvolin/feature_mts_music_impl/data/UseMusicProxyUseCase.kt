/*
 * Decides whether music requests go through the proxy by reading a config parameter from the
 * ConfigParameterProviderImpl. The value is parsed strictly, so only exactly "true" or "false"
 * count, and any other text, such as "TRUE", falls back to true.
 */
package ru.telvolin.feature_mts_music_impl.data

import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider
import ru.telvolin.mtstv.common.abtests.ConfigParameterProviderImpl

class UseMusicProxyUseCase(private val configParameterProvider: ConfigParameterProvider) {
    operator fun invoke(): Boolean {
        return (configParameterProvider as ConfigParameterProviderImpl)
            .getConfigParameter(AI_VOICES_MUSIC_USE_PROXY)
            .toBooleanStrictOrNull() ?: true
    }

    companion object {
        private const val AI_VOICES_MUSIC_USE_PROXY = "ai_voices_music_use_proxy"
    }
}
