package ru.telvolin.mtstv.ab_features.core.api

import ru.telvolin.mtstv.common.abtests.Experiment

/**
 * Remote config lookups of the app: raw parameters, experiments and the feature flags that callers
 * read through this interface.
 */
interface ConfigParameterProvider {

    /** The value of [key]; [default] when the config has none or [forceDefault] is set. */
    fun getConfigParameter(
        key: String,
        default: String = "",
        forceDefault: Boolean = false,
        noCached: Boolean = false
    ): String

    fun getBooleanExperimentValue(experiment: Experiment): Boolean

    fun getExperimentVariant(experiment: Experiment): Variant

    fun getConfiguration(): LinkedHashMap<String, String>

    fun getConfigurationReport(): ArrayList<String>

    fun isPopupLoginEnabled(): Boolean

    fun isVitrinaLongClickEnabled(): Boolean

    fun isNewCJMEnabled(): Boolean

    fun isPromocodeIptvVisible(): Boolean

    fun isPromocodeDvbcVisible(): Boolean

    fun isMgwBookmarksEnabled(): Boolean

    fun isMgwFavoriteVodEnabled(): Boolean

    fun isAuthStartProfileChoose(): Boolean

    fun isAdaptiveBandwidthFeatureEnabled(): Boolean
}
