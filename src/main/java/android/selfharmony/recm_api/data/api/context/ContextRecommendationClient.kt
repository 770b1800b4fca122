package android.selfharmony.recm_api.data.api.context

import ru.elsavo.common_api.data.interceptors.HostSelectionInterceptor
import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider

/**
 * The context ("similar to this title") recommendations service; its host is chosen at run time
 * through [hostSelectionInterceptor] from the remote config.
 */
interface ContextRecommendationClient {
    val conrecApi: IContextRecommendationApi
    val hostSelectionInterceptor: HostSelectionInterceptor
    val configParameterProvider: ConfigParameterProvider
}
