package ru.telvolin.mtstv.common.abtests

import android.content.SharedPreferences
import android.os.Build
import com.yandex.metrica.YandexMetrica
import retrofit2.HttpException
import ru.elsavo.common_api.AppVersionProvider
import ru.elsavo.common_api.network.UserAgentProvider
import ru.telvolin.mtstv.ab_features.core.api.WaterbaseRemoteConfigProviderFactory
import ru.telvolin.waterbasesdk.WaterbaseRemoteConfig
import ru.telvolin.waterbasesdk.config.Environment
import ru.telvolin.waterbasesdk.config.WaterbaseConfig
import timber.log.Timber

/**
 * Builds the Waterbase remote config of this device once its id is known (TvApp calls [create]).
 * Values are stored in [waterbasePrefs], the file the proxy provider reads before that; the access
 * token comes with the brand's remote resources ([remoteResourcesPrefs]).
 */
class WaterbaseRemoteConfigFactoryImpl(
    private val waterbasePrefs: SharedPreferences,
    private val appVersionProvider: AppVersionProvider,
    private val remoteResourcesPrefs: SharedPreferences,
    private val userAgentProvider: UserAgentProvider,
) : WaterbaseRemoteConfigProviderFactory {

    override fun create(deviceId: String): WaterbaseRemoteConfigProvider {
        val config = WaterbaseConfig(
            waterbaseToken = remoteResourcesPrefs.getString(WATERBASE_TOKEN_KEY, null).orEmpty(),
            appVersion = appVersionProvider.appVersion,
            deviceId = deviceId,
            OS = "Android ${Build.VERSION.RELEASE}",
            deviceModel = Build.MODEL.orEmpty(),
            environment = Environment.Production,
            userAgent = userAgentProvider.getUserAgent(),
        )
        return WaterbaseRemoteConfigProvider(
            WaterbaseRemoteConfig(waterbasePrefs, config) { throwable ->
                Timber.e(throwable, "Waterbase config update error")
                // Only HTTP errors reach metrics, with the status code and error body.
                if (throwable is HttpException) {
                    sendErrorToMetrica(
                        mapOf(
                            "error_code" to throwable.code(),
                            "error_message" to throwable.response()?.errorBody()?.string().orEmpty()
                        )
                    )
                }
            },
            waterbasePrefs
        )
    }

    override fun sendErrorToMetrica(params: Map<String, Any>) {
        YandexMetrica.reportEvent(WATERBASE_ERROR_EVENT, params)
    }

    private companion object {
        const val WATERBASE_TOKEN_KEY = "waterbase_token"
        const val WATERBASE_ERROR_EVENT = "waterbase_error"
    }
}
