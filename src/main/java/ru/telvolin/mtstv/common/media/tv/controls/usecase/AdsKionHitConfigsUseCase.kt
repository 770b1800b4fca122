package ru.telvolin.mtstv.common.media.tv.controls.usecase

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider

/**
 * The remote config of the "KION hit" adverts shown over live TV: whether they are on, the delay
 * before the first one and the period between them (ms).
 */
class AdsKionHitConfigsUseCase(val configParameterProvider: ConfigParameterProvider) {

    data class Configs(val isDisplayed: Boolean, val startDelayMs: Long, val periodicityMs: Long)

    suspend fun getConfigs(): Configs = withContext(Dispatchers.IO) {
        val provider = configParameterProvider
        Configs(
            isDisplayed = provider.getConfigParameter(KEY_DISPLAYED, "false") != "false",
            startDelayMs = provider.getConfigParameter(KEY_START).toLongOrNull() ?: DEFAULT_START_MS,
            periodicityMs = provider.getConfigParameter(KEY_PERIODICITY).toLongOrNull() ?: DEFAULT_PERIODICITY_MS,
        )
    }

    private companion object {
        const val KEY_DISPLAYED = "ads_Kion_Hit_are_displayed"
        const val KEY_START = "kion_hit_ads_start"
        const val KEY_PERIODICITY = "kion_hit_ads_periodicity"
        const val DEFAULT_START_MS = 30_000L
        const val DEFAULT_PERIODICITY_MS = 300_000L
    }
}
